/*
 * Shows one top-five AP ranking, such as offline or restart counts, as a single-colour bar chart.
 * Five X name labels and four Y tick labels are TextViews kept outside the chart. bindData picks
 * one of three outcomes by request status: a no-data panel with icon and message, the chart with
 * names and bars, or a zero placeholder chart. updateChart derives a Y maximum split into four
 * ticks and replaces the chart data. The marker reads the bean's type to choose the count wording.
 */
package com.h3c.oasis.other.adapter.min_mode.health;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.h3c.oasis.other.domain.min_mode.ApEvent;
import com.h3c.oasis.other.domain.min_mode.health.ApOfflineRestartBean;
import com.h3c.oasis.other.ui.markview.BaseMarkerView;

import java.util.ArrayList;
import java.util.List;

import fenbevel.health.BaseHealthViewHolder;
import fenbevel.minmode.ArithmeticUtil;

/**
 * @description 健康与运行 - ap健康度 - ap离线top5、ap重启 top5
 */
public final class ApOfflineRestartViewHolder extends BaseHealthViewHolder{
    public FrameLayout chartLayout;
    public LinearLayout noDataLayout;
    public BarChart chart;
    public BaseMarkerView<ApOfflineRestartBean> markerView;

    /**
     * yLabel1 receives the Y maximum and yLabel4 one quarter of it; xLabels holds five name slots
     * in bar order.
     */
    public TextView yLabel1, yLabel2, yLabel3, yLabel4;
    public ArrayList<TextView> xLabels;
    public ImageView descImage;
    public TextView descText;

    public ApOfflineRestartViewHolder(View parent) {
        super(parent);
    }

