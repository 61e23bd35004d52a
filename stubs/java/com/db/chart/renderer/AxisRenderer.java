// Stand-in for the williamchart 2.5 library (not served): where axis labels are placed.
package com.db.chart.renderer;

public abstract class AxisRenderer {
    public enum LabelPosition { NONE, OUTSIDE, INSIDE }
}
