/*
 * Shows a switch's ports in a pull-to-refresh list and lets the user reload them, read the
 * switch's config, open one port for editing or restart its PoE. The shop and device arrive as a
 * sticky DeviceOperateMessage picked up when the fragment registers with EventBus in onCreate.
 * initView then starts the first port-list request through the presenter, whose success and
 * failure callbacks fill portList and close either the loading view or the pull-to-refresh. The
 * refreshing and restarting flags are shared by these callbacks and by the back handlers, which
 * refuse to leave while a PoE restart is pending.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ssw.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWPortManageFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigBackMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigMessage;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.monitor_ssw.ISSWPortManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.adapter4.InterfacePortAdapter;
import fenbevel.monitor3.SswPortManagePresenter;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交换机端口管理
 */
public class SSWPortManageFragment extends BaseStacksFragment<ISSWPortManageFragmentPresenter, OtherStacksActivity>
        implements ISSWPortManageFragmentView, View.OnClickListener, OnItemClickListener<InterfaceManageBean>,
        OnRefreshListener, OnOtherClickListener<InterfaceManageBean> {
    /**
     * Set only by onParamsEvent; its shop ID goes into every port-list request.
     */
    public ShopInfoBean shopInfo;
    /**
     * Set only by onParamsEvent; initView closes the fragment if it is still null, and its serial
     * number keys every presenter call.
     */
    public DeviceInfoBean deviceInfo;
    public SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter; the success callback clears and refills it, then calls
     * notifyDataSetChanged rather than building a new adapter.
     */
    public ArrayList portList;
    public InterfacePortAdapter adapter;

    /**
     * 正在刷新数据
     */
    public boolean refreshing = false;
    /**
     * 正在重启PoE端口
     */
    public boolean restarting = false;

    @Override
    public int getContentView() {
        return R.layout.fragment_ssw_port_manage;
    }

    @Override
    public void getSwitchPortListFailure(int errorCode, String info) {
        // A pull-to-refresh request is ended on the refresh layout and any other request on the
        // loading view, so each spinner is closed by the path that opened it.
        if (refreshing) {
            refreshing = false;
            // Passing false marks the pull-to-refresh as failed.
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(info);
    }

    @Override
    public void getSwitchPortListSuccess(List<InterfaceManageBean> list) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
        // Old rows are cleared before the empty check, so a null or empty result leaves a blank
        // list plus a toast instead of stale ports.
        portList.clear();
        if (ArrayUtil.isEmpty(list)) {
            ToastUtil.showToastBottom(R.string.oasis_not_get_port_info);
        } else {
            portList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(Bundle bundle) {
        // With no device there is nothing to query, so the fragment closes itself before any view
        // setup.
        if (deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.oasis_interface_config);
        initLoadingView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-down refresh is enabled; the port list comes in a single request, so there is
        // no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        portList = RecyclerViewUtil.attachLayoutManager(recyclerView, mLayoutManager);
        // Built for the simple switch type; row taps reach onItemClickListener and child-view taps
        // reach onOtherClickListener.
        adapter = new InterfacePortAdapter(mActivity, portList, DeviceCustomType.SIMPLE_SWITCH);
        adapter.setOnItemClickListener(this);
        adapter.setOtherClickListener(this);
        recyclerView.setAdapter(adapter);

        ((TextView) findViewById(R.id.read_device_config)).setOnClickListener(this);

        // On first load refreshing is false, so the full loading view shows and the request is
        // made as a non-refresh.
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.getSwitchPortList(refreshing, deviceInfo.getDevSn(), shopInfo.getShopId());
    }

    @Override
    public boolean onBackPressedEvent() {
        // While a PoE restart is pending the back press is consumed and the user is told to wait;
        // restarting is cleared only when the result dialog is dismissed.
        if (restarting) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are dropped before any action is taken.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            if (restarting) {
                ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            } else {
                mActivity.finishCurrFragment();
            }
        } else if (id == R.id.read_device_config) {
            // Reading config is refused during a pull-to-refresh, so the refresh spinner and the
            // loading view are not driven at the same time.
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
                return;
            }
            showLoadingView(R.string.oasis_loading);
            mPresenter.readConfigFromSwitch(deviceInfo.getDevSn(), deviceInfo.getShopId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any pending sticky DeviceOperateMessage, which is what fills
        // shopInfo and deviceInfo for initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Clears a sticky message that was posted but never read, so a later fragment does not get
        // stale params.
        EventBus.getDefault().removeStickyEvent(DeviceOperateMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(DeviceOperateMessage event) {
        // The sticky message is removed as soon as it is read, so it is consumed once.
        EventBus.getDefault().removeStickyEvent(event.getClass());
        shopInfo = event.getShopInfoBean();
        deviceInfo = event.getDeviceInfoBean();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPortConfigBackEvent(InterfaceConfigBackMessage event) {
        // Only a changed configuration triggers a reload; the request passes true for refresh
        // while the refreshing flag stays false, so the success callback closes the loading view.
        if (event.isConfigured()) {
            showLoadingView(R.string.oasis_loading);
            mPresenter.getSwitchPortList(true, deviceInfo.getDevSn(), shopInfo.getShopId());
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before the request so the callbacks end the pull-to-refresh instead of the loading
        // view.
        refreshing = true;
        mPresenter.getSwitchPortList(refreshing, deviceInfo.getDevSn(), shopInfo.getShopId());
    }

    @Override
    public void readConfigFromSwitchFailure(int errorCode, String info) {
        hideLoadingView();
        // A message that OasisUtil.checkNotHasPermission flags is replaced by the generic
        // no-permission text.
        info = OasisUtil.checkNotHasPermission(mActivity, info) ? getString(R.string.oasis_no_permission) : info;
        ToastUtil.showToastBottom(info);
    }

    @Override
    public void readConfigFromSwitchSuccess() {
        hideLoadingView();
        // The list is reloaded only after the user dismisses the success dialog, so the ports
        // shown follow the config just read.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_read_config_success, view -> {
            showLoadingView();
            mPresenter.getSwitchPortList(false, deviceInfo.getDevSn(), shopInfo.getShopId());
        });
    }

    @Override
    public void restartSwitchPoePortsFailure(int errorCode, String info) {
        hideLoadingView();
        info = OasisUtil.checkNotHasPermission(mActivity, info) ? getString(R.string.oasis_no_permission) : info;
        // restarting is cleared only when this dialog is dismissed, so back stays blocked while
        // the result is on screen.
        ViewUtil.showNoticeDialog(mActivity, info, view -> restarting = false);
    }

    @Override
    public void restartSwitchPoePortsSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.interface_manage_dialog_restart_success), view -> restarting = false);
    }

    @Override
    public ISSWPortManageFragmentPresenter initPresenter() {
        return new SswPortManagePresenter(this);
    }

    @Override
    public void onItemClickListener(int position, InterfaceManageBean bean) {
        // The device and chosen port are posted as a sticky message so they wait until
        // SSWPortConfigFragment registers and reads them.
        InterfaceConfigMessage message = new InterfaceConfigMessage(deviceInfo, bean);
        EventBus.getDefault().postSticky(message);
        mActivity.nextFragment(SSWPortConfigFragment.class);
    }

    @Override
    public void onOtherClickListener(int viewId, int position, InterfaceManageBean bean) {
        // Only the PoE restart button is handled; taps on other child views are ignored.
        if (viewId == R.id.poe_restart_view) {
            restartPoe(bean);
        }
    }

    public final void restartPoe(final InterfaceManageBean portBean) {
        // A confirm dialog comes first; restarting is set and the request sent only if the user
        // confirms.
        ViewUtil.showNoticeDialog(mActivity,
                getString(R.string.interface_manage_dialog_if_restart_poe),
                true, view -> {
                    restarting = true;
                    showLoadingView(R.string.interface_manage_loading_poe_restart);
                    // The PoE bean supplies the PSE ID and interface index that pick out the port
                    // to restart.
                    PoePortsBean poePortsBean = portBean.getPoePortsBean();
                    mPresenter.restartSwitchPoePorts(deviceInfo.getShopId(), deviceInfo.getDevSn(), poePortsBean.getPseId(), poePortsBean.getIfIndex());
                });
    }
}
