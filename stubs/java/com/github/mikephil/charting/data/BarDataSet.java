// Stand-in for the MPAndroidChart 3.x library (not served): the bars of one series.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    /**
     * Starts empty here, while the library's BarDataSet starts with the single label "Stack".
     */
    private String[] stackLabels = new String[0];
    private boolean highlightEnabled = true;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public int getStackSize() {
        int size = 1;
        for (BarEntry e : mValues) {
            if (e.getYVals() != null) {
                size = Math.max(size, e.getYVals().length);
            }
        }
        return size;
    }

    public boolean isStacked() {
        return getStackSize() > 1;
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }
}
