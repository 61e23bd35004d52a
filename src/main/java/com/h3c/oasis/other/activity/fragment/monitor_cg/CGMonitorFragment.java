/*
 * Builds the monitor page for one device in a shop as a single RecyclerView backed by itemList.
 * The list holds the device info row, run status, the port panel, and then rows that depend on the
 * selected tab: configuration entries, speed/CPU/memory trends, or maintenance actions. Parameters
 * arrive as a sticky MinModeDeviceMonitorMessage, which EventBus delivers when onCreate registers,
 * so they are set before initView reads them. Every first load, tab switch and pull-to-refresh
 * starts with getDeviceBySnOfShop. Its success callback fans out the per-tab presenter requests,
 * and pendingRequests counts how many callbacks must come back through onRequestFinished before
 * the loading view or refresh indicator is dismissed. Rows are swapped in place by replaceItem so
 * that the fields holding the current beans stay the same objects that sit in itemList.
 */
package com.h3c.oasis.other.activity.fragment.monitor_cg;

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
import com.h3c.oasis.base.domain.TitleImageBean;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.VersionUpgradeFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModePortManageFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorGateway;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.OasisWebMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceDeleteMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceEditMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.domain.min_mode.AcPanelPort;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.manager.LocalWebManager;
import com.h3c.oasis.other.presenter.monitor_cg.ICGMonitorFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.cgmonitor.CGMonitorFragmentPresenter;
import fenbevel.format.TextConcatHelper;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.webcallback.LocalWebH5Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view: each presenter Success/Failure callback updates fields and
 * itemList rows and then notifies the adapter. The same object also handles its own tab and title
 * clicks, refresh gestures, and the adapter's row and sub-view clicks.
 */
