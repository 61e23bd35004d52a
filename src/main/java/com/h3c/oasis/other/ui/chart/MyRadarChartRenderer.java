/*
 * Replaces the radar chart's web drawing with dashed lines. Spokes run from the centre to the full
 * Y range, and then one ring is drawn for each Y-axis label level, made of straight segments
 * between neighbouring slice angles. Geometry comes from the chart's slice angle, rotation,
 * value-to-pixel factor and centre offset. Pooled MPPointF instances hold each computed position
 * and are recycled at the end.
 */
package com.h3c.oasis.other.ui.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyRadarChartRenderer extends RadarChartRenderer {

    public MyRadarChartRenderer(RadarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * 绘制图表网线
     *
     * @param c
     */
    @Override
    public void drawWeb(Canvas c) {
        Path mDrawPath = new Path();
        float sliceangle = mChart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = mChart.getFactor();

        float rotationangle = mChart.getRotationAngle();

        MPPointF center = mChart.getCenterOffsets();

        //绘制切割线
        // draw the web lines that come from the center
        mWebPaint.setStrokeWidth(mChart.getWebLineWidth());
        // The 10 px on, 10 px off dash is never cleared, so the ring segments drawn later with the
        // same paint are dashed as well.
        mWebPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        mWebPaint.setColor(mChart.getWebColor());
        mWebPaint.setAlpha(mChart.getWebAlpha());

        // Skipping web lines widens the step. For example, a skip count of 1 gives a step of 2, so
        // with 6 entries only the spokes at indices 0, 2 and 4 are drawn.
        final int xIncrements = 1 + mChart.getSkipWebLineCount();
        int maxEntryCount = mChart.getData().getMaxEntryCountSet().getEntryCount();
        MPPointF p = MPPointF.getInstance(0, 0);
        for (int i = 0; i < maxEntryCount; i += xIncrements) {
            mDrawPath.reset();
            // Every spoke has the same length, getYRange() * factor, at an angle of i * sliceangle
            // plus the rotation. For example, with 5 entries the slice angle is 72°, so spoke 2
            // points at 144° plus the rotation.
            Utils.getPosition(center, mChart.getYRange() * factor, i * sliceangle + rotationangle, p);
            mDrawPath.moveTo(center.x, center.y);
            mDrawPath.lineTo(p.x, p.y);
            c.drawPath(mDrawPath, mWebPaint);
        }
        MPPointF.recycleInstance(p);

        //绘制环形线
        // draw the inner-web
        mWebPaint.setStrokeWidth(mChart.getWebLineWidthInner());
        mWebPaint.setColor(mChart.getWebColorInner());
        mWebPaint.setAlpha(mChart.getWebAlpha());

        int labelCount = mChart.getYAxis().mEntryCount;

        MPPointF p1out = MPPointF.getInstance(0, 0);
        MPPointF p2out = MPPointF.getInstance(0, 0);
        for (int j = 0; j < labelCount; j++) {

            for (int i = 0; i < mChart.getData().getEntryCount(); i++) {

                mDrawPath.reset();
                // The ring radius is the label value above the axis minimum, scaled to pixels. For
                // example, label 40, minimum 0 and factor 2.5 give a radius of 100 px.
                float r = (mChart.getYAxis().mEntries[j] - mChart.getYChartMin()) * factor;

                Utils.getPosition(center, r, sliceangle * i + rotationangle, p1out);
                // The end of each segment is the next slice angle. For the last i that angle
                // equals the first angle plus 360°, so the ring closes onto its start.
                Utils.getPosition(center, r, sliceangle * (i + 1) + rotationangle, p2out);

                mDrawPath.moveTo(p1out.x, p1out.y);
                mDrawPath.lineTo(p2out.x, p2out.y);

                c.drawPath(mDrawPath, mWebPaint);
            }
        }
        mDrawPath.close();
        MPPointF.recycleInstance(p1out);
        MPPointF.recycleInstance(p2out);
    }

    /**
     * A non-static inner class, so making one needs an enclosing renderer instance.
     */
    public class Point {
        public Point(float x1, float y1) {
            this.x = x1;
            this.y = y1;
        }

        public float x;
        public float y;
    }
}
