/*
 * Edit text whose typeface comes from the app's font assets, defaulting to Roboto Regular. The
 * plain constructor applies the default. The XML constructors read the first attribute of the
 * MobiEditTExt styleable as a file name under fonts/ and load that file, using the default when
 * the attribute is absent.
 */
package com.cynolix.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import app.res.Styleable;

public class MobiEditText extends EditText {

    public transient Typeface defaultTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");

    public MobiEditText(Context context) {
        super(context);
        this.setTypeface(defaultTypeface);
    }

    public final void applyFontAttributes(Context context, AttributeSet attrs) {
        // Passing 0 for the default style attribute and resource means only the XML attributes and
        // the theme can supply the font name, not the constructor's defStyle.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                Styleable.MobiEditTExt,
                0, 0
        );
        String fontString = a.getString(0);
        a.recycle();

        if (fontString == null) {
            setTypeface(defaultTypeface);
        } else {
            Typeface typeFaceUsed = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontString);
            setTypeface(typeFaceUsed);
        }
    }

    public MobiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public MobiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontAttributes(context, attrs);
    }
}
