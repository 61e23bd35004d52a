/*
 * Shows the local management page of a shop network: a device topology, the client count, and
 * charts for WAN speed, client link rate and client health, plus a device restart tool. Requests
 * are JSON messages sent through the host MinModeActivity's appCallWeb with the gateway's address
 * and credentials, and answers are handed to worker objects run by RxUtiles. parseShopTopo turns
 * the topology JSON into a tree rooted at an Internet node and stores deviceListJson and localTopo
 * on the fragment. The click handlers later post those as sticky EventBus messages before opening
 * detail fragments. resetAndPoll starts a five-second timer that polls instant gateway data while
 * the page is visible and the web layer is hidden, and the many public static accessors expose
 * fields and helpers to those worker classes.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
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
import com.google.gson.Gson;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeShopManageFragmentView;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.domain.ToolsBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.client_monitor.LocalClientListMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeLocalApListMonitorMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeLocalDeviceMonitorMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeLocalShopManageMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeShopManageMessage;
import com.h3c.oasis.other.domain.min_mode.BackMinModeShopManageMessage;
import com.h3c.oasis.other.domain.min_mode.Network;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceTyepCountBean;
import com.h3c.oasis.other.domain.response.device_monitor.LocalStaBean;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.response.shop_manage.LocalTopoBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeShopManageFragmentPresenter;
import com.h3c.oasis.other.ui.topo.MinModeTopoLayout;
import com.h3c.oasis.other.ui.topo.TopoBean;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;
import com.h3c.oasis.other.ui.topo.TopoParentBean;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import fenbevel.devicemonitor2.ChartEntryUtils;
import fenbevel.home2.TextViewUtil;
import fenbevel.adapter4.ToolAdapter;
import fenbevel.minmode.TopoRefreshWork;
import fenbevel.minmode.WanSpeedTrendCallback;
import fenbevel.minmode2.MinModeShopManagePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ## 极简模式 本地智慧店铺布网管理
 *
 */
