// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting) IPieDataSet: what the pie chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * Declares entry and value-style methods itself; MPAndroidChart's IPieDataSet inherits them from
 * IDataSet.
 */
public interface IPieDataSet {

    String getLabel();

    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    int getColor(int index);

    void setValueTextColor(int color);

    int getValueTextColor();

    void setValueTextSize(float size);

    float getValueTextSize();

    void setValueFormatter(IValueFormatter formatter);

    IValueFormatter getValueFormatter();

    float getSliceSpace();

    PieDataSet.ValuePosition getXValuePosition();

    PieDataSet.ValuePosition getYValuePosition();

    float getValueLinePart1OffsetPercentage();

    float getValueLinePart1Length();

    float getValueLinePart2Length();
}
