// Stand-in for the williamchart 2.5 library (not served): a series of bars.
package com.db.chart.model;

public class BarSet extends ChartSet {
    public BarSet() {
    }

    /**
     * Unlike williamchart, which throws IllegalArgumentException when the arrays differ in length,
     * this stub makes no check: a shorter values array fails on indexing, and extra values are
     * ignored.
     */
    public BarSet(String[] labels, float[] values) {
        for (int i = 0; i < labels.length; i++) {
            addBar(labels[i], values[i]);
        }
    }

    public void addBar(String label, float value) {
        addBar(new Bar(label, value));
    }

    public void addBar(Bar bar) {
        addEntry(bar);
    }

    public BarSet setColor(int color) {
        for (ChartEntry e : getEntries()) {
            e.setColor(color);
        }
        return this;
    }
}
