/*
 * Runs the shop management screen: it takes the shop from a sticky ShopManageMessage and sends
 * preliminary requests through the presenter. Those requests are WLAN support, the gateway device
 * and, for non-MSP users, trusteeship status. onDataRequestDone counts their answers down; once
 * all are in, it either builds the animated operation panel and requests the shop data, or shows a
 * failure toast. The shop data is topology or health, speed trend, client trend, shop info and
 * health score. Each data callback fills its views and calls finishLoading, which ends either the
 * pull-to-refresh or the loading overlay. Fixed buttons, generated operation buttons and topology
 * devices post sticky messages before they open the next screen.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ap_monitor.impl.NewApMonitorFragment;
import com.h3c.oasis.other.activity.fragment.client_monitor.impl.NewClientMonitorFragment;
import com.h3c.oasis.other.activity.fragment.device_manage.impl.AddDeviceFragment;
import com.h3c.oasis.other.activity.fragment.device_manage.impl.DeviceListFragment;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.DeviceMonitorFragment;
import com.h3c.oasis.other.activity.fragment.me.msp_report.impl.MspReportProblemFragment;
import com.h3c.oasis.other.activity.fragment.msg.impl.NewMsgFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.IShopManageFragmentView;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceTypeMessage;
import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisMultiPointTestProjectActivity;
import com.h3c.oasis.other.activity.fragment.wifi_open.impl.ConnectWifiFragment;
import com.h3c.oasis.other.activity.fragment.wifi_open.impl.WifiGuideFragment;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.ApMonitorMessage;
import com.h3c.oasis.other.domain.message.client_monitor.ClientMonitorMessage;
import com.h3c.oasis.other.domain.message.device_manage.AddDeviceMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceManageMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceMonitorMessage;
import com.h3c.oasis.other.domain.message.msg.ToNewMsgFragmentMessge;
import com.h3c.oasis.other.domain.message.msp_report.MspReportProblemMessage;
import com.h3c.oasis.other.domain.message.shop.FactoryDefaultMessage;
import com.h3c.oasis.other.domain.message.shop.ShopCommonTopoFragmentMessage;
import com.h3c.oasis.other.domain.message.shop.ShopDiagnosisOrHealthDetailsMessage;
import com.h3c.oasis.other.domain.message.shop.ShopManageMessage;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendItemBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.response.shop_manage.shop_health.Alarm;
import com.h3c.oasis.other.domain.response.shop_manage.shop_health.Device;
import com.h3c.oasis.other.domain.response.shop_manage.shop_health.Security;
import com.h3c.oasis.other.domain.response.shop_manage.shop_health.ShopHealthBeanData;
import com.h3c.oasis.other.domain.response.shop_manage.shop_health.StationAp;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.manager.NewWifiWebManager;
import com.h3c.oasis.other.presenter.shop_manage.IShopManageFragmentPresenter;
import com.h3c.oasis.other.ui.chart.BandedRadarChartRenderer;
import com.h3c.oasis.other.ui.markview.ShopManageClientMarkerView;
import com.h3c.oasis.other.ui.markview.ShopManageSpeedMarkerView;
import com.h3c.oasis.other.ui.topo.SummaryTopoLayout;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import fenbevel.assist.FormatUtil;
import fenbevel.devicemonitor2.ChartEntryUtils;
import fenbevel.format.TextConcatHelper;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.popup.ListUtil;
import fenbevel.shophealth.ShopManageAnimatorListener2;
import fenbevel.shopmanage.ShopManageFragmentPresenter;
import fenbevel.webcallback.NewWifiH5Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class serves as the presenter's view, the click handler for fixed buttons, the radar X-axis
 * label formatter, the topology device listener and the pull-to-refresh listener, so each role is
 * a method of this one class.
 */
