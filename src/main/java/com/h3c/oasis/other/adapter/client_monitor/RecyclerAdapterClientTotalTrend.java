/*
 * Shows a single row holding a line chart of client counts over a day, week or month, chosen with
 * a radio group. The adapter keeps the latest countDetail and the selected timeType. The
 * ViewHolder builds the chart, axes, placeholder series and marker once in initView, and bindChart
 * redraws from those two fields each time the row is bound. The holder also formats x-axis labels,
 * mapping an x value to a clock time, weekday or day of month from the per-day point count. A
 * radio change only stores the new timeType and reports it to operateListener.
 */
package com.h3c.oasis.other.adapter.client_monitor;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.adapter.BaseVirtualAdapter;
import com.h3c.oasis.other.domain.response.client_monitor.HistoryClientCountDetailBean;
import com.h3c.oasis.other.ui.markview.ClientMarkerView;

import java.util.ArrayList;
import java.util.List;

import fenbevel.format.TextConcatHelper;

public final class RecyclerAdapterClientTotalTrend extends BaseVirtualAdapter<HistoryClientCountDetailBean, RecyclerAdapterClientTotalTrend.ViewHolder> {
    public HistoryClientCountDetailBean countDetail;
    /**
     * Holds the id of the checked radio button; R.id.type_day, type_week and type_month are the
     * only values that bindChart and getFormattedValue act on.
     */
    public int timeType = R.id.type_day;

