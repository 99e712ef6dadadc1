// Stand-in for play-services Api (minified c.c.a.a.f.g.a_2): names an API a client is built with.
package c.c.a.a.f.g;

public final class a_2 {
}
