/*
 * Button that draws in Roboto Regular from the app's font assets. Each of the three constructors
 * applies the per-instance typeface field, and no layout attribute is read to change it.
 */
package com.cynolix.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class MobiButton extends Button {

  public transient Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
      "fonts/Roboto-Regular.ttf");

  public MobiButton(Context context) {
    super(context);
    applyTypeface();
  }

  public MobiButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyTypeface();
  }

  public MobiButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    applyTypeface();
  }

  public final void applyTypeface() { setTypeface(typeface); }
}
