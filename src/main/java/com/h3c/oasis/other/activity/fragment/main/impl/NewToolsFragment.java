/*
 * Drives a tools home screen that shows live details of the connected WiFi network above grids of
 * tool shortcuts. A one-second timer task started after the first layout and the Handler callback
 * drive the screen. Scan ticks choose between the permission prompt, the connect prompt and the
 * WiFi card, and they schedule AP scans. Info updates fill the card and push signal samples into
 * the line chart, while touch messages snap the scroll position. Scroll callbacks first shrink the
 * card's lower part and then translate the whole card, using metrics that initScrollMetrics
 * measures before the timer starts. Tool taps dispatch on icon resource ids to screens gated by
 * login, visitor status, server domain, permissions and WiFi state.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseActivity;
import com.h3c.oasis.base.view.fragment.BaseMainFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl.OperationTypeFragment;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleScanConnectActivity;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceTypeMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.DeviceReplaceFragment;
import com.h3c.oasis.other.activity.fragment.ssh.org.connectbot.HostListActivity;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.ApPositionProjectListFragment;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.ConstructionAcceptanceExamineFragment;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl.SubAccountProjectListFragment;
import com.h3c.oasis.other.activity.fragment.tools.find_ap.FindApActivity;
import com.h3c.oasis.other.activity.fragment.tools.find_client.FindClientScanningActivity;
import com.h3c.oasis.other.activity.fragment.tools.fxzl.FXZLFragment;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.activity.NetworkReceiverActivity;
import com.h3c.oasis.other.activity.fragment.tools.project_list.ProjectListActivity;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.impl.TenantManageFragment;
import com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant.UpgradeAssistantStartActivity;
import com.h3c.oasis.other.activity.fragment.tools.wifi_test.NewWifiTestActivity;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.BarcodeScanningActivity;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.RequestApInfoByBSSID;
import com.h3c.oasis.other.activity.fragment.wifi.channel.ChannelAnalysisActivity;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestNewActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.XTCSProjectListFragment;
import com.h3c.oasis.other.activity.fragment.wifi_open.impl.WifiGuideFragment;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.ToolsBean;
import com.h3c.oasis.other.domain.message.msp_namage.TenantManageMessage;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;
import com.h3c.oasis.other.manager.NewWifiWebManager;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.ResourceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import fenbevel.webcallback.NewWifiH5Callback;
import fenbevel.cloudnet2.ConcatBuilderFactory;
import fenbevel.util.JsonBodyBuilder;
import fenbevel.adapter5.ToolsAdapter;
import fenbevel.home2.ToolsRefreshTimerTask;
import fenbevel.home2.AreaApTimerTask;
import fenbevel.home2.ShopInfoObserver;
import fenbevel.home2.LocationApObserver;
import fenbevel.home2.StringConcatUtil;
import fenbevel.jsonbuild.StringBuilderUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own scroll, touch, Handler, click and tool-item listener. All screen state lives in
 * public fields, because the timer tasks and network observers it constructs receive this
 * instance. updateLineChart and the info-update branch of handleMessage both lock on this
 * fragment.
 */
