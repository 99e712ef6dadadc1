// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting) Description: the chart's description label (not drawn here).
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
