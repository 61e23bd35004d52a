/*
 * Port list screen for a non-native device, whose shop and device arrive in a sticky
 * DeviceOperateMessage. On first load and on pull-to-refresh it asks whether the device is
 * supported, and requests ports only when the answer's int value is 0. The read-config button
 * syncs the device configuration and then refetches ports. Tapping a non-WAN port opens a local
 * web page for it, and a configured-back event refetches ports. The refreshing flag decides
 * whether each callback ends the refresh animation or hides the loading view.
 */
package com.h3c.oasis.other.activity.fragment.monitor_xbfw;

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
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.OasisWebMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigBackMessage;
import com.h3c.oasis.other.domain.min_mode.RequestOtherPortBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.manager.LocalWebManager;
import com.h3c.oasis.other.presenter.monitor_xbfw.IXBFWPortManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.RecyclerViewUtil;
import fenbevel.minmode3.PortManagePresenter;
import fenbevel.adapter4.InterfacePortAdapter;
import fenbevel.webcallback.LocalWebH5Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description： 其他设备 端口管理
 */
public class XBFWPortManageFragment extends BaseStacksFragment<IXBFWPortManageFragmentPresenter, OtherStacksActivity> implements IXBFWPortManageFragmentView, View.OnClickListener, OnItemClickListener<InterfaceManageBean>, OnRefreshListener {
    /**
     * Set only by onParamsEvent; initView closes the screen when deviceInfo is still null, and all
     * later request building dereferences shopInfo and deviceInfo without checks.
     */
    public ShopInfoBean shopInfo;
    public DeviceInfoBean deviceInfo;
    public SmartRefreshLayout refreshLayout;

    @Override
    public int getContentView() {
        return R.layout.fragment_xbfw_port_manage;
    }

    @Override
    public IXBFWPortManageFragmentPresenter initPresenter() {
        return new PortManagePresenter(this);
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    /**
     * 同步设备配置
     */
    @Override
    public void syncOtherDeviceConfigSuccess() {
        // The sync result is only acknowledged here; once the user dismisses the notice, the port
        // list is refetched after a one-second delay.
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_read_config_success, view -> {
            showLoadingView();
            // Emptying the list first keeps stale ports off screen while the reload is pending.
            portList.clear();
            portAdapter.notifyDataSetChanged();
            new Handler().postDelayed(() -> {
                // The runnable may fire after the user has left, so it stops once the view is
                // destroyed.
                if (isDestroyView) {
                    return;
                }
                // The port request identifies the device by shop ID and name plus device alias and
                // serial; the same four fields are set everywhere ports are fetched.
                RequestOtherPortBean bean = new RequestOtherPortBean();
                bean.setShopId(shopInfo.getShopId());
                bean.setShopName(shopInfo.getShopName());
                bean.setDevName(deviceInfo.getDevAlias());
                bean.setDevSN(deviceInfo.getDevSn());
                mPresenter.getOtherPortList(bean);
            }, 1000);
        });
    }

    @Override
    public void syncOtherDeviceConfigFailure(int code, String desc) {
        hideLoadingView();
        // Descriptions that OasisUtil.checkNotHasPermission flags are replaced with the generic
        // no-permission text; others are shown as given.
        ToastUtil.showToastBottom(OasisUtil.checkNotHasPermission(mActivity, desc) ? getString(R.string.oasis_no_permission) : desc);
    }

