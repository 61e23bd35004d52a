// Stand-in for the MPAndroidChart 3.x library (not served): the radar chart, a plain view holding
// RadarData, its y axis and web settings. Its renderer (a RadarChartRenderer unless setRenderer gives
// another) draws the web and each set's polygon; the chart draws the x axis labels around the web.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class RadarChart extends PieRadarChartBase<RadarData> {
    private YAxis mYAxis;
    private float mWebLineWidth = 2.5f;
    private float mInnerWebLineWidth = 1.5f;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int mWebAlpha = 150;
    private boolean mDrawWeb = true;
    private int mSkipWebLineCount;
    protected DataRenderer mRenderer;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
        mRenderer = new RadarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        if (mData != null && mData.getEntryCount() > 0) {
            mYAxis.calculate(mData.getYMin(), mData.getYMax());
        }
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    /**
     * Stores the width as given, while the library's RadarChart converts it from dp to pixels here
     * and in setWebLineWidthInner.
     */
    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    public float getWebLineWidth() {
        return mWebLineWidth;
    }

    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = width;
    }

    public float getWebLineWidthInner() {
        return mInnerWebLineWidth;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public int getWebColor() {
        return mWebColor;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public int getWebColorInner() {
        return mWebColorInner;
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    public int getWebAlpha() {
        return mWebAlpha;
    }

    public void setDrawWeb(boolean enabled) {
        mDrawWeb = enabled;
    }

    public void setSkipWebLineCount(int count) {
        mSkipWebLineCount = Math.max(0, count);
    }

    public int getSkipWebLineCount() {
        return mSkipWebLineCount;
    }

    /** The angle between two spokes, in degrees. */
    public float getSliceAngle() {
        // With no data or an empty largest set this gives 0 degrees, while the library divides 360
        // by that set's entry count without a check.
        int count = mData == null || mData.getMaxEntryCountSet() == null ? 0 : mData.getMaxEntryCountSet().getEntryCount();
        return count == 0 ? 0f : 360f / (float) count;
    }

    /** Pixels per value unit, from the radius and the y range. */
    public float getFactor() {
        // A zero y range gives 0 here, while the library divides by the range without a check.
        float range = getYRange();
        return range == 0f ? 0f : getRadius() / range;
    }

    public float getYRange() {
        return mYAxis.mAxisRange;
    }

    public float getYChartMin() {
        return mYAxis.mAxisMinimum;
    }

    public float getYChartMax() {
        return mYAxis.mAxisMaximum;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF r) {
        int count = mData.getMaxEntryCountSet() == null ? 0 : mData.getMaxEntryCountSet().getEntryCount();
        boolean labels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        float room = dp(10f);
        if (labels) {
            textHeight(mXAxis);
            for (int i = 0; i < count; i++) {
                room = Math.max(room, mPaint.measureText(mXAxis.getValueFormatter().getFormattedValue(i, mXAxis)));
            }
        }
        r.inset(room, room);
        if (r.width() <= 0 || r.height() <= 0 || count == 0) {
            return;
        }
        if (mDrawWeb) {
            mRenderer.drawExtras(canvas);
        }
        mRenderer.drawData(canvas);
        if (labels) {
            MPPointF center = getCenterOffsets();
            MPPointF p = MPPointF.getInstance(0, 0);
            for (int i = 0; i < count; i++) {
                String label = mXAxis.getValueFormatter().getFormattedValue(i, mXAxis);
                textHeight(mXAxis);
                Utils.getPosition(center, getYRange() * getFactor() + mPaint.measureText(label) / 2f, getSliceAngle() * i + getRotationAngle(), p);
                text(canvas, label, p.x, p.y, mXAxis, Paint.Align.CENTER);
            }
            MPPointF.recycleInstance(p);
            MPPointF.recycleInstance(center);
        }
    }
}
