/*
 * Drives a switch monitoring screen built on one RecyclerView. Its backing list holds a device
 * header and a run-info item, then the items of one of three tabs: port status, traffic trend or
 * operations. Device and shop come from a sticky EventBus message delivered when the fragment
 * registers in onCreate, and initView then asks the presenter for the latest device record. Each
 * presenter callback swaps its bean into the list in place. Counted requests call
 * onRequestFinished, which ends the pull-to-refresh or hides the loading view once the last one
 * reports. Tab switches, trend range changes and interface picks rebuild the list and repeat the
 * requests, while renaming, deleting and navigation go through dialogs, popups and further sticky
 * messages.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ssw.impl;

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
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.VersionUpgradeFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.FarTransFragment;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWMonitorFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorSwitch;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.BackPreFragmentMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceDeleteMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceEditMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigBackMessage;
import com.h3c.oasis.other.domain.message.min_mode.CableCheckMessage;
import com.h3c.oasis.other.domain.message.min_mode.FarTransMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.response.CommonResponse;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean.DeviceInterface;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.presenter.monitor_ssw.ISSWMonitorFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.monitor3.SSWMonitorPresenter;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.sswmonitor.SSWMonitorEventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, receiving every ...Success and ...Failure callback, and as the
 * listener for taps, pull-to-refresh and adapter item events; initPresenter builds
 * SSWMonitorPresenter around this fragment.
 */
