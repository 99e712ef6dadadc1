// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting) ColorTemplate: the chart colour constants the app uses.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
