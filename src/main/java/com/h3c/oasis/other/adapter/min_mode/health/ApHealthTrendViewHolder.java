/*
 * Shows an AP health trend as a stacked bar chart inside a health list item. initView looks up the
 * views, configures the chart once and attaches a marker that describes the touched bar. bindData
 * depends on the fields initView sets. It feeds either the bean's prebuilt entries or a single
 * zero placeholder into updateChart, which resizes the axes, adjusts the label margin and replaces
 * the chart data. The marker builds its text from the same bean that bindData hands it.
 */
package com.h3c.oasis.other.adapter.min_mode.health;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.trend.ApHealthPointBean;
import com.h3c.oasis.other.domain.trend.TrendApHealthBean;
import com.h3c.oasis.other.ui.markview.BaseMarkerView;

import java.util.ArrayList;
import java.util.List;

import fenbevel.health.BaseHealthViewHolder;

/**
 * @description 健康与运行 - ap健康度
 */
public final class ApHealthTrendViewHolder extends BaseHealthViewHolder{
    public BarChart chart;
    //y轴最大值
    public TextView maxValueText;
    /**
     * Marker shown when a bar is touched; every bindData replaces its data bean, and that bean
     * drives the popup text.
     */
    public BaseMarkerView<TrendApHealthBean> markerView;

    public ApHealthTrendViewHolder(View parent) {
        super(parent);
    }

    @Override
    public final void bindData(Object object) {
        if (object instanceof TrendApHealthBean) {
            TrendApHealthBean bean = (TrendApHealthBean) object;
            // An empty point list still draws a chart: one stacked entry at x 0 with three zero
            // segments, using the fixed limits 100, 100 and 287.
            if (ArrayUtil.isEmpty(bean.getBeanList())) {
                List<BarEntry> barEntries = new ArrayList();
                barEntries.add(new BarEntry(0, new float[] {0, 0, 0}));
                markerView.setDataBean(null);
                //设置空数据
                updateChart(100, 100, 287, barEntries);
            } else {
                updateChart(bean.getMaxY(), bean.getMaxValue(), bean.getPointCount(), bean.getBarEntryList());
            }
            // This also runs on the empty path and replaces the null set above. The marker
            // therefore still sees the bean and can show a status-2 fail reason instead of the
            // no-data text.
            markerView.setDataBean(bean);
        } else {
            //设置空数据
            List<BarEntry> barEntries = new ArrayList();
            barEntries.add(new BarEntry(0, new float[] {0, 0, 0}));
            markerView.setDataBean(null);
            updateChart(100, 100, 287, barEntries);
        }
    }

    @Override
    public final void initView() {
        maxValueText = findViewById(R.id.health_trend_max_value);
        chart = findViewById(R.id.health_trend_chart);

        // Touch stays on so the marker can appear, while scaling and pinch zoom are off, keeping
        // the bars fixed to the axis ranges set here.
        chart.setTouchEnabled(true);
        chart.setScaleEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setMaxVisibleValueCount(40);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        chart.setHighlightFullBarEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(false);
        // Five forced labels on 0..100 place dashed grid lines at 0, 25, 50, 75 and 100. The
        // labels themselves are hidden, and updateChart resets the maximum.
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMaximum(100);
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.4f);
        leftAxis.setGridColor(OasisConstruct.getContext().getColor(R.color.oasis_color_df));
        leftAxis.enableGridDashedLine(5, 3, 0);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(12);

        // X labels are hidden; 287 is only the starting maximum, which updateChart replaces with
        // the point count.
        xAxis.setDrawLabels(false);
        xAxis.setAxisMaximum(287);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        markerView = new BaseMarkerView<TrendApHealthBean>(itemView.getContext()) {
            @Override
            public final void onMarkRefreshContent(final int index, final TextView titleText, final TextView leftText, final TextView rightText) {
                // No bean or no points: a bean with request status 2 shows its fail reason,
                // falling back to oasis_get_failure. Anything else shows the no-data string, and
                // both count lines are hidden.
                if (dataBean == null || ArrayUtil.isEmpty(dataBean.getBeanList())) {
                    Object object = this.dataBean;
                    if (object != null && ((TrendApHealthBean) object).getRequestStatus() == 2) {
                        ViewUtil.setTextViewText(titleText, dataBean.getFailReason(), R.string.oasis_get_failure);
                    } else {
                        titleText.setText(R.string.device_monitor_temporary_no_data);
                    }
                    leftText.setVisibility(View.GONE);
                    rightText.setVisibility(View.GONE);
                } else {
                    // index is the highlighted entry's position and is used directly as an index
                    // into the bean list. Any exception here is swallowed, leaving the three views
                    // as they were.
                    try {
                        ApHealthPointBean bean = dataBean.getBeanList().get(index);
                        ViewUtil.setTextViewText(titleText, bean.getTime());
                        leftText.setVisibility(View.VISIBLE);
                        rightText.setVisibility(View.VISIBLE);

                        // Negative counts print as "-". For example, good 3 and normal -1 give
                        // label 1 + "3   " + label 2 + "-".
                        String leftStr = getString(R.string.oasis_client_health_status_colon_1)
                                + (bean.getGood() >= 0 ? bean.getGood() : "-")  + "   "
                                + getString(R.string.oasis_client_health_status_colon_2) + (bean.getNormal() >= 0 ? bean.getNormal() : "-") ;
                        String rightStr = getString(R.string.oasis_client_health_status_colon_3) + (bean.getBad() >= 0 ? bean.getBad() : "-");

                        leftText.setText(leftStr);
                        rightText.setText(rightStr);
                    } catch (Exception e) {

                    }
                }
            }
        };
        // The marker is given the chart before it is installed on it.
        markerView.setChartView(chart);
        chart.setMarker(markerView);
    }

    /**
     * leftAxisMax sets the left Y axis maximum, while maxY only feeds the max-value label and the
     * margin. pointCount sets the X axis maximum, with 12 used when it is zero or negative.
     */
    public final void updateChart(int maxY, float leftAxisMax, int pointCount, List<BarEntry> barEntries) {
        chart.getAxisLeft().setAxisMaximum(leftAxisMax);
        chart.getXAxis().setAxisMaximum(pointCount <= 0 ? 12 : pointCount);

        final String maxYStr = maxY + "";
        //设置最大值
        maxValueText.setText(maxYStr);
        int length = maxYStr.length();
        //控制y值
        FrameLayout frameLayout = findViewById(R.id.health_trend_chart_layout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        if (length > 2) {
            layoutParams.leftMargin = Math.round((length - 2) * 18);
        } else {
            layoutParams.leftMargin = 0;
        }
        frameLayout.requestLayout();

        BarData data = new BarData();
        float barWidth = 0.4f;

        BarDataSet set = new BarDataSet(barEntries, "Bar");
        // Three colours are given, one per segment of each stacked entry, matching the three
        // values in the placeholder entries.
        set.setColors(OasisConstruct.getContext().getColor(R.color.oasis_color_FF8D41), OasisConstruct.getContext().getColor(R.color.oasis_color_3983F1), OasisConstruct.getContext().getColor(R.color.oasis_color_57AF84));
        set.setDrawValues(false);
        data.addDataSet(set);
        data.setBarWidth(barWidth);

        // Old data is cleared before the new BarData is set and the chart redrawn, so each bind
        // replaces the contents.
        chart.clear();
        chart.setData(data);
        chart.invalidate();
    }

}