public class CGMonitorFragment extends BaseStacksFragment<ICGMonitorFragmentPresenter, OtherStacksActivity> implements
        ICGMonitorFragmentView, View.OnClickListener, OnRefreshListener, OnOtherClickListener<Object>, OnItemClickListener<Object> {

    /**
     * deviceBean : 设备信息
     * shopInfo : 店铺信息
     * <p>
     * customType : 自定义分类
     */
    public DeviceBean deviceBean;
    public ShopInfoBean shopInfo;

    public DeviceCustomType customType;

    /**
     * Backing list shared with the adapter. Index 0 is always the device row, followed by runInfo
     * and the port panel rows, then the rows of the selected tab. Every structural change must be
     * followed by a matching adapter notify call.
     */
    public ArrayList itemList;

    /**
     * Label/value rows attached to the device bean for display. Labels are string resource ids.
     * Values are written in place by getDevLastInfoSuccess, getDeviceManageIpSuccess and
     * getClientCountSuccess, and each write is followed by a refresh of row 0.
     */
    public ArrayList infoItems;
    public DeviceRunInfoBean runInfo;
    /**
     * Port panel beans currently inserted in itemList. setAcPanelItems removes exactly these
     * before inserting the new ones, so this list must always mirror what was last inserted.
     */
    public ArrayList acPanelItems;

    public AdapterMinModeDeviceMonitorGateway adapter;

    //-------------------------------------------点击事件相关--------------------------------------

    public TextView tabView1;
    public TextView tabView2;
    public TextView tabView3;
    /**
     * Underline under the active tab. It is moved by translationX in multiples of tabWidth rather
     * than by layout changes.
     */
    public View selectedStatusView;
    /**
     * 当前标签页
     */
    public int selectedTab;
    /**
     * One third of the screen width in pixels, rounded. For example, 1080 px gives 360, so the
     * second and third tabs shift the underline by 360 and 720.
     */
    public int tabWidth;

    //---------------------------------设备运维相关--------------------------------------------------

    public PopupWindow restartPopup;

    /**
     * Title-bar menu offering edit and delete. It is created on first tap by initOperatePopup and
     * reused afterwards.
     */
    public OasisPopupWindow operatePopup;

    //----------------------------------接口监听相关-------------------------------------------------

    public WheelView interfaceWheel;
    /**
     * Interfaces returned by the presenter, with a synthetic "all" entry of type -1 inserted at
     * index 0. While this is empty, tapping the interface selector fetches the list first.
     */
    public List<DeviceInterfaceBean.DeviceInterface> interfaceList;
    public PopupWindow interfacePopup;
    /**
     * Interface whose speed trend is shown. A null value or a negative interface type means the
     * overall trend is used: the combined trend request or getSpeedTrend.
     */
    public DeviceInterfaceBean.DeviceInterface selectedInterface;

    //-----------------------趋势图相关----------------------------------------------------------
    public TrendSpeedBean speedTrend;
    public TrendCountBean cpuTrend;
    public TrendCountBean memTrend;
    public TrendTimePopup trendTimePopup;
    /**
     * String resource id of the chosen range, either today or seven days. It is used both as the
     * adapter's display label and as the range argument of every trend request.
     */
    public int trendTimeType;

    /**
     * True while a pull-to-refresh is running. It blocks tab switches, suppresses the loading
     * view, and makes completion call finishRefresh instead of hideLoadingView.
     */
    public boolean refreshing;
    public SmartRefreshLayout refreshLayout;
    /**
     * Number of presenter callbacks still expected for the current load. onRequestFinished
     * decrements it and ends the loading state on the last one.
     */
    public int pendingRequests;
    /**
     * Set when the time range changes, so that only the first failed combined trend request shows
     * its error toast.
     */
    public boolean trendErrorPending;
    /**
     * Set when a new interface is chosen, so that only the first failed speed trend request shows
     * its error toast.
     */
    public boolean speedToastPending;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_device_monitor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before initView runs, lets EventBus hand the sticky parameter message
        // to onParamsEvent first. That is where deviceBean, shopInfo and customType come from.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo and customType are only set by onParamsEvent. Without them the page cannot
        // build its title or requests, so it closes itself.
        if (shopInfo == null || customType == null) {
            //参数错误，设备详情页需要设备信息和店铺信息
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(customType.getCustomTypeStr());
        initImageOperateView(R.mipmap.ap_position_operate_img, this);
        initLoadingView();

        // Only pull-down refresh is enabled. onRefresh restarts the same load chain as the first
        // load.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        //禁止加载更多
        refreshLayout.setEnableLoadMore(false);
        //允许刷新
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // The adapter created below is built on this same list. Any add, remove or clear on
        // itemList must be reported to the adapter, or the RecyclerView and list will disagree.
        itemList = RecyclerViewUtil.setupRecyclerView(recyclerView, null, layoutManager);

        infoItems = new ArrayList();
        //添加SN标签和值
        infoItems.add(new IntStrBean(R.string.oasis_sn_colon));
        //添加MAC标签和值
        infoItems.add(new IntStrBean(R.string.oasis_mac_colon));
        infoItems.add(new IntStrBean(R.string.manage_ip_colon));
        //添加运行时间标签和值
        infoItems.add(new IntStrBean(R.string.oasis_run_time_colon));
        //设备版本
        infoItems.add(new IntStrBean(R.string.oasis_dev_version_colon));
        //客户端数量
        infoItems.add(new IntStrBean(R.string.oasis_client_count_colon));
        // The device bean displays infoItems. Later callbacks change the values inside infoItems
        // and then only refresh row 0.
        deviceBean.setMinModeInfoList(infoItems);
        itemList.add(deviceBean);

        //OEM版本只展示基本信息
        if (!CommonConstants.isOEMApp()) {
            //运行状况
            runInfo = new DeviceRunInfoBean();
            // runInfo starts empty but is placed in the list right away. This lets replaceItem and
            // setAcPanelItems locate its position when real data arrives.
            itemList.add(runInfo);

            //端口设置
            acPanelItems = new ArrayList();
            // A single empty AcPanelBean reserves the panel slot until getCGPortPanel answers.
            // setAcPanelItems then replaces it.
            acPanelItems.add(new AcPanelBean());
            itemList.addAll(acPanelItems);

            //VLAN管理
            itemList.add(new BoolIntBean(true, R.string.vlan_manage_title));
            //接口配置
            itemList.add(new BoolIntBean(R.string.oasis_interface_config));
            //DNS配置
            itemList.add(new BoolIntBean(R.string.oasis_dns_config));

        }


        adapter = new AdapterMinModeDeviceMonitorGateway(mActivity, itemList);
        //当前展示的是今天的趋势数据
        trendTimeType = R.string.oasis_app_today;
        // The adapter shows the selected range next to the trend rows. It must be updated whenever
        // trendTimeType changes.
        adapter.setTimeType(trendTimeType);
        recyclerView.setAdapter(adapter);
        adapter.setOtherClickListener(this);
        adapter.setOnItemClickListener(this);

        //OEM版本隐藏操作栏
        if (CommonConstants.isOEMApp()) {
            // OEM builds hide the bottom tab bar, so only the default first tab can ever be active
            // there.
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }

        tabView1 = (TextView) findViewById(R.id.text_view_1);
        tabView2 = (TextView) findViewById(R.id.text_view_2);
        tabView3 = (TextView) findViewById(R.id.text_view_3);

        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
        tabView3.setOnClickListener(this);

        // selectedTab stores the tab's view id and is compared directly against R.id values in the
        // click and callback code.
        selectedTab = R.id.text_view_1;

        int width = DisplayUtil.getScreenWidthPixel(mActivity);
        // The float division before rounding avoids truncation. For example, 1081 px gives 360.33,
        // which rounds to 360.
        tabWidth = Math.round(width / 3f);
        selectedStatusView = findViewById(R.id.selected_status_view);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) selectedStatusView.getLayoutParams();
        lp.width = tabWidth;
        selectedStatusView.setLayoutParams(lp);

        // During a pull-to-refresh the refresh indicator shows progress, so the full loading view
        // is only shown on other loads.
        if (!refreshing) {
            showLoadingView();
        }

        long shopId = shopInfo.getShopId();
        String devSn = deviceBean.getDevSn();
        // The result arrives in getDevLastInfoSuccess or getDevLastInfoFailure, which decide which
        // further requests to make from selectedTab.
        mPresenter.getDeviceBySnOfShop(shopId, devSn);
    }

    @Override
    public ICGMonitorFragmentPresenter initPresenter() {
        return new CGMonitorFragmentPresenter(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeDeviceMonitorMessage message) {
        // Once a device is set, messages for a different serial are ignored and left posted, so a
        // page for that device can still receive them.
        if (deviceBean != null && !deviceBean.getDevSn().equals(message.getSn())) {
            return;
        }
        // Removing the sticky message stops it from being delivered again to this or any later
        // subscriber of the same type.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
        deviceBean = message.getDeviceBean();
        customType = deviceBean.getDeviceCustomType();
    }

    @Override
    public void getDevLastInfoSuccess(DeviceBean bean) {
        // A null device ends the load here. The loading view is hidden and, if refreshing, the
        // refresh indicator is finished before the failure toast.
        if (bean == null) {
            hideLoadingView();
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh();
            }
            ToastUtil.showToastBottom(R.string.device_monitor_toast_get_device_info_failure);
            return;
        }

        customType = deviceBean.getDeviceCustomType();

        // The fresh bean takes over the shared infoItems, whose serial, MAC, run time and version
        // values are overwritten in place. Manage IP and client count are filled later by their
        // own callbacks.
        bean.setMinModeInfoList(infoItems);
        for (IntStrBean item : (ArrayList<IntStrBean>) infoItems) {
            if (item.getIntValue() == R.string.oasis_sn_colon) {
                item.setStrValue(bean.getDevSn());
            } else if (item.getIntValue() == R.string.oasis_mac_colon) {
                item.setStrValue(bean.getMacAddr());
            } else if (item.getIntValue() == R.string.oasis_run_time_colon) {
                item.setStrValue(bean.getPowerOnDurationStr());
            } else if (item.getIntValue() == R.string.oasis_dev_version_colon) {
                item.setStrValue(bean.getSoftVer());
            }
        }

        //修改其中展示的数据
        replaceItem(deviceBean, bean);
        deviceBean = bean;

        if (selectedTab == R.id.text_view_1) {
            long shopId = shopInfo.getShopId();
            String devSn = deviceBean.getDevSn();
            // OEM builds only request the manage IP, so one callback ends the load; otherwise four
            // are counted. getDeviceSoftType is outside the count because its success handler
            // never calls onRequestFinished.
            pendingRequests = 1;

            if (!CommonConstants.isOEMApp()) {
                pendingRequests = 4;
                mPresenter.getDeviceSoftType(devSn);
                mPresenter.getClientCount(devSn);
                mPresenter.getDeviceRunInfo(devSn);
                mPresenter.getCGPortPanel(devSn);
            }
            mPresenter.getDeviceManageIp(shopId, devSn);
        } else if (selectedTab == R.id.text_view_2) {
            long shopId = shopInfo.getShopId();
            String devSn = deviceBean.getDevSn();

            mPresenter.getDeviceSoftType(devSn);

            // Without a chosen interface, one combined request covers speed, CPU and memory. That
            // makes 1 trend plus manage IP, client count, run info and port panel, for 5. With a
            // chosen interface, the separate CPU, memory and interface speed requests make 7.
            if (selectedInterface == null || selectedInterface.getInterfaceType() < 0) {
                pendingRequests = 5;
                mPresenter.getTrendData(devSn, trendTimeType);
            } else {
                pendingRequests = 7;
                mPresenter.getCpuTrend(devSn, trendTimeType);
                mPresenter.getMemoryTrend(devSn, trendTimeType);
                mPresenter.getIfSpeedTrend(devSn, selectedInterface.getInterfaceName(), trendTimeType);
            }

            mPresenter.getDeviceManageIp(shopId, devSn);
            mPresenter.getClientCount(devSn);
            mPresenter.getDeviceRunInfo(devSn);
            mPresenter.getCGPortPanel(devSn);
        } else {
            // The maintenance tab needs only the four common requests: manage IP, client count,
            // run info and port panel.
            pendingRequests = 4;
            long shopId = shopInfo.getShopId();
            String devSn = deviceBean.getDevSn();
            mPresenter.getDeviceSoftType(devSn);
            mPresenter.getDeviceManageIp(shopId, devSn);
            mPresenter.getClientCount(devSn);
            mPresenter.getDeviceRunInfo(devSn);
            mPresenter.getCGPortPanel(devSn);
        }
    }

    @Override
    public void getDevLastInfoFailure(int errorCode, String errorMsg) {
        // On a refresh the indicator is finished with a failure result; otherwise the loading view
        // is hidden. Either way the server message is shown.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void onClick(View view) {
        // Clicks that ViewUtil.isClickIllegal rejects are dropped before any dispatch.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.back) {
            // onBackPressedEvent returning true means the event was consumed; only otherwise is
            // this fragment closed.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (viewId == R.id.operate_image_view) {
            if (operatePopup == null) {
                initOperatePopup();
            }
            // The negative offset lifts the menu by the x20 dimension relative to the anchor's
            // default drop-down position.
            int yOff = -getResources().getDimensionPixelSize(R.dimen.x20);
            operatePopup.showPopupWindow(view, 0, yOff);
        } else if (viewId == R.id.text_view_1 || viewId == R.id.text_view_2
                || viewId == R.id.text_view_3) {
            // Repeated taps on the active tab, and any tab tap during pull-to-refresh, are ignored
            // so that two load chains do not overlap.
            if (selectedTab == viewId || refreshing) {
                return;
            }
            selectedTab = viewId;

            // The old size is captured before clearing so the adapter can be told which rows
            // changed, were inserted or were removed.
            int oldSize = itemList.size();

            itemList.clear();
            itemList.add(deviceBean);
            itemList.add(runInfo);

            //OEM版本只展示基本信息
            if (!CommonConstants.isOEMApp()) {
                // A new single placeholder replaces any panel rows from the previous load.
                // getCGPortPanel refills it through setAcPanelItems.
                acPanelItems = new ArrayList();
                acPanelItems.add(new AcPanelBean());
                itemList.addAll(acPanelItems);
            }

            if (selectedTab == R.id.text_view_1) {
                selectedStatusView.setTranslationX(0);
                tabView1.setTypeface(Typeface.DEFAULT_BOLD);
                tabView2.setTypeface(Typeface.DEFAULT);
                tabView3.setTypeface(Typeface.DEFAULT);

                //VLAN管理
                itemList.add(new BoolIntBean(true, R.string.vlan_manage_title));
                //接口配置
                itemList.add(new BoolIntBean(R.string.oasis_interface_config));
                //DNS配置
                itemList.add(new BoolIntBean(R.string.oasis_dns_config));
            } else if (selectedTab == R.id.text_view_2) {
                selectedStatusView.setTranslationX(tabWidth);
                //趋势页面
                tabView1.setTypeface(Typeface.DEFAULT);
                tabView2.setTypeface(Typeface.DEFAULT_BOLD);
                tabView3.setTypeface(Typeface.DEFAULT);

                // Trend rows start as new empty beans. The trend callbacks find these exact
                // objects with replaceItem and swap in the results.
                speedTrend = new TrendSpeedBean();
                itemList.add(speedTrend);
                cpuTrend = new TrendCountBean();
                cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
                itemList.add(cpuTrend);
                memTrend = new TrendCountBean();
                memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
                itemList.add(memTrend);
            } else if (selectedTab == R.id.text_view_3) {
                selectedStatusView.setTranslationX(tabWidth * 2);
                //设备运维
                tabView1.setTypeface(Typeface.DEFAULT);
                tabView2.setTypeface(Typeface.DEFAULT);
                tabView3.setTypeface(Typeface.DEFAULT_BOLD);

                // Maintenance actions are TitleImageBean rows. onItemClickListener tells them
                // apart by image resource id, so each image must stay unique.
                itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_restart_device),
                        R.mipmap.operation_restart, true));
                itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_version_update),
                        R.mipmap.operation_version_upgrade, false));
                itemList.add(new TitleImageBean(getString(R.string.oasis_interface_config),
                        R.mipmap.interface_manage, true));
                itemList.add(new TitleImageBean(getString(R.string.oasis_delete_device),
                        R.mipmap.oasis_delete_device_img, false));

            }

            // Example: 6 rows on the configuration tab (device, run info, one panel, three
            // entries) becoming 7 on maintenance gives rows 0–5 changed plus one inserted at 6.
            // Going back from 7 to 6 gives rows 0–5 changed plus one removed at 6.
            int newSize = itemList.size();

            //刷新listView
            if (oldSize == newSize) {
                adapter.notifyItemRangeChanged(0, newSize);
            } else if (oldSize < newSize) {
                adapter.notifyItemRangeChanged(0, oldSize);
                adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
            } else {
                adapter.notifyItemRangeChanged(0, newSize);
                adapter.notifyItemRangeRemoved(newSize, oldSize - newSize);
            }

            if (!refreshing) {
                showLoadingView();
            }

            long shopId = shopInfo.getShopId();
            String devSn = deviceBean.getDevSn();
            // The new tab's data requests are issued from getDevLastInfoSuccess, which reads the
            // selectedTab set above.
            mPresenter.getDeviceBySnOfShop(shopId, devSn);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting refreshing first routes the end of this load to finishRefresh instead of
        // hideLoadingView.
        refreshing = true;

        long shopId = shopInfo.getShopId();
        String devSn = deviceBean.getDevSn();
        mPresenter.getDeviceBySnOfShop(shopId, devSn);
    }

    @Override
    public void onOtherClickListener(int viewId, int clickPosition, Object data) {
        if (viewId == R.id.trend_time_type_view) {
            View anchor = (View) data;
            if (trendTimePopup == null) {
                initTrendTimePopup();
            }
            // Anchored at the view passed as data by the adapter, shifted right by the x60
            // dimension.
            int xOff = getResources().getDimensionPixelSize(R.dimen.x60);
            trendTimePopup.showPopupWindow(anchor, xOff, 0);
        } else if (viewId == R.id.interface_name_view) {
            if (interfacePopup == null) {
                initInterfacePopup();
            }
            // On the first tap the interface list is fetched with a loading view.
            // getDeviceIfListSuccess then fills the wheel and opens the popup.
            if (ArrayUtil.isEmpty(interfaceList)) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.getDeviceIfList(deviceBean.getDevSn());
            } else {
                // indexOf returns -1 when the current selection is not in the list, and Math.max
                // turns that into 0, the synthetic "all" entry.
                interfaceWheel.setItems(interfaceList, Math.max(0, interfaceList.indexOf(selectedInterface)));
                interfacePopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
            }
        } else if (viewId == R.id.device_name_edit_view) {
            //设备名编辑
            showEditDeviceNameDialog(deviceBean);
        } else if (viewId == R.id.ac_panel_layout) {
            if (data instanceof AcPanelPort) {
                // Port cells in the panel are only logged by name; no action is taken.
                LogUtil.e("" + ((AcPanelPort) data).getInterfaceName());
            }
        }
    }

    @Override
    public void onItemClickListener(int position, Object data) {
        // deviceBean is only null before the parameter message arrives, so clicks then are
        // ignored.
        if (deviceBean == null) {
            return;
        }
        // Delete is checked before the online test so that an offline device can still be removed.
        if (data instanceof TitleImageBean
                && ((TitleImageBean) data).getImage() == R.mipmap.oasis_delete_device_img) {
            //删除设备
            confirmDeleteDevice(deviceBean);
            return;
        }

        // Only status 1 counts as online. Every other action below requires it.
        if (deviceBean.getStatus() != 1) {
            //设备不在线
            ToastUtil.showToastBottom(R.string.oasis_device_status_offline);
            return;
        }

        if (data instanceof TitleImageBean) {
            TitleImageBean bean = (TitleImageBean) data;
            if (bean.getImage() == R.mipmap.operation_restart) {
                if (restartPopup == null) {
                    initRestartPopup();
                }
                restartPopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
            } else if (bean.getImage() == R.mipmap.operation_version_upgrade) {
                // The device goes as a sticky message before navigating, so the next fragment can
                // read it when it registers.
                EventBus.getDefault().postSticky(new DeviceOperateMessage(deviceBean));
                mActivity.nextFragment(VersionUpgradeFragment.class.getName(), null);
            } else if (bean.getImage() == R.mipmap.interface_manage) {
                //端口管理
                if (shopInfo.getTrailProjectType().equals("1")) {
                    //体验项目，不支持
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else {
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, deviceBean));
                    mActivity.nextFragment(MinModePortManageFragment.class);
                }
            }
        } else if (data instanceof BoolIntBean) {
            BoolIntBean numData = (BoolIntBean) data;

            if (numData.getValue() == R.string.vlan_manage_title) {
                //VLAN管理
                if (shopInfo.getTrailProjectType().equals("1")) {
                    //体验项目，不支持
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else {
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, deviceBean));
                    mActivity.nextFragment(CGVlanManageFragment.class);
                }
            } else if (numData.getValue() == R.string.oasis_interface_config) {
                //接口设置
                if (shopInfo.getTrailProjectType().equals("1")) {
                    //体验项目，不支持
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else {
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, deviceBean));
                    mActivity.nextFragment(MinModePortManageFragment.class);
                }
            } else if (numData.getValue() == R.string.oasis_dns_config) {
                //DNS配置
                LocalWebManager.getInstance().check(new LocalWebH5Callback(this) {
                    @Override
                    public void onLocalH5Ready() {
                        // The route runs only after LocalWebManager reports the local pages ready.
                        // It is built as a hash path of shop id, URL-encoded shop name, serial,
                        // URL-encoded alias and custom type, separated by slashes.
                        String midUrl = StringBuilderUtil.startBuilder("#/cfg/DNSConfig/")
                                .append(shopInfo.getShopId()).append("/")
                                .append(CommonConstants.urlEncode(shopInfo.getShopName()))
                                .append("/")
                                .append(deviceBean.getDevSn()).append("/")
                                .append(CommonConstants.urlEncode(deviceBean.getDevAlias()))
                                .append("/")
                                .append(deviceBean.getCustomType()).toString();
                        OasisWebMessage msg = new OasisWebMessage();
                        msg.setUrl(CommonConstants.getLocalWebHtmlPath(midUrl, "is_local=false"));
                        // The URL is posted as a sticky message before the new activity starts, so
                        // the web fragment it hosts can pick it up after creation.
                        EventBus.getDefault().postSticky(msg);
                        Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                        intent.putExtra(getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
                        startActivity(intent);
                    }
                });
            } else if (numData.getValue() == R.string.oasis_radio_config) {
                //射频配置
                LocalWebManager.getInstance().check(new LocalWebH5Callback(this) {
                    @Override
                    public void onLocalH5Ready() {
                        // Same path layout as DNS configuration, under the radio configuration
                        // route.
                        String midUrl = StringBuilderUtil.startBuilder("#/cfg/apRadioConfig/")
                                .append(shopInfo.getShopId()).append("/")
                                .append(CommonConstants.urlEncode(shopInfo.getShopName()))
                                .append("/")
                                .append(deviceBean.getDevSn()).append("/")
                                .append(CommonConstants.urlEncode(deviceBean.getDevAlias()))
                                .append("/")
                                .append(deviceBean.getCustomType()).toString();
                        OasisWebMessage msg = new OasisWebMessage();
                        msg.setUrl(CommonConstants.getLocalWebHtmlPath(midUrl, "is_local=false"));
                        EventBus.getDefault().postSticky(msg);
                        Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                        intent.putExtra(getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * The soft type result is not used here and is not counted in pendingRequests.
     */
    @Override
    public void getDeviceSoftTypeSuccess(IntStrBean result) {
    }

    @Override
    public void getDeviceSoftTypeFailure(int errorCode, String errorMsg) {
        // Only for CLOUD_AP does this failure count toward pendingRequests; for CLOUD_GATEWAY it
        // is only logged.
        if (customType == DeviceCustomType.CLOUD_AP) {
            onRequestFinished();
        } else if (customType == DeviceCustomType.CLOUD_GATEWAY) {
            LogUtil.e(errorMsg);
        }
    }

    @Override
    public void getDeviceRunInfoSuccess(DeviceRunInfoBean runInfoBean) {
        // The new bean takes the old one's row, and runInfo then points to it so later panel
        // inserts still find their anchor.
        replaceItem(runInfo, runInfoBean);
        runInfo = runInfoBean;
        onRequestFinished();
    }

    @Override
    public void getDeviceRunInfoFailure(int errorCode, String errorMsg) {
        // A failure shows an empty run info, so the row resets and the pending count advances
        // exactly as on success.
        getDeviceRunInfoSuccess(new DeviceRunInfoBean());
    }

    @Override
    public void getClientCountSuccess(int count) {
        for (IntStrBean item : (ArrayList<IntStrBean>) infoItems) {
            if (item.getIntValue() == R.string.oasis_client_count_colon) {
                // Negative counts show the default placeholder string; any other value is shown as
                // plain digits.
                item.setStrValue(count < 0 ? getString(R.string.default_count_2) : TextConcatHelper.concat(count, ""));
            }
        }
        adapter.notifyItemChanged(0);
        onRequestFinished();
    }

    @Override
    public void getDeviceManageIpSuccess(String ipAddress) {
        for (IntStrBean item : (ArrayList<IntStrBean>) infoItems) {
            if (item.getIntValue() == R.string.manage_ip_colon) {
                // An empty or null address shows the same placeholder used for unknown counts.
                item.setStrValue(TextUtils.isEmpty(ipAddress) ? getString(R.string.default_count_2) : ipAddress);
                adapter.notifyItemChanged(0);
                break;
            }
        }
        // Counted once per call, even when no manage IP row matches.
        onRequestFinished();
    }

    @Override
    public void modifyDeviceSuccess(ModifyDeviceRequest requestData) {
        //发布设备编辑成功修改事件
        DeviceEditMessage message = new DeviceEditMessage();
        message.setMsgFrom(getClass().getSimpleName());
        message.setShopId(requestData.getShopId());
        message.setDevId(requestData.getId());
        // The alias is uppercased both in the broadcast and in the local bean, so other screens
        // and this header show the same text.
        message.setDevName(requestData.getDevAlias().toUpperCase());
        // Posted as a normal event, not sticky, so only currently registered subscribers update
        // their copies.
        EventBus.getDefault().post(message);
        deviceBean.setDevAlias(requestData.getDevAlias().toUpperCase());
        adapter.notifyItemChanged(0);
        hideLoadingView();
    }

    @Override
    public void modifyDeviceFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    /**
     * 删除设备结果回调处理
     *
     * @param bean 设备信息
     */
    @Override
    public void deleteDeviceSuccess(DeviceBean bean) {
        hideLoadingView();
        DeviceDeleteMessage message = new DeviceDeleteMessage();
        message.setMsgFrom(getClass().getSimpleName());
        message.setShopId(bean.getShopId());
        message.setDevSN(bean.getDevSn());
        // Subscribers learn of the deletion by shop id and serial. Closing this page waits for the
        // user to dismiss the notice dialog.
        EventBus.getDefault().post(message);
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_remove_success, v ->
                mActivity.finishCurrFragment());
    }

    @Override
    public void deleteDeviceFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void restartDeviceSuccess() {
        // Restart and reset are not counted in pendingRequests, so they hide the loading view
        // directly.
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_restart_success);
    }

    @Override
    public void restartDeviceFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void resetConnectionSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.device_monitor_toast_reset_connection_success);
    }

    @Override
    public void resetConnectionFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void getCpuTrendSuccess(TrendCountBean trendCountBean) {
        // A null result becomes an empty bean, so the row is cleared. The title is set on
        // whichever bean ends up in the list.
        if (trendCountBean == null) {
            trendCountBean = new TrendCountBean();
        }
        trendCountBean.setTitleStr(R.string.device_monitor_cpu_monitor);
        replaceItem(cpuTrend, trendCountBean);
        cpuTrend = trendCountBean;
        onRequestFinished();
    }

    @Override
    public void getCpuTrendFailure(int errorCode, String errorMsg) {
        // Failures reuse the success path with null, so the row resets and the pending count
        // advances.
        getCpuTrendSuccess(null);
    }

    @Override
    public void getMemTrendSuccess(TrendCountBean trendCountBean) {
        if (trendCountBean == null) {
            trendCountBean = new TrendCountBean();
        }
        trendCountBean.setTitleStr(R.string.device_monitor_memory_monitor);
        replaceItem(memTrend, trendCountBean);
        memTrend = trendCountBean;
        onRequestFinished();
    }

    @Override
    public void getMemTrendFailure(int errorCode, String errorMsg) {
        getMemTrendSuccess(null);
    }

    @Override
    public void getCGPortPanelSuccess(Object result) {
        // A Boolean result becomes one bean with panel support -1, and a list replaces the panel
        // rows with its beans. Any other type leaves the panel unchanged but still counts as
        // finished.
        if (result instanceof Boolean) {
            AcPanelBean bean = new AcPanelBean();
            bean.setPanelSupport(-1);
            setAcPanelItems(bean);
        } else if (result instanceof List) {
            List<AcPanelBean> list = (List<AcPanelBean>) result;
            setAcPanelItems(list);
        }
        onRequestFinished();
    }

    @Override
    public void getCGPortPanelFailure(int errorCode, String errorMsg) {
        AcPanelBean bean = new AcPanelBean();
        // The error code is stored as the panel support value, so the panel row itself carries the
        // failure reason.
        bean.setPanelSupport(errorCode);
        setAcPanelItems(bean);
        onRequestFinished();
    }

    @Override
    public void getDeviceIfListSuccess(DeviceInterfaceBean bean) {
        hideLoadingView();
        // An empty or missing list only toasts. The message depends on whether the device is
        // online.
        if (bean == null || ArrayUtil.isEmpty(bean.getInterfaceList())) {
            if (deviceBean.getStatus() != 1) {
                //设备离线，不支持获取接口列表
                ToastUtil.showToastBottom(R.string.device_offline_unable_get_port_info);
            } else {
                ToastUtil.showToastBottom(R.string.unable_get_port_info);
            }
            return;
        }
        interfaceList = bean.getInterfaceList();
        // A synthetic first entry named "all" with type -1 stands for the overall speed trend. It
        // also becomes the current selection, so the wheel opens on index 0.
        selectedInterface = new DeviceInterfaceBean().new DeviceInterface();
        selectedInterface.setInterfaceName(getString(R.string.oasis_app_all));
        selectedInterface.setInterfaceType(-1);
        // The entry is inserted into the list held by interfaceList. Later taps reuse that list
        // without another request.
        interfaceList.add(0, selectedInterface);

        interfaceWheel.setItems(interfaceList, 0);
        interfacePopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getDeviceIfListFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void getSpeedTrendSuccess(TrendSpeedBean trendSpeedBean) {
        if (trendSpeedBean == null) {
            trendSpeedBean = new TrendSpeedBean();
        }
        replaceItem(speedTrend, trendSpeedBean);
        speedTrend = trendSpeedBean;
        onRequestFinished();
    }

    @Override
    public void getSpeedTrendFailure(int errorCode, String errorMsg) {
        // The speed row is reset first, then the error is shown only if this failure follows a
        // fresh interface choice.
        getSpeedTrendSuccess(null);
        if (speedToastPending) {
            speedToastPending = false;
            ToastUtil.showToastBottom(errorMsg);
        }
    }

    @Override
    public void getTrendDataSuccess(MinModeMonitorTrendBean trendBean) {
        TrendSpeedBean trendSpeedBean;
        TrendCountBean cpu;
        TrendCountBean mem;
        // Each part falls back to an empty bean on its own, so a partial result still replaces all
        // three rows.
        if (trendBean == null) {
            trendSpeedBean = new TrendSpeedBean();
            cpu = new TrendCountBean();
            mem = new TrendCountBean();
        } else {
            trendSpeedBean = trendBean.getSpeedBean() == null ? new TrendSpeedBean() : trendBean.getSpeedBean();
            cpu = trendBean.getCpuBean() == null ? new TrendCountBean() : trendBean.getCpuBean();
            mem = trendBean.getMemBean() == null ? new TrendCountBean() : trendBean.getMemBean();
        }
        replaceItem(speedTrend, trendSpeedBean);
        speedTrend = trendSpeedBean;
        cpu.setTitleStr(R.string.device_monitor_cpu_monitor);
        replaceItem(cpuTrend, cpu);
        cpuTrend = cpu;
        mem.setTitleStr(R.string.device_monitor_memory_monitor);
        replaceItem(memTrend, mem);
        memTrend = mem;

        onRequestFinished();
    }

    @Override
    public void getTrendDataFailure(int errorCode, String errorMsg) {
        // The toast is shown at most once per range change. The rows are then reset and the
        // pending count advanced via the success path.
        if (trendErrorPending) {
            trendErrorPending = false;
            ToastUtil.showToastBottom(errorMsg);
        }
        getTrendDataSuccess(null);
    }

    public final void initRestartPopup() {
        View contentView = View.inflate(mActivity, R.layout.popup_layout_restart_device, null);
        restartPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // One listener serves all four buttons and always dismisses the sheet first. Each action
        // needs a second confirmation in a notice dialog.
        View.OnClickListener listener = view -> {
            restartPopup.dismiss();
            if (view.getId() == R.id.save_config_and_restart) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_save_config_and_restart),
                        true, (v) -> {
                            showLoadingView(R.string.restart_device);
                            // The presenter's second argument is 1 on the save-configuration path
                            // and 0 on the plain restart path.
                            mPresenter.restartDevice(deviceBean.getDevSn(), 1);
                        });
            } else if (view.getId() == R.id.restart) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_restart_with_nothing),
                        true, (v) -> {
                            showLoadingView(R.string.restart_device);
                            mPresenter.restartDevice(deviceBean.getDevSn(), 0);
                        });
            } else if (view.getId() == R.id.reset_connection) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_reset_connection),
                        true, (v) -> {
                            showLoadingView(R.string.device_monitor_dialog_reset_connection);
                            mPresenter.resetConnection(deviceBean.getDevSn());
                        });
            } else if (view.getId() == R.id.cancel) {
                restartPopup.dismiss();
            }
        };

        contentView.findViewById(R.id.save_config_and_restart).setOnClickListener(listener);
        contentView.findViewById(R.id.restart).setOnClickListener(listener);
        contentView.findViewById(R.id.reset_connection).setOnClickListener(listener);
        contentView.findViewById(R.id.cancel).setOnClickListener(listener);

        PopupWindowUtil.setBackgroundColor(Color.WHITE, restartPopup);
        restartPopup.setAnimationStyle(R.style.popu_animation);
    }

    public final void initInterfacePopup() {
        View contentView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        interfacePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        contentView.findViewById(R.id.cancel).setOnClickListener(view -> interfacePopup.dismiss());
        // The confirm button hands the wheel's selection to onInterfaceConfirm.
        contentView.findViewById(R.id.sure).setOnClickListener(this::onInterfaceConfirm);

        interfaceWheel = (WheelView) contentView.findViewById(R.id.wheel_view);

        PopupWindowUtil.setBackgroundColor(Color.WHITE, interfacePopup);
        interfacePopup.setAnimationStyle(R.style.popu_animation);
    }

    public final void initOperatePopup() {
        ArrayList<BoolIntBean> titles = new ArrayList<>();
        titles.add(new BoolIntBean(R.string.oasis_app_edit));
        titles.add(new BoolIntBean(R.string.oasis_delete_device));

        operatePopup = new OasisPopupWindow(mActivity, true) {
            @Override
            public void onBind(Object data, TextView tvPopupView) {
                // Each menu entry's text is its string resource id, centred vertically with x30
                // horizontal padding.
                tvPopupView.setText(((BoolIntBean) data).getValue());
                tvPopupView.setGravity(Gravity.CENTER_VERTICAL);
                tvPopupView.setPadding(CGMonitorFragment.this.getResources().getDimensionPixelSize(R.dimen.x30), 0,
                        CGMonitorFragment.this.getResources().getDimensionPixelSize(R.dimen.x30), 0);
            }
        };
        operatePopup.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x190));
        operatePopup.setDataList(titles);
        operatePopup.setListener((position, data) -> {
            // Edit and delete route to the same methods used by the device name row and the
            // maintenance delete row.
            if (((BoolIntBean) data).getValue() == R.string.oasis_app_edit) {
                //编辑设备名
                showEditDeviceNameDialog(deviceBean);
            } else if (((BoolIntBean) data).getValue() == R.string.oasis_delete_device) {
                //删除设备
                confirmDeleteDevice(deviceBean);
            }
        });
    }

    public final void initTrendTimePopup() {
        ArrayList<BoolIntBean> times = new ArrayList<>();
        times.add(new BoolIntBean(R.string.oasis_app_today));
        times.add(new BoolIntBean(R.string.oasis_app_7_day));

        trendTimePopup = new TrendTimePopup(mActivity);
        trendTimePopup.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x170));
        trendTimePopup.setDataList(times);
        trendTimePopup.setListener((position, data) -> {
            // Picking the range already in use does nothing, which avoids a needless reload.
            if (trendTimeType == ((BoolIntBean) data).getValue()) {
                return;
            }
            trendTimeType = ((BoolIntBean) data).getValue();
            trendErrorPending = true;

            adapter.setTimeType(trendTimeType);

            int oldSize = itemList.size();

            // Rebuilds the trend layout as the device row, run info, the current port panel rows
            // and three new empty trend beans for the callbacks to replace.
            itemList.clear();
            itemList.add(deviceBean);
            itemList.add(runInfo);
            itemList.addAll(acPanelItems);

            speedTrend = new TrendSpeedBean();
            itemList.add(speedTrend);
            cpuTrend = new TrendCountBean();
            cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
            itemList.add(cpuTrend);
            memTrend = new TrendCountBean();
            memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
            itemList.add(memTrend);

            int newSize = itemList.size();

            //刷新listView
            if (oldSize == newSize) {
                adapter.notifyItemRangeChanged(0, newSize);
            } else if (oldSize < newSize) {
                adapter.notifyItemRangeChanged(0, oldSize);
                adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
            } else {
                adapter.notifyItemRangeChanged(0, newSize);
                adapter.notifyItemRangeRemoved(newSize, oldSize - newSize);
            }

            showLoadingView();

            String devSn = deviceBean.getDevSn();
            // With a specific interface, three separate requests are counted. Otherwise the single
            // combined trend request fills all three rows.
            if (selectedInterface != null && selectedInterface.getInterfaceType() >= 0) {
                pendingRequests = 3;
                mPresenter.getCpuTrend(devSn, trendTimeType);
                mPresenter.getMemoryTrend(devSn, trendTimeType);
                mPresenter.getIfSpeedTrend(devSn, selectedInterface.getInterfaceName(), trendTimeType);
            } else {
                mPresenter.getTrendData(devSn, trendTimeType);
            }
        });
    }

    /**
     * 替换内容，并刷新
     *
     * @param oldItem 旧的对象
     * @param newItem 新的对象
     */
    public final synchronized void replaceItem(Object oldItem, Object newItem) {
        // indexOf compares with equals. If the old item is not in the list, for example a trend
        // bean while another tab is shown, nothing changes and nothing is notified.
        int index = itemList.indexOf(oldItem);
        if (index == -1) {
            return;
        }
        // Removing and then adding at the same index keeps the row's position, so only that single
        // row needs a change notification.
        itemList.remove(oldItem);
        itemList.add(index, newItem);

        adapter.notifyItemChanged(index);
    }

    public final void setAcPanelItems(Object data) {
        // Drops the previously inserted panel beans from itemList before the tracked list is
        // refilled.
        itemList.removeAll(acPanelItems);
        acPanelItems.clear();
        if (data instanceof List) {
            acPanelItems.addAll((List<AcPanelBean>) data);
        } else {
            acPanelItems.add((AcPanelBean) data);
        }

        // The panel beans go right after runInfo. The full-set notification is used because the
        // number of panel rows can change.
        int index = itemList.indexOf(runInfo);
        itemList.addAll(index + 1, acPanelItems);
        adapter.notifyDataSetChanged();
    }

    public final void confirmDeleteDevice(DeviceBean bean) {
        if (shopInfo.getTrailProjectType().equals("1")) {
            //体验项目，不支持
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        // The confirmation text is the format string filled with the device alias.
        String text = String.format(getString(R.string.device_list_dialog_if_delete_the_device),
                bean.getDevAlias());
        //删除设备
        ViewUtil.showNoticeDialog(mActivity, text, true, v -> {
            showLoadingView(R.string.oasis_delete_device);
            // Runs only after the user confirms. deleteDeviceSuccess or deleteDeviceFailure later
            // hides the loading view.
            mPresenter.requestDeleteDevice(bean);
        });
    }

    private void onInterfaceConfirm(View view) {
        interfacePopup.dismiss();
        DeviceInterfaceBean.DeviceInterface tempInterface = (DeviceInterfaceBean.DeviceInterface) interfaceWheel.getSelectedItem();
        // Choosing the same object as before, or nothing, leaves the trend untouched.
        if (tempInterface == null || tempInterface == selectedInterface) {
            return;
        }
        selectedInterface = tempInterface;
        speedToastPending = true;

        adapter.allText = selectedInterface.getInterfaceName();
        // An empty speed bean replaces the old row while the new trend loads.
        TrendSpeedBean trendSpeedBean = new TrendSpeedBean();
        replaceItem(speedTrend, trendSpeedBean);
        speedTrend = trendSpeedBean;

        // A negative type means the overall speed trend. This request is not added to
        // pendingRequests; at a count of 0, onRequestFinished only hides the loading view.
        if (selectedInterface.getInterfaceType() < 0) {
            mPresenter.getSpeedTrend(deviceBean.getDevSn(), trendTimeType);
        } else {
            mPresenter.getIfSpeedTrend(deviceBean.getDevSn(), selectedInterface.getInterfaceName(), trendTimeType);
        }
    }

    public final void showEditDeviceNameDialog(DeviceBean deviceBean) {
        if (shopInfo.getTrailProjectType().equals("1")) {
            //体验项目，不支持
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        String oldDevName = deviceBean.getDevAlias();
        EditDialog dialog = ViewUtil.showEditDialog(mActivity,
                getString(R.string.device_list_dialog_title_modify_device_name), oldDevName,
                getString(R.string.device_list_dialog_device_name_rule), (newDevName) -> {
                    // The trimmed name must be 1 to 30 characters and must differ from the old
                    // name ignoring case. Each rejection shows a toast and returns false.
                    String where = newDevName.trim();
                    if (TextUtils.isEmpty(where)) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                        return false;
                    } else if (where.length() > 30) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                        return false;
                    }

                    if (where.equalsIgnoreCase(oldDevName)) {
                        ToastUtil.showToastBottom(R.string.toast_device_name_same_before_after);
                        return false;
                    }
                    showLoadingView(R.string.oasis_app_edit);
                    // Sends the trimmed name with the device and shop ids. The uppercasing happens
                    // in modifyDeviceSuccess.
                    mPresenter.requestModifyDevice(new ModifyDeviceRequest(where,
                            deviceBean.getDeviceId(), deviceBean.getShopId()));
                    return true;
                });
        dialog.displayModifyDevNameTip();
        // The input limit matches the 30-character check in the callback above.
        dialog.setInputMaxLength(30);
    }

    public final synchronized void onRequestFinished() {
        // Example: with 4 pending, the first three callbacks bring it to 1 and the fourth sets it
        // to 0 and ends the load. Further callbacks at 0 repeat only the ending step.
        if (pendingRequests > 1) {
            pendingRequests -= 1;
        } else {
            pendingRequests = 0;
            // A refresh ends with a success result; any other load hides the loading view.
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            } else {
                hideLoadingView();
            }
        }
    }

}
