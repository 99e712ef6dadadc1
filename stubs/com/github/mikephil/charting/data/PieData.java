// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting) PieData: chart data holding one pie data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieData extends ChartData<IPieDataSet> {

    public PieData(IPieDataSet dataSet) {
        dataSets.add(dataSet);
    }
}
