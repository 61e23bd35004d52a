// Stand-in for the MPAndroidChart 3.x library (not served): the base of line and bar charts: two y axes,
// scaling and grid settings. drawChart leaves room for the axis labels, draws the grid lines, the data
// of the subclass (drawData), the axis lines, limit lines and the labels from the axes' formatters,
// with values mapped to pixels by the axis ranges.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected int mMaxVisibleCount = 100;
    /**
     * The pinch-zoom, double-tap, drag and scale flags are only stored and read back. This stub
     * has no touch handling, whereas the library zooms and drags the chart by them.
     */
    protected boolean mPinchZoomEnabled;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    /**
     * Grid background and border settings are stored, but drawChart never paints a grid background
     * or border, unlike the library.
     */
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    /**
     * Never read here. In the library this rescales the y axes to the visible entries while
     * scrolling.
     */
    protected boolean mAutoScaleMinMaxEnabled;
    protected int mGridBackgroundColor;
    protected int mBorderColor;
    protected float mBorderWidth = 1f;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        if (mData != null && mData.getEntryCount() > 0) {
            // Both axes get the range of all data sets. The library gives each axis the range of
            // only the sets that depend on it.
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
            mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        }
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public boolean isDrawBordersEnabled() {
        return mDrawBorders;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }

    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    @Override
    protected void drawChart(Canvas c, RectF r) {
        float left = labelsOutside(mAxisLeft) ? labelWidth(mAxisLeft) + dp(mAxisLeft.getXOffset()) : 0f;
        float right = labelsOutside(mAxisRight) ? labelWidth(mAxisRight) + dp(mAxisRight.getXOffset()) : 0f;
        float top = 0f, bottom = 0f;
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float h = textHeight(mXAxis) + dp(mXAxis.getYOffset());
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom = h;
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                top = h;
            }
        }
        float min = dp(15f);
        r.set(r.left + Math.max(min, left), r.top + Math.max(min, top), r.right - Math.max(min, right), r.bottom - Math.max(min, bottom));
        if (r.width() <= 0 || r.height() <= 0) {
            return;
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled() && mXAxis.mAxisRange > 0f) {
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                float x = toX(mXAxis.mEntries[i]);
                gridLine(c, mXAxis, x, r.top, x, r.bottom);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled() && axis.mAxisRange > 0f) {
                for (int i = 0; i < axis.mEntryCount; i++) {
                    float y = toY(axis, axis.mEntries[i]);
                    gridLine(c, axis, r.left, y, r.right, y);
                }
            }
        }
        if (mXAxis.mAxisRange > 0f && mAxisLeft.mAxisRange > 0f) {
            drawData(c, r);
        }
        mPaint.setPathEffect(null);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            axisLine(c, mXAxis, pos == XAxis.XAxisPosition.TOP ? r.top : r.bottom, true);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            axisLine(c, mAxisLeft, r.left, false);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            axisLine(c, mAxisRight, r.right, false);
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            for (LimitLine ll : axis.getLimitLines()) {
                if (!ll.isEnabled() || axis.mAxisRange <= 0f) {
                    continue;
                }
                float y = toY(axis, ll.getLimit());
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(ll.getLineColor());
                mPaint.setStrokeWidth(dp(ll.getLineWidth()));
                mPaint.setPathEffect(ll.getDashPathEffect());
                c.drawLine(r.left, y, r.right, y, mPaint);
                mPaint.setPathEffect(null);
                if (ll.getLabel() != null && !ll.getLabel().isEmpty()) {
                    // The label is always drawn right-aligned at the right end, above the line.
                    // The library places it by the limit line's label position.
                    text(c, ll.getLabel(), r.right - dp(ll.getXOffset()), y - dp(ll.getYOffset()) - textHeight(ll) / 2f, ll, Paint.Align.RIGHT);
                }
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() && mXAxis.mAxisRange > 0f) {
            float h = textHeight(mXAxis) / 2f + dp(mXAxis.getYOffset());
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                String label = mXAxis.getFormattedLabel(i);
                float x = toX(mXAxis.mEntries[i]);
                if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    text(c, label, x, r.bottom + h, mXAxis, Paint.Align.CENTER);
                } else if (pos == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                    text(c, label, x, r.bottom - h, mXAxis, Paint.Align.CENTER);
                }
                if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    text(c, label, x, r.top - h, mXAxis, Paint.Align.CENTER);
                } else if (pos == XAxis.XAxisPosition.TOP_INSIDE) {
                    text(c, label, x, r.top + h, mXAxis, Paint.Align.CENTER);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.mAxisRange <= 0f) {
                continue;
            }
            boolean leftSide = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            float x = leftSide ? r.left + (outside ? -1 : 1) * dp(axis.getXOffset()) : r.right + (outside ? 1 : -1) * dp(axis.getXOffset());
            Paint.Align align = leftSide == outside ? Paint.Align.RIGHT : Paint.Align.LEFT;
            for (int i = 0; i < axis.mEntryCount; i++) {
                text(c, axis.getFormattedLabel(i), x, toY(axis, axis.mEntries[i]), axis, align);
            }
        }
    }

    /** Draws the data sets: lines, fills and bars clipped to r, circles and values over it. */
    protected abstract void drawData(Canvas c, RectF r);

    /** The pixel x of an x value, by the x axis' range. */
    protected float toX(float x) {
        RectF r = mViewPortHandler.getContentRect();
        // A plain linear map over the content rect, and toY works the same way. Unlike the
        // library's transformer, neither takes zoom or pan into account.
        return r.left + (x - mXAxis.mAxisMinimum) / mXAxis.mAxisRange * r.width();
    }

    /** The pixel y of a value, by the range of the y axis. */
    protected float toY(YAxis axis, float y) {
        RectF r = mViewPortHandler.getContentRect();
        return r.bottom - (y - axis.mAxisMinimum) / axis.mAxisRange * r.height();
    }

    private boolean labelsOutside(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled() && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    private float labelWidth(YAxis axis) {
        textHeight(axis);
        float w = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            w = Math.max(w, mPaint.measureText(axis.getFormattedLabel(i)));
        }
        return w;
    }

    private void gridLine(Canvas c, AxisBase axis, float x1, float y1, float x2, float y2) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(axis.getGridColor());
        mPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
        mPaint.setPathEffect(axis.getGridDashPathEffect());
        c.drawLine(x1, y1, x2, y2, mPaint);
        mPaint.setPathEffect(null);
    }

    private void axisLine(Canvas c, AxisBase axis, float at, boolean horizontal) {
        RectF r = mViewPortHandler.getContentRect();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(axis.getAxisLineColor());
        mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
        if (horizontal) {
            c.drawLine(r.left, at, r.right, at, mPaint);
        } else {
            c.drawLine(at, r.top, at, r.bottom, mPaint);
        }
    }
}
