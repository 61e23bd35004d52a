/*
 * Replaces the radar chart's web with a banded background. First it collects, for each Y-axis
 * label level from index 1 upward, the ring of points at every slice angle. It then fills the
 * quadrilaterals between neighbouring rings in alternating colours, strokes each inner ring,
 * strokes the ring returned by ListUtil.getFromEnd, and draws the spokes last so they sit on top
 * of the fills. Colours come from resources through OasisConstruct.getContext(). The pooled
 * MPPointF instances are recycled at the end.
 */
package com.h3c.oasis.other.ui.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.other.R;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.ListUtil;

public class BandedRadarChartRenderer extends RadarChartRenderer {


    public BandedRadarChartRenderer(RadarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawWeb(Canvas c) {

        Path mDrawPath = new Path();
        float sliceangle = mChart.getSliceAngle();

        // calculate the factor that is needed for transforming the value to
        // pixels
        float factor = mChart.getFactor();

        float rotationangle = mChart.getRotationAngle();

        MPPointF center = mChart.getCenterOffsets();
        int labelCount = mChart.getYAxis().mEntryCount;

        MPPointF p1out = MPPointF.getInstance(0, 0);
        MPPointF p2out = MPPointF.getInstance(0, 0);

        // A second paint used for the fills. It starts white and is recoloured for each band
        // below, while mWebPaint keeps the stroke colour.
        Paint mDrawPaint1 = new Paint();
        mDrawPaint1.setColor(OasisConstruct.getContext().getColor(R.color.white));
        //绘制切割线
        // draw the web lines that come from the center
        mWebPaint.setStrokeWidth(mChart.getWebLineWidth());
        mWebPaint.setColor(OasisConstruct.getContext().getColor(R.color.oasis_color_df));

        List<List<Point>> pointList = new ArrayList<>();

        // Starting at j = 1 skips the first label level, so pointList has labelCount - 1 rings.
        // For example, with 5 labels it holds rings for levels 1 to 4.
        for (int j = 1; j < labelCount; j++) {
            List<Point> innerPoint = new ArrayList<>();
            for (int i = 0; i < mChart.getData().getEntryCount(); i++) {
                // The ring radius is the label value above the axis minimum times the pixel
                // factor. For example, label 20, minimum 0 and factor 3 give a radius of 60 px.
                float r = (mChart.getYAxis().mEntries[j] - mChart.getYChartMin()) * factor;
                Utils.getPosition(center, r, sliceangle * i + rotationangle, p1out);
                Utils.getPosition(center, r, sliceangle * (i + 1) + rotationangle, p2out);

                float x1 = p1out.x;
                float y1 = p1out.y;
                float x2 = p2out.x;
                float y2 = p2out.y;
                //绘制边框
                if (j == 1) {
                    mDrawPath.reset();
                    if (i == 0) {
                        mDrawPath.moveTo(x1, y1);
                    }
                    mDrawPath.lineTo(x2, y2);

                }
                // Only the point at the start angle of each slice is kept. The list index
                // therefore matches the entry index, and the fill and stroke loops below rely on
                // that matching.
                innerPoint.add(new Point(x1, y1));
            }
            pointList.add(innerPoint);
            if (j == 1) {
                c.drawPath(mDrawPath, mDrawPaint1);
            }

        }

        //绘制圆形颜色背景
        for (int index = 0; index < pointList.size(); index++) {
            // Each band needs the next ring as its outer edge, so the last ring only ever serves
            // as an outer edge. For example, 4 rings give bands 0, 1 and 2.
            if (index == pointList.size() - 1) {
                break;
            }
            List<Point> mInnerPoint = pointList.get(index);
            List<Point> mOuterPoint = pointList.get(index + 1);
            //背景色
            if (index % 2 == 0) {
                mDrawPaint1.setColor(OasisConstruct.getContext().getColor(R.color.bg_color_f5));
            } else {
                mDrawPaint1.setColor(OasisConstruct.getContext().getColor(R.color.white));
            }
            //填充颜色
            for (int i1 = 0; i1 < mInnerPoint.size(); i1++) {

                Point inXy1;
                Point inXy2;
                Point outXy1;
                Point outXy2;
                // The last slice wraps back to point 0, so the bands close all the way round.
                if (i1 == mInnerPoint.size() - 1) {
                    inXy1 = mInnerPoint.get(i1);
                    inXy2 = mInnerPoint.get(0);
                    outXy1 = mOuterPoint.get(0);
                    outXy2 = mOuterPoint.get(i1);
                } else {
                    inXy1 = mInnerPoint.get(i1);
                    inXy2 = mInnerPoint.get(i1 + 1);
                    outXy1 = mOuterPoint.get(i1 + 1);
                    outXy2 = mOuterPoint.get(i1);
                }
                mDrawPath.reset();
                mDrawPath.moveTo(inXy1.x, inXy1.y);
                mDrawPath.lineTo(inXy2.x, inXy2.y);
                // The corners go inner i, inner i+1, outer i+1, outer i, so the quadrilateral is
                // traced in order without crossing itself.
                mDrawPath.lineTo(outXy1.x, outXy1.y);
                mDrawPath.lineTo(outXy2.x, outXy2.y);
                c.drawPath(mDrawPath, mDrawPaint1);
            }

            //描边
            for (int i1 = 0; i1 < mInnerPoint.size(); i1++) {

                Point i1x;
                Point i2x;
                if (i1 == mInnerPoint.size() - 1) {
                    i1x = mInnerPoint.get(i1);
                    i2x = mInnerPoint.get(0);

                } else {
                    i1x = mInnerPoint.get(i1);
                    i2x = mInnerPoint.get(i1 + 1);
                }
                mDrawPath.reset();
                mDrawPath.moveTo(i1x.x, i1x.y);
                mDrawPath.lineTo(i2x.x, i2x.y);
                c.drawPath(mDrawPath, mWebPaint);


            }

        }

        //绘制最外圆
        List<Point> mInnerPoint = (List<Point>) ListUtil.getFromEnd((ArrayList) pointList, 1);
        // Strokes each edge between neighbouring points, including the wrap from the last point
        // back to the first.
        for (int i1 = 0; i1 < mInnerPoint.size(); i1++) {

            Point i1x;
            Point i2x;
            if (i1 == mInnerPoint.size() - 1) {
                i1x = mInnerPoint.get(i1);
                i2x = mInnerPoint.get(0);
            } else {
                i1x = mInnerPoint.get(i1);
                i2x = mInnerPoint.get(i1 + 1);
            }
            mDrawPath.reset();
            mDrawPath.moveTo(i1x.x, i1x.y);
            mDrawPath.lineTo(i2x.x, i2x.y);
            c.drawPath(mDrawPath, mWebPaint);
        }

        //绘制切割线
        final int xIncrements = 1 + mChart.getSkipWebLineCount();
        int maxEntryCount = mChart.getData().getMaxEntryCountSet().getEntryCount();
        MPPointF p = MPPointF.getInstance(0, 0);
        for (int i = 0; i < maxEntryCount; i += xIncrements) {
            mDrawPath.reset();
            // Every spoke ends at getYRange() * factor from the centre, whatever the label levels
            // are.
            Utils.getPosition(center, mChart.getYRange() * factor, i * sliceangle + rotationangle, p);
            mDrawPath.moveTo(center.x, center.y);
            mDrawPath.lineTo(p.x, p.y);
            c.drawPath(mDrawPath, mWebPaint);
        }
        MPPointF.recycleInstance(p);


        mDrawPath.close();
        MPPointF.recycleInstance(p1out);
        MPPointF.recycleInstance(p2out);

    }


    /**
     * A static nested class, so ring points can be created without a renderer instance. It holds
     * the screen coordinates copied out of the pooled MPPointF objects, which are reused on every
     * iteration.
     */
    public static class Point {
        public Point(float x1, float y1) {
            this.x = x1;
            this.y = y1;
        }

        public float x;
        public float y;
    }


}
