/*
 * Shows the health page for one shop in light mode: a score header, five device status lines,
 * trend and bar charts, and several AP and client top lists. Opening the page or pulling to
 * refresh starts a chain: shop info, then the health score, then loadShopData sends the statistic
 * requests, while a score also triggers the device online-rate request and its four follow-ups.
 * Replies come back through the view callbacks here or through observer objects that are given
 * this fragment. onRequestDone counts replies down in pendingResponseCount before it ends the
 * refresh or hides the loading view. The shop itself arrives as a sticky MinModeHealthMessage.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_manage.impl.DeviceListFragment;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.DeviceMonitorFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeHealthFragmentView;
import com.h3c.oasis.other.activity.fragment.shop_manage.card_view.CardViewListener;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterApEvent;
import com.h3c.oasis.other.adapter.min_mode.AdapterClientEvent;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.device_manage.DeviceManageMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceMonitorMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeHealthMessage;
import com.h3c.oasis.other.domain.min_mode.RequestCurrentClientBriefInfo;
import com.h3c.oasis.other.domain.min_mode.RequestHistoryClientCount;
import com.h3c.oasis.other.domain.min_mode.ResponseHistoryApScore;
import com.h3c.oasis.other.domain.min_mode.ResponseStaUpUsedTime;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.ClientHealthPointBean;
import com.h3c.oasis.other.domain.trend.CountPointBean;
import com.h3c.oasis.other.domain.trend.TendClientBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeHealthFragmentPresenter;
import com.h3c.oasis.other.ui.ShopHealthView;
import com.h3c.oasis.other.ui.markview.BaseMarkerView;
import com.h3c.oasis.other.ui.markview.ShopManageClientMarkerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fenbevel.devicemonitor2.ChartEntryUtils;
import fenbevel.min_mode.format.IntBuilderUtil;
import fenbevel.minmode.ArithmeticUtil;
import fenbevel.minmode.DeviceRunInfoCard;
import fenbevel.minmode.HealthClientCountObserver;
import fenbevel.minmode.HealthUniqueClientCountObserver;
import fenbevel.minmode.HealthClientTotalObserver;
import fenbevel.minmode.HealthDataObserver;
import fenbevel.minmode.HealthEventsObserver;
import fenbevel.minmode.HealthRebootEventsObserver;
import fenbevel.minmode.HealthScoreHistoryObserver;
import fenbevel.minmode.HealthStatusObserver;
import fenbevel.minmode.NonScrollLayoutManager;
import fenbevel.minmode.NonScrollLinearLayoutManager;
import fenbevel.minmode.NonScrollLinearLayoutManager2;
import fenbevel.minmode.NonScrollLinearLayoutManager3;
import fenbevel.minmode.NonScrollLinearLayoutManager4;
import fenbevel.minmode.RadioInfoObserver;
import fenbevel.minmode.SecondRadioInfoObserver;
import fenbevel.minmode2.MinModeHealthPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 轻模式的健康页面
 */
