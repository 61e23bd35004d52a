/*
 * Draws a six-day bar chart of client link duration on a health card, with four text views beside
 * the chart acting as its left-axis labels. initView must run first: it finds the views, sets up
 * the chart, creates the marker popup and creates timeLabels, all of which bindData uses. bindData
 * rebuilds six date labels, then draws either the bean's bar entries against its maximum or a
 * single zero bar against 100. The holder is also the chart's x-axis formatter, and both the
 * formatter and the marker read the shared dataBean field, so they always reflect the last bound
 * bean.
 */
package com.h3c.oasis.other.adapter.min_mode.health;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.ResponseStaUpUsedTime;
import com.h3c.oasis.other.domain.min_mode.health.ClientLinkDurationBean;
import com.h3c.oasis.other.ui.markview.BaseMarkerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import fenbevel.health.BaseHealthViewHolder;
import fenbevel.minmode.ArithmeticUtil;

public class ClientLinkDurationViewHolder extends BaseHealthViewHolder implements IAxisValueFormatter {
    public TextView yValueView1;
    public TextView yValueView2;
    public TextView yValueView3;
    public TextView yValueView4;

    public BarChart trendChart;
    public BaseMarkerView<ClientLinkDurationBean> markerView;
    public ClientLinkDurationBean dataBean;

    /**
     * Six "MM-dd" labels for the six days before today, oldest first; created in initView and
     * refilled on every bind.
     */
    public ArrayList timeLabels;


