// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting) PercentFormatter: a value as a percentage, e.g. 75 gives "75 %".
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PercentFormatter implements IValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.#");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format.format(value) + " %";
    }
}
