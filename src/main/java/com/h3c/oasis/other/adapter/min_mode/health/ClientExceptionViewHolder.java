/*
 * Shows a top-ten bar chart of clients with link exceptions inside a health card, or a status
 * panel when there is nothing to plot. The view lookups in initView must run before bindData,
 * because bindData and updateChart use the chart, marker, axis TextViews and layouts that initView
 * stores in fields. bindData picks a branch from the request status and the bean list. It fills
 * the ten x-axis TextViews and the marker's data, then passes the bean's maximum and bar entries
 * to updateChart, which rescales the axis and redraws. The marker and getFormattedValue both read
 * the bound bean's list by bar index, so bar order must follow list order.
 */
package com.h3c.oasis.other.adapter.min_mode.health;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.ResponseHistoryAccessUnusualStaTop;
import com.h3c.oasis.other.domain.min_mode.health.ClientExceptionBean;
import com.h3c.oasis.other.ui.markview.BaseMarkerView;

import java.util.ArrayList;
import java.util.List;

import fenbevel.health.BaseHealthViewHolder;
import fenbevel.minmode.ArithmeticUtil;

public class ClientExceptionViewHolder extends BaseHealthViewHolder implements IAxisValueFormatter {

    public LinearLayout noDataLayout;
    public FrameLayout trendLayout;
    public BarChart chart;
    public TextView yValue1,yValue2,yValue3,yValue4;
    /**
     * Ten TextViews added in the order trend_x_value_1 to _9 and then _0, so position i labels bar
     * i; bindData assumes exactly this count and order.
     */
    public ArrayList xValues;
    /**
     * The bean from the last bindData call, read later by getFormattedValue; it is set to null
     * when a non-ClientExceptionBean object is bound.
     */
    public ClientExceptionBean bean;
    public BaseMarkerView<ClientExceptionBean> markerView;
    public ImageView descImage;
    public TextView descText;

    public ClientExceptionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void initView() {
        yValue1 = (TextView) findViewById(R.id.trend_y_value_1);
        yValue2 = (TextView) findViewById(R.id.trend_y_value_2);
        yValue3 = (TextView) findViewById(R.id.trend_y_value_3);
        yValue4 = (TextView) findViewById(R.id.trend_y_value_4);

        chart = (BarChart) findViewById(R.id.trend_chart);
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
        // Forcing five labels puts grid lines at 0, 25, 50, 75 and 100 percent of the axis
        // maximum, matching the four yValue TextViews (top to bottom) plus the baseline, since the
        // chart's own labels are hidden.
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
        xAxis.setLabelCount(10);
        xAxis.setDrawLabels(false);
        // An x maximum of 10 leaves one slot per bar for up to ten clients, matching the ten
        // x-value TextViews.
        xAxis.setAxisMaximum(10f);

        chart.getLegend().setEnabled(false);

        markerView = new BaseMarkerView<ClientExceptionBean>(itemView.getContext()) {
            @Override
            public void onMarkRefreshContent(int index, TextView yView, TextView xView, TextView tipTxt) {
                // Without a bean or list, the marker shows a no-data message alone; this is the
                // case after the placeholder chart is drawn, because bindData then sets the marker
                // data to null.
                if(dataBean == null || ArrayUtil.isEmpty(dataBean.getBeanList())){
                    yView.setText(R.string.device_monitor_temporary_no_data);
                    xView.setVisibility(View.GONE);
                    tipTxt.setVisibility(View.GONE);
                    return;
                }
                try {
                    // The entry at index gives the marker text, so entry i of the list must
                    // describe bar i; any exception here is swallowed and leaves the texts as they
                    // were.
                    ResponseHistoryAccessUnusualStaTop detail = dataBean.getBeanList().get(index);
                    yView.setVisibility(View.VISIBLE);
                    xView.setVisibility(View.VISIBLE);
                    tipTxt.setVisibility(View.GONE);
                    // A missing MAC becomes an empty string, so the line reads as the label alone
                    // rather than showing "null".
                    String yMessage = getString(R.string.new_home_client_colon)
                            + (TextUtils.isEmpty(detail.getClientMAC()) ? "" : detail.getClientMAC());
                    String xMessage = getString(R.string.oasis_link_exception_colon)
                            + detail.getCount() + getString(R.string.unit_ci);
                    yView.setText(yMessage);
                    xView.setText(xMessage);
                }catch (Exception e){}
            }
        };
        markerView.setChartView(chart);
        chart.setMarker(markerView);

        xValues = new ArrayList<TextView>();
        xValues.add((TextView) findViewById(R.id.trend_x_value_1));
        xValues.add((TextView) findViewById(R.id.trend_x_value_2));
        xValues.add((TextView) findViewById(R.id.trend_x_value_3));
        xValues.add((TextView) findViewById(R.id.trend_x_value_4));
        xValues.add((TextView) findViewById(R.id.trend_x_value_5));
        xValues.add((TextView) findViewById(R.id.trend_x_value_6));
        xValues.add((TextView) findViewById(R.id.trend_x_value_7));
        xValues.add((TextView) findViewById(R.id.trend_x_value_8));
        xValues.add((TextView) findViewById(R.id.trend_x_value_9));
        xValues.add((TextView) findViewById(R.id.trend_x_value_0));

        trendLayout = (FrameLayout) findViewById(R.id.trend_layout);
        noDataLayout = (LinearLayout) findViewById(R.id.request_success_no_data_layout);
        descImage = (ImageView) findViewById(R.id.desc_image_view);
        descText = (TextView) findViewById(R.id.desc_text_view);
    }