public class SSWMonitorFragment extends BaseStacksFragment<ISSWMonitorFragmentPresenter, OtherStacksActivity> implements
        ISSWMonitorFragmentView, View.OnClickListener, OnRefreshListener, OnOtherClickListener<Object>, OnItemClickListener<Object> {

    /**
     * Set first by onParamsEvent and replaced by each fresh record in getDevLastInfoSuccess; it is
     * always the first item of dataList, which is why header updates redraw position 0.
     */
    public DeviceBean device;
    /**
     * Shop of the device, taken from the sticky message; initView closes the fragment if this is
     * still null, so every later use assumes it is set.
     */
    public ShopInfoBean shopInfo;

    public SmartRefreshLayout refreshLayout;

    public AdapterMinModeDeviceMonitorSwitch adapter;
    /**
     * The adapter's own backing list, returned by RecyclerViewUtil.setupRecyclerView and handed to
     * the adapter, so every add or remove here must be followed by a matching notify call.
     */
    public ArrayList dataList;
    /**
     * Last PoE totals received; kept so a run-info bean arriving after getPoeOverAllSuccess still
     * carries them.
     */
    public int[] poePower;
    /**
     * True during a pull-to-refresh; load callbacks then call finishRefresh instead of hiding the
     * loading view, and tab taps are ignored.
     */
    public boolean refreshing;
    /**
     * While true, onBackPressedEvent refuses to leave; it is cleared when the PoE restart result
     * dialog is dismissed.
     */
    public boolean operating;

    /**
     * View id of the selected tab: text_view_1 for ports, text_view_2 for trend, text_view_3 for
     * operations. It decides which requests getDevLastInfoSuccess sends.
     */
    public int selectedTabId;
    public View indicatorView;
    /**
     * One third of the screen width, rounded; the indicator is shifted by 0, 1 or 2 of these.
     */
    public int tabWidth;
    public TextView portTab, trendTab, operateTab;

    public DeviceRunInfoBean runInfo;
    /**
     * Port items currently in dataList, kept so they can be removed as a block before new ones go
     * in.
     */
    public ArrayList portList;
    /**
     * Label/value rows shared by every DeviceBean that replaces device, so values filled earlier
     * stay visible; each row is keyed by a string resource id.
     */
    public ArrayList infoList;

    /**
     * Counted requests still outstanding in the current load; only onRequestFinished counts it
     * down.
     */
    public int pendingRequestCount;
    /**
     * Set when the user picks another trend range; together with interfaceChanged it decides
     * whether a trend failure is shown as a toast.
     */
    public boolean trendTypeChanged;

    /**
     * Trend range stored as its label's string resource id, oasis_app_today or oasis_app_7_day,
     * and passed unchanged to the presenter and the adapter.
     */
    public int trendTimeType;
    /**
     * The trend item currently in dataList; replaceItem finds it by equality, so it must be the
     * object that was added.
     */
    public TrendSpeedBean speedTrend;

    /**
     * Created by initInterfacePopup the first time the interface name is tapped.
     */
    public PopupWindow interfacePopup;
    public WheelView interfaceWheel;
    /**
     * Filled once by getDeviceIfListSuccess, with a whole-device entry inserted at index 0.
     */
    public List<DeviceInterface> interfaceList;
    /**
     * A negative interface type means the whole-device trend (getSpeedTrend); zero or more means a
     * per-interface trend requested by name.
     */
    public DeviceInterface selectedInterface;
    /**
     * Set by the interface picker's confirm button; see trendTypeChanged.
     */
    public boolean interfaceChanged;

    /**
     * Created by initRestartPopup on first use.
     */
    public PopupWindow restartPopup;

    /**
     * Built by initOperateMenu the first time the title bar's operate image is tapped.
     */
    public OasisPopupWindow<BoolIntBean> operateMenu;

    /**
     * Built by initTrendTimeMenu the first time the trend time view is tapped.
     */
    public TrendTimePopupWindow trendTimeMenu;

    /**
     * Static accessors for the fragment's fields; getFragmentActivity and getParentActivity both
     * return the same mActivity.
     */
    public static DeviceBean getDevice(SSWMonitorFragment fragment) {
        return fragment.device;
    }

    public static BaseStacksFragmentActivity getFragmentActivity(SSWMonitorFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getParentActivity(SSWMonitorFragment fragment) {
        return fragment.mActivity;
    }

    public static IBasePresenter getBasePresenter(SSWMonitorFragment fragment) {
        return fragment.mPresenter;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_device_monitor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the view is built lets EventBus deliver the sticky
        // MinModeDeviceMonitorMessage to onParamsEvent at once, which sets shopInfo and device for
        // initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Drops any sticky message still held for this screen so a later instance does not pick up
        // this device, then stops receiving events.
        EventBus.getDefault().removeStickyEvent(MinModeDeviceMonitorMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView(Bundle rootViewBundle) {
        // Without the sticky parameters there is nothing to show, so the fragment closes itself
        // before device is touched.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(device.getDeviceCustomType().getCustomTypeStr());
        initImageOperateView(R.mipmap.ap_position_operate_img, this);
        initLoadingView();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView listView = (RecyclerView) findViewById(R.id.recycler_view);
        // The header items are added to this list before the adapter exists; the adapter then
        // receives the same list.
        dataList = RecyclerViewUtil.setupRecyclerView(listView, null,
                new LinearLayoutManager(mActivity));

        // port items currently shown in the list
        portList = new ArrayList();

        // Rows start with keys only; getDevLastInfoSuccess and getDeviceManageIpSuccess fill in
        // their values.
        infoList = new ArrayList();
        infoList.add(new IntStrBean(R.string.oasis_sn_colon));
        infoList.add(new IntStrBean(R.string.oasis_mac_colon));
        infoList.add(new IntStrBean(R.string.manage_ip_colon));
        infoList.add(new IntStrBean(R.string.oasis_run_time_colon));
        infoList.add(new IntStrBean(R.string.oasis_run_online_time_colon));
        infoList.add(new IntStrBean(R.string.oasis_dev_version_colon));
        device.setMinModeInfoList(infoList);

        dataList.add(device);

        // OEM builds show only the device header: no run info, no port shortcuts and, further
        // down, no tab bar.
        if (!CommonConstants.isOEMApp()) {
            runInfo = new DeviceRunInfoBean();
            dataList.add(runInfo);

            dataList.add(new BoolIntBean(true, R.string.vlan_manage_title));
            dataList.add(new BoolIntBean(false, R.string.oasis_far_trans));
            dataList.add(new IntStrBean(R.string.oasis_interface_config));
        }

        adapter = new AdapterMinModeDeviceMonitorSwitch(mActivity, dataList);
        adapter.setDeviceType(DeviceCustomType.SIMPLE_SWITCH);
        SSWMonitorEventListener mSSWMonitorEventListener = new SSWMonitorEventListener(this);
        adapter.setOnOtherEventListener(mSSWMonitorEventListener);
        // The default trend range is today; the adapter is told so it can label the trend item.
        trendTimeType = R.string.oasis_app_today;
        adapter.setTimeType(trendTimeType);
        listView.setAdapter(adapter);
        adapter.setOtherClickListener(this);
        adapter.setOnItemClickListener(this);

        if (CommonConstants.isOEMApp()) {
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }

        portTab = (TextView) findViewById(R.id.text_view_1);
        portTab.setOnClickListener(this);
        trendTab = (TextView) findViewById(R.id.text_view_2);
        trendTab.setOnClickListener(this);
        operateTab = (TextView) findViewById(R.id.text_view_3);
        operateTab.setOnClickListener(this);

        // The port tab starts selected, which matches the items just added.
        selectedTabId = R.id.text_view_1;

        // For example, a 1080-pixel-wide screen gives 360, used both as the indicator width and as
        // the offset per tab.
        tabWidth = Math.round(DisplayUtil.getScreenWidthPixel(mActivity) / 3f);
        indicatorView = findViewById(R.id.selected_status_view);
        FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
        indicatorParams.width = tabWidth;
        indicatorView.setLayoutParams(indicatorParams);

        // The first load shows the full loading view; its result arrives in getDevLastInfoSuccess
        // or getDevLastInfoFailure.
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), device.getDevSn());
    }

    @Override
    public ISSWMonitorFragmentPresenter initPresenter() {
        return new SSWMonitorPresenter(this);
    }

    @Override
    public void getDevLastInfoSuccess(DeviceBean deviceBean) {
        // A null record ends the load here with a toast, and none of the tab's requests are sent.
        if (deviceBean == null) {
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            } else {
                hideLoadingView();
            }
            ToastUtil.showToastBottom(R.string.device_monitor_toast_get_device_info_failure);
            return;
        }

        // The new bean takes over the shared rows before their values are written.
        deviceBean.setMinModeInfoList(infoList);

        // Each row is matched by its string id; the management IP row is left for
        // getDeviceManageIpSuccess.
        for (Object object : infoList) {
            IntStrBean str = (IntStrBean) object;
            if (str.getIntValue() == R.string.oasis_sn_colon) {
                str.setStrValue(deviceBean.getDevSn());
            } else if (str.getIntValue() == R.string.oasis_mac_colon) {
                str.setStrValue(deviceBean.getMacAddr());
            } else if (str.getIntValue() == R.string.oasis_run_time_colon) {
                str.setStrValue(deviceBean.getPowerOnDurationStr());
            } else if (str.getIntValue() == R.string.oasis_dev_version_colon) {
                str.setStrValue(deviceBean.getSoftVer());
            } else if (str.getIntValue() == R.string.oasis_run_online_time_colon) {
                str.setStrValue(deviceBean.getOnlineDurationStr());
            }
        }

        // Swaps the header at its current index before device is reassigned, because replaceItem
        // looks up the old bean.
        replaceItem(device, deviceBean);
        device = deviceBean;

        if (selectedTabId == R.id.text_view_1) {
            final String sn = deviceBean.getDevSn();
            final long id = shopInfo.getShopId();
            // Counted requests are those whose callbacks reach onRequestFinished. OEM builds count
            // 1, the manage IP only; others count 3, adding the port list and run info.
            // getPoeOverAll is never counted because its callback does not call onRequestFinished.
            pendingRequestCount = 1;
            if (!CommonConstants.isOEMApp()) {
                pendingRequestCount += 2;
                mPresenter.getSwitchPortList(refreshing, sn, id);
                mPresenter.getDeviceRunInfo(id, sn);
                mPresenter.getPoeOverAll(sn);
            }
            mPresenter.getDeviceManageIp(id, sn);
        } else if (selectedTabId == R.id.text_view_2) {
            final long id = shopInfo.getShopId();
            final String sn = device.getDevSn();
            // Three counted requests: the trend, the manage IP and the run info; the PoE request
            // is again not counted.
            pendingRequestCount = 3;
            // A picked interface with a non-negative type asks for that interface's trend;
            // otherwise the whole device's trend is requested.
            if (selectedInterface != null && selectedInterface.getInterfaceType() >= 0) {
                mPresenter.getIfSpeedTrend(sn, selectedInterface.getInterfaceName(),
                        trendTimeType);
            } else {
                mPresenter.getSpeedTrend(sn, trendTimeType);
            }
            mPresenter.getDeviceManageIp(id, sn);
            mPresenter.getDeviceRunInfo(id, sn);
            mPresenter.getPoeOverAll(sn);
        } else {
            // The operations tab reloads only header data.
            final String sn = deviceBean.getDevSn();
            final long id = shopInfo.getShopId();
            mPresenter.getDeviceManageIp(id, sn);
            mPresenter.getDeviceRunInfo(id, sn);
            mPresenter.getPoeOverAll(sn);
        }
    }

    @Override
    public void getDevLastInfoFailure(int errorCode, String msg) {
        // Ends whichever indicator the load started with and reports failure to the refresh
        // layout.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }

        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void getDeviceManageIpSuccess(String manageIp) {
        // Fills whichever key is present, manage_ip_colon or oasis_ip_colon, uses the
        // default_count_2 text when the IP is empty, and redraws position 0, the device header.
        for (Object object : infoList) {
            IntStrBean str = (IntStrBean) object;
            if (str.getIntValue() == R.string.manage_ip_colon) {
                if (TextUtils.isEmpty(manageIp)) {
                    manageIp = getString(R.string.default_count_2);
                }

                str.setStrValue(manageIp);
                adapter.notifyItemChanged(0);
                break;
            } else if (str.getIntValue() == R.string.oasis_ip_colon) {
                if (TextUtils.isEmpty(manageIp)) {
                    manageIp = getString(R.string.default_count_2);
                }

                str.setStrValue(manageIp);
                adapter.notifyItemChanged(0);
                break;
            }
        }

        onRequestFinished();
    }

    @Override
    public void getDeviceRunInfoSuccess(DeviceRunInfoBean runInfoBean) {
        // Carries over PoE totals already received, since getPoeOverAll may answer first.
        runInfoBean.setPoePower(poePower);
        // If the old runInfo is not in dataList, the list is left unchanged but the field is still
        // replaced.
        replaceItem(runInfo, runInfoBean);
        runInfo = runInfoBean;
        onRequestFinished();
    }

    @Override
    public void getDeviceRunInfoFailure(int errorCode, String msg) {
        // A failure installs an empty bean so the item drops stale values and the request is still
        // counted down.
        getDeviceRunInfoSuccess(new DeviceRunInfoBean());
    }

    @Override
    public void getSwitchPortListSuccess(List<Object> beanList) {
        // Results that arrive after the user has left the port tab are not shown but are still
        // counted.
        if (selectedTabId != R.id.text_view_1) {
            // not port tab
        } else if (!ArrayUtil.isEmpty(beanList)) {
            // Removes the empty/error placeholder first; the loop breaks right after the removal,
            // so the iterator never advances over the changed list.
            for (Object object : dataList) {
                if (object instanceof CommonResponse) {
                    int index = dataList.indexOf(object);
                    dataList.remove(object);
                    adapter.notifyItemRemoved(index);
                    break;
                }
            }

            // Example: 5 fixed items plus 3 old ports gives size 8; swapping in 8 new ports gives
            // 13, so notifyAdapterRange reports 0–7 changed and 5 inserted at 8.
            final int size = dataList.size();
            dataList.removeAll(portList);
            portList.clear();
            portList.addAll(beanList);
            dataList.addAll(beanList);
            notifyAdapterRange(size, dataList.size());
        } else {
            // Empty list: status 1 gets the no-data image, and any other status gets the offline
            // image and text, both shown through one placeholder item.
            CommonResponse response = new CommonResponse();
            if (device.getStatus() == 1) {
                response.setCode(R.mipmap.oasis_no_data_img);
                response.setMessage(getString(R.string.oasis_no_data));
            } else {
                response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                response.setMessage(getString(R.string.cloud_net_device_list_status_offline));
            }

            showResponseItem(response);
        }

        onRequestFinished();
    }

    @Override
    public void getSwitchPortListFailure(int errorCode, String msg) {
        if (selectedTabId != R.id.text_view_1) {
            // not port tab
        } else {
            // Same placeholder scheme as for an empty list, with a failure message when status is
            // 1.
            CommonResponse response = new CommonResponse();
            if (device.getStatus() == 1) {
                response.setCode(R.mipmap.min_mode_no_device_img);
                response.setMessage(getString(R.string.oasis_get_failure));
            } else {
                response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                response.setMessage(getString(R.string.cloud_net_device_list_status_offline));
            }

            showResponseItem(response);
        }

        onRequestFinished();
    }

    @Override
    public void getSpeedTrendSuccess(TrendSpeedBean bean) {
        // A null bean becomes an empty one so the trend item is always reset.
        if (bean == null) {
            bean = new TrendSpeedBean();
        }
        replaceItem(speedTrend, bean);
        speedTrend = bean;
        trendTypeChanged = false;
        interfaceChanged = false;
        onRequestFinished();
    }

    @Override
    public void getSpeedTrendFailure(int errorCode, String msg) {
        // Resets the trend item and counts the request down through the success path.
        final boolean userTriggered = interfaceChanged || trendTypeChanged;
        getSpeedTrendSuccess(null);

        // Failures of automatic loads stay silent; only a load caused by a new range or interface
        // is shown as a toast, and both flags are cleared once the trend result arrives.
        if (!userTriggered) {
            // not triggered by the user, no toast
        } else {
            trendTypeChanged = false;
            interfaceChanged = false;
            ToastUtil.showToastBottom(msg);
        }
    }

    @Override
    public void getDeviceIfListSuccess(DeviceInterfaceBean bean) {
        // This request is not counted; it only ends the loading view shown by
        // onOtherClickListener.
        hideLoadingView();
        if (bean == null || ArrayUtil.isEmpty(bean.getInterfaceList())) {
            if (device.getStatus() != 1) {
                ToastUtil.showToastBottom(R.string.device_offline_unable_get_port_info);
            } else {
                ToastUtil.showToastBottom(R.string.unable_get_port_info);
            }
            return;
        }

        // The list from the response is kept and changed in place. An entry named by oasis_app_all
        // with type -1 is put first and selected, so the wheel opens on it and picking it means
        // the whole device.
        interfaceList = bean.getInterfaceList();
        selectedInterface = new DeviceInterfaceBean().new DeviceInterface();
        selectedInterface.setInterfaceName(getString(R.string.oasis_app_all));
        selectedInterface.setInterfaceType(-1);
        interfaceList.add(0, selectedInterface);
        // interfaceWheel and interfacePopup exist here because onOtherClickListener calls
        // initInterfacePopup before requesting the list.
        interfaceWheel.setItems(interfaceList, 0);
        interfacePopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getDeviceIfListFailure(int errorCode, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void restartDeviceSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_restart_success);
    }

    @Override
    public void restartDeviceFailure(int errorCode, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void resetConnectionSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.device_monitor_toast_reset_connection_success);
    }

    @Override
    public void resetConnectionFailure(int errorCode, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    /**
     * callback with the device's overall poe power
     */
    @Override
    public void getPoeOverAllSuccess(int[] poePower) {
        // Cached for run-info beans that arrive later; the run item is redrawn only when it is in
        // the list. This callback is not counted in pendingRequestCount.
        this.poePower = poePower;
        runInfo.setPoePower(poePower);
        int position = dataList.indexOf(runInfo);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void modifyDeviceSuccess(ModifyDeviceRequest bean) {
        // Tells other screens about the alias in upper case, then shows the same upper-cased alias
        // in the header at position 0.
        DeviceEditMessage message = new DeviceEditMessage();
        message.setMsgFrom(getClass().getSimpleName());
        message.setShopId(bean.getShopId());
        message.setDevId(bean.getId());
        message.setDevName(bean.getDevAlias().toUpperCase());
        EventBus.getDefault().post(message);

        device.setDevAlias(bean.getDevAlias().toUpperCase());
        adapter.notifyItemChanged(0);
        hideLoadingView();
    }

    @Override
    public void modifyDeviceFailure(int errorCode, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void deleteDeviceSuccess(final DeviceBean device) {
        hideLoadingView();

        // Other screens learn of the removal by shop and serial; the fragment closes only when the
        // notice dialog's button is pressed.
        DeviceDeleteMessage message = new DeviceDeleteMessage();
        message.setMsgFrom(getClass().getSimpleName());
        message.setShopId(device.getShopId());
        message.setDevSN(device.getDevSn());

        EventBus.getDefault().post(message);

        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_remove_success,
                view -> mActivity.finishCurrFragment());
    }

    @Override
    public void deleteDeviceFailure(int errorCode, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void restartPoePortsSuccess() {
        hideLoadingView();
        // operating is cleared only when the user dismisses the result dialog, so back stays
        // blocked until then.
        ViewUtil.showNoticeDialog(mActivity,
                getString(R.string.interface_manage_dialog_restart_success),
                view -> operating = false);
    }

    @Override
    public void restartPoePortsFailure(int errorCode, String msg) {
        hideLoadingView();
        // Errors that OasisUtil.checkNotHasPermission recognises get the generic no-permission
        // text instead of the server message.
        final String errorInfo = OasisUtil.checkNotHasPermission(mActivity, msg)
                ? getString(R.string.oasis_no_permission) : msg;
        ViewUtil.showNoticeDialog(mActivity, errorInfo, view -> operating = false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(BackPreFragmentMessage backPreFragmentMessage) {
        // On return from a child screen, the port tab reloads its ports; the callback's
        // onRequestFinished hides the loading view when nothing else is pending.
        if (selectedTabId == R.id.text_view_1) {
            showLoadingView(R.string.oasis_loading);
            mPresenter.getSwitchPortList(true, device.getDevSn(), shopInfo.getShopId());
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        if (operating) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            // Returning true consumes the back press.
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPortConfigBackEvent(InterfaceConfigBackMessage message) {
        // Reloads ports only when the child screen reports a configuration change and the port tab
        // is showing.
        if (message.isConfigured() && selectedTabId == R.id.text_view_1) {
            showLoadingView(R.string.oasis_loading);
            mPresenter.getSwitchPortList(true, device.getDevSn(), shopInfo.getShopId());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeDeviceMonitorMessage message) {
        // Once this fragment has a device, sticky messages for a different serial are ignored; the
        // first message is taken unconditionally.
        if (this.device != null) {
            if (!this.device.getDevSn().equals(message.getSn())) {
                return;
            }
        }

        // Removing the sticky copy stops it from being delivered again to this or a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(message);
        this.shopInfo = message.getShopInfoBean();
        this.device = message.getDeviceBean();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts the whole load chain; the flag makes the end of the chain call finishRefresh
        // instead of hiding the loading view.
        refreshing = true;
        mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), device.getDevSn());
    }

    @Override
    public void onClick(View v) {
        // Returns early when ViewUtil.isClickIllegal says the tap should be ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.back) {
            // Applies the same rules as the system back key, including the block while operating.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (id == R.id.operate_image_view) {
            if (operateMenu == null) {
                initOperateMenu();
            }
            // Shows the menu x20 pixels higher than its default place under the image.
            int offY = -getResources().getDimensionPixelSize(R.dimen.x20);
            operateMenu.showPopupWindow(v, 0, offY);
        } else if (id == R.id.text_view_1 || id == R.id.text_view_2 || id == R.id.text_view_3) {
            // Tapping the selected tab again, or switching during a pull-to-refresh, does nothing.
            if (selectedTabId == id || refreshing) {
                return;
            }

            selectedTabId = id;
            // The old size is kept so notifyAdapterRange can report the exact change; device and
            // runInfo always stay as the first two items.
            final int size = dataList.size();
            dataList.clear();
            dataList.add(device);
            dataList.add(runInfo);

            if (selectedTabId == R.id.text_view_1) { // ports status
                // The indicator moves to 0, tabWidth or 2 × tabWidth, and only the selected tab's
                // label is bold.
                indicatorView.setTranslationX(0);
                portTab.setTypeface(Typeface.DEFAULT_BOLD);
                trendTab.setTypeface(Typeface.DEFAULT);
                operateTab.setTypeface(Typeface.DEFAULT);
                dataList.add(new BoolIntBean(true, R.string.vlan_manage_title));
                dataList.add(new BoolIntBean(false, R.string.oasis_far_trans));
                dataList.add(new IntStrBean(R.string.oasis_interface_config));
            } else if (selectedTabId == R.id.text_view_2) { // trend
                indicatorView.setTranslationX(tabWidth);
                portTab.setTypeface(Typeface.DEFAULT);
                trendTab.setTypeface(Typeface.DEFAULT_BOLD);
                operateTab.setTypeface(Typeface.DEFAULT);
                speedTrend = new TrendSpeedBean();
                dataList.add(speedTrend);

            } else if (selectedTabId == R.id.text_view_3) { // operate
                indicatorView.setTranslationX(2 * tabWidth);
                portTab.setTypeface(Typeface.DEFAULT);
                trendTab.setTypeface(Typeface.DEFAULT);
                operateTab.setTypeface(Typeface.DEFAULT_BOLD);
                // Operation items are told apart later by their image id, which
                // onItemClickListener checks.
                dataList.add(new TitleImageBean(getString(R.string.device_monitor_operation_restart_device),
                        R.mipmap.operation_restart, true));
                dataList.add(new TitleImageBean(getString(R.string.device_monitor_operation_version_update),
                        R.mipmap.operation_version_upgrade, false));
                dataList.add(new TitleImageBean(getString(R.string.oasis_interface_config),
                        R.mipmap.interface_manage, true));
                dataList.add(new TitleImageBean(getString(R.string.oasis_delete_device),
                        R.mipmap.oasis_delete_device_img, false));
            }
            // Example: moving from a port tab with 8 items to the trend tab's 3 reports 0–2
            // changed and 5 removed from position 3.
            notifyAdapterRange(size, dataList.size());

            if (!refreshing) {
                showLoadingView();
            }
            // The tab's own data is requested only after the device record returns, in
            // getDevLastInfoSuccess.
            mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), device.getDevSn());
        }
    }

    @Override
    public void onOtherClickListener(int id, int position, final Object data) {
        if (id == R.id.trend_time_type_view) {
            // For the time view, data is the anchor view; the menu opens below it, shifted x60
            // pixels to the right.
            final View anchor = (View) data;
            if (trendTimeMenu == null) {
                initTrendTimeMenu();
            }
            int offX = getResources().getDimensionPixelSize(R.dimen.x60);
            trendTimeMenu.showPopupWindow(anchor, offX, 0);
        } else if (id == R.id.interface_name_view) {
            if (interfacePopup == null) {
                initInterfacePopup();
            }

            // The interface list is fetched only while it is empty; after that the wheel opens on
            // the current selection, or on index 0 if that is no longer in the list.
            if (ArrayUtil.isEmpty(interfaceList)) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.getDeviceIfList(device.getDevSn());
            } else {
                interfaceWheel.setItems(interfaceList, Math.max(0, interfaceList.indexOf(selectedInterface)));
                interfacePopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
            }
        } else if (id == R.id.device_name_edit_view) {
            showEditNameDialog(device);
        } else if (id == R.id.up_port_image_view || id == R.id.down_port_image_view) {
            // Taps on port images only log the port's short name.
            if (data instanceof PhyIfStatusBean) {
                LogUtil.e(((PhyIfStatusBean) data).getAbbreviatedName() + "");
            }
        }
    }

    @Override
    public void onItemClickListener(int position, Object itemBean) {
        // Deleting is allowed whatever the device status; every other item needs status 1.
        if (device != null && itemBean instanceof TitleImageBean &&
                ((TitleImageBean) itemBean).getImage() == R.mipmap.oasis_delete_device_img) {
            confirmDeleteDevice(device);
            return;
        }

        if (device != null && device.getStatus() != 1) {
            // device is not online
            ToastUtil.showToastBottom(R.string.oasis_device_status_offline);
            return;
        }

        if (itemBean instanceof TitleImageBean) {
            TitleImageBean bean = (TitleImageBean) itemBean;
            if (bean.getImage() == R.mipmap.operation_restart) {
                if (restartPopup == null) {
                    initRestartPopup();
                }
                restartPopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
            } else if (bean.getImage() == R.mipmap.operation_version_upgrade) {
                // The target fragment's parameters are posted as a sticky message before it is
                // pushed, so it can receive them when it registers.
                EventBus.getDefault().postSticky(new DeviceOperateMessage(device));
                mActivity.nextFragment(VersionUpgradeFragment.class.getName(), null);
            } else if (bean.getImage() == R.mipmap.interface_manage) {
                // When the shop's trail project type is "1", interface management, VLAN
                // management, renaming and deleting are refused with the same toast.
                if (shopInfo.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    return;
                }
                EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, device));
                mActivity.nextFragment(SSWPortManageFragment.class);
            }
        } else if (itemBean instanceof BoolIntBean) {
            // Shortcut items are identified by the string id they carry.
            BoolIntBean bean = (BoolIntBean) itemBean;
            if (bean.getValue() == R.string.oasis_far_trans) {
                EventBus.getDefault().postSticky(new FarTransMessage(shopInfo, device));
                mActivity.nextFragment(FarTransFragment.class);
            } if (bean.getValue() == R.string.oasis_cable_check) {
                EventBus.getDefault().postSticky(new CableCheckMessage(shopInfo, device));
                mActivity.nextFragment(CableCheckFragment.class);
            } else if (bean.getValue() == R.string.vlan_manage_title) {
                if (shopInfo.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    return;
                }
                EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, device));
                mActivity.nextFragment(SSWVlanManageFragment.class);
            }
        }
    }

    /**
     * Builds the interface picker once; its confirm button applies the wheel's selection.
     */
    public final void initInterfacePopup() {
        View layout = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        interfacePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        layout.findViewById(R.id.cancel).setOnClickListener(view -> interfacePopup.dismiss());
        layout.findViewById(R.id.sure).setOnClickListener(v -> {
            interfacePopup.dismiss();
            DeviceInterface newSelected = (DeviceInterface) interfaceWheel.getSelectedItem();
            // Compared by identity, so confirming the entry already selected does nothing.
            if (newSelected != null && newSelected != selectedInterface) {
                selectedInterface = newSelected;
                interfaceChanged = true;
                // The adapter shows the picked name, and the trend item is emptied in place before
                // the new trend is requested; no loading view is shown for this request.
                adapter.allText = newSelected.getInterfaceName();
                TrendSpeedBean newBean = new TrendSpeedBean();
                replaceItem(speedTrend, newBean);
                speedTrend = newBean;

                // A negative type marks the whole-device entry.
                if (selectedInterface.getInterfaceType() < 0) {
                    mPresenter.getSpeedTrend(device.getDevSn(), trendTimeType);
                } else {
                    mPresenter.getIfSpeedTrend(device.getDevSn(), selectedInterface.getInterfaceName(), trendTimeType);
                }
            }
        });

        interfaceWheel = layout.findViewById(R.id.wheel_view);

        PopupWindowUtil.setBackgroundColor(Color.WHITE, interfacePopup);
        interfacePopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * method for init trend time range menu
     */
    public final void initTrendTimeMenu() {
        // Offers only today and the last 7 days; each option carries its label id, which becomes
        // trendTimeType.
        ArrayList<BoolIntBean> dataList = new ArrayList<>();
        dataList.add(new BoolIntBean(R.string.oasis_app_today));
        dataList.add(new BoolIntBean(R.string.oasis_app_7_day));
        trendTimeMenu = new TrendTimePopupWindow(mActivity);
        trendTimeMenu.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x170));
        trendTimeMenu.setDataList(dataList);
        trendTimeMenu.setListener(this::onTrendTimeSelected);
    }

    private void onTrendTimeSelected(final int pos, final BoolIntBean bean) {
        // Choosing the current range is ignored.
        if (trendTimeType == bean.getValue()) {
            // same type, no operate
            return;
        }

        trendTimeType = bean.getValue();
        trendTypeChanged = true;
        adapter.setTimeType(trendTimeType);

        // Resets the list to header, run info and an empty trend item, dropping everything else;
        // notifyAdapterRange reports the shrink or growth.
        int size = dataList.size();
        dataList.clear();

        dataList.add(device);
        dataList.add(runInfo);

        speedTrend = new TrendSpeedBean();
        dataList.add(speedTrend);
        notifyAdapterRange(size, dataList.size());
        showLoadingView();
        final String sn = device.getDevSn();
        if (selectedInterface != null && selectedInterface.getInterfaceType() >= 0) {
            mPresenter.getIfSpeedTrend(sn, selectedInterface.getInterfaceName(), trendTimeType);
        } else {
            mPresenter.getSpeedTrend(sn, trendTimeType);
        }
    }

    /**
     * The restart popup offers restart and connection reset, each behind a confirmation dialog;
     * the save-config option and its divider are hidden.
     */
    public final void initRestartPopup() {
        View layout = View.inflate(mActivity, R.layout.popup_layout_restart_device, null);
        restartPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartPopup.dismiss();
                if (view.getId() == R.id.restart) {
                    ViewUtil.showNoticeDialog(mActivity, getString(R.string.restart_device),
                            true, dialogView -> {
                                showLoadingView(R.string.restart_device);
                                // The result arrives in restartDeviceSuccess or
                                // restartDeviceFailure, which hide this loading view.
                                mPresenter.restartDevice(device.getDevSn(), 0);
                            });
                } else if (view.getId() == R.id.reset_connection) {
                    ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_reset_connection),
                            true, dialogView -> {
                                showLoadingView(R.string.device_monitor_dialog_reset_connection);
                                mPresenter.resetConnection(device.getDevSn());
                            });
                } else if (view.getId() == R.id.cancel) {
                    restartPopup.dismiss();
                }
            }
        };

        layout.findViewById(R.id.save_config_and_restart).setVisibility(View.GONE);
        layout.findViewById(R.id.line_view).setVisibility(View.GONE);
        TextView mRestartView = layout.findViewById(R.id.restart);
        mRestartView.setText(R.string.restart_device);
        mRestartView.setOnClickListener(clickListener);
        layout.findViewById(R.id.reset_connection).setOnClickListener(clickListener);
        layout.findViewById(R.id.cancel).setOnClickListener(clickListener);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, restartPopup);
        restartPopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * method for init operate popup
     */
    public final void initOperateMenu() {
        // Title bar menu with edit and delete, dispatched by label id in onOperateItemSelected.
        ArrayList<BoolIntBean> dataList = new ArrayList<>();
        dataList.add(new BoolIntBean(R.string.oasis_app_edit));
        dataList.add(new BoolIntBean(R.string.oasis_delete_device));
        operateMenu = new OasisPopupWindow<BoolIntBean>(mActivity, true) {
            @Override
            public final void onBind(BoolIntBean item, TextView textView) {
                textView.setText(item.getValue());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // The same x30 dimension pads both sides of each row.
                final int sp = SSWMonitorFragment.this.getResources().getDimensionPixelSize(R.dimen.x30);
                textView.setPadding(sp, 0, sp, 0);
            }
        };
        operateMenu.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x190));
        operateMenu.setDataList(dataList);
        operateMenu.setListener(this::onOperateItemSelected);
    }

    private void onOperateItemSelected(int position, BoolIntBean item) {
        if (item.getValue() == R.string.oasis_app_edit) {
            showEditNameDialog(device);
        } else if (item.getValue() == R.string.oasis_delete_device) {
            confirmDeleteDevice(device);
        }
    }

    public final void confirmDeleteDevice(final DeviceBean device) {
        // Refused when the shop's trail project type is "1". Otherwise the delete request is sent
        // only from the confirm button of a dialog naming the alias, and ends in
        // deleteDeviceSuccess or deleteDeviceFailure.
        if (shopInfo.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        String msg = String.format(getString(R.string.device_list_dialog_if_delete_the_device), device.getDevAlias());
        ViewUtil.showNoticeDialog(mActivity, msg, true, view -> {
            showLoadingView(R.string.oasis_delete_device);
            mPresenter.requestDeleteDevice(device);
        });
    }

    public final void showEditNameDialog(final DeviceBean device) {
        if (shopInfo.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }

        // Checks input in order: the trimmed text must be non-empty, at most 30 characters and
        // different from the current alias ignoring case. The lambda returns false for rejected
        // input and true after sending the rename request.
        EditDialog dialog = ViewUtil.showEditDialog(mActivity, getString(R.string.device_list_dialog_title_modify_device_name),
                device.getDevAlias(), getString(R.string.device_list_dialog_device_name_rule), editStr -> {
                    editStr = editStr.trim();

                    if (TextUtils.isEmpty(editStr)) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                        return false;
                    }

                    if (editStr.length() > 30) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                        return false;
                    }

                    if (editStr.equalsIgnoreCase(device.getDevAlias())) {
                        ToastUtil.showToastBottom(R.string.toast_device_name_same_before_after);
                        return false;
                    }
                    showLoadingView(R.string.oasis_app_edit);
                    mPresenter.requestModifyDevice(new ModifyDeviceRequest(editStr,
                            device.getDeviceId(), device.getShopId()));
                    return true;
                });
        dialog.displayModifyDevNameTip();
        // The input field is also limited to 30 characters, matching the length check above.
        dialog.setInputMaxLength(30);
    }

    /**
     * Counts one finished request down; at 1 or less, including 0 when nothing was counted, it
     * sets the counter to 0 and ends the load. Example: with 3 pending, the first two calls leave
     * 2 then 1, and the third ends the refresh or the loading view.
     */
    public final synchronized void onRequestFinished() {
        if (pendingRequestCount > 1) {
            --pendingRequestCount;
        } else {
            pendingRequestCount = 0;
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            } else {
                hideLoadingView();
            }
        }
    }

    /**
     * Finds the old bean with indexOf, removes it, inserts the new one at the same index and
     * redraws that one row; nothing changes when oldBean is not in the list, including null.
     */
    public final synchronized void replaceItem(final Object oldBean, final Object newBean) {
        int index = dataList.indexOf(oldBean);
        if (index != -1) {
            dataList.remove(oldBean);
            dataList.add(index, newBean);
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Keeps at most one status placeholder. An existing one is replaced at its position; otherwise
     * the new one is appended, first removing the port items and resetting the adapter's list when
     * ports are showing.
     */
    public final void showResponseItem(final CommonResponse response) {
        Object oldRes = null;
        for (Object object : dataList) {
            if (object instanceof CommonResponse) {
                oldRes = object;
                break;
            }
        }

        if (oldRes != null) {
            int index = dataList.indexOf(oldRes);
            // The new response goes in before the old one, so removing the old one leaves the new
            // item exactly at index.
            dataList.add(index, response);
            dataList.remove(oldRes);
            adapter.notifyItemChanged(index);
        } else if (ArrayUtil.isEmpty(portList)) {
            dataList.add(response);
            adapter.notifyItemInserted(dataList.size() - 1);
        } else {
            dataList.removeAll(portList);
            dataList.add(response);
            adapter.setBeanList(dataList);
        }
    }

    /**
     * Tells the adapter the list went from currSize to newSize items, treating the shared prefix
     * as changed. Example: 3 to 7 reports 0–2 changed and 4 inserted at position 3.
     */
    public final void notifyAdapterRange(int currSize, int newSize) {
        if (currSize == newSize) {
            adapter.notifyItemRangeChanged(0, newSize);
        } else if (currSize < newSize) {
            adapter.notifyItemRangeChanged(0, currSize);
            adapter.notifyItemRangeInserted(currSize, newSize - currSize);
        } else {
            adapter.notifyItemRangeChanged(0, newSize);
            adapter.notifyItemRangeRemoved(newSize, currSize - newSize);
        }
    }
}
