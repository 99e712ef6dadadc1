// Stand-in for the view-animation library's Techniques enum (minified c.a.a.a.b_2): the splash title's
// entrance animation.
package c.a.a.a;

public enum b_2 {
    FadeIn
}
