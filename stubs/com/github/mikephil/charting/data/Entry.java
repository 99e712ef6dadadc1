// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting) Entry: one value with an optional data object.
package com.github.mikephil.charting.data;

public class Entry {

    private float y;
    private Object data;

    public Entry(float y, Object data) {
        this.y = y;
        this.data = data;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
