// Stand-in for the splash library's ConfigSplash (minified c.f.a.a.f.a_2): what the splash screen shows and
// how long it runs. d(int) logo, c(int) background colour, a(int) reveal ms, e/f(int) reveal flags,
// b(String) title, g(int) title colour, a(float) title size in sp, a(String) title font asset,
// b(int) title ms, a(Techniques) title animation (not played).
package c.f.a.a.f;

import com.daimajia.androidanimations.library.Techniques;

public class a_2 {

    int logo;
    int backgroundColor;
    int revealDuration = 1000;
    String titleText = "";
    int titleColor;
    float titleSize = 20f;
    String titleFont;
    int titleDuration = 1000;

    public void d(int drawableRes) {
        logo = drawableRes;
    }

    public void c(int colorRes) {
        backgroundColor = colorRes;
    }

    public void a(int millis) {
        revealDuration = millis;
    }

    /** Where the reveal starts; this plain splash has no reveal, so it is not used. */
    public void e(int flag) {
    }

    /** Where the reveal starts; this plain splash has no reveal, so it is not used. */
    public void f(int flag) {
    }

    public void b(String text) {
        titleText = text;
    }

    public void g(int colorRes) {
        titleColor = colorRes;
    }

    public void a(float sp) {
        titleSize = sp;
    }

    public void a(String fontAsset) {
        titleFont = fontAsset;
    }

    public void b(int millis) {
        titleDuration = millis;
    }

    /** The title appears without an entrance animation here. */
    public void a(Techniques technique) {
    }

    public int getLogo() {
        return logo;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getRevealDuration() {
        return revealDuration;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public float getTitleSize() {
        return titleSize;
    }

    public String getTitleFont() {
        return titleFont;
    }

    public int getTitleDuration() {
        return titleDuration;
    }
}
