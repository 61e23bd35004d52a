/*
 * Shows a router's interfaces in a pull-to-refresh list, and opens a local web page to configure
 * the port the user taps. The shop and device come from a sticky DeviceOperateMessage, which is
 * delivered when the fragment registers with EventBus in onCreate; initView then requires the
 * device to be set. Each load starts with the presenter's support check. Only a supported result
 * requests the port list, and every final callback ends either the pull-refresh animation or the
 * loading view, depending on the refreshing flag. Reading the device config, or returning from the
 * web page with a configured result, reloads the list.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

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
import com.h3c.oasis.other.presenter.monitor_ur.IURPortManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.adapter4.InterfacePortAdapter;
import fenbevel.minmode.presenter.PortManagePresenter;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.webcallback.LocalWebH5Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 接口管理 */
public class URPortManageFragment
        extends
            BaseStacksFragment<IURPortManageFragmentPresenter, OtherStacksActivity>
        implements
            IURPortManageFragmentView, View.OnClickListener, OnItemClickListener<InterfaceManageBean>,
            OnRefreshListener {

    public ShopInfoBean shopInfo;
    public DeviceInfoBean deviceInfo;

    /**
     * Raw list created by RecyclerViewUtil.attachLayoutManager and shared with portAdapter, so it
     * is cleared and refilled in place and the adapter notified, never reassigned.
     */
    public ArrayList interfaceList;
    public InterfacePortAdapter portAdapter;

    public SmartRefreshLayout refreshLayout;
    public TextView readConfigView;

    /**
     * True while a load was started by the pull gesture; each final callback reads it to choose
     * finishRefresh or hideLoadingView, then resets it to false.
     */
    public boolean refreshing;

    @Override
    public int getContentView() {
        return R.layout.fragment_ur_port_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A null device means no parameter message arrived, so the fragment closes instead of
        // building views it cannot fill.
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
        interfaceList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        portAdapter = new InterfacePortAdapter(mActivity, interfaceList, DeviceCustomType.UR_ROUTER);
        portAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(portAdapter);

        readConfigView = (TextView) findViewById(R.id.read_device_config);
        // Stays hidden until a support check or list load succeeds.
        readConfigView.setVisibility(View.GONE);
        readConfigView.setOnClickListener(this);

        // When a refresh is already marked as running, the refresh header is the progress
        // indicator, so no second loading view is shown.
        if (!refreshing) {
            showLoadingView();
        }
        // Entry point of every load: the port list is requested only from
        // checkOtherIsSupportSuccess with value 0.
        mPresenter.checkOtherIsSupport(shopInfo, deviceInfo);
    }

    @Override
    public IURPortManageFragmentPresenter initPresenter() {
        return new PortManagePresenter(this);
    }

    @Override
    public void onClick(View view) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.read_device_config) {
            // Syncing is refused while a pull refresh runs, so the two loads cannot both drive the
            // loading view and the refreshing flag.
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
                return;
            }
            showLoadingView(R.string.oasis_loading);
            mPresenter.syncOtherDeviceConfig(shopInfo, deviceInfo);
        }
    }

    @Override
    public void onItemClickListener(int position, final InterfaceManageBean bean) {
        // WAN ports only get a toast; no web page is opened for them.
        if (bean.isWan()) {
            ToastUtil.showToastBottom(R.string.oasis_not_support_wan_config);
            return;
        }

        // The page opens only after LocalWebManager reports the local H5 files ready through this
        // callback.
        LocalWebManager.getInstance().check(new LocalWebH5Callback(this) {
            @Override
            public void onLocalH5Ready() {
                PhyInterfaceBean portBean = bean.getPhyInterfaceBean();
                if (portBean == null) {
                    return;
                }

                OasisWebMessage messageBean = new OasisWebMessage();
                // Carries an InterfaceConfigBackMessage with true, the same type
                // onPortConfigBackEvent listens for to reload the list.
                messageBean.setMessage(new InterfaceConfigBackMessage(true));

                // 拼接接口管理地址
                String urlInfo = CommonConstants.getLocalWebHtmlPath(
                    "#/cfg/portSet/"
                            + portBean.getIfIndex() + "/" + shopInfo.getShopId() + "/" + deviceInfo.getDevSn() + "/"
                            + deviceInfo.getCustomType() + "/" + CommonConstants.urlEncode(shopInfo.getShopName()) + "/"
                            + CommonConstants.urlEncode(deviceInfo.getDevAlias()),
                    "is_local=false");// 追加参数

                // Path segments in order are ifIndex, shop id, device SN, custom type, then the
                // URL-encoded shop name and device alias, with is_local=false appended; an ifIndex
                // of 3 gives "#/cfg/portSet/3/...".
                messageBean.setUrl(urlInfo);
                // Posted sticky so the web fragment in the new activity still receives it when it
                // registers later.
                EventBus.getDefault().postSticky(messageBean);

                // Starts a new OtherStacksActivity, naming OasisWebFragment as the fragment to
                // show.
                Intent intent = new Intent(URPortManageFragment.this.mActivity, OtherStacksActivity.class);
                intent.putExtra(URPortManageFragment.this.getString(R.string.param_fragment_name),
                        OasisWebFragment.class.getName());
                URPortManageFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky parameter message at once, before initView checks
        // deviceInfo.
        EventBus.getDefault().register(this);
    }

    /** 从其他界面传递过来的参数 */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(DeviceOperateMessage bean) {
        // The sticky copy is dropped so a later screen does not receive these parameters again.
        EventBus.getDefault().removeStickyEvent(bean.getClass());
        shopInfo = bean.getShopInfoBean();
        deviceInfo = bean.getDeviceInfoBean();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPortConfigBackEvent(InterfaceConfigBackMessage bean) {
        // Only a configured result reloads; it relies on shopInfo and deviceInfo already being
        // set.
        if (bean.isConfigured()) {
            showLoadingView(R.string.oasis_loading);
            RequestOtherPortBean portBean = new RequestOtherPortBean();
            portBean.setShopId(shopInfo.getShopId());
            portBean.setShopName(shopInfo.getShopName());
            portBean.setDevName(deviceInfo.getDevAlias());
            portBean.setDevSN(deviceInfo.getDevSn());
            mPresenter.getOtherPortList(portBean);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears any leftover parameter message and stops event delivery as the view goes away.
        EventBus.getDefault().removeStickyEvent(DeviceOperateMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void getOtherPortListSuccess(List<InterfaceManageBean> list) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }

        // Cleared before the empty check, so an empty result shows an empty list with a toast
        // rather than stale ports.
        interfaceList.clear();
        // The read-config button appears after any successful load, even an empty one.
        readConfigView.setVisibility(View.VISIBLE);
        if (ArrayUtil.isEmpty(list)) {
            ToastUtil.showToastBottom(R.string.oasis_not_get_port_info);
        } else {
            interfaceList.addAll(list);
        }
        portAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOtherPortListFailure(int errCode, String errInfo) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(errInfo);
    }

    @Override
    public void syncOtherDeviceConfigSuccess() {
        hideLoadingView();
        // Once the dialog is clicked, the list is emptied and the reload is delayed by 1000 ms.
        // The isDestroyView check skips the request if the view was destroyed meanwhile.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_read_config_success, v -> {

            showLoadingView();
            interfaceList.clear();
            portAdapter.notifyDataSetChanged();

            new Handler().postDelayed(() -> {
                if (isDestroyView) {
                    return;
                }
                RequestOtherPortBean portBean = new RequestOtherPortBean();
                portBean.setShopId(shopInfo.getShopId());
                portBean.setShopName(shopInfo.getShopName());
                portBean.setDevName(deviceInfo.getDevAlias());
                portBean.setDevSN(deviceInfo.getDevSn());
                mPresenter.getOtherPortList(portBean);
            }, 1000L);
        });
    }

    @Override
    public void syncOtherDeviceConfigFailure(int errCode, String errInfo) {
        hideLoadingView();

        // Permission-related errors are replaced by the generic no-permission text.
        if (OasisUtil.checkNotHasPermission(mActivity, errInfo)) {
            errInfo = getString(R.string.oasis_no_permission);
        }

        ToastUtil.showToastBottom(errInfo);
    }

    @Override
    public void checkOtherIsSupportSuccess(IntStrBean bean) {
        // An intValue of 0 means supported. The indicator is left running and is ended by the list
        // callbacks. Any other value hides the button, shows strValue (or the default text when it
        // is empty), and ends the indicator here.
        if (bean.getIntValue() == 0) {
            readConfigView.setVisibility(View.VISIBLE);

            RequestOtherPortBean portBean = new RequestOtherPortBean();
            portBean.setShopId(shopInfo.getShopId());
            portBean.setShopName(shopInfo.getShopName());
            portBean.setDevName(deviceInfo.getDevAlias());
            portBean.setDevSN(deviceInfo.getDevSn());
            mPresenter.getOtherPortList(portBean);
        } else {
            readConfigView.setVisibility(View.GONE);

            String message = bean.getStrValue();
            ToastUtil.showToastBottom(TextUtils.isEmpty(message) ? getString(R.string.oasis_device_no_support) : message);

            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            } else {
                hideLoadingView();
            }
        }
    }

    @Override
    public void checkOtherIsSupportFailure(int errCode, String errInfo) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(errInfo);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The flag is set before the check, so its callbacks end the refresh animation instead of
        // the loading view.
        refreshing = true;
        mPresenter.checkOtherIsSupport(shopInfo, deviceInfo);
    }
}
