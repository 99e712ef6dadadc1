// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting) ChartData: the data sets of a chart; value styling applies to all of them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends IPieDataSet> {

    protected final List<T> dataSets = new ArrayList<>();

    public List<T> getDataSets() {
        return dataSets;
    }

    public void setValueTextColor(int color) {
        for (T set : dataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueFormatter(IValueFormatter formatter) {
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }
}
