// Stand-in for the williamchart 2.5 library (not served): the line chart view; each visible line set is
// drawn as straight lines through its points in its colour and thickness.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.db.chart.model.ChartSet;
import com.db.chart.model.LineSet;

public class LineChartView extends ChartView {
    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, RectF r) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        for (ChartSet set : data) {
            if (!set.isVisible()) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < set.size(); i++) {
                float x = r.left + (i + 0.5f) * r.width() / set.size(), y = toY(r, set.getValue(i));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(((LineSet) set).getColor());
            paint.setStrokeWidth(((LineSet) set).getThickness());
            canvas.drawPath(path, paint);
        }
    }
}
