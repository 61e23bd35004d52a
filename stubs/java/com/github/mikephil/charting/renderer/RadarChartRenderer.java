// Stand-in for the MPAndroidChart 3.x library (not served): the radar renderer that subclasses override.
// drawWeb draws the spokes and one ring per y-axis label level with mWebPaint; drawData draws each
// visible set as a polygon through its values in the set's colour, filled when the set asks for it.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RadarChartRenderer extends DataRenderer {
    protected RadarChart mChart;
    protected Paint mWebPaint;

    public RadarChartRenderer(RadarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWebPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void drawExtras(Canvas c) {
        drawWeb(c);
    }

    /**
     * Unlike the library, which scales each point by the animator's phase, this stub ignores
     * mAnimator and draws every point at its full radius; no value texts are drawn either, as
     * drawValues stays the empty base method.
     */
    @Override
    public void drawData(Canvas c) {
        MPPointF center = mChart.getCenterOffsets();
        MPPointF p = MPPointF.getInstance(0, 0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float density = mChart.getResources().getDisplayMetrics().density;
        for (IRadarDataSet iset : mChart.getData().getDataSets()) {
            RadarDataSet set = (RadarDataSet) iset;
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Utils.getPosition(center, (set.getEntryForIndex(i).getY() - mChart.getYChartMin()) * mChart.getFactor(),
                        mChart.getSliceAngle() * i + mChart.getRotationAngle(), p);
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                c.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            // The width is multiplied by the screen density because this stub's setLineWidth keeps
            // dp, whereas the library has already converted it to pixels when it was set.
            paint.setStrokeWidth(set.getLineWidth() * density);
            c.drawPath(path, paint);
        }
        MPPointF.recycleInstance(p);
        MPPointF.recycleInstance(center);
    }

    public void drawWeb(Canvas c) {
        if (mChart.getData() == null || mChart.getData().getMaxEntryCountSet() == null) {
            return;
        }
        float sliceAngle = mChart.getSliceAngle();
        float factor = mChart.getFactor();
        float rotation = mChart.getRotationAngle();
        MPPointF center = mChart.getCenterOffsets();
        mWebPaint.setStrokeWidth(mChart.getWebLineWidth());
        mWebPaint.setColor(mChart.getWebColor());
        mWebPaint.setAlpha(mChart.getWebAlpha());
        int step = 1 + mChart.getSkipWebLineCount();
        int count = mChart.getData().getMaxEntryCountSet().getEntryCount();
        MPPointF p = MPPointF.getInstance(0, 0);
        for (int i = 0; i < count; i += step) {
            Utils.getPosition(center, mChart.getYRange() * factor, sliceAngle * i + rotation, p);
            c.drawLine(center.x, center.y, p.x, p.y, mWebPaint);
        }
        MPPointF.recycleInstance(p);
        mWebPaint.setStrokeWidth(mChart.getWebLineWidthInner());
        mWebPaint.setColor(mChart.getWebColorInner());
        mWebPaint.setAlpha(mChart.getWebAlpha());
        MPPointF p1 = MPPointF.getInstance(0, 0);
        MPPointF p2 = MPPointF.getInstance(0, 0);
        Path path = new Path();
        for (int j = 0; j < mChart.getYAxis().mEntryCount; j++) {
            float r = (mChart.getYAxis().mEntries[j] - mChart.getYChartMin()) * factor;
            for (int i = 0; i < count; i++) {
                Utils.getPosition(center, r, sliceAngle * i + rotation, p1);
                Utils.getPosition(center, r, sliceAngle * (i + 1) + rotation, p2);
                path.reset();
                path.moveTo(p1.x, p1.y);
                path.lineTo(p2.x, p2.y);
                c.drawPath(path, mWebPaint);
            }
        }
        MPPointF.recycleInstance(p1);
        MPPointF.recycleInstance(p2);
        MPPointF.recycleInstance(center);
    }
}
