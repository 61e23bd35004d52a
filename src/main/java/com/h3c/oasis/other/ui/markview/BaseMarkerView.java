/*
 * Shows the highlighted point of a chart as a white bubble with a light outline and an arrow aimed
 * at that point, with the text supplied by a subclass. On a highlight, refreshContent turns the
 * entry's x into an index and passes the three text views to onMarkRefreshContent. draw then gets
 * the bubble's corner from getOffsetForDrawingAtPoint, traces the outline with the arrow on the
 * matching edge and corner, and paints the layout over it. Both methods test the same thresholds,
 * so they must change together.
 */
package com.h3c.oasis.other.ui.markview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.h3c.oasis.other.R;

import java.text.DecimalFormat;

import fenbevel.assist.FormatUtil;
import fenbevel.minmode.StringFormatter;

public abstract class BaseMarkerView<Bean> extends MarkerView {

    private final TextView timeView;
    private final TextView value1View;
    private final TextView value2View;

    private final Context context;

    public Bean dataBean;

    public BaseMarkerView(Context context) {
        super(context, R.layout.view_custom_marker_view);
        timeView = findViewById(R.id.time);
        value1View = findViewById(R.id.value_1);
        value2View = findViewById(R.id.value_2);
        this.context = context;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Casting truncates, so an x of 3.7 is treated as index 3.
        int index = (int) e.getX();
        onMarkRefreshContent(index, timeView, value1View, value2View);
        // Called after the texts change so the base class measures the layout with the new
        // content.
        super.refreshContent(e, highlight);
    }

    /**
     * 当表标选中时
     *
     * @param index      当前x轴标记
     * @param timeView   显示时间
     * @param value1View 顶部未隐藏的值
     * @param value2View 顶部隐藏的值
     */
    public abstract void onMarkRefreshContent(int index, TextView timeView, TextView value1View, TextView value2View);

    private static final float STOKE_WIDTH = 2f;
    public static final int ARROW_SIZE = 12;
    private static final float CIRCLE_OFFSET = 1f;

    /**
     * The outline is built with (0,0) at the bubble's top-left, then shifted by the point plus the
     * offset so it lands where the layout is drawn.
     */
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        Paint paint = new Paint();
        paint.setStrokeWidth(STOKE_WIDTH);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(context.getColor(R.color.bg_color_f5));

        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        Chart chart = getChartView();

        float width = getWidth();
        float height = getHeight();
        MPPointF mpPointF = getOffsetForDrawingAtPoint(posX, posY);

        int saveId = canvas.save();

        Path path = new Path();

