/*
 * Tooltip for device monitoring charts that reads a time and one or two values from the entry
 * under the highlighted x and shows them in a bubble with an arrow. setEntryList supplies both the
 * list and a Type. The Type decides which bean class each element is cast to and how the values
 * are worded: CPU and memory as one percentage line, rate as up and down speeds in bit units, and
 * the remaining type as up and down amounts in byte units. getOffsetForDrawingAtPoint and draw
 * share the same thresholds to place the bubble and arrow.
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
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.CpuTreadBean;
import com.h3c.oasis.other.domain.response.device_monitor.MemoryTrendBean;
import com.h3c.oasis.other.domain.response.device_monitor.RateTrendBean;

import java.text.DecimalFormat;
import java.util.List;

import fenbevel.assist.FormatUtil;
import fenbevel.min_mode.format.TextViewUtil;
import fenbevel.minmode.StringFormatter;

/**
 * 自定义选中值提示框
 */
public class DeviceMarkerView extends MarkerView {

    private TextView timeView;
    private TextView value1View;
    private TextView value2View;
    private Context context;

    private static final float STOKE_WIDTH = 2f;
    public static final int ARROW_SIZE = 12;
    private static final float CIRCLE_OFFSET = 1f;
    /**
     * 选中的数据集索引
     */
    private int index;

    /**
     * Elements are cast by type in refreshContent, so the list's element class must match the Type
     * given with it.
     */
    private List<? extends Object> entryList;

    /**
     * Must be set whenever a list is present, since the switch in refreshContent reads it
     * directly.
     */
    private Type type;

    /**
     * CLIENT_SPEED has no case of its own and is handled by the default branch, which reads
     * RateTrendBean.Data.
     */
    public enum Type {
        CPU, MEMORY, RATE, CLIENT_SPEED
    }

    public DeviceMarkerView(Context context) {
        super(context, R.layout.view_custom_marker_view);
        this.context = context;
        timeView = findViewById(R.id.time);
        value1View = findViewById(R.id.value_1);
        value2View = findViewById(R.id.value_2);
    }

    /**
     * Builds the outline with (0,0) at the bubble's top-left, offsets it by the point plus the
     * computed offset, fills and strokes it, then draws the layout at the same origin.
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

        // The bubble hangs below the point when there is no room above for it and the arrow, so
        // the arrow sits on the top edge.
        if (posY <= height + ARROW_SIZE) {
            path = new Path();
            path.moveTo(0, 0);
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
            path.offset(mpPointF.x + posX, mpPointF.y + posY);
        } else {
            path = new Path();
            path.moveTo(0, 0);

            path.lineTo(width, 0);
            path.lineTo(width, height);
            // Right-corner arrow: with an offset x of -width, the tip at local x width lands
            // exactly on posX.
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
        // One-argument View draw: renders the inflated layout over the bubble at the translated
        // origin.
        draw(canvas);
        canvas.restoreToCount(saveId);

    }

    /**
     * Example with width 200 on a 1000-wide chart: posX 900 exceeds 800 so x is -200, posX 500
     * gives -100, and posX 80 gives 0.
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
            // Above the point: the tip at local y height + 11 plus this offset lands at posY - 3.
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

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // 选中的数据集
        index = highlight.getDataSetIndex();
        // 刷新
        int clickIndex = (int) e.getX();
        // Without a list, only the no-data text is shown and both value rows are hidden.
        if (entryList != null && !entryList.isEmpty()) {
            // 纠正越界的索引
            if (clickIndex >= entryList.size()) {
                // Clamps into range: with 10 entries an x of 12 reads entry 9 and an x of -3 reads
                // entry 0.
                clickIndex = entryList.size() - 1;
            } else if (clickIndex < 0) {
                clickIndex = 0;
            }
            Object object = entryList.get(clickIndex);
            // Made visible again because the no-data branch hides it.
            value1View.setVisibility(VISIBLE);
            // Each case casts to the bean class tied to the type, so a list of another class
            // throws ClassCastException here.
            switch (type) {
                case CPU:
                    CpuTreadBean.Data item = (CpuTreadBean.Data) object;
                    timeView.setText(TimeUtil.utcToLocal3(item.getTM()));
                    value1View.setText(context.getString(R.string.device_monitor_cpu_colon) + item.getCR() + context.getString(R.string.unit_percent));
                    // CPU and memory need one line, so the second row is hidden; the rate cases
                    // show it again.
                    value2View.setVisibility(GONE);
                    break;
                case MEMORY:
                    MemoryTrendBean.Data item2 = (MemoryTrendBean.Data) object;
                    timeView.setText(TimeUtil.utcToLocal3(item2.getTM()));
                    value1View.setText(context.getString(R.string.device_monitor_memory_colon) + item2.getMR() + context.getString(R.string.unit_percent));
                    value2View.setVisibility(GONE);
                    break;
                case RATE:
                    RateTrendBean.Data item3 = (RateTrendBean.Data) object;
                    timeView.setText(TimeUtil.utcToLocal3(item3.getTM()));
                    value2View.setVisibility(VISIBLE);
                    // Up and down speeds go to the two rows as label plus scaled value; for
                    // example, 1500 falls in getSpeedAndUnit's Mbps branch with divisor 1024.
                    TextViewUtil.appendAndShow(new StringBuilder().append(context.getString(R.string.device_monitor_up_speed_colon)), getSpeedAndUnit(item3.getUS()), value1View);
                    TextViewUtil.appendAndShow(new StringBuilder().append(context.getString(R.string.device_monitor_down_speed_colon)), getSpeedAndUnit(item3.getDS()), value2View);
                    break;
                default:
                    // Same layout as RATE but with byte units from getSpeedAndUnit2.
                    RateTrendBean.Data item4 = (RateTrendBean.Data) object;
                    timeView.setText(TimeUtil.utcToLocal3(item4.getTM()));
                    value2View.setVisibility(VISIBLE);
                    TextViewUtil.appendAndShow(new StringBuilder().append(context.getString(R.string.device_monitor_up_speed_colon)), getSpeedAndUnit2(item4.getUS()), value1View);
                    TextViewUtil.appendAndShow(new StringBuilder().append(context.getString(R.string.device_monitor_down_speed_colon)), getSpeedAndUnit2(item4.getDS()), value2View);
                    break;
            }
        } else {
            timeView.setText(R.string.device_monitor_temporary_no_data);
            value1View.setText("");
            value2View.setText("");
            value1View.setVisibility(GONE);
            value2View.setVisibility(GONE);

        }
        super.refreshContent(e, highlight);
    }

    /**
     * Type and list are set together so the casts in refreshContent match the elements; a null
     * list gives the no-data text.
     */
    public void setEntryList(Type type, List<? extends Object> entryList) {
        clearEntryList();
        this.type = type;
        this.entryList = entryList;
    }

    private void clearEntryList() {
        this.entryList = null;
    }


    /**
     * Changes only the type; the current list must already hold elements of the matching bean
     * class.
     */
    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Treats rate as Kbps and steps up to Mbps, Gbps and Tbps with a divisor growing by 1024 each
     * step. Each cut-off is 1000 times the divisor, so 1010 is shown in Mbps. "#.##" prints at
     * most two decimals.
     */
    private String getSpeedAndUnit(double rate) {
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
     * Same scheme for byte amounts from B through TB; anything at or above 1000 × 1024³ is shown
     * in TB.
     */
    private String getSpeedAndUnit2(double rate) {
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
