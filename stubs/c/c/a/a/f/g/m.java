// Stand-in for play-services ResultCallback (minified c.c.a.a.f.g.m): a(result) = onResult.
package c.c.a.a.f.g;

public interface m<R> {

    void a(R result);
}
