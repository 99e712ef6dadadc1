// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting) PieEntry: a slice value with a label or a data object.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value, String label) {
        super(value, null);
        this.label = label;
    }

    public PieEntry(float value, Object data) {
        super(value, data);
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