    @Override
    public final void bindData(Object object) {
        if(object instanceof ClientExceptionBean){
            bean = (ClientExceptionBean) object;
            List<ResponseHistoryAccessUnusualStaTop> list = bean.getBeanList();
            // Only statuses 1 and 2 use the bean's list; any other status falls through to the
            // zero-bar placeholder below.
            if(bean.getRequestStatus() == 1 || bean.getRequestStatus() == 2){
                if(ArrayUtil.isEmpty(bean.getBeanList())){
                    trendLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    // With an empty list, status 2 shows the warning image and the fail reason,
                    // with oasis_get_failure passed as the alternative text; status 1 shows the
                    // plain explanation that there are no exceptions.
                    if(bean.getRequestStatus() == 2){
                        descImage.setImageResource(R.mipmap.tan_hao_bg_orange_img);
                        ViewUtil.setTextViewText(descText, bean.getFailReason(), R.string.oasis_get_failure);
                    }else {
                        descImage.setImageResource(R.mipmap.find_ap_self_img);
                        descText.setText(R.string.oasis_client_exception_desc);
                    }
                    return;
                }
                trendLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                markerView.setDataBean(bean);
                // Labels past the end of the list are cleared so stale MACs from an earlier bind
                // do not remain; with three clients, labels 0–2 show MACs and 3–9 are blank.
                for (int i = 0; i < xValues.size(); i++) {
                    TextView textView = (TextView) xValues.get(i);
                    if(i >= list.size()) {
                        textView.setText("");
                        continue;
                    }
                    ViewUtil.setTextViewText(textView, list.get(i).getClientMAC());
                }
                int maxY = bean.getMaxY();
                bean.getMaxValue();
                List<BarEntry> entryList = bean.getBarEntryList();
                updateChart(maxY, entryList);
            }else {
                // A single zero-height bar on a 0–100 scale draws an empty grid, and clearing the
                // marker data makes it show the no-data text.
                trendLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                for (int i = 0; i < xValues.size(); i++) {
                    ((TextView) xValues.get(i)).setText("");
                }
                ArrayList<BarEntry> entryList = new ArrayList<>();
                markerView.setDataBean(null);
                entryList.add(new BarEntry(0.0f, new float[]{0}));
                updateChart(100, entryList);
            }
        }else {
            bean = null;
            ArrayList<BarEntry> entryList = new ArrayList<>();
            markerView.setDataBean(null);
            entryList.add(new BarEntry(0.0f, new float[]{0}));
            updateChart(100, entryList);
        }
    }

    /**
     * Rescales the left axis to maxY, writes the four quarter labels, widens the left margin for
     * long numbers, then replaces the chart data with one orange bar set.
     */
    public final void updateChart(int maxY, List<BarEntry> entryList){
        // The four TextViews show exact quarters only if maxY divides by 4, so other values go
        // through ArithmeticUtil.scaleAndOffset first.
        if(maxY % 4 != 0){
            maxY = ArithmeticUtil.scaleAndOffset(maxY, 4, 1, 4);
        }
        // Integer quarter step: for maxY 40, step is 10 and the labels read 40, 30, 20 and 10 from
        // top to bottom.
        int step = maxY / 4;

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMaximum(maxY);
        String max = String.valueOf(maxY);
        yValue1.setText(max);
        yValue2.setText(String.valueOf(step*3));
        yValue3.setText(String.valueOf(step*2));
        yValue4.setText(String.valueOf(step));

        // Shift the chart right when the Y-axis labels need more room
        int len = max.length();
        // Two-digit labels fit the default margin; each extra digit adds 18, so a maximum of 1000
        // (four characters) gives a left margin of 36.
        FrameLayout chartLayout = (FrameLayout) findViewById(R.id.trend_chart_layout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) chartLayout.getLayoutParams();
        lp.leftMargin = Math.round(Math.max(len - 2, 0) * 18);
        chartLayout.setLayoutParams(lp);

        BarData data = new BarData();
        float barWidth = 0.3f;
        data.setBarWidth(barWidth);

        BarDataSet set = new BarDataSet(entryList, "Bar");
        set.setColors(OasisConstruct.getContext().getColor(R.color.oasis_color_FF8D41));
        set.setDrawValues(false);
        data.addDataSet(set);
        // Clearing before setData drops the previous data and highlight so the new set replaces
        // the old one instead of mixing with it.
        chart.clear();
        chart.setData(data);
        chart.invalidate();
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        if(bean == null || ArrayUtil.isEmpty(bean.getBeanList()) || index >= bean.getBeanList().size()){
            return "";
        }
        String client = bean.getBeanList().get(index).getClientMAC();
        return client != null ? client : "";
    }

}