public class MinModeLocalShopManageFragment extends BaseMinModeFragment implements IMinModeShopManageFragmentView,
        OnRefreshListener, View.OnClickListener, OnItemClickListener<Network>, OnOtherClickListener<ToolsBean>, MinModeTopoLayout.OnDeviceItemClickListener {
    public SmartRefreshLayout refreshLayout;

    /**
     * Its height is set in initView from the screen width, so the header image keeps the same 750
     * by 499 ratio on every screen.
     */
    public ImageView topBgImage;
    /**
     * 下拉刷新更新数据后关闭加载动画标志位
     */
    public boolean refreshing;

    /**
     * 在线设备
     */
    public TextView onlineCountView;
    /**
     * 离线设备
     */
    public TextView offlineCountView;
    /**
     * 可升级设备
     */
    public TextView needUpgradeCountView;
    /**
     * 云网关布网拓扑
     */
    public MinModeTopoLayout topoLayout;
    /**
     * 上云布网
     */
    public LinearLayout upToCloudLayout;
    /**
     * 客户数量(总)
     */
    public TextView clientCountView;
    /**
     * 无线客户端数量前缀
     */
    public TextView clientColonView;
    /**
     * 无线客户端数量
     */
    public FrameLayout wirelessClientLayout;

    /**
     * WAN口实时数据模块
     */
    public LineChart wanSpeedChart;

    /**
     * Filled by updateSpeedChart through TextViewUtil.setPrefixedText with an empty prefix,
     * showing the larger of the up traffic and the negated down traffic.
     */
    public TextView wanMaxValueView;

    /**
     * Shows the same number as wanMaxValueView, set as plain text, for the half of the chart below
     * zero.
     */
    public TextView wanMinValueView;

    /**
     * Both this and speedNothingLayout are looked up inside the included
     * list_min_mode_shop_manage_speed layout, not in the fragment root.
     */
    public FrameLayout speedDataLayout;
    public LinearLayout speedNothingLayout;

    public TextView speedDescView;

    /**
     * Set to "(Mbps)" by resetAndPoll, together with downUnitView.
     */
    public TextView upUnitView;

    public TextView downUnitView;
    /**
     * 连接速率
     */
    public LineChart clientLinkChart;

    /**
     * Shows the y-axis maximum that was last passed to updateClientLinkChart.
     */
    public TextView clientLinkMaxView;

    /**
     * 健康质量
     */
    public BarChart clientHealthChart;

    /**
     * Shows the first argument of updateClientHealthChart, which may differ from the axis maximum
     * set in the same call.
     */
    public TextView clientHealthMaxView;


    /**
     * Gson copy of the topology "data" object, written by parseShopTopo and attached to the AP and
     * unknown-device list messages on topology clicks.
     */
    public LocalTopoBean localTopo;

    public DeviceSummaryTopoBean shopTopo;
    /**
     * 云网关 瞬时数据采集对象
     */
    public TopoDeviceBean gatewayBean;

    /**
     * 页面显示标志位
     */
    public boolean visible;

    /**
     * Set true in onPause; onResume only shows the other stacks container while this is still
     * false.
     */
    public boolean paused;

    /**
     * Set true at the end of initView; the client-count area refuses to open detail pages and
     * shows a toast while it is false.
     */
    public boolean topoReady;
    /**
     * 等待请求返回加载动画标志位
     */
    public int pendingRequests;
    /**
     * The "deviceList" object from the topology answer, null until parseShopTopo finds one; it is
     * posted to the AP list pages and read for the gateway MAC address.
     */
    public JSONObject deviceListJson;
    //停止WebView轮询
    public Disposable timerDisposable;

    /**
     * Result string of the sticky MinModeLocalShopManageMessage; initView only logs whether it has
     * arrived.
     */
    public String resultJson;

    /**
     * Reset to -1 by resetAndPoll, so the first poll after a reset can tell that no earlier speed
     * exists; read and written through the static accessors.
     */
    public float lastUpSpeed;

    public float lastDownSpeed;

    /**
     * Zeroed by resetAndPoll and otherwise changed only through setPollCount.
     */
    public int pollCount;

    /**
     * Replaced with a new empty list on every resetAndPoll and handed out by getBufferedEntries.
     */
    public ArrayList healthBarEntries;

    /**
     * Replaced with a new empty list on every resetAndPoll and handed out by getDeviceBuffer.
     */
    public ArrayList deviceBuffer;

    public List<LocalStaBean> staBeans;

    /**
     * The presenter gets this fragment as its view, and its results arrive through the
     * get...Success and get...Failure callbacks below.
     */
    @Override
    public IMinModeShopManageFragmentPresenter initPresenter() {
        return new MinModeShopManagePresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_local_shop_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The back view is wired to this fragment, so its clicks reach onClick and finish the
        // current fragment.
        initBackView(this);
        initTitleView(getString(R.string.oasis_local_manage));
        initLoadingView();

        topBgImage = findViewById(R.id.top_bg_image_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBgImage.getLayoutParams();
        // Scales the image to screen width times 499/750; on a 1080-pixel-wide screen that is 1080
        // / 750 * 499 = 718.56, rounded to 719 pixels.
        params.height = Math.round((float) DisplayUtil.getScreenWidthPixel(mActivity) / 750 * (float) 499);
        topBgImage.setLayoutParams(params);
        refreshLayout = findViewById(R.id.refresh_layout);
        // A transparent header with a white accent shows only the spinner and text over the
        // background image, and the last-refresh time is turned off.
        refreshLayout.setPrimaryColorsId(android.R.color.transparent);
        final ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setPrimaryColorId(android.R.color.transparent);
        header.setAccentColor(getColor(R.color.white));
        header.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(header);
        // Only pull-down refresh is used; onRefresh then re-requests the station list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        onlineCountView = findViewById(R.id.online_device_count);
        offlineCountView = findViewById(R.id.offline_device_count);
        needUpgradeCountView = findViewById(R.id.need_upgrade_device_count);

        topoLayout = findViewById(R.id.min_mode_topo_view);
        wirelessClientLayout = findViewById(R.id.oasis_wireless_client_colon_layout);
        // The speed module's empty and data layouts, description image and text live inside the
        // included speed list, so they are searched there and not in the page root.
        speedNothingLayout = findViewById(R.id.list_min_mode_shop_manage_speed).findViewById(R.id.nothing_layout);
        speedDataLayout = findViewById(R.id.list_min_mode_shop_manage_speed).findViewById(R.id.data_layout);
        ImageView descImageView = findViewById(R.id.list_min_mode_shop_manage_speed).findViewById(R.id.desc_image_view);
        speedDescView = findViewById(R.id.list_min_mode_shop_manage_speed).findViewById(R.id.desc_text_view);


        upToCloudLayout = findViewById(R.id.up_to_cloud);
        clientColonView = findViewById(R.id.oasis_wireless_client_colon);
        clientColonView.setText(getString(R.string.oasis_client_count_colon));
        // The cloud connection entry is always visible on this page and opens the gateway's
        // network connection web page in onClick.
        upToCloudLayout.setVisibility(View.VISIBLE);
        clientCountView = findViewById(R.id.client_count_view);
        View helloBox = findViewById(R.id.device_info_layout);
        // The device info box is hidden because this page shows device counts through the topology
        // instead.
        helloBox.setVisibility(View.GONE);

        topoLayout.setOnDeviceItemClickListener(this);

        upToCloudLayout.setOnClickListener(this);
        wirelessClientLayout.setOnClickListener(this);
        wanSpeedChart = findViewById(R.id.wan_speed_trend_chart);
        // The x-axis label row of the WAN chart is hidden; setupLineChart also turns off the
        // chart's own x labels.
        findViewById(R.id.wan_speed_trend_chart_x).setVisibility(View.GONE);
        wanMaxValueView = findViewById(R.id.wan_speed_trend_max_value);
        wanMinValueView = findViewById(R.id.wan_speed_trend_min_value);
        upUnitView = findViewById(R.id.up_unit_view);
        downUnitView = findViewById(R.id.down_unit_view);

        // The WAN chart gets an x range of 0 to 50, while the client link chart below gets 287.
        setupLineChart(wanSpeedChart, 50);

        ArrayList<Entry> upValues = new ArrayList<>();
        ArrayList<Entry> downValues = new ArrayList<>();
        // A tiny up value of 0.001 and down value of -0.001 at x = 0 give the empty chart one
        // point above and one below the zero line, so it draws at once instead of showing no data.
        upValues.add(new Entry(0, 0.001f));
        downValues.add(new Entry(0, -0.001f));
        // With 100, 100 and 100 the axis spans -100 to 100 and both labels read 100; that value
        // has three digits, so the chart's left margin grows by 18 pixels.
        updateSpeedChart(100, 100, 100, upValues, downValues);

        TextView clientLinkTitleView = findViewById(R.id.module_title_view);
        FrameLayout clientLinkChartLayout = findViewById(R.id.client_link_trend_layout);
        FrameLayout clientHealthChartLayout = findViewById(R.id.client_health_trend_layout);


        clientLinkMaxView = findViewById(R.id.client_link_trend_max_value);
        clientHealthMaxView = findViewById(R.id.client_health_trend_max_value);

        clientLinkChart = findViewById(R.id.client_link_trend_chart);
        // The 287 x maximum matches the fallback used by updateClientLinkChart when a caller
        // passes no positive x value.
        setupLineChart(clientLinkChart, 287);

        clientHealthChart = findViewById(R.id.client_health_trend_chart);
        clientHealthChart.getDescription().setEnabled(false);
        clientHealthChart.setMaxVisibleValueCount(40);
        clientHealthChart.setPinchZoom(false);
        clientHealthChart.setDrawGridBackground(false);
        clientHealthChart.setDrawBarShadow(false);
        // Values are not drawn at all (setDrawValues(false) in updateClientHealthChart); these
        // switches only shape the stacked bars and their highlight.
        clientHealthChart.setDrawValueAboveBar(false);
        clientHealthChart.setHighlightFullBarEnabled(false);
        clientHealthChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = clientHealthChart.getAxisLeft();
        leftAxis.setDrawLabels(false);
        // Five forced labels give four equal dashed grid bands between 0 and 100;
        // updateClientHealthChart later replaces the maximum with the received value.
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.4f);
        leftAxis.setGridColor(getColor(R.color.oasis_color_df));
        leftAxis.enableGridDashedLine(5, 3, 0);
        XAxis xAxis = clientHealthChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(12);
        xAxis.setDrawLabels(false);
        // The health chart starts with an x maximum of 287, the same as the placeholder passed
        // just below.
        xAxis.setAxisMaximum(287f);
        // hide legend
        Legend legend = clientHealthChart.getLegend();
        legend.setEnabled(false);
        clientHealthChart.animateX(500);
        ArrayList<Entry> clientLinkValues = new ArrayList<>();
        // Placeholder data: one zero point for the link chart and one four-part zero bar for the
        // health chart, so both charts show an empty state until real data arrives.
        ChartEntryUtils.addChartEntry(0,0,clientLinkValues);
        updateClientLinkChart(100, 287, clientLinkValues);
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(0, new float[]{0, 0, 0, 0}));
        updateClientHealthChart(100, 100, 287, barEntries);

        //设备操作模块
        RecyclerView deviceOperateRecyclerView = findViewById(R.id.device_operate_recycler_view);
        // Four columns, with a single restart tool; its clicks reach onOtherClickListener whatever
        // the position.
        deviceOperateRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        ArrayList<ToolsBean> oprList = new ArrayList<>();
        oprList.add(new ToolsBean(R.mipmap.min_mode_all_restart_img, R.string.oasis_device_restart));
        BeanRecyclerAdapter<ToolsBean> oprAdapter = new ToolAdapter(mActivity, oprList);
        deviceOperateRecyclerView.setAdapter(oprAdapter);
        oprAdapter.setOtherClickListener(this);

        Log.d("showOther_stacks_container", "showOther_stacks_container: ");
        // Marks the page as shown and the topology as ready before the first request, so polling
        // ticks and client-count clicks are allowed from now on.
        visible = true;
        topoReady = true;
        // onCreate registers with EventBus before the view is built, so an already posted sticky
        // MinModeLocalShopManageMessage has set resultJson by now; this logs whether it has.
        FileUtil.writeLog("getH5.log", "res received : " + (resultJson != null), true);
        //处理新的拓扑数据
        if (!refreshing) {
            // During a pull-to-refresh the header already shows progress, so the full loading view
            // is only shown otherwise; finishLoading makes the same choice when closing it.
            showLoadingView();
        }
        // TopoRefreshWork gets this fragment and runs on the RxUtiles runner; it works through the
        // public fields and static accessors of this class.
        RxUtiles.startRx(new TopoRefreshWork(this));


    }

    /**
     * Both add views lead to the same result: the loading view is shown again while the network
     * data changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkBack(BackMinModeShopManageMessage backMsg) {
        if (backMsg.getType() == R.id.wireless_add_view) {
            showLoadingView();
        } else if (backMsg.getType() == R.id.wired_add_view) {
            showLoadingView();
        }
    }

    /**
     * visible gates the polling timer, so a hidden fragment sends no instant-info requests.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
    }

    @Override
    public void onClick(View v) {
        // Returns early when ViewUtil.isClickIllegal rejects the click, so quick repeated taps
        // don't open pages twice.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.wireless_add_view || id == R.id.wired_add_view) {
            // the add views have no action here
        } else if (id == R.id.up_to_cloud) {
            if (gatewayBean == null) {
                ToastUtil.showToastBottom(R.string.cloud_get_gateway_failure);
                return;
            }
            //网络连接（上云连接）
            mActivity.goH5(((MinModeActivity.ConfigRoute) null).networkConnection.getUrl(), gatewayBean.getDevIp(), gatewayBean.getUserName(), gatewayBean.getPassword());
        } else if (id == R.id.oasis_wireless_client_colon_layout) {
            if (!topoReady) {
                ToastUtil.showToastBottom(R.string.cloud_get_gateway_failure);
                return;
            }
            //如果是客户端列表，需要跳到相应页面

            if (clientColonView.getText().toString().equals(getString(R.string.oasis_client_count_colon))) {
                // initView sets this prefix text, so while it still matches, the client list opens
                // for the gateway bean posted as a sticky message; any other text opens the AP
                // list of type "all" with deviceListJson.
                LocalClientListMessage message = new LocalClientListMessage(gatewayBean);
                EventBus.getDefault().postSticky(message);
                mActivity.nextFragment(MinModeLocalClientListFragment.class);
            } else {
                MinModeLocalApListMonitorMessage msg = new MinModeLocalApListMonitorMessage();
                msg.setResult(deviceListJson);
                msg.setType("all");
                EventBus.getDefault().postSticky(msg);
                mActivity.nextFragment(MinModeLocalApListFragment.class);
            }

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeLocalShopManageMessage msg) {
        // Removing the sticky event once it is read means the same result isn't delivered again to
        // a later instance.
        EventBus.getDefault().removeStickyEvent(msg);
        resultJson = msg.getResult();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Within this class paused is only set true in onPause, so only the resumes before the
        // first pause call showOther_stacks_container.
        if (!paused) {
            mActivity.showOther_stacks_container();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate, before initView, lets sticky events fill resultJson before the
        // view code reads it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        //移除sticky
        EventBus.getDefault().removeStickyEvent(MinModeShopManageMessage.class);
        // Unregistering here, together with removing the sticky event, stops events from reaching
        // a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The timer Disposable only exists after resetAndPoll has run; disposing it here stops the
        // five-second polling when the fragment leaves its activity.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * Sets the topology drawing and the gatewayBean whose address and credentials every later web
     * request and H5 jump uses.
     */
    @Override
    public void getShopSummaryTopoSuccess(DeviceSummaryTopoBean shopTopo) {
        topoLayout.setTopoBean(shopTopo.getTopoBean());
        gatewayBean = shopTopo.getGatewayBean();
    }

    @Override
    public void getShopSummaryTopoFailure(int code, String msg) {
        // On failure all three device counts show the default placeholder, the topology is cleared
        // and gatewayBean becomes null, so the gateway-based requests can't run until a new
        // topology arrives.
        onlineCountView.setText(R.string.default_count_1);
        offlineCountView.setText(R.string.default_count_1);
        needUpgradeCountView.setText(R.string.default_count_1);
        topoLayout.setTopoBean(null);
        gatewayBean = null;
    }

    @Override
    public void getShopClientCountSuccess(Integer count) {
        // A null count shows the same default placeholder as a failed topology load, not 0.
        if (count == null) {
            clientCountView.setText(R.string.default_count_1);
        } else {
            clientCountView.setText(count.toString());
        }
    }


    @Override
    public void getWirelessNetworkSuccess(JSONObject data) {

    }

    @Override
    public void getWirelessNetworkFailure(int errCode, String msg) {

    }

    @Override
    public void getWiredNetworkSuccess(JSONObject data) {

    }

    @Override
    public void getWiredNetworkFailure(int errCode, String msg) {

    }

    @Override
    public void getAlarmMessageSuccess(List<AlarmMessage> dto) {
    }

    @Override
    public void getAlarmMessageFailure(int errCode, String msg) {
    }

    @Override
    public void getShopHealthScoreSuccess(ShopHealthBean data) {
    }

    @Override
    public void getShopHealthScoreFailure(int errCode, String msg) {
    }

    @Override
    public void getWanSpeedTrendDataSuccess(TrendSpeedBean data) {

    }

    @Override
    public void getWanSpeedTrendDataFailure(int errCode, String msg) {

    }

    @Override
    public void getClientLinkTrendDataSuccess(TrendCountBean data) {

        updateClientLinkChart(data.getMaxY(), data.getMaxX(), data.getEntryList());
        // pendingRequests counts chart answers still outstanding: with 2, the first answer lowers
        // it to 1 and the second closes the loading state. With 0 or 1 the first answer closes it
        // at once and the counter is reset to 0.
        if (pendingRequests > 1) {
            pendingRequests--;
        } else {
            finishLoading(true);
            pendingRequests = 0;
        }
    }

    @Override
    public void getClientLinkTrendDataFailure(int errCode, String msg) {
        //图表数据异常显示0
        ArrayList clientLinkValues = new ArrayList<>();
        // A failed request draws one zero point on the same 100 by 287 frame as the placeholder in
        // initView, and still counts toward closing the loading state.
        ChartEntryUtils.addChartEntry(0,0,clientLinkValues);
        updateClientLinkChart(100, 287, clientLinkValues);
        if (pendingRequests > 1) {
            pendingRequests--;
        } else {
            finishLoading(true);
            pendingRequests = 0;
        }
    }

    @Override
    public void getClientHealthTrendDataSuccess(TrendClientHealthBean data) {
        // The y label shows getMaxY, while the axis top is getMaxValue and the x maximum is
        // getPointCount, which falls back to 12 when it isn't positive.
        updateClientHealthChart(data.getMaxY(), data.getMaxValue(), data.getPointCount(), data.getBarEntryList());

        if (pendingRequests > 1) {
            pendingRequests--;
        } else {
            finishLoading(true);
            pendingRequests = 0;
        }

    }

    @Override
    public void getClientHealthTrendDataFailure(int errCode, String msg) {
        //图表数据异常显示0
        ArrayList barEntries = new ArrayList<>();
        // A four-part zero bar keeps the stacked colour layout, and the 100, 100, 287 frame
        // matches the initial placeholder.
        barEntries.add(new BarEntry(0, new float[]{0, 0, 0, 0}));
        updateClientHealthChart(100, 100, 287, barEntries);

        if (pendingRequests > 1) {
            pendingRequests--;
        } else {
            finishLoading(true);
            pendingRequests = 0;
        }
    }


    @Override
    public void getEnableSwitchSuccess(BoolIntBean data) {

    }

    @Override
    public void getEnableSwitchFailure(int errCode, String msg) {

    }

    @Override
    public void setEnableSwitchSuccess(int type) {

    }

    @Override
    public void setEnableSwitchFailure(int switchType, int errCode, String msg) {

    }

    @Override
    public void getDeviceCountOfShopSuccess(DeviceCountBean data) {

    }

    @Override
    public void getDeviceTypeCountOfShopSuccess(long deviceValue, DeviceTyepCountBean data) {

    }

    @Override
    public void getDeviceCountInfoSuccess(List<Integer> data) {

    }

    @Override
    public void getDeviceCountInfoFailure(int errCode, String msg) {

    }

    @Override
    public void requestRebuildTopoSuccess(String data) {

    }

    @Override
    public void getRebuildTopoStatusSuccess(int status) {

    }

    @Override
    public void getShopInfoByIdSuccess(ShopBean data) {

    }

    @Override
    public void getShopInfoByIdFailure(int errCode, String msg) {

    }

    @Override
    public void requestNewDiscoverDeviceSuccess(Integer data) {

    }

    @Override
    public void requestNewDiscoverDeviceFailure(int errCode, String msg) {

    }

    @Override
    public void timerGetOptimizeProgressSuccess(RegionBean data) {

    }

    @Override
    public void timerGetOptimizeProgressFailure(int errCode, String msg) {

    }

    @Override
    public void getDefaultRegionBeanSuccess(RegionBean data) {

    }

    @Override
    public void getDefaultRegionBeanFailure(int errCode, String msg) {

    }

    @Override
    public void getUnreadAlarmCountOfShopFailure(int errCode, String msg) {

    }

    @Override
    public void getUnreadAlarmCountOfShopSuccess(int count) {

    }

    @Override
    public void getDeviceListOfShopSuccess(List<DeviceBean> deviceList) {

    }

    @Override
    public void getDeviceListOfShopFailure(int errCode, String msg) {

    }

    @Override
    public void onItemClickListener(int position, Network item) {

    }


    /**
     * Lets worker classes redraw the WAN chart, for example WanSpeedTrendCallback with the polled
     * speeds.
     */
    public static void updateSpeedChartOf(MinModeLocalShopManageFragment fragment, int upTraffic, int downTraffic, float maxValue, ArrayList upValues, ArrayList downValues) {
        fragment.updateSpeedChart(upTraffic, downTraffic, maxValue, upValues, downValues);
    }


    /**
     * Both this and colorOf return the fragment's getColor for a colour resource, for code that
     * has only the fragment.
     */
    public static int getColorOf(MinModeLocalShopManageFragment fragment, int color) {
        return fragment.getColor(color);
    }

    public static int colorOf(MinModeLocalShopManageFragment fragment, int color) {
        return fragment.getColor(color);
    }


    /**
     * pollCount and the last speeds are only changed outside this class through these accessors,
     * and are reset together in resetAndPoll.
     */
    public static void setPollCount(MinModeLocalShopManageFragment fragment, int val) {
        fragment.pollCount = val;
    }

    public static int getPollCount(MinModeLocalShopManageFragment fragment) {
        return fragment.pollCount;
    }


    public static float getLastDownSpeed(MinModeLocalShopManageFragment fragment) {
        return fragment.lastDownSpeed;
    }


    public static float getLastUpSpeed(MinModeLocalShopManageFragment fragment) {
        return fragment.lastUpSpeed;
    }

    public static void setLastUpSpeed(MinModeLocalShopManageFragment fragment, float speed) {
        fragment.lastUpSpeed = speed;
    }

    public static void setLastDownSpeed(MinModeLocalShopManageFragment fragment, float speed) {
        fragment.lastDownSpeed = speed;
    }

    /**
     * Returns the list that resetAndPoll created; it is null before the first reset.
     */
    public static ArrayList getBufferedEntries(MinModeLocalShopManageFragment fragment) {
        return fragment.healthBarEntries;
    }

    public static ArrayList getDeviceBuffer(MinModeLocalShopManageFragment fragment) {
        return fragment.deviceBuffer;
    }
    /**
     * Calls finishLoading, so it either closes the refresh header or hides the loading view,
     * depending on refreshing.
     */
    public static void hideLoadingOf(MinModeLocalShopManageFragment fragment) {
        fragment.finishLoading(true);
    }

    /**
     * Entry point for worker classes to reset the buffers and start the poll timer.
     */
    public static void resetAndPollOf(MinModeLocalShopManageFragment fragment) {
        fragment.resetAndPoll();
    }

    /**
     * This and the five next accessors all return the same mActivity field.
     */
    public static BaseStacksFragmentActivity activityOf(MinModeLocalShopManageFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity hostActivityOf(MinModeLocalShopManageFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity ownerActivityOf(MinModeLocalShopManageFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getHostActivity(MinModeLocalShopManageFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getOwnerActivity(MinModeLocalShopManageFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getBaseActivity(MinModeLocalShopManageFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * This and the five next accessors all return isDestroyView, which worker callbacks check
     * before touching views.
     */
    public static boolean isViewDestroyed(MinModeLocalShopManageFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isDestroyViewOf(MinModeLocalShopManageFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean viewDestroyedOf(MinModeLocalShopManageFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean hasDestroyedView(MinModeLocalShopManageFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewReleased(MinModeLocalShopManageFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean destroyViewFlagOf(MinModeLocalShopManageFragment fragment) {
        return fragment.isDestroyView;
    }

    /**
     * This and the five next accessors all return findViewById on the fragment for the given id.
     */
    public static View findViewOf(MinModeLocalShopManageFragment fragment, int id) {
        return fragment.findViewById(id);
    }

    public static View findViewIn(MinModeLocalShopManageFragment fragment, int id) {
        return fragment.findViewById(id);
    }

    public static View viewOf(MinModeLocalShopManageFragment fragment, int id) {
        return fragment.findViewById(id);
    }

    public static View lookupViewOf(MinModeLocalShopManageFragment fragment, int id) {
        return fragment.findViewById(id);
    }

    public static View getViewOf(MinModeLocalShopManageFragment fragment, int id) {
        return fragment.findViewById(id);
    }

    public static View findChildOf(MinModeLocalShopManageFragment fragment, int id) {
        return fragment.findViewById(id);
    }

    public static View findViewOfSecond(MinModeLocalShopManageFragment fragment, int id) {
        return fragment.findViewById(id);
    }

    public static View findViewOfThird(MinModeLocalShopManageFragment fragment, int id) {
        return fragment.findViewById(id);
    }

    public static View findViewOfFourth(MinModeLocalShopManageFragment fragment, int id) {
        return fragment.findViewById(id);
    }

    public static View findViewOfFifth(MinModeLocalShopManageFragment fragment, int id) {
        return fragment.findViewById(id);
    }

    public static View findViewOfAlt(MinModeLocalShopManageFragment fragment, int id) {
        return fragment.findViewById(id);
    }

    public static int getColorOfAlt(MinModeLocalShopManageFragment fragment, int color) {
        return fragment.getColor(color);
    }

    public static boolean isViewDestroyedFlag(MinModeLocalShopManageFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedCheck(MinModeLocalShopManageFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedStatus(MinModeLocalShopManageFragment fragment) {
        return fragment.isDestroyView;
    }

    public static BaseStacksFragmentActivity getHostActivityHolder(MinModeLocalShopManageFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getHostActivityRef(MinModeLocalShopManageFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getHostActivitySecond(MinModeLocalShopManageFragment fragment) {
        return fragment.mActivity;
    }




    /**
     * Draws up traffic above zero and down traffic below it on one chart, with the y axis
     * symmetric around zero. Callers pass down values as negatives, as initView does with -0.001,
     * and the down peak downTraffic as a positive number.
     */
    public final void updateSpeedChart(int upTraffic, int downTraffic, float maxValue, List<Entry> upValues, List<Entry> downValues) {
        YAxis leftAxis = wanSpeedChart.getAxisLeft();
        leftAxis.setAxisMaximum(maxValue);
        leftAxis.setAxisMinimum(-maxValue);
        // The label shows the larger peak: with up 30 and down 80 it is max(30, 80) = 80.
        int largeValue = Math.max(upTraffic, downTraffic);

        TextViewUtil.setPrefixedText(largeValue,"",wanMaxValueView);
        wanMinValueView.setText(largeValue + "");
        // The margin is based on the digit count of max(up, down), not the magnitude: for 1500
        // that is 4 digits, so the chart moves (4 - 2) * 18 = 36 pixels right to leave room for
        // the label.
        int len = Integer.valueOf(Math.max(upTraffic, downTraffic)).toString().length();
        FrameLayout chartLayout = findViewById(R.id.wan_speed_trend_chart_layout);
        FrameLayout.LayoutParams chartLayoutParams = (FrameLayout.LayoutParams) chartLayout.getLayoutParams();
        chartLayoutParams.leftMargin = len > 2 ? Math.round((len - 2) * 18) : 0;
        LineData lineData = new LineData();
        // Both series go into the same LineData, because addLineDataSet adds to the object it is
        // given; each series has its own colour and fill drawable.
        addLineDataSet(lineData, upValues, "up_inter", R.color.oasis_color_5a7df8, R.drawable.new_home_client_tread_map_bg);
        addLineDataSet(lineData, downValues, "down_inter", R.color.oasis_color_fe7b40, R.drawable.tread_map_bg_2);

        wanSpeedChart.setData(lineData);
        wanSpeedChart.invalidate();
    }


    /**
     * Sets the y maximum and the label from maxValue, and redraws the link chart with one blue
     * series.
     */
    public final void updateClientLinkChart(int maxValue, int xValue, List<Entry> values) {
        YAxis leftAxis = clientLinkChart.getAxisLeft();
        leftAxis.setAxisMaximum(maxValue);
        // An x value of zero or less falls back to 287, the default frame used in initView.
        clientLinkChart.getXAxis().setAxisMaximum(xValue <= 0 ? 287 : xValue);

        clientLinkMaxView.setText(maxValue + "");
        // Same rule as the WAN chart: each digit after the second moves the chart 18 pixels right,
        // so 1000 gives 36.
        int len = (maxValue + "").length();
        FrameLayout chartLayout = findViewById(R.id.client_link_trend_chart_layout);
        FrameLayout.LayoutParams chartLayoutParams = (FrameLayout.LayoutParams) chartLayout.getLayoutParams();
        chartLayoutParams.leftMargin = len > 2 ? Math.round((len - 2) * 18) : 0;

        // Passing null makes addLineDataSet create a fresh LineData holding only this series.
        LineData lineData = addLineDataSet(null, values, "up_inter", R.color.oasis_color_5a7df8, R.drawable.new_home_client_tread_map_bg);
        // Clearing first drops the old data set before the new one is set, and the 500 ms
        // animation then draws it from the left.
        clientLinkChart.clear();
        clientLinkChart.setData(lineData);
        clientLinkChart.invalidate();
        clientLinkChart.animateX(500);
    }


    /**
     * i is only the label text and its width; the axis uses maxValue, and an x value of zero or
     * less falls back to 12.
     */
    public final void updateClientHealthChart(int i, float maxValue, int xValue, List<BarEntry> values) {
        YAxis leftAxis = clientHealthChart.getAxisLeft();
        leftAxis.setAxisMaximum(maxValue);
        clientHealthChart.getXAxis().setAxisMaximum(xValue <= 0 ? 12 : xValue);

        clientHealthMaxView.setText(i + "");
        int len = (i + "").length();
        FrameLayout chartLayout = findViewById(R.id.client_health_trend_chart_layout);
        FrameLayout.LayoutParams chartLayoutParams = (FrameLayout.LayoutParams) chartLayout.getLayoutParams();
        chartLayoutParams.leftMargin = len > 2 ? Math.round((len - 2) * 18) : 0;
        BarData data = new BarData();
        // Each BarEntry holds four stacked values, coloured in order with the four colours below,
        // so data lists must keep that order of segments.
        data.setBarWidth(0.4f);
        BarDataSet dataSet = new BarDataSet(values, "Bar");
        dataSet.setColors(getColor(R.color.oasis_color_FF8D41), getColor(R.color.oasis_color_3983F1), getColor(R.color.oasis_color_57AF84), getColor(R.color.oasis_color_A9A9A9));
        dataSet.setDrawValues(false);
        data.addDataSet(dataSet);
        clientHealthChart.clear();
        clientHealthChart.setData(data);
        clientHealthChart.invalidate();
    }


    /**
     * Creates a LineData when given null and returns the one it added to, so callers can either
     * chain sets into one object or get a new one.
     */
    public final LineData addLineDataSet(LineData lineData, List<Entry> values, String label, int color, int background) {
        if (lineData == null)
            lineData = new LineData();
        LineDataSet lineDataSet = new LineDataSet(values, label);
        lineDataSet.setColor(getColor(color));
        lineDataSet.setDrawCircles(false);
        lineDataSet.setLineWidth(0.6f);
        lineDataSet.setDrawValues(false);
        Drawable drawable = ContextCompat.getDrawable(mActivity, background);
        // The area under the line is filled with the given drawable, while points and values are
        // hidden and the line is kept thin.
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(drawable);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineData.addDataSet(lineDataSet);
        return lineData;
    }


    /**
     * Sets up the common read-only look: no touch or zoom, a 0 to 100 left axis with five dashed
     * grid lines and no labels, a hidden right axis, legend and description, and the given x
     * maximum.
     */
    public final void setupLineChart(LineChart lineChart, int xMax) {
        lineChart.setTouchEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.4f);
        leftAxis.setGridColor(getColor(R.color.oasis_color_df));
        leftAxis.enableGridDashedLine(5, 3, 0);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMaximum(100);
        leftAxis.setAxisMinimum(0);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMaximum(xMax);
        // hide legend
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        Description desc = new Description();
        desc.setEnabled(false);
        lineChart.setDescription(desc);

    }

    /**
     * Resets the WAN polling state and starts the poll timer if none exists yet; it runs after
     * every station-list failure and from worker code through resetAndPollOf.
     */
    public final void resetAndPoll() {
        String units = "(Mbps)";
        upUnitView.setText(units);
        downUnitView.setText(units);

        healthBarEntries = new ArrayList<>();
        deviceBuffer = new ArrayList<>();
        // -1 marks that no speed has been received since the last reset.
        lastDownSpeed = lastUpSpeed = -1;
        pollCount = 0;

        // Only one timer is ever started while timerDisposable is set, and none once the view has
        // been destroyed.
        if (timerDisposable == null) {
            if (isDestroyView) {
                return;
            }
            // Ticks every 5000 ms; intervalNow suggests the first tick fires without waiting a
            // full interval.
            RxTimerUtil.intervalNow(5 * 1000, new RxTimerUtil.IRNext() {
                @Override
                public void doNext(Object number) {
                    // Polling runs only while the H5 web layer is hidden and this page is visible,
                    // so no instant data is requested behind another screen.
                    if (mActivity.h5isHide()) {
                        if (visible) {
                            requestInstantInfo(MinModeLocalShopManageFragment.this);
                        }
                    }
                }

                @Override
                public void cancel(Disposable disposable) {
                    // Storing the disposable here is what makes later resetAndPoll calls skip
                    // starting a timer, and lets onDetach stop it.
                    timerDisposable = disposable;
                }
            });
        }
    }



    /**
     * A pull-to-refresh in progress is closed through the refresh header, and any other loading is
     * closed by hiding the loading view; every request path ends here.
     */
    public final void finishLoading(boolean firstLoad) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting refreshing first makes finishLoading close the header instead of the loading
        // view when the answer or failure arrives.
        refreshing = true;
        requestStaList();
    }

    /**
     * Builds the level-1 Internet root of the topology tree; parseShopTopo attaches the gateway
     * and device groups beneath it.
     */
    public final TopoBean buildInternetRoot() {
        TopoBean topoBean = new TopoBean();
        TopoDeviceBean rootBean = new TopoDeviceBean();
        topoBean.setDeviceBean(rootBean);
        rootBean.setL(0);
        rootBean.setLevel(1);
        rootBean.setImgRes(R.mipmap.minmod_local_img);
        // Integer.MAX_VALUE is the identity that the gateway and, without a gateway, the first
        // device level name as their parent id.
        rootBean.setIdentity(Integer.MAX_VALUE);
        rootBean.setDevType("oasis");
        rootBean.setDevAlias("Internet");
        rootBean.setDevTypeDes(getString(R.string.cloud_net_model_oasis_cloud));
        return topoBean;
    }

    /**
     * Asks the web layer for the gateway's station list; gatewayBean must be set first, since its
     * address and credentials go into the request, and without it only the loading state is closed.
     */
    public final void requestStaList() {
        if (gatewayBean == null) {
            finishLoading(true);
            return;
        }
        try {
            // The id is the class name, an underscore and the current time in milliseconds; the
            // same id is given to the callback so the answer can be matched to this request.
            String requestId = getClass().getSimpleName() + '_' + System.currentTimeMillis();
            JSONObject jsonData = new JSONObject();
            jsonData.put("h5Method", "getStaList");
            jsonData.put("appRequestId", requestId);

            JSONObject requireParams = new JSONObject();
            requireParams.put("devIp", gatewayBean.getDevIp());
            requireParams.put("userName", gatewayBean.getUserName());
            requireParams.put("password", gatewayBean.getPassword());
            jsonData.put("requireParams", requireParams);
            String jsonString = jsonData.toString();
            mActivity.appCallWeb(jsonString, new ShopManageHolder(this, requestId) {

                @Override
                public void onSuccess(String response) {
                    // Answers that arrive after the view is destroyed are dropped, so no work is
                    // done on released views.
                    if (isDestroyView) {
                        return;
                    }
                    LogUtil.e(mActivity.getTAG(), "getStaList B : " + response);
                    // The callback itself and the raw response go to ShopManageWork on the
                    // RxUtiles runner.
                    RxUtiles.startRx(new ShopManageWork(this, response));
                }

                @Override
                public void onFailure(int errCode, String msg) {
                    if (isDestroyView) {
                        return;
                    }
                    LogUtil.e(mActivity.getTAG(), "getStaList B :  code : " + errCode + "   reason : " + msg);
                    // On failure polling is still started and the loading state is closed, so the
                    // page doesn't stay stuck on a spinner.
                    resetAndPoll();
                    finishLoading(true);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON building error is handled like a failed request: reset, start polling and
            // close the loading state.
            resetAndPoll();
            finishLoading(true);
        }
    }





    @Override
    public void onDeviceItemClickListener(TopoDeviceBean topoDeviceBean) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        // The type strings tested below are the ones parseShopTopo gives the group nodes
        // ("switch", "ac", "ap") and the unknown-device node ("other").
        if (topoDeviceBean.isGateway()) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setDevAlias(topoDeviceBean.getDevAlias());
            deviceBean.setCustomType(topoDeviceBean.getDevType());
            deviceBean.setDevSn(topoDeviceBean.getDevSn());
            deviceBean.setDevIp(topoDeviceBean.getDevIp());
            deviceBean.setUserName(topoDeviceBean.getUserName());
            deviceBean.setPassword(topoDeviceBean.getPassword());

            if (deviceListJson != null) {
                try {
                    JSONArray gatewayArray = JsonUtil.getJSONArrayFromJSON(deviceListJson, "gateway");
                    if (gatewayArray != null) {
                        // The MAC and the status are taken from the first entry of the "gateway"
                        // array, as the device list reads them; a missing key or entry is caught
                        // and the device page opens without them.
                        JSONObject jsonChild = gatewayArray.getJSONObject(0);
                        deviceBean.setMacAddr(jsonChild.getString("MAC"));
                        deviceBean.setStatus(jsonChild.getInt("status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            MinModeLocalDeviceMonitorMessage msg = new MinModeLocalDeviceMonitorMessage();
            msg.setDeviceBean(deviceBean);
            msg.setGateWay(true);
            EventBus.getDefault().postSticky(msg);
            mActivity.nextFragment(MinModeLocalDeviceMonitorFragment.class);
        } else if ("switch".equals(topoDeviceBean.getDevType())) {
            // Switch groups open the AP list page with the whole device list and type "switch".
            MinModeLocalApListMonitorMessage msg = new MinModeLocalApListMonitorMessage();
            msg.setResult(deviceListJson);
            msg.setType("switch");
            EventBus.getDefault().postSticky(msg);
            mActivity.nextFragment(MinModeLocalApListFragment.class);
        } else if ("ap".equals(topoDeviceBean.getDevType())) {
            // AP groups also pass localTopo, so the list page gets the parsed topology as well as
            // the device list.
            MinModeLocalApListMonitorMessage msg = new MinModeLocalApListMonitorMessage();
            msg.setResult(deviceListJson);
            msg.setTopoBean(localTopo);
            msg.setType("ap");
            EventBus.getDefault().postSticky(msg);
            mActivity.nextFragment(MinModeLocalApListFragment.class);
        } else if ("ac".equals(topoDeviceBean.getDevType())) {
            List<TopoDeviceBean> topoDeviceBeanList = topoDeviceBean.getDeviceList();
            // An AC group with no devices does nothing; otherwise only its first device is opened
            // in the device monitor, without the gateway flag.
            if (ArrayUtil.isEmpty(topoDeviceBeanList)) {
                return;
            }
            TopoDeviceBean psBean = topoDeviceBeanList.get(0);
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.setDevAlias(psBean.getDevAlias());
            deviceBean.setCustomType(psBean.getDevType());
            deviceBean.setDevSn(psBean.getDevSn());
            deviceBean.setDevIp(psBean.getDevIp());
            deviceBean.setUserName(psBean.getUserName());
            deviceBean.setPassword(psBean.getPassword());
            MinModeLocalDeviceMonitorMessage msg = new MinModeLocalDeviceMonitorMessage();
            msg.setDeviceBean(deviceBean);
            EventBus.getDefault().postSticky(msg);
            mActivity.nextFragment(MinModeLocalDeviceMonitorFragment.class);
        } else if ("other".equals(topoDeviceBean.getDevType())) {
            // The unknown-device node is posted with type "unknow", matching the key parseShopTopo
            // reads for these devices.
            MinModeLocalApListMonitorMessage msg = new MinModeLocalApListMonitorMessage();
            msg.setResult(deviceListJson);
            msg.setTopoBean(localTopo);
            msg.setType("unknow");
            EventBus.getDefault().postSticky(msg);
            mActivity.nextFragment(MinModeLocalApListFragment.class);
        }
    }



    @Override
    public void onOtherClickListener(int viewId, final int position, ToolsBean toolBean) {
        if (gatewayBean == null) {
            ToastUtil.showToastBottom(R.string.cloud_get_gateway_failure);
            return;
        }
        //网络重启（重启设备）
        mActivity.goH5(((MinModeActivity.ConfigRoute) null).networkReboot.getUrl(), gatewayBean.getDevIp(), gatewayBean.getUserName(), gatewayBean.getPassword());
    }


    /**
     * Parses the topology answer into a DeviceSummaryTopoBean, storing deviceListJson and
     * localTopo on the fragment on the way. Any exception, including a missing required key or
     * devices left unattached, ends in null.
     */
    public static DeviceSummaryTopoBean parseShopTopo(MinModeLocalShopManageFragment fragment, String deviceTopoJson) {
        DeviceSummaryTopoBean deviceSummaryTopoBean;

        try {
            JSONObject array = new JSONObject(deviceTopoJson);
            // The top-level "code" must exist as an integer or the parse fails and returns null;
            // its value is not compared.
            array.getInt("code");
            JSONObject dataObject1 = array.getJSONObject("data");
            // deviceListJson is stored before the topology is checked, so it can be set even when
            // this returns null.
            if(dataObject1.has("deviceList")){
                fragment.deviceListJson = dataObject1.getJSONObject("deviceList");
            }
            LogUtil.e(fragment.mActivity.getTAG(), "getTopoBean B : " + deviceTopoJson.length() + " chars");
            // Without "topoData" there is no tree, and null is returned.
            if(!dataObject1.has("topoData")){
                return null;
            }
            JSONObject dataObject = dataObject1.getJSONObject("topoData");
            int errCode1 = dataObject.getInt("code");
            // Only topology codes 0 and 2 are built; any other value returns null.
            if (errCode1 != 0 && errCode1 != 2) {
                return null;
            }
            //build
            Gson gson = new Gson();
            JSONObject result = dataObject.getJSONObject("data");
            fragment.localTopo = gson.fromJson(result.toString(), LocalTopoBean.class);
            TopoBean topoBean = fragment.buildInternetRoot();
            TopoDeviceBean root = topoBean.getDeviceBean();
            root.setLevel(1);
            int level = 1;
            // identity holds the parent id for the next group nodes: the root's Integer.MAX_VALUE,
            // then 11 once a gateway exists, then the chosen group of each level.
            int identity = Integer.MAX_VALUE;
            ArrayList<TopoDeviceBean> tempNet = new ArrayList<>();
            TopoDeviceBean gatewayTempBean = null;
            try {
                JSONObject gatewayArray = result.getJSONObject("gateway");
                gatewayTempBean = new TopoDeviceBean();
                gatewayTempBean.setDevSn(gatewayArray.getString("SN"));
                gatewayTempBean.setDevAlias(TextUtils.isEmpty(gatewayArray.getString("Name")) || "null".equals(gatewayArray.getString("Name")) ? gatewayArray.getString("Model") : gatewayArray.getString("Name"));
                gatewayTempBean.setDevType(gatewayArray.getString("Type"));
                gatewayTempBean.setDevModel(gatewayArray.getString("Model"));
                gatewayTempBean.setDevIp(gatewayArray.getString("devIp"));
                gatewayTempBean.setUserName(gatewayArray.getString("userName"));
                gatewayTempBean.setPassword(gatewayArray.getString("password"));
                // The type is matched case-insensitively, so "CloudGateway" maps to CLOUD_GATEWAY,
                // and an empty or unmatched type maps to ROUTER.
                if (TextUtils.isEmpty(gatewayTempBean.getDevType())) {
                    gatewayTempBean.setDeviceCustomType(DeviceCustomType.ROUTER);
                } else {
                    switch (gatewayTempBean.getDevType().toLowerCase()) {
                        case "ac":
                            gatewayTempBean.setDeviceCustomType(DeviceCustomType.AC);
                            break;
                        case "cloudgateway":
                            gatewayTempBean.setDeviceCustomType(DeviceCustomType.CLOUD_GATEWAY);
                            break;
                        case "merrouter":
                            gatewayTempBean.setDeviceCustomType(DeviceCustomType.MER_ROUTER);
                            break;
                        default:
                            gatewayTempBean.setDeviceCustomType(DeviceCustomType.ROUTER);
                            break;
                    }

                }
                // The shown gateway name is the model plus its custom type string in brackets,
                // replacing the name chosen above.
                gatewayTempBean.setDevAlias(gatewayTempBean.getDevModel() + String.format("(%s)", gatewayTempBean.getDeviceCustomType().getCustomTypeStr()));
                gatewayTempBean.setGateway(true);
            } catch (Exception e) {
                // gateway fields are optional; the bean keeps what was parsed before the failure
            }

            // The gateway becomes level 2 under the root with the fixed identity 11. A partly
            // parsed gateway is still non-null here, so it is attached as well.
            if (gatewayTempBean != null) {
                gatewayTempBean.setLevel(level + 1);
                TopoParentBean topoParentBean = new TopoParentBean();
                topoParentBean.setParentId(Integer.MAX_VALUE);
                gatewayTempBean.addParentBean(topoParentBean);
                gatewayTempBean.setIdentity(11);
                identity = gatewayTempBean.getIdentity();
                level = level + 1;
                tempNet.add(gatewayTempBean);
            }
            // "level" is required; each entry lists the switches, ACs, APs, cloud APs and optional
            // unknown devices of one tier.
            JSONArray levelArray = result.getJSONArray("level");
            // Collects unknown devices from every level into one node, shown apart from the tree
            // and not attached to it.
            TopoDeviceBean mDissociativeBean = new TopoDeviceBean();
            if (!ArrayUtil.isEmpty(levelArray)) {
                for (int i = 0; i < levelArray.length(); i++) {
                    JSONObject levelObject = levelArray.getJSONObject(i);
                    JSONArray switchJSARR = levelObject.getJSONArray("switch");
                    JSONArray acJSARR = levelObject.getJSONArray("ac");
                    JSONArray apJSARR = levelObject.getJSONArray("ap");
                    JSONArray cloudApJSARR = levelObject.getJSONArray("cloudap");
                    JSONArray unknowJSARR = levelObject.has("unknow") ? levelObject.getJSONArray("unknow") : null;

                    // The first level with no devices of any kind ends the walk, and later levels
                    // are ignored.
                    if (ArrayUtil.isEmpty(switchJSARR)
                            && ArrayUtil.isEmpty(acJSARR)
                            && ArrayUtil.isEmpty(apJSARR)
                            && ArrayUtil.isEmpty(cloudApJSARR)
                            && ArrayUtil.isEmpty(unknowJSARR)

                            ) {
                        break;
                    }
                    level = level + 1;

                    // Unknown devices are parsed before the empty-group checks and never take part
                    // in the parent chain.
                    if (!ArrayUtil.isEmpty(unknowJSARR)) {
                        ArrayList<TopoDeviceBean> transportList = parseDeviceArray(unknowJSARR);
                        if (mDissociativeBean.getDeviceList() == null) {
                            mDissociativeBean.setDeviceList(transportList);
                        } else {
                            mDissociativeBean.getDeviceList().addAll(transportList);
                        }
                    }

                    // group identities of a level are (i + 1) * 100 + 11, plus 1 for AC and 2 for AP;
                    // the switch group (or else the AC group) is the parent of the next level
                    int nextIdentity = 0;

                    if (!ArrayUtil.isEmpty(switchJSARR)) {
                        ArrayList<TopoDeviceBean> transportList = parseDeviceList(switchJSARR);
                        // Level index 0 gives the switch group 111, the AC group 112 and the AP
                        // group 113. With a gateway, all three name 11 as parent, and 111 becomes
                        // the parent of level index 1.
                        nextIdentity = (i + 1) * 100 + 11;
                        TopoDeviceBean tempBean = transportList.get(0);
                        TopoDeviceBean telecomBean = new TopoDeviceBean();
                        telecomBean.setIdentity(nextIdentity);
                        telecomBean.setDevAlias("switch");
                        telecomBean.setDevType("switch");
                        telecomBean.setDeviceList(transportList);

                        TopoParentBean topoParentBean = new TopoParentBean();
                        topoParentBean.setParentId(identity);
                        telecomBean.addParentBean(topoParentBean);
                        String model = tempBean.getDevModel() == null ? "" : tempBean.getDevModel();
                        telecomBean.setDeviceCustomType(DeviceCustomType.SWITCH);
                        String temp = model + String.format("(%s)", DeviceCustomType.SWITCH.getCustomTypeStr());
                        // The first device's model names the group, and if any other device has a
                        // different model (case-insensitive) the oasis_more_s format is used
                        // instead. For example, models A, A, B give A with that format.
                        for (int j = 1; j < transportList.size(); j++) {
                            TopoDeviceBean his = transportList.get(j);
                            if (!model.equalsIgnoreCase(his.getDevModel())) {
                                temp = model + String.format(fragment.getString(R.string.oasis_more_s), DeviceCustomType.SWITCH.getCustomTypeStr());
                            }
                        }
                        telecomBean.setDevAlias(temp);

                        telecomBean.setLevel(level);
                        tempNet.add(telecomBean);
                    }

                    if (!ArrayUtil.isEmpty(acJSARR)) {
                        ArrayList<TopoDeviceBean> transportList = parseDeviceList(acJSARR);
                        int acIdentity = (i + 1) * 100 + 11 + 1;
                        // The AC group is the next level's parent only when the level has no
                        // switch group.
                        if (nextIdentity == 0) {
                            nextIdentity = acIdentity;
                        }

                        TopoDeviceBean tempBean = transportList.get(0);
                        TopoDeviceBean telecomBean = new TopoDeviceBean();
                        telecomBean.setIdentity(acIdentity);
                        telecomBean.setDevAlias("AC");
                        telecomBean.setDevType("ac");
                        telecomBean.setDeviceList(transportList);

                        TopoParentBean topoParentBean = new TopoParentBean();
                        topoParentBean.setParentId(identity);
                        telecomBean.addParentBean(topoParentBean);
                        telecomBean.setDeviceCustomType(DeviceCustomType.AC);
                        String model = tempBean.getDevModel() == null ? "" : tempBean.getDevModel();
                        String temp = model + String.format("(%s)", DeviceCustomType.AC.getCustomTypeStr());
                        for (int j = 1; j < transportList.size(); j++) {
                            TopoDeviceBean his = transportList.get(j);
                            if (!model.equalsIgnoreCase(his.getDevModel())) {
                                temp = model + String.format(fragment.getString(R.string.oasis_more_s), DeviceCustomType.AC.getCustomTypeStr());
                            }
                        }
                        telecomBean.setDevAlias(temp);

                        telecomBean.setLevel(level);
                        tempNet.add(telecomBean);
                    }



                    // APs and cloud APs of a level are merged into one AP group node.
                    ArrayList<TopoDeviceBean> transportList = new ArrayList<>();

                    if (!ArrayUtil.isEmpty(apJSARR)) {
                        ArrayList<TopoDeviceBean> tempList = parseDeviceList(apJSARR);
                        transportList.addAll(tempList);
                    }

                    if (!ArrayUtil.isEmpty(cloudApJSARR)) {
                        ArrayList<TopoDeviceBean> tempList = parseDeviceList(cloudApJSARR);
                        transportList.addAll(tempList);
                    }

                    if (!ArrayUtil.isEmpty(transportList)) {

                        TopoDeviceBean telecomBean = new TopoDeviceBean();
                        // The AP group identity is never chosen as a parent, so nothing from a
                        // later level can hang below it.
                        telecomBean.setIdentity((i + 1) * 100 + 11 + 2);
                        telecomBean.setDevAlias("AP");
                        telecomBean.setDevType("ap");
                        telecomBean.setDeviceList(transportList);

                        TopoDeviceBean tempBean = transportList.get(0);
                        TopoParentBean topoParentBean = new TopoParentBean();
                        topoParentBean.setParentId(identity);
                        telecomBean.addParentBean(topoParentBean);
                        telecomBean.setDeviceCustomType(DeviceCustomType.CLOUD_AP);
                        telecomBean.setLevel(level);
                        String model = tempBean.getDevModel() == null ? "" : tempBean.getDevModel();
                        String temp = model + "(AP)";
                        for (int j = 1; j < transportList.size(); j++) {
                            TopoDeviceBean his = transportList.get(j);
                            if (!model.equalsIgnoreCase(his.getDevModel())) {
                                temp = model + String.format(fragment.getString(R.string.oasis_more_s), "AP");
                            }
                        }
                        telecomBean.setDevAlias(temp);
                        tempNet.add(telecomBean);
                    }

                    // A level with only APs sets no next parent, so the walk stops here even if
                    // more levels follow.
                    if (nextIdentity == 0) {
                        break;
                    }
                    // Example: a level with switch and AP makes 111 the parent, a next level with
                    // only an AC gets 212 with parent 111, and a third level with only APs gets
                    // 313 with parent 212 and then stops.
                    identity = nextIdentity;
                }
            }
            // Each pass attaches every pending node whose parent is already in the tree. Since
            // nodes were added parent before child, one pass usually empties the list, and a pass
            // that attaches nothing ends the loop.
            while (tempNet.size() > 0) {
                int start = tempNet.size();
                for (int i = 0; i < tempNet.size(); i++) {
                    TopoDeviceBean child = tempNet.get(i);
                    if (attachToParent(root, child)) {
                        // Stepping i back after removing keeps the next element from being
                        // skipped.
                        tempNet.remove(i);
                        i--;
                    }
                }
                int end = tempNet.size();
                if (start == end) {
                    break;
                }
            }
            // Nodes whose parent id is not in the tree make this throw, and the outer catch then
            // returns null.
            if (tempNet.size() > 0) {
                throw new RuntimeException("后台返回数据有误");
            }

            //加载到图表
            deviceSummaryTopoBean = new DeviceSummaryTopoBean();
            // The height count is the root, plus 1 for a gateway, plus 1 per non-empty level; a
            // gateway and three levels give 5.
            topoBean.setHeightCount(level);
            // The unknown-device node is only set when some level listed unknown devices, and it
            // gets the type "other" that the click handler checks for.
            if (mDissociativeBean.getDeviceList() != null) {
                mDissociativeBean.setDevType("other");
                mDissociativeBean.setDevAlias("unknow");
                topoBean.setDissociativeBean(mDissociativeBean);
            }
            deviceSummaryTopoBean.setTopoBean(topoBean);
            deviceSummaryTopoBean.setGatewayBean(gatewayTempBean);
            return deviceSummaryTopoBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * SN, Name, Type and Model are required and a missing one throws; userName, password and devIp
     * are only read when present.
     */
    public static ArrayList<TopoDeviceBean> parseDeviceArray(JSONArray transportJSARR) throws JSONException {
        ArrayList<TopoDeviceBean> transportList = new ArrayList<>();
        for (int j = 0; j < transportJSARR.length(); j++) {
            JSONObject transportObject = transportJSARR.getJSONObject(j);
            TopoDeviceBean tempBean = new TopoDeviceBean();
            tempBean.setDevSn(transportObject.getString("SN"));
            // A blank Name or the literal string "null" shows the Model instead.
            tempBean.setDevAlias(TextUtils.isEmpty(transportObject.getString("Name")) || "null".equals(transportObject.getString("Name")) ? transportObject.getString("Model") : transportObject.getString("Name"));
            tempBean.setDevType(transportObject.getString("Type"));
            tempBean.setDevModel(transportObject.getString("Model"));

            if (transportObject.has("userName")) {
                tempBean.setUserName(transportObject.getString("userName"));
            }
            if (transportObject.has("password")) {
                tempBean.setPassword(transportObject.getString("password"));
            }

            if (transportObject.has("devIp")) {
                tempBean.setDevIp(transportObject.getString("devIp"));
            }
            transportList.add(tempBean);
        }
        return transportList;
    }


    /**
     * Reads devices the same way as parseDeviceArray: required SN, Name, Type and Model, optional
     * credentials and address, and Model as alias when Name is blank or "null".
     */
    public static ArrayList<TopoDeviceBean> parseDeviceList(JSONArray switchJSARR) throws JSONException {
        ArrayList<TopoDeviceBean> transportList = new ArrayList<>();
        for (int j = 0; j < switchJSARR.length(); j++) {
            JSONObject swObject = switchJSARR.getJSONObject(j);
            TopoDeviceBean tempBean = new TopoDeviceBean();
            tempBean.setDevSn(swObject.getString("SN"));
            tempBean.setDevAlias(TextUtils.isEmpty(swObject.getString("Name")) || "null".equals(swObject.getString("Name")) ? swObject.getString("Model") : swObject.getString("Name"));
            tempBean.setDevType(swObject.getString("Type"));
            tempBean.setDevModel(swObject.getString("Model"));

            if (swObject.has("userName")) {
                tempBean.setUserName(swObject.getString("userName"));
            }
            if (swObject.has("password")) {
                tempBean.setPassword(swObject.getString("password"));
            }

            if (swObject.has("devIp")) {
                tempBean.setDevIp(swObject.getString("devIp"));
            }
            transportList.add(tempBean);
        }
        return transportList;
    }

    /**
     * Searches depth first from father for the node whose identity equals the son's first parent
     * id and appends the son to its children. It returns false when no node matches, and the son
     * must already have at least one parent bean.
     */
    public static boolean attachToParent(TopoDeviceBean father, TopoDeviceBean son) throws RuntimeException {
        TopoParentBean temp = son.getParentList().get(0);
        // Only the first parent bean is used, since every node built in parseShopTopo gets exactly
        // one.
        if (father.getIdentity() == temp.getParentId()) {
            if (father.getChildList() == null) {
                father.setChildList(new ArrayList<>());
            }
            father.getChildList().add(son);
            return true;
        } else if (father.getChildList() != null && father.getChildList().size() > 0) {
            // Children are searched in order and the first match wins, so duplicate identities
            // attach to the earliest one.
            for (int i = 0; i < father.getChildList().size(); i++) {
                TopoDeviceBean tempthis = father.getChildList().get(i);
                if (attachToParent(tempthis, son)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends one getInstantInfoFromDev request for the gateway's current data; the poll timer calls
     * this every tick while the page is visible, and gatewayBean must be set.
     */
    public static void requestInstantInfo(MinModeLocalShopManageFragment fragment) {
        try {
            String requestId = fragment.getClass().getSimpleName() + '_' + System.currentTimeMillis();
            JSONObject jsonMsg = new JSONObject();
            jsonMsg.put("h5Method", "getInstantInfoFromDev");
            jsonMsg.put("appRequestId", requestId);

            JSONObject requireParams = new JSONObject();
            requireParams.put("devIp", fragment.gatewayBean.getDevIp());
            requireParams.put("userName", fragment.gatewayBean.getUserName());
            requireParams.put("password", fragment.gatewayBean.getPassword());
            jsonMsg.put("requireParams", requireParams);
            // The answer goes to a WanSpeedTrendCallback built with this fragment and the same
            // request id; only JSON building errors are caught here.
            String jsonOut = jsonMsg.toString();
            fragment.mActivity.appCallWeb(jsonOut, new WanSpeedTrendCallback(fragment, requestId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
