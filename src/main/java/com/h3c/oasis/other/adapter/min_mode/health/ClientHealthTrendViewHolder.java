/*
 * Shows client health over time as stacked bars with four segments per time point, or a
 * placeholder chart when there is no data. initView configures the chart and a marker that
 * describes one point. bindData then passes the bean's scale values, point count and entries to
 * updateChart, which rebuilds the data set and redraws. The bound bean is always given to the
 * marker last, so a tap on an empty chart can still show the request's failure reason.
 */
package com.h3c.oasis.other.adapter.min_mode.health;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.trend.ClientHealthPointBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.ui.markview.BaseMarkerView;

import java.util.ArrayList;
import java.util.List;

import fenbevel.health.BaseHealthViewHolder;

public final class ClientHealthTrendViewHolder extends BaseHealthViewHolder{

    public BarChart chart;
    public BaseMarkerView<TrendClientHealthBean> markerView;
    public TextView maxValueView;

    public ClientHealthTrendViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void initView() {
        maxValueView = (TextView) findViewById(R.id.client_health_trend_max_value);
        chart = (BarChart) findViewById(R.id.client_health_trend_chart);
        chart.setTouchEnabled(true);
        chart.setScaleEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setMaxVisibleValueCount(40);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        chart.setHighlightFullBarEnabled(false);
        chart.getAxisRight().setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.4f);
        leftAxis.setGridColor(OasisConstruct.getContext().getColor(R.color.oasis_color_df));
        leftAxis.enableGridDashedLine(5.0f, 3.0f, 0.0f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(12);
        xAxis.setDrawLabels(false);
        // The default of 287 as the x maximum matches the placeholder point count in bindData;
        // updateChart replaces it with each bean's point count.
        xAxis.setAxisMaximum(287f);

        chart.getLegend().setEnabled(false);

        markerView = new BaseMarkerView<TrendClientHealthBean>(itemView.getContext()) {
            @Override
            public void onMarkRefreshContent(int pos, TextView xView, TextView yView, TextView tipTxt) {
                // An empty or missing list shows one line only: the fail reason (with
                // oasis_get_failure as the alternative) when the request status is 2, otherwise
                // the no-data text.
                if(dataBean == null || ArrayUtil.isEmpty(dataBean.getBeanList())){
                    if(dataBean != null && dataBean.getRequestStatus() == 2){
                        ViewUtil.setTextViewText(xView, dataBean.getFailReason(), R.string.oasis_get_failure);
                    }else {
                        xView.setText(R.string.device_monitor_temporary_no_data);
                    }
                    yView.setVisibility(View.GONE);
                    tipTxt.setVisibility(View.GONE);
                    return;
                }
                try {
                    ClientHealthPointBean bean = dataBean.getBeanList().get(pos);
                    ViewUtil.setTextViewText(xView, bean.getTime());
                    yView.setVisibility(View.VISIBLE);
                    tipTxt.setVisibility(View.VISIBLE);
                    // Negative counts are shown as 0; good and normal go on the first line, and
                    // bad and free go on the tip line.
                    String yMessage = getString(R.string.oasis_client_health_status_colon_1) + (bean.getGood() >= 0 ? bean.getGood() : 0)
                            + "   " + getString(R.string.oasis_client_health_status_colon_2) + (bean.getNormal() >= 0 ? bean.getNormal() : 0);
                    String tipMessage = getString(R.string.oasis_client_health_status_colon_3) + (bean.getBad() >= 0 ? bean.getBad() : 0)
                            + "   " + getString(R.string.oasis_client_health_status_colon_4) + (bean.getFree() >= 0 ? bean.getFree() : 0);
                    yView.setText(yMessage);
                    tipTxt.setText(tipMessage);
                }catch (Exception e){}
            }
        };
        markerView.setChartView(chart);
        chart.setMarker(markerView);
    }

    @Override
    public final void bindData(Object object) {
        if(object instanceof TrendClientHealthBean){
            TrendClientHealthBean dataBean = (TrendClientHealthBean) object;
            // An empty list draws a single four-segment bar of zeros on a 0–100 scale with 287 as
            // the x maximum.
            if(ArrayUtil.isEmpty(dataBean.getBeanList())){
                ArrayList<BarEntry> entryList = new ArrayList<>();
                entryList.add(new BarEntry(0.0f, new float[]{0, 0, 0,0}));
                markerView.setDataBean(null);
                updateChart(100, 100, 287, entryList);
            }else {
                updateChart(dataBean.getMaxY(), dataBean.getMaxValue(), dataBean.getPointCount(), dataBean.getBarEntryList());
            }
            // This runs after both branches, so it replaces the null set in the empty branch; the
            // marker therefore gets the empty bean and can show its fail reason.
            markerView.setDataBean(dataBean);
        }else {
            ArrayList<BarEntry> entryList = new ArrayList<>();
            entryList.add(new BarEntry(0.0f, new float[]{0, 0, 0,0}));
            markerView.setDataBean(null);
            updateChart(100, 100, 287, entryList);
        }
    }

    /**
     * maxY is only the text shown as the top label, while maxValue sets the real axis maximum, so
     * the two can differ; the other steps mirror the exception chart's update.
     */
    public final void updateChart(int maxY, float maxValue, int pointCount, List<BarEntry> entryList){
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMaximum(maxValue);
        XAxis xAxis = chart.getXAxis();
        // A zero or negative point count falls back to 12 so the axis never collapses to a zero
        // width.
        xAxis.setAxisMaximum(pointCount <= 0 ? 12 : pointCount);
        String max = maxY + "";
        maxValueView.setText(max);

        // Shift the chart right when the Y-axis label needs more room
        int len = max.length();
        FrameLayout chartLayout = (FrameLayout) findViewById(R.id.client_health_trend_chart_layout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) chartLayout.getLayoutParams();
        lp.leftMargin = len > 2 ? Math.round((len - 2) * 18) : 0;

        BarData data = new BarData();
        float barWidth = 0.4f;
        data.setBarWidth(barWidth);

        BarDataSet set1 = new BarDataSet(entryList, "Bar");
        // With four colors on one set, each stacked bar's segments take them in entry order, so
        // the float arrays in the bar entries must list their values in this color order.
        set1.setColors(OasisConstruct.getContext().getColor(R.color.oasis_color_FF8D41),
                OasisConstruct.getContext().getColor(R.color.oasis_color_3983F1),
                OasisConstruct.getContext().getColor(R.color.oasis_color_57AF84),
                OasisConstruct.getContext().getColor(R.color.oasis_color_A9A9A9));
        set1.setDrawValues(false);
        data.addDataSet(set1);
        // Clearing first makes the new set replace the old data and highlight before the redraw.
        chart.clear();
        chart.setData(data);
        chart.invalidate();
    }
}
