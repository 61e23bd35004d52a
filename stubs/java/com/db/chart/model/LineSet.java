// Stand-in for the williamchart 2.5 library (not served): a line: its points and colour.
package com.db.chart.model;

import android.graphics.Color;

public class LineSet extends ChartSet {
    private int color = Color.BLACK;
    private float thickness = 4f;
    private boolean smooth;

    public LineSet() {
    }

    public LineSet(String[] labels, float[] values) {
        if (labels.length != values.length) {
            throw new IllegalArgumentException("Arrays size doesn't match.");
        }
        for (int i = 0; i < labels.length; i++) {
            addPoint(labels[i], values[i]);
        }
    }

    public void addPoint(String label, float value) {
        addPoint(new Point(label, value));
    }

    public void addPoint(Point point) {
        addEntry(point);
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public LineSet setThickness(float thickness) {
        // Unlike williamchart, which throws IllegalArgumentException for a negative thickness,
        // this stub stores any value.
        this.thickness = thickness;
        return this;
    }

    public float getThickness() {
        return thickness;
    }

    public LineSet setSmooth(boolean smooth) {
        this.smooth = smooth;
        return this;
    }

    public boolean isSmooth() {
        return smooth;
    }
}
