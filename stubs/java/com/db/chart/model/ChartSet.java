// Stand-in for the williamchart 2.5 library (not served): the entries of one series.
package com.db.chart.model;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartSet {
    private final List<ChartEntry> entries = new ArrayList<>();
    private boolean visible = true;

    public void addEntry(ChartEntry entry) {
        entries.add(entry);
    }

    public List<ChartEntry> getEntries() {
        return entries;
    }

    public ChartEntry getEntry(int index) {
        return entries.get(index);
    }

    public int size() {
        return entries.size();
    }

    public float getValue(int index) {
        return entries.get(index).getValue();
    }

    public String getLabel(int index) {
        return entries.get(index).getLabel();
    }

    /**
     * Unlike williamchart, where this gives each entry's on-screen x and y pair, this stub returns
     * the raw entry values, one float per entry.
     */
    public float[] getScreenPoints() {
        float[] values = new float[entries.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = entries.get(i).getValue();
        }
        return values;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
