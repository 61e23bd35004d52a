// Stand-in for the MPAndroidChart 3.x library (not served): the line chart, a plain view holding LineData
// that draws each visible set as straight lines through its points in the set's colour, with the fill
// under it, its circles and its values when the set asks for them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas c, RectF r) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet iset = mData.getDataSetByIndex(s);
            if (!iset.isVisible() || iset.getEntryCount() == 0) {
                continue;
            }
            LineDataSet set = (LineDataSet) iset;
            // The path uses straight segments only, so the set's mode (cubic bezier, horizontal
            // bezier or stepped) is not applied. The library draws the curve that mode names.
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    line.moveTo(toX(e.getX()), toY(mAxisLeft, e.getY()));
                } else {
                    line.lineTo(toX(e.getX()), toY(mAxisLeft, e.getY()));
                }
            }
            int save = c.save();
            c.clipRect(r);
            if (set.isDrawFilledEnabled()) {
                // the library's default fill line: zero when the set or the chart's data spans it, else the
                // axis bottom (the top for a set below zero)
                float base = set.getYMin() < 0 && set.getYMax() > 0 ? 0f : set.getYMin() >= 0
                        ? (mData.getYMin() < 0 ? 0f : mAxisLeft.mAxisMinimum) : (mData.getYMax() > 0 ? 0f : mAxisLeft.mAxisMaximum);
                Path fill = new Path(line);
                fill.lineTo(toX(set.getEntryForIndex(set.getEntryCount() - 1).getX()), toY(mAxisLeft, base));
                fill.lineTo(toX(set.getEntryForIndex(0).getX()), toY(mAxisLeft, base));
                fill.close();
                if (set.getFillDrawable() != null) {
                    int clip = c.save();
                    c.clipPath(fill);
                    set.getFillDrawable().setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                    set.getFillDrawable().draw(c);
                    c.restoreToCount(clip);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getFillColor());
                    mPaint.setAlpha(set.getFillAlpha());
                    c.drawPath(fill, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            c.drawPath(line, mPaint);
            c.restoreToCount(save);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = toX(e.getX()), y = toY(mAxisLeft, e.getY());
                float radius = dp(set.getCircleRadius());
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor(i));
                    c.drawCircle(x, y, radius, mPaint);
                    if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                        mPaint.setColor(set.getCircleHoleColor());
                        c.drawCircle(x, y, dp(set.getCircleHoleRadius()), mPaint);
                    }
                }
                if (set.isDrawValuesEnabled() && set.getEntryCount() < mMaxVisibleCount) {
                    valueText(c, formatValue(e.getY(), e, s), x, y - (set.isDrawCirclesEnabled() ? radius : 0f) - dp(4f),
                            set.getValueTextColor(), set.getValueTextSize());
                }
            }
        }
    }
}
