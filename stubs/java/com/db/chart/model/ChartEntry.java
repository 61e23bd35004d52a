// Stand-in for the williamchart 2.5 library (not served): one labelled value of a chart set.
package com.db.chart.model;

import android.graphics.Color;

/**
 * Keeps only label, value, colour and visibility, unlike the library's entry, which also holds
 * screen coordinates.
 */
public abstract class ChartEntry {
    private final String label;
    private float value;
    private int color = Color.BLACK;
    private boolean visible = true;

    ChartEntry(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