    @Override
    public void checkOtherIsSupportSuccess(IntStrBean result) {
        // A value of 0 means supported: the button appears and ports are requested, so the loading
        // view or refresh animation keeps running until that result arrives. Any other value hides
        // the button, shows the returned text or a default message, and ends the wait here.
        if (result.getIntValue() == 0) {
            readConfigView.setVisibility(View.VISIBLE);
            RequestOtherPortBean bean = new RequestOtherPortBean();
            bean.setShopId(shopInfo.getShopId());
            bean.setShopName(shopInfo.getShopName());
            bean.setDevName(deviceInfo.getDevAlias());
            bean.setDevSN(deviceInfo.getDevSn());
            mPresenter.getOtherPortList(bean);
        } else {
            readConfigView.setVisibility(View.GONE);
            String desc = result.getStrValue();
            ToastUtil.showToastBottom(TextUtils.isEmpty(desc) ? getString(R.string.oasis_device_no_support) : desc);
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            } else {
                hideLoadingView();
            }
        }
    }

    @Override
    public void checkOtherIsSupportFailure(int code, String desc) {
        // A failed check leaves the listed ports and the button state unchanged.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(desc);
    }

    @Override
    public void getOtherPortListSuccess(List<InterfaceManageBean> ports) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
        // The list is always cleared, so a null or empty result leaves an empty list plus a toast
        // rather than the previous ports.
        portList.clear();
        // Any answer, even an empty one, shows the read-config button so the user can force a
        // sync.
        readConfigView.setVisibility(View.VISIBLE);
        if (ArrayUtil.isEmpty(ports)) {
            ToastUtil.showToastBottom(R.string.oasis_not_get_port_info);
        } else {
            portList.addAll(ports);
        }
        portAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOtherPortListFailure(int code, String desc) {
        // Unlike success, a failure keeps the current ports on screen.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(desc);
    }

    public TextView readConfigView;
    /**
     * The same list instance the adapter renders; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    public ArrayList portList;
    public InterfacePortAdapter portAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        // deviceInfo comes only from the sticky message; without it no request can be built, so
        // the fragment closes itself before any view setup.
        if (deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.oasis_interface_config);
        initLoadingView();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The list returned here is the one handed to the adapter below, so portList must be
        // changed in place, never reassigned.
        portList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        portAdapter = new InterfacePortAdapter(mActivity, portList, DeviceCustomType.UR_ROUTER);
        portAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(portAdapter);

        readConfigView = (TextView) findViewById(R.id.read_device_config);
        readConfigView.setVisibility(View.GONE);
        readConfigView.setOnClickListener(this);

        // On a normal first load refreshing is false, so the loading view covers the support
        // check.
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.checkOtherIsSupport(shopInfo, deviceInfo);
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.read_device_config) {
            // Sync is refused during a pull-to-refresh, so the two requests never share one
            // loading state.
            if (!refreshing) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.syncOtherDeviceConfig(shopInfo, deviceInfo);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onParamsEvent receive the sticky parameters during registration,
        // ahead of initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clearing the sticky parameters on teardown keeps them from reaching a later subscriber.
        EventBus.getDefault().removeStickyEvent(DeviceOperateMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(DeviceOperateMessage message) {
        // Removed at once so the parameters are consumed by one screen only.
        EventBus.getDefault().removeStickyEvent(message.getClass());
        this.shopInfo = message.getShopInfoBean();
        this.deviceInfo = message.getDeviceInfoBean();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPortConfigBackEvent(InterfaceConfigBackMessage message) {
        // Only a message reporting a configured port triggers the refetch; the loading view stays
        // until getOtherPortList answers.
        if (message.isConfigured()) {
            showLoadingView(R.string.oasis_loading);
            RequestOtherPortBean bean = new RequestOtherPortBean();
            bean.setShopId(shopInfo.getShopId());
            bean.setShopName(shopInfo.getShopName());
            bean.setDevName(deviceInfo.getDevAlias());
            bean.setDevSN(deviceInfo.getDevSn());
            mPresenter.getOtherPortList(bean);
        }
    }

    @Override
    public void onItemClickListener(int position, InterfaceManageBean interfaceBean) {
        // WAN ports cannot be configured from here; a toast explains and nothing opens.
        if (interfaceBean.isWan()) {
            ToastUtil.showToastBottom(R.string.oasis_not_support_wan_config);
            return;
        }
        // The page opens only after LocalWebManager reports the local H5 content ready through
        // this callback.
        LocalWebManager.getInstance().check(new LocalWebH5Callback(this) {
            @Override
            public void onLocalH5Ready() {
                PhyInterfaceBean phyInterfaceBean = interfaceBean.getPhyInterfaceBean();
                // Without physical interface data there is no ifIndex for the route, so the tap
                // does nothing.
                if (phyInterfaceBean == null) {
                    return;
                }
                OasisWebMessage message = new OasisWebMessage();
                // The page is given an InterfaceConfigBackMessage(true), the type that
                // onPortConfigBackEvent listens for.
                message.setMessage(new InterfaceConfigBackMessage(true));
                // The route is #/cfg/portSet/ifIndex/shopId/devSn/customType/shopName/devAlias,
                // with only the two free-text names URL-encoded. For ifIndex 3 in shop 10 it
                // begins #/cfg/portSet/3/10/, and is_local=false is passed as a separate argument.
                message.setUrl(CommonConstants.getLocalWebHtmlPath(
                        "#/cfg/portSet/"
                                + phyInterfaceBean.getIfIndex()
                                + "/"
                                + shopInfo.getShopId()
                                + "/"
                                + deviceInfo.getDevSn()
                                + "/"
                                + deviceInfo.getCustomType()
                                + "/"
                                + CommonConstants.urlEncode(shopInfo.getShopName())
                                + "/"
                                + CommonConstants.urlEncode(deviceInfo.getDevAlias()),
                        "is_local=false"));

                // Posted sticky before the activity starts, so the web fragment can still receive
                // it when it registers later.
                EventBus.getDefault().postSticky(message);

                Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                intent.putExtra(getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
                startActivity(intent);
            }
        });
    }

    /**
     * True only between a pull-to-refresh and its outcome; every result callback reads it to end
     * either the refresh animation or the loading view, then resets it.
     */
    public boolean refreshing;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // No loading view is shown here; the refresh header shows progress, and the same
        // support-then-ports sequence as the first load follows.
        refreshing = true;
        mPresenter.checkOtherIsSupport(shopInfo, deviceInfo);
    }
}
