// Stand-in for the MPAndroidChart 3.x library (not served): the bar chart, a plain view holding BarData
// whose x axis runs from the first bar's left edge to the last bar's right edge (half the bar width
// beyond the data's x range), and that draws each entry as a bar of the data's bar width from zero to
// its value (a stacked entry as its segments) in the set's colours, with the values when the set asks
// for them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mHighlightFullBarEnabled;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void calcMinMax() {
        if (mData != null && mData.getEntryCount() > 0) {
            float half = mData.getBarWidth() / 2f;
            mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
            mAxisLeft.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
            mAxisRight.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
        }
    }

    public BarData getBarData() {
        return mData;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    /** Groups the bars of all data sets at each x, starting at fromX. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected void drawData(Canvas c, RectF r) {
        float half = mData.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = (BarDataSet) mData.getDataSetByIndex(s);
            if (!set.isVisible()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = toX(e.getX() - half), right = toX(e.getX() + half);
                float[] vals = e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
                float pos = 0f, neg = 0f;
                int save = c.save();
                c.clipRect(r);
                for (int k = 0; k < vals.length; k++) {
                    float from = vals[k] >= 0 ? pos : neg, to = from + vals[k];
                    if (vals[k] >= 0) {
                        pos = to;
                    } else {
                        neg = to;
                    }
                    mPaint.setColor(set.getColor(e.getYVals() != null ? k : i));
                    c.drawRect(left, Math.min(toY(mAxisLeft, from), toY(mAxisLeft, to)), right,
                            Math.max(toY(mAxisLeft, from), toY(mAxisLeft, to)), mPaint);
                }
                c.restoreToCount(save);
                if (set.isDrawValuesEnabled() && set.getEntryCount() < mMaxVisibleCount) {
                    float y = toY(mAxisLeft, e.getY());
                    boolean up = e.getY() >= 0 == mDrawValueAboveBar;
                    valueText(c, formatValue(e.getY(), e, s), (left + right) / 2f, y + (up ? -dp(4f) : dp(set.getValueTextSize() + 4f)),
                            set.getValueTextColor(), set.getValueTextSize());
                }
            }
        }
    }
}