public class MinModeHealthFragment extends BaseStacksFragment<IMinModeHealthFragmentPresenter, OtherStacksActivity>
        implements IMinModeHealthFragmentView, View.OnClickListener,
        OnRefreshListener, CardViewListener {

    /**
     * Base offset in calculateMaxCount; because it is 0, the thresholds there read as 90 and 10
     * and the floor result is 10.
     */
    public static final int DEFAULT_COUNT = 0;

    public ImageView backView;
    public ImageView operateImageView;
    public FrameLayout contentLayout;
    public LinearLayout nothingLayout;
    public FrameLayout dataLayout;
    /**
     * Shop the page reports on; assigned from the sticky MinModeHealthMessage and read by initView
     * and by every request, so it has to be set before the view is built. getShopInfoByIdSuccess
     * writes the fetched name back into it.
     */
    public ShopBean shopBean;
    /**
     * The marker views hold the reply bean given to setDataBean, and each onMarkRefreshContent
     * reads an entry at the highlighted index; a null bean makes them show the no-data text.
     */
    public ShopManageClientMarkerView staUpUsedTimeMarkerView;
    public LineChart clientLinkTrendChart;
    public BaseMarkerView<TrendCountBean> clientLinkMarkerView;
    public BarChart clientHealthTrendChart;
    public BaseMarkerView<TrendClientHealthBean> clientHealthMarkerView;
    /**
     * Turned transparent once a score arrives so the score background image shows behind the
     * title.
     */
    public LinearLayout titleLayout;

    /**
     * 记录正在等待处理的接口数量
     */
    public int pendingResponseCount;

    public SmartRefreshLayout refreshLayout;
    public ClassicsHeader classicsHeader;
    /**
     * True from onRefresh until a finish path clears it; decides whether a finished load calls
     * refreshLayout.finishRefresh or hideLoadingView.
     */
    public boolean refreshing;
    public ImageView topBgImageView;

    /**
     * 接口返回值的自动重试次数
     */
    public int onlineRateRetryCount;
    /**
     * Retry counters for the four follow-up device requests; each success resets its own counter
     * to 0, and each failure handler decides from it whether to stop. onlineRateRetryCount, above,
     * starts at 1 when a score arrives.
     */
    public int upgradeRetryCount;
    public int runTimeRetryCount;
    public int alarmCountRetryCount;
    public int systemUseRateRetryCount;

    /**
     * The five status lines below all receive the same placeholder and then the same status
     * sentence, and four of them are later overwritten by their own follow-up replies.
     */
    public ShopHealthView shopHealthView;
    public TextView titleView;
    public TextView deviceOnlineRateView;
    public TextView deviceVersionView;
    public TextView runTimeView;
    public TextView alarmCountView;
    public TextView systemUseRateView;
    /**
     * Last successful score reply; its switchStatus, read here and in loadShopData, picks the
     * client health bar chart when it is 1 and the client link line chart otherwise. It keeps its
     * previous value when a refresh's score request fails.
     */
    public ShopHealthBean shopHealthBean;
    public BarChart apHealthChart;
    public BaseMarkerView<List<ResponseHistoryApScore>> apHealthMarkerView;

    /**
     * 加载店铺数据前的步骤计数
     * <p>
     * 0：加载完毕
     * 1：已获取店铺信息
     */
    public int shopInfoStep;

    public RecyclerView offlineRecyclerView;
    public AdapterApEvent offlineAdapter;
    public LinearLayout offlineNothingLayout;
    public LinearLayout offlineTopLayout;
    public RecyclerView restartRecyclerView;
    public AdapterApEvent restartAdapter;
    public LinearLayout restartNothingLayout;
    public LinearLayout restartTopLayout;
    /**
     * Card built in code and added to card_view_client_info; it reports taps back through
     * onCardViewEvent and is fed the shop's device list and per-device run info.
     */
    public DeviceRunInfoCard deviceRunInfoCard;
    public TextView tooManyTitleView;
    public RecyclerView tooManyRecyclerView;
    public AdapterApEvent tooManyAdapter;
    public LinearLayout tooManyNothingLayout;
    public LinearLayout tooManyTopLayout;
    public RecyclerView tooMany5RecyclerView;
    public AdapterApEvent tooMany5Adapter;
    public LinearLayout tooMany5NothingLayout;
    public LinearLayout tooMany5TopLayout;
    public RecyclerView abnormalRecyclerView;
    public AdapterClientEvent abnormalAdapter;
    public LinearLayout abnormalNothingLayout;
    public LinearLayout abnormalTopLayout;
    public TextView abnormalTitleView;
    public TextView cumulativeNumberView;
    public TextView peakTerminalsView;
    public TextView currentTerminalsView;
    public TextView clientLinkMaxView;
    public TextView clientHealthMaxView;
    /**
     * Only one of these two layouts is visible at a time, chosen from switchStatus in
     * getShopHealthScoreSuccess.
     */
    public FrameLayout clientLinkTrendLayout;
    public FrameLayout clientHealthTrendLayout;
    public TextView trendTitleView;
    public ImageView staUpUsedTimeDescImageView;
    public TextView staUpUsedTimedescTextView;
    public TextView layoutNameView;
    public BarChart staUpUsedTimeChart;

    /**
     * 初始化Ap健康度图表的各种配置
     */
    public final void initApHealthChart() {
        // The chart sits inside an included card, so it is looked up from that card's root;
        // client_detail_chart is also the id used inside the sta-up card.
        View cardView = findViewById(R.id.card_view_ap_health);
        apHealthChart = cardView.findViewById(R.id.client_detail_chart);
        apHealthChart.setBackgroundColor(Color.WHITE);
        apHealthChart.setDrawGridBackground(false);
        apHealthChart.setDrawBarShadow(false);
        apHealthChart.setHighlightFullBarEnabled(false);
        apHealthChart.setDrawBorders(false);
        apHealthChart.getDescription().setEnabled(false);
        apHealthChart.setTouchEnabled(true);
        apHealthChart.setScaleEnabled(false);
        apHealthChart.getLegend().setEnabled(false);

        XAxis xAxis = apHealthChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setLabelCount(7);
        xAxis.setTextSize(7f);
        xAxis.setDrawAxisLine(false);
        //根据横坐标点的数量创建填充用的空时间数据
        String[] entryTime = {""};
        // Placeholder formatter over a one-element array that maps bar index to label and falls
        // back to an empty label past the end; drawApHealthBars replaces it with one over real
        // times.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated to an int index, so 0.7 reads label 0.
                int index = (int) value;
                if (index < entryTime.length) {
                    return entryTime[index];
                } else {
                    return "";
                }
            }
        });
        xAxis.setGranularity(1f);

        // The right axis is given 0 to 100 and disabled; the left axis carries the dashed grid and
        // later the range drawApHealthBars computes.
        YAxis yLeft = apHealthChart.getAxisRight();
        yLeft.setAxisMaximum(100f);
        yLeft.setAxisMinimum(0f);
        yLeft.setEnabled(false);

        YAxis yRight = apHealthChart.getAxisLeft();
        yRight.enableGridDashedLine(10f, 10f, 0f);
        yRight.setAxisMaximum(100f);
        yRight.setAxisMinimum(0f);

        List<IBarDataSet> barDataSets = new ArrayList<>();
        List<BarEntry> barEntryList = new ArrayList<>();
        //空列表可能无法展示坐标轴
        barEntryList.add(new BarEntry(0f, 0f));
        // One zero bar is added because the empty-list comment above says an empty set may not
        // show the axes.
        BarDataSet barDataSet = new BarDataSet(barEntryList, "");
        barDataSet.setDrawValues(false);
        barDataSets.add(barDataSet);
        BarData barData = new BarData(barDataSets);
        barData.setBarWidth(0.5f);
        apHealthChart.setData(barData);

        // Marker text for a highlighted day: the date as MM-dd, then the good and normal counts on
        // one line and the bad count on the next. Any lookup or format failure is swallowed,
        // leaving whatever text the marker held before.
        apHealthMarkerView = new BaseMarkerView<List<ResponseHistoryApScore>>(mActivity) {
            @Override
            public final void onMarkRefreshContent(int pos, TextView timeView, TextView secondInfoView, TextView thirdInfoView) {
                if (dataBean == null || ArrayUtil.isEmpty(dataBean)) {
                    timeView.setText(R.string.device_monitor_temporary_no_data);
                    secondInfoView.setVisibility(View.GONE);
                    thirdInfoView.setVisibility(View.GONE);
                    return;
                }
                try {
                    // pos is used directly as the list index, matching the x value each bar
                    // receives in drawApHealthBars.
                    ResponseHistoryApScore entryValue = dataBean.get(pos);
                    ViewUtil.setTextViewText(timeView, TimeUtil2.transUtcTimeToZoneTime(entryValue.getTime(), "MM-dd"));
                    secondInfoView.setVisibility(View.VISIBLE);
                    thirdInfoView.setVisibility(View.VISIBLE);

                    String services = getString(R.string.oasis_client_health_status_colon_1) +
                            entryValue.getGood() + "     ";
                    services += getString(R.string.oasis_client_health_status_colon_2) +
                            entryValue.getNormal();
                    String connectionHealth = getString(R.string.oasis_client_health_status_colon_3) +
                            entryValue.getBad();

                    secondInfoView.setText(services);
                    thirdInfoView.setText(connectionHealth);
                } catch (Exception ignored) {
                }
            }
        };

        apHealthMarkerView.setChartView(apHealthChart);

        apHealthChart.setMarker(apHealthMarkerView);

        // One empty score entry is drawn at start so the chart shows axes and a single zero stack;
        // its unparsable counts become 0 in drawApHealthBars, and the null marker bean makes a tap
        // show the no-data text.
        List<ResponseHistoryApScore> tempList = new ArrayList<>();
        tempList.add(new ResponseHistoryApScore());
        apHealthMarkerView.setDataBean(null);
        drawApHealthBars(apHealthChart, tempList);
    }


    /**
     * Redraws the AP health chart as stacked bars, one per entry at x equal to its index. Each
     * count is parsed from its string and falls back to 0 on any failure, and the largest single
     * count goes through calculateMaxCount to set the left axis top. Example: entries with good
     * "12", bad "x", normal "3" and good "40", bad "5", normal "1" give stacks [12, 0, 3] and [40,
     * 5, 1] and rightMax 40.
     */
    public final void drawApHealthBars(BarChart apHealthChart, List<ResponseHistoryApScore> tempList) {
        XAxis xAxis = apHealthChart.getXAxis();
        List<String> timeList = new ArrayList<>();
        for (int i = 0; i < tempList.size(); i++) {
            // Axis labels use MM-dd HH:mm, while the marker shows only MM-dd for the same entry.
            timeList.add(TimeUtil2.transUtcTimeToZoneTime(tempList.get(i).getTime(), "MM-dd HH:mm"));
        }
        final List<String> entryTime = timeList;
        xAxis.setLabelCount(5);
        // The formatter keeps its own reference to this list, so every draw installs a fresh
        // formatter over its own labels.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index < entryTime.size()) {
                    return entryTime.get(index);
                } else {
                    return "";
                }
            }
        });
        //使用较大值个位数为0确定坐标轴长度
        int rightMax = 0;
        List<BarEntry> barEntryList = new ArrayList<>();
        for (int i = 0; i < tempList.size(); i++) {
            int good = 0;
            int notGood = 0;
            int normal = 0;
            try {
                good = Integer.parseInt(tempList.get(i).getGood());
            } catch (Exception ignored) {
            }

            try {
                notGood = Integer.parseInt(tempList.get(i).getBad());
            } catch (Exception ignored) {
            }

            try {
                normal = Integer.parseInt(tempList.get(i).getNormal());
            } catch (Exception ignored) {
            }
            //计算出当前的最大值，用于适配坐标轴值
            rightMax = Math.max(rightMax, good);
            rightMax = Math.max(rightMax, notGood);
            rightMax = Math.max(rightMax, normal);
            // Stack values are ordered good, bad, normal; the three colours set below follow that
            // order, while the marker text lists good, normal, bad.
            barEntryList.add(new BarEntry(i, new float[]{good, notGood, normal}));
        }
        // The axis top is derived from the largest single count across good, bad and normal of all
        // entries.
        final int max = calculateMaxCount(rightMax);
        YAxis yLeft = apHealthChart.getAxisLeft();
        yLeft.enableGridDashedLine(10f, 10f, 0f);
        yLeft.setAxisMaximum(max);
        yLeft.setAxisMinimum(0f);
        yLeft.setLabelCount(5);
        BarData barData = new BarData();
        barData.setBarWidth(0.4f);
        BarDataSet barDataSet = new BarDataSet(barEntryList, "Bar");
        barDataSet.setColors(getColor(R.color.oasis_color_FF8D41), getColor(R.color.oasis_color_3983F1),
                getColor(R.color.oasis_color_57AF84));
        barDataSet.setDrawValues(false);
        barData.addDataSet(barDataSet);
        // clear() drops the previous data before the new BarData is set, and invalidate() forces
        // the redraw.
        apHealthChart.clear();
        apHealthChart.setData(barData);
        apHealthChart.invalidate();
    }

    /**
     * 初始化趋势图各种配置
     */
    public final void initTrendCharts() {
        // Both trend charts draw no axis labels and a fixed five-line dashed grid; their top value
        // is written into clientLinkMaxView and clientHealthMaxView, which the draw methods keep
        // in step with the axis.
        trendTitleView = findViewById(R.id.module_title_view);
        clientLinkTrendLayout = findViewById(R.id.client_link_trend_layout);
        clientHealthTrendLayout = findViewById(R.id.client_health_trend_layout);
        clientLinkMaxView = findViewById(R.id.client_link_trend_max_value);
        clientHealthMaxView = findViewById(R.id.client_health_trend_max_value);
        clientLinkTrendChart = findViewById(R.id.client_link_trend_chart);
        clientLinkTrendChart.setTouchEnabled(true);
        clientLinkTrendChart.setScaleEnabled(false);
        YAxis yLeft = clientLinkTrendChart.getAxisRight();
        yLeft.setEnabled(false);
        YAxis yRight = clientLinkTrendChart.getAxisLeft();
        yRight.setEnabled(true);
        yRight.setDrawAxisLine(false);
        yRight.setDrawLabels(false);
        // setLabelCount(5, true) forces exactly five evenly spaced grid lines between 0 and the
        // axis maximum.
        yRight.setLabelCount(5, true);
        yRight.setDrawGridLines(true);
        yRight.setGridLineWidth(0.4f);
        yRight.setGridColor(getColor(R.color.oasis_color_df));
        yRight.enableGridDashedLine(5, 3, 0f);
        yRight.setDrawZeroLine(false);
        yRight.setAxisMaximum(100);
        yRight.setAxisMinimum(0);
        XAxis xAxis = clientLinkTrendChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // 287 is only the starting x ceiling; drawClientLinkTrend sets it again from each reply,
        // using 287 when the reply's maxX is not positive.
        xAxis.setAxisMaximum(287);
        Legend legend = clientLinkTrendChart.getLegend();
        legend.setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        clientLinkTrendChart.setDescription(description);

        // Link trend marker: shows the point's time and client count, adding the unit string only
        // when CommonConstants.isEnglishVersion() is false. The cast to CountPointBean expects the
        // bean's entry list to hold that type; a failed cast or index is swallowed.
        clientLinkMarkerView = new BaseMarkerView<TrendCountBean>(mActivity) {
            @Override
            public final void onMarkRefreshContent(int pos, TextView timeView,
                                                   TextView secondInfoView,
                                                   TextView thirdInfoView) {
                if (dataBean == null || ArrayUtil.isEmpty(dataBean.getEntryList())) {
                    timeView.setText(R.string.device_monitor_temporary_no_data);
                    secondInfoView.setVisibility(View.GONE);
                    thirdInfoView.setVisibility(View.GONE);
                    return;
                }
                try {
                    int markerIndex = pos;
                    CountPointBean countPointBean = (CountPointBean) dataBean.getEntryList().get(markerIndex);
                    ViewUtil.setTextViewText(timeView, countPointBean.getTime());
                    secondInfoView.setVisibility(View.VISIBLE);
                    secondInfoView.setText(getString(R.string.client_monitor_client_amount) +
                            countPointBean.getCount() + (CommonConstants.isEnglishVersion() ? "" :
                            getString(R.string.unit_ge)));
                    thirdInfoView.setVisibility(View.GONE);
                } catch (Exception ignored) {
                }
            }
        };

        clientLinkMarkerView.setChartView(clientLinkTrendChart);

        clientLinkTrendChart.setMarker(clientLinkMarkerView);

        clientHealthTrendChart = findViewById(R.id.client_health_trend_chart);//终端健康度柱状图
        clientHealthTrendChart.setTouchEnabled(true);
        clientHealthTrendChart.setScaleEnabled(false);
        Description description_1 = clientHealthTrendChart.getDescription();
        description_1.setEnabled(false);
        clientHealthTrendChart.setMaxVisibleValueCount(40);
        clientHealthTrendChart.setPinchZoom(false);
        clientHealthTrendChart.setDrawGridBackground(false);
        clientHealthTrendChart.setDrawBarShadow(false);
        clientHealthTrendChart.setDrawValueAboveBar(false);
        clientHealthTrendChart.setHighlightFullBarEnabled(false);
        YAxis yLeft_1 = clientHealthTrendChart.getAxisRight();
        yLeft_1.setEnabled(false);
        YAxis yRight_1 = clientHealthTrendChart.getAxisLeft();
        yRight_1.setDrawLabels(false);
        yRight_1.setLabelCount(5, true);
        yRight_1.setDrawAxisLine(false);
        yRight_1.setAxisMaximum(100f);
        yRight_1.setAxisMinimum(0);
        yRight_1.setDrawGridLines(true);
        yRight_1.setGridLineWidth(0.4f);
        yRight_1.setGridColor(getColor(R.color.oasis_color_df));
        yRight_1.enableGridDashedLine(5, 3, 0f);
        XAxis xAxis_1 = clientHealthTrendChart.getXAxis();
        xAxis_1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis_1.setDrawAxisLine(false);
        xAxis_1.setDrawGridLines(false);
        xAxis_1.setLabelCount(12);
        xAxis_1.setDrawLabels(false);
        xAxis_1.setAxisMaximum(287f);
        Legend l = clientHealthTrendChart.getLegend();
        l.setEnabled(false);
        // animateX runs once here at setup; drawClientHealthTrend does not animate, unlike
        // drawClientLinkTrend.
        clientHealthTrendChart.animateX(500);

        // Health trend marker: good and normal counts on one line, bad and free on the other, read
        // from the ClientHealthPointBean at the highlighted index of getBeanList().
        clientHealthMarkerView = new BaseMarkerView<TrendClientHealthBean>(mActivity) {
            @Override
            public final void onMarkRefreshContent(int pos, TextView timeView,
                                                   TextView secondInfoView,
                                                   TextView thirdInfoView) {
                if (dataBean == null || ArrayUtil.isEmpty(dataBean.getBeanList())) {
                    timeView.setText(R.string.device_monitor_temporary_no_data);
                    secondInfoView.setVisibility(View.GONE);
                    thirdInfoView.setVisibility(View.GONE);
                    return;
                }
                try {
                    int markerIndex = pos;
                    ClientHealthPointBean pointBean = dataBean.getBeanList().get(markerIndex);
                    ViewUtil.setTextViewText(timeView, pointBean.getTime());
                    secondInfoView.setVisibility(View.VISIBLE);
                    thirdInfoView.setVisibility(View.VISIBLE);

                    String services = getString(R.string.oasis_client_health_status_colon_1) +
                            pointBean.getGood() + "     ";
                    services += getString(R.string.oasis_client_health_status_colon_2) +
                            pointBean.getNormal();
                    String connectionHealth = getString(R.string.oasis_client_health_status_colon_3) +
                            pointBean.getBad() + "     ";
                    connectionHealth += getString(R.string.oasis_client_health_status_colon_4) +
                            pointBean.getFree();
                    secondInfoView.setText(services);
                    thirdInfoView.setText(connectionHealth);
                } catch (Exception ignored) {
                }
            }

        };
        clientHealthMarkerView.setChartView(clientHealthTrendChart);
        clientHealthTrendChart.setMarker(clientHealthMarkerView);

        // Both charts start with a single zero point, a null marker bean and a top of 100, so they
        // render an empty grid until a reply arrives; the failure handlers draw the same
        // placeholder.
        List<Entry> linkList = new ArrayList<>();
        linkList.add(new Entry(0, 0));
        clientLinkMarkerView.setDataBean(null);
        drawClientLinkTrend(100, 287, linkList);

        List<BarEntry> healthList = new ArrayList<>();
        healthList.add(new BarEntry(0, new float[]{0, 0, 0, 0}));
        clientHealthMarkerView.setDataBean(null);
        drawClientHealthTrend(100, 100, 287, healthList);
    }


    /**
     * Builds the average terminal time-consumption card; every view here is looked up from the
     * card's root because the card layout shares ids such as client_detail_chart with the AP
     * health card. dataLayout, contentLayout and nothingLayout therefore belong to this card only.
     */
    public final void initStaUpUsedTimeChart() {
        View staUpUSedTimeCardView = findViewById(R.id.sta_up_used_time_layout);
        staUpUsedTimeChart = staUpUSedTimeCardView.findViewById(R.id.client_detail_chart);
        staUpUsedTimeDescImageView = staUpUSedTimeCardView.findViewById(R.id.desc_image_view);
        staUpUsedTimedescTextView = staUpUSedTimeCardView.findViewById(R.id.desc_text_view);
        layoutNameView = staUpUSedTimeCardView.findViewById(R.id.layout_name);
        dataLayout = staUpUSedTimeCardView.findViewById(R.id.data_layout);
        contentLayout = staUpUSedTimeCardView.findViewById(R.id.content_layout);
        nothingLayout = staUpUSedTimeCardView.findViewById(R.id.nothing_layout);

        staUpUsedTimeMarkerView = new ShopManageClientMarkerView(mActivity);

        layoutNameView.setText(R.string.average_terminal_time_consumption);

        BarChart barChart = staUpUsedTimeChart;
        barChart.setBackgroundColor(Color.WHITE);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setHighlightFullBarEnabled(false);
        barChart.setDrawBorders(false);
        barChart.getDescription().setEnabled(false);
        barChart.setTouchEnabled(true);
        barChart.setScaleEnabled(false);
        barChart.getLegend().setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setLabelCount(7);
        xAxis.setTextSize(10f);
        xAxis.setDrawAxisLine(false);
        //根据横坐标点的数量创建填充用的空时间数据
        String[] entryTime = {""};
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index < entryTime.length) {
                    return entryTime[index];
                } else {
                    return "";
                }
            }
        });
        // The marker gets a copy of the placeholder labels; drawStaUpUsedTime later hands it the
        // real label list so marker and axis index the same days.
        staUpUsedTimeMarkerView.setEntryList(Arrays.asList(entryTime.clone()));
        xAxis.setGranularity(1f);

        YAxis yLeft = barChart.getAxisRight();
        yLeft.setAxisMaximum(100f);
        yLeft.setAxisMinimum(0f);
        yLeft.setEnabled(false);

        YAxis yRight = barChart.getAxisLeft();
        yRight.enableGridDashedLine(10f, 10f, 0f);
        yRight.setAxisMaximum(100f);
        yRight.setAxisMinimum(0f);

        List<IBarDataSet> barDataSets = new ArrayList<>();
        List<BarEntry> barEntryList = new ArrayList<>();
        //空列表可能无法展示坐标轴
        barEntryList.add(new BarEntry(0f, 0f));
        BarDataSet barDataSet = new BarDataSet(barEntryList, "");
        barDataSet.setDrawValues(false);
        barDataSets.add(barDataSet);
        BarData barData = new BarData(barDataSets);
        barData.setBarWidth(0.5f);
        barChart.setData(barData);

        staUpUsedTimeMarkerView.setChartView(barChart);

        barChart.setMarker(staUpUsedTimeMarkerView);
    }

    /**
     * 绘制终端接入耗时柱状图
     *
     * @param list 数据源
     */
    public final void drawStaUpUsedTime(List<ResponseStaUpUsedTime> list) {
        // Draws two grouped bars per day, AET and AuET, each parsed from its string with 0 on
        // failure. The same label list feeds both the axis formatter and the marker. The largest
        // of all values sets the left axis top through calculateMaxCount.
        XAxis xAxis = staUpUsedTimeChart.getXAxis();
        final List<String> timeList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            timeList.add(TimeUtil2.transUtcTimeToZoneTime(list.get(i).getTime(), "MM-dd"));
        }
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index < timeList.size()) {
                    return timeList.get(index);
                } else {
                    return "";
                }
            }
        });
        staUpUsedTimeMarkerView.setEntryList(timeList);
        List<BarEntry> aetList = new ArrayList<>();
        List<BarEntry> auetList = new ArrayList<>();
        int max = 0;
        for (int i = 0; i < list.size(); i++) {
            int aetValue = 0;
            int auetValue = 0;
            try {
                aetValue = Integer.parseInt(list.get(i).getAET());
            } catch (Exception ignored) {
            }
            try {
                auetValue = Integer.parseInt(list.get(i).getAuET());
            } catch (Exception ignored) {
            }
            // Example: AET "120" with AuET "80" on one day and "95" with "130" on the next give
            // max 130.
            aetList.add(new BarEntry(i, aetValue));
            auetList.add(new BarEntry(i, auetValue));
            max = Math.max(max, Math.max(aetValue, auetValue));
        }
        BarDataSet aetDataSet = new BarDataSet(aetList, "");
        BarDataSet auetDataSet = new BarDataSet(auetList, "");
        aetDataSet.setDrawValues(false);
        aetDataSet.setColor(getColor(R.color.colorPrimary));
        auetDataSet.setDrawValues(false);
        auetDataSet.setColor(getColor(R.color.find_ap_sequence_color));
        int rightMax = calculateMaxCount(max);
        YAxis yLeft = staUpUsedTimeChart.getAxisLeft();
        yLeft.enableGridDashedLine(10f, 10f, 0f);
        yLeft.setAxisMaximum(rightMax);
        yLeft.setAxisMinimum(0f);
        yLeft.setLabelCount(5);
        // The bar width has to be set before groupBars, since the group layout is computed from
        // it.
        BarData barData = new BarData(aetDataSet, auetDataSet);
        barData.setBarWidth(0.3f);
        staUpUsedTimeChart.setData(barData);
        // groupBars(-0.5, 0.4, 0) places the groups: with two sets of width 0.3 and no bar space
        // each group spans 0.4 + 2 × 0.3 = 1.0 x unit, so group i runs from i − 0.5 to i + 0.5 and
        // stays centred on label i.
        staUpUsedTimeChart.groupBars(-0.5f, 0.4f, 0f);
        staUpUsedTimeChart.invalidate();
    }

    /**
     * 计算线状图或柱状图的最大值
     * 设置最大值的方法为count为10的倍数，并且设置count最后一位为0
     *
     * @param originMax 数据中的最大值
     * @return 操作后的值
     */
    public int calculateMaxCount(int originMax) {
        // Picks a step by the size of originMax and passes originMax, the step, 1 and the step
        // again to ArithmeticUtil.scaleAndOffset: step 1000 from 9900 up, 100 from 900 up, and 10
        // from 10 up, where the 90 and 10 branches pass identical values. Below 10, including 0
        // and negatives, the result is a fixed 10. Example: 950 takes the 100 branch; 5 returns
        // 10.
        int rightMax;
        if (originMax >= 9900) {
            rightMax = ArithmeticUtil.scaleAndOffset(originMax, 1000, 1, 1000);
        } else if (originMax >= 900) {
            rightMax = ArithmeticUtil.scaleAndOffset(originMax, 100, 1, 100);
        } else if (originMax >= DEFAULT_COUNT + 90) {
            rightMax = ArithmeticUtil.scaleAndOffset(originMax, 10, 1, 10);
        } else if (originMax >= DEFAULT_COUNT + 10) {
            rightMax = ArithmeticUtil.scaleAndOffset(originMax, 10, 1, 10);
        } else {
            rightMax = DEFAULT_COUNT + 10;
        }
        return rightMax;
    }

    /**
     * 绘制客户端连接数的折线图
     *
     * @param maxValue 最大值
     * @param maxX     横坐标最大值，不大于0时使用287
     * @param list     数据源
     */
    public final void drawClientLinkTrend(int maxValue, int maxX, List<Entry> list) {
        // Sets the y top to maxValue and writes the same number into clientLinkMaxView, since the
        // chart draws no axis labels of its own.
        YAxis yAxis = clientLinkTrendChart.getAxisLeft();
        yAxis.setAxisMaximum(maxValue);
        XAxis xAxis = clientLinkTrendChart.getXAxis();
        xAxis.setAxisMaximum(maxX > 0 ? maxX : 287);

        clientLinkMaxView.setText(maxValue + "");//设置数据的最大值
        // Values longer than two digits push the chart right by 18 px per extra digit so the wider
        // max text fits: 1234 has 4 digits, giving a left margin of 18 × 2 = 36.
        int valueLength = (maxValue + "").length();
        FrameLayout linkTrendChartLayout = findViewById(R.id.client_link_trend_chart_layout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linkTrendChartLayout.getLayoutParams();
        lp.leftMargin = valueLength > 2 ? Math.round(18 * (valueLength - 2)) : 0;
        int color = R.color.oasis_color_5a7df8;
        int drawable = R.drawable.new_home_client_tread_map_bg;
        LineData lineData = new LineData();
        LineDataSet lineDataSet = new LineDataSet(list, "up_inter");
        lineDataSet.setColor(getColor(color));
        lineDataSet.setDrawCircles(false);
        lineDataSet.setLineWidth(0.6f);
        lineDataSet.setDrawValues(false);
        // The fill under the curve is this drawable, used together with setDrawFilled(true).
        Drawable imageDrawable = ContextCompat.getDrawable(mActivity, drawable);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(imageDrawable);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);//设置曲线
        lineData.addDataSet(lineDataSet);
        // clear() before setData drops the old data set; animateX(500) replays the draw-in over
        // 500 ms on every call.
        clientLinkTrendChart.clear();
        clientLinkTrendChart.setData(lineData);
        clientLinkTrendChart.invalidate();
        clientLinkTrendChart.animateX(500);
    }

    /**
     * 绘制客户端健康趋势的柱状图
     *
     * @param maxYValue       显示的最大值
     * @param maxXValue       左坐标最大值
     * @param totalPointCount 最大点数，不大于0时使用12
     * @param list            数据源
     */
    public final void drawClientHealthTrend(int maxYValue, float maxXValue, int totalPointCount, List<BarEntry> list) {
        // maxXValue, documented as the left axis maximum, sets the y-axis top; maxYValue is only
        // the text in clientHealthMaxView and drives the margin below.
        YAxis yAxis = clientHealthTrendChart.getAxisLeft();
        yAxis.setAxisMaximum(maxXValue);
        XAxis xAxis = clientHealthTrendChart.getXAxis();
        // totalPointCount caps the x axis, with 12 used when it is not positive; the placeholder
        // draws pass 287.
        xAxis.setAxisMaximum(totalPointCount > 0 ? totalPointCount : 12);

        clientHealthMaxView.setText(String.valueOf(maxYValue));
        int valueLength = String.valueOf(maxYValue).length();
        FrameLayout healthTrendChartLayout = findViewById(R.id.client_health_trend_chart_layout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) healthTrendChartLayout.getLayoutParams();
        lp.leftMargin = valueLength > 2 ? Math.round(18 * (valueLength - 2)) : 0;
        BarData barData = new BarData();
        barData.setBarWidth(0.4f);
        // Four colours for the four stack values of each BarEntry, applied in stack order.
        BarDataSet barDataSet = new BarDataSet(list, "Bar");
        barDataSet.setColors(getColor(R.color.oasis_color_FF8D41), getColor(R.color.oasis_color_3983F1),
                getColor(R.color.oasis_color_57AF84), getColor(R.color.oasis_color_A9A9A9));
        barDataSet.setDrawValues(false);
        barData.addDataSet(barDataSet);
        clientHealthTrendChart.clear();
        clientHealthTrendChart.setData(barData);
        clientHealthTrendChart.invalidate();
    }


    @Override
    public void getClientLinkTrendDataSuccess(TrendCountBean trendCountBean) {
        // The marker bean is set before drawing so a highlight on the new line reads the matching
        // reply; the reply then counts toward pendingResponseCount.
        clientLinkMarkerView.setDataBean(trendCountBean);
        drawClientLinkTrend(trendCountBean.getMaxY(), trendCountBean.getMaxX(),
                trendCountBean.getEntryList());
        onRequestDone();
    }

    @Override
    public void getClientLinkTrendDataFailure(int code, String msg) {
        // The placeholder list is filled by ChartEntryUtils.addChartEntry; the chart falls back to
        // a top of 100 and an x ceiling of 287, and the null bean makes the marker show no data. A
        // failure still counts as a reply.
        ArrayList<Entry> entryList = new ArrayList<>();
        ChartEntryUtils.addChartEntry(0, 0, entryList);
        clientLinkMarkerView.setDataBean(null);
        drawClientLinkTrend(100, 287, entryList);
        onRequestDone();
    }

    @Override
    public void getClientHealthTrendDataSuccess(TrendClientHealthBean bean) {
        // Same order as the link trend: bean first, then draw with the reply's getMaxY(),
        // getMaxValue() and getPointCount(), then count the reply.
        clientHealthMarkerView.setDataBean(bean);
        drawClientHealthTrend(bean.getMaxY(), bean.getMaxValue(),
                bean.getPointCount(), bean.getBarEntryList());
        onRequestDone();
    }

    @Override
    /**
     * 接口调用失败
     */
    public void getClientHealthTrendDataFailure(int code, String msg) {
        // Four zeros in one stack match the four colours used by drawClientHealthTrend.
        List<BarEntry> barEntryList = new ArrayList<>();
        barEntryList.add(new BarEntry(0, new float[]{0, 0, 0, 0}));
        clientHealthMarkerView.setDataBean(null);
        drawClientHealthTrend(100, 100, 287, barEntryList);
        onRequestDone();
    }

    @Override
    public void getDeviceOnlineRateSuccess(List<Integer> list) {
        // list holds the online count at index 0 and the offline count at index 1, so it must have
        // at least two elements. One status sentence is written to all five lines as a holding
        // text, and the four follow-up requests then replace four of them as they succeed.
        onlineRateRetryCount = 0;
        int onlineCount = list.get(0);
        int offlineCount = list.get(1);
        // With no online devices every line shows the no-device text and the follow-up requests
        // are skipped, so all five keep that text.
        if (onlineCount <= 0) {
            String noDeviceStr = getString(R.string.shop_health_no_device);
            deviceOnlineRateView.setText(noDeviceStr);
            deviceVersionView.setText(noDeviceStr);
            runTimeView.setText(noDeviceStr);
            alarmCountView.setText(noDeviceStr);
            systemUseRateView.setText(noDeviceStr);
            return;
        }
        if (offlineCount <= 0) {
            String allOfflineStr = getString(R.string.shop_health_all_device_online);
            deviceOnlineRateView.setText(allOfflineStr);
            deviceVersionView.setText(allOfflineStr);
            runTimeView.setText(allOfflineStr);
            alarmCountView.setText(allOfflineStr);
            systemUseRateView.setText(allOfflineStr);
        } else {
            // Example: offlineCount 3 gives "3" followed by the some-device-offline string.
            String someOfflineStr = IntBuilderUtil.toStringBuilder(offlineCount)
                    .append(getString(R.string.shop_health_some_device_offline)).toString();
            deviceOnlineRateView.setText(someOfflineStr);
            deviceVersionView.setText(someOfflineStr);
            runTimeView.setText(someOfflineStr);
            alarmCountView.setText(someOfflineStr);
            systemUseRateView.setText(someOfflineStr);
        }
        // The four follow-ups go out only after the online state is known; each writes its own
        // line on success.
        long shopId = shopBean.getShopId();
        mPresenter.getDeviceNeedUpgrade(shopId);
        mPresenter.getDeviceRunTime(shopId);
        mPresenter.getAlarmCount(shopId);
        mPresenter.getDeviceSystemUseRate(shopId);
    }

    @Override
    public void getDeviceOnlineRateFailure(int code, String msg) {
        // Retries while the counter is below 4. Since getShopHealthScoreSuccess starts it at 1, a
        // request that keeps failing is retried three times (counter 2, 3, 4); the next failure
        // resets the counter, ends the refresh as failed or hides the loading view, and shows the
        // message.
        if (onlineRateRetryCount < 4) {
            onlineRateRetryCount++;
            mPresenter.getDeviceOnlineRate(shopBean.getShopId());
            return;
        }
        onlineRateRetryCount = 0;
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void getDeviceNeedUpgradeSuccess(String versionInfo) {
        upgradeRetryCount = 0;
        deviceVersionView.setText(versionInfo);
    }

    @Override
    /**
     * 获取设备版本信息失败，失败次数计满3次后清零
     */
    public void getDeviceNeedUpgradeFailure(int code, String msg) {
        // No new request is made here; the counter only records up to three failures before
        // returning to 0, and the version line keeps its earlier text.
        if (upgradeRetryCount < 3) {
            upgradeRetryCount++;
            return;
        }
        upgradeRetryCount = 0;
    }

    @Override
    public void getDeviceRunTimeSuccess(List<DeviceBean> deviceList) {
        // Builds one run-time sentence from the device list: an empty list gives the no-device
        // text, no device with status 1 gives the all-offline text, and any offline device gives
        // the offline-count text. When every device is online it looks for the shortest of 1, 3
        // and 7 days that some device has been online for less than, and reports how many.
        runTimeRetryCount = 0;
        String timeInfo;
        if (ArrayUtil.isEmpty(deviceList)) {
            timeInfo = getString(R.string.shop_health_no_device);
        } else {
            List<DeviceBean> onlineList = new ArrayList<>();
            for (DeviceBean info : deviceList) {
                // Status 1 counts as online for this summary; every other status counts as
                // offline.
                if (info.getStatus() == 1) {
                    onlineList.add(info);
                }
            }
            int totalCount = deviceList.size();
            int onlineCount = onlineList.size();
            int offlineCount = totalCount - onlineCount;
            if (onlineCount <= 0) {
                timeInfo = getString(R.string.shop_health_all_device_offline);
            } else {
                if (offlineCount <= 0) {
                    int lessCount = 0;
                    int lessDays = 0;
                    int[] less = new int[]{1, 3, 7};
                    for (int day : less) {
                        lessDays = day;
                        //每成立的一天等于一个24小时，单位毫秒
                        long oneDayMils = 24 * 60 * 60 * 1000;
                        // 24 × 60 × 60 × 1000 = 86,400,000 fits in an int; the product with day is
                        // done in long, giving 259,200,000 for 3 days. getOnlineTime is compared
                        // against these millisecond values.
                        long moreThanTime = oneDayMils * day;
                        lessCount = 0;
                        for (DeviceBean info : onlineList) {
                            if (info.getOnlineTime() < moreThanTime) {
                                lessCount++;
                            }
                        }
                        // Stops at the first threshold that catches a device, leaving lessDays and
                        // lessCount for that threshold. Example: online times of 2 days and 10
                        // days give 0 under 1 day, then 1 under 3 days, so the text is "1" plus
                        // the less-than-3-days string.
                        if (lessCount > 0) {
                            break;
                        }
                    }
                    // lessCount can be 0 here only when no device was under 7 days, because the
                    // loop reaches the 7-day pass only when the shorter ones caught nothing.
                    if (lessCount <= 0) {
                        timeInfo = getString(R.string.shop_health_all_device_run_more_7);
                    } else if (lessDays == 1) {
                        timeInfo = IntBuilderUtil.toStringBuilder(lessCount)
                                .append(getString(R.string.shop_health_all_device_run_less_1)).toString();
                    } else if (lessDays == 3) {
                        timeInfo = IntBuilderUtil.toStringBuilder(lessCount)
                                .append(getString(R.string.shop_health_all_device_run_less_3)).toString();
                    } else {
                        timeInfo = IntBuilderUtil.toStringBuilder(lessCount)
                                .append(getString(R.string.shop_health_all_device_run_less_7)).toString();
                    }
                } else {
                    timeInfo = IntBuilderUtil.toStringBuilder(offlineCount)
                            .append(getString(R.string.shop_health_some_device_offline)).toString();
                }
            }
        }
        runTimeView.setText(timeInfo);
    }

    @Override
    public void getDeviceRunTimeFailure(int code, String msg) {
        // Nothing is done once isDestroyView is set, so no request is sent for a view that is
        // gone.
        if (!isDestroyView) {
            if (runTimeRetryCount < 3) {
                runTimeRetryCount++;
                mPresenter.getDeviceRunTime(shopBean.getShopId());
            } else {
                runTimeRetryCount = 0;
            }
        }
    }

    @Override
    public void getAlarmCountSuccess(String countInfo) {
        alarmCountRetryCount = 0;
        alarmCountView.setText(countInfo);
    }

    @Override
    public void getAlarmCountFailure(int code, String msg) {
        if (!isDestroyView) {
            if (alarmCountRetryCount < 3) {
                alarmCountRetryCount++;
                mPresenter.getAlarmCount(shopBean.getShopId());
            } else {
                alarmCountRetryCount = 0;
            }
        }
    }

    @Override
    public void getDeviceSystemUseRateSuccess(String useRateInfo) {
        systemUseRateRetryCount = 0;
        systemUseRateView.setText(useRateInfo);
    }

    @Override
    public void getDeviceSystemUseRateFailure(int code, String msg) {
        if (!isDestroyView) {
            // Asks again while the counter is below 3, giving up to three retries after the first
            // failure before the counter returns to 0; the line then keeps its earlier text.
            if (systemUseRateRetryCount < 3) {
                systemUseRateRetryCount++;
                mPresenter.getDeviceSystemUseRate(shopBean.getShopId());
            } else {
                systemUseRateRetryCount = 0;
            }
        }
    }

    @Override
    public void checkShopContainsDeviceSuccess(boolean contain) {

    }

    @Override
    public void checkShopContainsDeviceFailure(int code, String msg) {

    }


    @Override
    public void getDeviceListOfShopSuccess(List<DeviceBean> deviceBeanList) {
        // The first argument is 1 on success and the error code on failure, paired with the list
        // or null; either way the reply counts toward pendingResponseCount.
        deviceRunInfoCard.setDeviceList(1, deviceBeanList);
        onRequestDone();
    }

    @Override
    public void getDeviceRunInfoSuccess(DeviceRunInfoBean bean) {
        // Results of the per-device request sent from onCardViewEvent event 10 go straight to the
        // card and do not count toward pendingResponseCount.
        deviceRunInfoCard.notifyDataSetChanged(bean);
    }

    @Override
    public void getDeviceRunInfoFailure(int code, String msg) {
        deviceRunInfoCard.notifyDataSetChanged(msg);
    }


    @Override
    public void getDeviceListOfShopFailure(int code, String msg) {
        deviceRunInfoCard.setDeviceList(code, null);
        onRequestDone();
    }

    @Override
    public void getShopHealthScoreSuccess(ShopHealthBean healthBean) {
        shopHealthBean = healthBean;

        // Thresholds: 85 and up picks the best background, 70 to 84 the good one, anything lower
        // the common one; a score of 78 gives the good background.
        int score = shopHealthBean.getScenaroScore();
        //首先设置顶部图片可见
        topBgImageView.setVisibility(View.VISIBLE);
        //根据得分的高低设置不同的背景样式
        if (score >= 85) {
            topBgImageView.setImageResource(R.mipmap.shop_manage_top_bg_best);
        } else if (score >= 70) {
            topBgImageView.setImageResource(R.mipmap.shop_manage_top_bg_good);
        } else {
            topBgImageView.setImageResource(R.mipmap.shop_manage_top_bg_common);
        }

        //设置顶部半透白区域为透明
        titleLayout.setBackgroundColor(getColor(android.R.color.transparent));
        // The title text and back icon switch to white over the score image; the share icon is
        // made visible but left disabled.
        titleView.setTextColor(getColor(R.color.white));
        backView.setImageResource(R.mipmap.back_white);
        operateImageView.setVisibility(View.VISIBLE);
        operateImageView.setEnabled(false);

        //设置刷新的圆形指示器背景色透明
        classicsHeader.setPrimaryColorId(android.R.color.transparent);

        shopHealthView.setShopScore(score);
        // Placeholder text for all five status lines while getDeviceOnlineRate and its follow-ups
        // run.
        final String count = getString(R.string.oasis_getting);
        deviceOnlineRateView.setText(count);
        deviceVersionView.setText(count);
        runTimeView.setText(count);
        alarmCountView.setText(count);
        systemUseRateView.setText(count);
        // Starting at 1 rather than 0 limits the online-rate request to three retries; see
        // getDeviceOnlineRateFailure.
        onlineRateRetryCount = 1;
        mPresenter.getDeviceOnlineRate(shopBean.getShopId());
        // switchStatus 1 shows the client health bar chart, anything else the client link line
        // chart; loadShopData repeats the same test to request matching data, so the two tests
        // must stay in step.
        if (shopHealthBean != null && shopHealthBean.getSwitchStatus() == 1) {
            trendTitleView.setText(R.string.min_mode_client_health_trend);
            clientLinkTrendLayout.setVisibility(View.GONE);
            clientHealthTrendLayout.setVisibility(View.VISIBLE);
        } else {
            trendTitleView.setText(R.string.shop_card_client_link_trend);
            clientLinkTrendLayout.setVisibility(View.VISIBLE);
            clientHealthTrendLayout.setVisibility(View.GONE);
        }
        // Statistics load after the score so the trend choice above is already made; a failed
        // score also calls loadShopData, which then decides with the previous shopHealthBean.
        loadShopData();
    }

    @Override
    public void getShopHealthScoreFailure(int code, String msg) {
        loadShopData();
    }


    @Override
    public void getShopSomeInfoByShopIdSuccess(ShopInfoPagerBean shopInfo) {

    }

    @Override
    public void getShopSomeInfoByShopIdFailure(int code, String msg) {

    }

    @Override
    public void getShopInfoByIdSuccess(ShopInfoBean shopInfoBean) {
        // The fetched name replaces the one from the sticky message, and shopInfoStep 1 lets the
        // loadShopData call that follows the score reply go ahead.
        shopBean.setShopName(shopInfoBean.getShopName());
        ViewUtil.setTextViewText(titleView, shopInfoBean.getShopName());
        shopInfoStep = 1;
        long shopId = shopBean.getShopId();
        mPresenter.getShopHealthScore(shopId);
    }

    @Override
    public void getShopInfoByIdFailure(int code, String msg) {
        // A shop-info failure ends the chain here: no score or statistics are requested.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(msg);
    }

    /**
     * 一个接口返回后计数减一，全部返回后结束刷新或隐藏加载框
     */
    public final void onRequestDone() {
        // Counts one reply. Above 1 it only decrements; at 1 or less it ends the pull-to-refresh
        // as successful or hides the loading view and pins the counter at 0. With 11 set by
        // loadShopData, ten calls bring it to 1 and the eleventh ends the load; a call while it is
        // already 0 ends at once.
        if (pendingResponseCount > 1) {
            pendingResponseCount--;
        } else {
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            } else {
                hideLoadingView();
            }
            pendingResponseCount = 0;
        }
    }

    /**
     * 请求店铺的各项统计数据
     */
    public final void loadShopData() {
        // A shopInfoStep above 1 only decrements and requests nothing; at 1 or 0 every statistic
        // request is sent and the step goes back to 0.
        if (shopInfoStep > 1) {
            shopInfoStep--;
        } else {
            // The counter is set before any request goes out, because replies call onRequestDone,
            // which reads it.
            pendingResponseCount = 11;
            if (shopHealthBean != null && shopHealthBean.getSwitchStatus() == 1) {
                // Only one trend request is made, picked by the same switchStatus test as in
                // getShopHealthScoreSuccess; a null shopHealthBean picks the link trend, which
                // also takes the shop's custom type.
                mPresenter.getClientHealthTrendData(shopBean.getShopId());
            } else {
                mPresenter.getClientLinkTrendData(shopBean.getShopId(), shopBean.getCustomType());
            }
            // One RequestHistoryClientCount carrying the shop id as a string serves both the
            // one-day history count and the distinct client count.
            RequestHistoryClientCount countRequest = new RequestHistoryClientCount();
            countRequest.setShopId("" + shopBean.getShopId());
            EngineeringMethods.getHistoryClientCountOneDay(countRequest, new HealthClientCountObserver(this));
            EngineeringMethods.getNoDuplicationClientCount(countRequest, new HealthUniqueClientCountObserver(this));
            RequestCurrentClientBriefInfo briefInfoRequest = new RequestCurrentClientBriefInfo();
            briefInfoRequest.setShopId("" + shopBean.getShopId());
            EngineeringMethods.getCurrentClientBriefInfo(briefInfoRequest, new HealthClientTotalObserver(this));
            EngineeringMethods.getStaUpUsedTime("" + shopBean.getShopId(), new HealthDataObserver(this));
            EngineeringMethods.getHistoryApScore("" + shopBean.getShopId(), new HealthScoreHistoryObserver(this));
            // The same per-AP event call is made with "5" and "reboot" as its second argument,
            // each with its own observer.
            EngineeringMethods.getNumberOfEventsPerAP("" + shopBean.getShopId(), "5", new HealthEventsObserver(this));
            EngineeringMethods.getNumberOfEventsPerAP("" + shopBean.getShopId(), "reboot", new HealthRebootEventsObserver(this));
            mPresenter.getDeviceListOfShop(shopBean.getShopId());
            // Radio details are requested with "2.4" and 20, then "5" and 40, each reply going to
            // its own observer.
            EngineeringMethods.getApRadioInfoDetail("" + shopBean.getShopId(), "2.4", 20, new RadioInfoObserver(this));
            EngineeringMethods.getApRadioInfoDetail("" + shopBean.getShopId(), "5", 40, new SecondRadioInfoObserver(this));
            EngineeringMethods.getHistoryAccessUnusualStaTop("" + shopBean.getShopId(), new HealthStatusObserver(this));
            shopInfoStep = 0;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_health;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Reads shopBean, so the sticky MinModeHealthMessage must have been delivered first; the
        // method ends by requesting the shop info that starts the load chain.
        titleLayout = findViewById(R.id.title_layout);
        backView = initBackView(this);
        titleView = findViewById(R.id.title_view);
        // The title shows the sticky message's name first; getShopInfoByIdSuccess replaces it with
        // the fetched name.
        ViewUtil.setTextViewText(titleView, shopBean.getShopName());

        operateImageView = findViewById(R.id.operate_image_view);
        operateImageView.setImageResource(R.mipmap.share_image_white);
        operateImageView.setVisibility(View.GONE);
        operateImageView.setOnClickListener(this);

        initLoadingView();

        topBgImageView = findViewById(R.id.top_bg_image_view);
        ConstraintLayout.LayoutParams bgLp = (ConstraintLayout.LayoutParams) topBgImageView.getLayoutParams();
        // The header image keeps a 750 × 499 ratio of the screen width: on a 1080 px wide screen
        // the height is round(1080 / 750 × 499) = round(718.56) = 719.
        int bgHeight = Math.round((DisplayUtil.getScreenWidthPixel(mActivity) / 750f) * 499f);
        bgLp.height = bgHeight;
        topBgImageView.setLayoutParams(bgLp);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setPrimaryColorsId(android.R.color.transparent);//设置顶部刷新框背景透明
        classicsHeader = new ClassicsHeader(mActivity);
        //设置圆形指示器背景色透明
        classicsHeader.setPrimaryColorId(android.R.color.transparent);
        classicsHeader.setAccentColor(getColor(R.color.white));
        //隐藏刷新时间
        classicsHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(classicsHeader);
        // Only pull-to-refresh is enabled, with this fragment as the listener that restarts the
        // load chain.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        shopHealthView = findViewById(R.id.shop_health_view);
        deviceOnlineRateView = findViewById(R.id.device_online_rate_view);
        deviceVersionView = findViewById(R.id.device_version_view);
        runTimeView = findViewById(R.id.run_time_view);
        alarmCountView = findViewById(R.id.alarm_count_view);
        systemUseRateView = findViewById(R.id.system_use_rate_view);

        initApHealthChart();

        // Each list card includes the same layout, so its children are looked up from the card's
        // root view; a fragment-wide findViewById for title_view or ap_recycler would return only
        // the first match.
        View offlineView = findViewById(R.id.ap_offline_times);

        // This local titleView shadows the field of the same name; the page title field is not
        // touched here.
        TextView titleView = offlineView.findViewById(R.id.title_view);
        titleView.setText(R.string.ap_offline_times);

        offlineTopLayout = offlineView.findViewById(R.id.top_layout);
        TextView value1View = offlineView.findViewById(R.id.value_1);
        value1View.setText(R.string.offline_times);

        offlineRecyclerView = offlineView.findViewById(R.id.ap_recycler);
        offlineNothingLayout = offlineView.findViewById(R.id.nothing_layout);

        offlineAdapter = new AdapterApEvent(mActivity, null, R.layout.item_ap_event);

        // Nested scrolling is turned off on every list so it does not scroll separately from the
        // page.
        offlineRecyclerView.setLayoutManager(new NonScrollLinearLayoutManager3(mActivity));
        offlineRecyclerView.setAdapter(offlineAdapter);
        offlineRecyclerView.setHasFixedSize(true);
        offlineRecyclerView.setNestedScrollingEnabled(false);
        // Empty-state layouts start hidden for every list card.
        offlineNothingLayout.setVisibility(View.GONE);

        View restartView = findViewById(R.id.ap_restart_times);

        titleView = restartView.findViewById(R.id.title_view);
        titleView.setText(R.string.ap_restart_times);

        restartRecyclerView = restartView.findViewById(R.id.ap_recycler);
        value1View = restartView.findViewById(R.id.value_1);
        value1View.setText(R.string.restart_times);
        restartTopLayout = restartView.findViewById(R.id.top_layout);
        restartNothingLayout = restartView.findViewById(R.id.nothing_layout);

        restartAdapter = new AdapterApEvent(mActivity, null, R.layout.item_ap_event);

        restartRecyclerView.setLayoutManager(new NonScrollLinearLayoutManager4(mActivity));
        restartRecyclerView.setHasFixedSize(true);
        restartRecyclerView.setNestedScrollingEnabled(false);
        restartRecyclerView.setAdapter(restartAdapter);
        restartNothingLayout.setVisibility(View.GONE);

        // The device card is created in code and added to this frame; setListener(this) routes its
        // taps to onCardViewEvent.
        FrameLayout clientInfoLayout = findViewById(R.id.card_view_client_info);
        deviceRunInfoCard = new DeviceRunInfoCard(mActivity);
        clientInfoLayout.addView(deviceRunInfoCard.getCardView());
        deviceRunInfoCard.setListener(this);

        cumulativeNumberView = findViewById(R.id.cumulative_number_of_terminals);
        peakTerminalsView = findViewById(R.id.peak_terminals);
        currentTerminalsView = findViewById(R.id.current_number_of_terminals);

        // Both chart setups draw placeholder data at once, so the charts show empty grids before
        // any reply.
        initTrendCharts();
        initStaUpUsedTimeChart();

        View tooManyView = findViewById(R.id.too_many_terminals_ap);
        tooManyTitleView = tooManyView.findViewById(R.id.title_view);

        tooManyTopLayout = tooManyView.findViewById(R.id.top_layout);
        value1View = tooManyView.findViewById(R.id.value_1);
        value1View.setText(R.string.client_count);

        tooManyTitleView.setText(R.string.too_many_terminals_ap);

        tooManyRecyclerView = tooManyView.findViewById(R.id.ap_recycler);
        tooManyNothingLayout = tooManyView.findViewById(R.id.nothing_layout);

        tooManyAdapter = new AdapterApEvent(mActivity, null, R.layout.item_ap_event);

        tooManyRecyclerView.setLayoutManager(new NonScrollLinearLayoutManager(mActivity));
        tooManyRecyclerView.setAdapter(tooManyAdapter);
        tooManyRecyclerView.setHasFixedSize(true);
        tooManyRecyclerView.setNestedScrollingEnabled(false);
        tooManyNothingLayout.setVisibility(View.GONE);

        View tooMany5View = findViewById(R.id.too_many_terminals_5_ap);

        TextView titleView_tooMany5 = tooMany5View.findViewById(R.id.title_view);
        titleView_tooMany5.setText(R.string.too_many_terminals_5_ap);

        tooMany5TopLayout = tooMany5View.findViewById(R.id.top_layout);
        value1View = tooMany5View.findViewById(R.id.value_1);
        value1View.setText(R.string.client_count);

        tooMany5RecyclerView = tooMany5View.findViewById(R.id.ap_recycler);
        tooMany5NothingLayout = tooMany5View.findViewById(R.id.nothing_layout);

        tooMany5Adapter = new AdapterApEvent(mActivity, null, R.layout.item_ap_event);

        tooMany5RecyclerView.setLayoutManager(new NonScrollLinearLayoutManager2(mActivity));
        tooMany5RecyclerView.setAdapter(tooMany5Adapter);
        tooMany5RecyclerView.setHasFixedSize(true);
        tooMany5RecyclerView.setNestedScrollingEnabled(false);
        tooMany5NothingLayout.setVisibility(View.GONE);

        View abnormalView = findViewById(R.id.abnormal_terminal_top);
        abnormalTitleView = abnormalView.findViewById(R.id.title_view);

        abnormalTopLayout = abnormalView.findViewById(R.id.top_layout);

        abnormalTitleView.setText(R.string.abnormal_terminal_top);

        abnormalRecyclerView = abnormalView.findViewById(R.id.ap_recycler);
        abnormalNothingLayout = abnormalView.findViewById(R.id.nothing_layout);

        abnormalAdapter = new AdapterClientEvent(mActivity, null, R.layout.item_client_accessed_top);

        abnormalRecyclerView.setLayoutManager(new NonScrollLayoutManager(mActivity));
        abnormalRecyclerView.setAdapter(abnormalAdapter);
        abnormalRecyclerView.setHasFixedSize(true);
        abnormalRecyclerView.setNestedScrollingEnabled(false);
        abnormalNothingLayout.setVisibility(View.GONE);

        // During a pull-to-refresh the refresh header shows progress, so the loading view is shown
        // only otherwise.
        if (!refreshing) {
            showLoadingView();
        }
        // Starts the chain: shop info, then score, then statistics and device status.
        mPresenter.getShopInfoById(shopBean.getShopId());
    }

    @Override
    public void onClick(View v) {
        // Returns early when isClickIllegal reports true; only the back view is handled, closing
        // this fragment.
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky MinModeHealthMessage to onParamsEvent, which sets
        // shopBean for initView and the requests.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IMinModeHealthFragmentPresenter initPresenter() {
        return new MinModeHealthPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeHealthMessage event) {
        // The sticky event is removed once taken so a later registration does not receive the same
        // shop again.
        EventBus.getDefault().removeStickyEvent(event);
        this.shopBean = event.getShopInfoBean();
    }

    @Override
    public void getClientDetail(List<TendClientBean> tendClientBeanList, int bigThanSupportCount) {
        // These replies end the refresh or hide the loading view directly rather than through
        // onRequestDone; the loading view is hidden only if it is still showing.
        Log.d("MinModeHealthFragment", "getClientDetail: " + tendClientBeanList);
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            if (mLoadingView.getVisibility() == View.VISIBLE) {
                hideLoadingView();
            }
        }
    }

    @Override
    public void getClientDetailFailure(int code, String msg, int status) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            if (mLoadingView.getVisibility() == View.VISIBLE) {
                hideLoadingView();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // refreshing tells the finish paths to end the pull-to-refresh rather than hide the
        // loading view; the whole chain restarts from shop info.
        refreshing = true;
        mPresenter.getShopInfoById(shopBean.getShopId());
    }

    @Override
    public void onCardViewEvent(int type, int event, Object t) {
        // Card events: 12 opens the device list, 11 the monitor for one device, 10 fetches run
        // info for one device; the payload t is a type string for 12 and a DeviceBean for 11 and
        // 10.
        switch (event) {
            //跳转设备列表
            case 12:
                DeviceCustomType customType = DeviceCustomType.ALL;
                if (t instanceof String) {
                    // The type string is matched case-insensitively; any other value, or a payload
                    // that is not a String, keeps ALL.
                    switch (((String) t).toLowerCase()) {
                        case "router":
                            customType = DeviceCustomType.ROUTER;
                            break;
                        case "switch":
                            customType = DeviceCustomType.SWITCH;
                            break;
                        case "ac":
                            customType = DeviceCustomType.AC;
                            break;
                        default:
                            break;
                    }
                }
                // Posted sticky, so the next fragment can read the shop and device type when it
                // registers after being pushed.
                EventBus.getDefault().postSticky(new DeviceManageMessage(shopBean, customType));
                mActivity.nextFragment(DeviceListFragment.class);
                break;
            //跳转设备监控
            case 11:
                // Cast without a check, so t must be a DeviceBean for events 11 and 10.
                DeviceBean deviceBean = (DeviceBean) t;
                EventBus.getDefault().postSticky(new DeviceMonitorMessage(2, deviceBean));
                mActivity.nextFragment(DeviceMonitorFragment.class);
                break;
            //获取设备运行信息
            case 10:
                DeviceBean deviceBean1 = (DeviceBean) t;
                // The reply returns through getDeviceRunInfoSuccess or getDeviceRunInfoFailure and
                // is handed to the card.
                mPresenter.getDeviceRunInfo(deviceBean1.getDevSn());
                break;
            default:
                break;
        }
    }
}