    public RecyclerAdapterClientTotalTrend(BaseStacksFragmentActivity context, LinearLayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    /**
     * Only stores the data; the chart changes the next time the row is bound.
     */
    public final void setCountDetail(HistoryClientCountDetailBean countDetail) {
        this.countDetail = countDetail;
    }

    @NonNull
    @Override
    public final RecyclerAdapterClientTotalTrend.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(this.layoutInflater.inflate(R.layout.list_client_monitor_fragment_1_recycler_adapter, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindChart();
    }

    @Override
    public final int getItemCount() {
        // Always exactly one row regardless of dataList, because the chart draws from countDetail.
        return 1;
    }

    public class ViewHolder extends BaseRecyclerViewHolder implements RadioGroup.OnCheckedChangeListener, IAxisValueFormatter {
        //折线图
        public LineChart chart;

        /**
         * Single-point series at (0,0), drawn whenever countDetail has no data set, so the chart
         * is still given data to render.
         */
        public LineDataSet placeholderDataSet;
        //呈现图标数据
        public LineData lineData;

        /*显示点击图表时的弹出框*/
        public ClientMarkerView markerView;

        //x轴轴日数据
        public final String[] xDayValueStrings = new String[]{"0:00", "4:00", "8:00", "12:00", "16:00", "20:00", "24:00"};

        //x轴轴周数据
        public final String[] xWeekValueStrings = new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Relies on chart, lineData, placeholderDataSet and markerView being set in initView.
         * clearValues drops the data set added by the previous bind, so each call leaves exactly
         * one set in lineData.
         */
        public final void bindChart() {
            lineData.clearValues();
            chart.clear();
            YAxis yAxis = chart.getAxisLeft();
            XAxis xAxis = chart.getXAxis();
            int dataPointCount;
            // Day view puts 7 evenly spaced labels across 0..dayPointCount. Without a positive
            // count the axis runs to 288, which getFormattedValue's value/48 fallback maps onto
            // the same 7 labels.
            if (timeType == R.id.type_day) {
                xAxis.setLabelCount(7, true);
                if (countDetail != null && countDetail.getDayPointCount() > 0) {
                    dataPointCount = countDetail.getDayPointCount();
                    xAxis.setAxisMaximum(dataPointCount);
                } else {
                    xAxis.setAxisMaximum(288);
                }

            } else if (timeType == R.id.type_week) {
                // Week view spans seven days of points, with 8 labels at multiples of
                // dayPointCount (for example 0, 24, …, 168 for 24 points); the last label maps to
                // index 7, which is blank. Without a count above 1 the axis is 0..6, one unit per
                // day.
                if (countDetail != null && countDetail.getDayPointCount() > 1) {
                    dataPointCount = countDetail.getDayPointCount();

                    int axisMaximum = dataPointCount * 7;
                    xAxis.setLabelCount(8, true);
                    xAxis.setAxisMaximum(axisMaximum);
                } else {
                    xAxis.setLabelCount(7, true);
                    xAxis.setAxisMaximum(6);
                }

            } else if (timeType == R.id.type_month) {
                // Month view spans 30 days of points with 16 labels, so labels fall every
                // 2*dayPointCount units (30n/15); the fallback 0..29 axis uses one unit per day.
                xAxis.setLabelCount(16, true);
                if (countDetail != null && countDetail.getDayPointCount() > 1) {
                    dataPointCount = countDetail.getDayPointCount();
                    xAxis.setAxisMaximum(dataPointCount * 30);
                } else {
                    xAxis.setAxisMaximum(29);
                }

            }
            // Missing data shows the placeholder with a fixed 0..100 y range and clears the
            // marker's entries; otherwise the y maximum follows getMaxCount().
            if (countDetail == null || countDetail.getDataSet() == null) {
                yAxis.setAxisMaximum(100);
                lineData.addDataSet(placeholderDataSet);
                this.markerView.setEntryList(null);
            } else {
                LineDataSet dataSet = countDetail.getDataSet();
                yAxis.setAxisMaximum(countDetail.getMaxCount());
                // The data set returned by countDetail is restyled on every bind to match the
                // placeholder: thin line, no circles or values, and a gradient fill.
                dataSet.setColor(RecyclerAdapterClientTotalTrend.this.context.getColor(R.color.oasis_color_00c0b2));
                dataSet.setDrawCircles(false);
                dataSet.setLineWidth(0.5f);
                dataSet.setDrawValues(false);
                Drawable gradientDrawable = RecyclerAdapterClientTotalTrend.this.context.getDrawable(R.drawable.tread_map_bg);
                dataSet.setDrawFilled(true);
                dataSet.setFillDrawable(gradientDrawable);
                lineData.addDataSet(dataSet);
                this.markerView.setEntryList(countDetail.getData());
            }

            //最终将创建的一组数据交给LineData,这时的LineData里已经封装好了 x轴的值和y轴的值
            chart.setData(lineData);
            //刷新图表
            chart.invalidate();
        }

        @Override
        public final void initView() {
            RadioGroup typeRadioGroup = (RadioGroup) this.findViewById(R.id.type_group);
            typeRadioGroup.setOnCheckedChangeListener(this);

            this.chart = (LineChart) this.findViewById(R.id.line_chart);

            // 英文国内数据单位删除
            if (CommonConstants.isEnglishVersion()) {
                this.findViewById(R.id.unit).setVisibility(View.GONE);
            }

            //设置可以触屏
            this.chart.setTouchEnabled(true);

            // 禁止缩放
            this.chart.setScaleEnabled(false);

            // 允许X轴方向缩放
            this.chart.setScaleXEnabled(true);

            //隐藏右侧Y轴
            YAxis axisRight = this.chart.getAxisRight();
            axisRight.setEnabled(false);

            YAxis yAxis = this.chart.getAxisLeft();
            //启用左侧Y轴
            yAxis.setEnabled(true);

            //不强制Y轴标签间隔
            yAxis.setGranularityEnabled(false);

            //设置Y轴标签数目
            yAxis.setLabelCount(6, true);

            yAxis.setTextSize(8f);
            yAxis.setTextColor(RecyclerAdapterClientTotalTrend.this.context.getColor(R.color.oasis_color_aaa));

            //设置Y轴颜色
            yAxis.setAxisLineColor(RecyclerAdapterClientTotalTrend.this.context.getColor(R.color.white));

            //网格线颜色
            yAxis.setGridColor(RecyclerAdapterClientTotalTrend.this.context.getColor(R.color.color_f5f5f5));

            // Initial 0..100 range only; bindChart overrides the maximum on every bind and never
            // changes the minimum.
            yAxis.setAxisMaximum(100f);
            yAxis.setAxisMinimum(0f);

            //设置网格线
            yAxis.setDrawGridLines(true);

            //设置虚线
            yAxis.enableGridDashedLine(10f, 10f, 10f);
            yAxis.setGridLineWidth(1f);

            //不绘制零线
            yAxis.setDrawZeroLine(false);

            XAxis xAxis = this.chart.getXAxis();
            xAxis.setTextColor(RecyclerAdapterClientTotalTrend.this.context.getColor(R.color.oasis_color_aaa));
            xAxis.setTextSize(11f);
            // The minimum is fixed at 0 here; bindChart sets only the maximum for each time range.
            xAxis.setAxisMinimum(0);
            //设置X轴线是否展示
            xAxis.setDrawAxisLine(true);
            //是否展示X轴对应值上的格线
            xAxis.setDrawGridLines(false);
            //设置X轴的标签是否可见
            xAxis.setDrawLabels(true);
            //设置X轴标签在什么位置
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            //设置X轴标签间最小间隔
            xAxis.setGranularity(1f);
            //不强制X轴间隔
            xAxis.setGranularityEnabled(false);

            //IAxisValueFormatter、设置数字格式化器
            xAxis.setValueFormatter(ViewHolder.this);

            Legend legend = this.chart.getLegend();
            legend.setForm(Legend.LegendForm.NONE);
            legend.setTextColor(Color.WHITE);

            Description description = new Description();
            description.setEnabled(false);
            this.chart.setDescription(description);

            // The placeholder holds one point at (0,0) and is styled like the real series, so
            // switching between them keeps the same look.
            List<Entry> entries = new ArrayList<>();
            entries.add(new Entry(0, 0));
            this.placeholderDataSet = new LineDataSet(entries, "");
            this.placeholderDataSet.setColor(RecyclerAdapterClientTotalTrend.this.context.getColor(R.color.oasis_color_00c0b2));
            this.placeholderDataSet.setDrawCircles(false);
            this.placeholderDataSet.setLineWidth(0.5f);
            this.placeholderDataSet.setDrawValues(false);
            Drawable gradientDrawable = RecyclerAdapterClientTotalTrend.this.context.getDrawable(R.drawable.tread_map_bg);
            this.placeholderDataSet.setDrawFilled(true);
            this.placeholderDataSet.setFillDrawable(gradientDrawable);
            // Reused for every bind; bindChart clears and refills it rather than creating a new
            // LineData.
            this.lineData = new LineData();

            // The marker is attached once here; bindChart later feeds it either the real entries
            // or null.
            this.markerView = new ClientMarkerView(RecyclerAdapterClientTotalTrend.this.context);
            this.markerView.setChartView(this.chart);
            this.chart.setMarker(this.markerView);
        }

        @Override
        public final void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only records the selection and notifies operateListener with the checked id and null
            // data; the chart is redrawn only through bindChart. operateListener must be set
            // before the user can change the range.
            timeType = checkedId;
            RecyclerAdapterClientTotalTrend.this.operateListener.onOperateEvent(checkedId, null);
        }

        @Override
        public final String getFormattedValue(float value, AxisBase axis) {
            // Day labels: with 288 points, value 144 gives round(6*144/288)=3, which is "12:00".
            // The fallback value/48 gives the same index on a 0..288 axis. Indexes of 7 or more
            // return a blank label.
            if (timeType == R.id.type_day) {
                int index;
                if (countDetail != null && countDetail.getDayPointCount() > 0) {
                    index = Math.round(6 * value / countDetail.getDayPointCount());
                } else {
                    index = Math.round(value / 48);
                }
                if (index >= 7) {
                    return "";
                }
                return xDayValueStrings[index];
            } else if (timeType == R.id.type_week) {
                // Week labels rotate xWeekValueStrings by getDayOfWeek()-1. For example, a
                // getDayOfWeek() of 3 with index 2 gives (3-1+2)%7=4, which is "Fri".
                int dayOfWeek = TimeUtil.getDayOfWeek();
                int i;
                if (countDetail != null && countDetail.getDayPointCount() > 1) {
                    // With a point count, each day spans dayPointCount units, and the label at the
                    // end of the axis (index 7) is blank.
                    int index = Math.round(value / countDetail.getDayPointCount());
                    if (index >= 7) {
                        return "";
                    } else {
                        i = (dayOfWeek - 1 + index) % 7;
                    }
                } else {
                    i = (dayOfWeek - 1 + Math.round(value)) % 7;
                }
                return xWeekValueStrings[i];
            } else if (timeType == R.id.type_month) {
                if (countDetail != null && countDetail.getDayPointCount() > 1) {
                    // Each label covers 2*dayPointCount units, so each step of index moves two
                    // days; index 15 at the end of the axis is blank.
                    int index = Math.round(value / (2 * countDetail.getDayPointCount()));
                    if (index >= 15) {
                        return "";
                    }
                    int currentMonth = TimeUtil.getDayOfMonth() - 1;
                    int preMonthDays = TimeUtil.getPreMonthDayCount();
                    // Goes back 29 days from getDayOfMonth()-1 and forward 2*index, and a
                    // non-positive result wraps into the previous month. With getDayOfMonth() 10,
                    // preMonthDays 30 and index 0: 9-29=-20, shown as 30-20=10. With index 10 the
                    // result is 0, shown as 30.
                    currentMonth = (currentMonth - 29) + 2 * index;
                    return currentMonth > 0 ? TextConcatHelper.concat(currentMonth, "") : "" + (preMonthDays + currentMonth);
                } else {
                    // Fallback: one unit per day on the 0..29 axis, so the rounded value is itself
                    // the day offset.
                    int index = Math.round(value);
                    int currentMonth = TimeUtil.getDayOfMonth() - 1;
                    int preMonthDays = TimeUtil.getPreMonthDayCount();
                    currentMonth = (currentMonth - 29) + index;
                    return currentMonth > 0 ? TextConcatHelper.concat(currentMonth, "") : "" + (preMonthDays + currentMonth);
                }

            }

            // Any other timeType yields blank labels.
            return "";
        }
    }
}