public class NewToolsFragment extends BaseMainFragment<IBasePresenter, BaseActivity>
        implements NestedScrollView.OnScrollChangeListener, View.OnTouchListener, Handler.Callback,
        View.OnClickListener, OnItemClickListener<ToolsBean> {

    /**
     * Posted 25 ms after a finger lifts from the scroll view. It is then re-posted every 10 ms
     * until the scroll position stops changing, and finally snaps the card fully open or fully
     * collapsed.
     */
    private final static int MESSAGE_WHAT_HANDLE_TOUCH = 110;
    /**
     * The obj field must hold an Integer tick count, because handleMessage unboxes it directly.
     * Pending messages of this kind are removed on stop and on hide.
     */
    private final static int MESSAGE_WHAT_SCAN_TIMER = 120;
    /**
     * The obj field must hold an AreaApBean describing the connected AP. It is applied only if
     * WiFi is still connected when the message is handled.
     */
    private final static int MESSAGE_WHAT_UPDATE_WIFI_INFO = 130;

    //region 根布局
    public LinearLayout rootLayout;
    //endregion

    //region 滑动容器内的布局
    public NestedScrollView scrollView;
    /**
     * Content inside the scroll view. Its minimum height is raised to frameHeight plus the card
     * height, or plus collapseRange while the card is hidden, so there is always enough content to
     * scroll the card out of view.
     */
    public LinearLayout toolsLayout;
    /**
     * Whole WiFi card. Once scrolling passes the collapsible distance, the card is moved up with a
     * negative translationY instead of being resized.
     */
    public LinearLayout wifiInfoLayout;
    public FrameLayout wifiInfoTopLayout;
    /**
     * Collapsible lower part of the card, whose layout height shrinks from bottomHeight toward 0
     * as the view scrolls. Its visibility tells onTouch, onScrollChange and the header tap whether
     * the card is currently showing.
     */
    public LinearLayout wifiInfoBottomLayout;
    /**
     * Prompt asking the user to connect to WiFi, made visible in networkState 2.
     */
    public LinearLayout connectWifiLayout;
    /**
     * Prompt leading to the app settings, made visible in networkState 1 when fine location
     * permission is missing.
     */
    public LinearLayout setPermissionLayout;
    //endregion

    //region Title View
    public LinearLayout titleLayout;
    public TextView titleView;
    //endregion

    //region Toolbar View
    public View placeholderView;
    //endregion

    //region Wifi Top View
    public CircleImageView brandImageView;
    public TextView wifiNameView;
    /**
     * Shows 2.4G when the channel number is 13 or lower, 5G otherwise, and the placeholder string
     * when the channel is not numeric.
     */
    public TextView wifiGTypeView;
    /**
     * Hidden when the channel width is the Integer.MIN_VALUE sentinel, meaning no scan entry
     * matched the connected BSSID.
     */
    public TextView channelWidthView;
    public TextView bssidView;
    public TextView linkSpeedView;
    //endregion

    //region Wifi Info View
    public TextView channelView;
    public TextView apNameView;
    public TextView shopNameView;
    public LinearLayout shopNameLayout;
    /**
     * Receives image levels 0 to 3 from WifiManager.calculateSignalLevel called with four levels.
     */
    public ImageView rssiImageView;
    public TextView rssiTextView;
    public TextView statusTextView;
    //endregion

    //region Network Info View
    public TextView ipAddressView;
    public TextView macAddressView;
    public TextView gatewayAddressView;
    public TextView dnsAddressView;
    //endregion

    //region Line Chart View
    public LineChart lineChart;
    /**
     * Single data set shared by both display modes. updateLineChart swaps its values between
     * entries and historyEntries whenever curveMode changes.
     */
    public LineDataSet lineDataSet;
    /**
     * Sliding window of at most 15 recent samples. After each removal, x is renumbered from 0 so
     * points stay contiguous.
     */
    public ArrayList<Entry> entries;
    /**
     * Longer history capped at 600 samples. It is drawn as a cubic curve without circles while
     * curveMode is true.
     */
    public ArrayList<Entry> historyEntries;
    public boolean curveMode;
    /**
     * Samples taken since the last reset. When it is 0, the next sample first clears the
     * placeholder entry. It also gates the scan lookup in getConnectedApBean and scales the time
     * labels by 3 per sample.
     */
    public int sampleCount;
    /**
     * Placeholder point with y of -1, which lies below the axis minimum of 0. It lets a chart with
     * no samples still have a value in both lists.
     */
    public Entry initialEntry;
    /**
     * Usable chart width in pixels: the card width minus 54dp. While it is still 0 or negative,
     * updateLineChart falls back to the label container's width.
     */
    public int chartWidth;
    /**
     * Holds the time labels: minLabel and maxLabel always, plus pooled labels from labelViews. Its
     * child count tells updateLineChart which tick set is attached: 3, 4 or 6 children.
     */
    public FrameLayout timeViewContainer;
    public TextView minLabel;
    public TextView maxLabel;
    /**
     * Pool of reusable intermediate time labels created once in initView. addTimeLabels positions
     * and attaches them by index.
     */
    public ArrayList<TextView> labelViews;
    //endregion

    //region Common Tool
    public LinearLayout firstToolLayout;
    //endregion

    //region Wifi Tool Recycler View
    public FrameLayout secondToolLayout;
    public ToolsAdapter wifiToolsAdapter;
    /**
     * Rebuilt only in initView. Entries depend on whether this is the cloud-net app and on the
     * language build.
     */
    public ArrayList<ToolsBean> wifiToolBeans;
    //endregion

    //region Oasis Tool Recycler View
    public FrameLayout thirdToolLayout;
    public ToolsAdapter oasisToolsAdapter;
    /**
     * Refilled in place by loadOasisTools whenever login or tenant authorization may have changed.
     * The adapter is then handed the list again.
     */
    public ArrayList<ToolsBean> oasisToolBeans;
    //endregion

    //region Immediately Login View
    public FrameLayout immediatelyLoginLayout;
    public ImageView closeLoginView;
    public TextView immediatelyLoginDescriptionView;

    //endregion

    //region Data
    public boolean firstLaunch;
    /**
     * 1 means fine location permission is missing, 2 means WiFi is not connected, and 3 means the
     * WiFi card is showing. It starts at 3 from onCreate, so a first connected tick does not
     * replay the expand animation. Leaving 3 hides the card and resets the chart.
     */
    public int networkState;
    /**
     * SSID from the previous info update. It is compared with the next one to detect a network
     * change that restarts the chart.
     */
    public String currentSsid;
    /**
     * Together with currentScrollY, these are the last two scroll positions polled by the touch
     * message. Integer.MAX_VALUE marks an empty slot, so a snap needs the same position on
     * consecutive polls.
     */
    public int previousScrollY;
    public int currentScrollY;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL while the card is visible. While set,
     * it blocks snapping, the header tap toggle and every scroll animation frame.
     */
    public boolean touching;
    /**
     * When true, the next onStart or unhide rebuilds the refresh timer even if one exists.
     * onDestroyView sets it so that a recreated view gets a fresh timer.
     */
    public boolean refreshing;
    /**
     * Location state at the previous scan tick. A change in either direction triggers an immediate
     * AP scan.
     */
    public boolean lastLocationEnabled;
    /**
     * Set to 1 whenever a scan is scheduled because the card just appeared or location was
     * toggled. onCreate sets it to 0.
     */
    public int scanState;
    public FrameLayout frameLayout;
    /**
     * Height of the frame measured once after the first layout. It is added to the card height to
     * size toolsLayout.
     */
    public int frameHeight;
    public int wifiInfoLayoutHeight;
    /**
     * Scroll distance over which the lower card part collapses, at least 180dp. It is also the
     * snap target and the divisor that sets animation duration.
     */
    public int bottomHeight;
    /**
     * wifiInfoLayoutHeight minus bottomHeight; with both at their floors, 280dp minus 180dp gives
     * 100dp. It replaces the full card height in the tools minimum height while the card is
     * hidden.
     */
    public int collapseRange;
    /**
     * True between onStart and onStop. Scan ticks that arrive outside this window are dropped.
     */
    public boolean visible;
    //endregion

    //region Timer
    public Handler handler;
    /**
     * Runs ToolsRefreshTimerTask every 1000 ms after a 10 ms delay. It is cancelled and cleared in
     * onDestroyView.
     */
    public Timer refreshTimer;
    /**
     * Runs AreaApTimerTask as one-shot tasks. The timer is created on first use and reused for
     * every later scan.
     */
    public Timer scanTimer;
    //endregion

    //region WiFi模块相关
    public WifiManager wifiManager;
    public ConnectivityManager connectivityManager;
    //endregion

    public static BaseActivity getHostActivity(NewToolsFragment fragment) {
        // Static accessor that lets code holding only the fragment, such as the anonymous callback
        // in onItemClickListener, reach mActivity.
        return fragment.mActivity;
    }

    // 组装当前连接的 WiFi 信息，信道宽度取自扫描结果中 BSSID 相同的 AP
    public static AreaApBean getConnectedApBean(NewToolsFragment fragment) {
        // scannedBean stays null unless scan results are read. Reading happens only on pre-O
        // devices or with location services on, and only after at least one chart sample has been
        // recorded.
        AreaApBean scannedBean = null;
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O || WiFiUtiles.isLocationEnabled(OasisConstruct.getContext()))
                && fragment.sampleCount > 0) {
            List<AreaApBean> scanResult = WiFiUtiles.getInstance().getScanResult(fragment.mActivity);
            // Matching is an exact string comparison between a scan entry's mac and the connection
            // BSSID. An empty BSSID skips the search entirely.
            String connectedBssid = fragment.wifiManager.getConnectionInfo().getBSSID();
            if (!TextUtils.isEmpty(connectedBssid)) {
                for (AreaApBean bean : scanResult) {
                    String mac = bean.getMac();
                    if (!TextUtils.isEmpty(mac) && mac.equals(connectedBssid)) {
                        scannedBean = bean;
                        break;
                    }
                }
            }
        }
        // The result is built from a second getConnectionInfo call, independent of the lookup
        // above, and only its channel width can come from the scan match.
        AreaApBean apBean = new AreaApBean();
        WifiInfo connectionInfo = fragment.wifiManager.getConnectionInfo();
        String bssid = connectionInfo.getBSSID();
        apBean.setMac(bssid == null ? "" : bssid);
        String ssid = connectionInfo.getSSID();
        // Strips the quotes that WifiInfo puts around UTF-8 SSIDs: "Office" with quotes becomes
        // Office. An unquoted SSID passes through unchanged.
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1);
        }
        apBean.setSsid(ssid.endsWith("\"") ? ssid.substring(0, ssid.length() - 1) : ssid);
        apBean.setDbm(connectionInfo.getRssi());
        apBean.setFrequency(connectionInfo.getFrequency());
        // Integer.MIN_VALUE marks an unknown width, and the info update hides the width view for
        // it. It is overwritten below only when a matching scan entry was found.
        apBean.setChannelWidth(Integer.MIN_VALUE);
        apBean.setChannel("" + WiFiUtiles.getChannelByFrequency(connectionInfo.getFrequency()));
        // The brand logo is looked up from the BSSID. A null or empty BSSID falls back to the app
        // icon.
        if (bssid != null && bssid.length() != 0) {
            apBean.setLogo(ImageUtils.getLogo(ResourceUtils.getBrand(fragment.mActivity, bssid)));
        } else {
            apBean.setLogo(R.mipmap.app_icon);
        }
        if (scannedBean != null) {
            apBean.setChannelWidth(scannedBean.getChannelWidth());
        }
        return apBean;
    }

    /**
     * Returns the raw shop list that the info update fills on demand. It is null until the first
     * logged-in update.
     */
    public static ArrayList getShopList(NewToolsFragment fragment) {
        return fragment.shopList;
    }

    public static ArrayList getShopIds(NewToolsFragment fragment) {
        return fragment.shopList;
    }

    public static AreaApBean getAreaAp(NewToolsFragment fragment) {
        return getConnectedApBean(fragment);
    }

    public static void queryShopInfo(NewToolsFragment fragment, String bssid) {
        queryApInfo(fragment, bssid);
    }

    /**
     * Returns the same activity as getHostActivity. It serves as the context for the WiFi web
     * version preference lookup.
     */
    public static BaseActivity getVersionActivity(NewToolsFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Returns the same activity again, here as the context for the zip file name preference
     * lookup.
     */
    public static BaseActivity getZipActivity(NewToolsFragment fragment) {
        return fragment.mActivity;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_main_new_tools;
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Root
        rootLayout = (LinearLayout) findViewById(R.id.root_view);

        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        // The title starts with the logged-out text and switches when a session already exists.
        // onHiddenChanged repeats this choice on each unhide.
        titleView = initTitleView(R.string.main_new_tools_title);
        if (LoginState.getInstance().isLogined()) {
            titleView.setText(R.string.main_tool_page);
        }
        initLoadingView();

        wifiInfoLayout = (LinearLayout) findViewById(R.id.wifi_info_layout);
        wifiInfoLayout.setOnClickListener(this);
        wifiInfoTopLayout = (FrameLayout) findViewById(R.id.wifi_info_top_layout);
        wifiInfoTopLayout.setOnClickListener(this);
        wifiInfoBottomLayout = (LinearLayout) findViewById(R.id.wifi_info_bottom_layout);

        connectWifiLayout = (LinearLayout) findViewById(R.id.connect_wifi_layout);
        setPermissionLayout = (LinearLayout) findViewById(R.id.set_permission_layout);

        // ScrollView
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        scrollView.setOnScrollChangeListener(this);
        scrollView.setOnTouchListener(this);
        scrollView.setSmoothScrollingEnabled(true);

        // ScrollView Child View
        toolsLayout = (LinearLayout) findViewById(R.id.tools_layout);

        // Toolbar
        placeholderView = findViewById(R.id.placeholder_view);

        // WiFi Top Info
        brandImageView = (CircleImageView) findViewById(R.id.wifi_brand_image_view);
        wifiNameView = (TextView) findViewById(R.id.wifi_name_text_view);
        wifiGTypeView = (TextView) findViewById(R.id.wifi_g_type_view);
        channelWidthView = (TextView) findViewById(R.id.wifi_channel_width_view);
        bssidView = (TextView) findViewById(R.id.wifi_bssid_view);
        linkSpeedView = (TextView) findViewById(R.id.wifi_consult_speed_view);

        channelView = (TextView) findViewById(R.id.wifi_channel_view);
        apNameView = (TextView) findViewById(R.id.ap_name_view);
        shopNameView = (TextView) findViewById(R.id.shop_name_view);
        shopNameLayout = (LinearLayout) findViewById(R.id.shop_name_layout);
        rssiImageView = (ImageView) findViewById(R.id.wifi_rris_image_view);
        rssiTextView = (TextView) findViewById(R.id.wifi_rris_text_view);
        statusTextView = (TextView) findViewById(R.id.wifi_status_text_view);

        ipAddressView = (TextView) findViewById(R.id.ip_address_view);
        macAddressView = (TextView) findViewById(R.id.mac_address_view);
        gatewayAddressView = (TextView) findViewById(R.id.gateway_address_view);
        dnsAddressView = (TextView) findViewById(R.id.dns_address_view);

        // LineChart
        lineChart = (LineChart) findViewById(R.id.wifi_line_chart);
        // The chart is display only: touch, scaling, the right axis and all labels are off. The
        // left axis is fixed to 0..100 with six dashed grid lines.
        lineChart.setTouchEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setEnabled(true);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawLabels(false);
        yAxis.setLabelCount(6, true);
        yAxis.setDrawGridLines(true);
        yAxis.setGridLineWidth(0.35f);
        yAxis.setGridColor(getColor(R.color.color_5c5c5c));
        yAxis.enableGridDashedLine(1.5f, 2f, 0);
        yAxis.setDrawZeroLine(false);
        yAxis.setAxisMaximum(100f);
        yAxis.setAxisMinimum(0f);
        // Limit lines at 65 and 25 on the 0..100 scale. Plotted values are 100 minus the absolute
        // RSSI, so these lines correspond to -35 dBm and -75 dBm.
        LimitLine limitLine1 = new LimitLine(65f, "");
        limitLine1.setLineWidth(0.3f);
        limitLine1.enableDashedLine(1.5f, 2f, 0f);
        limitLine1.setLineColor(getColor(R.color.color_46FFA6));
        yAxis.addLimitLine(limitLine1);
        LimitLine limitLine2 = new LimitLine(25F, "");
        limitLine2.setLineWidth(0.3f);
        limitLine2.enableDashedLine(1.5f, 2f, 0f);
        limitLine2.setLineColor(getColor(R.color.oasis_color_ff4040));
        yAxis.addLimitLine(limitLine2);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // Starts at 1 so that a chart holding only the placeholder point still spans a range.
        // updateLineChart raises it as samples arrive.
        xAxis.setAxisMaximum(1f);
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        entries = new ArrayList<>();
        historyEntries = new ArrayList<>();
        lineDataSet = new LineDataSet(null, "wifi");
        lineDataSet.setColor(getColor(R.color.color_46FFA6));
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCircleColor(getColor(R.color.color_46FFA6));
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setCircleHoleRadius(1f);
        lineDataSet.setCircleColorHole(getColor(R.color.color_46FFA6));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawValues(false);
        // The same placeholder object goes into both lists, so clearing either list on the first
        // real sample discards it.
        initialEntry = new Entry(0, -1F);
        entries.add(initialEntry);
        historyEntries.add(initialEntry);
        lineDataSet.setValues(entries);
        LineData lineData = new LineData();
        lineData.addDataSet(lineDataSet);
        curveMode = false;
        lineChart.setData(lineData);
        lineChart.invalidate();
        timeViewContainer = (FrameLayout) findViewById(R.id.time_view_container_layout);
        int countTextColor = getColor(R.color.oasis_color_77889B);
        // minLabel and maxLabel are pinned to the container's start and end. They always stay
        // attached, apart from the brief removeAllViews during a reset.
        minLabel = new TextView(mActivity);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.START;
        minLabel.setTextSize(8f);
        minLabel.setText("0");
        minLabel.setTextColor(countTextColor);
        minLabel.setLayoutParams(layoutParams1);
        maxLabel = new TextView(mActivity);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.END;
        maxLabel.setTextSize(8f);
        maxLabel.setTextColor(countTextColor);
        maxLabel.setText("3");
        maxLabel.setLayoutParams(layoutParams2);
        timeViewContainer.addView(minLabel);
        timeViewContainer.addView(maxLabel);
        labelViews = new ArrayList<>();
        // Creates five detached labels, for i from 0 to 4. addTimeLabels later gives them margins
        // and attaches them.
        for (int i = 0; i <= 4; i++) {
            TextView textView = new TextView(mActivity);
            textView.setTextSize(8f);
            textView.setTextColor(getColor(R.color.oasis_color_77889B));
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.gravity = Gravity.START;
            textView.setLayoutParams(layoutParams3);
            labelViews.add(textView);
        }

        // Common Tool
        firstToolLayout = (LinearLayout) findViewById(R.id.first_tool_layout);

        // Wifi Tool Recycler View
        secondToolLayout = (FrameLayout) findViewById(R.id.second_tool_layout);
        RecyclerView wifiRecyclerView = (RecyclerView) findViewById(R.id.wifi_tools_recycler_view);
        // The list may survive from an earlier view, so it is cleared rather than replaced before
        // refilling.
        if (wifiToolBeans == null) {
            wifiToolBeans = new ArrayList<>();
        } else {
            wifiToolBeans.clear();
        }
        // Roam test, ping, telnet, tracert, band test, QR scan, intelligent test and SSH are
        // listed only in the cloud-net app's non-English build. WiFi check is always present,
        // placed third when the others exist.
        if (CommonConstants.isCloudNetApp()) {
            if (!CommonConstants.isEnglishVersion()) {
                wifiToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_roam_test, R.mipmap.new_common_tool_roam_test_deep, R.string.new_common_tool_roam_test));
                wifiToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_ping, R.mipmap.new_common_tool_ping_deep, R.string.new_common_tool_ping));
            }
        }
        wifiToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_wifi_check_new, R.mipmap.new_common_tool_wifi_check_deep_new, R.string.new_common_tool_wifi_check));
        if (CommonConstants.isCloudNetApp()) {
            if (!CommonConstants.isEnglishVersion()) {
                wifiToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_telnet, R.mipmap.new_common_tool_telnet_deep, R.string.new_common_tool_telnet));
                wifiToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_tracert, R.mipmap.new_common_tool_tracert_deep, R.string.new_common_tool_tracert));
            }
        }
        if (CommonConstants.isCloudNetApp()) {
            if (!CommonConstants.isEnglishVersion()) {
                wifiToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_band_test, R.mipmap.new_common_tool_band_test_deep, R.string.new_common_tool_band_test));
                wifiToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_ap_scan_qr, R.mipmap.new_common_tool_ap_scan_qr_deep, R.string.new_common_tool_ap_scan_qr));
                wifiToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_wifi_intelligent_test, R.mipmap.new_common_tool_wifi_intelligent_test_deep, R.string.new_common_tool_wifi_intelligent_test));
                wifiToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_ssh, R.mipmap.new_common_tool_ssh_deep, R.string.new_common_tool_wifi_ssh));
            }
        }
        // Four columns. Taps come back through onItemClickListener, which dispatches on icon
        // resource ids rather than list order.
        wifiRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        wifiToolsAdapter = new ToolsAdapter(mActivity, wifiToolBeans);
        wifiToolsAdapter.setOnItemClickListener(this);
        wifiRecyclerView.setAdapter(wifiToolsAdapter);

        // Oasis Recycler View
        thirdToolLayout = (FrameLayout) findViewById(R.id.third_tool_layout);
        RecyclerView oasisRecyclerView = (RecyclerView) findViewById(R.id.oasis_tools_recycler_view);
        loadOasisTools();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.oasis_tools_layout);
        // The whole section is hidden when no tool qualifies, for example in a build that is not
        // the cloud-net app.
        linearLayout.setVisibility(oasisToolBeans.size() == 0 ? View.GONE : View.VISIBLE);
        oasisRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        oasisToolsAdapter = new ToolsAdapter(mActivity, oasisToolBeans);
        oasisToolsAdapter.setOnItemClickListener(this);
        oasisRecyclerView.setAdapter(oasisToolsAdapter);

        // Immediately Login Layout
        immediatelyLoginLayout = (FrameLayout) findViewById(R.id.immediately_login_layout);
        immediatelyLoginLayout.setOnClickListener(this);
        if (LoginState.getInstance().isLogined()) {
            immediatelyLoginLayout.setVisibility(View.GONE);
        } else {
            immediatelyLoginLayout.setVisibility(View.VISIBLE);
        }
        closeLoginView = (ImageView) findViewById(R.id.close_immediately_login_view);
        immediatelyLoginDescriptionView = (TextView) findViewById(R.id.immediately_login_description_view);
        closeLoginView.setOnClickListener(this);
        findViewById(R.id.immediately_login_view).setOnClickListener(this);

        findViewById(R.id.set_permission_view).setOnClickListener(this);
        findViewById(R.id.connect_wifi_view).setOnClickListener(this);
        findViewById(R.id.change_line_chart_display_view).setOnClickListener(this);
        findViewById(R.id.new_common_tool_speed_test).setOnClickListener(this);
        findViewById(R.id.new_common_tool_channel_interfere).setOnClickListener(this);
        findViewById(R.id.new_common_tool_ap_scanning).setOnClickListener(this);
        // Client scanning is hidden in the English build, and its click listener is attached only
        // when the entry is shown.
        if (CommonConstants.isEnglishVersion()) {
            findViewById(R.id.new_common_tool_client_scanning_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.new_common_tool_client_scanning_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.new_common_tool_client_scanning).setOnClickListener(this);
        }

        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        // Posted so that initScrollMetrics runs after the first layout pass, when getHeight
        // returns measured sizes. On first launch it also starts the refresh timer.
        frameLayout.post(this::initScrollMetrics);

        updateThemeColors();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Messages run on the looper of the thread that calls onCreate, the main thread here, so
        // handleMessage may touch views directly.
        handler = new Handler(this);
        sampleCount = 0;
        firstLaunch = true;
        // Starting in the connected state means the first connected tick skips the expand
        // animation. Only a later transition from state 1 or 2 replays it.
        networkState = 3;
        scanState = 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        visible = true;
        // On first launch the timer is left to initScrollMetrics, so no tick runs before the
        // layout metrics exist.
        if (!firstLaunch) {
            // The timer is rebuilt only when none exists or refreshing was set. A running timer is
            // kept, so repeated onStart calls never stack timers.
            if (refreshTimer == null || refreshing) {
                refreshing = true;
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }
                refreshTimer = null;
                refreshing = false;
                refreshTimer = new Timer();
                ToolsRefreshTimerTask toolsRefreshTimerTask = new ToolsRefreshTimerTask(this);
                refreshTimer.schedule(toolsRefreshTimerTask, 10, 1000);
            }
        }
    }

    @Override
    public void onStop() {
        visible = false;
        // Only pending scan ticks are removed here; the refresh timer keeps running. Ticks posted
        // while stopped are dropped by the visible check in handleMessage.
        handler.removeMessages(MESSAGE_WHAT_SCAN_TIMER);
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch tracking applies only while the card's lower part is visible. When the card is
        // hidden, there is nothing to snap.
        if (wifiInfoBottomLayout.getVisibility() == View.VISIBLE) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touching = false;
                    handler.removeMessages(MESSAGE_WHAT_HANDLE_TOUCH);
                    // Removing before re-posting keeps a single pending snap check, even across
                    // rapid taps.
                    handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_WHAT_HANDLE_TOUCH), 25);
                    break;
            }
        }
        // Returning false leaves the event to the scroll view, so scrolling and flinging still
        // work.
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Only scan ticks are dropped while hidden. Info updates and the refresh timer are
            // left alone.
            handler.removeMessages(MESSAGE_WHAT_SCAN_TIMER);
        } else {
            if (UserManager.isLoggedIn()) {
                titleView.setText(R.string.main_tool_page);
                immediatelyLoginLayout.setVisibility(View.GONE);
            } else {
                titleView.setText(R.string.main_new_tools_title);
            }
            // Same rebuild rule as onStart: an existing timer survives unless refreshing was set.
            if (refreshTimer == null || refreshing) {
                refreshing = true;
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }
                refreshTimer = null;
                refreshing = false;
                refreshTimer = new Timer();
                ToolsRefreshTimerTask toolsRefreshTimerTask = new ToolsRefreshTimerTask(this);
                refreshTimer.schedule(toolsRefreshTimerTask, 10, 1000);
            }
            // Login or authorization may have changed while hidden, so the tool list and its
            // section visibility are rebuilt on each unhide.
            loadOasisTools();
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.oasis_tools_layout);
            linearLayout.setVisibility(oasisToolBeans.size() == 0 ? View.GONE : View.VISIBLE);
            oasisToolsAdapter.setBeanList(oasisToolBeans);
        }
    }

    @Override
    public void onDestroyView() {
        // Setting refreshing first lets a later onStart or unhide recreate the timer. All handler
        // messages are dropped so nothing touches the destroyed views.
        refreshing = true;
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = null;
        if (scanTimer != null) {
            scanTimer.cancel();
        }
        scanTimer = null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public boolean isStatusBarWhite() {
        // The status bar style follows the theme chosen in updateThemeColors.
        return isDeepColour;
    }

    /**
     * Hides the login banner once logged in and shows it again after logout, then switches the
     * theme. The title is left for onHiddenChanged.
     */
    public void onUserLoginStatusChanged() {
        if (LoginState.getInstance().isLogined()) {
            immediatelyLoginLayout.setVisibility(View.GONE);
        } else {
            immediatelyLoginLayout.setVisibility(View.VISIBLE);
        }
        updateThemeColors();
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case MESSAGE_WHAT_HANDLE_TOUCH:
                // Snap logic: polls every 10 ms until two consecutive polls match the current
                // scrollY, meaning the scroll has settled. Both slots are then reset to
                // Integer.MAX_VALUE so the next gesture starts fresh.
                if (!touching) {
                    int scrollY = scrollView.getScrollY();
                    if (previousScrollY == currentScrollY && currentScrollY == scrollY) {
                        previousScrollY = Integer.MAX_VALUE;
                        currentScrollY = Integer.MAX_VALUE;
                        // With bottomHeight 540, a settled scrollY of 200 scrolls back by -200 to
                        // open the card. A scrollY of 300 scrolls forward by 240 to collapse it.
                        // Values of 0 and 540 or more are left alone.
                        if (scrollY > 0 && scrollY < bottomHeight / 2) {
                            animateScrollBy(-scrollY);
                        } else if (bottomHeight / 2 <= scrollY && scrollY < bottomHeight) {
                            animateScrollBy(bottomHeight - scrollY);
                        }
                    } else {
                        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_WHAT_HANDLE_TOUCH), 10);
                        // The first poll after a reset keeps previousScrollY at MAX_VALUE, so at
                        // least three polls are needed before a snap.
                        if (currentScrollY != Integer.MAX_VALUE) {
                            previousScrollY = currentScrollY;
                        }
                        currentScrollY = scrollY;
                    }
                } else {
                    // A new touch began before the scroll settled, so polling stops and both
                    // samples are cleared.
                    previousScrollY = Integer.MAX_VALUE;
                    currentScrollY = Integer.MAX_VALUE;
                }
                return false;
            case MESSAGE_WHAT_SCAN_TIMER:
                // Ticks are ignored while the screen is stopped, hidden or has no view. This also
                // keeps them from scheduling scans.
                if (!visible || isHidden() || isDestroyView) {
                    return false;
                }
                int scanTime = (int) msg.obj;
                // Before Android O the permission is treated as granted, so only the connect and
                // card states apply there.
                boolean fineLocationEnable = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || OasisConstruct.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (!fineLocationEnable) {
                    // Coming from state 2, only the prompts are swapped. Coming from state 3, the
                    // card is also hidden, the tools height shrinks to the collapsed size, and the
                    // chart is reset.
                    if (networkState == 2) {
                        setPermissionLayout.setVisibility(View.VISIBLE);
                        connectWifiLayout.setVisibility(View.GONE);
                    } else if (networkState != 1) {
                        setPermissionLayout.setVisibility(View.VISIBLE);
                        connectWifiLayout.setVisibility(View.GONE);
                        toolsLayout.setMinimumHeight(frameHeight + collapseRange);
                        wifiInfoTopLayout.setVisibility(View.GONE);
                        updateLineChart(false, true, -1);
                        wifiInfoBottomLayout.setVisibility(View.GONE);
                        placeholderView.setVisibility(View.GONE);
                    }
                    networkState = 1;
                } else {
                    setPermissionLayout.setVisibility(View.GONE);
                    // Always false before Android O, so on those devices lastLocationEnabled never
                    // flips.
                    boolean locationEnable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && WiFiUtiles.isLocationEnabled(OasisConstruct.getContext());
                    if (isWifiConnected()) {
                        if (visible && !isHidden()) {
                            // A scan runs at once when the card is about to appear or location was
                            // toggled. Otherwise a scan runs on every third tick.
                            if (networkState != 3) {
                                scanState = 1;
                                if (scanTimer == null) {
                                    scanTimer = new Timer();
                                }
                                scanTimer.schedule(new AreaApTimerTask(this), 0);
                            } else {
                                if (lastLocationEnabled ^ locationEnable) {
                                    scanState = 1;
                                    if (scanTimer == null) {
                                        scanTimer = new Timer();
                                    }
                                    scanTimer.schedule(new AreaApTimerTask(this), 0);
                                } else if (scanTime % (3) == 1) {
                                    if (scanTimer == null) {
                                        scanTimer = new Timer();
                                    }
                                    scanTimer.schedule(new AreaApTimerTask(this), 0);
                                }
                            }
                        }
                        lastLocationEnabled = locationEnable;
                        if (networkState != 3) {
                            // If the card had been translated away, scroll position and
                            // translation are cleared first, so the expand animation starts from
                            // the top.
                            if (wifiInfoLayout.getTranslationY() < 0) {
                                scrollView.scrollTo(0, 0);
                                wifiInfoLayout.setTranslationY(0);
                            }
                            connectWifiLayout.setVisibility(View.GONE);
                            wifiInfoTopLayout.setVisibility(View.VISIBLE);
                            toolsLayout.setMinimumHeight(frameHeight + wifiInfoLayoutHeight);
                            expandWifiInfo();
                            wifiInfoBottomLayout.setVisibility(View.VISIBLE);
                            placeholderView.setVisibility(View.VISIBLE);
                        }
                        networkState = 3;
                    } else {
                        // Leaving state 3 hides the card and resets the chart. Leaving state 1
                        // only shows the connect prompt; the card was already hidden there.
                        if (networkState == 1) {
                            connectWifiLayout.setVisibility(View.VISIBLE);
                        } else if (networkState != 2) {
                            connectWifiLayout.setVisibility(View.VISIBLE);
                            wifiInfoTopLayout.setVisibility(View.GONE);
                            toolsLayout.setMinimumHeight(frameHeight + collapseRange);
                            wifiInfoBottomLayout.setVisibility(View.GONE);
                            updateLineChart(false, true, -1);
                            placeholderView.setVisibility(View.GONE);
                        }
                        networkState = 2;
                    }
                }
                break;
            case MESSAGE_WHAT_UPDATE_WIFI_INFO:
                if (isWifiConnected()) {
                    AreaApBean areaApBean = (AreaApBean) msg.obj;
                    // Shares the fragment lock with updateLineChart, so the card fields and chart
                    // series are updated as one step.
                    synchronized (NewToolsFragment.this) {
                        brandImageView.setImageResource(areaApBean.getLogo());
                        ViewUtil.setTextViewText(wifiNameView, areaApBean.getSsid(), R.string.default_count_2);
                        try {
                            int channel = Integer.parseInt(areaApBean.getChannel());
                            if (channel <= 13) {
                                wifiGTypeView.setText("2.4G");
                            } else {
                                wifiGTypeView.setText("5G");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            wifiGTypeView.setText(R.string.default_count_2);
                        }
                        String channelWidthString = "";
                        channelWidthView.setVisibility(View.VISIBLE);
                        // Width codes map 1 to 40Mhz, 2 to 80Mhz, 3 to 160Mhz and 4 to 80+80. Code
                        // 0 and any unknown code show 20Mhz. The MIN_VALUE sentinel hides the
                        // view, and the empty text is set on it anyway.
                        switch (areaApBean.getChannelWidth()) {
                            case Integer.MIN_VALUE:
                                channelWidthView.setVisibility(View.GONE);
                                break;
                            case 0:
                            default:
                                channelWidthString = "20Mhz";
                                break;
                            case 1:
                                channelWidthString = "40Mhz";
                                break;
                            case 2:
                                channelWidthString = "80Mhz";
                                break;
                            case 3:
                                channelWidthString = "160Mhz";
                                break;
                            case 4:
                                channelWidthString = "80+80";
                                break;
                        }
                        channelWidthView.setText(channelWidthString);
                        bssidView.setText(areaApBean.getMac().toUpperCase());
                        linkSpeedView.setText(wifiManager.getConnectionInfo().getLinkSpeed() + "Mbps");
                        ViewUtil.setTextViewText(channelView, areaApBean.getChannel(), R.string.default_count_2);

                        if (UserManager.isLoggedIn()) {
                            // BSSID aa:bb:cc:dd:ee:ff becomes aabbccddeeff. The dash goes in at
                            // index 8 before index 4, so the first insert does not shift the
                            // second position; the lowercased result is aabb-ccdd-eeff.
                            String macStr = areaApBean.getMac().replace(":", "");
                            StringBuilder strBuilder = new StringBuilder(macStr);
                            strBuilder.insert(8, "-");
                            strBuilder.insert(4, "-");
                            // With no shop list yet, an empty list is created and ShopInfoObserver
                            // is handed the formatted BSSID. Otherwise the AP is queried directly
                            // against the cached shops.
                            if (shopList == null || shopList.size() == 0) {
                                String bssidStr = strBuilder.toString().toLowerCase();
                                shopList = new ArrayList<>();
                                EngineeringMethods.getShopList(new ShopInfoObserver(this, bssidStr));
                            } else {
                                String bssidStr = strBuilder.toString().toLowerCase();
                                queryApInfo(this, bssidStr);
                            }
                        } else {
                            shopNameLayout.setVisibility(View.GONE);
                        }
                        int rssi = areaApBean.getDbm();
                        // calculateSignalLevel with four levels yields 0 to 3. Level 3 maps to the
                        // strongest status string and level 0 to the weakest.
                        int imageLevel = WifiManager.calculateSignalLevel(rssi, 4);
                        rssiImageView.setImageLevel(imageLevel);
                        switch (imageLevel) {
                            case 3:
                                statusTextView.setText(R.string.wifi_rrsi_level_4);
                                break;
                            case 2:
                                statusTextView.setText(R.string.wifi_rrsi_level_3);
                                break;
                            case 1:
                                statusTextView.setText(R.string.wifi_rrsi_level_2);
                                break;
                            case 0:
                                statusTextView.setText(R.string.wifi_rrsi_level_1);
                                break;
                        }
                        rssiTextView.setText(rssi + "dBm");

                        // The chart restarts only when both the old and the new SSID are known,
                        // non-empty and different. A switch through an unknown SSID keeps the
                        // running series.
                        if (!TextUtils.isEmpty(currentSsid) && !currentSsid.equals("<unknown ssid>") && !TextUtils.isEmpty(areaApBean.getSsid()) && !areaApBean.getSsid().equals("<unknown ssid>") && !currentSsid.equals(areaApBean.getSsid())) {
                            sampleCount = 0;
                        }
                        currentSsid = areaApBean.getSsid();
                        // An RSSI of -55 dBm plots as 45 on the 0..100 axis.
                        updateLineChart(false, false, 100 - Math.abs(rssi));
                        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                        // DHCP addresses are little-endian ints; transIntIpAddressToString renders
                        // them, with 0 shown as the placeholder.
                        ipAddressView.setText(transIntIpAddressToString(dhcpInfo.ipAddress));
                        try {
                            String macAddress = WiFiUtiles.getMacAddress();
                            if (TextUtils.isEmpty(macAddress)) {
                                macAddressView.setText(R.string.default_count_2);
                            } else {
                                macAddressView.setText(macAddress.toUpperCase());
                            }
                        } catch (SocketException e) {
                            e.printStackTrace();
                            macAddressView.setText(R.string.default_count_2);
                        }
                        dnsAddressView.setText(transIntIpAddressToString(dhcpInfo.dns1));
                        gatewayAddressView.setText(transIntIpAddressToString(dhcpInfo.gateway));
                    }
                } else {
                    // Same state transitions as the scan tick's disconnected branch, for when WiFi
                    // drops between the scan and this update.
                    if (networkState == 1) {
                        connectWifiLayout.setVisibility(View.VISIBLE);
                    } else if (networkState != 2) {
                        connectWifiLayout.setVisibility(View.VISIBLE);
                        wifiInfoTopLayout.setVisibility(View.GONE);
                        toolsLayout.setMinimumHeight(frameHeight + collapseRange);
                        wifiInfoBottomLayout.setVisibility(View.GONE);
                        updateLineChart(false, true, -1);
                        placeholderView.setVisibility(View.GONE);
                    }
                    networkState = 2;
                }
                break;
        }
        return false;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        LogUtil.e("scrollY == " + scrollY);
        int current = scrollY;
        int old = oldScrollY;
        // The scroll distance absorbed by resizing is bottomHeight while the lower part is visible
        // and 0 otherwise. With 0, all scrolling becomes translation.
        int wifiState = wifiInfoBottomLayout.getVisibility() == View.VISIBLE ? bottomHeight : 0;
        // Scrolling down with bottomHeight 540: from 100 to 200 the lower part shrinks to 340 px.
        // Crossing from 500 to 600, it is pinned to 0 and the card moves up by 60 px.
        if (current > old) {
            if (current <= wifiState) {
                ViewGroup.LayoutParams layoutParams = wifiInfoBottomLayout.getLayoutParams();
                layoutParams.height = bottomHeight - current;
                wifiInfoBottomLayout.setLayoutParams(layoutParams);
            } else {
                if (old < wifiState) {
                    ViewGroup.LayoutParams layoutParams = wifiInfoBottomLayout.getLayoutParams();
                    layoutParams.height = 0;
                    wifiInfoBottomLayout.setLayoutParams(layoutParams);
                    wifiInfoLayout.setTranslationY(wifiState - current);
                } else {
                    wifiInfoLayout.setTranslationY(wifiState - current);
                }
            }
        } else {
            // Scrolling up past the threshold: from 600 to 500 the lower part is restored to 40 px
            // and the translation is cleared. Above the threshold, only the translation changes.
            if (current >= wifiState) {
                wifiInfoLayout.setTranslationY(wifiState - current);
            } else {
                if (old > wifiState) {
                    wifiInfoLayout.setTranslationY(0);
                    ViewGroup.LayoutParams layoutParams = wifiInfoBottomLayout.getLayoutParams();
                    layoutParams.height = bottomHeight - current;
                    wifiInfoBottomLayout.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = wifiInfoBottomLayout.getLayoutParams();
                    layoutParams.height = bottomHeight - current;
                    wifiInfoBottomLayout.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) return;

        int id = v.getId();
        if (id == R.id.set_permission_view) {
            openAppSettings();
        } else if (id == R.id.connect_wifi_view) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (id == R.id.change_line_chart_display_view) {
            // Flips between the 15-sample window and the 600-sample history. The chart redraws
            // without adding a sample.
            curveMode = !curveMode;
            updateLineChart(true, false, -1);
        } else if (id == R.id.close_immediately_login_view) {
            findViewById(R.id.immediately_login_layout).setVisibility(View.GONE);
        } else if (id == R.id.immediately_login_view) {
            Intent intent = new Intent();
            intent.putExtra(getString(R.string.param_fragment_name), AppConfig.LOGIN_FRGMT_NAME);
            intent.setClass(mActivity, OtherStacksActivity.class);
            startActivityForResult(intent, 1);
        } else if (id == R.id.new_common_tool_speed_test) {
            // Storage permission is checked before the connection. Without it, the dialog's action
            // opens the app settings instead of the speed test.
            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_no_permission_external_storage), true, view -> openAppSettings());
            } else if (isWifiConnected()) {
                Intent speedTestIntent = new Intent(getContext(), SpeedTestNewActivity.class);
                startActivity(speedTestIntent);
            } else {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.wifi_connect), true, view -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
            }
        } else if (id == R.id.new_common_tool_channel_interfere) {
            // Channel analysis needs only WiFi switched on, not an active connection.
            if (wifiManager.isWifiEnabled()) {
                Intent interfereIntent = new Intent(getContext(), ChannelAnalysisActivity.class);
                startActivity(interfereIntent);
            } else {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.wifi_disable), true, view -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
            }
        } else if (id == R.id.new_common_tool_ap_scanning) {
            Intent intent = new Intent(getContext(), FindApActivity.class);
            startActivity(intent);
        } else if (id == R.id.new_common_tool_client_scanning) {
            if (isWifiConnected()) {
                Intent intent = new Intent(getContext(), FindClientScanningActivity.class);
                startActivity(intent);
            } else {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.wifi_connect), true, view -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
            }
        } else if (id == R.id.wifi_info_top_layout) {
            // The header toggles only from a fully open or fully collapsed position. Partial
            // scroll positions and taps during a touch are ignored.
            if (!touching) {
                if (wifiInfoBottomLayout.getVisibility() == View.VISIBLE) {
                    int scrollY = scrollView.getScrollY();
                    if (scrollY == 0) {
                        animateScrollBy(bottomHeight);
                    } else if (scrollY == bottomHeight) {
                        animateScrollBy(-bottomHeight);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorizeStatusChangeBack(TenantManageMessage message) {
        // Skipped while hidden, because onHiddenChanged rebuilds the list on the next unhide.
        if (isHidden()) return;
        loadOasisTools();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.oasis_tools_layout);
        linearLayout.setVisibility(oasisToolBeans.size() == 0 ? View.GONE : View.VISIBLE);
        oasisToolsAdapter.setBeanList(oasisToolBeans);
    }

    /**
     * Opens this app's system details page in a new task, where the user can grant the missing
     * permissions.
     */
    public final void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", OasisConstruct.getContext().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Runs once after layout. The card height has a floor of 280dp and the collapsible part a
     * floor of 180dp, so tiny or unmeasured views still scroll sensibly.
     */
    private void initScrollMetrics() {
        frameHeight = frameLayout.getHeight();
        wifiInfoLayoutHeight = wifiInfoLayout.getHeight();
        bottomHeight = wifiInfoBottomLayout.getHeight();
        int minWifiLayoutHeight = DisplayUtil.dp2Px(mActivity, 280);
        int minBottomHeight = DisplayUtil.dp2Px(mActivity, 180);
        wifiInfoLayoutHeight = Math.max(wifiInfoLayoutHeight, minWifiLayoutHeight);
        bottomHeight = Math.max(bottomHeight, minBottomHeight);
        collapseRange = wifiInfoLayoutHeight - bottomHeight;
        chartWidth = wifiInfoLayout.getWidth() - DisplayUtil.dp2Px(mActivity, 54);
        // The extra height lets the scroll view move the full card height out of view.
        toolsLayout.setMinimumHeight(frameHeight + wifiInfoLayoutHeight);
        // The first refresh timer starts here rather than in onStart, so every tick sees measured
        // heights.
        if (firstLaunch) {
            firstLaunch = false;
            refreshing = true;
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            refreshTimer = null;
            refreshing = false;
            refreshTimer = new Timer();
            ToolsRefreshTimerTask toolsRefreshTimerTask = new ToolsRefreshTimerTask(this);
            refreshTimer.schedule(toolsRefreshTimerTask, 10, 1000);
        }
    }

    /**
     * Logged-in users get the light theme and logged-out users the deep one. Each branch returns
     * early if isDeepColour already matches, so repeated calls do no view work.
     */
    public final void updateThemeColors() {
        if (LoginState.getInstance().isLogined()) {
            if (!isDeepColour) return;
            isDeepColour = false;
            rootLayout.setBackgroundColor(getColor(R.color.oasis_bright_colour_bg));
            titleLayout.setBackgroundColor(getColor(R.color.oasis_title_layout_bg));
            titleView.setTextColor(getColor(R.color.oasis_title_text_color));
            wifiInfoLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_1c1c24);
            placeholderView.setBackgroundColor(getColor(R.color.white));
            firstToolLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_fff_b_r10);
            int brightTextColor = getColor(R.color.text_color_333);
            ((TextView) findViewById(R.id.new_common_tool_speed_test_text_view)).setTextColor(brightTextColor);
            ((TextView) findViewById(R.id.new_common_tool_channel_interfere_text_view)).setTextColor(brightTextColor);
            ((TextView) findViewById(R.id.new_common_tool_ap_scanning_text_view)).setTextColor(brightTextColor);
            ((TextView) findViewById(R.id.new_common_tool_client_scanning_text_view)).setTextColor(brightTextColor);

            findViewById(R.id.wifi_tool_label_view).setBackgroundColor(getColor(R.color.oasis_color_5b7ef7));
            ((TextView) findViewById(R.id.wifi_tool_text_view)).setTextColor(brightTextColor);
            secondToolLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_fff_r10);
            wifiToolsAdapter.setDeepColour(isDeepColour);

            findViewById(R.id.oasis_tool_label_view).setBackgroundColor(getColor(R.color.oasis_color_5b7ef7));
            ((TextView) findViewById(R.id.oasis_tool_text_view)).setTextColor(brightTextColor);
            thirdToolLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_fff_r10);
            oasisToolsAdapter.setDeepColour(isDeepColour);
            immediatelyLoginLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_ffffff);
            closeLoginView.setImageResource(R.mipmap.close_img);
            immediatelyLoginDescriptionView.setTextColor(brightTextColor);
        } else {
            if (isDeepColour) return;
            isDeepColour = true;
            rootLayout.setBackgroundColor(getColor(R.color.oasis_deep_colour_bg));
            titleLayout.setBackgroundColor(getColor(R.color.oasis_deep_colour_bg));
            titleView.setTextColor(getColor(R.color.white));
            wifiInfoLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_171717_r10);
            placeholderView.setBackgroundColor(getColor(R.color.oasis_deep_colour_bg));
            firstToolLayout.setBackgroundColor(getColor(R.color.oasis_deep_colour_bg));
            int deepTextColor = getColor(R.color.oasis_color_ab);
            ((TextView) findViewById(R.id.new_common_tool_speed_test_text_view)).setTextColor(deepTextColor);
            ((TextView) findViewById(R.id.new_common_tool_channel_interfere_text_view)).setTextColor(deepTextColor);
            ((TextView) findViewById(R.id.new_common_tool_ap_scanning_text_view)).setTextColor(deepTextColor);
            ((TextView) findViewById(R.id.new_common_tool_client_scanning_text_view)).setTextColor(deepTextColor);

            findViewById(R.id.wifi_tool_label_view).setBackgroundColor(getColor(R.color.oasis_color_78fbbc));
            ((TextView) findViewById(R.id.wifi_tool_text_view)).setTextColor(deepTextColor);
            secondToolLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_171717_r10);
            wifiToolsAdapter.setDeepColour(isDeepColour);

            findViewById(R.id.oasis_tool_label_view).setBackgroundColor(getColor(R.color.oasis_color_78fbbc));
            ((TextView) findViewById(R.id.oasis_tool_text_view)).setTextColor(deepTextColor);
            thirdToolLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_171717_r10);
            oasisToolsAdapter.setDeepColour(isDeepColour);
            immediatelyLoginLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_424242);
            closeLoginView.setImageResource(R.mipmap.close_img_white);
            immediatelyLoginDescriptionView.setTextColor(getColor(R.color.oasis_color_e7e7ef));
        }
    }

    /**
     * WiFi must be enabled. Then an active WiFi network counts as connected. Failing that, the
     * check uses a valid network id when connection info is usable, or a non-zero DHCP address
     * when location is off on Android O or later.
     */
    public final boolean isWifiConnected() {
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || WiFiUtiles.isLocationEnabled(OasisConstruct.getContext())) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                return wifiInfo != null && wifiInfo.getNetworkId() != -1;
            } else {
                DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                return dhcpInfo != null && dhcpInfo.ipAddress != 0;
            }
        }
    }

    /**
     * Everything is limited to the cloud-net app. Logged-in users get the cloud AP and both
     * replacement tools in any language. The remaining tools need the non-English build, and
     * several also need the Oasis server or the oasis_at domain.
     */
    public final void loadOasisTools() {
        if (oasisToolBeans == null) {
            oasisToolBeans = new ArrayList<>();
        } else {
            oasisToolBeans.clear();
        }
        if (CommonConstants.isCloudNetApp()) {
            boolean logined = LoginState.getInstance().isLogined();
            if (!CommonConstants.isEnglishVersion()) {
                oasisToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_ble_opening, R.mipmap.new_common_tool_ble_opening_deep, R.string.new_common_tool_ble_opening));
                if (logined) {
                    oasisToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_cloud_net, R.mipmap.new_common_tool_cloud_net_deep, R.string.new_common_tool_cloud_net));
                }
                oasisToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_oasis_auth, R.mipmap.new_common_tool_oasis_auth_deep, R.string.new_common_tool_oasis_auth));
            }
            if (logined) {
                if (!CommonConstants.isEnglishVersion()) {
                    oasisToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_ble_assist, R.mipmap.new_common_tool_ble_assist_deep, R.string.new_common_tool_ble_assist));
                }
                oasisToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_cloud_ap, R.mipmap.new_common_tool_cloud_ap_deep, R.string.new_common_tool_cloud_ap));
                oasisToolBeans.add(new ToolsBean(R.mipmap.icon_dev_replace_tools, R.mipmap.icon_dev_replace_tools, R.string.shop_manager_operation_device_replace));
                oasisToolBeans.add(new ToolsBean(R.mipmap.icon_ap_replace_tools, R.mipmap.icon_ap_replace_tools, R.string.shop_manager_operation_ap_replace));
            }
            if (!CommonConstants.isEnglishVersion()) {
                oasisToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_ap_position, R.mipmap.new_common_tool_ap_position_deep, R.string.new_common_tool_ap_position));
                // The same login and server condition is evaluated for each of the five project
                // tools that follow.
                if (logined && (CommonConstants.isOasisOrOasisRD() || getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain()))) {
                    oasisToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_construction_acceptionce, R.mipmap.new_common_tool_construction_acceptionce_deep, R.string.new_common_tool_construction_acceptance));
                }
                if (logined && (CommonConstants.isOasisOrOasisRD() || getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain()))) {
                    oasisToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_xtcs, R.mipmap.new_common_tool_xtcs, R.string.new_common_tool_xtcs));
                }
                if (logined && (CommonConstants.isOasisOrOasisRD() || getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain()))) {
                    oasisToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_upgrade, R.mipmap.new_common_tool_upgrade, R.string.new_common_tool_upgrade_assistant));
                }
                if (logined && (CommonConstants.isOasisOrOasisRD() || getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain()))) {
                    oasisToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_project_list, R.mipmap.new_common_tool_project_list, R.string.new_common_tool_project_list));
                    oasisToolBeans.add(new ToolsBean(R.mipmap.new_common_tool_ai_adapter, R.mipmap.new_common_tool_ai_adapter, R.string.my_channel_type_tool_ai_adapter));
                }
                if (logined && (CommonConstants.isOasisOrOasisRD() || getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain()))) {
                    oasisToolBeans.add(new ToolsBean(R.mipmap.network_receiver, R.mipmap.network_receiver, R.string.network_receiver));
                }
                // 账号管理模块
                if (logined && !UserManager.isOasisMspUser() && UserManager.isMasterAccount() &&
                        (CommonConstants.isOasisOrOasisRD() || getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain()))) {
                    // Added only for a logged-in master account that is not an MSP user, under the
                    // same server condition.
                    oasisToolBeans.add(new ToolsBean(R.mipmap.oasis_account_manage_img, R.mipmap.oasis_account_manage_img, R.string.oasis_account_manage));
                }
            }
        }
    }

    /**
     * position is compared with light icon resource ids, so a new tool needs a matching branch
     * keyed on its first ToolsBean argument. A branch that leaves intent null launches nothing.
     */
    @Override
    public void onItemClickListener(int position, ToolsBean toolsBean) {
        if (isClickIllegal()) return;
        Intent intent = null;
        if (position == R.mipmap.new_common_tool_ble_opening) {
            intent = new Intent(mActivity, BleScanConnectActivity.class);
            intent.putExtra("is_assist", false);
        } else if (position == R.mipmap.new_common_tool_cloud_net) {
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            intent = new Intent(getContext(), CloudNetActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), OperationTypeFragment.class.getName());
        } else if (position == R.mipmap.new_common_tool_oasis_auth) {
            if (CommonConstants.isOasisOrOasisRD()) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.oasis_auth_check_url)));
            } else {
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
                return;
            }
        } else if (position == R.mipmap.new_common_tool_ble_assist) {
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            intent = new Intent(mActivity, BleScanConnectActivity.class);
            intent.putExtra("is_assist", true);
        } else if (position == R.mipmap.new_common_tool_cloud_ap) {
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            // Returns without a direct launch. The web bundle check runs first, and the callback
            // starts the opening screen only if the local index page exists.
            NewWifiWebManager.getInstance().check(new NewWifiH5Callback(this) {
                @Override
                public final void onWifiH5Ready() {
                    String domain = CommonConstants.getDomain();
                    String versionSp = SpUtil.getValue(getVersionActivity(NewToolsFragment.this), CommonConstants.SP_FILE_NAME_COMMON, ConcatBuilderFactory.newConcatBuilder(domain, "_").append(CommonConstants.SP_KEY_WIFI_WEB_VERSION).toString(), "1.0.0");
                    String zipFileName = SpUtil.getValue(getZipActivity(NewToolsFragment.this), CommonConstants.SP_FILE_NAME_COMMON, ConcatBuilderFactory.newConcatBuilder(domain, "_").append(CommonConstants.SP_KEY_WIFI_ZIP_FILE_NAME).toString(), "wifi_opening_soap");
                    // The path has the form
                    // wifi_opening/domain/version/zip-name/index_aphelper.html under the app files
                    // directory. Version and zip name are read from preferences keyed by domain.
                    String wifiOpeningIndexPath = JsonBodyBuilder.buildPath(StringConcatUtil.concat("wifi_opening/", domain, "/", versionSp, "/"), zipFileName, "/index_aphelper.html");
                    File indexFile = new File(OasisConstruct.getFilesDir(), wifiOpeningIndexPath);
                    if (indexFile.exists()) {
                        // Posted sticky so the message is still delivered to subscribers that
                        // register after the activity starts.
                        ToWifiOpeningActivityMessage message = new ToWifiOpeningActivityMessage(null, false, 5);
                        EventBus.getDefault().postSticky(message);
                        Intent intent = new Intent(getHostActivity(NewToolsFragment.this), WifiOpeningActivity.class);
                        intent.putExtra(NewToolsFragment.this.getString(R.string.param_fragment_name), WifiGuideFragment.class.getName());
                        NewToolsFragment.this.startActivity(intent);
                    }
                }
            });
            return;
        } else if (position == R.mipmap.new_common_tool_ai_adapter) {
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            if ((CommonConstants.isOasisOrOasisRD()) || (getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain()))) {
                intent = new Intent(getContext(), OtherStacksActivity.class);
                intent.putExtra(getString(R.string.param_fragment_name), FXZLFragment.class.getName());
            } else {
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
                return;
            }
        } else if (position == R.mipmap.new_common_tool_ap_position) {
            intent = new Intent(getContext(), ApPositionActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), ApPositionProjectListFragment.class.getName());
        } else if (position == R.mipmap.new_common_tool_construction_acceptionce) {
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            intent = new Intent(getContext(), OtherStacksActivity.class);
            // Master accounts open the examine screen, and sub-accounts open their project list.
            if (UserManager.isMasterAccount()) {
                intent.putExtra(getString(R.string.param_fragment_name), ConstructionAcceptanceExamineFragment.class.getName());
            } else {
                intent.putExtra(getString(R.string.param_fragment_name), SubAccountProjectListFragment.class.getName());
            }
        } else if (position == R.mipmap.new_common_tool_xtcs) {
            if (CommonConstants.isOasisOrOasisRD() || getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain())) {
                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                    return;
                } else if (UserManager.isManageTenant()) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_being_manage_tenant);
                    return;
                }
                intent = new Intent(getContext(), OtherStacksActivity.class);
                intent.putExtra(getString(R.string.param_fragment_name), XTCSProjectListFragment.class.getName());
            } else {
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
                return;
            }
        } else if (position == R.mipmap.new_common_tool_project_list) {
            intent = new Intent(getContext(), ProjectListActivity.class);
        } else if (position == R.mipmap.network_receiver) {
            if (CommonConstants.isOasisOrOasisRD() || getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain())) {
                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                    return;
                } else if (UserManager.isManageTenant()) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_being_manage_tenant);
                    return;
                } else if (!UserManager.isMasterAccount()) {
                    ToastUtil.showToastBottom(R.string.currently_a_sub_account);
                    return;
                }
                intent = new Intent(getContext(), NetworkReceiverActivity.class);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
                return;
            }
        } else if (position == R.mipmap.new_common_tool_upgrade) {
            if (CommonConstants.isOasisOrOasisRD() || getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain())) {
                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                    return;
                } else if (UserManager.isManageTenant()) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_being_manage_tenant);
                    return;
                }
                intent = new Intent(getContext(), UpgradeAssistantStartActivity.class);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
                return;
            }
        } else if (position == R.mipmap.icon_ap_replace_tools) {// 门店管理 -> 设备更换 入口
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            intent = new Intent(getContext(), OtherStacksActivity.class);
            // Sticky, so DeviceReplaceFragment can receive the mode after it is created by the
            // launched activity.
            EventBus.getDefault().postSticky(new DeviceTypeMessage(1)); // 允许ap更换
            intent.putExtra(getString(R.string.param_fragment_name), DeviceReplaceFragment.class.getName());
        } else if (position == R.mipmap.icon_dev_replace_tools) {
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            intent = new Intent(getContext(), OtherStacksActivity.class);
            EventBus.getDefault().postSticky(new DeviceTypeMessage(0)); // 不允许ap更换
            intent.putExtra(getString(R.string.param_fragment_name), DeviceReplaceFragment.class.getName());

        } else if (position == R.mipmap.oasis_account_manage_img) {
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            intent = new Intent(getContext(), OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), TenantManageFragment.class.getName());
        } else if (position == R.mipmap.new_common_tool_roam_test) {
            if (OasisConstruct.getContext().checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_no_permission_external_storage), true, view -> openAppSettings());
            }
            if (wifiManager.isWifiEnabled()) {
                // The target class is resolved by name at run time and can be unavailable in this
                // build, as the null checks in the neighbouring branches show.
                Class<?> cls = CommonConstants.getClassByName("com.h3c.wlan.wifi.activity.RoamingTestActivity");
                if (cls == null) return;
                intent = new Intent(getContext(), cls);
            } else {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.wifi_connect), true, view -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
            }
        } else if (position == R.mipmap.new_common_tool_ping) {
            // Returns without launching when the named activity class cannot be resolved.
            Class<?> cls = CommonConstants.getClassByName("com.h3c.wlan.wifi.activity.PingOperationActivity");
            if (cls == null) return;
            intent = new Intent(getContext(), cls);
        } else if (position == R.mipmap.new_common_tool_wifi_check_new) {
            // WiFi check requires, in order: storage permission, coarse location permission,
            // location switched on, and a WiFi connection. The first failing condition shows its
            // dialog.
            if (OasisConstruct.getContext().checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_no_permission_external_storage), true, view -> openAppSettings());
            } else if (OasisConstruct.getContext().checkSelfPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_no_permission_position), true, view -> openAppSettings());
            } else if (!WiFiUtiles.locationSwitch(mActivity)) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.open_gps_notify_msg), true, view -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
            } else if (isWifiConnected()) {
                intent = new Intent(getContext(), NewWifiTestActivity.class);
            } else {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.wifi_connect), true, view -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
            }
        } else if (position == R.mipmap.new_common_tool_telnet) {
            Class<?> cls = CommonConstants.getClassByName("com.h3c.wlan.wifi.activity.TelnetOperationActivity");
            if (cls == null)
                return;
            intent = new Intent(getContext(), cls);
        } else if (position == R.mipmap.new_common_tool_tracert) {
            if (isWifiConnected()) {
                Class<?> cls = CommonConstants.getClassByName("com.h3c.wlan.wifi.activity.TracertActivity");
                if (cls == null)
                    return;
                intent = new Intent(getContext(), cls);
            } else {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.wifi_connect), true, view -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
            }
        } else if (position == R.mipmap.new_common_tool_band_test) {
            Class<?> cls = CommonConstants.getClassByName("com.h3c.wlan.wifi.activity.BandWidthActivity");
            if (cls == null)
                return;
            intent = new Intent(getContext(), cls);
        } else if (position == R.mipmap.new_common_tool_ap_scan_qr) {
            intent = new Intent(getContext(), BarcodeScanningActivity.class);
        } else if (position == R.mipmap.new_common_tool_wifi_intelligent_test) {
            Class<?> cls = CommonConstants.getClassByName("com.h3c.wlan.wifi.activity.WiFiDiagnoseReb1Activity");
            if (cls == null)
                return;
            intent = new Intent(getContext(), cls);
        } else if (position == R.mipmap.new_common_tool_ssh) {
            intent = new Intent(getContext(), HostListActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Shops fetched through ShopInfoObserver. queryApInfo sends them with the BSSID when looking
     * up which shop an AP belongs to.
     */
    public ArrayList shopList;

    /**
     * Builds the BSSID request with the cached shop list and passes the reply to
     * LocationApObserver.
     */
    public static void queryApInfo(NewToolsFragment newToolsFragment, String bssidStr) {
        RequestApInfoByBSSID requestApInfoByBSSID = new RequestApInfoByBSSID();
        requestApInfoByBSSID.setBSSID(bssidStr);
        requestApInfoByBSSID.setShops(newToolsFragment.shopList);
        EngineeringMethods.getApInfoByBSSID(requestApInfoByBSSID, new LocationApObserver(newToolsFragment));
    }

    /**
     * Three modes. changeCurve swaps which list is displayed. reset returns both lists to the
     * placeholder and the labels to 0 and 3. Otherwise data is appended as a new sample. All three
     * modes then rescale the x axis and relabel.
     */
    public final synchronized void updateLineChart(boolean changeCurve, boolean reset, int data) {
        if (changeCurve) {
            if (curveMode) {
                lineDataSet.setValues(historyEntries);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            } else {
                lineDataSet.setValues(entries);
                lineDataSet.setDrawCircles(true);
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            }
        } else {
            if (reset) {
                // Clearing the container also detaches the pooled labels, so addTimeLabels can
                // attach them again as the chart refills.
                entries.clear();
                historyEntries.clear();
                sampleCount = 0;
                entries.add(initialEntry);
                historyEntries.add(initialEntry);
                timeViewContainer.removeAllViews();
                minLabel.setText("0");
                maxLabel.setText("3");
                timeViewContainer.addView(minLabel);
                timeViewContainer.addView(maxLabel);
            } else {
                if (sampleCount == 0) {
                    entries.clear();
                    historyEntries.clear();
                }
                sampleCount++;
                // When the window holds 15 points, the oldest is dropped and the rest renumbered
                // from 0 to 13, so the new point lands at x 14.
                if (entries.size() >= 15) {
                    entries.remove(0);
                    for (int i = 0; i < entries.size(); i++) {
                        entries.get(i).setX(i);
                    }
                }
                entries.add(new Entry(entries.size(), data));
                // The history keeps 600 points. Once full, each new sample drops the oldest and
                // renumbers the rest the same way.
                if (historyEntries.size() >= 10 * 60) {
                    historyEntries.remove(0);
                    for (int i = 0; i < historyEntries.size(); i++) {
                        historyEntries.get(i).setX(i);
                    }
                }
                historyEntries.add(new Entry(historyEntries.size(), data));
            }
        }
        // The axis spans 1 until three points exist, then size minus 1. Five points give 4, and a
        // full window gives 14.
        int xAxisMaximum = 1;
        int currentSize = (curveMode ? historyEntries.size() : entries.size());
        if (currentSize > 2) {
            xAxisMaximum = currentSize - 1;
        }
        lineChart.getXAxis().setAxisMaximum(xAxisMaximum);
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
        int valueSize = (curveMode ? historyEntries.size() : entries.size());
        // With sampleCount 20 and a 15-point window, the labels run from (20-15)*3 = 15 to 20*3 =
        // 60. Before any sample, they read 0 to 3.
        int minNum = (sampleCount > valueSize ? (sampleCount - valueSize) * 3 : 0);
        minLabel.setText("" + minNum);
        int maxNum = (sampleCount != 0 ? sampleCount * 3 : 3);
        maxLabel.setText("" + maxNum);
        int textViewCount = timeViewContainer.getChildCount();
        chartWidth = chartWidth > 0 ? chartWidth : timeViewContainer.getWidth();
        // Child counts include minLabel and maxLabel, so fewer than 3 children means the middle
        // tick is missing. Axis 4 adds one tick at half width, axis 9 two at thirds, and axis 14
        // four at fifths.
        if (xAxisMaximum == 4 && textViewCount < 3) {
            addTimeLabels(1, chartWidth / 2);
        } else if (xAxisMaximum == 9 && textViewCount < 4) {
            addTimeLabels(2, chartWidth / 3);
        } else if (xAxisMaximum == 14 && textViewCount < 6) {
            addTimeLabels(4, chartWidth / 5);
        }
        int labelCount = timeViewContainer.getChildCount();
        // Middle ticks show evenly spaced counts. With min 15 and max 60 and six labels, part is
        // 9, giving 24, 33, 42 and 51. With three labels, the single tick shows (max - min) / 2.
        if (labelCount == 3) {
            labelViews.get(0).setText(StringBuilderUtil.startBuilder("").append((maxNum - minNum) / 2).toString());
        } else if (labelCount == 4) {
            int part = (maxNum - minNum) / 3;
            labelViews.get(0).setText(StringBuilderUtil.startBuilder("").append(part + minNum).toString());
            labelViews.get(1).setText(StringBuilderUtil.startBuilder("").append(part * 2 + minNum).toString());
        } else if (labelCount == 6) {
            int part = (maxNum - minNum) / 5;
            labelViews.get(0).setText(StringBuilderUtil.startBuilder("").append(part + minNum).toString());
            labelViews.get(1).setText(StringBuilderUtil.startBuilder("").append(part * 2 + minNum).toString());
            labelViews.get(2).setText(StringBuilderUtil.startBuilder("").append(part * 3 + minNum).toString());
            labelViews.get(3).setText(StringBuilderUtil.startBuilder("").append(part * 4 + minNum).toString());
        }
    }

    /**
     * Places the first testLabelCount pooled labels at multiples of space from the container
     * start. For example, 2 labels with space 100 land at 100 and 200 px.
     */
    public final void addTimeLabels(int testLabelCount, int space) {
        for (int i = 1; i <= testLabelCount; i++) {
            TextView startTextView;
            startTextView = labelViews.get(i - 1);
            FrameLayout.LayoutParams startParams = (FrameLayout.LayoutParams) startTextView.getLayoutParams();
            startParams.leftMargin = space * i;
            startTextView.setLayoutParams(startParams);
            // A label attached by an earlier call only gets its margin updated, which avoids
            // adding the same child twice.
            if (startTextView.getParent() == null) {
                timeViewContainer.addView(startTextView);
            }
        }
    }

    /**
     * Grows the lower card part and the placeholder together from 0 to bottomHeight over 300 ms,
     * decelerating, so content below moves with the card.
     */
    public final void expandWifiInfo() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1F);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(Math.round(300F));
        valueAnimator.addUpdateListener(animation -> {
            float animatedFraction = (float) animation.getAnimatedValue();
            int newHeight = Math.round(bottomHeight * animatedFraction);
            ViewGroup.LayoutParams layoutParams1 = wifiInfoBottomLayout.getLayoutParams();
            layoutParams1.height = newHeight;
            wifiInfoBottomLayout.setLayoutParams(layoutParams1);
            ViewGroup.LayoutParams layoutParams2 = placeholderView.getLayoutParams();
            layoutParams2.height = newHeight;
            placeholderView.setLayoutParams(layoutParams2);
        });
        valueAnimator.start();
    }

    public String transIntIpAddressToString(int addr) {
        if (addr == 0) {
            return getString(R.string.default_count_2);
        }
        return (addr & 0xFF) + "." +
                ((addr >> 8) & 0xFF) + "." +
                ((addr >> 16) & 0xFF) + "." +
                ((addr >> 24) & 0xFF);
    }

    public final void animateScrollBy(final int pixels) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 1F);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        // Duration scales with distance: 270 px with bottomHeight 540 takes 300 ms, and a full
        // bottomHeight takes 600 ms.
        valueAnimator.setDuration(Math.round((double) Math.abs(pixels) / (bottomHeight) * 600));
        valueAnimator.addUpdateListener(animation -> {
            if (touching) {
                return;
            }
            int scrollY = scrollView.getScrollY();
            float animatedFraction = (float) animation.getAnimatedValue();
            // Each frame adds the fraction of pixels to the live scroll position, and the clamp to
            // 0..bottomHeight bounds where the scroll can end. Frames are skipped while a finger
            // is down.
            int newScrollY = scrollY + Math.round(pixels * animatedFraction);
            if (newScrollY < 0) {
                newScrollY = 0;
            } else if (newScrollY > bottomHeight) {
                newScrollY = bottomHeight;
            }
            scrollView.scrollTo(0, newScrollY);
        });
        valueAnimator.start();
    }
}
