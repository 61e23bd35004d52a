/*
 * Shows one device's ports with pull-to-refresh, and lets the user open a port's settings, restart
 * PoE on a port, or re-read the device configuration. The shop and device come in through a sticky
 * DeviceOperateMessage before initView runs. initView then picks a loading chain by device type: a
 * switch gets a version check, a cloud gateway loads its ports at once, and any other type gets a
 * support check. Each presenter callback ends through finishRefreshOrLoading or hideLoadingView.
 * The refreshing flag decides which indicator is closed, and busy blocks leaving while a PoE
 * restart is pending.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortManageFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.OasisWebMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigBackMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigMessage;
import com.h3c.oasis.other.domain.min_mode.RequestOtherPortBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.manager.LocalWebManager;
import com.h3c.oasis.other.presenter.min_mode.IMinModePortManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode2.MinModePortManagePresenter;
import fenbevel.adapter4.InterfacePortAdapter;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.webcallback.LocalWebH5Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述： 小贝端口配置
 */
public class MinModePortManageFragment extends
        BaseStacksFragment<IMinModePortManageFragmentPresenter, OtherStacksActivity> implements
        IMinModePortManageFragmentView, View.OnClickListener, OnItemClickListener<InterfaceManageBean>,
        OnRefreshListener, OnOtherClickListener<InterfaceManageBean> {


    /**
     * 店铺信息
     */
    public ShopInfoBean shopInfo;

    /**
     * 设备信息
     */
    public DeviceInfoBean deviceInfo;

    /**
     * 下拉刷新
     */
    public SmartRefreshLayout refreshLayout;

    /**
     * 是否正在下拉刷新
     */
    public boolean refreshing;

    /**
     * 端口列表数据
     */
    public ArrayList portList;

    /**
     * 设备类型
     */
    public DeviceCustomType deviceType;

    /**
     * 端口列表适配器
     */
    public InterfacePortAdapter portAdapter;

    /**
     * 读取配置按钮
     */
    public TextView readConfigView;

    /**
     * 是否正在重启PoE，需要原地等待结束
     */
    public boolean busy;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_port_manage;
    }

    @Override
    public IMinModePortManageFragmentPresenter initPresenter() {
        return new MinModePortManagePresenter(this);
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // deviceInfo is filled from the sticky DeviceOperateMessage. If none arrived before view
        // setup, the fragment closes itself instead of working on a null device.
        if (null == deviceInfo) {
            mActivity.finishCurrFragment();
            return;
        }
        // Cached once here. initView, onRefresh, onClick and the config-back event all branch on
        // it, so it must be set before any presenter call.
        deviceType = deviceInfo.getDeviceCustomType();

        initBackView(this);
        initTitleView(R.string.oasis_interface_config);
        initLoadingView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Results are later written into this list in place with clear and addAll, followed by
        // notifyDataSetChanged. This is the same object handed to the adapter constructor.
        portList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        portAdapter = new InterfacePortAdapter(mActivity, portList, deviceType);
        portAdapter.setOnItemClickListener(this);
        portAdapter.setOtherClickListener(this);
        recyclerView.setAdapter(portAdapter);
        readConfigView = (TextView) findViewById(R.id.read_device_config);
        // Stays hidden until a successful support check or a port-list result shows it.
        readConfigView.setVisibility(View.GONE);
        readConfigView.setOnClickListener(this);

        // While refreshing is set, the pull-refresh header already shows progress, so the full
        // loading view is skipped.
        if (!refreshing) {
            showLoadingView();
        }

        // These three chains are repeated in onRefresh. Any new device type must be added in both
        // places.
        if (deviceType == DeviceCustomType.SWITCH) {
            mPresenter.getSwitchSupportVersion(shopInfo, deviceInfo);
        } else if (deviceType == DeviceCustomType.CLOUD_GATEWAY) {
            mPresenter.getCloudGatewayPortList(deviceInfo.getDevSn(), deviceInfo.getShopId());
        } else {
            mPresenter.checkOtherIsSupport(shopInfo, deviceInfo);
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        // Returning true consumes the back press, so the screen stays while a PoE restart is in
        // progress.
        if (busy) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are dropped before any action.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.back) {
            if (busy) {
                ToastUtil.showToastBottom(R.string.oasis_please_waiting);
                return;
            }
            mActivity.finishCurrFragment();

        } else if (id == R.id.read_device_config) {
            // Refused during a pull refresh. Otherwise the refresh callbacks and this request
            // would both drive the indicators through the refreshing flag.
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
                return;
            }
            // This loading view is closed by the matching read or sync callback through
            // hideLoadingView, not through finishRefreshOrLoading.
            showLoadingView(R.string.oasis_loading);

            if (deviceType == DeviceCustomType.SWITCH) {
                // 交换机 读取交换机配置
                mPresenter.readConfigFromSwitch(deviceInfo.getDevSn(), deviceInfo.getShopId());
            } else if (deviceType == DeviceCustomType.CLOUD_GATEWAY) {
                mPresenter.syncCloudGatewayDeviceConfig(deviceInfo.getDevSn(), deviceInfo.getShopId());
            } else {
                // 其他 同步其他设备配置
                mPresenter.syncOtherDeviceConfig(shopInfo, deviceInfo);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets EventBus deliver the pending sticky DeviceOperateMessage
        // before initView reads shopInfo and deviceInfo.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any leftover sticky device parameters so a later screen cannot pick them up.
        EventBus.getDefault().removeStickyEvent(DeviceOperateMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus - 黏性事件 接收通知
     *
     * @param message 消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceOperateMessage message) {
        // Removed as soon as it is consumed, so the same parameters are delivered only once.
        EventBus.getDefault().removeStickyEvent(message.getClass());
        this.shopInfo = message.getShopInfoBean();
        this.deviceInfo = message.getDeviceInfoBean();
    }

    /**
     * EventBus - 接收端口配置返回通知，已配置时重新获取端口列表
     *
     * @param message 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPortConfigBackEvent(InterfaceConfigBackMessage message) {
        // Only a message marked configured triggers a reload. The switch reload passes 2 here,
        // unlike the 0 or 1 used by the version-check path.
        if (message.isConfigured()) {
            showLoadingView(R.string.oasis_loading);

            if (deviceType == DeviceCustomType.SWITCH) {
                mPresenter.getSwitchPortList(deviceInfo.getDevSn(), shopInfo.getShopId(), 2);
            } else if (deviceType == DeviceCustomType.CLOUD_GATEWAY) {
                mPresenter.getCloudGatewayPortList(deviceInfo.getDevSn(), deviceInfo.getShopId());
            } else {
                // Other device types need a request bean built from the shop and device names, the
                // same as in checkOtherIsSupportSuccess.
                RequestOtherPortBean requestOtherPortBean = new RequestOtherPortBean();
                requestOtherPortBean.setShopId(shopInfo.getShopId());
                requestOtherPortBean.setShopName(shopInfo.getShopName());
                requestOtherPortBean.setDevName(deviceInfo.getDevAlias());
                requestOtherPortBean.setDevSN(deviceInfo.getDevSn());
                mPresenter.getOtherPortList(requestOtherPortBean);
            }
        }
    }

    @Override
    public void onItemClickListener(int position, InterfaceManageBean data) {
        // WAN ports are rejected with a toast before any navigation.
        if (data.isWan()) {
            ToastUtil.showToastBottom(R.string.oasis_not_support_wan_config);
            return;
        }

        if (deviceType == DeviceCustomType.SWITCH) {
            // The device and port are handed over as a sticky message before
            // MinModePortConfigFragment is pushed, so they are waiting when that fragment
            // registers.
            EventBus.getDefault().postSticky(new InterfaceConfigMessage(deviceInfo, data));
            mActivity.nextFragment(MinModePortConfigFragment.class);
        } else {

            // Non-switch ports are configured in a local web page. The page is built and opened
            // inside onLocalH5Ready of the callback given to LocalWebManager.check.
            LocalWebManager.getInstance().check(new LocalWebH5Callback(MinModePortManageFragment.this) {

                @Override
                public final void onLocalH5Ready() {
                    PhyInterfaceBean phyInterfaceBean = data.getPhyInterfaceBean();
                    // A port without physical interface data cannot form the page route, so the
                    // tap is silently ignored.
                    if (phyInterfaceBean == null) {
                        return;
                    }
                    OasisWebMessage oasisWebMessage = new OasisWebMessage();
                    // Carries an InterfaceConfigBackMessage marked configured, the type
                    // onPortConfigBackEvent listens for.
                    oasisWebMessage.setMessage(new InterfaceConfigBackMessage(true));
                    // Example: ifIndex 3, shop id 10, SN "ABC", custom type 2 gives
                    // "#/cfg/portSet/3/10/ABC/2/" followed by the encoded shop name and alias. The
                    // names are URL-encoded because they may contain slashes or non-ASCII
                    // characters.
                    oasisWebMessage.setUrl(CommonConstants.getLocalWebHtmlPath("#/cfg/portSet/" + phyInterfaceBean.getIfIndex() + "/"
                                            + shopInfo.getShopId() + "/" + deviceInfo.getDevSn() + "/" + deviceInfo.getCustomType()
                                            + "/" + CommonConstants.urlEncode(shopInfo.getShopName())
                                            + "/" + CommonConstants.urlEncode(deviceInfo.getDevAlias()),
                                    "is_local=false"));
                    EventBus.getDefault().postSticky(oasisWebMessage);

                    // The page opens in a new OtherStacksActivity, which is told by class name
                    // which fragment to show.
                    Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                    intent.putExtra(getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
                    startActivity(intent);

                }
            });


        }
    }

    @Override
    public void onOtherClickListener(int viewId, int position, InterfaceManageBean data) {
        // Only the PoE restart view is handled. Other view ids from the adapter are ignored.
        if (viewId == R.id.poe_restart_view) {
            showPoeRestartDialog(data);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before the request. The callbacks then end the pull refresh instead of hiding the
        // loading view, and the switch port request is sent with 1 instead of 0.
        refreshing = true;

        if (deviceType == DeviceCustomType.SWITCH) {
            mPresenter.getSwitchSupportVersion(shopInfo, deviceInfo);
        } else if (deviceType == DeviceCustomType.CLOUD_GATEWAY) {
            mPresenter.getCloudGatewayPortList(deviceInfo.getDevSn(), deviceInfo.getShopId());
        } else {
            mPresenter.checkOtherIsSupport(shopInfo, deviceInfo);
        }
    }

    @Override
    public void checkOtherIsSupportSuccess(IntStrBean bean) {
        // An int value of 0 counts as supported. Any other value hides the read button and shows
        // the returned reason, or a default text when the reason is empty.
        if (bean.getIntValue() == 0) {
            readConfigView.setVisibility(View.VISIBLE);
            RequestOtherPortBean requestOtherPortBean = new RequestOtherPortBean();
            requestOtherPortBean.setShopId(shopInfo.getShopId());
            requestOtherPortBean.setShopName(shopInfo.getShopName());
            requestOtherPortBean.setDevName(deviceInfo.getDevAlias());
            requestOtherPortBean.setDevSN(deviceInfo.getDevSn());
            mPresenter.getOtherPortList(requestOtherPortBean);
        } else {
            readConfigView.setVisibility(View.GONE);
            String reason = bean.getStrValue();
            ToastUtil.showToastBottom(TextUtils.isEmpty(reason) ? getString(R.string.oasis_device_no_support) : reason);
            // Passed true even when the device is unsupported, because the check itself succeeded.
            finishRefreshOrLoading(true);
        }
    }

    @Override
    public void checkOtherIsSupportFailure(int errorCode, String errorMsg) {
        finishRefreshOrLoading(false);
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void getOtherPortListSuccess(List<InterfaceManageBean> data) {
        finishRefreshOrLoading(true);
        // Cleared before the emptiness check, so a null or empty result leaves an empty list and a
        // toast rather than stale ports.
        portList.clear();
        // Shown here as well because the config-back event and the sync path call getOtherPortList
        // directly, without going through the support check.
        readConfigView.setVisibility(View.VISIBLE);
        if (ArrayUtil.isEmpty(data)) {
            ToastUtil.showToastBottom(R.string.oasis_not_get_port_info);
        } else {
            portList.addAll(data);
        }
        portAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOtherPortListFailure(int errorCode, String errorMsg) {
        finishRefreshOrLoading(false);
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void getSwitchSupportVersionFailure(int errorCode, String errorMsg) {
        finishRefreshOrLoading(false);
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void getSwitchSupportVersionSuccess(IntStrBean bean) {
        if (bean.getIntValue() == 0) {
            // 受支持
            readConfigView.setVisibility(View.VISIBLE);
            // refreshing has not been reset yet at this point. For example, a pull refresh sends 1
            // and the first load sends 0.
            mPresenter.getSwitchPortList(deviceInfo.getDevSn(), deviceInfo.getShopId(), refreshing ? 1 : 0);
        } else {
            // 不受支持
            readConfigView.setVisibility(View.GONE);
            // Passed true because the version check itself succeeded, even though the device is
            // not supported.
            finishRefreshOrLoading(true);
            String reason = bean.getStrValue();
            ToastUtil.showToastBottom(TextUtils.isEmpty(reason) ? getString(R.string.oasis_device_no_support) : reason);
        }
    }


    @Override
    public void getSwitchPortListSuccess(List<InterfaceManageBean> data) {
        finishRefreshOrLoading(true);
        portList.clear();

        // Same empty handling as the other-device list: the list stays cleared and a toast
        // explains why.
        if (ArrayUtil.isEmpty(data)) {
            ToastUtil.showToastBottom(R.string.oasis_not_get_port_info);
        } else {
            portList.addAll(data);
        }
        portAdapter.notifyDataSetChanged();
    }

    @Override
    public void getSwitchPortListFailure(int errorCode, String msg) {
        finishRefreshOrLoading(false);
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void readConfigFromSwitchSuccess() {
        hideLoadingView();
        // After the user confirms, the ports are reloaded with 2. refreshing is false here, so the
        // next list callback closes this loading view through hideLoadingView.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_read_config_success, v -> {
            showLoadingView();
            mPresenter.getSwitchPortList(deviceInfo.getDevSn(), shopInfo.getShopId(), 2);
        });
    }

    @Override
    public void readConfigFromSwitchFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        // Errors that OasisUtil.checkNotHasPermission flags are replaced with the generic
        // no-permission text.
        ToastUtil.showToastBottom(OasisUtil.checkNotHasPermission(mActivity, errorMsg) ? getString(R.string.oasis_no_permission) : errorMsg);
    }

    @Override
    public void restartSwitchPoePortsSuccess() {
        hideLoadingView();
        // busy is cleared only when the user dismisses the result dialog, so back stays blocked
        // until then.
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.interface_manage_dialog_restart_success), v -> busy = false);
    }

    @Override
    public void restartSwitchPoePortsFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        String content = OasisUtil.checkNotHasPermission(mActivity, errorMsg) ? getString(R.string.oasis_no_permission) : errorMsg;
        ViewUtil.showNoticeDialog(mActivity, content, v -> busy = false);
    }

    @Override
    public void syncCloudGatewayDeviceConfigSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_read_config_success, v -> {
            showLoadingView();
            // The old ports are removed at once, so they are not shown while the delayed reload is
            // pending.
            portList.clear();
            portAdapter.notifyDataSetChanged();

            // The port list is reloaded 1000 ms later. isDestroyView is checked because the view
            // may be gone by then, and the callbacks would touch destroyed views.
            new Handler().postDelayed(() -> {
                if (isDestroyView) {
                    return;
                }
                mPresenter.getCloudGatewayPortList(deviceInfo.getDevSn(), deviceInfo.getShopId());
            }, 1000);

        });
    }

    @Override
    public void syncCloudGatewayDeviceConfigFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(OasisUtil.checkNotHasPermission(mActivity, errorMsg) ? getString(R.string.oasis_no_permission) : errorMsg);
    }

    @Override
    public void syncOtherDeviceConfigSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_read_config_success, v -> {
            showLoadingView();
            portList.clear();
            portAdapter.notifyDataSetChanged();

            // The same delayed reload as the cloud gateway path, but building the request bean
            // that other device types need.
            new Handler().postDelayed(() -> {
                if (isDestroyView) {
                    return;
                }
                RequestOtherPortBean requestOtherPortBean = new RequestOtherPortBean();
                requestOtherPortBean.setShopId(shopInfo.getShopId());
                requestOtherPortBean.setShopName(shopInfo.getShopName());
                requestOtherPortBean.setDevName(deviceInfo.getDevAlias());
                requestOtherPortBean.setDevSN(deviceInfo.getDevSn());
                mPresenter.getOtherPortList(requestOtherPortBean);
            }, 1000);

        });
    }

    @Override
    public void syncOtherDeviceConfigFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(OasisUtil.checkNotHasPermission(mActivity, errorMsg) ? getString(R.string.oasis_no_permission) : errorMsg);
    }

    /**
     * 完成刷新或加载动作
     * <br>正在下拉刷新时结束刷新，否则关闭加载框
     *
     * @param success 是否加载成功
     */
    public final void finishRefreshOrLoading(boolean success) {
        // Example: after a pull refresh, refreshing is true, so the flag is reset and the header
        // finishes with the given result. After the initial load it is false and the loading view
        // is hidden. Resetting the flag keeps later ordinary loads off the header.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(success);
        } else {
            hideLoadingView();
        }
    }

    /**
     * 显示PoE重启提示框
     *
     * @param data 要重启的接口数据
     */
    public final void showPoeRestartDialog(InterfaceManageBean data) {
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.interface_manage_dialog_if_restart_poe), true, v -> {
            // busy is set only after the user confirms. It is cleared when the restart success or
            // failure dialog is dismissed.
            busy = true;
            showLoadingView(R.string.interface_manage_loading_poe_restart);
            // The PSE id and interface index of the tapped item identify the port to restart.
            PoePortsBean poeInfo = data.getPoePortsBean();
            mPresenter.restartSwitchPoePorts(deviceInfo.getShopId(), deviceInfo.getDevSn(), poeInfo.getPseId(), poeInfo.getIfIndex());
        });

    }


}
