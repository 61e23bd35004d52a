// Stand-in for the williamchart 2.5 library (not served): one bar.
package com.db.chart.model;

public class Bar extends ChartEntry {
    public Bar(String label, float value) {
        super(label, value);
    }
}