    public ClientLinkDurationViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindData(Object bean) {
        // Cleared first so that binding the same holder again does not keep appending labels.
        timeLabels.clear();
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(new Date());
        for (int i = 1; i <= 6; i++) {
            // Each pass steps the calendar back one day; Calendar is lenient by default, so
            // reaching day 0 rolls into the last day of the previous year.
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 1);
            long tmpTime = calendar.getTime().getTime();
            // Inserting at index 0 puts the oldest day first: if today is day 100 of the year,
            // index 0 ends up as day 94 and index 5 as day 99.
            timeLabels.add(0, TimeUtil2.formatTimeStampToString(tmpTime, "MM-dd"));
        }
        // Any input that is not a ClientLinkDurationBean is drawn like an empty bean, with one
        // zero bar on a 0 to 100 axis.
        if (bean instanceof ClientLinkDurationBean) {
            this.dataBean = (ClientLinkDurationBean) bean;
            if (ArrayUtil.isEmpty(this.dataBean.getBeanList())) {
                List<BarEntry> values = new ArrayList<>();
                // One zero-height bar at x = 0 still gives the chart data, so the grid and y
                // labels are drawn for an empty list.
                BarEntry entry = new BarEntry(0, new float[]{0});
                values.add(entry);
                markerView.setDataBean(null);
                updateChart(100, values);
            } else {
                // The bean's getMaxY value sets the axis maximum and the four y labels.
                int maxValue = this.dataBean.getMaxY();
                this.dataBean.getMaxValue();
                updateChart(maxValue, this.dataBean.getBarEntryList());
            }
            // The marker gets the bean even when its list is empty, so the popup can show the
            // request's failure reason or the no-data text.
            markerView.setDataBean(this.dataBean);
        } else {
            this.dataBean = null;
            List<BarEntry> values = new ArrayList<>();
            BarEntry entry = new BarEntry(0, new float[]{0});
            values.add(entry);
            markerView.setDataBean(null);
            updateChart(100, values);
        }
    }

    public final void updateChart(int maxY, List<BarEntry> values) {
        // the axis maximum is raised so that it splits into four equal steps
        if (maxY % 4 != 0) {
            maxY = ArithmeticUtil.scaleAndOffset(maxY, 4, 1, 4);
        }
        // A maximum of 100 gives a step of 25, so the labels read 100, 75, 50 and 25 from top to
        // bottom and line up with the five forced grid lines set in initView.
        int rStep = maxY / 4;
        trendChart.getAxisLeft().setAxisMaximum(maxY);
        String freqYValue1 = String.valueOf(maxY);
        yValueView1.setText(freqYValue1);
        yValueView2.setText(String.valueOf(rStep * 3));
        yValueView3.setText(String.valueOf(rStep * 2));
        yValueView4.setText(String.valueOf(rStep));
        int textLength = freqYValue1.length();
        // Each character of the top label past two widens the chart layout's left margin by 18, so
        // "1000" gives 36 and leaves room for the wider text views.
        FrameLayout freqFrameLayout = (FrameLayout) findViewById(R.id.trend_chart_layout);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) freqFrameLayout.getLayoutParams();
        params1.leftMargin = textLength > 2 ? Math.round(18 * (textLength - 2)) : 0;
        BarData data = new BarData();
        // Bar width is in x-axis units, so each bar takes 0.3 of the one-unit slot given to each
        // day.
        data.setBarWidth(0.3f);

        BarDataSet set = new BarDataSet(values, "Bar");
        int[] colors = new int[1];
        colors[0] = OasisConstruct.getContext().getColor(R.color.oasis_color_5a7df8);
        set.setColors(colors);
        set.setDrawValues(false);
        data.addDataSet(set);
        // Clearing first discards the previous data set before the new one is attached.
        trendChart.clear();
        trendChart.setData(data);
        trendChart.invalidate();
    }

    @Override
    public final void initView() {
        yValueView1 = (TextView) findViewById(R.id.trend_y_value_1);
        yValueView2 = (TextView) findViewById(R.id.trend_y_value_2);
        yValueView3 = (TextView) findViewById(R.id.trend_y_value_3);
        yValueView4 = (TextView) findViewById(R.id.trend_y_value_4);

        trendChart = (BarChart) findViewById(R.id.trend_chart);
        trendChart.setTouchEnabled(true);
        trendChart.setScaleEnabled(false);
        trendChart.getDescription().setEnabled(false);
        trendChart.setMaxVisibleValueCount(40);

        trendChart.setPinchZoom(false);
        trendChart.setDrawGridBackground(false);
        trendChart.setDrawBarShadow(false);
        trendChart.setDrawValueAboveBar(false);
        trendChart.setHighlightFullBarEnabled(false);

        YAxis rightAxis = trendChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = trendChart.getAxisLeft();
        // The axis draws no labels of its own; the four text views filled in updateChart stand in
        // for them.
        leftAxis.setDrawLabels(false);
        // Forcing exactly five labels spaces the grid lines at 0, 1/4, 1/2, 3/4 and the maximum,
        // which are the values written into the text views.
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawAxisLine(false);
        // 100 is only the starting maximum; updateChart replaces it on every bind.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.4f);
        leftAxis.setGridColor(OasisConstruct.getContext().getColor(R.color.oasis_color_df));
        leftAxis.enableGridDashedLine(5, 3, 0);

        XAxis xAxis = trendChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(6);
        xAxis.setTextColor(OasisConstruct.getContext().getColor(R.color.text_color_333));
        xAxis.setDrawLabels(true);
        xAxis.setAxisMaximum(6);
        // The holder formats its own x labels through getFormattedValue.
        xAxis.setValueFormatter(this);

        Legend l = trendChart.getLegend();
        l.setEnabled(false);

        markerView = new BaseMarkerView<ClientLinkDurationBean>(itemView.getContext()) {

            @Override
            public final void onMarkRefreshContent(int index, TextView markTime, TextView markContent1,
                    TextView markContent2) {
                // A null bean or an empty list shows a status line instead of values; request
                // status 2 shows the bean's fail reason, passed along with the generic failure
                // string.
                if (dataBean == null || ArrayUtil.isEmpty(dataBean.getBeanList())) {
                    if (dataBean != null && dataBean.getRequestStatus() == 2) {
                        ViewUtil.setTextViewText(markTime, dataBean.getFailReason(), R.string.oasis_get_failure);
                    } else {
                        markTime.setText(R.string.device_monitor_temporary_no_data);
                    }
                    markContent1.setVisibility(View.GONE);
                    markContent2.setVisibility(View.GONE);
                } else {
                    // index is the highlighted bar's position in the bean list; if it is out of
                    // range the exception is swallowed and the popup keeps whatever text it showed
                    // before.
                    try {
                        ResponseStaUpUsedTime usedTimeBean = dataBean.getBeanList().get(index);
                        markContent1.setVisibility(View.VISIBLE);
                        markContent2.setVisibility(View.GONE);
                        ViewUtil.setTextViewText(markTime, usedTimeBean.getTime());
                        markContent1.setText(BaseHealthViewHolder.getString(R.string.oasis_client_link_duration)
                                + usedTimeBean.getAET());
                    } catch (Exception e) {
                    }
                }
            }
        };
        markerView.setChartView(trendChart);
        trendChart.setMarker(markerView);

        // Created here, so calling bindData before initView would fail on timeLabels.clear().
        timeLabels = new ArrayList();
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        // The axis value is rounded to the nearest bar index, so 2.4 reads item 2. A bean item's
        // time text wins, with null shown as ""; otherwise the generated date label is used, and
        // "" for any index past either list.
        int index = Math.round(value);
        if (dataBean != null && !ArrayUtil.isEmpty(dataBean.getBeanList()) && index < dataBean.getBeanList().size()) {
            ResponseStaUpUsedTime bean = dataBean.getBeanList().get(index);
            String time = bean.getTime();
            return time == null ? "" : time;
        }
        return ArrayUtil.isEmpty(timeLabels) || index >= timeLabels.size() ? "" : (String) timeLabels.get(index);
    }
}