public class ShopManageFragment
    extends BaseStacksFragment<IShopManageFragmentPresenter, OtherStacksActivity>
    implements IShopManageFragmentView, View.OnClickListener, IAxisValueFormatter, SummaryTopoLayout.OnDeviceItemClickListener, OnRefreshListener {

    /**
     * 是否是无线套餐
     * 1-是
     */
    private int wlanSupport = -1;

    /**
     * Stays -1 until checkCommonTenantTrusteeshipStatus answers, and is -1 again when that check
     * fails. Only the value 1 adds the problem-report operation, and only for non-MSP users.
     */
    private int tenantTrusteeship = -1;

    /**
     * Set only from ShopManageMessage events. initView closes the fragment while it is still null,
     * and every request and navigation message reads the shop from it.
     */
    private ShopInfoBean shopInfo;

    /**
     * Its refresh is ended by finishLoading or by the failure branch of onDataRequestDone, and
     * only while isRefreshing is true.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * 是否正在刷新数据
     */
    private boolean isRefreshing;

    /**
     * Title-bar action that starts WiFi opening. It is hidden at start and shown only when the
     * device SN check of a custom type 44 shop reports existing devices.
     */
    private TextView wifiOpeningText;

    /**
     * True from the tap on wifiOpeningText until the SN-list callback, so that callback acts on
     * the tap instead of only toggling the button's visibility.
     */
    private boolean isWifiOpen;

    /**
     * Made visible only when every preliminary request has succeeded.
     */
    private View gatewayDeviceParentLayout;

    /**
     * Switches between the health title and the topology title depending on whether a gateway
     * device was found.
     */
    private TextView shopTopoOrHealth;    // 拓扑或健康

    /**
     * Shows one of three health level strings chosen from the score, not the score number itself.
     */
    private TextView shopHealthScoreText;   // 健康分数

    private TextView shopAlarmMsgCount;     // 告警消息数量

    /**
     * Shown instead of healthMapLayout when a gateway device exists; onDataRequestDone always
     * toggles the two together.
     */
    private View shopTopoLayout;       // 拓扑布局

    private View healthMapLayout;      // 健康地图布局

    /**
     * Receives the topology bean from getDeviceListInfoSuccess and reports taps through
     * onDeviceItemClickListener.
     */
    private SummaryTopoLayout summaryTopoLayout;    // 拓扑图

    private TextView onlineDeviceCountText;     // 在线设备数量

    private TextView offlineDeviceCountText;    // 离线设备数量

    private TextView needUpgradeDeviceCountText;   // 待升级设备数量

    /**
     * Radar chart with five axes labelled from radarXValues; touch is off and values run from 0 to
     * 100.
     */
    private RadarChart chart;

    /**
     * Labels in the fixed order device, alarm, security, client, AP. getOasisShopHealthSuccess and
     * getFormattedValue rely on these indexes.
     */
    private String[] radarXValues;

    /**
     * Kept so that health results replace the entries in place and only notify the chart, instead
     * of building new chart data.
     */
    private RadarDataSet radarDataSet;

    private RadarData radarData;
    /**
     * AP在线率
     */
    private TextView apOnlineRateText;
    /**
     * 客户端数量
     */
    private TextView clientCountText;

    /**
     * 接口速率趋势布局
     */
    private View interfaceSpeedTrendLayout;
    /**
     * 接口速率趋势折线图
     */
    private LineChart interfaceSpeedChart;

    /**
     * The same LineData and data set are reused on every client trend update. showClientTrend
     * clears the LineData before adding the set back, so it never holds the set twice.
     */
    private LineData clientLineData;

    private LineDataSet clientDataSet;
    /**
     * 接口速率趋势折线图最大值
     */
    private TextView interfaceSpeedMaxValueText;
    /**
     * 接口速率趋势折线图中间值
     */
    private TextView interfaceSpeedMidValueText;
    /**
     * 接口速率趋势折线图单位
     */
    private TextView interfaceSpeedUnitText;

    /**
     * Rebuilt with two new data sets on every showSpeedTrend call.
     */
    private LineData speedLineData;

    /**
     * Help text toggled by the question-mark button and hidden again whenever the scroll view
     * moves vertically.
     */
    private TextView interfaceSpeedDescriptionText;

    /**
     * 客户端连接数折线图
     */
    private LineChart clientLinkTrendChart;
    /**
     * 客户端连接数折线图最大值
     */
    private TextView clientLinkTrendMaxValueText;
    /**
     * 客户端连接数折线图中间值
     */
    private TextView clientLinkTrendMidValueText;

    /**
     * Marker shown on touch. Its list is replaced on success and cleared on failure, together with
     * the chart data.
     */
    private ShopManageClientMarkerView clientMarkerView;

    private ShopManageSpeedMarkerView speedMarkerView;

    /**
     * Full overlay holding the generated operation buttons; it is GONE while the panel is
     * collapsed.
     */
    private FrameLayout shopCommonChannelLayout;

    /**
     * Emptied and refilled by onDataRequestDone with one frame per operation.
     */
    private FrameLayout shopCommonChannelContainer;

    /**
     * Its click collapses the panel through onClick.
     */
    public View shopCommonChannelHideView;

    /**
     * Only one of the two shortcut buttons is visible: the AP monitor one when wlanSupport is 1,
     * the diagnosis one otherwise.
     */
    private View shopCommonChannelApMonitor;

    private View shopCommonChannelDiagnosis;

    /**
     * Null when the gateway request failed. A non-null value switches the screen to topology mode
     * and, on custom type 44 shops, adds the WAN config operation.
     */
    private TopoDeviceBean gatewayDevice;

    /**
     * 尚未返回的前置请求数
     */
    private int pendingRequestCount = 0;

    /**
     * Worst result among the preliminary requests. It is -1 after a reset, 1 after a success, or
     * the error code passed on by the gateway failure, and the larger value wins.
     */
    private int finishedStep = -1;

    /**
     * Holds the current button frames, which are pushed back off-screen and disabled whenever the
     * panel collapses.
     */
    public ArrayList<View> channelViews;

    /**
     * Slide-in animators started together when the more button opens the panel. Each has its own
     * start delay, so the buttons arrive one after another.
     */
    private ArrayList<ObjectAnimator> channelAnimators;

    private int screenWidth;

    /**
     * Screen width divided by 750, used to scale the design-sized height, gap, margin and text
     * values; a 1080 px screen gives 1.44.
     */
    private float screenScale;

    /**
     * Handles taps on the generated operation buttons. The view tag carries the mipmap id chosen
     * in onDataRequestDone, and that id picks the destination.
     */
    private final View.OnClickListener operationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isClickIllegal()) {
                return;
            }
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                // The tag was set from the bean's int value, so the image id doubles as the
                // operation key; the same mipmap constants must be used in both places.
                int imageId = Integer.parseInt(String.valueOf(tag));
                if (imageId == R.mipmap.shop_health_diagnosis) {
                    // 智能诊断
                    mActivity.nextFragment(ShopDiagnosisFragment.class);
                    // The message is posted sticky, so the next fragment can still pick up the
                    // shop when it registers after nextFragment has run.
                    EventBus.getDefault().postSticky(new ShopDiagnosisOrHealthDetailsMessage(shopInfo));
                } else if (imageId == R.mipmap.shop_health_device_monitor) {
                    // 设备监控
                    mActivity.nextFragment(DeviceMonitorFragment.class);
                    EventBus.getDefault().postSticky(new DeviceMonitorMessage(1,shopInfo.getShopId()));
                } else if (imageId == R.mipmap.shop_health_device_statistics) {
                    // 客户端监控
                    EventBus.getDefault().postSticky(new ClientMonitorMessage(shopInfo));
                    mActivity.nextFragment(NewClientMonitorFragment.class);
                } else if (imageId == R.mipmap.shop_health_wireless_security) {
                    // 无线安全
                    NextOasisWebMessage nextOasisWebMessage = new NextOasisWebMessage();
                    nextOasisWebMessage.setShopInfoBean(shopInfo);
                    // The web URL is the base URL plus a path string resource, with the shop id
                    // appended as a query parameter.
                    nextOasisWebMessage.setUrl(CommonConstants.getBaseUrl() + getString(R.string.wuxian_anquan) + "shopId=" + shopInfo.getShopId());
                    EventBus.getDefault().postSticky(nextOasisWebMessage);
                    startActivity(OasisWebActivity.class);
                } else if (imageId == R.mipmap.shop_health_config) {
                    // 无线设置
                    if (UserManager.isVisitor()) {
                        // Visitors get the register prompt and return here, before the collapse
                        // code at the end, so the panel stays open in that case.
                        ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                        return;
                    }
                    NextOasisWebMessage nextOasisWebMessage = new NextOasisWebMessage();
                    nextOasisWebMessage.setMenuId("NM.Maintain.CLIHelper");
                    nextOasisWebMessage.setShopInfoBean(shopInfo);
                    // Custom type 2 shops use a different config page, which also receives the
                    // user name.
                    if (shopInfo.getCustomType() == 2) {
                        nextOasisWebMessage.setUrl(CommonConstants.getBaseUrl() + getString(R.string.xiaobeiluyou_config)
                            + "shopId=" + shopInfo.getShopId()
                            + "&shopName=" + Uri.encode(shopInfo.getShopName())
                            + "&userName=" + LoginState.getInstance().getUserName());
                    } else {
                        nextOasisWebMessage.setUrl(CommonConstants.getBaseUrl() + getString(R.string.other_device_config)
                            + "shopId=" + shopInfo.getShopId()
                            + "&shopName=" + Uri.encode(shopInfo.getShopName()));
                    }
                    EventBus.getDefault().postSticky(nextOasisWebMessage);
                    startActivity(OasisWebActivity.class);
                } else if (imageId == R.mipmap.operate_behavior_analysis) {
                    // 行为分析
                    NextOasisWebMessage nextOasisWebMessage = new NextOasisWebMessage();
                    nextOasisWebMessage.setShopInfoBean(shopInfo);
                    nextOasisWebMessage.setUrl(CommonConstants.getBaseUrl() + getString(R.string.behavior_analysis)
                        + "shopId=" + shopInfo.getShopId()
                        + "&userName=" + LoginState.getInstance().getUserName());
                    EventBus.getDefault().postSticky(nextOasisWebMessage);
                    startActivity(OasisWebActivity.class);
                } else if (imageId == R.mipmap.shop_health_warning_msg) {
                    // 告警消息
                    EventBus.getDefault().postSticky(new ToNewMsgFragmentMessge(R.id.msg_warning_layout));
                    mActivity.nextFragment(NewMsgFragment.class);
                } else if (imageId == R.mipmap.shop_manage_wan_config
                    || imageId == R.mipmap.shop_manage_shop_opening) {
                    // WAN口配置或开通wifi
                    if (UserManager.isVisitor()) {
                        ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                        return;
                    }
                    // The WiFi opening activity starts only after NewWifiWebManager calls back
                    // onWifiH5Ready.
                    NewWifiWebManager.getInstance().check(new NewWifiH5Callback(ShopManageFragment.this) {
                        @Override
                        public void onWifiH5Ready() {
                            Intent intent = new Intent(mActivity, WifiOpeningActivity.class);
                            ToWifiOpeningActivityMessage toWifiOpeningActivityMessage;
                            // imageId separates the two operations in this branch. WAN config
                            // passes mode 4 and opens ConnectWifiFragment; shop opening passes 2
                            // and opens WifiGuideFragment.
                            if (R.mipmap.shop_manage_wan_config == imageId) {
                                toWifiOpeningActivityMessage = new ToWifiOpeningActivityMessage(shopInfo, false, 4);
                                intent.putExtra(getString(R.string.param_fragment_name), ConnectWifiFragment.class.getName());
                            } else {
                                toWifiOpeningActivityMessage = new ToWifiOpeningActivityMessage(shopInfo, false, 2);
                                intent.putExtra(getString(R.string.param_fragment_name), WifiGuideFragment.class.getName());
                            }
                            EventBus.getDefault().postSticky(toWifiOpeningActivityMessage);
                            ShopManageFragment.this.startActivity(intent);
                        }
                    });
                } else if (imageId == R.mipmap.shop_manage_factory_default) {
                    // 恢复出厂设置
                    EventBus.getDefault().postSticky(new FactoryDefaultMessage(shopInfo));
                    mActivity.nextFragment(FactoryDefaultFragment.class);
                } else if (imageId == R.mipmap.shop_manage_wifi_acceptance) {
                    // WIFI调测
                    if (UserManager.isVisitor()) {
                        ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                        return;
                    }
                    // This branch posts a FactoryDefaultMessage for the shop and then starts the
                    // multipoint test activity, instead of pushing a fragment.
                    EventBus.getDefault().postSticky(new FactoryDefaultMessage(shopInfo));
                    Intent intent = new Intent(getContext(), OasisMultiPointTestProjectActivity.class);
                    ShopManageFragment.this.startActivity(intent);
                } else if (imageId == R.mipmap.shop_manage_click_optimize) {
                    // 一键优化
                    EventBus.getDefault().postSticky(new FactoryDefaultMessage(shopInfo));
                    mActivity.nextFragment(ClickOptimizeFragment.class);
                } else if (imageId == R.mipmap.shop_manager_report_problem) {
                    // 问题上报
                    if (UserManager.isVisitor()) {
                        ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                        return;
                    }
                    EventBus.getDefault().postSticky(new MspReportProblemMessage(shopInfo));
                    mActivity.nextFragment(MspReportProblemFragment.class);
                } else if (imageId == R.mipmap.shop_manage_ap_replace) {
                    // AP替换
                    if (UserManager.isVisitor()) {
                        ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                        return;
                    }
                    EventBus.getDefault().postSticky(new DeviceTypeMessage(1, shopInfo));
                    mActivity.nextFragment(DeviceReplaceFragment.class);
                } else if (imageId == R.mipmap.icon_dev_replace) {
                    // 设备替换
                    if (UserManager.isVisitor()) {
                        ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                        return;
                    }
                    EventBus.getDefault().postSticky(new DeviceTypeMessage(0, shopInfo));
                    mActivity.nextFragment(DeviceReplaceFragment.class);
                }
                // After any operation that did not return early, the panel collapses. Each frame
                // is moved down by its bottom margin plus its height, which is its animator's
                // start value, and is disabled so hidden buttons ignore taps.
                for (View btnView : channelViews) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnView.getLayoutParams();
                    btnView.setTranslationY(params.bottomMargin + params.height);
                    btnView.setEnabled(false);
                }
                shopCommonChannelLayout.setVisibility(View.GONE);
                shopCommonChannelHideView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_manage;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public IShopManageFragmentPresenter initPresenter() {
        // Creates the presenter that sends the requests and answers through the
        // IShopManageFragmentView callbacks in this class.
        return new ShopManageFragmentPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering on the main thread delivers any pending sticky ShopManageMessage to
        // onParamsEvent at once, so shopInfo is filled here. Sticky delivery reaches only the
        // sticky subscriber, so onBackParamsEvent does not touch views that are not built yet.
        EventBus.getDefault().register(this);
        screenWidth = DisplayUtil.getScreenWidthPixel(mActivity);
        screenScale = screenWidth / 750f;
        radarXValues = new String[]{getString(R.string.shop_manager_chart_label_device),
            getString(R.string.shop_manager_chart_label_alarm),
            getString(R.string.shop_manager_chart_label_security),
            getString(R.string.shop_manager_chart_label_client),
            getString(R.string.shop_manager_chart_label_ap)};
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop from the sticky message there is nothing to load, so the fragment closes
        // itself.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        TextView titleView = initTitleView("");
        ViewUtil.setTextViewText(titleView, shopInfo.getShopName());
        // Hidden until a device SN check shows that devices exist.
        wifiOpeningText = initTextOperateView(R.string.shop_manager_wifi_opening, this);
        wifiOpeningText.setTextColor(getColor(R.color.text_color_333));
        wifiOpeningText.setVisibility(View.GONE);
        initLoadingView();
        gatewayDeviceParentLayout = findViewById(R.id.parent_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        shopTopoOrHealth = findViewById(R.id.shop_topo_or_health_text);
        shopHealthScoreText = findViewById(R.id.shop_health);
        findViewById(R.id.alarm_msg_layout).setOnClickListener(this);
        shopAlarmMsgCount = findViewById(R.id.shop_alarm_msg_count);
        shopTopoLayout = findViewById(R.id.summary_topo_layout);
        healthMapLayout = findViewById(R.id.health_map_layout);
        summaryTopoLayout = findViewById(R.id.summary_topo_view);
        summaryTopoLayout.setOnDeviceItemClickListener(this);
        onlineDeviceCountText = findViewById(R.id.online_device_count);
        offlineDeviceCountText = findViewById(R.id.offline_device_count);
        needUpgradeDeviceCountText = findViewById(R.id.need_upgrade_device_count);
        chart = findViewById(R.id.shop_health_radar_chart);
        chart.setTouchEnabled(false);
        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setWebLineWidth(1f);
        chart.setWebLineWidthInner(1f);
        // A custom renderer replaces the library's default radar drawing.
        chart.setRenderer(new BandedRadarChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
        chart.getLegend().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(true);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setValueFormatter(this);
        YAxis yAxis = chart.getYAxis();
        yAxis.setEnabled(true);
        yAxis.setDrawLabels(false);
        // Five forced labels over 0 to 100 put the web rings at 0, 25, 50, 75 and 100; the labels
        // themselves are not drawn.
        yAxis.setLabelCount(5, true);
        yAxis.setAxisMaximum(100);
        yAxis.setAxisMinimum(0);
        // All five scores start at 0, so the chart shows its shape before the health data arrives.
        ArrayList<RadarEntry> entries = new ArrayList<>();
        for (String xValue : radarXValues) {
            entries.add(new RadarEntry(0, xValue));
        }
        radarDataSet = new RadarDataSet(entries, "");
        radarDataSet.setColor(getColor(R.color.oasis_color_5b7ef7));
        radarDataSet.setFillColor(getColor(R.color.oasis_color_5b7ef7));
        radarDataSet.setDrawFilled(true);
        radarDataSet.setFillAlpha(100);
        radarDataSet.setLineWidth(1f);
        ArrayList<IRadarDataSet> dataSets = new ArrayList<>();
        dataSets.add(radarDataSet);
        radarData = new RadarData(dataSets);
        radarData.setDrawValues(false);
        chart.setData(radarData);
        chart.invalidate();
        findViewById(R.id.real_topo_layout).setOnClickListener(this);
        apOnlineRateText = findViewById(R.id.ap_online_rate);
        clientCountText = findViewById(R.id.client_count);
        clientLinkTrendChart = findViewById(R.id.client_link_trend_chart);
        clientLinkTrendMaxValueText = findViewById(R.id.client_link_trend_max_value);
        clientLinkTrendMidValueText = findViewById(R.id.client_link_trend_mid_value);
        clientMarkerView = new ShopManageClientMarkerView(mActivity);
        // The client chart's X maximum is 288, the same count used for the empty data below and on
        // failure.
        setupTrendChart(clientLinkTrendChart, clientMarkerView, 288);
        clientDataSet = new LineDataSet(null, "client");
        clientDataSet.setColor(getColor(R.color.oasis_color_5a7df8));
        clientDataSet.setDrawCircles(false);
        clientDataSet.setLineWidth(0.9f);
        clientDataSet.setDrawValues(false);
        Drawable drawable1 = ContextCompat.getDrawable(mActivity, R.drawable.new_home_client_tread_map_bg);
        clientDataSet.setDrawFilled(true);
        clientDataSet.setFillDrawable(drawable1);
        clientLineData = new LineData();
        ArrayList<Entry> entryList = new ArrayList<>();
        // Empty data: one addChartEntry call and a cleared marker show an empty chart scaled to
        // 288 points with a maximum of 100 until the real trend loads.
        ChartEntryUtils.addChartEntry(0, 0, entryList);
        clientMarkerView.clearEntryList();
        showClientTrend(288, 100, entryList);
        interfaceSpeedTrendLayout = findViewById(R.id.interface_speed_trend_layout);
        interfaceSpeedChart = findViewById(R.id.interface_speed_trend_chart);
        interfaceSpeedMaxValueText = findViewById(R.id.interface_speed_trend_max_value);
        interfaceSpeedMidValueText = findViewById(R.id.interface_speed_trend_mid_value);
        interfaceSpeedUnitText = findViewById(R.id.interface_speed_unit_text);
        interfaceSpeedDescriptionText = findViewById(R.id.interface_speed_trend_description);
        findViewById(R.id.interface_speed_trend_wenhao).setOnClickListener(this);
        speedMarkerView = new ShopManageSpeedMarkerView(mActivity);
        // The speed chart's X maximum is 287, one less than the client chart's.
        setupTrendChart(interfaceSpeedChart, speedMarkerView, 287);
        ArrayList<Entry> entrys = new ArrayList<>();
        entrys.add(new Entry(0, 0));
        ArrayList<Entry> list = new ArrayList<>();
        ChartEntryUtils.addChartEntry(0, 0, list);
        speedMarkerView.clearBeanList();
        // The initial speed chart uses scale 100 in kbps. The first series has one zero point and
        // the second has the addChartEntry entries, the same as the failure callback.
        showSpeedTrend(100, 100, getString(R.string.unit_unit_kbps), entrys, list);
        ScrollView scrollView = findViewById(R.id.scroll_view);
        // Any vertical scroll hides the speed help text.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY != oldScrollY) {
                    if (interfaceSpeedDescriptionText.getVisibility() == View.VISIBLE) {
                        interfaceSpeedDescriptionText.setVisibility(View.GONE);
                    }
                }
            }
        });
        findViewById(R.id.shop_common_channel_add_device).setOnClickListener(this);
        findViewById(R.id.shop_common_channel_device_manage).setOnClickListener(this);
        findViewById(R.id.shop_common_channel_more).setOnClickListener(this);
        findViewById(R.id.shop_common_channel_device_monitor).setOnClickListener(this);
        shopCommonChannelApMonitor = findViewById(R.id.shop_common_channel_ap_monitor);
        shopCommonChannelApMonitor.setOnClickListener(this);
        shopCommonChannelDiagnosis = findViewById(R.id.shop_common_channel_diagnosis);
        shopCommonChannelDiagnosis.setOnClickListener(this);
        shopCommonChannelLayout = findViewById(R.id.shop_common_channel_layout);
        shopCommonChannelLayout.setOnClickListener(this);
        shopCommonChannelContainer = findViewById(R.id.shop_common_channel_container);
        shopCommonChannelHideView = findViewById(R.id.shop_common_channel_hide_view);
        shopCommonChannelHideView.setOnClickListener(this);
        channelViews = new ArrayList<>();
        channelAnimators = new ArrayList<>();
        // The overlay stays until a callback calls finishLoading or onDataRequestDone reports a
        // failure.
        showLoadingView(R.string.oasis_loading);
        loadShopData();
    }

    @Override
    public void onDestroyView() {
        // Removes any leftover sticky ShopManageMessage, so it is not delivered to the next
        // subscriber that registers.
        EventBus.getDefault().removeStickyEvent(ShopManageMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Same guard as the operation listener: the tap is ignored when isClickIllegal returns
        // true.
        if (isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.operate_text_view) {
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            // The flag routes the SN-list callback to the tap path. Disabling the button blocks
            // repeated taps until that callback answers.
            isWifiOpen = true;
            wifiOpeningText.setEnabled(false);
            showLoadingView(R.string.oasis_loading);
            mPresenter.getDeviceSnListOfShopByShopId(shopInfo.getShopId());
        } else if (v.getId() == R.id.alarm_msg_layout) {
            // 告警消息数
            EventBus.getDefault().postSticky(new ToNewMsgFragmentMessge(R.id.msg_warning_layout));
            mActivity.nextFragment(NewMsgFragment.class);
        } else if (v.getId() == R.id.real_topo_layout) {
            // 查看实时拓扑
            EventBus.getDefault().postSticky(new ShopCommonTopoFragmentMessage(shopInfo));
            mActivity.nextFragment(ShopCommonTopoFragment.class);
        } else if (v.getId() == R.id.interface_speed_trend_wenhao) {
            // 接口速率趋势折线图问号
            if (interfaceSpeedDescriptionText.getVisibility() == View.VISIBLE) {
                interfaceSpeedDescriptionText.setVisibility(View.GONE);
            } else {
                interfaceSpeedDescriptionText.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.shop_common_channel_add_device) {
            // 门店管理-添加设备
            EventBus.getDefault().postSticky(new AddDeviceMessage(shopInfo, 1));
            mActivity.nextFragment(AddDeviceFragment.class);
        } else if (v.getId() == R.id.shop_common_channel_device_manage) {
            // 门店管理-设备管理
            EventBus.getDefault().postSticky(new DeviceManageMessage(shopInfo, DeviceCustomType.AC));
            mActivity.nextFragment(DeviceListFragment.class);
        } else if (v.getId() == R.id.shop_common_channel_device_monitor) {
            // 门店管理-设备监控
            EventBus.getDefault().postSticky(new DeviceMonitorMessage(1,shopInfo.getShopId()));
            mActivity.nextFragment(DeviceMonitorFragment.class);
        } else if (v.getId() == R.id.shop_common_channel_diagnosis) {
            // 智能诊断
            EventBus.getDefault().postSticky(new ShopDiagnosisOrHealthDetailsMessage(shopInfo));
            mActivity.nextFragment(ShopDiagnosisFragment.class);
        } else if (v.getId() == R.id.shop_common_channel_ap_monitor) {
            //AP监控
            EventBus.getDefault().postSticky(new ApMonitorMessage(shopInfo));
            mActivity.nextFragment(NewApMonitorFragment.class);
        } else if (v.getId() == R.id.shop_common_channel_more) {
            // Opening the panel shows the overlay and runs every slide-in animator. Each starts
            // from the translation set when its button was built.
            shopCommonChannelHideView.setVisibility(View.GONE);
            shopCommonChannelLayout.setVisibility(View.VISIBLE);
            for (ObjectAnimator animator : channelAnimators) {
                animator.start();
            }
        } else if (v.getId() == R.id.shop_common_channel_hide_view) {
            // Collapsing works the same as in operationClickListener: buttons go back to their
            // start offset and are disabled, then the overlay is hidden.
            for (View btnView : channelViews) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnView.getLayoutParams();
                btnView.setTranslationY(params.bottomMargin + params.height);
                btnView.setEnabled(false);
            }
            shopCommonChannelLayout.setVisibility(View.GONE);
            shopCommonChannelHideView.setVisibility(View.GONE);
        }
    }

    /**
     * Sticky delivery supplies the initial shop. Removing the event right away means the sticky
     * copy is delivered only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ShopManageMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }

    /**
     * Handles messages posted while the screen is alive: it swaps the shop and reloads all data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackParamsEvent(ShopManageMessage message) {
        shopInfo = message.getShopInfoBean();
        showLoadingView(R.string.oasis_loading);
        wifiOpeningText.setVisibility(View.GONE);
        // wifiOpeningText is hidden first, because the SN check in the reload decides again
        // whether it is shown.
        loadShopData();
    }

    /**
     * 显示客户端连接数趋势折线图
     *
     * @param maxPointCount 折线图点的数量
     * @param maxClientCount  折线图最大值
     * @param lineEntryList 折线图点的集合
     */
    private void showClientTrend(int maxPointCount, int maxClientCount, List<Entry> lineEntryList) {
        // A point count of zero or less leaves the previous X maximum in place.
        if (maxPointCount > 0) {
            clientLinkTrendChart.getXAxis().setAxisMaximum(maxPointCount);
        }
        String maxText;
        maxText = formatCount(maxClientCount);
        // The middle label is half the maximum by integer division, so 100 gives labels 100 and
        // 50.
        String midText = formatCount(maxClientCount / 2);
        int maxTextLength = Math.max(maxText.length(), midText.length());
        clientLinkTrendMaxValueText.setText(maxText);
        clientLinkTrendMidValueText.setText(midText);
        // Labels longer than two characters push the chart right by 18 px per extra character: 100
        // and 50 give length 3 and a left margin of 18.
        FrameLayout layout = findViewById(R.id.client_link_trend_chart_layout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.leftMargin = maxTextLength > 2 ? Math.round((float) (maxTextLength - 2) * 18) : 0;
        clientLinkTrendChart.getAxisLeft().setAxisMaximum(maxClientCount);
        clientDataSet.setValues(lineEntryList);

        // add the data sets
        clientLineData.clearValues();
        // The shared data set is added back after clearValues, so the LineData always holds
        // exactly this one set.
        clientLineData.addDataSet(clientDataSet);
        // The chart is cleared before the same LineData is set on it again.
        clientLinkTrendChart.clear();
        // set data
        clientLinkTrendChart.setData(clientLineData);

        clientLinkTrendChart.invalidate();
    }

    private String formatCount(int count){
        // Counts of 10000 and above are divided by 10000 with suffix W, and 1000 to 9999 by 1000
        // with suffix K, both through FormatUtil.formatRatio with at most one decimal. Smaller
        // counts become plain text, and 1500 takes the K branch.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        if (count >= 10000) {
            return FormatUtil.formatRatio(count, 10000.0, decimalFormat, new StringBuilder(), "W");
        } else if (count >= 1000) {
            return FormatUtil.formatRatio(count, 1000.0, decimalFormat, new StringBuilder(), "K");
        } else {
            return TextConcatHelper.concat(count, "");
        }
    }

    /**
     * 设置趋势图属性
     *
     * @param lineChart 趋势图控件
     */
    private void setupTrendChart(LineChart lineChart, MarkerView markerView, int include) {
        // Touch stays on so the marker can appear on a highlighted point, while scaling is off so
        // the fixed X range holds.
        lineChart.setTouchEnabled(true);
        lineChart.setScaleEnabled(false);
        YAxis rightYAxis = lineChart.getAxisRight();
        rightYAxis.setEnabled(false);
        YAxis leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setEnabled(true);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setDrawLabels(false);
        // Three forced labels over 0 to 100 give dashed grid lines at 0, 50 and 100. The callers
        // later replace the maximum.
        leftYAxis.setLabelCount(3, true);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setGridLineWidth(0.5f);
        leftYAxis.setGridColor(getColor(R.color.color_D5D5D5));
        leftYAxis.enableGridDashedLine(12, 6, 0);
        leftYAxis.setDrawZeroLine(false);
        leftYAxis.setAxisMaximum(100);
        leftYAxis.setAxisMinimum(0);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // include sets the X maximum: 288 for the client chart and 287 for the speed chart.
        xAxis.setAxisMaximum(include);
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        // The marker gets the chart reference before it is attached to the chart.
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);
    }

    @Override
    public void getClientLinkTrendDataSuccess(ClientTrendBean clientTrendBean) {
        // Every success and failure callback calls finishLoading. The first one to return ends the
        // pull refresh, and the later ones only hide the overlay.
        finishLoading();
        showClientTrend(clientTrendBean.getMaxPointCount(),clientTrendBean.getMaxClientCount(), clientTrendBean.getClientTrendList());
        clientMarkerView.setEntryList(clientTrendBean.getTimeList());
    }
    @Override
    public void getClientLinkTrendDataFailure(int errorCode, String errorMessage) {
        finishLoading();
        ArrayList<Entry> entrys = new ArrayList<>();
        ChartEntryUtils.addChartEntry(0, 0, entrys) ;
        clientMarkerView.clearEntryList();
        // On failure the chart goes back to the same empty data that initView shows.
        showClientTrend(288, 100, entrys);
    }

    /**
     * 显示接口速率趋势折线图
     */
    private void showSpeedTrend(int max, float maxValue, String unit, List<Entry> outEntryList, List<Entry> inEntryList) {
        String maxText = TextConcatHelper.concat(max, "");
        // Half of max as text, keeping .5 for odd values: 7 gives 3.5 and 100 gives 50.
        String midText = (max % 2 == 0) ? ("" + (max / 2)) : ((max / 2) + ".5");
        int maxTextLength = Math.max(maxText.length(), midText.length());
        interfaceSpeedMaxValueText.setText(maxText);
        interfaceSpeedMidValueText.setText(midText);
        interfaceSpeedUnitText.setText(unit);
        // Same margin rule as the client chart: 1000 and 500 give length 4 and a margin of 36 px.
        FrameLayout layout = findViewById(R.id.interface_speed_trend_chart_layout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.leftMargin = maxTextLength > 2 ? Math.round((float) (maxTextLength - 2) * 18) : 0;
        // The line's Y scale uses maxValue while the labels show max, and both come from the
        // caller.
        interfaceSpeedChart.getAxisLeft().setAxisMaximum(maxValue);
        // The first series is the up line and the second the down line, each with its own color
        // and fill drawable.
        LineDataSet set1 = new LineDataSet(outEntryList, "up_inter");
        set1.setColor(getColor(R.color.oasis_color_5a7df8));
        set1.setDrawCircles(false);
        set1.setLineWidth(0.9f);
        set1.setDrawValues(false);
        //通过drawable设置填充背景
        Drawable drawable1 = ContextCompat.getDrawable(mActivity, R.drawable.new_home_client_tread_map_bg);
        set1.setDrawFilled(true);
        set1.setFillDrawable(drawable1);
        Drawable drawable2 = ContextCompat.getDrawable(mActivity, R.drawable.tread_map_bg_2);

        LineDataSet set2;
        set2 = new LineDataSet(inEntryList, "down_inter");
        set2.setColor(getColor(R.color.oasis_color_fe7b40));
        set2.setDrawCircles(false);
        set2.setLineWidth(0.9f);
        set2.setDrawValues(false);
        set2.setDrawFilled(true);
        set2.setFillDrawable(drawable2);

        // add the data sets
        speedLineData = new LineData();
        speedLineData.addDataSet(set1);
        speedLineData.addDataSet(set2);
        interfaceSpeedChart.clear();
        // set data
        interfaceSpeedChart.setData(speedLineData);

        interfaceSpeedChart.invalidate();
    }

    @Override
    public void getInterfaceSpeedTrendDataSuccess(DeviceSpeedTrendBean deviceSpeedTrendBean) {
        finishLoading();
        List<DeviceSpeedTrendItemBean> beanList = deviceSpeedTrendBean.getBeanList();
        speedMarkerView.setEntryList(beanList);
        // The up unit labels the chart, and the response's up and down entry lists become the two
        // series.
        showSpeedTrend(deviceSpeedTrendBean.getMax(), deviceSpeedTrendBean.getMaxValue(), deviceSpeedTrendBean.getUpUnit(),
            deviceSpeedTrendBean.getUpEntryList(), deviceSpeedTrendBean.getDownEntryList());
    }

    @Override
    public void getInterfaceSpeedTrendDataFailure(int errorCode, String errorMessage) {
        finishLoading();
        ArrayList<Entry> entrys = new ArrayList<>();
        entrys.add(new Entry(0, 0));
        ArrayList<Entry> list = new ArrayList<>();
        ChartEntryUtils.addChartEntry(0, 0, list) ;
        speedMarkerView.clearBeanList();
        // On failure the chart goes back to the initial data: scale 100 in kbps.
        showSpeedTrend(100, 100, getString(R.string.unit_unit_kbps),
            entrys, list);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The X value is the axis index. Its absolute value modulo the label count picks the
        // label, so 7 with five labels gives index 2, the security label.
        int count = (int) Math.abs(value);
        int index = count % radarXValues.length;
        if (index < radarXValues.length) {
            // With a single label only position 0 gets text, so the label is not repeated around
            // the chart.
            if (radarXValues.length > 1) {
                return radarXValues[index];
            } else {
                if (value == 0) {
                    return radarXValues[0];
                } else {
                    return "";
                }
            }
        } else {
            return String.valueOf(value);
        }
    }

    @Override
    public void getDeviceListInfoSuccess(DeviceSummaryTopoBean deviceSummaryTopoBean) {
        finishLoading();
        // Each count is joined to an empty string, so setText receives text rather than a resource
        // id.
        onlineDeviceCountText.setText(deviceSummaryTopoBean.getOnlineDeviceCount() + "");
        offlineDeviceCountText.setText(deviceSummaryTopoBean.getOfflineDeviceCount() + "");
        needUpgradeDeviceCountText.setText(deviceSummaryTopoBean.getUpgradeDeviceCount() + "");
        summaryTopoLayout.setTopoBean(deviceSummaryTopoBean.getTopoBean());
    }

    @Override
    public void getDeviceListInfoFailure(int errorCode, String errorMessage) {
        finishLoading();
        // On failure all three fields show the default count string, and the topology view keeps
        // whatever it last showed.
        onlineDeviceCountText.setText(R.string.default_count_1);
        offlineDeviceCountText.setText(R.string.default_count_1);
        needUpgradeDeviceCountText.setText(R.string.default_count_1);
    }

    @Override
    public void onDeviceItemClickListener(String devType) {
        // Empty types are ignored, and the type is lower-cased before the switch, so matching
        // ignores case.
        if (TextUtils.isEmpty(devType)) {
            return;
        }
        // Each known type opens the device list filtered by the matching DeviceCustomType; any
        // other type does nothing.
        switch (devType.toLowerCase()) {
            case "ac":
                EventBus.getDefault().postSticky(new DeviceManageMessage(shopInfo, DeviceCustomType.AC));
                mActivity.nextFragment(DeviceListFragment.class);
                break;
            case "router":
                EventBus.getDefault().postSticky(new DeviceManageMessage(shopInfo, DeviceCustomType.ROUTER));
                mActivity.nextFragment(DeviceListFragment.class);
                break;
            case "switch":
                EventBus.getDefault().postSticky(new DeviceManageMessage(shopInfo, DeviceCustomType.SWITCH));
                mActivity.nextFragment(DeviceListFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void getShopHealthScoreSuccess(int healthScore) {
        // A score of 85 and above gives level 1, 70 to 84 gives level 2 and below 70 gives level
        // 3, so 80 shows level 2.
        if (healthScore >= 85) {
            shopHealthScoreText.setText(R.string.shop_manager_health_level_1);
        } else if (healthScore >= 70) {
            shopHealthScoreText.setText(R.string.shop_manager_health_level_2);
        } else {
            shopHealthScoreText.setText(R.string.shop_manager_health_level_3);
        }
        finishLoading();
    }

    @Override
    public void getShopHealthScoreFailure(int errorCode, String errorMessage) {
        shopHealthScoreText.setText(R.string.default_count_2);
        finishLoading();
    }

    @Override
    public void getOasisShopHealthSuccess(ShopHealthBeanData shopHealthBeanData) {
        finishLoading();
        //设置雷达图分数
        ArrayList<RadarEntry> entries = new ArrayList<>();
        // 设备评分
        Device dev = shopHealthBeanData.getDev();
        // Entries follow the radarXValues order, so each score lands on its labelled axis.
        entries.add(new RadarEntry(dev.getScore(), radarXValues[0]));
        Alarm warning = shopHealthBeanData.getAlarm();
        entries.add(new RadarEntry(warning.getScore(), radarXValues[1]));
        Security security = shopHealthBeanData.getSecurity();
        entries.add(new RadarEntry(security.getScore(), radarXValues[2]));
        // 终端评分
        StationAp sta = shopHealthBeanData.getSta();
        // When sta's support flag is not 1, the client and AP axes are drawn at 100 instead of
        // from their scores.
        if (sta.getSupport() != 1) {
            entries.add(new RadarEntry(100, radarXValues[3]));
        } else {
            entries.add(new RadarEntry(sta.getScore(), radarXValues[3]));
        }
        StationAp ap = shopHealthBeanData.getAp();
        if (sta.getSupport() != 1) {
            entries.add(new RadarEntry(100, radarXValues[4]));
        } else {
            entries.add(new RadarEntry(ap.getScore(), radarXValues[4]));
        }
        // Replacing the values and calling notifyDataChanged lets the existing RadarData recompute
        // before the redraw.
        radarDataSet.clear();
        radarDataSet.setValues(entries);
        radarData.notifyDataChanged();
        chart.invalidate();
    }

    @Override
    public void getOasisShopHealthFailure(int errorCode, String errorMessage) {
        finishLoading();
        // On failure all five axes drop to 0.
        ArrayList<RadarEntry> entries = new ArrayList<>();
        for (String xValue : radarXValues) {
            entries.add(new RadarEntry(0, xValue));
        }
        radarDataSet.clear();
        radarDataSet.setValues(entries);
        radarData.notifyDataChanged();
        chart.invalidate();
    }

    @Override
    public void getShopSomeInfoByShopIdSuccess(ShopInfoPagerBean shopInfoPagerBean) {
        finishLoading();
        // The rate and the warning count get their unit strings appended.
        apOnlineRateText.setText(shopInfoPagerBean.getApOnlineRate() + getString(R.string.unit_percent));
        clientCountText.setText(shopInfoPagerBean.getClientCount());
        shopAlarmMsgCount.setText(shopInfoPagerBean.getWarningCount() +  getString(R.string.unit_ge));
    }

    @Override
    public void getShopSomeInfoByShopIdFailure(int errorCode, String errorMessage) {
        finishLoading();
        apOnlineRateText.setText(R.string.default_count_2);
        clientCountText.setText(R.string.default_count_2);
        shopAlarmMsgCount.setText(R.string.default_count_2);
    }

    @Override
    public void checkShopSupportWlanSuccess(int supportType) {
        // Any answer counts as a successful step, so the wait only needs a reply; a wlanSupport of
        // 1 later adds the wireless operations.
        this.wlanSupport = supportType;
        onDataRequestDone(1);
    }

    @Override
    public void checkShopSupportWlanFailure(int errorCode, String errorMessage) {
        // Failure resets wlanSupport but still reports step 1, so a failed WLAN check does not
        // block loading.
        wlanSupport = -1;
        onDataRequestDone(1);
    }

    @Override
    public void getDeviceSnListOfShopByShopIdSuccess(boolean existDevice) {
        // isWifiOpen means this answers a tap on wifiOpeningText: hide the overlay, re-enable the
        // button, and go on only when devices exist. Otherwise the call came from loadShopData and
        // only toggles the button.
        if (isWifiOpen) {
            hideLoadingView();
            isWifiOpen = false;
            wifiOpeningText.setEnabled(true);
            if (existDevice) {
                NewWifiWebManager.getInstance().check(new NewWifiH5Callback(ShopManageFragment.this) {
                    @Override
                    public void onWifiH5Ready() {
                        ToWifiOpeningActivityMessage toWifiOpeningActivityMessage = new ToWifiOpeningActivityMessage(shopInfo, false, 2);
                        EventBus.getDefault().postSticky(toWifiOpeningActivityMessage);
                        Intent intent = new Intent(mActivity, WifiOpeningActivity.class);
                        intent.putExtra(getString(R.string.param_fragment_name), WifiGuideFragment.class.getName());
                        ShopManageFragment.this.startActivity(intent);
                    }
                });
            } else {
                ToastUtil.showToastBottom(R.string.shop_manager_toast_have_device_not_to_wifi_opening);
            }
        } else {
            if (existDevice) {
                wifiOpeningText.setVisibility(View.VISIBLE);
            } else {
                wifiOpeningText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getDeviceSnListOfShopByShopIdFailure(int errorCode, String errorMessage) {
        // On the tap path the server message is shown as a toast; on the load path the button is
        // simply hidden.
        if (isWifiOpen) {
            hideLoadingView();
            isWifiOpen = false;
            wifiOpeningText.setEnabled(true);
            ToastUtil.showToastBottom(errorMessage);
        } else {
            wifiOpeningText.setVisibility(View.GONE);
        }
    }

    @Override
    public void getGatewayDeviceInfoSuccess(TopoDeviceBean topoDeviceBean) {
        // Success reports step 1, and the stored bean later switches the screen to topology mode.
        gatewayDevice = topoDeviceBean;
        onDataRequestDone(1);
    }

    @Override
    public void getGatewayDeviceInfoFailure(int errorCode, String errorMessage) {
        gatewayDevice = null;
        // The error code becomes the step, so codes 4, 5 and 6 later choose the network,
        // permission and license toasts, and any code above 1 blocks loading.
        onDataRequestDone(errorCode);
    }


    @Override
    public void checkCommonTenantTrusteeshipStatusSuccess(IntStrBean intStrBean) {
        // Only the value 1 enables the problem-report operation for non-MSP users.
        tenantTrusteeship = intStrBean.getIntValue();
        onDataRequestDone(1);
    }

    @Override
    public void checkCommonTenantTrusteeshipStatusFailure(int errorCode, String errorMessage) {
        // As with the WLAN check, failure still counts as step 1.
        tenantTrusteeship = -1;
        onDataRequestDone(1);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // The presenter's requestCancel runs before the reload, which waits 200 ms.
        mPresenter.requestCancel();
        //延迟200毫秒后重新加载
        new Handler().postDelayed(() -> {
            // The delayed task checks isDestroyView because the view may be gone after 200 ms;
            // with no presenter the refresh ends as failed.
            if (!isDestroyView) {
                if (mPresenter == null) {
                    layout.finishRefresh(false);
                } else {
                    // isRefreshing makes finishLoading and onDataRequestDone end the pull refresh
                    // instead of hiding the overlay.
                    isRefreshing = true;
                    loadShopData();
                }
            }
        }, 200);
    }
    /**
     * The order matters: finishedStep is reset and pendingRequestCount is set before any counted
     * request is sent.
     */
    private void loadShopData(){
        startRequest();
        checkLoginType();
        checkShopSupportWlan();
        getGatewayDeviceInfo();
        // The SN list is not counted in pendingRequestCount; it only affects wifiOpeningText.
        getExistDeviceSnList();
    }
    private void startRequest(){
        finishedStep = -1;
    }
    private void checkLoginType(){
        // MSP users wait for two answers, WLAN and gateway; other users also wait for the
        // trusteeship status, three answers in all.
        if(LoginState.getInstance().isOasisMspUser()){
            pendingRequestCount = 2;
        }else {
            pendingRequestCount = 3;
            mPresenter.checkCommonTenantTrusteeshipStatus();
        }
    }
    private void checkShopSupportWlan(){
        mPresenter.checkShopSupportWlan(shopInfo.getShopId());
    }
    private void getGatewayDeviceInfo(){
        mPresenter.getGatewayDeviceInfo(shopInfo.getShopId());
    }

    private void getExistDeviceSnList(){
        int customType = shopInfo.getCustomType();
        // Only custom type 44 shops check for devices; for other shops wifiOpeningText keeps its
        // hidden state.
        if (customType == 44) {
            mPresenter.getDeviceSnListOfShopByShopId(shopInfo.getShopId());
        }
    }

    /**
     * 前置请求全部返回后，按最差的结果决定加载门店数据或提示失败
     */
    private void onDataRequestDone(int thisStep) {
        // Keeps the largest step seen, so answers 1, 1 and 5 leave 5.
        finishedStep = Math.max(finishedStep, thisStep);
        // Every answer but the last decrements and returns. With a count of 3, the first answer
        // leaves 2, the second leaves 1, and the third falls through and does the work.
        if (pendingRequestCount > 1) {
            pendingRequestCount--;
            return;
        }
        pendingRequestCount = 0;
        // Step 1 here means every answer was a success.
        if (finishedStep == 1) {
            gatewayDeviceParentLayout.setVisibility(View.VISIBLE);
            List<IntStrBean> operationList = new ArrayList<>();
            // A wlanSupport of 1 adds eight wireless operations and shows the AP monitor shortcut;
            // otherwise the diagnosis shortcut is shown instead.
            if (wlanSupport == 1) {
                shopCommonChannelApMonitor.setVisibility(View.VISIBLE);
                shopCommonChannelDiagnosis.setVisibility(View.GONE);
                operationList.add(new IntStrBean(R.mipmap.shop_health_diagnosis, getString(R.string.shop_manager_operation_shop_diagnosis)));
                operationList.add(new IntStrBean(R.mipmap.shop_health_device_statistics, getString(R.string.shop_manager_operation_client_monitor)));
                operationList.add(new IntStrBean(R.mipmap.shop_health_wireless_security, getString(R.string.shop_manager_operation_wireless_security)));
                operationList.add(new IntStrBean(R.mipmap.shop_health_config, getString(R.string.shop_manager_operation_wireless_config)));
                operationList.add(new IntStrBean(R.mipmap.operate_behavior_analysis, getString(R.string.shop_manager_operation_behavior_analysis)));
                operationList.add(new IntStrBean(R.mipmap.shop_manage_click_optimize, getString(R.string.shop_manager_operation_click_optimize)));
                operationList.add(new IntStrBean(R.mipmap.shop_manage_wifi_acceptance, getString(R.string.shop_manager_operation_wifi_acceptance)));
                operationList.add(new IntStrBean(R.mipmap.shop_manage_ap_replace, getString(R.string.shop_manager_operation_ap_replace)));
            } else {
                shopCommonChannelApMonitor.setVisibility(View.GONE);
                shopCommonChannelDiagnosis.setVisibility(View.VISIBLE);
            }
            // WAN config needs both a gateway device and custom type 44.
            if (gatewayDevice != null) {
                if (shopInfo.getCustomType() == 44) {
                    // WAN口配置
                    operationList.add(new IntStrBean(R.mipmap.shop_manage_wan_config, getString(R.string.shop_manager_operation_wan_config)));
                }
            }
            // These three operations are always added, so the operation list and the animator list
            // are never empty below.
            operationList.add(new IntStrBean(R.mipmap.shop_health_warning_msg, getString(R.string.shop_manager_operation_alarm_msg)));
            operationList.add(new IntStrBean(R.mipmap.shop_manage_factory_default, getString(R.string.shop_manager_operation_restore_factory)));
            operationList.add(new IntStrBean(R.mipmap.icon_dev_replace, getString(R.string.shop_manager_operation_device_replace)));
            // Shop opening is added only when AppConfig.XIAO_MI_ZHI_JIA is true and the shop is
            // custom type 44.
            if (AppConfig.XIAO_MI_ZHI_JIA) {
                // 门店开通
                if (44 == shopInfo.getCustomType()) {
                    operationList.add(new IntStrBean(R.mipmap.shop_manage_shop_opening, getString(R.string.shop_manager_operation_shop_opening)));
                }
            }
            // 非MSP用户且开通了代运维时，显示问题上报
            if (!LoginState.getInstance().isOasisMspUser() && tenantTrusteeship == 1) {
                operationList.add(new IntStrBean(R.mipmap.shop_manager_report_problem, getString(R.string.shop_manager_operation_report_problem)));
            }

            // Old buttons are removed before the rebuild, so a reload or refresh leaves no
            // duplicates in the container.
            shopCommonChannelContainer.removeAllViews();
            channelViews.clear();
            channelAnimators.clear();
            int buttonCount = operationList.size();
            int columnCount = 4;
            int rowCount;
            // The row count rounds up: 10 buttons in 4 columns give 3 rows, and 8 give 2.
            if (buttonCount % columnCount != 0) {
                rowCount = buttonCount / columnCount + 1;
            } else {
                rowCount = buttonCount / columnCount;
            }
            for (int i = 0; i < operationList.size(); i++) {
                int rowIndex = i / columnCount;
                int columnIndex = i % columnCount;
                IntStrBean bean = operationList.get(i);
                int width = screenWidth / 4;
                int height = Math.round(screenScale * 126);
                int interval = Math.round(screenScale * 30);
                // Rows stack upward from a base margin, and row 0 is the top row. On a 1080 px
                // screen (scale 1.44) the height is 181, the gap 43 and the base 245, so with 3
                // rows row 0 gets (181+43)*2+245 = 693 and row 2 gets 245.
                int bottomMargin = ((height + interval) * (rowCount - rowIndex - 1)) + Math.round(screenScale * 170);

                FrameLayout frameLayout = new FrameLayout(mActivity);
                shopCommonChannelContainer.addView(frameLayout);
                channelViews.add(frameLayout);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM);
                params.bottomMargin = bottomMargin;
                // Each column is a quarter of the screen wide, so column 3 on a 1080 px screen
                // starts at 810.
                params.leftMargin = columnIndex * width;
                frameLayout.setLayoutParams(params);

                FrameLayout linearLayout = new FrameLayout(mActivity);
                frameLayout.addView(linearLayout);
                // The inner frame is centred horizontally at full height, so the icon sits at its
                // top and the label at its bottom.
                linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
                ImageView imageView = new ImageView(mActivity);
                linearLayout.addView(imageView);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
                imageView.setImageResource(bean.getIntValue());
                TextView textView = new TextView(mActivity);
                linearLayout.addView(textView);
                textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
                textView.setText(bean.getStrValue());
                // Text size is in pixels and scaled like the rest: 20 * 1.44 rounds to 29.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(screenScale * 20));
                textView.setTextColor(getColor(R.color.text_color_666));
                // The tag carries the mipmap id that operationClickListener dispatches on.
                linearLayout.setTag(bean.getIntValue());
                linearLayout.setOnClickListener(operationClickListener);
                // Each frame starts pushed down by its margin plus its height, the animator's
                // start value, so it slides up from below the container's bottom edge.
                frameLayout.setTranslationY(bottomMargin + height);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(frameLayout, "translationY", bottomMargin + height, 0);
                objectAnimator.setInterpolator(new DecelerateInterpolator());
                objectAnimator.setDuration(150);
                // Start delays of 30 ms per index stagger the slide; with 10 buttons the last one
                // starts at 270 ms and ends at 420 ms.
                objectAnimator.setStartDelay(i * 30);
                channelAnimators.add(objectAnimator);
            }
            // ShopManageAnimatorListener2 is attached to the animator that ListUtil.getFromEnd
            // returns from channelAnimators.
            ObjectAnimator last = (ObjectAnimator) ListUtil.getFromEnd(channelAnimators, 1);
            last.addListener(new ShopManageAnimatorListener2(this));


            // Without a gateway the screen shows the health radar; with a gateway it shows the
            // topology and the speed trend.
            if (gatewayDevice == null) {
                // 不存在网关设备，显示健康分数
                shopTopoOrHealth.setText(R.string.shop_manager_shop_health);
                healthMapLayout.setVisibility(View.VISIBLE);
                shopTopoLayout.setVisibility(View.GONE);
                interfaceSpeedTrendLayout.setVisibility(View.GONE);
            } else {
                shopTopoOrHealth.setText(R.string.shop_manager_shop_topo);
                healthMapLayout.setVisibility(View.GONE);
                shopTopoLayout.setVisibility(View.VISIBLE);
                interfaceSpeedTrendLayout.setVisibility(View.VISIBLE);
            }
            //根据条件选择去哪个接口获取数据
            if (gatewayDevice == null){
                // Health mode requests the radar scores; topology mode requests the gateway's
                // device summary and today's speed trend.
                mPresenter.getOasisShopHealth(shopInfo.getShopId());
            }else {
                mPresenter.getDeviceListInfo(gatewayDevice, shopInfo.getShopId());
                long endTime = System.currentTimeMillis();
                // The trend window runs from the start of today to the current time.
                TrendRequest rateTrendRequest = TrendRequest.getRateTrendRequest(gatewayDevice.getDevSn(),
                    TimeUtil2.getTodayStartTimeMillisecond(),
                    endTime);
                mPresenter.getInterfaceSpeedTrendData(rateTrendRequest);
            }
            // The requests from here on run in both modes.
            mPresenter.getShopSomeInfoByShopId(shopInfo.getShopId());
            // 获得客户端连接数
            CurrentClientRequest request = new CurrentClientRequest(
                new String[]{ShopIdJoiner.appendShopId(shopInfo,new StringBuilder(), "")},
                "relevance",
                16 == shopInfo.getCustomType()
            );
            // The client request carries one shop id string built by ShopIdJoiner, the type
            // "relevance", and a flag that is true for custom type 16.
            mPresenter.getClientLinkTrendData(request);
            mPresenter.getShopHealthScore(shopInfo.getShopId());
        } else {
            // On failure the code ends whichever indicator is active, then picks a toast from the
            // worst step: 4, 5 and 6 have their own messages and anything else gets the generic
            // failure.
            if (isRefreshing) {
                isRefreshing = false;
                refreshLayout.finishRefresh(false);
            } else {
                hideLoadingView();
            }
            if (finishedStep == 4) {
                ToastUtil.showToastBottom(R.string.oasis_network_error);
            } else if (finishedStep == 5) {
                ToastUtil.showToastBottom(R.string.oasis_no_permission);
            } else if (finishedStep == 6) {
                ToastUtil.showToastBottom(R.string.oasis_lack_license);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_get_failure);
            }
        }

        // Reset here so the next load starts with no step recorded.
        finishedStep = -1;
    }

    private void finishLoading() {
        // Called by every data callback: a pull refresh is ended as successful once, and later
        // calls hide the overlay.
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
    }

}
