// Stands in for MPAndroidChart's pie data (slice labels and the data set).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData {
    private final List<String> xVals;
    private final PieDataSet dataSet;
    private boolean drawValues = true;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals != null ? xVals : new ArrayList<String>();
        this.dataSet = dataSet;
    }

    public List<String> getXVals() { return xVals; }
    public PieDataSet getDataSet() { return dataSet; }
    public float getYValueSum() { return dataSet == null ? 0f : dataSet.getYValueSum(); }
    public int getYValCount() { return dataSet == null ? 0 : dataSet.getEntryCount(); }
    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
}
