/*
 * Text view that loads its typeface from the app's font assets. Each instance first builds the
 * default Circular Pro Book face as a field. The one-argument constructor applies that face. The
 * XML constructors instead read a font file name from the layout attributes and load
 * "fonts/<name>", falling back to the default when none is set.
 */
package com.cynolix.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.res.Styleable;

public class CirculerTextView extends TextView {

    /**
     * Built for every instance right after the superclass constructor returns, so it exists before
     * any constructor body or applyFontAttributes uses it.
     */
    public transient Typeface defaultTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/lineto-circular-pro-book.ttf");


    public CirculerTextView(Context context) {
        super(context);
        this.setTypeface(defaultTypeface);
    }

    public final void applyFontAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                Styleable.MobiFlyTextView,
                0, 0);
        String fontString = a.getString(0);
        a.recycle();

        if (fontString == null) {
            setTypeface(defaultTypeface);
        } else {
            Typeface typeFaceUsed = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontString);
            setTypeface(typeFaceUsed);
        }
    }


    public CirculerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public CirculerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontAttributes(context, attrs);
    }

}
