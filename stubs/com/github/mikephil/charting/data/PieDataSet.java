// Stands in for MPAndroidChart's pie data set (the slice values, their colours and spacing).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<Entry> yVals;
    private final String label;
    private List<Integer> colors = new ArrayList<Integer>();
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals != null ? yVals : new ArrayList<Entry>();
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<Entry> getYVals() { return yVals; }
    public String getLabel() { return label; }
    public int getEntryCount() { return yVals.size(); }

    public float getYValueSum() {
        float sum = 0f;
        for (Entry e : yVals) {
            sum += Math.abs(e.getVal());
        }
        return sum;
    }

    public Entry getEntryForXIndex(int xIndex) {
        for (Entry e : yVals) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    public void setColors(List<Integer> colors) {
        if (colors != null && !colors.isEmpty()) {
            this.colors = colors;
        }
    }

    public List<Integer> getColors() { return colors; }

    /** Colours repeat when there are more slices than colours. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /** Gap between slices in degrees (0 to 45). */
    public void setSliceSpace(float degrees) { this.sliceSpace = Math.max(0f, Math.min(45f, degrees)); }
    public float getSliceSpace() { return sliceSpace; }
    /** How far a selected slice moves out, in dp. */
    public void setSelectionShift(float shift) { this.selectionShift = shift; }
    public float getSelectionShift() { return selectionShift; }
}
