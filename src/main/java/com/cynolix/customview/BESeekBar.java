/*
 * Subclasses SeekBar with only the three standard view constructors, each passing straight to
 * SeekBar and adding no behaviour.
 */
package com.cynolix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BESeekBar extends SeekBar {
	
	public BESeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public BESeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public BESeekBar(Context context) {
		super(context);
		
	}

}
