// Stand-in for the williamchart 2.5 library (not served): one point of a line.
package com.db.chart.model;

public class Point extends ChartEntry {
    public Point(String label, float value) {
        super(label, value);
    }
}
