// Stand-in for the williamchart 2.5 library (not served): the stacked bar chart view.
package com.db.chart.view;

import android.content.Context;
import android.util.AttributeSet;

public class StackBarChartView extends BaseBarChartView {
    public StackBarChartView(Context context) {
        super(context);
    }

    public StackBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