        // When the point is too close to the top for the bubble and its arrow, the bubble hangs
        // below with the arrow on its top edge; otherwise the arrow is on the bottom edge.
        if (posY <= height + ARROW_SIZE) {
            path = new Path();
            path.moveTo(0, 0);
            // Near the right edge the arrow is at the right corner; past half a bubble width it is
            // centred; otherwise it is at the left corner. ARROW_SIZE / 2 is integer division, so
            // the centred arrow's base runs 6 either side of the middle.
            if (posX > chart.getWidth() - width) {
                path.lineTo(width - ARROW_SIZE, 0);
                path.lineTo(width, -ARROW_SIZE + 1);
                path.lineTo(width, 0);
            } else if (posX > width / 2) {
                path.lineTo(width / 2 - ARROW_SIZE / 2, 0);
                path.lineTo(width / 2, -ARROW_SIZE + 1);
                path.lineTo(width / 2 + ARROW_SIZE / 2, 0);
            } else {
                path.lineTo(0, -ARROW_SIZE + 1);
                path.lineTo(ARROW_SIZE, 0);
            }

            path.lineTo(width, 0);
            path.lineTo(width, height);
            path.lineTo(0, height);
            path.lineTo(0, 0);
            // Example: the offset y is 12 and the tip is at local y -11, so the tip lands at posY
            // + 1, just below the point.
            path.offset(mpPointF.x + posX, mpPointF.y + posY);
        } else {
            path = new Path();
            path.moveTo(0, 0);

            path.lineTo(width, 0);
            path.lineTo(width, height);
            // Here the tip is at local y height + 11 and the offset y is -height - 14, so it lands
            // at posY - 3, just above the point.
            if (posX > chart.getWidth() - width) {
                path.lineTo(width, height + ARROW_SIZE - 1);
                path.lineTo(width - ARROW_SIZE, height);
                path.lineTo(0, height);

            } else if (posX > width / 2) {
                path.lineTo(width / 2 + ARROW_SIZE / 2, height);
                path.lineTo(width / 2, height + ARROW_SIZE - 1);
                path.lineTo(width / 2 - ARROW_SIZE / 2, height);
                path.lineTo(0, height);
            } else {
                path.lineTo(ARROW_SIZE, height);
                path.lineTo(0, height + ARROW_SIZE - 1);
                path.lineTo(0, height);
            }
            path.lineTo(0, 0);
            path.offset(mpPointF.x + posX, mpPointF.y + posY);
        }

        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, paint);

        canvas.translate(posX + mpPointF.x, posY + mpPointF.y);
        // This is the one-argument View draw, not a recursion; after the translate it paints the
        // inflated layout inside the bubble.
        draw(canvas);
        canvas.restoreToCount(saveId);

    }

    /**
     * Example with width 200 on a 1000-wide chart: posX 900 exceeds 800 so x is -200, posX 500
     * gives -100, and posX 80 gives 0, which keeps the bubble inside the chart.
     */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF mPoint = getOffset();
        Chart chart = getChartView();

        float width = getWidth();
        float height = getHeight();

        if (posY <= height + ARROW_SIZE) {
            mPoint.y = ARROW_SIZE;

        } else {
            mPoint.y = -height - ARROW_SIZE - STOKE_WIDTH;
        }

        if (posX > chart.getWidth() - width) {
            mPoint.x = -width;
        } else if (posX > width / 2) {
            mPoint.x = -width / 2;
        } else {
            mPoint.x = 0;
        }

        return mPoint;
    }

    public void setDataBean(Bean bean) {
        this.dataBean = bean;
    }

    /**
     * Treats rate as Kbps and steps up through Mbps, Gbps and Tbps, multiplying the divisor by
     * 1024 each step. Each cut-off is 1000 times the divisor, so 1010 is shown in Mbps. "#.##"
     * prints at most two decimals.
     */
    public String getSpeedAndUnit(double rate) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (rate < 1000) {
            return StringFormatter.formatAndAppend(df, rate, new StringBuilder(), "Kbps");
        } else if (rate < 1024.0 * 1000) {
            return FormatUtil.formatRatio(rate, 1024.0, df, new StringBuilder(), "Mbps");
        } else if (rate < 1024.0 * 1024 * 1000) {
            return FormatUtil.formatRatio(rate, 1024.0 * 1024, df, new StringBuilder(), "Gbps");
        } else {
            return FormatUtil.formatRatio(rate, 1024.0 * 1024 * 1024, df, new StringBuilder(), "Tbps");
        }
    }

    /**
     * Same scheme for byte amounts from B up to TB, with one more step than getSpeedAndUnit.
     */
    public String getSpeedAndUnit2(double rate) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (rate < 1000) {
            return StringFormatter.formatAndAppend(df, rate, new StringBuilder(), "B");
        } else if (rate < 1024.0 * 1000) {
            return FormatUtil.formatRatio(rate, 1024.0, df, new StringBuilder(), "KB");
        } else if (rate < 1024.0 * 1024 * 1000) {
            return FormatUtil.formatRatio(rate, 1024.0 * 1024, df, new StringBuilder(), "MB");
        } else if (rate < 1024.0 * 1024 * 1024 * 1000) {
            return FormatUtil.formatRatio(rate, 1024.0 * 1024 * 1024, df, new StringBuilder(), "GB");
        } else {
            return FormatUtil.formatRatio(rate, 1024.0 * 1024 * 1024 * 1024, df, new StringBuilder(), "TB");
        }
    }

}
