// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting) Legend: whether and where the slice legend is drawn.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART,
        BELOW_CHART_LEFT
    }

    private boolean enabled = true;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }
}
