/*
 * Gives the custom views' generated attribute arrays and indices fixed names, through which their
 * code reads the fontName attribute.
 */
package app.res;

import com.cynolix.R;

/**
 * The custom views' attribute sets, declared in res/values/attrs.xml.
 */
public final class Styleable {
    public static final int[] MobiFlyTextView = R.styleable.MobiFlyTextView;
    public static final int MobiFlyTextView_fontName = R.styleable.MobiFlyTextView_fontName;
    public static final int[] MobiEditTExt = R.styleable.MobiEditTExt;
    public static final int MobiEditTExt_fontName = R.styleable.MobiEditTExt_fontName;
}
