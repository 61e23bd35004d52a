/*
 * Renders a speed-trend marker: a white bubble with an arrow, showing an item's time along with
 * its upload and download speeds. setEntryList stores the trend items. refreshContent picks one by
 * the entry's truncated x and formats both speeds through getSpeedAndUnit into text views.
 * getOffsetForDrawingAtPoint chooses whether the bubble sits below or above the point and how far
 * left it moves. draw traces the matching outline with its arrow and paints the inflated layout
 * inside. The placement and outline logic is the same as in the client markers; only the content
 * and the layout differ.
 */
package com.h3c.oasis.other.ui.markview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendItemBean;

import java.text.DecimalFormat;
import java.util.List;

import fenbevel.assist.FormatUtil;
import fenbevel.minmode.StringFormatter;
import fenbevel.min_mode.format.TextViewUtil;

public class ShopManageSpeedMarkerView extends MarkerView {

    /**
     * Trend items looked up by x; a null list switches the marker to its no-data state.
     */
    private List<DeviceSpeedTrendItemBean> beanList;
    private TextView timeView;
    private TextView value1View;
    /**
     * Second value line, used for download speed.
     */
    private TextView value2View;

    public static final int ARROW_SIZE = 12;
    private static final float STOKE_WIDTH = 2f;
    private static final float CIRCLE_OFFSET = 1f;

    /**
     * Used for the border color and the label strings.
     */
    private Context context;

    public ShopManageSpeedMarkerView(Context context) {
        super(context, R.layout.view_custom_marker_view);

        this.context = context;

        this.timeView = this.findViewById(R.id.time);
        this.value1View = this.findViewById(R.id.value_1);
        this.value2View = this.findViewById(R.id.value_2);
    }

    // The helper divides the raw speed by the given divisor before formatting.
    private String getSpeedAndUnit(double speed) {
        // The thresholds step at 1000, 1000*1024 and 1000*1024*1024 (1,048,576,000, which fits in
        // an int), while the divisors are powers of 1024. For example, 999 stays in Kbps, and 2048
        // takes the second branch with divisor 1024.0 and unit Mbps. The "#.##" pattern keeps at
        // most two decimals and drops trailing zeros.
        DecimalFormat df = new DecimalFormat("#.##");
        if (speed < 1000) {
            StringBuilder sb = new StringBuilder();
            return StringFormatter.formatAndAppend(df, speed, sb, "Kbps");
        } else if (speed < (1000 * 1024)) {
            StringBuilder sb = new StringBuilder();
            return FormatUtil.formatRatio(speed, 1024.0, df, sb, "Mbps");
        } else if (speed < (1000 * 1024 * 1024)) {
            StringBuilder sb = new StringBuilder();
            return FormatUtil.formatRatio(speed, 1024.0 * 1024, df, sb, "Gbps");
        } else {
            StringBuilder sb = new StringBuilder();
            return FormatUtil.formatRatio(speed, 1024.0 * 1024 * 1024, df, sb, "Tbps");
        }
    }

    public void clearBeanList() {
        beanList = null;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        Paint strokePaint = new Paint();
        strokePaint.setStrokeWidth(STOKE_WIDTH);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(context.getColor(R.color.bg_color_f5));

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        // The outline offset and the content translation both come from this call, so they line
        // up.
        MPPointF point = getOffsetForDrawingAtPoint(posX, posY);

        int saveId = canvas.save();
        Path path = new Path();

        // With too little room above, the bubble is placed below the point and the arrow tip at
        // -11 points up to posY + 1.
        if (posY <= height + ARROW_SIZE) {
            path = new Path();
            path.moveTo(0, 0);
            // Right-edge case: the arrow sits at the right corner, which the full-width left shift
            // places on posX. For example, with width 200 in a 1000-wide chart, this applies when
            // posX is above 800.
            if (posX > chart.getWidth() - width) {
                path.lineTo(width - ARROW_SIZE, 0);
                path.lineTo(width, 0 - ARROW_SIZE + 1);
                path.lineTo(width, 0);
            } else if (posX > width / 2) {
                path.lineTo(width / 2 - ARROW_SIZE / 2, 0);
                path.lineTo(width / 2, 0 - ARROW_SIZE + 1);
                path.lineTo(width / 2 + ARROW_SIZE / 2, 0);
            } else {
                path.lineTo(0, 0 - ARROW_SIZE + 1);
                path.lineTo(ARROW_SIZE, 0);
            }
            path.lineTo(width, 0);
            path.lineTo(width, height);
            path.lineTo(0, height);
            path.lineTo(0, 0);

            path.offset(posX + point.x, posY + point.y);
        } else {
            path = new Path();
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width, height);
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

            path.offset(posX + point.x, posY + point.y);
        }

        // The white fill comes first so the stroke stays on top as the border.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, strokePaint);

        // The inflated layout is drawn at the bubble origin, and restoreToCount undoes the
        // translation.
        canvas.translate(posX + point.x, posY + point.y);
        draw(canvas);

        canvas.restoreToCount(saveId);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // The fields of the getOffset object are set and that object is returned.
        MPPointF offset = getOffset();
        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        if (posY <= height + ARROW_SIZE) {
            offset.y = ARROW_SIZE;
        } else {
            offset.y = -height - ARROW_SIZE - STOKE_WIDTH;
        }

        // For example, with width 200 and chart width 1000, posX 900 gives -200, posX 400 gives
        // -100 and posX 90 gives 0.
        if (posX > chart.getWidth() - width) {
            offset.x = -width;
        } else {
            offset.x = 0;
            if (posX > width / 2) {
                offset.x = -width / 2;
            }
        }

        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast truncates, so x 7.8 selects item 7.
        int index = (int) e.getX();

        // A null or empty list shows the no-data text, because the clamp below is taken against
        // its size.
        if (beanList != null && !beanList.isEmpty()) {
            // With 10 items, x 14 reads index 9 and x -3 reads index 0.
            if (index >= beanList.size()) {
                index = beanList.size() - 1;
            } else if (index < 0) {
                index = 0;
            }

            DeviceSpeedTrendItemBean speedTrendItemBean = beanList.get(index);

            // The time label comes from the item itself rather than from a separate label list.
            String curTime = speedTrendItemBean.getTM();
            timeView.setText(curTime);

            value2View.setVisibility(View.VISIBLE);
            value1View.setVisibility(View.VISIBLE);
            // Upload speed goes on the first line and download speed on the second, each written
            // as its label followed by the formatted speed and unit.
            TextViewUtil.appendAndShow(new StringBuilder(String.valueOf(context.getString(R.string.device_monitor_up_speed_colon))), getSpeedAndUnit(speedTrendItemBean.getUS()), value1View);
            TextViewUtil.appendAndShow(new StringBuilder(String.valueOf(context.getString(R.string.device_monitor_down_speed_colon))), getSpeedAndUnit(speedTrendItemBean.getDS()), value2View);
        } else {
            // Both value lines are cleared and hidden, leaving only the no-data text.
            timeView.setText(R.string.device_monitor_temporary_no_data);
            value1View.setText("");
            value2View.setText("");
            value1View.setVisibility(View.GONE);
            value2View.setVisibility(View.GONE);
        }
        // Layout of the base class runs after the texts change, so draw sees the updated size.
        super.refreshContent(e, highlight);
    }

    /**
     * The previous list is dropped and the caller's list is stored without copying.
     */
    public void setEntryList(List<DeviceSpeedTrendItemBean> beanList) {
        clearBeanList();
        this.beanList = beanList;
    }
}
