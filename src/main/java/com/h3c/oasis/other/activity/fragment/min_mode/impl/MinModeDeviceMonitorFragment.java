/*
 * Shows one device's monitoring page as a RecyclerView whose rows are a single mutable list of
 * mixed beans: device summary, run info, AC panels, switch ports, toggle rows, trend charts and
 * operation entries. The rows are rebuilt for each tab and device type. The fragment's parameters
 * arrive as a sticky MinModeDeviceMonitorMessage while EventBus registers in onCreate, so they are
 * in place before initView builds the first rows. Every first load, tab change or pull-to-refresh
 * calls getDeviceBySnOfShop, and getDeviceLatestInfoSuccess then sends the presenter requests that
 * fit the selected tab and device type. Each answer swaps a fresh bean into the list through
 * replaceItem and counts down loadingCount through finishLoading, which closes the progress UI on
 * the last expected answer. Row taps post sticky messages and then open other fragments or web
 * pages, while edit, delete, backup and restart go through dialogs and the presenter.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.domain.TitleImageBean;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.ConfigRestoreFragment;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.VersionUpgradeFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeDeviceMonitorFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_cg.CGWiFiManageFragment;
import com.h3c.oasis.other.activity.fragment.region_code.CAPRegionCodeFragment;
import com.h3c.oasis.other.activity.fragment.region_code.RegionCodeFragment;
import com.h3c.oasis.other.activity.fragment.region_code.SWRegionCodeFragment;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RegionCodeMessage;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorAp;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorBase;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorGateway;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorSwitch;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.BackPreFragmentMessage;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.OasisWebMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceDeleteMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceEditMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigBackMessage;
import com.h3c.oasis.other.domain.message.min_mode.FarTransMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.domain.min_mode.AcPanelPort;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.min_mode.ResponseDevCapability;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.response.CommonResponse;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceBaseInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.RadioBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.shop_manage.GatewayBean;
import com.h3c.oasis.other.domain.response.shop_manage.Topo;
import com.h3c.oasis.other.domain.response.shop_manage.TopoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.manager.LocalWebManager;
import com.h3c.oasis.other.presenter.min_mode.IMinModeDeviceMonitorFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenbevel.minmode.ApClickListener;
import fenbevel.minmode.DeviceMonitorOtherListener;
import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.minmode2.MinModeDeviceMonitorPresenter;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.webcallback.LocalWebH5Callback;
import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.assist.TextConcatUtil;
import fenbevel.devicemonitor2.ReqUrlBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view the presenter reports back to, and as the click, refresh, in-row-control and
 * row-tap listener for its own tab labels and adapter.
 */
public class MinModeDeviceMonitorFragment extends BaseStacksFragment<IMinModeDeviceMonitorFragmentPresenter, OtherStacksActivity> implements IMinModeDeviceMonitorFragmentView, View.OnClickListener, OnRefreshListener, OnOtherClickListener<Object>, OnItemClickListener<Object> {

    public SmartRefreshLayout refreshLayout;
    public AdapterMinModeDeviceMonitorBase adapter;
    /**
     * Rows shown by the adapter. The list returned by setupRecyclerView is passed to the adapter
     * constructor and then changed in place, so each change here is followed by a notify call or
     * setBeanList to keep the RecyclerView in step.
     */
    public ArrayList itemList;

    /**
     * Shop of the device, taken from the sticky parameter message; its shop id goes into almost
     * every presenter request, and its trail project type of "1" blocks editing, deleting and the
     * VLAN and interface pages.
     */
    public ShopInfoBean shopInfo;
    /**
     * Current device record. It starts as the bean from the parameter message and is replaced by
     * every fresh bean in getDeviceLatestInfoSuccess, so row lookups by indexOf must use the
     * field's current object.
     */
    public DeviceBean deviceBean;
    /**
     * Device type that picks the row layout and the set of requests; it is read from deviceBean
     * and never changed by a tab switch.
     */
    public DeviceCustomType customType;
    public DeviceRunInfoBean runInfo;
    /**
     * Null means not yet fetched. An intValue of 0 lets the VLAN, interface and DNS pages open;
     * any other value makes them show its strValue as a toast. For cloud APs, a value of 1 also
     * removes most operation rows and selects the separate trend request.
     */
    public IntStrBean supportVersion;        //交换机的版本支持信息或云管理AP的软件类型
    /**
     * While true, back presses are swallowed with a wait toast; the PoE port restart result
     * dialogs set it back to false when they are dismissed.
     */
    public boolean operating;

    public OasisPopupWindow moreMenu;              //更多菜单
    public BoolIntPopupWindow timeTypePopup;       //趋势图时间类型筛选框，今日或7天
    public PopupWindow interfacePopup;             //接口列表选择框
    public WheelView interfaceWheelView;
    /**
     * Filled by getInterfaceListSuccess with an extra leading "all" entry of type -1. A null or
     * empty list means it must be fetched before the wheel can open.
     */
    public List<DeviceInterfaceBean.DeviceInterface> interfaceList;
    /**
     * An interface type below zero stands for all interfaces. When this is null or negative, trend
     * loads use the combined getTrendData call instead of separate CPU, memory and interface speed
     * calls.
     */
    public DeviceInterfaceBean.DeviceInterface selectedInterface;
    /**
     * Built on the first restart tap by initRestartPopup and reused after that.
     */
    public PopupWindow restartPopup;

    //下面是界面上可能用到的参数
    public TextView firstTabView;
    public TextView secondTabView;
    public TextView thirdTabView;
    public View selectedStatusView;
    /**
     * Holds the view id of the active tab label (text_view_1 to text_view_3), not an index. Most
     * data callbacks branch on it to decide which rows they may touch.
     */
    public int selectedTabId;
    /**
     * One third of the screen width; it is both the indicator width and the distance the indicator
     * moves per tab.
     */
    public int tabWidth;
    /**
     * String resource id of the chosen trend range (today or 7 days). It is passed unchanged to
     * every trend request and to the adapter.
     */
    public int trendTimeType;

    //下面是各个模块的网络请求返回的数据
    public ArrayList infoList;
    /**
     * The AC panel rows currently inside itemList, kept so updateAcPanel can remove exactly these
     * objects before inserting new ones. It stays null for switches, cloud APs and OEM builds.
     */
    public ArrayList acPanelList;
    /**
     * Port rows currently shown for a switch; the list is cleared and refilled as a whole on each
     * port list answer.
     */
    public ArrayList switchPortList;
    /**
     * Trend rows are held by reference so replaceItem can find them in itemList. When the trend
     * tab is not shown, they are not in the list: replacements then change nothing on screen, but
     * the field still takes the new bean.
     */
    public TrendSpeedBean speedTrend;
    public TrendCountBean cpuTrend;
    public TrendCountBean memTrend;
    public TopoBean topoBean;
    /**
     * Software type cached only for cloud gateways; while it is null, each gateway load asks for
     * it again.
     */
    public IntStrBean cloudApSoftType;

    //请求数
    public int loadingCount;

    //是否正在下拉刷新
    public boolean refreshing;

