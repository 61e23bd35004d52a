/*
 * Lists the ports of a cloud gateway device in a pull-to-refresh list and lets the user open a
 * local web page to set up a port or read the device's configuration again. Registering with
 * EventBus in onCreate delivers the sticky DeviceOperateMessage, which fills shopInfo and
 * deviceInfo before initView requests the port list. The presenter reports back through the
 * success and failure callbacks, and the refreshing flag decides whether each callback ends the
 * pull animation or hides the loading view. A returned InterfaceConfigBackMessage that reports a
 * change triggers another load.
 */
package com.h3c.oasis.other.activity.fragment.monitor_cg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.OasisWebMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigBackMessage;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.manager.LocalWebManager;
import com.h3c.oasis.other.presenter.monitor_cg.ICGPortManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.adapter4.InterfacePortAdapter;
import fenbevel.cgmonitor.CGPortManagePresenter;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.webcallback.LocalWebH5Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CGPortManageFragment extends BaseStacksFragment<ICGPortManageFragmentPresenter, OtherStacksActivity> implements ICGPortManageFragmentView, View.OnClickListener, OnItemClickListener<InterfaceManageBean>, OnRefreshListener, OnOtherClickListener<InterfaceManageBean> {
    public SmartRefreshLayout refreshLayout;
    public InterfacePortAdapter adapter;
    public TextView readConfigButton;
    /**
     * This list is the adapter's backing data: it is cleared and refilled in place, then the
     * adapter is notified.
     */
    public ArrayList portList;
    public ShopInfoBean shopInfo;
    public DeviceInfoBean deviceInfo;
    /**
     * True only while a pull-to-refresh load is pending; it also blocks the read-config button
     * during that time.
     */
    public boolean refreshing;

    /**
     * These static accessors are how the anonymous web callback and the delayed lambda reach this
     * fragment's state.
     */
    public static boolean isStopped(CGPortManageFragment fragment) {
        return fragment.isFragmentStop;
    }

    public static ShopInfoBean getShopInfo(CGPortManageFragment fragment) {
        return fragment.shopInfo;
    }

    public static DeviceInfoBean getDeviceInfo(CGPortManageFragment fragment) {
        return fragment.deviceInfo;
    }

    public static BaseStacksFragmentActivity getHostActivity(CGPortManageFragment fragment) {
        return fragment.mActivity;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_cg_port_manage;
    }

    @Override
    public ICGPortManageFragmentPresenter initPresenter() {
        return new CGPortManagePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With no sticky message received, deviceInfo stays null, and every request needs its
        // serial and shop id, so the fragment closes itself.
        if (null == deviceInfo) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.oasis_interface_config);
        initLoadingView();
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        portList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        adapter = new InterfacePortAdapter(mActivity, portList, DeviceCustomType.CLOUD_GATEWAY);
        adapter.setOnItemClickListener(this);
        adapter.setOtherClickListener(this);
        recyclerView.setAdapter(adapter);
        readConfigButton = findViewById(R.id.read_device_config);
        // The read-config button stays hidden until the first port list arrives successfully.
        readConfigButton.setVisibility(View.GONE);
        readConfigButton.setOnClickListener(this);
        // A pending pull refresh already shows its own indicator, so the loading view would only
        // duplicate it.
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.getCGPortList(deviceInfo.getDevSn(), deviceInfo.getShopId());
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks, as judged by ViewUtil, are dropped.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.read_device_config) {
            // Starting a config read during a refresh would leave two loads sharing the
            // indicators, so the user is asked to wait instead.
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
                return;
            }
            showLoadingView(R.string.oasis_loading);
            mPresenter.syncCGDeviceConfig(deviceInfo.getDevSn(), deviceInfo.getShopId());
        }
    }

    @Override
    public void getCGPortListSuccess(List<InterfaceManageBean> portBeans) {
        // A pull refresh is ended through the refresh layout; any other load used the loading view
        // instead.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
        // The list is cleared before the empty check, so an empty result leaves an empty list
        // rather than stale ports, plus a toast.
        portList.clear();
        readConfigButton.setVisibility(View.VISIBLE);
        if (ArrayUtil.isEmpty(portBeans)) {
            ToastUtil.showToastBottom(R.string.oasis_not_get_port_info);
        } else {
            portList.addAll(portBeans);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getCGPortListFailure(int status, String msg) {
        // The pull animation ends marked as failed; otherwise the loading view is hidden, then the
        // message is shown.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Dropping any leftover sticky DeviceOperateMessage stops a later screen from picking up
        // this device. Unregistering here ends event delivery once the view is gone.
        EventBus.getDefault().removeStickyEvent(DeviceOperateMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(DeviceOperateMessage message) {
        // The sticky message is consumed on its first delivery, so it is not delivered again to a
        // new registration.
        EventBus.getDefault().removeStickyEvent(message.getClass());
        shopInfo = message.getShopInfoBean();
        deviceInfo = message.getDeviceInfoBean();
    }

    @Override
    public void onItemClickListener(int position, InterfaceManageBean portBean) {
        // WAN ports cannot be set up from this screen.
        if (portBean.isWan()) {
            ToastUtil.showToastBottom(R.string.oasis_not_support_wan_config);
            return;
        }
        // The check makes sure the local web resources are ready before onLocalH5Ready opens the
        // page.
        LocalWebManager.getInstance().check(new LocalWebH5Callback(this) {

            @Override
            public void onLocalH5Ready() {
                // The fragment may have stopped while the check ran; in that case nothing is
                // opened.
                if (isStopped(CGPortManageFragment.this)) {
                    return;
                }
                PhyInterfaceBean phyInterfaceBean = portBean.getPhyInterfaceBean();
                if (null == phyInterfaceBean) {
                    return;
                }
                OasisWebMessage message = new OasisWebMessage();
                // Built with true, so the page can later return a message whose isConfigured
                // triggers onPortConfigBackEvent's reload.
                InterfaceConfigBackMessage interfaceConfigBackMessage = new InterfaceConfigBackMessage(true);
                message.setMessage(interfaceConfigBackMessage);
                // For example, ifIndex 3, shop id 100, serial ABC and custom type 2 give
                // "#/cfg/portSet/3/100/ABC/2/" followed by the encoded shop name, a slash and the
                // encoded alias. The names are URL-encoded because they may contain slashes or
                // spaces.
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append("#/cfg/portSet/");
                urlBuilder.append(phyInterfaceBean.getIfIndex());
                urlBuilder.append("/");
                urlBuilder.append(getShopInfo(CGPortManageFragment.this).getShopId());
                urlBuilder.append("/");
                urlBuilder.append(getDeviceInfo(CGPortManageFragment.this).getDevSn());
                urlBuilder.append("/");
                urlBuilder.append(getDeviceInfo(CGPortManageFragment.this).getCustomType());
                urlBuilder.append("/");
                urlBuilder.append(CommonConstants.urlEncode(getShopInfo(CGPortManageFragment.this).getShopName()));
                urlBuilder.append("/");
                urlBuilder.append(CommonConstants.urlEncode(getDeviceInfo(CGPortManageFragment.this).getDevAlias()));
                message.setUrl(CommonConstants.getLocalWebHtmlPath(urlBuilder.toString(), "is_local=false"));

                // Posted sticky so that the OasisWebFragment created later in the new activity
                // still receives it.
                EventBus.getDefault().postSticky(message);
                Intent intent = new Intent(getHostActivity(CGPortManageFragment.this), OtherStacksActivity.class);
                intent.putExtra(getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onOtherClickListener(int index, int childPosition, InterfaceManageBean portBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPortConfigBackEvent(InterfaceConfigBackMessage message) {
        // Only a report that something changed reloads the list, and the reload shows the loading
        // view rather than the pull animation.
        if (message.isConfigured()) {
            showLoadingView(R.string.oasis_loading);
            mPresenter.getCGPortList(deviceInfo.getDevSn(), deviceInfo.getShopId());
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The flag is set before the request, so the result callbacks end the pull animation
        // rather than the loading view.
        refreshing = true;
        mPresenter.getCGPortList(deviceInfo.getDevSn(), deviceInfo.getShopId());
    }

    @Override
    public void syncCGDeviceConfigSuccess() {
        hideLoadingView();
        // After the user acts on the success notice, the list is emptied at once and reloaded one
        // second later.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_read_config_success, v -> {
            showLoadingView();
            portList.clear();
            adapter.notifyDataSetChanged();
            new Handler().postDelayed(() -> {
                // The handler may fire after the view is destroyed, and requesting then would
                // update views that no longer exist.
                if (isDestroyView) {
                    return;
                }
                mPresenter.getCGPortList(getDeviceInfo(CGPortManageFragment.this).getDevSn(), getDeviceInfo(CGPortManageFragment.this).getShopId());
            }, 1000);
        });
    }

    @Override
    public void syncCGDeviceConfigFailure(int status, String msg) {
        hideLoadingView();
        // When ViewUtil's permission check matches the message, a generic no-permission text is
        // shown instead of the server's message.
        ToastUtil.showToastBottom(OasisUtil.checkNotHasPermission(mActivity, msg) ? getString(R.string.oasis_no_permission) : msg);
    }
}
