// Stand-in for the williamchart 2.5 library (not served): the stacked bar chart view; at each index the
// bars of the visible sets stand on each other from the bottom value up, each in its own colour, with
// the bar spacing between the columns and the round corners.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.db.chart.model.ChartSet;

public class StackBarChartView extends BaseBarChartView {
    public StackBarChartView(Context context) {
        super(context);
    }

    public StackBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, RectF r) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int n = data.get(0).size();
        float column = r.width() / n;
        for (int i = 0; i < n; i++) {
            float base = getBorderMinValue();
            for (ChartSet set : data) {
                if (!set.isVisible()) {
                    continue;
                }
                float value = set.getValue(i);
                paint.setColor(set.getEntry(i).getColor());
                canvas.drawRoundRect(new RectF(r.left + i * column + getBarSpacing() / 2f, toY(r, base + value),
                        r.left + (i + 1) * column - getBarSpacing() / 2f, toY(r, base)), getRoundCorners(), getRoundCorners(), paint);
                base += value;
            }
        }
    }
}