    @Override
    public final void bindData(Object object) {
        if (object instanceof ApOfflineRestartBean) {
            ApOfflineRestartBean bean = (ApOfflineRestartBean) object;
            List<ApEvent> apEventList = bean.getBeanList();
            // Statuses 1 and 2 use the real list. An empty list swaps the chart for the no-data
            // panel: status 2 shows the orange icon and fail reason (default oasis_get_failure),
            // and status 1 shows the bean's no-data description.
            if (bean.getRequestStatus() == 1
                    || bean.getRequestStatus() == 2) {
                if (ArrayUtil.isEmpty(bean.getBeanList())) {
                    chartLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    if (bean.getRequestStatus() == 2) {
                        descImage.setImageResource(R.mipmap.tan_hao_bg_orange_img);
                        ViewUtil.setTextViewText(descText, bean.getFailReason(), R.string.oasis_get_failure);
                    } else {
                        descImage.setImageResource(R.mipmap.find_ap_self_img);
                        descText.setText(bean.getNoDataDesc());
                    }
                } else {
                    chartLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);

                    markerView.setDataBean(bean);

                    // Labels are filled by index; slots past the end of the list are blanked, and
                    // list entries past the fifth get no label.
                    for (int i = 0; i < xLabels.size(); i++) {
                        TextView textView = xLabels.get(i);
                        if (i >= apEventList.size()) {
                            textView.setText("");
                        } else {
                            ViewUtil.setTextViewText(textView, apEventList.get(i).getApName());
                        }
                    }

                    int maxY = bean.getMaxY();
                    float maxValue = bean.getMaxValue();

                    // Only maxY drives the scaling; the bars come from the bean's prebuilt entry
                    // list.
                    updateChart(maxY, bean.getBarEntryList());
                }
            } else {
                // Any other status draws one zero stacked entry with maximum 100. The visibility
                // of the chart and no-data panel stays as the last bind left it, and so do the X
                // labels.
                List<BarEntry> barEntries = new ArrayList();
                barEntries.add(new BarEntry(0, new float[] {0, 0, 0}));
                markerView.setDataBean(null);
                //设置空数据
                updateChart(100, barEntries);
            }
        } else {
            //设置空数据
            List<BarEntry> barEntries = new ArrayList();
            barEntries.add(new BarEntry(0, new float[] {0, 0, 0}));
            markerView.setDataBean(null);
            updateChart(100, barEntries);
        }
    }

    @Override
    public final void initView() {
        yLabel1 = findViewById(R.id.trend_y_value_1);
        yLabel2 = findViewById(R.id.trend_y_value_2);
        yLabel3 = findViewById(R.id.trend_y_value_3);
        yLabel4 = findViewById(R.id.trend_y_value_4);

        chart = findViewById(R.id.trend_chart);

        // Same setup as the health trend chart: touch on for the marker, no zoom, and axis labels
        // hidden because the TextViews carry them.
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
        xAxis.setLabelCount(5);

        xAxis.setDrawLabels(false);
        // Five bar slots; updateChart never changes this, so the X range stays 0..5.
        xAxis.setAxisMaximum(5);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        markerView = new BaseMarkerView<ApOfflineRestartBean>(itemView.getContext()) {
            @Override
            public final void onMarkRefreshContent(final int index, final TextView titleText, final TextView leftText, final TextView rightText) {
                // With no bean or an empty list, only the no-data title is shown.
                if (dataBean == null || ArrayUtil.isEmpty(dataBean.getBeanList())) {
                    titleText.setText(R.string.device_monitor_temporary_no_data);
                    leftText.setVisibility(View.GONE);
                    rightText.setVisibility(View.GONE);
                } else {
                    try {
                        // Here titleText carries the AP name line and leftText the count line,
                        // while rightText stays hidden.
                        ApEvent apEvent = dataBean.getBeanList().get(index);
                        titleText.setVisibility(View.VISIBLE);
                        leftText.setVisibility(View.VISIBLE);
                        rightText.setVisibility(View.GONE);

                        String leftStr = getString(R.string.ap_name_tool) + (TextUtils.isEmpty(apEvent.getApName()) ? "" : apEvent.getApName());
                        String rightStr = "";
                        // getType is compared with string resource ids. The offline and restart
                        // types get their own prefix with unit_ci, the two CLM types a client
                        // prefix with unit_ge, and any other type leaves the count line empty.
                        if (dataBean.getType() == R.string.oasis_ap_offline_top5) {
                            rightStr = getString(R.string.oasis_offline_colon)
                                    + apEvent.getCount()
                                    + getString(R.string.unit_ci);
                        } else if (dataBean.getType() == R.string.oasis_ap_restart_top5) {
                            rightStr = getString(R.string.oasis_restart_colon)
                                    + apEvent.getCount()
                                    + getString(R.string.unit_ci);
                        } else if (dataBean.getType() == R.string.oasis_ap_24_CLM_top5 || dataBean.getType() == R.string.oasis_ap_5_CLM_top5) {
                            rightStr = getString(R.string.new_home_client_colon)
                                    + apEvent.getCount()
                                    + getString(R.string.unit_ge);
                        }
                        titleText.setText(leftStr);
                        leftText.setText(rightStr);
                    } catch (Exception e) {

                    }
                }
            }
        };
        markerView.setChartView(chart);
        chart.setMarker(markerView);

        // Insertion order fixes label order: trend_x_value_1 is the slot for the first list entry.
        xLabels = new ArrayList<>();
        xLabels.add((TextView) findViewById(R.id.trend_x_value_1));
        xLabels.add((TextView) findViewById(R.id.trend_x_value_2));
        xLabels.add((TextView) findViewById(R.id.trend_x_value_3));
        xLabels.add((TextView) findViewById(R.id.trend_x_value_4));
        xLabels.add((TextView) findViewById(R.id.trend_x_value_5));

        chartLayout = findViewById(R.id.trend_layout);
        noDataLayout = findViewById(R.id.request_success_no_data_layout);
        descImage = findViewById(R.id.desc_image_view);
        descText = findViewById(R.id.desc_text_view);
    }

    /**
     * A maxY already divisible by 4 is kept; otherwise ArithmeticUtil.scaleAndOffset(maxY, 4, 1,
     * 4) supplies the maximum. width is a quarter of it by integer division. For example, maxY 100
     * gives 100, 75, 50 and 25 on yLabel1..4. maxY 0 passes the check and gives a zero axis
     * maximum with all-zero labels.
     */
    public final void updateChart(int maxY, List<BarEntry> barEntries) {
        int maxYAxis = maxY;
        if (maxY % 4 != 0) {
            maxYAxis = ArithmeticUtil.scaleAndOffset(maxY, 4, 1, 4);
        }
        int width = maxYAxis / 4;
        chart.getAxisLeft().setAxisMaximum(maxYAxis);
        final String maxYStr = maxYAxis + "";
        //Y坐标刻度
        yLabel1.setText(maxYStr);
        yLabel2.setText(String.valueOf(width * 3));
        yLabel3.setText(String.valueOf(width * 2));
        yLabel4.setText(String.valueOf(width));
        int length = maxYStr.length();
        //控制y值
        FrameLayout frameLayout = findViewById(R.id.trend_chart_layout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.leftMargin = length > 2 ? Math.round((length - 2) * 18) : 0;

        BarData data = new BarData();
        // Bars are narrower than in the trend chart and use one colour, so all segments of a
        // stacked entry share it.
        float barWidth = 0.3f;
        BarDataSet set = new BarDataSet(barEntries, "Bar");
        set.setColors(OasisConstruct.getContext().getColor(R.color.oasis_color_FF8D41));
        set.setDrawValues(false);
        data.addDataSet(set);
        data.setBarWidth(barWidth);

        // Old data is cleared before the new set is applied and redrawn.
        chart.clear();
        chart.setData(data);
        chart.invalidate();
    }

}
