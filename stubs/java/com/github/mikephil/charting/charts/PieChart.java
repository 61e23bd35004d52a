// Stand-in for the MPAndroidChart 3.x library (not served): the pie chart, a plain view holding PieData
// that draws a slice per entry in the set's colours from the rotation angle on (a ring when the hole is
// drawn, the hole in its colour), the centre text, and the values and entry labels when asked for.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieChart extends PieRadarChartBase<PieData> {
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private boolean mDrawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public int getHoleColor() {
        return mHoleColor;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    /**
     * Only stored here, because drawChart never draws the translucent circle around the hole. The
     * library draws it with this colour and radius.
     */
    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** The angle each slice spans, in degrees, in the order of the entries. */
    public float[] getDrawAngles() {
        if (mData == null || mData.getDataSet() == null) {
            return new float[0];
        }
        float sum = mData.getYValueSum();
        int n = mData.getDataSet().getEntryCount();
        float[] angles = new float[n];
        for (int i = 0; i < n; i++) {
            angles[i] = sum == 0f ? 0f : mData.getDataSet().getEntryForIndex(i).getY() / sum * 360f;
        }
        return angles;
    }

    @Override
    protected void legendEntries(List<Integer> colors, List<String> labels) {
        IPieDataSet set = mData.getDataSet();
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
            labels.add(set.getEntryForIndex(i).getLabel());
        }
    }

    @Override
    protected void drawChart(Canvas c, RectF r) {
        IPieDataSet set = mData.getDataSet();
        // the radius leaves room for the selection shift
        float radius = getRadius() - (set == null ? 0f : ((PieDataSet) set).getSelectionShift()), sum = mData.getYValueSum();
        if (set == null || radius <= 0f || sum == 0f) {
            return;
        }
        float hole = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        float mid = (radius + hole) / 2f;
        RectF oval = new RectF(r.centerX() - mid, r.centerY() - mid, r.centerX() + mid, r.centerY() + mid);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(radius - hole);
        float angle = getRotationAngle();
        float[] angles = getDrawAngles();
        for (int i = 0; i < angles.length; i++) {
            mPaint.setColor(set.getColor(i));
            c.drawArc(oval, angle, angles[i], false, mPaint);
            angle += angles[i];
        }
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawHole && Color.alpha(mHoleColor) != 0) {
            mPaint.setColor(mHoleColor);
            c.drawCircle(r.centerX(), r.centerY(), hole, mPaint);
        }
        if (mDrawHole && mDrawCenterText && mCenterText.length() > 0) {
            valueText(c, mCenterText.toString(), r.centerX(), r.centerY(), Color.BLACK, 12f);
        }
        angle = getRotationAngle();
        float at = mDrawHole ? mid : radius * 0.6f;
        for (int i = 0; i < angles.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            double a = Math.toRadians(angle + angles[i] / 2f);
            float x = r.centerX() + (float) (at * Math.cos(a)), y = r.centerY() + (float) (at * Math.sin(a));
            if (set.isDrawValuesEnabled()) {
                valueText(c, formatValue(mUsePercentValues ? e.getY() / sum * 100f : e.getY(), e, 0), x, y,
                        ((PieDataSet) set).getValueTextColor(), ((PieDataSet) set).getValueTextSize());
            }
            if (mDrawEntryLabels && e.getLabel() != null) {
                valueText(c, e.getLabel(), x, y + dp(12f), Color.WHITE, 10f);
            }
            angle += angles[i];
        }
    }
}