    //请求失败的Toast只在用户操作后提示一次
    public boolean speedErrorPending;
    /**
     * Set when the user picks a new trend range. The first trend failure after that shows its
     * message and clears the flag, so later background reloads fail without a toast.
     * speedErrorPending above works the same way for interface changes.
     */
    public boolean trendErrorPending;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_device_monitor;
    }

    /**
     * Builds the first-tab rows for the device type and starts the first load. shopInfo and
     * customType come from onParamsEvent; if the sticky message was missing, the fragment closes
     * itself at once.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        if (shopInfo == null || customType == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(customType.getCustomTypeStr());
        initImageOperateView(R.mipmap.ap_position_operate_img, this);
        initLoadingView();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is used. onRefresh sets refreshing, and finishLoading or the
        // failure callback later ends the header.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The returned list becomes itemList, and the same object is handed to the adapter in the
        // branch below.
        itemList = RecyclerViewUtil.setupRecyclerView(recyclerView, null, new LinearLayoutManager(mActivity));
        // Each branch fills infoList with label-only IntStrBean rows whose values arrive later
        // from the success callbacks, then appends the first tab's rows for that device type.
        switch (customType) {
            case SWITCH:
                //按照规则添加内部数据信息，首先将DeviceBean添加进列表
                switchPortList = new ArrayList<>();
                infoList = new ArrayList<>();
                infoList.add(new IntStrBean(R.string.oasis_sn_colon));
                infoList.add(new IntStrBean(R.string.oasis_mac_colon));
                infoList.add(new IntStrBean(R.string.manage_ip_colon));
                infoList.add(new IntStrBean(R.string.oasis_run_time_colon));
                infoList.add(new IntStrBean(R.string.oasis_run_online_time_colon));
                infoList.add(new IntStrBean(R.string.oasis_dev_version_colon));

                if(!CommonConstants.isOEMApp()) {
                    // The backup date row exists only in this branch, so for other types or OEM
                    // builds getDeviceLastBackupSuccess finds nothing to update and only counts
                    // down.
                    infoList.add(new IntStrBean(R.string.oasis_app_backup_date));
                }
                // The summary bean keeps a reference to the same infoList. Later callbacks change
                // its entries in place and then redraw row 0.
                deviceBean.setMinModeInfoList(infoList);

                // The summary bean is always the first row of every list built in this class,
                // which is why callbacks redraw the summary with notifyItemChanged(0).
                itemList.add(deviceBean);
                // OEM builds show only the summary row for switches, and the tab bar is hidden
                // further down.
                if(!CommonConstants.isOEMApp()) {
                    //设备的运行信息
                    runInfo = new DeviceRunInfoBean();
                    itemList.add(runInfo);
                    //开关状态
                    itemList.add(new BoolIntBean(true, R.string.vlan_manage_title));
                    itemList.add(new BoolIntBean(false, R.string.oasis_far_trans));
                    if (CommonConstants.isEnOrOEM()) {
                        itemList.add(new BoolIntBean(R.string.oasis_region_code_cfg));
                    }
                    //接口状态
                    itemList.add(new IntStrBean(R.string.oasis_interface_config));
                }
                adapter = new AdapterMinModeDeviceMonitorSwitch(mActivity, itemList);
                adapter.setOnOtherEventListener(new DeviceMonitorOtherListener(this));
                break;
            case CLOUD_AP:
                infoList = new ArrayList<>();
                infoList.add(new IntStrBean(R.string.oasis_sn_colon));
                infoList.add(new IntStrBean(R.string.oasis_mac_colon));
                infoList.add(new IntStrBean(R.string.manage_ip_colon));
                infoList.add(new IntStrBean(R.string.oasis_run_time_colon));
                infoList.add(new IntStrBean(R.string.oasis_dev_version_colon));
                deviceBean.setMinModeInfoList(infoList);

                itemList.add(deviceBean);
                //设备的运行信息
                if(!CommonConstants.isOEMApp()) {
                    runInfo = new DeviceRunInfoBean();
                    itemList.add(runInfo);

                    itemList.add(new BoolIntBean(true, R.string.oasis_radio_config));
                    if (CommonConstants.isEnOrOEM()) {
                        itemList.add(new BoolIntBean(R.string.oasis_region_code_cfg));
                    }
                }

                AdapterMinModeDeviceMonitorAp adapterMinModeDeviceMonitorAp = new AdapterMinModeDeviceMonitorAp(mActivity, itemList);
                adapter = adapterMinModeDeviceMonitorAp;
                // The AP adapter gets its own click handler through setOnClick, where the switch
                // adapter uses setOnOtherEventListener.
                adapterMinModeDeviceMonitorAp.setOnClick(new ApClickListener(this));
                // Only the cloud AP adapter is told to show the client count.
                adapter.setShowClientCount(true);
                break;
            // Covers AC, router, gateway and the remaining types. These use the AP online/total
            // and client count rows filled by getApClientCountOfDeviceSuccess.
            default:
                infoList = new ArrayList<>();
                infoList.add(new IntStrBean(R.string.oasis_sn_colon));
                infoList.add(new IntStrBean(R.string.oasis_mac_colon));
                infoList.add(new IntStrBean(R.string.manage_ip_colon));
                infoList.add(new IntStrBean(R.string.oasis_run_time_colon));
                infoList.add(new IntStrBean(R.string.oasis_dev_version_colon));
                // Gateways and ER_G3_ROUTER get no AP online/total row, so only the client count
                // row is filled for them.
                if (customType != DeviceCustomType.CLOUD_GATEWAY && customType != DeviceCustomType.ER_G3_ROUTER) {
                    infoList.add(new IntStrBean(R.string.oasis_ap_online_total_colon));
                }
                infoList.add(new IntStrBean(R.string.oasis_client_count_colon));
                deviceBean.setMinModeInfoList(infoList);

                itemList.add(deviceBean);
                //设备的运行信息
                if(!CommonConstants.isOEMApp()) {
                    runInfo = new DeviceRunInfoBean();
                    itemList.add(runInfo);

                    // A single empty AcPanelBean takes the panel slot right after run info until
                    // getAcPortPanel answers and updateAcPanel swaps in the real panels.
                    acPanelList = new ArrayList<>();
                    acPanelList.add(new AcPanelBean());
                    itemList.addAll(acPanelList);
                    addBoolItems();
                }
                adapter = new AdapterMinModeDeviceMonitorGateway(mActivity, itemList);
                break;
        }

        // The trend range starts at today. switchTrendType changes it, and setTimeType lets the
        // adapter show the current choice.
        trendTimeType = R.string.oasis_app_today;
        adapter.setTimeType(trendTimeType);
        recyclerView.setAdapter(adapter);
        adapter.setOtherClickListener(this);
        adapter.setOnItemClickListener(this);

        // OEM builds hide the tab bar, so only first-tab data is ever loaded there.
        if (CommonConstants.isOEMApp()) {
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }
        firstTabView = (TextView) findViewById(R.id.text_view_1);
        firstTabView.setOnClickListener(this);
        secondTabView = (TextView) findViewById(R.id.text_view_2);
        secondTabView.setOnClickListener(this);
        thirdTabView = (TextView) findViewById(R.id.text_view_3);
        thirdTabView.setOnClickListener(this);
        //默认选中第一个标签
        selectedTabId = R.id.text_view_1;

        // For example, a 1080 px wide screen gives 360 px per tab. The indicator is sized to one
        // tab and later moved by 0, 1 or 2 tab widths.
        tabWidth = Math.round(DisplayUtil.getScreenWidthPixel(mActivity) / 3f);
        selectedStatusView = findViewById(R.id.selected_status_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectedStatusView.getLayoutParams();
        layoutParams.width = tabWidth;
        selectedStatusView.setLayoutParams(layoutParams);
        // During a pull refresh the header already shows progress, so the centered loading view is
        // shown only otherwise.
        if (!refreshing) {
            showLoadingView();
        }
        // Every load starts with the device record. Its success callback decides which further
        // requests are made and how many answers finishLoading waits for.
        mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), deviceBean.getDevSn());
    }

    /**
     * Handles the back button, the more-menu icon and the three tab labels. Repeated taps in quick
     * succession are dropped by ViewUtil.isClickIllegal.
     */
    @Override
    public void onClick(View view) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.back) {
            // onBackPressedEvent returns true while an operation is running, which keeps the
            // fragment open.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (viewId == R.id.operate_image_view) {
            if (moreMenu == null) {
                initMoreMenu();
            }
            // The negative offset moves the menu up by the x20 dimension so it overlaps the icon.
            int offset = -getResources().getDimensionPixelSize(R.dimen.x20);
            moreMenu.showPopupWindow(view, 0, offset);
        } else if (viewId == R.id.text_view_1 || viewId == R.id.text_view_2 || viewId == R.id.text_view_3) {
            // Tapping the active tab, or any tab while a pull refresh is running, is ignored.
            if (selectedTabId == viewId || refreshing) {
                return;
            }
            selectedTabId = viewId;
            // The old size is kept before clearing so notifyRangeChanged can tell the adapter
            // which rows changed, were added or were removed.
            int itemCount = itemList.size();
            itemList.clear();
            itemList.add(deviceBean);
            itemList.add(runInfo);

            // Types other than switch and cloud AP get a fresh empty panel slot again.
            // updateAcPanel later replaces it after getAcPortPanel answers.
            if (!CommonConstants.isOEMApp() && customType != DeviceCustomType.SWITCH && customType != DeviceCustomType.CLOUD_AP) {
                acPanelList = new ArrayList<>();
                acPanelList.add(new AcPanelBean());
                itemList.addAll(acPanelList);
            }

            // First tab: the indicator goes to 0, only the first label is bold, and the same
            // toggle rows that initView added are appended again.
            if (selectedTabId == R.id.text_view_1) {
                selectedStatusView.setTranslationX(0);
                firstTabView.setTypeface(Typeface.DEFAULT_BOLD);
                secondTabView.setTypeface(Typeface.DEFAULT);
                thirdTabView.setTypeface(Typeface.DEFAULT);
                switch (customType) {
                    case SWITCH:
                        //开关状态
                        itemList.add(new BoolIntBean(true, R.string.vlan_manage_title));
                        itemList.add(new BoolIntBean(false, R.string.oasis_far_trans));
                        if (CommonConstants.isEnOrOEM()) {
                            //地区码配置
                            itemList.add(new BoolIntBean(R.string.oasis_region_code_cfg));
                        }
                        //接口状态
                        itemList.add(new IntStrBean(R.string.oasis_interface_config));
                        break;
                    case CLOUD_AP:
                        itemList.add(new BoolIntBean(true, R.string.oasis_radio_config));
                        if(CommonConstants.isEnOrOEM()) {
                            itemList.add(new BoolIntBean(R.string.oasis_region_code_cfg));
                        }
                        break;
                    default:
                        addBoolItems();
                        break;
                }
            } else if (selectedTabId == R.id.text_view_2) {
                // Second tab: the indicator moves one tab width, and three empty trend rows are
                // added. The trend callbacks find these exact objects through replaceItem and put
                // the real charts in their place.
                selectedStatusView.setTranslationX(tabWidth);
                firstTabView.setTypeface(Typeface.DEFAULT);
                secondTabView.setTypeface(Typeface.DEFAULT_BOLD);
                thirdTabView.setTypeface(Typeface.DEFAULT);
                //趋势
                speedTrend = new TrendSpeedBean();
                itemList.add(speedTrend);
                cpuTrend = new TrendCountBean();
                cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
                itemList.add(cpuTrend);
                memTrend = new TrendCountBean();
                memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
                itemList.add(memTrend);
            } else if (selectedTabId == R.id.text_view_3) {
                // Third tab: the indicator moves two tab widths, and operation rows are added.
                // Each row is later recognized in onItemClickListener by its image resource id.
                selectedStatusView.setTranslationX(tabWidth * 2);
                firstTabView.setTypeface(Typeface.DEFAULT);
                secondTabView.setTypeface(Typeface.DEFAULT);
                thirdTabView.setTypeface(Typeface.DEFAULT_BOLD);
                switch (customType) {
                    case SWITCH:
                        //操作
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_restart_device), R.mipmap.operation_restart, true));
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_config_backup), R.mipmap.operation_config_backup, false));
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_config_restore), R.mipmap.operation_config_restore, false));
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_version_update), R.mipmap.operation_version_upgrade, false));
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_file_manager), R.mipmap.operation_file_manage, false));
                        itemList.add(new TitleImageBean(getString(R.string.oasis_interface_config), R.mipmap.interface_manage, true));
                        itemList.add(new TitleImageBean(getString(R.string.oasis_delete_device), R.mipmap.oasis_delete_device_img, false));
                        break;
                    // The cloud AP operation set depends on supportVersion. If it is still
                    // unknown, getCloudApSoftTypeSuccess rebuilds these rows when the soft type
                    // arrives.
                    case CLOUD_AP:
                        addOperationItems();
                        break;
                    default:
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_restart_device), R.mipmap.operation_restart, true));
                        // Timed restart appears only in cloud net builds and only for the three
                        // router types.
                        if (CommonConstants.isCloudNetApp() && (customType == DeviceCustomType.ROUTER || customType == DeviceCustomType.MER_ROUTER || customType == DeviceCustomType.ER_G3_ROUTER)) {
                            itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_timing_restart_device), R.mipmap.operation_timing_restart, false));
                        }
                        // Gateways and ER_G3_ROUTER get neither backup/restore nor the file
                        // manager entry.
                        if (customType != DeviceCustomType.ER_G3_ROUTER && customType != DeviceCustomType.CLOUD_GATEWAY) {
                            itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_config_backup), R.mipmap.operation_config_backup, false));
                            itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_config_restore), R.mipmap.operation_config_restore, false));
                        }
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_version_update), R.mipmap.operation_version_upgrade, false));

                        if(customType != DeviceCustomType.ER_G3_ROUTER && customType != DeviceCustomType.CLOUD_GATEWAY) {
                            itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_file_manager), R.mipmap.operation_file_manage, false));
                        }
                        itemList.add(new TitleImageBean(getString(R.string.oasis_interface_config), R.mipmap.interface_manage, true));

                        itemList.add(new TitleImageBean(getString(R.string.oasis_delete_device), R.mipmap.oasis_delete_device_img, false));
                        break;
                }
            }
            // The list is rebuilt from scratch, so rows are first marked changed, and then the
            // size difference is reported as added or removed rows.
            notifyRangeChanged(itemCount, itemList.size());

            if (!refreshing) {
                showLoadingView();
            }
            // Reloads the device record; its success callback sends the requests for the new tab.
            mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), deviceBean.getDevSn());
        }
    }

    /**
     * Receives taps on controls inside rows. viewId names the control, and data is whatever the
     * adapter passes with it, such as the anchor view for the time-range menu.
     */
    @Override
    public void onOtherClickListener(int viewId, int position, Object data) {
        if (viewId == R.id.trend_time_type_view) {
            //设置趋势时间类型今日或7天
            View bottomView = (View) data;
            if (timeTypePopup == null) {
                initTimeTypePopup();
            }
            // Shifts the time-range menu right by the x60 dimension from the anchor.
            int xOffset = getResources().getDimensionPixelSize(R.dimen.x60);
            timeTypePopup.showPopupWindow(bottomView, xOffset, 0);
        } else if (viewId == R.id.interface_name_view) {
            //设置接口
            if (interfacePopup == null) {
                initInterfacePopup();
            }
            // The interface list is fetched only once. getInterfaceListSuccess opens the wheel
            // itself and uses interfaceWheelView, which is why the popup is built first, just
            // above.
            if (ArrayUtil.isEmpty(interfaceList)) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.getInterfaceList(deviceBean.getDevSn());
            } else {
                // indexOf returns -1 when the current selection is not in the list, and Math.max
                // turns that into the first entry.
                interfaceWheelView.setItems(interfaceList, Math.max(0, interfaceList.indexOf(selectedInterface)));
                interfacePopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
            }
        } else if (viewId == R.id.device_name_edit_view) {
            //编辑设备名称
            showModifyNameDialog(deviceBean);
        } else if (viewId == R.id.up_port_image_view || viewId == R.id.down_port_image_view) {
            // Port and AC panel taps only write the tapped interface name to the log.
            if (data instanceof PhyIfStatusBean) {
                PhyIfStatusBean phyIfStatusBean = (PhyIfStatusBean) data;
                LogUtil.e("" + phyIfStatusBean.getAbbreviatedName());
            }
        } else if (viewId == R.id.ac_panel_layout) {
            if (data instanceof AcPanelPort) {
                AcPanelPort acPanelport = (AcPanelPort) data;
                LogUtil.e("" + acPanelport.getInterfaceName());
            }
        }
    }

    /**
     * Sends row taps by row type: TitleImageBean rows are operations identified by their image
     * resource id, and BoolIntBean rows are toggles identified by their string resource id.
     */
    @Override
    public void onItemClickListener(int position, Object item) {
        // Delete is checked before the status test, so it also works when the device status is not
        // 1. Every other action needs status 1.
        if (deviceBean != null && item instanceof TitleImageBean && ((TitleImageBean) item).getImage() == R.mipmap.oasis_delete_device_img) {
            confirmDelete(deviceBean);
            return;
        }
        if (deviceBean != null && deviceBean.getStatus() != 1) {
            ToastUtil.showToastBottom(R.string.oasis_device_status_offline);
            return;
        }

        if (item instanceof TitleImageBean) {
            TitleImageBean imageBean = (TitleImageBean) item;
            // All restart choices are in a bottom sheet that is built on first use.
            if (imageBean.getImage() == R.mipmap.operation_restart) {
                //重启设备
                if (restartPopup == null) {
                    initRestartPopup();
                }
                restartPopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
            } else if (imageBean.getImage() == R.mipmap.operation_timing_restart) {
                //当前设备
                DeviceInfoBean deviceInfoBean = this.deviceBean;
                // Visitors get a register prompt instead. Other users open the timed restart web
                // page, with devSN and the device SN appended to the URL from the timing_restart
                // resource.
                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                } else {
                    // Posted sticky before the activity starts, so a subscriber that registers
                    // later in the new page still receives the URL.
                    NextOasisWebMessage message = new NextOasisWebMessage();
                    String param = "devSN=" + deviceInfoBean.getDevSn();
                    String url = getString(R.string.timing_restart) + param;
                    message.setUrl(CommonConstants.getReqUrl(url));
                    message.setMenuId("NM.Maintain.Maintenance");
                    EventBus.getDefault().postSticky(message);
                    startActivity(OasisWebActivity.class);
                }
            } else if (imageBean.getImage() == R.mipmap.operation_config_backup) {
                showBackupDialog(deviceBean);
            } else if (imageBean.getImage() == R.mipmap.operation_config_restore) {
                // The restore page gets the bare DeviceBean as a sticky event, while the upgrade
                // page below gets it wrapped in a DeviceOperateMessage.
                DeviceBean deviceBean = this.deviceBean;
                EventBus.getDefault().postSticky(deviceBean);
                mActivity.nextFragment(ConfigRestoreFragment.class.getName(), null);
            } else if (imageBean.getImage() == R.mipmap.operation_version_upgrade) {
                DeviceBean deviceBean = this.deviceBean;
                EventBus.getDefault().postSticky(new DeviceOperateMessage(deviceBean));
                mActivity.nextFragment(VersionUpgradeFragment.class.getName(), null);
            } else if (imageBean.getImage() == R.mipmap.operation_file_manage) {
                //当前设备
                DeviceInfoBean deviceInfoBean = this.deviceBean;
                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                } else {
                    NextOasisWebMessage message = new NextOasisWebMessage();
                    StringBuilder builder = new StringBuilder();
                    // ReqUrlBuilder builds the file manage base URL into the builder, and the
                    // device SN then follows the devSN= parameter.
                    String url = ReqUrlBuilder.appendReqUrl(R.string.file_manage, builder, "devSN=").append(deviceInfoBean.getDevSn()).toString();
                    message.setUrl(url);
                    message.setMenuId("NM.Maintain.FileSystem");
                    EventBus.getDefault().postSticky(message);
                    startActivity(OasisWebActivity.class);
                }
            } else if (imageBean.getImage() == R.mipmap.interface_manage) {
                // The same gate protects both the operation row and the toggle row for interface
                // management. A trail project type of "1" blocks it; otherwise supportVersion must
                // be null or 0, and any other value shows its text as a toast.
                if(shopInfo.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    return;
                }
                //端口管理
                if (supportVersion == null || supportVersion.getIntValue() == 0) {
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, deviceBean));
                    mActivity.nextFragment(MinModePortManageFragment.class);
                } else {
                    ToastUtil.showToastBottom(supportVersion.getStrValue());
                }
            } else if (imageBean.getImage() == R.mipmap.ap_flash) {
                //闪灯
                showLoadingView();
                // Loading stays visible until checkavailableSuccess or checkavailableFailure hides
                // it.
                mPresenter.checkavailable(deviceBean.getDevSn(), deviceBean.getDevModel(), deviceBean.getCustomType(), deviceBean.getSoftVer());
            }
        } else if (item instanceof BoolIntBean) {
            //无线设置
            BoolIntBean bool = (BoolIntBean) item;
            // Wireless configuration takes one of three paths: native Wi-Fi page for gateways,
            // capability check for routers, local web page for the rest.
            if (bool.getValue() == R.string.shop_manager_operation_wireless_config) {
                if (customType == DeviceCustomType.CLOUD_GATEWAY) {
                    // Only a fixed set of six gateway model strings opens the native Wi-Fi page;
                    // other gateway models get a not-supported toast.
                    if ("MSG330-W".equals(deviceBean.getDevModel()) || "MSG320-W".equals(deviceBean.getDevModel()) || "G130-W".equals(deviceBean.getDevModel()) || "WX1200H-W".equals(deviceBean.getDevModel()) || "MSG326-W".equals(deviceBean.getDevModel()) || "G120-W".equals(deviceBean.getDevModel())) {
                        EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, deviceBean));
                        mActivity.nextFragment(CGWiFiManageFragment.class);
                    } else {
                        ToastUtil.showToastBottom(R.string.oasis_device_no_support);
                    }
                } else if (customType == DeviceCustomType.ROUTER) {
                    // Routers must report a non-zero boot mode through the capability request
                    // before the web page may open.
                    showLoadingView();
                    EngineeringMethods.devCapability(deviceBean.getDevSn(), new DeviceMonitorCallback(MinModeDeviceMonitorFragment.this) {
                        @Override
                        public final void onError(Throwable e) {
                            // The answer can arrive after the fragment's view is gone;
                            // isDestroyView stops the handler from touching loading views or
                            // toasts then.
                            if (isDestroyView) {
                                return;
                            }
                            hideLoadingView();
                            ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
                        }

                        @Override
                        public final void onNext(Object data) {
                            BaseJsonResponse<ResponseDevCapability> response = (BaseJsonResponse<ResponseDevCapability>) data;
                            if (isDestroyView) {
                                return;
                            }
                            hideLoadingView();
                            if (response.getCode() == 0 && response.getData() != null) {
                                // A non-zero boot mode hands over to DeviceMonitorWebAction
                                // through the local web check, and zero shows not supported. Any
                                // other response code, or missing data, shows a get-failure toast.
                                if (response.getData().getBootMode() != 0) {
                                    LocalWebManager.getInstance().check(new DeviceMonitorWebAction(this, MinModeDeviceMonitorFragment.this));
                                } else {
                                    ToastUtil.showToastBottom(getString(R.string.oasis_device_no_support));
                                }
                            } else {
                                ToastUtil.showToastBottom(getString(R.string.oasis_get_failure));
                            }
                        }
                    });
                } else {
                    // The local web bundle is checked first, and onLocalH5Ready builds the route
                    // once it is ready.
                    LocalWebManager.getInstance().check(new LocalWebH5Callback(this) {
                        @Override
                        public final void onLocalH5Ready() {
                            // If the fragment has stopped in the meantime, nothing is opened.
                            if (isFragmentStop) {
                                return;
                            }
                            OasisWebMessage message = new OasisWebMessage();
                            // The route is made of the shop id, URL-encoded shop name, device SN
                            // and URL-encoded alias. For example, shop 12 and SN ABC give
                            // #/cfg/wirelessList/12/<name>/ABC/<alias>, with /1 added below for
                            // trail type "1".
                            String url = "#/cfg/wirelessList/" + shopInfo.getShopId() + "/" + CommonConstants.urlEncode(shopInfo.getShopName()) + "/" + deviceBean.getDevSn() + "/" + CommonConstants.urlEncode(deviceBean.getDevAlias());
                            if (shopInfo.getTrailProjectType().equals("1")) {
                                //是体验项目
                                url = StringConcatenator.concat(url, "/1");
                            }
                            // getLocalWebHtmlPath turns the route into the local page path and
                            // adds is_local=false as a parameter.
                            url = CommonConstants.getLocalWebHtmlPath(url, "is_local=" + false);
                            message.setUrl(url);
                            EventBus.getDefault().postSticky(message);
                            // The web fragment runs in a new OtherStacksActivity, which reads the
                            // fragment class name from the param_fragment_name extra.
                            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                            intent.putExtra(getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
                            startActivity(intent);
                        }
                    });
                }
            } else if (bool.getValue() == R.string.oasis_far_trans) {
                // Far transfer only needs the shop and device, with no support-version check.
                EventBus.getDefault().postSticky(new FarTransMessage(shopInfo, deviceBean));
                mActivity.nextFragment(FarTransFragment.class);
            } else if (bool.getValue() == R.string.vlan_manage_title) {
                //Vlan管理
                if(shopInfo.getTrailProjectType().equals("1")) {
                    // VLAN management is blocked for trail type "1" and, like interface
                    // management, opens only while supportVersion is null or 0.
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    return;
                }
                if (supportVersion == null || supportVersion.getIntValue() == 0) {
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, deviceBean));
                    mActivity.nextFragment(MinModeVlanManageFragment.class);
                } else {
                    ToastUtil.showToastBottom(supportVersion.getStrValue());
                }
            } else if (bool.getValue() == R.string.oasis_interface_config) {
                if(shopInfo.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    return;
                }
                //接口管理
                if (supportVersion == null || supportVersion.getIntValue() == 0) {
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, deviceBean));
                    mActivity.nextFragment(MinModePortManageFragment.class);
                } else {
                    ToastUtil.showToastBottom(supportVersion.getStrValue());
                }
            } else if (bool.getValue() == R.string.oasis_dns_config) {
                //DNS配置
                if (supportVersion == null || supportVersion.getIntValue() == 0) {
                    // DNS configuration uses the same supportVersion gate. Its route adds the
                    // device custom type as the last path segment.
                    LocalWebManager.getInstance().check(new LocalWebH5Callback(this) {
                        @Override
                        public final void onLocalH5Ready() {
                            if (isFragmentStop) {
                                return;
                            }
                            OasisWebMessage message = new OasisWebMessage();
                            String url = "#/cfg/DNSConfig/" + shopInfo.getShopId() + "/" + CommonConstants.urlEncode(shopInfo.getShopName()) + "/" + deviceBean.getDevSn() + "/" + CommonConstants.urlEncode(deviceBean.getDevAlias()) + "/" + deviceBean.getCustomType();
                            message.setUrl(CommonConstants.getLocalWebHtmlPath(url, "is_local=" + false));
                            EventBus.getDefault().postSticky(message);
                            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                            intent.putExtra(getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
                            startActivity(intent);
                        }
                    });
                } else {
                    ToastUtil.showToastBottom(supportVersion.getStrValue());
                }
            } else if (bool.getValue() == R.string.oasis_radio_config) {
                //Radio配置
                LocalWebManager.getInstance().check(new LocalWebH5Callback(this) {
                    // Radio configuration has no support gate; its route has the same shape as the
                    // DNS route.
                    @Override
                    public final void onLocalH5Ready() {
                        if (isFragmentStop) {
                            return;
                        }
                        OasisWebMessage message = new OasisWebMessage();
                        String url = "#/cfg/apRadioConfig/" + shopInfo.getShopId() + "/" + CommonConstants.urlEncode(shopInfo.getShopName()) + "/" + deviceBean.getDevSn() + "/" + CommonConstants.urlEncode(deviceBean.getDevAlias()) + "/" + deviceBean.getCustomType();
                        message.setUrl(CommonConstants.getLocalWebHtmlPath(url, "is_local=" + false));
                        EventBus.getDefault().postSticky(message);
                        Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                        intent.putExtra(getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
                        startActivity(intent);
                    }
                });
            } else if (bool.getValue() == R.string.oasis_region_code_cfg) {
                // In En or OEM builds every type passes this test; otherwise only router, AC,
                // switch and cloud AP.
                if (customType == DeviceCustomType.ROUTER || customType == DeviceCustomType.AC
                        || customType == DeviceCustomType.SWITCH
                        || customType == DeviceCustomType.CLOUD_AP || CommonConstants.isEnOrOEM()) {
                    Class cls = null;
                    RegionCodeMessage message = new RegionCodeMessage();
                    message.setShopBean(shopInfo);
                    // Switches and the default region page receive the device bean in the message,
                    // while the cloud AP page gets only the shop.
                    if (customType == DeviceCustomType.SWITCH) {
                        cls = SWRegionCodeFragment.class;
                        message.setDeviceBean(deviceBean);
                    }else if (customType == DeviceCustomType.CLOUD_AP) {
                        cls = CAPRegionCodeFragment.class;
                    }else {
                        cls = RegionCodeFragment.class;
                        message.setDeviceBean(deviceBean);
                    }
                    EventBus.getDefault().postSticky(message);
                    mActivity.nextFragment(cls);
                }
            }
        }
    }

    /**
     * The sticky parameter message is delivered when register() runs in onCreate, if it was posted
     * earlier, so the fields are set before initView reads them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeDeviceMonitorMessage message) {
        // Once a device is bound, a message for another SN is left untouched for the instance it
        // belongs to.
        if (deviceBean != null && !deviceBean.getDevSn().equals(message.getSn())) {
            return;
        }
        // Removed on receipt so the same parameters are handled only once.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
        this.deviceBean = message.getDeviceBean();
        customType = this.deviceBean.getDeviceCustomType();
        message.isHealth();
    }

    /**
     * Reruns the current tab's load. refreshing makes finishLoading end the pull header instead of
     * hiding the loading view, and blocks tab switches until then.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新
        refreshing = true;
        mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), deviceBean.getDevSn());
    }

    /**
     * Copies the fresh record's fields into the shared infoList rows and swaps the summary row. It
     * then sends the requests for the current tab and device type, setting loadingCount to the
     * number of answers that will call finishLoading.
     */
    @Override
    public void getDeviceLatestInfoSuccess(DeviceBean bean) {
        // With no record, no follow-up requests are sent, so both progress UIs are closed here
        // directly.
        if (bean == null) {
            hideLoadingView();
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh();
            }
            ToastUtil.showToastBottom(R.string.device_monitor_toast_get_device_info_failure);
            return;
        }

        // customType is read from the previous bean, before deviceBean is replaced below.
        customType = deviceBean.getDeviceCustomType();
        // The fresh bean reuses the same infoList, so values filled earlier, such as the manage
        // IP, stay on screen until their own callbacks overwrite them.
        bean.setMinModeInfoList(infoList);
        switch (customType) {
            // Only the switch list has the online-time row, so only this branch fills it.
            case SWITCH:
                for (Object obj : infoList) {
                    IntStrBean intStrBean = (IntStrBean) obj;
                    if (intStrBean.getIntValue() == R.string.oasis_sn_colon) {
                        intStrBean.setStrValue(bean.getDevSn());
                    } else if (intStrBean.getIntValue() == R.string.oasis_mac_colon) {
                        intStrBean.setStrValue(bean.getMacAddr());
                    } else if (intStrBean.getIntValue() == R.string.oasis_run_time_colon) {
                        intStrBean.setStrValue(bean.getPowerOnDurationStr());
                    } else if (intStrBean.getIntValue() == R.string.oasis_dev_version_colon) {
                        intStrBean.setStrValue(bean.getSoftVer());
                    } else if (intStrBean.getIntValue() == R.string.oasis_run_online_time_colon) {
                        intStrBean.setStrValue(bean.getOnlineDurationStr());
                    }
                }
                break;
            case CLOUD_AP:
                for (Object obj : infoList) {
                    IntStrBean intStrBean = (IntStrBean) obj;
                    if (intStrBean.getIntValue() == R.string.oasis_sn_colon) {
                        intStrBean.setStrValue(bean.getDevSn());
                    } else if (intStrBean.getIntValue() == R.string.oasis_mac_colon) {
                        intStrBean.setStrValue(bean.getMacAddr());
                    } else if (intStrBean.getIntValue() == R.string.oasis_run_time_colon) {
                        intStrBean.setStrValue(bean.getPowerOnDurationStr());
                    } else if (intStrBean.getIntValue() == R.string.oasis_dev_version_colon) {
                        intStrBean.setStrValue(bean.getSoftVer());
                    }
                }
                break;
            default:
                for (Object obj : infoList) {
                    IntStrBean intStrBean = (IntStrBean) obj;
                    if (intStrBean.getIntValue() == R.string.oasis_sn_colon) {
                        intStrBean.setStrValue(bean.getDevSn());
                    } else if (intStrBean.getIntValue() == R.string.oasis_mac_colon) {
                        intStrBean.setStrValue(bean.getMacAddr());
                    } else if (intStrBean.getIntValue() == R.string.oasis_run_time_colon) {
                        intStrBean.setStrValue(bean.getPowerOnDurationStr());
                    } else if (intStrBean.getIntValue() == R.string.oasis_dev_version_colon) {
                        intStrBean.setStrValue(bean.getSoftVer());
                    }
                }
                break;
        }
        // Puts the new summary at the old one's position, normally row 0, and redraws that row.
        replaceItem(deviceBean, bean);
        deviceBean = bean;

        if (selectedTabId == R.id.text_view_1) {
            //设备能显示详情的
            switch (customType) {
                // Cloud AP: the manage IP answer counts 1. Outside OEM, run info adds 1, and an
                // unknown soft type adds 1, so a first load outside OEM waits for 3 answers.
                case CLOUD_AP://云管理ap的详情
                    long shopId = shopInfo.getShopId();
                    String devSn = deviceBean.getDevSn();
                    loadingCount = 1;
                    if (!CommonConstants.isOEMApp()) {
                        loadingCount++;
                        if (supportVersion == null) {
                            loadingCount++;
                            mPresenter.getCloudApSoftType(devSn);
                        }
                        mPresenter.getDeviceRunInfo(shopId, devSn, customType == DeviceCustomType.CLOUD_AP);
                    }
                    mPresenter.getDeviceManageIp(shopId, devSn);
                    break;
                case SWITCH:// 交换机详情
                    devSn = deviceBean.getDevSn();
                    shopId = shopInfo.getShopId();
                    // Switch: outside OEM the count is 4 — the support-version or port chain, last
                    // backup, run info and manage IP. OEM builds wait for the manage IP only.
                    loadingCount = 1;
                    if (!CommonConstants.isOEMApp()) {
                        loadingCount += 3;
                        // When support is unknown, getSupportVersionSuccess either requests the
                        // port list, whose callback counts down, or counts down itself, so the
                        // chain uses one slot.
                        if (supportVersion == null) {
                            mPresenter.getSupportVersion(shopId, devSn, deviceBean.getSoftVer(), deviceBean.getDevModel());
                        } else if (supportVersion.getIntValue() == 0) {
                            //支持的版本再去获取
                            mPresenter.getSwitchPortList(devSn, shopId, refreshing ? 1 : 0);
                        } else {
                            //端口初始化显示的内容
                            loadingCount--;
                            // A known unsupported version needs no request, so its slot is
                            // dropped. The status row shows the reason text when the status is 1,
                            // and the offline image and text otherwise.
                            CommonResponse response = new CommonResponse();
                            if (deviceBean.getStatus() == 1) {
                                //在线的设备上显示
                                response.setCode(R.mipmap.min_mode_dev_not_support_img);
                                response.setMessage(supportVersion.getStrValue());
                            } else {
                                response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                                response.setMessage(getString(R.string.cloud_net_device_list_status_offline));
                            }
                            updateResponseItem(response);
                        }
                        mPresenter.getDeviceLastBack(devSn);
                        mPresenter.getDeviceRunInfo(shopId, devSn, customType == DeviceCustomType.CLOUD_AP);
                    }
                    mPresenter.getDeviceManageIp(shopId, devSn);
                    break;
                default:
                    shopId = shopInfo.getShopId();
                    devSn = deviceBean.getDevSn();
                    // OEM builds wait for the manage IP and the client count, hence 2.
                    loadingCount = 2;
                    if (!CommonConstants.isOEMApp()) {
                        loadingCount = 5;
                        // Gateways skip the support check; the other types store its answer in
                        // supportVersion.
                        if (customType != DeviceCustomType.CLOUD_GATEWAY) {//网关不需要版本信息
                            loadingCount++;
                            mPresenter.checkOtherIsSupport(shopInfo, deviceBean);
                        }
                        // The gateway soft type is cached in cloudApSoftType, and its callbacks
                        // never count down, so it is not part of loadingCount.
                        if (customType == DeviceCustomType.CLOUD_GATEWAY && cloudApSoftType == null) {//网关需要获取软件类型
                            mPresenter.getCloudApSoftType(devSn);
                        }
                        mPresenter.getDeviceRunInfo(shopId, devSn, customType == DeviceCustomType.CLOUD_AP);
                        mPresenter.getAcPortPanel(devSn);
                        mPresenter.getSupportRadioModels(String.valueOf(shopId));
                    }
                    mPresenter.getDeviceManageIp(shopId, devSn);
                    mPresenter.getApClientCountOfDevice(new ApCountOfDeviceRequest(new String[]{TextConcatUtil.concat(shopId, "")}, UserManager.getUserName(), devSn));
                    break;
            }
        } else if (selectedTabId == R.id.text_view_2) {
            switch (customType) {
                case CLOUD_AP://云管理ap
                    // Cloud AP trend tab: 3 answers — trend data, run info and manage IP. If the
                    // soft type is unknown, its success callback requests the trend itself and
                    // returns without counting down, so the total stays three.
                    loadingCount = 3;
                    long shopId = shopInfo.getShopId();
                    String devSn = deviceBean.getDevSn();
                    //获取趋势，先获取软件类型，类型为1时使用单独的趋势接口
                    if (supportVersion == null) {
                        mPresenter.getCloudApSoftType(devSn);
                    } else if (supportVersion.getIntValue() == 1) {
                        // Soft type 1 uses a separate trend request.
                        mPresenter.getCloudApType_1_TrendData(shopId, devSn);
                    } else {
                        //已经选择了某个接口时，分别获取cpu、内存和该接口的网速
                        if (selectedInterface != null && selectedInterface.getInterfaceType() >= 0) {
                            // With an interface picked, the trend comes from three separate CPU,
                            // memory and interface speed requests instead of one combined call.
                            loadingCount = 4;
                            mPresenter.getCpuTrend(devSn, trendTimeType);//cpu使用率
                            mPresenter.getMemoryTrend(devSn, trendTimeType);//内存使用率
                            mPresenter.getInterfaceSpeedTrend(devSn, selectedInterface.getInterfaceName(), trendTimeType);//接口网速
                        } else {
                            //那就是选择全部接口
                            mPresenter.getTrendData(devSn, trendTimeType);
                        }
                    }
                    mPresenter.getDeviceRunInfo(shopId, devSn, customType == DeviceCustomType.CLOUD_AP);
                    mPresenter.getDeviceManageIp(shopId, devSn);
                    break;
                case SWITCH:
                    //要加入cpu 内存 等
                    shopId = shopInfo.getShopId();
                    devSn = deviceBean.getDevSn();
                    if (selectedInterface != null && selectedInterface.getInterfaceType() >= 0) {
                        // Switch trend tab: 6 answers with an interface picked (CPU, memory,
                        // interface speed, manage IP, last backup, run info). With all interfaces
                        // it is 4, because one getTrendData answer replaces the three trend calls.
                        loadingCount = 6;
                        mPresenter.getCpuTrend(devSn, trendTimeType);//cpu使用率
                        mPresenter.getMemoryTrend(devSn, trendTimeType);//内存使用率
                        mPresenter.getInterfaceSpeedTrend(devSn, selectedInterface.getInterfaceName(), trendTimeType);//接口网速
                    } else {
                        //那就是选择全部接口
                        loadingCount = 4;
                        mPresenter.getTrendData(devSn, trendTimeType);
                    }
                    mPresenter.getDeviceManageIp(shopId, devSn);
                    mPresenter.getDeviceLastBack(devSn);
                    mPresenter.getDeviceRunInfo(shopId, devSn, customType == DeviceCustomType.CLOUD_AP);
                    break;
                default:
                    shopId = shopInfo.getShopId();
                    devSn = deviceBean.getDevSn();
                    if (customType == DeviceCustomType.CLOUD_GATEWAY && cloudApSoftType == null) {//网关需要获取软件类型
                        mPresenter.getCloudApSoftType(devSn);
                    }
                    if (selectedInterface != null && selectedInterface.getInterfaceType() >= 0) {
                        // Other types: 7 answers with an interface picked (three trend calls plus
                        // manage IP, client count, run info and AC panel), and 5 with all
                        // interfaces. The gateway soft-type request is not counted.
                        loadingCount = 7;
                        mPresenter.getCpuTrend(devSn, trendTimeType);//cpu使用率
                        mPresenter.getMemoryTrend(devSn, trendTimeType);//内存使用率
                        mPresenter.getInterfaceSpeedTrend(devSn, selectedInterface.getInterfaceName(), trendTimeType);//接口网速
                    } else {
                        //那就是选择全部接口
                        loadingCount = 5;
                        mPresenter.getTrendData(devSn, trendTimeType);
                    }
                    mPresenter.getDeviceManageIp(shopId, devSn);
                    mPresenter.getApClientCountOfDevice(new ApCountOfDeviceRequest(new String[]{TextConcatUtil.concat(shopId, "")}, UserManager.getUserName(), devSn));
                    mPresenter.getDeviceRunInfo(shopId, devSn, customType == DeviceCustomType.CLOUD_AP);
                    mPresenter.getAcPortPanel(devSn);
                    break;
            }
        } else {
            switch (customType) {
                case SWITCH:
                    String devSn = deviceBean.getDevSn();
                    long shopId = shopInfo.getShopId();
                    // Switch operations tab: 4 answers — support version, manage IP, last backup
                    // and run info. With support already known, the first is skipped and the count
                    // drops to 3. On this tab getSupportVersionSuccess counts down directly,
                    // because it requests ports only for the first tab.
                    loadingCount = 4;
                    if (supportVersion == null) {
                        mPresenter.getSupportVersion(shopId, devSn, deviceBean.getSoftVer(), deviceBean.getDevModel());
                    } else {
                        //用前一次的结果
                        loadingCount--;
                    }
                    mPresenter.getDeviceManageIp(shopId, devSn);
                    mPresenter.getDeviceLastBack(devSn);
                    mPresenter.getDeviceRunInfo(shopId, devSn, false);
                    break;
                case CLOUD_AP://云管理ap
                    shopId = shopInfo.getShopId();
                    devSn = deviceBean.getDevSn();
                    loadingCount = 2;
                    //先判断是否支持，以此来初始化操作界面的显示
                    if (supportVersion == null) {
                        // Cloud AP operations tab: run info and manage IP, plus the soft type when
                        // unknown. Its success callback rebuilds the operation rows for this tab
                        // and then counts down.
                        loadingCount++;
                        mPresenter.getCloudApSoftType(devSn);
                    }
                    mPresenter.getDeviceRunInfo(shopId, devSn, true);
                    mPresenter.getDeviceManageIp(shopId, devSn);
                    break;
                default:
                    // Other types: 4 answers (manage IP, client count, run info, AC panel), plus
                    // one for checkOtherIsSupport on types other than gateway.
                    loadingCount = 4;
                    shopId = shopInfo.getShopId();
                    devSn = deviceBean.getDevSn();
                    if (customType != DeviceCustomType.CLOUD_GATEWAY) {
                        loadingCount++;
                        mPresenter.checkOtherIsSupport(shopInfo, deviceBean);
                    }
                    if (customType == DeviceCustomType.CLOUD_GATEWAY && cloudApSoftType == null) {//网关需要获取软件类型
                        mPresenter.getCloudApSoftType(devSn);
                    }
                    mPresenter.getDeviceManageIp(shopId, devSn);
                    mPresenter.getApClientCountOfDevice(new ApCountOfDeviceRequest(new String[]{TextConcatUtil.concat(shopId, "")}, UserManager.getUserName(), devSn));
                    mPresenter.getDeviceRunInfo(shopId, devSn, false);
                    mPresenter.getAcPortPanel(devSn);
                    break;
            }
        }
    }

    /**
     * 设置接口
     *
     * @param anchor
     */
    private void onInterfaceSelected(View anchor) {
        // Applies the wheel choice only when it differs from the current one. The speed chart is
        // reset to an empty bean and reloaded for all interfaces (type below 0) or for the chosen
        // name; CPU and memory charts are left as they are.
        interfacePopup.dismiss();
        DeviceInterfaceBean.DeviceInterface deviceInterface = (DeviceInterfaceBean.DeviceInterface) interfaceWheelView.getSelectedItem();
        if (deviceInterface != null && deviceInterface != selectedInterface) {
            selectedInterface = deviceInterface;
            // Marks this load as started by the user, so a failure shows its message once in
            // getSpeedTrendFailure.
            speedErrorPending = true;

            //更新显示的接口名称
            adapter.allText = selectedInterface.getInterfaceName();
            //先清除趋势的信息
            TrendSpeedBean speedBean = new TrendSpeedBean();
            // The adapter's allText has just been set to the chosen name. An empty speed bean
            // replaces the old chart at once, so stale data is not shown while the new request
            // runs.
            replaceItem(speedTrend, speedBean);
            speedTrend = speedBean;
            if (selectedInterface.getInterfaceType() < 0) {
                //全部的话，用全部的接口
                mPresenter.getSpeedTrend(deviceBean.getDevSn(), trendTimeType);
            } else {
                mPresenter.getInterfaceSpeedTrend(deviceBean.getDevSn(), selectedInterface.getInterfaceName(), trendTimeType);
            }
        }
    }

    @Override
    public void getInterfaceListSuccess(DeviceInterfaceBean bean) {
        // Opened from onOtherClickListener, so the loading view shown there is closed first. An
        // empty or missing list shows a reason toast, chosen by whether the status is 1.
        hideLoadingView();
        if (bean == null || ArrayUtil.isEmpty(bean.getInterfaceList())) {
            if (deviceBean.getStatus() != 1) {
                ToastUtil.showToastBottom(R.string.device_offline_unable_get_port_info);
            } else {
                ToastUtil.showToastBottom(R.string.unable_get_port_info);
            }
            return;
        }

        interfaceList = bean.getInterfaceList();
        // A built-in "all" entry of type -1 is put first and selected, so the wheel opens on it.
        // The inner DeviceInterface class needs an outer DeviceInterfaceBean instance to be
        // created.
        selectedInterface = new DeviceInterfaceBean().new DeviceInterface();
        selectedInterface.setInterfaceName(getString(R.string.oasis_app_all));
        selectedInterface.setInterfaceType(-1);
        interfaceList.add(0, selectedInterface);
        interfaceWheelView.setItems(interfaceList, 0);
        interfacePopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getInterfaceListFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    /**
     * A null result becomes an empty bean so the CPU row still redraws. The title is set on every
     * bean that replaces the row.
     */
    @Override
    public void getCpuTrendSuccess(TrendCountBean bean) {
        if (bean == null) {
            bean = new TrendCountBean();
        }
        bean.setTitleStr(R.string.device_monitor_cpu_monitor);
        replaceItem(cpuTrend, bean);
        cpuTrend = bean;
        finishLoading();
    }

    /**
     * Failure goes through the success path with null, so an empty chart is shown and the answer
     * still uses its loading slot.
     */
    @Override
    public void getCpuTrendFailure(int code, String message) {
        getCpuTrendSuccess(null);
    }

    /**
     * Same as the CPU case, for the memory chart row.
     */
    @Override
    public void getMemTrendSuccess(TrendCountBean bean) {
        if (bean == null) {
            bean = new TrendCountBean();
        }
        bean.setTitleStr(R.string.device_monitor_memory_monitor);
        replaceItem(memTrend, bean);
        memTrend = bean;
        finishLoading();
    }

    @Override
    public void getMemTrendFailure(int code, String message) {
        getMemTrendSuccess(null);
    }

    /**
     * Appends the first radio entry whose SN matches this device, then counts down.
     */
    @Override
    public void getNetPlanConfigSuccess(List<RadioBean> radioBeans) {
        for (RadioBean radioBean : radioBeans) {
            if (radioBean.getDevSN().equals(deviceBean.getDevSn())) {
                itemList.add(radioBean);
                adapter.notifyItemChanged(1);
                break;
            }
        }
        finishLoading();
    }

    @Override
    public void getNetPlanConfigFailure(int code, String message) {

    }

    /**
     * Counts down first. It then adds a local manager operation row when the device model appears,
     * ignoring case, in the map's list under the lower-cased custom type.
     */
    @Override
    public void getCloudAgentAcessSuccess(HashMap<String, List<String>> map) {
        finishLoading();
        if (!TextUtils.isEmpty(deviceBean.getCustomType()) && !TextUtils.isEmpty(deviceBean.getDevModel())) {
            List<String> modelList = map.get(deviceBean.getCustomType().toLowerCase());
            for (int index = 0; index < modelList.size(); index++) {
                if (deviceBean.getDevModel().equalsIgnoreCase(modelList.get(index))) {
                    itemList.add(new TitleImageBean(getString(R.string.dev_local_manager), R.mipmap.ap_flash, true));
                }
            }
        }
    }

    @Override
    public void getCloudAgentAcessFailure(int code, String message) {
        finishLoading();
    }

    /**
     * Adds a radio configuration toggle when the device model is in the returned list. itemList is
     * scanned first so the toggle is never added twice.
     */
    @Override
    public void getSupportRadioModelsSuccess(BaseJsonResponse<List<String>> response) {
        if (response.getCode() == 0 && response.getData() != null && response.getData().size() > 0
                && !TextUtils.isEmpty(deviceBean.getDevModel())) {
            boolean modelSupported = false;
            for (int index = 0; index < response.getData().size(); index++) {
                if (response.getData().get(index).equals(deviceBean.getDevModel())) {
                    boolean hasRadioConfig = false;
                    for (int itemIndex = 0; itemIndex < itemList.size(); itemIndex++) {
                        Object o = itemList.get(itemIndex);
                        if (o instanceof BoolIntBean && ((BoolIntBean) o).getValue() == R.string.oasis_radio_config) {
                            hasRadioConfig = true;
                            break;
                        }
                    }
                    if (!hasRadioConfig) {
                        itemList.add(new BoolIntBean(R.string.oasis_radio_config));
                        adapter.setBeanList(itemList);
                    }
                    modelSupported = true;
                    break;
                }
            }
            //以下型号即使不在返回的列表中也显示Radio配置
            if (!modelSupported && ("MSG330-W".equals(deviceBean.getDevModel()) || "MSG320-W".equals(deviceBean.getDevModel())
                    || "G120-W".equals(deviceBean.getDevModel()) || "G130-W".equals(deviceBean.getDevModel())
                    || "WX1200H-W".equals(deviceBean.getDevModel()) || "MSG326-W".equals(deviceBean.getDevModel()))) {
                // A fixed set of six model strings also gets the radio toggle when the server list
                // does not name them, with the same duplicate check.
                boolean hasRadioConfig = false;
                for (int itemIndex = 0; itemIndex < itemList.size(); itemIndex++) {
                    Object o = itemList.get(itemIndex);
                    if (o instanceof BoolIntBean && ((BoolIntBean) o).getValue() == R.string.oasis_radio_config) {
                        hasRadioConfig = true;
                        break;
                    }
                }
                if (!hasRadioConfig) {
                    itemList.add(new BoolIntBean(R.string.oasis_radio_config));
                    adapter.setBeanList(itemList);
                }
            }
        }
        finishLoading();
    }

    @Override
    public void getSupportRadioModelsFailure(int code, String message) {
        finishLoading();
    }

    /**
     * No follow-up requests were sent, so loadingCount is left alone; the pull header is ended as
     * failed, or else the loading view is hidden.
     */
    @Override
    public void getDeviceLatestInfoFailure(int code, String message) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(message);
    }

    /**
     * Replaces the run info row. The run info object also marks where updateAcPanel inserts
     * panels, so the field must always point at the object in the list.
     */
    @Override
    public void getDeviceRunInfoSuccess(DeviceRunInfoBean bean) {
        //“运行信息”
        replaceItem(runInfo, bean);
        runInfo = bean;
        finishLoading();
    }

    /**
     * Failure puts an empty run info bean in place, keeping the panel anchor valid and using the
     * answer's loading slot.
     */
    @Override
    public void getDeviceRunInfoFailure(int code, String message) {
        getDeviceRunInfoSuccess(new DeviceRunInfoBean());
    }

    /**
     * Cloud APs store the answer as supportVersion and switch the adapter's display mode. Gateways
     * only cache it, with no count down, which matches the loads that leave it out of
     * loadingCount.
     */
    @Override
    public void getCloudApSoftTypeSuccess(IntStrBean bean) {
        if (customType == DeviceCustomType.CLOUD_AP) {
            supportVersion = bean;
            adapter.setDisplayMode(supportVersion.getIntValue());
            //表明我的操作界面要换了
            if (selectedTabId == R.id.text_view_3) {
                //1.移除所有操作条目
                List<Object> objectList = new ArrayList<>();
                // Operation rows are collected first and removed together, since removing from
                // itemList while looping over it would throw.
                for (Object o : itemList) {
                    if (o instanceof TitleImageBean) {
                        objectList.add(o);
                    }
                }
                itemList.removeAll(objectList);
                //2.添加我所需要的操作条目
                addOperationItems();
                adapter.setBeanList(itemList);
            } else if (selectedTabId == R.id.text_view_2) {
                // Index 0 is the summary row, so only a later position is redrawn; -1 means the
                // speed row is not in the list.
                int index = itemList.indexOf(speedTrend);
                if (index > 0) {
                    adapter.notifyItemChanged(index);
                }
                if (supportVersion != null && supportVersion.getIntValue() == 1) {
                    mPresenter.getCloudApType_1_TrendData(shopInfo.getShopId(), deviceBean.getDevSn());
                } else {
                    mPresenter.getTrendData(deviceBean.getDevSn(), trendTimeType);
                }
                // The trend request just sent uses this answer's loading slot, so no count down
                // happens here.
                return;
            }
            finishLoading();
        } else if (customType == DeviceCustomType.CLOUD_GATEWAY) {
            cloudApSoftType = bean;
        }
    }

    /**
     * Only cloud AP loads counted this request, so only they count down on failure; for gateways
     * it is only logged.
     */
    @Override
    public void getCloudApSoftTypeFailure(int code, String message) {
        if (customType == DeviceCustomType.CLOUD_AP) {
            finishLoading();
        } else if (customType == DeviceCustomType.CLOUD_GATEWAY) {
            LogUtil.e(message);
        }
    }

    /**
     * A null result becomes an empty speed chart, and one loading slot is used.
     */
    @Override
    public void getSpeedTrendSuccess(TrendSpeedBean bean) {
        if (bean == null) {
            bean = new TrendSpeedBean();
        }
        replaceItem(speedTrend, bean);
        speedTrend = bean;
        finishLoading();
    }

    @Override
    public void getSpeedTrendFailure(int code, String message) {
        getSpeedTrendSuccess(null);
        // The toast appears only for the first failure after the user picked an interface.
        if (speedErrorPending) {
            speedErrorPending = false;
            ToastUtil.showToastBottom(message);
        }
    }

    /**
     * A Boolean answer becomes a single panel with support flag -1, and a list replaces all
     * panels. On failure the response code is stored as the support flag of a single panel.
     */
    @Override
    public void getAcPortPanelSuccess(Object data) {
        if (data instanceof Boolean) {
            AcPanelBean panel = new AcPanelBean();
            panel.setPanelSupport(-1);
            updateAcPanel(panel);
        } else if (data instanceof List) {
            List<AcPanelBean> panelList = (List) data;
            updateAcPanel(panelList);
        }
        finishLoading();
    }

    @Override
    public void getAcPortPanelFailure(int code, String message) {
        AcPanelBean panel = new AcPanelBean();
        panel.setPanelSupport(code);
        updateAcPanel(panel);
        finishLoading();
    }

    /**
     * Splits the combined answer into speed, CPU and memory rows, uses empty beans for missing
     * parts, and counts down once for the whole set.
     */
    @Override
    public void getTrendDataSuccess(MinModeMonitorTrendBean bean) {
        TrendSpeedBean speedBean;
        TrendCountBean cpuBean;
        TrendCountBean memBean;
        if (bean == null) {
            speedBean = new TrendSpeedBean();
            cpuBean = new TrendCountBean();
            memBean = new TrendCountBean();
        } else {
            speedBean = bean.getSpeedBean() == null ? new TrendSpeedBean() : bean.getSpeedBean();
            cpuBean = bean.getCpuBean() == null ? new TrendCountBean() : bean.getCpuBean();
            memBean = bean.getMemBean() == null ? new TrendCountBean() : bean.getMemBean();
        }
        replaceItem(speedTrend, speedBean);
        speedTrend = speedBean;
        cpuBean.setTitleStr(R.string.device_monitor_cpu_monitor);
        replaceItem(cpuTrend, cpuBean);
        cpuTrend = cpuBean;
        memBean.setTitleStr(R.string.device_monitor_memory_monitor);
        replaceItem(memTrend, memBean);
        memTrend = memBean;
        finishLoading();
    }

    /**
     * The message is shown only when the user just changed the range. Empty charts then replace
     * the old ones through the success path.
     */
    @Override
    public void getTrendDataFailure(int code, String message) {
        if (trendErrorPending) {
            trendErrorPending = false;
            ToastUtil.showToastBottom(message);
        }
        getTrendDataSuccess(null);
    }

    /**
     * Stamps this device's SN and name onto the topology. The topology row is kept only when the
     * last level lists an AP or cloud AP whose SN or name matches; an empty level list removes any
     * topology row.
     */
    @Override
    public void getShopSummaryTopoSuccess(TopoBean bean) {
        bean.setSn(deviceBean.getDevSn());
        bean.setName(deviceBean.getName());
        if (bean.getLevel() == null || bean.getLevel().size() <= 0) {
            if (topoBean != null) {
                int postion = itemList.indexOf(topoBean);
                itemList.remove(topoBean);
                adapter.notifyItemRemoved(postion);
            }
        } else {
            List<Topo> mTopoList = bean.getLevel();
            boolean showTopo = false;
            // Only the last level is searched, first its AP list and then its cloud AP list. A
            // match on either SN or name is enough, and empty SN or name values never match.
            if (mTopoList.get(mTopoList.size() - 1) != null) {
                List<GatewayBean> apList = mTopoList.get(mTopoList.size() - 1).getAp();
                List<GatewayBean> cloudapList = mTopoList.get(mTopoList.size() - 1).getCloudap();
                for (int i = 0; i < apList.size(); i++) {
                    boolean valueEqualsA = false;
                    boolean valueEqualsB = false;
                    if (!TextUtils.isEmpty(bean.getSn()) && bean.getSn().equals(apList.get(i).getDevSN())) {
                        valueEqualsA = true;
                    }
                    if (!TextUtils.isEmpty(bean.getName()) && bean.getName().equals(apList.get(i).getName())) {
                        valueEqualsB = true;
                    }
                    if (valueEqualsA || valueEqualsB) {
                        showTopo = true;
                        break;
                    }
                }
                if (!showTopo) {
                    for (int i = 0; i < cloudapList.size(); i++) {
                        boolean valueEqualsA = false;
                        boolean valueEqualsB = false;
                        if (!TextUtils.isEmpty(bean.getSn()) && bean.getSn().equals(cloudapList.get(i).getDevSN())) {
                            valueEqualsA = true;
                        }
                        if (!TextUtils.isEmpty(bean.getName()) && bean.getName().equals(cloudapList.get(i).getName())) {
                            valueEqualsB = true;
                        }
                        if (valueEqualsA || valueEqualsB) {
                            showTopo = true;
                            break;
                        }
                    }
                }
            }
            if (!showTopo) {
                if (topoBean != null) {
                    int postion = itemList.indexOf(topoBean);
                    itemList.remove(topoBean);
                    adapter.notifyItemRemoved(postion);
                }
            } else {
                replaceItem(topoBean, bean);
                if (topoBean != null) {
                    int postion = itemList.indexOf(topoBean);
                    itemList.remove(topoBean);
                    adapter.notifyItemRemoved(postion);
                }
                topoBean = bean;
            }
        }
        finishLoading();
    }

    @Override
    public void getShopSummaryTopoFailure(int code, String message) {
        finishLoading();
        if (topoBean == null || topoBean.getLevel() == null) {
            int postion = itemList.indexOf(topoBean);
            itemList.remove(topoBean);
            adapter.notifyItemRemoved(postion);
        }
    }

    /**
     * Any BackPreFragmentMessage reloads the port list with 2 as the third argument. loadingCount
     * is not set, so the port callback's finishLoading hides the view once the count is 1 or less.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(BackPreFragmentMessage message) {
        //从其他页面返回时刷新端口数据
        showLoadingView(R.string.oasis_loading);
        mPresenter.getSwitchPortList(deviceBean.getDevSn(), shopInfo.getShopId(), 2);
    }

    /**
     * Only a configured result on a switch page reloads the ports.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPortConfigBackEvent(InterfaceConfigBackMessage message) {
        if (message.isConfigured()) {
            if (customType == DeviceCustomType.SWITCH) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.getSwitchPortList(deviceBean.getDevSn(), shopInfo.getShopId(), 2);
            }
        }
    }

    /**
     * Back stays blocked while operating is true; otherwise the base class decides.
     */
    @Override
    public boolean onBackPressedEvent() {
        //根据响应的情况判断要不要直接调用父类的
        if (operating) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void restartDeviceSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_restart_success);
    }

    @Override
    public void restartDeviceFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    /**
     * operating is cleared only when the result dialog is closed.
     */
    @Override
    public void restartPoePortsSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.interface_manage_dialog_restart_success), view -> operating = false);
    }

    @Override
    public void restartPoePortsFailure(int i, String s) {
        hideLoadingView();
        String msg = s;
        // A permission error text from the server is replaced by the local no-permission text.
        if (OasisUtil.checkNotHasPermission(mActivity, s)) {
            msg = getString(R.string.oasis_no_permission);
        }
        ViewUtil.showNoticeDialog(mActivity, msg, view -> operating = false);
    }

    @Override
    public IMinModeDeviceMonitorFragmentPresenter initPresenter() {
        return new MinModeDeviceMonitorPresenter(this);
    }

    /**
     * 更新实时响应的条目位置
     *
     * @param response
     */
    public final void updateResponseItem(CommonResponse response) {
        // Keeps at most one status row. An existing one is replaced in place; otherwise the row is
        // appended, and any port rows are removed first because the status row takes their place.
        Object oldObj = null;
        for (Object obj : itemList) {
            if (obj instanceof CommonResponse) {
                oldObj = obj;
                break;
            }
        }
        if (oldObj != null) {
            int position = itemList.indexOf(oldObj);
            // Adding before removing keeps the position valid. After the add, the old object sits
            // at position+1, and remove(Object) drops it, leaving the new row at position.
            itemList.add(position, response);
            itemList.remove(oldObj);
            adapter.notifyItemChanged(position);
        } else {
            if (ArrayUtil.isEmpty(switchPortList)) {
                itemList.add(response);
                adapter.notifyItemInserted(itemList.size() - 1);
            } else {
                itemList.removeAll(switchPortList);
                itemList.add(response);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 处理多次重复请求的条目数，这个countDown的值必须要对应上请求
     */
    public final synchronized void finishLoading() {
        // Each counted request must call this exactly once. At 1 or less it resets to 0 and closes
        // the active progress UI. For example, with a count of 3, the first two calls count down
        // and the third hides the view. Extra calls at 0 just repeat the close.
        if (loadingCount > 1) {
            loadingCount--;
        } else {
            loadingCount = 0;
            if(refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            } else {
                hideLoadingView();
            }
        }
    }

    /**
     * 替换item位置的对象，刷新对应位置拿到新对象
     *
     * @param oldObject
     * @param newObject
     */
    public final synchronized void replaceItem(Object oldObject, Object newObject) {
        // Uses indexOf, so rows match by equals. When the old object is not in the list nothing
        // changes, which is how answers for rows of another tab are dropped.
        int index = itemList.indexOf(oldObject);
        if (index != -1) {
            itemList.remove(oldObject);
            itemList.add(index, newObject);
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * 更新AC面板
     *
     * @param object
     */
    public final void updateAcPanel(Object object) {
        // acPanelList must be non-null, which holds only for types other than switch and cloud AP
        // outside OEM. The new panels are placed right after the run info row; if runInfo were
        // missing, indexOf gives -1 and they go to the top.
        itemList.removeAll(acPanelList);
        acPanelList.clear();
        if(object instanceof List) {
            acPanelList.addAll((List<Object>) object);
        } else {
            acPanelList.add((AcPanelBean) object);
        }
        int index = itemList.indexOf(runInfo);
        itemList.addAll(index + 1, acPanelList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化重启的Popup
     */
    public final void initRestartPopup() {
        // Each choice closes the sheet and asks for confirmation before calling the presenter. The
        // answers arrive in restartDeviceSuccess/Failure or resetConnectionSuccess/Failure, which
        // hide the loading view.
        View popupView = View.inflate(mActivity, R.layout.popup_layout_restart_device, null);
        restartPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View.OnClickListener listener = view -> {
            restartPopup.dismiss();
            if (view.getId() == R.id.save_config_and_restart) {
                //保存配置并重启
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_save_config_and_restart), true, (hintView) -> {
                    showLoadingView(R.string.restart_device);
                    // save_config_and_restart passes 1 as the second argument, and the plain
                    // restart button passes 0.
                    mPresenter.restartDevice(deviceBean.getDevSn(), 1);
                });
            } else if (view.getId() == R.id.restart) {
                //直接重启
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_restart_with_nothing), true, (hintView) -> {
                    showLoadingView(R.string.restart_device);
                    mPresenter.restartDevice(deviceBean.getDevSn(), 0);
                });
            } else if (view.getId() == R.id.reset_connection) {
                //重置连接
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_reset_connection), true, (hintView) -> {
                    showLoadingView(R.string.device_monitor_dialog_reset_connection);
                    mPresenter.resetConnection(deviceBean.getDevSn());
                });
            } else if (view.getId() == R.id.cancel) {
                restartPopup.dismiss();
            }
        };
        popupView.findViewById(R.id.save_config_and_restart).setOnClickListener(listener);
        popupView.findViewById(R.id.restart).setOnClickListener(listener);
        popupView.findViewById(R.id.reset_connection).setOnClickListener(listener);
        popupView.findViewById(R.id.cancel).setOnClickListener(listener);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, restartPopup);
        restartPopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * 初始化接口列表的Popup
     */
    public final void initInterfacePopup() {
        // The sure button sends the wheel's current item to onInterfaceSelected, and cancel only
        // closes the popup.
        View popupView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        interfacePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupView.findViewById(R.id.cancel).setOnClickListener(view -> {
            interfacePopup.dismiss();
        });
        popupView.findViewById(R.id.sure).setOnClickListener(this::onInterfaceSelected);
        interfaceWheelView = (WheelView) popupView.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, interfacePopup);
        interfacePopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * 初始化设备管理的更多的Popup
     */
    public final void initMoreMenu() {
        // The more menu has two entries, edit name and delete, which lead to the same dialogs as
        // the summary row's edit control and the delete operation row.
        List<BoolIntBean> beanList = new ArrayList<>();
        beanList.add(new BoolIntBean(R.string.oasis_app_edit));
        beanList.add(new BoolIntBean(R.string.oasis_delete_device));
        moreMenu = new OasisPopupWindow(mActivity, true) {
            @Override
            public final void onBind(Object object, TextView view) {
                view.setText(((BoolIntBean) object).getValue());
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setPadding(MinModeDeviceMonitorFragment.this.getResources().getDimensionPixelSize(R.dimen.x30), 0, MinModeDeviceMonitorFragment.this.getResources().getDimensionPixelSize(R.dimen.x30), 0);
            }
        };
        moreMenu.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x190));
        moreMenu.setDataList(beanList);
        moreMenu.setListener((position, bean) -> {
            if (((BoolIntBean) bean).getValue() == R.string.oasis_app_edit) {
                //编辑
                showModifyNameDialog(deviceBean);
            } else if (((BoolIntBean) bean).getValue() == R.string.oasis_delete_device) {
                confirmDelete(deviceBean);
            }
        });
    }

    /**
     * 初始化时间类型
     */
    public final void initTimeTypePopup() {
        // The two entries are the string ids stored in trendTimeType, so switchTrendType can
        // compare and keep bean.getValue() directly.
        List<BoolIntBean> beanList = new ArrayList<>();
        beanList.add(new BoolIntBean(R.string.oasis_app_today));
        beanList.add(new BoolIntBean(R.string.oasis_app_7_day));
        timeTypePopup = new BoolIntPopupWindow(mActivity);
        timeTypePopup.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x170));
        timeTypePopup.setDataList(beanList);
        timeTypePopup.setListener(this::switchTrendType);
    }

    /**
     * 切换趋势时间类型
     *
     * @param position
     * @param bean
     */
    private void switchTrendType(int position, BoolIntBean bean) {
        // Choosing the current range again does nothing.
        if (trendTimeType == bean.getValue()) {
            return;
        }
        trendTimeType = bean.getValue();
        trendErrorPending = true;
        adapter.setTimeType(trendTimeType);
        // Rebuilds the list as summary, run info and three empty trend rows, dropping AC panel and
        // other rows, then requests fresh trends for the new range.
        int itemCount = itemList.size();
        itemList.clear();
        itemList.add(deviceBean);
        itemList.add(runInfo);

        speedTrend = new TrendSpeedBean();
        itemList.add(speedTrend);
        cpuTrend = new TrendCountBean();
        cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
        itemList.add(cpuTrend);
        memTrend = new TrendCountBean();
        memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
        itemList.add(memTrend);
        notifyRangeChanged(itemCount, itemList.size());

        showLoadingView();

        //重新拿之前的数据
        //已经选择了某个接口时，分别获取cpu、内存和该接口的网速
        String sn = deviceBean.getDevSn();
        // With an interface picked, 3 answers are expected: CPU, memory and interface speed.
        // Otherwise one getTrendData answer fills all three rows.
        if (selectedInterface != null && selectedInterface.getInterfaceType() >= 0) {
            loadingCount = 3;
            mPresenter.getCpuTrend(sn, trendTimeType);//cpu使用率
            mPresenter.getMemoryTrend(sn, trendTimeType);//内存使用率
            mPresenter.getInterfaceSpeedTrend(sn, selectedInterface.getInterfaceName(), trendTimeType);//接口网速
        } else {
            //那就是选择全部接口
            mPresenter.getTrendData(sn, trendTimeType);
        }
    }

    /**
     * 显示备份配置的对话框
     *
     * @param deviceBean
     */
    public final void showBackupDialog(DeviceBean deviceBean) {
        // The trimmed reason must be 1 to 20 characters, and the input is also capped at 20. The
        // lambda returns false to reject the entry, and true once the backup request is sent; the
        // answer comes back in deviceBackupConfigSuccess/Failure.
        ViewUtil.showEditDialog(mActivity, getString(R.string.config_backup), getString(R.string.hint_config_backup_reason_rule), (content) -> {
            String reason = content.trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.showToastBottom(R.string.device_monitor_toast_input_config_backup_reason);
                return false;
            }
            if (reason.length() > 20) {
                ToastUtil.showToastBottom(R.string.device_monitor_toast_config_backup_reason_length_error);
                return false;
            }
            showLoadingView(R.string.config_backup);
            mPresenter.backupDeviceConfig(new DeviceBackupConfigRequest(deviceBean.getDevSn(), reason));
            return true;
        }).setInputMaxLength(20);
    }

    /**
     * 删除设备并提示
     *
     * @param deviceBean
     */
    public final void confirmDelete(DeviceBean deviceBean) {
        // Trail type "1" projects cannot delete devices.
        if(shopInfo.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        // The first format copies the resource text, and the second fills its placeholder with the
        // device alias.
        String hint = String.format("%s", getString(R.string.device_list_dialog_if_delete_the_device));
        hint = String.format(hint, deviceBean.getDevAlias());
        // Deletion starts only after the user confirms; the result arrives in
        // deleteDeviceSuccess/Failure.
        ViewUtil.showNoticeDialog(mActivity, hint, true, hintView -> {
            showLoadingView(R.string.oasis_delete_device);
            mPresenter.requestDeleteDevice(deviceBean);
        });
    }

    /**
     * The delete message is posted non-sticky, so only pages registered at that moment receive it.
     * The fragment closes when the user closes the success dialog.
     */
    @Override
    public void deleteDeviceSuccess(DeviceBean deviceBean) {
        hideLoadingView();
        //通知其他页面该设备已删除
        DeviceDeleteMessage message = new DeviceDeleteMessage();
        message.setMsgFrom(getClass().getSimpleName());
        message.setShopId(deviceBean.getShopId());
        message.setDevSN(deviceBean.getDevSn());
        EventBus.getDefault().post(message);
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_remove_success, (view) -> mActivity.finishCurrFragment());
    }

    @Override
    public void deleteDeviceFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    /**
     * 显示修改设备名称的对话框
     *
     * @param bean
     */
    public final void showModifyNameDialog(DeviceBean bean) {
        // The trimmed name must be 1 to 30 characters and must differ from the current alias,
        // ignoring case; trail type "1" projects cannot rename.
        if(shopInfo.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        EditDialog dialog = ViewUtil.showEditDialog(mActivity, getString(R.string.device_list_dialog_title_modify_device_name), bean.getDevAlias(), getString(R.string.device_list_dialog_device_name_rule), (content) -> {
            String devAlias = content.trim();
            if (TextUtils.isEmpty(devAlias)) {
                ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                return false;
            } else if (devAlias.length() > 30) {
                ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                return false;
            } else if (devAlias.equalsIgnoreCase(bean.getDevAlias())) {
                ToastUtil.showToastBottom(R.string.toast_device_name_same_before_after);
                return false;
            }

            showLoadingView(R.string.oasis_app_edit);
            ModifyDeviceRequest request = new ModifyDeviceRequest(devAlias, bean.getDeviceId(), bean.getShopId());
            mPresenter.requestModifyDevice(request);

            return true;
        });
        dialog.displayModifyDevNameTip();
        dialog.setInputMaxLength(30);
    }

    /**
     * The alias is stored in upper case both locally and in the DeviceEditMessage, so "shop-ap1"
     * becomes "SHOP-AP1". Summary row 0 is then redrawn.
     */
    @Override
    public void modifyDeviceSuccess(ModifyDeviceRequest request) {
        //通知其他页面更新该设备信息
        DeviceEditMessage message = new DeviceEditMessage();
        message.setMsgFrom(getClass().getSimpleName());
        message.setShopId(request.getShopId());
        message.setDevId(request.getId());
        message.setDevName(request.getDevAlias().toUpperCase());
        EventBus.getDefault().post(message);
        deviceBean.setDevAlias(request.getDevAlias().toUpperCase());
        adapter.notifyItemChanged(0);
        hideLoadingView();
    }

    @Override
    public void modifyDeviceFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void resetConnectionSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.device_monitor_toast_reset_connection_success);
    }

    @Override
    public void resetConnectionFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    /**
     * Only the first tab shows ports. On other tabs the answer only uses its loading slot.
     */
    @Override
    public void getSwitchPortListSuccess(List<Object> list) {
        if (selectedTabId == R.id.text_view_1) {
            //替换/添加信息
            if (deviceBean.getStatus() != 1) {//设备不在线
                // When the status is not 1, an offline status row is shown whatever the list
                // holds.
                CommonResponse response = new CommonResponse();
                response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                response.setMessage(getString(R.string.oasis_device_status_offline));
                updateResponseItem(response);
            } else if (!ArrayUtil.isEmpty(list)) {
                //参照原来的响应界面删除
                for (Object o : itemList) {
                    if (o instanceof CommonResponse) {
                        int position = itemList.indexOf(o);
                        itemList.remove(o);
                        adapter.notifyItemRemoved(position);
                        // The loop stops right after the removal, so the changed list is not
                        // iterated further.
                        break;
                    }
                }
                //计算旧条目位置
                int itemCount = itemList.size();
                //删除旧的端口信息
                itemList.removeAll(switchPortList);
                //添加新端口信息
                switchPortList.clear();
                // The old size is taken after the status row is gone and before the old ports are
                // removed, so notifyRangeChanged sees the change between the two sizes.
                switchPortList.addAll(list);
                itemList.addAll(list);
                notifyRangeChanged(itemCount, itemList.size());
            } else {
                // An empty port list gives a no-data row when the status is 1, and an offline row
                // otherwise.
                CommonResponse response = new CommonResponse();
                //响应界面
                if (deviceBean.getStatus() == 1) {//在线就显示没数据
                    response.setCode(R.mipmap.oasis_no_data_img);
                    response.setMessage(getString(R.string.oasis_no_data));
                } else {
                    response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                    response.setMessage(getString(R.string.cloud_net_device_list_status_offline));
                }
                updateResponseItem(response);
            }
        }
        finishLoading();
    }

    @Override
    public void getSwitchPortListFailure(int code, String message) {
        // On the first tab a failure shows a status row: offline when the status is not 1,
        // get-failure when it is 1.
        if (selectedTabId == R.id.text_view_1) {
            CommonResponse response = new CommonResponse();
            //响应界面
            if (deviceBean.getStatus() != 1) {//设备未在线
                response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                response.setMessage(getString(R.string.oasis_device_status_offline));
            } else if (deviceBean.getStatus() == 1) {//在线就显示获取失败
                response.setCode(R.mipmap.min_mode_no_device_img);
                response.setMessage(getString(R.string.oasis_get_failure));
            } else {
                response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                response.setMessage(getString(R.string.cloud_net_device_list_status_offline));
            }
            updateResponseItem(response);
        }
        finishLoading();
    }

    /**
     * Stored as supportVersion, which gates the VLAN, interface and DNS pages for non-gateway
     * types.
     */
    @Override
    public void checkOtherIsSupportSuccess(IntStrBean bean) {
        supportVersion = bean;
        finishLoading();
    }

    @Override
    public void checkOtherIsSupportFailure(int i, String s) {
        finishLoading();
    }

    /**
     * Fills the backup date row where it exists; with no backup record, the default_count_2 text
     * is shown.
     */
    @Override
    public void getDeviceLastBackupSuccess(ConfigBackupInfo configBackupInfo) {
        //更新最近备份时间
        for (Object o : infoList) {
            IntStrBean bean = (IntStrBean) o;
            if (bean.getIntValue() == R.string.oasis_app_backup_date) {
                bean.setStrValue(configBackupInfo == null ? getString(R.string.default_count_2) : configBackupInfo.getCreateTimeStr());
                adapter.notifyItemChanged(0);
                break;
            }
        }
        finishLoading();
    }

    /**
     * Fills "online/total" and the client count. For example, 3 online out of 5 gives "3/5", while
     * a null bean or a negative number gives the default_count_2 text.
     */
    @Override
    public void getApClientCountOfDeviceSuccess(ApCountOfDeviceBean apCountOfDeviceBean) {
        for (Object o : infoList) {
            IntStrBean bean = (IntStrBean) o;
            if (bean.getIntValue() == R.string.oasis_ap_online_total_colon) {
                bean.setStrValue(apCountOfDeviceBean != null && apCountOfDeviceBean.getOnline() >= 0 && apCountOfDeviceBean.getTotal() >= 0 ? apCountOfDeviceBean.getOnline() + "/" + apCountOfDeviceBean.getTotal() : getString(R.string.default_count_2));
            } else if (bean.getIntValue() == R.string.oasis_client_count_colon) {
                bean.setStrValue(apCountOfDeviceBean != null && apCountOfDeviceBean.getClientCount() >= 0 ? apCountOfDeviceBean.getClientCount() + "" : getString(R.string.default_count_2));
            }
        }
        adapter.notifyItemChanged(0);
        finishLoading();
    }

    @Override
    public void deviceBackupConfigSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_backup_success);
    }

    @Override
    public void deviceBackupConfigFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    /**
     * Registering here, before initView runs, lets the sticky parameter message arrive first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Removing the sticky message keeps a later instance from binding to this device again.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().removeStickyEvent(MinModeDeviceMonitorMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Fills the manage IP row, with the default_count_2 text when nothing came back, and redraws
     * the summary.
     */
    @Override
    public void getDeviceManageIpSuccess(DeviceBaseInfoBean baseInfoBean) {
        //要改manage IP的值
        for (Object o : infoList) {
            IntStrBean bean = (IntStrBean) o;
            if (bean.getIntValue() == R.string.manage_ip_colon) {
                bean.setStrValue(baseInfoBean == null ? getString(R.string.default_count_2) : baseInfoBean.getIP());
                adapter.notifyItemChanged(0);
                break;
            }
        }
        finishLoading();
    }

    /**
     * Always stores the version. On the first tab with intValue 0, the loading slot passes to the
     * port list request; otherwise a status row is shown (first tab only) and the slot is used
     * here.
     */
    @Override
    public void getSupportVersionSuccess(IntStrBean version) {
        supportVersion = version;
        //参考getSwitchPortListSuccess
        if (version.getIntValue() == 0 && selectedTabId == R.id.text_view_1) {
            mPresenter.getSwitchPortList(deviceBean.getDevSn(), shopInfo.getShopId(), refreshing ? 1 : 0);
        } else {
            if (selectedTabId == R.id.text_view_1) {
                //响应界面
                CommonResponse response = new CommonResponse();
                if (deviceBean.getStatus() == 1) {
                    response.setCode(R.mipmap.min_mode_dev_not_support_img);
                    response.setMessage(version.getStrValue());
                } else {
                    response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                    response.setMessage(getString(R.string.cloud_net_device_list_status_offline));
                }
                updateResponseItem(response);
            }
            finishLoading();
        }
    }

    /**
     * If an earlier support value of 0 is known on the first tab, the ports are still reloaded and
     * their callback uses the slot. Otherwise a failure or offline status row is shown and the
     * slot is used here.
     */
    @Override
    public void getSupportVersionFailure(int i, String s) {
        //参考getSwitchPortListFailure
        if (supportVersion != null && supportVersion.getIntValue() == 0 && selectedTabId == R.id.text_view_1) {
            //刷新当前设备显示的端口，回到刷新前状态，保持原有数据
            mPresenter.getSwitchPortList(deviceBean.getDevSn(), shopInfo.getShopId(), refreshing ? 0 : 1);
        } else {
            //响应界面
            if (selectedTabId == R.id.text_view_1) {
                CommonResponse response = new CommonResponse();
                if (deviceBean.getStatus() == 1) {//在线就显示获取失败
                    response.setCode(R.mipmap.min_mode_no_device_img);
                    response.setMessage(getString(R.string.oasis_get_failure));
                } else {
                    response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                    response.setMessage(getString(R.string.cloud_net_device_list_status_offline));
                }
                updateResponseItem(response);
            }
            finishLoading();
        }
    }

    /**
     * Message "success" opens the device's cloud agent login page: base URL, port 27443, device SN
     * and the current session id. Code 5 shows a version toast, and other answers only hide the
     * loading view.
     */
    @Override
    public void checkavailableSuccess(BaseResponse baseResponse) {
        hideLoadingView();
        //参考闪灯
        if ("success".equals(baseResponse.getMessage())) {
            OasisWebMessage message = new OasisWebMessage();
            message.setUrl(CommonConstants.getBaseUrl() + ":27443/cloudagent/login?devSN=" + deviceBean.getDevSn() + "&sessionid=" + LoginState.getInstance().getSessionId());
            EventBus.getDefault().postSticky(message);
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
            startActivity(intent);
        } else if (baseResponse.getCode() == 5) {
            //版本判断
            ToastUtil.showToastBottom(getString(R.string.device_version_is_not_supported));
        }
    }

    @Override
    public void checkavailableFailure(int i, String s) {
        hideLoadingView();
        ToastUtil.showToastBottom(getString(R.string.device_version_is_not_supported));
    }

    /**
     * 添加操作的条目数
     */
    public final void addOperationItems() {
        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_restart_device), R.mipmap.operation_restart, true));
        if (supportVersion == null || supportVersion.getIntValue() != 1) {
            itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_config_backup), R.mipmap.operation_config_backup, false));
            itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_config_restore), R.mipmap.operation_config_restore, false));
            itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_version_update), R.mipmap.operation_version_upgrade, false));
            itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_file_manager), R.mipmap.operation_file_manage, false));
        }
        itemList.add(new TitleImageBean(getString(R.string.oasis_delete_device), R.mipmap.oasis_delete_device_img, false));
    }

    /**
     * 添加开关状态条目
     */
    public final void addBoolItems() {
        // Wireless configuration appears for AC, router and gateway; VLAN and interface rows for
        // every type here; DNS for AC only; region code for AC and router in En or OEM builds.
        if (customType == DeviceCustomType.AC || customType == DeviceCustomType.ROUTER || customType == DeviceCustomType.CLOUD_GATEWAY) {
            itemList.add(new BoolIntBean(true, R.string.shop_manager_operation_wireless_config));
        }
        itemList.add(new BoolIntBean(R.string.vlan_manage_title));
        itemList.add(new BoolIntBean(R.string.oasis_interface_config));
        if (customType == DeviceCustomType.AC) {
            itemList.add(new BoolIntBean(R.string.oasis_dns_config));
        }
        if (CommonConstants.isEnOrOEM()) {
            if (customType == DeviceCustomType.AC || customType == DeviceCustomType.ROUTER) {
                itemList.add(new BoolIntBean(R.string.oasis_region_code_cfg));
            }
        }
    }

    /**
     * item数量改变刷新界面
     *
     * @param itemCount
     * @param newItemCount
     */
    public final void notifyRangeChanged(int itemCount, int newItemCount) {
        // Example: growing from 5 to 8 rows marks rows 0–4 as changed and inserts 3 at position 5.
        // Shrinking from 8 to 5 marks rows 0–4 as changed and removes 3 starting at position 5.
        if (itemCount == newItemCount) {
            adapter.notifyItemRangeChanged(0, newItemCount);
        } else if (itemCount < newItemCount) {
            //前面刷新，后面插入
            adapter.notifyItemRangeChanged(0, itemCount);
            adapter.notifyItemRangeInserted(itemCount, newItemCount - itemCount);
        } else {
            //前面刷新，后面删除
            adapter.notifyItemRangeChanged(0, newItemCount);
            adapter.notifyItemRangeRemoved(newItemCount, itemCount - newItemCount);
        }
    }

    /**
     * Capability observer of the router web entry; it keeps the fragment so that
     * DeviceMonitorWebAction can reach the shop, the device and the host activity.
     */
    public abstract static class DeviceMonitorCallback extends HttpObserverImpl {
        public final MinModeDeviceMonitorFragment fragment;

        public DeviceMonitorCallback(MinModeDeviceMonitorFragment fragment) {
            this.fragment = fragment;
        }
    }

    // Accessors used by the listeners and web actions split out of this class.
    public static boolean isStoppedForSwitch(MinModeDeviceMonitorFragment fragment) {
        return fragment.isFragmentStop;
    }

    public static ShopInfoBean getShopInfo(MinModeDeviceMonitorFragment fragment) {
        return fragment.shopInfo;
    }

    public static DeviceBean getDeviceBean(MinModeDeviceMonitorFragment fragment) {
        return fragment.deviceBean;
    }

    public static IBasePresenter getBasePresenter(MinModeDeviceMonitorFragment fragment) {
        return fragment.mPresenter;
    }

    public static OtherStacksActivity getStackActivity(MinModeDeviceMonitorFragment fragment) {
        return fragment.mActivity;
    }

    public static OtherStacksActivity getStackActivityForTopo(MinModeDeviceMonitorFragment fragment) {
        return fragment.mActivity;
    }

    public static OtherStacksActivity getStackActivityForPort(MinModeDeviceMonitorFragment fragment) {
        return fragment.mActivity;
    }

    public static OtherStacksActivity getStackActivityForWeb(MinModeDeviceMonitorFragment fragment) {
        return fragment.mActivity;
    }

    public static OtherStacksActivity getStackActivityForRegion(MinModeDeviceMonitorFragment fragment) {
        return fragment.mActivity;
    }
}
