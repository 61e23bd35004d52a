// Stand-in for the williamchart 2.5 library (not served): the base of the bar chart views: bar spacing and
// corner radius.
package com.db.chart.view;

import android.content.Context;
import android.util.AttributeSet;

public abstract class BaseBarChartView extends ChartView {
    private float barSpacing;
    private float setSpacing;
    private float cornerRadius;

    public BaseBarChartView(Context context) {
        super(context);
    }

    public BaseBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarSpacing(float spacing) {
        barSpacing = spacing;
    }

    public float getBarSpacing() {
        return barSpacing;
    }

    public void setSetSpacing(float spacing) {
        setSpacing = spacing;
    }

    public void setRoundCorners(float radius) {
        cornerRadius = radius;
    }

    public float getRoundCorners() {
        return cornerRadius;
    }
}
