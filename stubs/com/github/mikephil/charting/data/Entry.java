// Stands in for MPAndroidChart's chart entry (a value at an x index, with optional attached data).
package com.github.mikephil.charting.data;

public class Entry {
    private float val;
    private int xIndex;
    private Object data;

    public Entry(float val, int xIndex) {
        this(val, xIndex, null);
    }

    public Entry(float val, int xIndex, Object data) {
        this.val = val;
        this.xIndex = xIndex;
        this.data = data;
    }

    public float getVal() { return val; }
    public void setVal(float val) { this.val = val; }
    public int getXIndex() { return xIndex; }
    public void setXIndex(int xIndex) { this.xIndex = xIndex; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }

    @Override
    public String toString() {
        return "Entry, xIndex: " + xIndex + " val (sum): " + val;
    }
}
