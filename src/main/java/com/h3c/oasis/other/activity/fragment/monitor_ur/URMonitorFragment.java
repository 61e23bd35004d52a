/*
 * Shows a monitoring page for one device as a single RecyclerView whose rows are held in itemList.
 * The rows are the device header with its info rows, then run info and port-panel rows, then rows
 * chosen by one of three bottom tabs: configuration entries, speed/CPU/memory trends, or device
 * operations. Shop, device and type arrive through a sticky EventBus message. Each load first
 * reloads the device, and the device callback fans out further presenter requests. Their callbacks
 * swap fresh beans into itemList and count down pendingRequests, so progress ends only after the
 * last answer.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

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
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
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
import com.h3c.oasis.other.domain.min_mode.RebuildTopoBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.presenter.monitor_ur.IURMonitorFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.minmode.presenter.URMonitorFragmentPresenter;
import fenbevel.assist.TextConcatUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class URMonitorFragment extends BaseStacksFragment<IURMonitorFragmentPresenter, OtherStacksActivity> implements IURMonitorFragmentView, View.OnClickListener, OnRefreshListener, OnOtherClickListener<Object>, OnItemClickListener<Object> {

    public DeviceBean deviceBean;
    public ShopInfoBean shopInfo;
    /**
     * Mixed-type row list shared with the adapter. After initView or a tab switch, position 0
     * holds the device bean, followed by runInfo and the panel rows; replaceItem and setPanelItems
     * depend on this order.
     */
    public ArrayList itemList;
    public AdapterMinModeDeviceMonitorGateway adapter;

    public PopupWindow restartPopup;//设备重启弹出窗口
    public WheelView wheelView;//端口wheelView
    public SmartRefreshLayout refreshLayout;
    /**
     * True while a pull-to-refresh is running. It decides whether completion finishes the refresh
     * header or hides the loading view, and it blocks tab switches until cleared.
     */
    public boolean refreshing;
    /**
     * LitePal record keyed by the upper-cased serial. Its request time limits syncDeviceConfig to
     * once per five minutes for each device, even across visits to the page.
     */
    public RebuildTopoBean rebuildTopo;//重建拓扑保存记录
    public TrendTypePopup trendTypePopup;//趋势类型选择弹窗
    public OasisPopupWindow<BoolIntBean> operatePopup;//设备编辑和删除弹窗
    /**
     * Holds a string resource id (today or 7 days). The same value is the range argument of every
     * trend request and is also passed to the adapter.
     */
    public int trendTimeType;//时间类型
    public DeviceRunInfoBean runInfo;//设备运行状态数据
    public TrendSpeedBean speedTrend;//速率趋势数据
    public TrendCountBean cpuTrend;//cpu趋势数据
    public TrendCountBean memTrend;//内存趋势数据
    /**
     * Both flags are set only just before a user-triggered request and are cleared after one
     * toast, so failures during ordinary loads stay silent.
     */
    public boolean showTrendError;//是否显示时间类型下拉选择后趋势的请求错误
    public boolean showSpeedError;//是否显示端口切换后速率趋势的请求错误
    public DeviceCustomType customType;//设大类型
    public PopupWindow interfacePopup;//接口选择窗口
    /**
     * Interface choices for the speed chart, fetched lazily the first time the picker opens. Index
     * 0 is a synthetic "all" entry with interface type -1.
     */
    public List<DeviceInterfaceBean.DeviceInterface> interfaceList;
    public DeviceInterfaceBean.DeviceInterface selectedInterface;//当前速率图表选择的接口
    /**
     * Label/value rows shown inside the device header. The list is handed to the device bean
     * through setMinModeInfoList, and every update to an entry is followed by a notify of position
     * 0.
     */
    public ArrayList infoList;
    /**
     * The rows that currently stand for the port panel, kept so setPanelItems can remove exactly
     * these before inserting replacements.
     */
    public ArrayList panelList;
    /**
     * Result of checkOtherIsSupport. A non-zero int value blocks the VLAN, WAN and interface
     * configuration pages and supplies the toast text. While it is null, those pages are allowed.
     */
    public IntStrBean supportResult;
    /**
     * Holds the view id of the selected tab, compared with the three tab ids to choose both the
     * rows and the requests of each load.
     */
    public int selectedTabId;//选中textview
    /**
     * Number of presenter callbacks still expected for the current load. It is set before the
     * requests go out and decremented by onRequestComplete.
     */
    public int pendingRequests;//未返回接口请求数
    public TextView tab1View;
    public TextView tab2View;
    public TextView tab3View;
    public View selectedStatusView;
    /**
     * One third of the screen width in pixels. It serves as both the indicator width and the step
     * between indicator positions.
     */
    public int tabWidth;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_device_monitor;
    }

    @Override
    public IURMonitorFragmentPresenter initPresenter() {
        return new URMonitorFragmentPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo and customType are set only by the sticky message, so without them the page
        // closes at once. A non-null customType also means deviceBean was set, which the following
        // lines dereference.
        if (shopInfo == null || customType == null) {
            mActivity.finishCurrFragment();
            return;
        }

        // Restores the last topology sync time for this serial, so the five-minute limit in
        // getDevLastInfoSuccess holds after the page is reopened.
        List<RebuildTopoBean> topoList = LitePal.where("key = ? ", deviceBean.getDevSn().toUpperCase()).find(RebuildTopoBean.class);
        if (topoList != null && topoList.size() > 0) {
            rebuildTopo = topoList.get(0);
        }

        initBackView(this);
        initTitleView(customType.getCustomTypeStr());
        initImageOperateView(R.mipmap.ap_position_operate_img, this);
        initLoadingView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        itemList = RecyclerViewUtil.setupRecyclerView(recyclerView, null,
                new LinearLayoutManager(mActivity));
        // The five labels start without values. getDevLastInfoSuccess fills serial, MAC, run time
        // and version, and getDeviceManageIpSuccess fills the management IP.
        infoList = new ArrayList<>();
        infoList.add(new IntStrBean(R.string.oasis_sn_colon));
        infoList.add(new IntStrBean(R.string.oasis_mac_colon));
        infoList.add(new IntStrBean(R.string.manage_ip_colon));
        infoList.add(new IntStrBean(R.string.oasis_run_time_colon));
        infoList.add(new IntStrBean(R.string.oasis_dev_version_colon));
        deviceBean.setMinModeInfoList(infoList);

        // The initial rows match the first tab: header, run info, one placeholder panel bean, then
        // the VLAN, WAN and interface configuration entries. OEM builds list only the header, and
        // their tab bar is hidden below.
        itemList.add(deviceBean);
        if(!CommonConstants.isOEMApp()){
            itemList.add(runInfo = new DeviceRunInfoBean());
            panelList = new ArrayList<>() ;
            panelList.add(new AcPanelBean());
            itemList.addAll(panelList);

            itemList.add(new BoolIntBean(true, R.string.vlan_manage_title));
            itemList.add(new BoolIntBean(true, R.string.cloud_net_modify_operation_list_operation_wan_config));//默认显示wan配置

            itemList.add(new BoolIntBean(R.string.oasis_interface_config));//显示接口配置
        }

        // The trend range starts at today, and the adapter receives the same value so both sides
        // agree before any trend is loaded.
        trendTimeType = R.string.oasis_app_today;
        adapter = new AdapterMinModeDeviceMonitorGateway(mActivity, itemList);
        adapter.setTimeType(trendTimeType);
        recyclerView.setAdapter(adapter);
        adapter.setOtherClickListener(this);
        adapter.setOnItemClickListener(this);

        if(CommonConstants.isOEMApp()){
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);

        }
        tab1View = (TextView) findViewById(R.id.text_view_1);
        tab1View.setOnClickListener(this);

        tab2View = (TextView) findViewById(R.id.text_view_2);
        tab2View.setOnClickListener(this);

        tab3View = (TextView) findViewById(R.id.text_view_3);
        tab3View.setOnClickListener(this);

        selectedTabId = R.id.text_view_1;
        // Example: a 1080-pixel-wide screen gives tabWidth 360, so the indicator's translationX is
        // 0, 360 or 720 for the three tabs.
        tabWidth = Math.round(DisplayUtil.getScreenWidthPixel(mActivity) / 3.0F);
        selectedStatusView = findViewById(R.id.selected_status_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectedStatusView.getLayoutParams();
        layoutParams.width = tabWidth;
        selectedStatusView.setLayoutParams(layoutParams);

        // During a refresh the pull header already shows progress, so the loading view appears
        // only otherwise. The same rule applies when a tab is switched.
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), deviceBean.getDevSn());
    }

    @Override
    public void onClick(View v) {
        // Returns early whenever ViewUtil.isClickIllegal says this click should be ignored, before
        // any view id is examined.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.back) {
            // The back arrow closes the fragment only when onBackPressedEvent has not already
            // consumed the event.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (viewId == R.id.operate_image_view) {
            if (operatePopup == null) {
                initOperatePopup();
            }
            // The negative offset lifts the edit/delete popup by one x20 dimension relative to the
            // title-bar image.
            int yAnchorOffset = - getResources().getDimensionPixelSize(R.dimen.x20);
            operatePopup.showPopupWindow(v, 0, yAnchorOffset);

        } else if(viewId == R.id.text_view_1 || viewId == R.id.text_view_2 || viewId == R.id.text_view_3){
            // Reselecting the current tab, or switching during a refresh, does nothing, so a
            // refresh's rows are never swapped out under it.
            if (selectedTabId == viewId || refreshing) {
                return;
            }

            selectedTabId = viewId;
            // The list is rebuilt from scratch: shared head rows (header, run info, a fresh panel
            // placeholder) plus the tab's own rows. oldCount is kept so the adapter can be told
            // which positions changed, were inserted or were removed.
            int oldCount = itemList.size();
            itemList.clear();
            itemList.add(deviceBean);
            itemList.add(runInfo);
            if(!CommonConstants.isOEMApp()){
                panelList = new ArrayList<>() ;
                panelList.add(new AcPanelBean());
                itemList.addAll(panelList);
            }
            if (selectedTabId == R.id.text_view_1) {
                selectedStatusView.setTranslationX(0);
                tab1View.setTypeface(Typeface.DEFAULT_BOLD);
                tab2View.setTypeface(Typeface.DEFAULT);
                tab3View.setTypeface(Typeface.DEFAULT);

                itemList.add(new BoolIntBean(true, R.string.vlan_manage_title));
                itemList.add(new BoolIntBean(true, R.string.cloud_net_modify_operation_list_operation_wan_config));//默认显示wan配置
                itemList.add(new BoolIntBean(R.string.oasis_interface_config));//显示接口配置
            } else if (selectedTabId == R.id.text_view_2) {
                selectedStatusView.setTranslationX(tabWidth);
                tab1View.setTypeface(Typeface.DEFAULT);
                tab2View.setTypeface(Typeface.DEFAULT_BOLD);
                tab3View.setTypeface(Typeface.DEFAULT);

                speedTrend = new TrendSpeedBean();
                itemList.add(speedTrend);

                cpuTrend = new TrendCountBean();
                cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
                itemList.add(cpuTrend);

                memTrend = new TrendCountBean();
                memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
                itemList.add(memTrend);
            } else if (selectedTabId == R.id.text_view_3) {
                selectedStatusView.setTranslationX(tabWidth * 2);
                tab1View.setTypeface(Typeface.DEFAULT);
                tab2View.setTypeface(Typeface.DEFAULT);
                tab3View.setTypeface(Typeface.DEFAULT_BOLD);

                itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_restart_device), R.mipmap.operation_restart, true));
                itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_version_update), R.mipmap.operation_version_upgrade, false));
                itemList.add(new TitleImageBean(getString(R.string.oasis_interface_config), R.mipmap.interface_manage, true));
                itemList.add(new TitleImageBean(getString(R.string.oasis_delete_device), R.mipmap.oasis_delete_device_img, false));
            }

            // Notifications cover the overlapping range first, then the difference. Example: going
            // from tab 1 with 6 rows to tab 3 with 7 rows marks positions 0 to 5 as changed and
            // inserts 1 row at 6. Going back removes 1 row at position 6.
            int newCount = itemList.size();
            if (oldCount == newCount) {
                adapter.notifyItemRangeChanged(0, newCount);
            } else if (oldCount < newCount) {
                adapter.notifyItemRangeChanged(0, oldCount);
                adapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
            } else {
                adapter.notifyItemRangeChanged(0, newCount);
                adapter.notifyItemRangeRemoved(newCount, oldCount - newCount);
            }

            // Every tab switch reloads the device. Its success callback then sends the requests
            // that belong to the newly selected tab.
            if (!refreshing) {
                showLoadingView();
            }
            mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), deviceBean.getDevSn());
        }
    }

    /**
     * Built lazily on the first tap of the title-bar image. Each row shows the string resource in
     * a BoolIntBean's value with x30 side padding. A choice opens either the rename dialog or the
     * delete confirmation for the current deviceBean.
     */
    public final void initOperatePopup() {
        ArrayList<BoolIntBean> dataList = new ArrayList<>();
        dataList.add(new BoolIntBean(R.string.oasis_app_edit));
        dataList.add(new BoolIntBean(R.string.oasis_delete_device));
        operatePopup = new OasisPopupWindow<BoolIntBean>(mActivity, true) {
            @Override
            public void onBind(BoolIntBean data, TextView textView) {
                textView.setText(data.getValue());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(URMonitorFragment.this.getResources().getDimensionPixelSize(R.dimen.x30),0, URMonitorFragment.this.getResources().getDimensionPixelSize(R.dimen.x30),0);
            }
        };
        operatePopup.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x190));
        operatePopup.setDataList(dataList);
        operatePopup.setListener((position, data) -> {
            if (data.getValue() == R.string.oasis_app_edit) {
                showEditNameDialog(deviceBean);

            } else if (data.getValue() == R.string.oasis_delete_device) {
                confirmDelete(deviceBean);

            }
        });
    }

    @Override
    public void onItemClickListener(int position, Object data) {
        // Deletion is checked before the online status, so an offline device can still be removed.
        // Every other action needs status 1 and otherwise shows the offline toast.
        if (deviceBean == null) {
            return;
        }
        if (data instanceof TitleImageBean && ((TitleImageBean) data).getImage() == R.mipmap.oasis_delete_device_img) {
            confirmDelete(deviceBean);
            return;
        }

        if (deviceBean.getStatus() != 1) {
            ToastUtil.showToastBottom(R.string.oasis_device_status_offline);
            return;
        }

        if (data instanceof TitleImageBean) {
            TitleImageBean titleImageBean = (TitleImageBean) data;
            if (titleImageBean.getImage() == R.mipmap.operation_restart) {
                if (restartPopup == null) {
                    initRestartPopup();
                }
                restartPopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);

            } else if (titleImageBean.getImage() == R.mipmap.operation_version_upgrade) {
                EventBus.getDefault().postSticky(new DeviceOperateMessage(deviceBean));
                mActivity.nextFragment(VersionUpgradeFragment.class.getName(), null);
            } else if (titleImageBean.getImage() == R.mipmap.interface_manage) {
                // Trial projects (type "1") and a non-zero support result stop all configuration
                // pages. The same two guards are repeated for the VLAN, WAN and interface rows.
                if (shopInfo.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    return;
                }

                if (supportResult != null && supportResult.getIntValue() != 0) {
                    ToastUtil.showToastBottom(supportResult.getStrValue());
                    return;
                }

                // The sticky message carrying shop and device is posted before navigation, so it
                // is already pending when the next fragment is created.
                EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, deviceBean));
                mActivity.nextFragment(URPortManageFragment.class);
            }
            else if (titleImageBean.getImage() == R.mipmap.ap_flash) {
                // This row exists only for devices matched in getCloudAgentAcessSuccess. Both
                // checkavailableSuccess and checkavailableFailure hide the loading view shown
                // here.
                showLoadingView();
                mPresenter.checkavailable(deviceBean.getDevSn(), deviceBean.getDevModel(), deviceBean.getCustomType(), deviceBean.getSoftVer());
            }

        }else if (data instanceof BoolIntBean){
            BoolIntBean bean = (BoolIntBean) data;

            if(bean.getValue() == R.string.vlan_manage_title){
                if (shopInfo.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    return;
                }

                if (supportResult != null && supportResult.getIntValue() != 0) {
                    ToastUtil.showToastBottom(supportResult.getStrValue());
                    return;
                }

                EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, deviceBean));
                mActivity.nextFragment(URVlanManageFragment.class);
            }
            if (bean.getValue() == R.string.cloud_net_modify_operation_list_operation_wan_config) {
                if (shopInfo.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    return;
                }

                if (supportResult != null && supportResult.getIntValue() != 0) {
                    ToastUtil.showToastBottom(supportResult.getStrValue());
                    return;
                }

                // WAN configuration additionally requires a device version number of at least 149;
                // lower values get the unsupported-version toast.
                if (deviceBean.getVersionNum() < 149) {
                    ToastUtil.showToastBottom(R.string.device_version_is_not_supported);
                    return;
                }

                EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, deviceBean));
                mActivity.nextFragment(URWanManageFragment.class);

            }else if (bean.getValue() == R.string.oasis_interface_config) {
                if (shopInfo.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    return;
                }

                if (supportResult != null && supportResult.getIntValue() != 0) {
                    ToastUtil.showToastBottom(supportResult.getStrValue());
                    return;
                }

                EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, deviceBean));
                mActivity.nextFragment(URPortManageFragment.class);
            }

        }
    }

    @Override
    public void onOtherClickListener(int viewId, int position, Object data) {
        // The adapter passes the tapped view as data. It anchors the range popup, shifted right by
        // one x60 dimension.
        if (viewId == R.id.trend_time_type_view) {
            View inflateView = (View) data;
            if (trendTypePopup == null) {
                initTrendTypePopup();
            }
            int xAnchorOffset = getResources().getDimensionPixelSize(R.dimen.x60);
            trendTypePopup.showPopupWindow(inflateView, xAnchorOffset, 0);

        } else if (viewId == R.id.interface_name_view) {
            if (interfacePopup == null) {
                initInterfacePopup();
            }
            // The first open fetches interfaces, and getPortListSuccess then shows the picker.
            // Later opens reuse the cached list. indexOf gives -1 when the current choice is
            // absent, and Math.max turns that into the first entry.
            if (ArrayUtil.isEmpty(interfaceList)) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.getDeviceIfList(deviceBean.getDevSn());
            } else {
                wheelView.setItems(interfaceList, Math.max(0,interfaceList.indexOf(selectedInterface)));
                interfacePopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
            }
        } else if (viewId == R.id.device_name_edit_view) {
            showEditNameDialog(deviceBean);

        }
        else if(viewId == R.id.ac_panel_layout){
            // Taps on a panel port only log the interface name.
            if(data instanceof AcPanelPort){
                AcPanelPort panelPort = (AcPanelPort) data;
                LogUtil.e(""+panelPort.getInterfaceName());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here makes EventBus deliver any pending sticky MinModeDeviceMonitorMessage
        // immediately, which sets shopInfo, deviceBean and customType early in the lifecycle.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Drops any unconsumed monitor message so it cannot reach a later instance, then
        // unregisters before the base class tears down.
        EventBus.getDefault().removeStickyEvent(MinModeDeviceMonitorMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeDeviceMonitorMessage messageEvent) {
        // Once a device is bound, messages for other serials are ignored and stay sticky. A first
        // or matching message is consumed so it is not delivered again.
        if (deviceBean != null && !deviceBean.getDevSn().equals(messageEvent.getSn())) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(messageEvent);

        shopInfo = messageEvent.getShopInfoBean();
        deviceBean = messageEvent.getDeviceBean();
        customType = deviceBean.getDeviceCustomType();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Marks the load as a refresh so completion finishes the pull header instead of hiding the
        // loading view. Only the device reload starts here; the rest follows from its success
        // callback.
        refreshing = true;
        mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), deviceBean.getDevSn());
    }

    @Override
    public void getApClientCountSuccess(ApCountOfDeviceBean bean) {
        for (IntStrBean infoBean : (ArrayList<IntStrBean>) infoList) {
            if (infoBean.getIntValue() == R.string.oasis_ap_online_total_colon) {
                // Online/total is shown as for example "3/5". A null bean or any negative count
                // shows the default placeholder instead. Notifying position 0 redraws the header
                // that holds these rows.
                infoBean.setStrValue(bean == null || bean.getOnline() < 0 || bean.getTotal() < 0 ? getString(R.string.default_count_2) : (bean.getOnline() + "/" + bean.getTotal()));
            } else if (infoBean.getIntValue() == R.string.oasis_client_count_colon) {
                infoBean.setStrValue(bean == null || bean.getClientCount() < 0 ? getString(R.string.default_count_2) : "" + bean.getClientCount());
            }
        }
        adapter.notifyItemChanged(0);
        onRequestComplete();
    }

    @Override
    public void getDevLastInfoFailure(int code, String errMsg) {
        // Ends whichever progress indicator is active and shows the server message. No follow-up
        // requests are sent.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(errMsg);
    }

    @Override
    public void getDevLastInfoSuccess(DeviceBean deviceBean) {
        // A null device ends the load with a generic failure toast, and the loading view is hidden
        // even when a refresh was running.
        if (deviceBean == null) {
            hideLoadingView();
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh();
            }
            ToastUtil.showToastBottom(R.string.device_monitor_toast_get_device_info_failure);

        } else {
            // customType is read from the previous bean, before this.deviceBean is replaced a few
            // lines below.
            customType = this.deviceBean.getDeviceCustomType();
            // The new bean gets the same info list, refilled with serial, MAC, run time and
            // software version. The management IP row waits for getDeviceManageIpSuccess.
            deviceBean.setMinModeInfoList(infoList);
            for (IntStrBean bean : (ArrayList<IntStrBean>) infoList) {
                if (bean.getIntValue() == R.string.oasis_sn_colon) {
                    bean.setStrValue(deviceBean.getDevSn());
                } else if (bean.getIntValue() == R.string.oasis_mac_colon) {
                    bean.setStrValue(deviceBean.getMacAddr());
                } else if (bean.getIntValue() == R.string.oasis_run_time_colon) {
                    bean.setStrValue(deviceBean.getPowerOnDurationStr());
                } else if (bean.getIntValue() == R.string.oasis_dev_version_colon) {
                    bean.setStrValue(deviceBean.getSoftVer());
                }
            }
            // The new bean takes the old one's row, normally position 0, and becomes the device
            // used by every later request and popup.
            replaceItem(this.deviceBean, deviceBean);
            this.deviceBean = deviceBean;

            if (selectedTabId == R.id.text_view_1) {
                long shopId = shopInfo.getShopId();
                String devSn = this.deviceBean.getDevSn();
                // pendingRequests is set before any request is sent, so a fast callback cannot end
                // the load early.
                pendingRequests = 1;
                if(!CommonConstants.isOEMApp()){
                    pendingRequests = 5;
                    mPresenter.checkOtherIsSupport(shopInfo,this.deviceBean);
                    mPresenter.getDeviceRunInfo(devSn);
                    mPresenter.getAcPortPanel(devSn);
                    mPresenter.getSupportRadioModels(shopId+"");
                }
                mPresenter.getDeviceManageIp(shopId, devSn);

            } else if (selectedTabId == R.id.text_view_2) {
                long shopId = shopInfo.getShopId();
                String devSn = this.deviceBean.getDevSn();
                // A specific port (type 0 or above) needs separate CPU, memory and port-speed
                // requests. The "all" entry, or no choice yet, uses the combined getTrendData
                // request.
                if (selectedInterface != null && selectedInterface.getInterfaceType() >= 0) {
                    pendingRequests = 7;
                    mPresenter.getCpuTrend(devSn, trendTimeType);
                    mPresenter.getMemoryTrend(devSn, trendTimeType);
                    mPresenter.getPortSpeedTrend(devSn, selectedInterface.getInterfaceName(), trendTimeType);
                } else {
                    pendingRequests = 5;
                    mPresenter.getTrendData(devSn, trendTimeType);
                }
                mPresenter.getDeviceManageIp(shopId, devSn);
                mPresenter.getApClientCountOfDevice(new ApCountOfDeviceRequest(
                        new String[]{TextConcatUtil.concat(shopId, "")}, UserManager.getUserName(), devSn));

                mPresenter.getDeviceRunInfo(devSn);
                mPresenter.getAcPortPanel(devSn);

            } else{
                // The operations tab also reruns the support check, so its result still gates the
                // interface configuration row there.
                long shopId = shopInfo.getShopId();
                String devSn = this.deviceBean.getDevSn();
                pendingRequests = 5;
                mPresenter.checkOtherIsSupport(shopInfo,this.deviceBean);
                mPresenter.getDeviceManageIp(shopId, devSn);
                mPresenter.getApClientCountOfDevice(new ApCountOfDeviceRequest(
                        new String[]{TextConcatUtil.concat(shopId, "")}, UserManager.getUserName(), devSn));

                mPresenter.getDeviceRunInfo(devSn);
                mPresenter.getAcPortPanel(devSn);

            }

            //距离上次调用时间超过5分钟，才可调用
            if (deviceBean.getStatus() == 1 && !shopInfo.getTrailProjectType().equals("1")
                    && System.currentTimeMillis() - (rebuildTopo != null ? rebuildTopo.getReqTime() : 0) > 60 * 5 * 1000) {
                // Sync runs only for an online, non-trial device whose last sync is more than
                // 300000 ms (five minutes) old. With no record the last time counts as 0, so the
                // first load qualifies. Example: a sync at time t is skipped on a reload at t+4
                // min and repeated at t+6 min.
                long currentTimeMillis = System.currentTimeMillis();
                if (rebuildTopo == null) {
                    rebuildTopo = new RebuildTopoBean();
                    // A new record gets the negated current time as its shop id.
                    rebuildTopo.setShopId(-currentTimeMillis);
                }
                rebuildTopo.setKey(this.deviceBean.getDevSn().toUpperCase());
                rebuildTopo.setReqTime(currentTimeMillis);
                rebuildTopo.setStatus(1);
                // The time is saved before the sync request goes out, so even a failed sync waits
                // five minutes before the next attempt.
                rebuildTopo.save();
                mPresenter.syncDeviceConfig(shopInfo, this.deviceBean);
            }

        }
    }

    @Override
    public void deleteDeviceFailure(int code, String errMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }

    @Override
    public void deleteDeviceSuccess(DeviceBean deviceBean) {
        hideLoadingView();

        // Broadcasts the removed shop id and serial, tagged with this class name as sender. The
        // page closes when the success notice is dismissed.
        DeviceDeleteMessage messageEvent = new DeviceDeleteMessage();
        messageEvent.setMsgFrom(getClass().getSimpleName());
        messageEvent.setShopId(deviceBean.getShopId());
        messageEvent.setDevSN(deviceBean.getDevSn());
        EventBus.getDefault().post(messageEvent);

        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_remove_success, v -> mActivity.finishCurrFragment());
    }

    @Override
    public void getPortListFailure(int code, String errMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }

    @Override
    public void getPortListSuccess(DeviceInterfaceBean portBean) {
        hideLoadingView();
        // An empty or missing list keeps the picker closed. The toast depends on whether the
        // device is online.
        if (portBean == null || ArrayUtil.isEmpty(portBean.getInterfaceList())) {
            if (deviceBean.getStatus() != 1) {
                ToastUtil.showToastBottom(R.string.device_offline_unable_get_port_info);
            } else {
                ToastUtil.showToastBottom(R.string.unable_get_port_info);
            }
        } else {
            interfaceList = portBean.getInterfaceList();
            // A synthetic "all" interface with type -1 is inserted at index 0 and becomes the
            // current choice. A negative type later selects the device-wide speed trend instead of
            // a per-port one.
            selectedInterface = new DeviceInterfaceBean().new DeviceInterface();
            selectedInterface.setInterfaceName(getString(R.string.oasis_app_all));
            selectedInterface.setInterfaceType(-1);
            interfaceList.add(0, selectedInterface);
            wheelView.setItems(interfaceList, 0); //选中第一个接口
            interfacePopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);//显示选择接口列表
        }
    }

    @Override
    public void getTrendDataSuccess(MinModeMonitorTrendBean dataBean) {
        // Locals shadow the fields so the old beans can still be found in itemList by replaceItem
        // before the fields are reassigned.
        TrendSpeedBean speedTrend;
        TrendCountBean cpuTrend;
        TrendCountBean memTrend;
        // Missing parts become empty beans, so each chart row is still replaced and redrawn.
        // Titles are set on every bean, including server-supplied ones.
        if (dataBean == null) {
            speedTrend = new TrendSpeedBean();
            cpuTrend = new TrendCountBean();
            memTrend = new TrendCountBean();
        } else {
            speedTrend = dataBean.getSpeedBean() == null ? new TrendSpeedBean() : dataBean.getSpeedBean();
            cpuTrend = dataBean.getCpuBean() == null ? new TrendCountBean() : dataBean.getCpuBean();
            memTrend = dataBean.getMemBean() == null ? new TrendCountBean() : dataBean.getMemBean();
        }
        replaceItem(this.speedTrend, speedTrend);
        this.speedTrend = speedTrend;

        cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
        replaceItem(this.cpuTrend, cpuTrend);
        this.cpuTrend = cpuTrend;

        memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
        replaceItem(this.memTrend, memTrend);
        this.memTrend = memTrend;

        onRequestComplete();
    }

    @Override
    public void getTrendDataFailure(int code, String errMsg) {
        // The toast appears once, and only after a range change. The failure is then handled as an
        // empty result, so the charts clear and the request still counts toward completion.
        if (showTrendError) {
            showTrendError = false;
            ToastUtil.showToastBottom(errMsg);
        }
        getTrendDataSuccess(null);
    }

    @Override
    public void checkavailableSuccess(BaseResponse baseRespone) {
        hideLoadingView();
        // Only the message "success" opens the web page. It posts a sticky web message whose URL
        // carries the device serial and session id, then starts a new OtherStacksActivity told by
        // extra to host OasisWebFragment. Code 5 shows the unsupported-version toast; any other
        // answer does nothing more.
        if ("success".equals(baseRespone.getMessage())) {
            OasisWebMessage messageEvent = new OasisWebMessage();
            messageEvent.setUrl(CommonConstants.getBaseUrl() + ":27443/cloudagent/login?devSN=" + this.deviceBean.getDevSn() + "&sessionid=" + LoginState.getInstance().getSessionId());
            EventBus.getDefault().postSticky(messageEvent);
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
            startActivity(intent);
        } else if(baseRespone.getCode() == 5){
            ToastUtil.showToastBottom(getString(R.string.device_version_is_not_supported));
        }
    }

    @Override
    public void checkavailableFailure(int code, String errMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(getString(R.string.device_version_is_not_supported));
    }

    @Override
    public void getSpeedTrendSuccess(TrendSpeedBean speedTrend) {
        // A null result is replaced by an empty bean, so the speed row is still redrawn and the
        // countdown still advances.
        if (speedTrend == null) {
            speedTrend = new TrendSpeedBean();
        }
        replaceItem(this.speedTrend, speedTrend);
        this.speedTrend = speedTrend;
        onRequestComplete();
    }

    @Override
    public void getSpeedTrendFailure(int code, String errMsg) {
        // The empty chart is shown first. The toast follows only when this failure comes after an
        // interface change.
        getSpeedTrendSuccess(null);
        if (showSpeedError) {
            showSpeedError = false;
            ToastUtil.showToastBottom(errMsg);
        }
    }

    @Override
    public void getCpuTrendSuccess(TrendCountBean cpuTrend) {
        if (cpuTrend == null) {
            cpuTrend = new TrendCountBean();
        }
        // The title is applied whichever bean arrives, including the empty fallback, so the card
        // keeps its label.
        cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
        replaceItem(this.cpuTrend, cpuTrend);
        this.cpuTrend = cpuTrend;
        onRequestComplete();
    }

    @Override
    public void getCpuTrendFailure(int code, String errMsg) {
        // Treated as an empty result, so the CPU row clears and pendingRequests still counts down;
        // the memory failure below works the same way.
        getCpuTrendSuccess(null);
    }

    @Override
    public void getMemTrendSuccess(TrendCountBean memTrend) {
        if (memTrend == null) {
            memTrend = new TrendCountBean();
        }
        memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
        replaceItem(this.memTrend, memTrend);
        this.memTrend = memTrend;
        onRequestComplete();
    }

    @Override
    public void getMemTrendFailure(int code, String errMsg) {
        getMemTrendSuccess(null);
    }

    @Override
    public void getURPortPanelSuccess(Object o) {
        // A Boolean result becomes a single panel bean with panelSupport -1. A List is taken as
        // the panel ports themselves.
        if(o instanceof Boolean){
            AcPanelBean bean = new AcPanelBean();
            bean.setPanelSupport(-1);
            setPanelItems(bean);
        }else if(o instanceof List){
            List<AcPanelPort> list = (List<AcPanelPort>) o;
            setPanelItems(list);
        }
        onRequestComplete();
    }

    @Override
    public void getURPortPanelFailure(int code, String errMsg) {
        // The error code is stored as panelSupport on a single placeholder bean, and the request
        // still counts toward completion.
        AcPanelBean bean = new AcPanelBean();
        bean.setPanelSupport(code);
        setPanelItems(bean);
        onRequestComplete();
    }

    @Override
    public void checkOtherIsSupportSuccess(IntStrBean bean) {
        // Kept for the configuration-row guards in onItemClickListener. A failed check leaves the
        // earlier value unchanged.
        supportResult = bean;
        onRequestComplete();
    }

    @Override
    public void checkOtherIsSupportFailure(int code, String errMsg) {
        onRequestComplete();
    }

    @Override
    public void modifyDeviceSuccess(ModifyDeviceRequest request) {
        DeviceEditMessage messageEvent = new DeviceEditMessage();
        messageEvent.setMsgFrom(getClass().getSimpleName());
        messageEvent.setShopId(request.getShopId());
        messageEvent.setDevId(request.getId());
        // The alias is upper-cased both in the broadcast edit message and in the local bean, so
        // the header shows the same name the message carries.
        messageEvent.setDevName(request.getDevAlias().toUpperCase());
        EventBus.getDefault().post(messageEvent);

        deviceBean.setDevAlias(request.getDevAlias().toUpperCase());
        adapter.notifyItemChanged(0);
        hideLoadingView();
    }

    @Override
    public void modifyDeviceFailure(int code, String errMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }

    @Override
    public void getDeviceManageIpSuccess(String manageIp) {
        // An empty or null IP shows the default placeholder. Only the first row labelled
        // management IP or plain IP is updated before the loop stops.
        String value = TextUtils.isEmpty(manageIp) ? getString(R.string.default_count_2) : manageIp;

        for (IntStrBean infoBean : (ArrayList<IntStrBean>) infoList) {
            if (infoBean.getIntValue() == R.string.manage_ip_colon) {
                infoBean.setStrValue(value);
                adapter.notifyItemChanged(0);
                break;
            }else if (infoBean.getIntValue() == R.string.oasis_ip_colon) {
                infoBean.setStrValue(value);
                adapter.notifyItemChanged(0);
                break;
            }
        }
        onRequestComplete();
    }

    @Override
    public void getSupportRadioModelsSuccess(BaseJsonResponse<List<String>> response) {
        boolean isAddItem = false;
        // Needs server code 0, non-empty data and a known device model, or nothing is added. When
        // the model is in the server list, itemList is first scanned for an existing radio
        // configuration row, and the row is added only if none exists.
        if (response.getCode() == 0 && response.getData() != null && response.getData().size() > 0 && !TextUtils.isEmpty(deviceBean.getDevModel())) {
            for (int i = 0; i < response.getData().size(); i++) {
                if (response.getData().get(i).equals(deviceBean.getDevModel())) {
                    isAddItem = true;
                    break;
                }
            }
            if(isAddItem){
                isAddItem = false;
                for (int i = 0; i < itemList.size(); i++) {
                    Object o = itemList.get(i);
                    if(o instanceof  BoolIntBean && ((BoolIntBean) o).getValue() == R.string.oasis_radio_config){
                        isAddItem = true;
                        break;
                    }
                }
                if(!isAddItem){
                    itemList.add(new BoolIntBean(R.string.oasis_radio_config));
                    adapter.setBeanList(itemList);
                }
            }

            // The fixed model names also qualify when the server list lacks the model. The rescan
            // finds any row added just above, so the radio row appears at most once.
            if(!isAddItem && ("MSG330-W".equals(deviceBean.getDevModel()) ||
                    "MSG320-W".equals(deviceBean.getDevModel()) ||
                    "G120-W".equals(deviceBean.getDevModel()) ||
                    "G130-W".equals(deviceBean.getDevModel()) ||
                    "WX1200H-W".equals(deviceBean.getDevModel()) ||
                    "MSG326-W".equals(deviceBean.getDevModel()) )){

                isAddItem = false;
                for (int i = 0; i < itemList.size(); i++) {
                    Object o = itemList.get(i);
                    if(o instanceof  BoolIntBean && ((BoolIntBean) o).getValue() == R.string.oasis_radio_config){
                        isAddItem = true;//已经有这个item了，就不需要再添加了
                        break;
                    }
                }
                if(!isAddItem){//没有这个item，就添加
                    itemList.add(new BoolIntBean(R.string.oasis_radio_config));
                    adapter.setBeanList(itemList);
                }
            }
        }
        onRequestComplete();
    }

    @Override
    public void getSupportRadioModelsFailure(int code, String errMsg) {
        onRequestComplete();
    }

    @Override
    public void getCloudAgentAcessSuccess(HashMap<String, List<String>> list) {
        onRequestComplete();
        if(TextUtils.isEmpty(deviceBean.getCustomType()) || TextUtils.isEmpty(deviceBean.getDevModel())){
            return;
        }

        // The map is keyed by the lower-cased custom type. Each entry equal to the model, ignoring
        // case, adds a local-management row whose click starts checkavailable.
        List<String> stringList = list.get(deviceBean.getCustomType().toLowerCase());
        if(stringList == null ){
            return;
        }

        for (int i = 0; i < stringList.size(); i++) {
            if(deviceBean.getDevModel().equalsIgnoreCase(stringList.get(i))){
                itemList.add(new TitleImageBean(getString(R.string.dev_local_manager), R.mipmap.ap_flash, true));
            }
        }
    }

    @Override
    public void getCloudAgentAcessFailure(int code, String errMsg) {
        onRequestComplete();
    }

    /**
     * Any count above 1 is just decremented. The call that sees 1 or less resets it to 0 and ends
     * progress. Example: with 4 pending, three callbacks bring it to 1, and the fourth finishes
     * the refresh or hides the loading view. A callback with nothing pending finishes at once.
     */
    public final synchronized void onRequestComplete() {
        if (pendingRequests > 1) {
            pendingRequests--;
            return;
        }
        pendingRequests = 0;

        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
    }

    /**
     * Finds the old item with indexOf, so equals decides the match. The new item goes into the
     * same position, and only that row is notified. When the old item is absent nothing changes,
     * while callers still reassign their field.
     */
    public final synchronized void replaceItem(Object oldItem, Object newItem) {
        int index = itemList.indexOf(oldItem);
        if (index != -1) {
            itemList.remove(oldItem);
            itemList.add(index, newItem);
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Removes the previous panel rows and refills panelList with either the ports or one
     * AcPanelBean. The rows are inserted right after runInfo, and a full data-set notify is used
     * since the row count may change.
     */
    public final void setPanelItems(Object dataBean) {
        itemList.removeAll(panelList);

        panelList.clear();
        if(dataBean instanceof List){
            panelList.addAll((List)dataBean);
        }else {
            panelList.add((AcPanelBean)dataBean);
        }

        itemList.addAll(itemList.indexOf(runInfo)+1,panelList);
        adapter.notifyDataSetChanged();
    }

    public final void showEditNameDialog(DeviceBean bean) {
        // Trial projects cannot rename devices; they only get the unsupported toast.
        if (shopInfo.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }

        EditDialog editDialog = ViewUtil.showEditDialog(mActivity, getString(R.string.device_list_dialog_title_modify_device_name),
                bean.getDevAlias(), getString(R.string.device_list_dialog_device_name_rule),
                input -> {
                    // The trimmed name must be non-empty, at most 30 characters, and different
                    // from the current alias ignoring case. Each rejection shows a toast and
                    // returns false. Only a name passing all three sends the modify request,
                    // answered by modifyDeviceSuccess or modifyDeviceFailure.
                    String devName = input.trim();
                    if (TextUtils.isEmpty(devName)) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                        return false;
                    }

                    if (devName.length() > 30) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                        return false;
                    }

                    if(devName.equalsIgnoreCase(bean.getDevAlias())){
                        ToastUtil.showToastBottom(R.string.toast_device_name_same_before_after);
                        return false;
                    }

                    showLoadingView(R.string.oasis_app_edit);
                    mPresenter.requestModifyDevice(new ModifyDeviceRequest(devName,
                            bean.getDeviceId(), bean.getShopId()));
                    return true;
                });
        // The input limit of 30 matches the length check in the callback above.
        editDialog.displayModifyDevNameTip();
        editDialog.setInputMaxLength(30);
    }

    /**
     * Built once and reused. Each option first closes the popup, then asks for confirmation.
     * Save-and-restart sends restartDevice with 1, plain restart sends 0, and reset calls
     * resetConnection. Their success and failure callbacks hide the loading view.
     */
    public final void initRestartPopup() {
        View inflate = View.inflate(mActivity, R.layout.popup_layout_restart_device, null);
        restartPopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View.OnClickListener listener = v -> {
            restartPopup.dismiss();
            if (v.getId() == R.id.save_config_and_restart) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_save_config_and_restart),
                        true, view -> {
                            showLoadingView(R.string.restart_device);
                            mPresenter.restartDevice(deviceBean.getDevSn(), 1);
                        });

            } else if (v.getId() == R.id.restart) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_restart_with_nothing),
                        true, view -> {
                            showLoadingView(R.string.restart_device);
                            mPresenter.restartDevice(deviceBean.getDevSn(), 0);
                        });

            } else if (v.getId() == R.id.reset_connection) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_reset_connection),
                        true, view -> {
                            showLoadingView(R.string.device_monitor_dialog_reset_connection);
                            mPresenter.resetConnection(deviceBean.getDevSn());
                        });

            } else if (v.getId() == R.id.cancel) {
                restartPopup.dismiss();

            }
        };
        inflate.findViewById(R.id.save_config_and_restart).setOnClickListener(listener);
        inflate.findViewById(R.id.restart).setOnClickListener(listener);
        inflate.findViewById(R.id.reset_connection).setOnClickListener(listener);
        inflate.findViewById(R.id.cancel).setOnClickListener(listener);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, restartPopup);
        restartPopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * wheelView is created only here, so onOtherClickListener builds this popup before touching
     * it. Cancel just closes the picker, and Sure hands the wheel's choice to onInterfaceSelected.
     */
    public final void initInterfacePopup() {
        View inflate = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        interfacePopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inflate.findViewById(R.id.cancel).setOnClickListener(v -> interfacePopup.dismiss());
        inflate.findViewById(R.id.sure).setOnClickListener(this::onInterfaceSelected);
        wheelView = (WheelView) inflate.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, interfacePopup);
        interfacePopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * Two range choices. Their values are the string resource ids later stored in trendTimeType.
     */
    public final void initTrendTypePopup() {
        ArrayList<BoolIntBean> dataList = new ArrayList<>();
        dataList.add(new BoolIntBean(R.string.oasis_app_today));
        dataList.add(new BoolIntBean(R.string.oasis_app_7_day));

        trendTypePopup = new TrendTypePopup(mActivity);
        trendTypePopup.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x170));
        trendTypePopup.setDataList(dataList);
        trendTypePopup.setListener(this::onTrendTypeSelected);
    }

    private void onTrendTypeSelected(int position, BoolIntBean data) {
        // Choosing the current range does nothing. Otherwise the new range reaches the adapter,
        // and the list is reset to header, run info, the panel rows and three empty trend beans.
        if (trendTimeType == data.getValue()) {
            return;
        }
        trendTimeType = data.getValue();
        showTrendError = true;

        adapter.setTimeType(trendTimeType);

        int oldCount = itemList.size();
        itemList.clear();
        itemList.add(deviceBean);
        itemList.add(runInfo);
        if(!CommonConstants.isOEMApp()){
            itemList.addAll(panelList);
        }

        speedTrend = new TrendSpeedBean();
        itemList.add(speedTrend);
        cpuTrend = new TrendCountBean();
        cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
        itemList.add(cpuTrend);
        memTrend = new TrendCountBean();
        memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
        itemList.add(memTrend);

        int newCount = itemList.size();
        if (oldCount == newCount) {
            adapter.notifyItemRangeChanged(0, newCount);
        } else if (oldCount < newCount) {
            adapter.notifyItemRangeChanged(0, oldCount);
            adapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
        } else {
            adapter.notifyItemRangeChanged(0, newCount);
            adapter.notifyItemRangeRemoved(newCount, oldCount - newCount);
        }

        showLoadingView();
        String devSn = deviceBean.getDevSn();
        // Same split as the trends tab. A specific port needs three requests, counted by
        // pendingRequests = 3. The "all" entry uses the combined getTrendData request.
        if (selectedInterface != null && selectedInterface.getInterfaceType() >= 0) {
            pendingRequests = 3;
            mPresenter.getCpuTrend(devSn, trendTimeType);
            mPresenter.getMemoryTrend(devSn, trendTimeType);
            mPresenter.getPortSpeedTrend(devSn, selectedInterface.getInterfaceName(), trendTimeType);
        } else {
            mPresenter.getTrendData(devSn, trendTimeType);
        }
    }

    /**
     * Trial projects are blocked. The confirmation text includes the device alias. On confirm, the
     * loading view is shown and requestDeleteDevice is sent, answered by deleteDeviceSuccess or
     * deleteDeviceFailure.
     */
    public final void confirmDelete(DeviceBean bean) {
        if (shopInfo.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }

        String ifBody = String.format(getString(R.string.device_list_dialog_if_delete_the_device), bean.getDevAlias());
        ViewUtil.showNoticeDialog(mActivity, ifBody, true, view -> {
            showLoadingView(R.string.oasis_delete_device);
            mPresenter.requestDeleteDevice(bean);
        });
    }

    @Override
    public void resetConnectionSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.device_monitor_toast_reset_connection_success);
    }

    @Override
    public void resetConnectionFailure(int code, String errMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }

    @Override
    public void restartDeviceSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_restart_success);
    }

    @Override
    public void restartDeviceFailure(int code, String errMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errMsg);
    }

    @Override
    public void getDeviceRunInfoSuccess(DeviceRunInfoBean dataBean) {
        // The new run info takes the old bean's row. A failure substitutes an empty bean, so the
        // row resets and the countdown still drops.
        replaceItem(runInfo, dataBean);
        runInfo = dataBean;
        onRequestComplete();
    }

    @Override
    public void getDeviceRunInfoFailure(int code, String errMsg) {
        getDeviceRunInfoSuccess(new DeviceRunInfoBean());
    }

    private void onInterfaceSelected(View view){
        interfacePopup.dismiss();
        TrendSpeedBean trendSpeedBean;
        // A null or unchanged selection (same reference) is ignored. Otherwise the adapter gets
        // the interface name and the speed row is cleared to an empty bean. Then either
        // device-wide speed (type below 0) or that port's speed is requested, and showSpeedError
        // lets a failure toast once.
        DeviceInterfaceBean.DeviceInterface deviceInterface = (DeviceInterfaceBean.DeviceInterface) wheelView.getSelectedItem();
        if (deviceInterface == null || deviceInterface == selectedInterface) {//当前接口不可为null且若与之前接口相同，则不作操作。
            return;
        }
        selectedInterface = deviceInterface;

        showSpeedError = true;
        adapter.allText = selectedInterface.getInterfaceName();
        replaceItem(speedTrend, (trendSpeedBean = new TrendSpeedBean()));
        speedTrend = trendSpeedBean;
        if (selectedInterface.getInterfaceType() < 0) {
            mPresenter.getSpeedTrend(deviceBean.getDevSn(), trendTimeType);
        } else {
            mPresenter.getPortSpeedTrend(deviceBean.getDevSn(), selectedInterface.getInterfaceName(), trendTimeType);
        }
    }

    @Override
    public void syncDeviceConfigSuccess() {
        // Sync results are only logged; the page does not change either way.
        LogUtil.i("UR读取设备配置成功");
    }

    @Override
    public void syncDeviceConfigFailure(int code, String errMsg) {
        LogUtil.i("UR读取设备配置失败");
    }

}
