// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting) PieDataSet: slices with colours and value styling.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet implements IPieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;
    private IValueFormatter valueFormatter;
    private float sliceSpace;
    private float selectionShift = 18f;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private float part1OffsetPercentage = 75f;
    private float part1Length = 0.3f;
    private float part2Length = 0.4f;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    /**
     * This stub keeps the size as given, but the library converts it from dp to pixels.
     */
    @Override
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * This stub gives null until a formatter is set, unlike the library, which then returns its
     * default formatter.
     */
    @Override
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * The value is stored as given in this stub, while MPAndroidChart clamps it to 0–20 dp and
     * converts it to pixels.
     */
    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    @Override
    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * This stub stores the shift as given, but the library converts it from dp to pixels.
     */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }

    @Override
    public ValuePosition getXValuePosition() {
        return xValuePosition;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    @Override
    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
        part1OffsetPercentage = percent;
    }

    @Override
    public float getValueLinePart1OffsetPercentage() {
        return part1OffsetPercentage;
    }

    public void setValueLinePart1Length(float length) {
        part1Length = length;
    }

    @Override
    public float getValueLinePart1Length() {
        return part1Length;
    }

    public void setValueLinePart2Length(float length) {
        part2Length = length;
    }

    @Override
    public float getValueLinePart2Length() {
        return part2Length;
    }
}
