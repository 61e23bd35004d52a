/*
 * Shows a shop's list of Wi-Fi QR code configurations, lets the user pick one, and then opens the
 * configuration screen for it. The shop arrives as a sticky event
 * MinModeScanQRConnectWiFiListMessage, which is taken in once the fragment registers in onCreate.
 * initView and onParamsEvent (when its refresh flag is set) query the configurations for that shop
 * with a WifiListFetchObserver built on this fragment, and a pull on the list queries again. The
 * static helpers hand the adapter, the refresh state and the end of loading to code that holds
 * only a fragment reference.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeScanQRConnectWiFiList;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiConfigurationMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiListMessage;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fenbevel.minmode.WifiListFetchObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeScanQRConnectWiFiListFragment extends BaseStacksFragment<IBasePresenter,
        OtherStacksActivity> implements View.OnClickListener, OnRefreshListener {


    public RecyclerView recyclerView;
    public ShopInfoBean shopInfoBean;
    /**
     * Row picked through the adapter's click callback; null means nothing is picked, and every new
     * query clears it.
     */
    public ConnectNetwork connectNetwork;
    public AdapterMinModeScanQRConnectWiFiList adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * True from the start of a pull until stopRefreshOrLoading, so that method knows which
     * indicator to stop.
     */
    public boolean refreshing;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_scan_qr_connect_wifi_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Without a shop there is no id to query with, so the screen is left unset.
        if (shopInfoBean == null) {
            return;
        }

        initBackView(this);
        initTitleView(R.string.scan_qr_connect_wifi_related_configurations);
        findViewById(R.id.generate_qr_code).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        adapter = new AdapterMinModeScanQRConnectWiFiList(mActivity,
                R.layout.item_min_mode_scan_qr_connect_wifi_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only records the picked row; the generate button later reads it.
        adapter.setOnClick(connectNetwork -> this.connectNetwork = connectNetwork);

        initLoadingView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        // The list is about to be reloaded, so an earlier pick may no longer be in it.
        connectNetwork = null;
        // During a pull the refresh layout shows its own indicator, so the loading view is
        // skipped.
        if (!refreshing) {
            showLoadingView(R.string.oasis_loading);
        }
        EngineeringMethods.queryQrcodeCfgs(shopInfoBean.getShopId(),
                new WifiListFetchObserver(this));
    }

    @Override
    public void onClick(View v) {

        if (isClickIllegal()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.generate_qr_code) {
            // The next screen needs a picked configuration, so the user is asked to pick one
            // first.
            if (connectNetwork == null) {
                ToastUtil.showToastBottom(R.string.select_wifi);
                return;
            }
            // Posted sticky so the next fragment can still receive it after it registers.
            EventBus.getDefault().postSticky(new MinModeScanQRConnectWiFiConfigurationMessage
                    (shopInfoBean, connectNetwork, false));
            mActivity.nextFragment
                    (MinModeScanQRConnectWiFiConfigurationFragment.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeScanQRConnectWiFiListMessage message) {
        // Removed at once so the same message is not delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfoBean = message.getShopInfoBean();
        // Without the refresh flag only the shop is updated and the list is left as it is.
        if (message.isRefresh()) {
            connectNetwork = null;
            if (!refreshing) {
                showLoadingView(R.string.oasis_loading);
            }
            EngineeringMethods.queryQrcodeCfgs(shopInfoBean.getShopId(),
                    new WifiListFetchObserver(this));
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before the query so stopRefreshOrLoading stops the pull indicator instead of the
        // loading view.
        refreshing = true;
        connectNetwork = null;
        EngineeringMethods.queryQrcodeCfgs(shopInfoBean.getShopId(),
                new WifiListFetchObserver(this));
    }

    public static boolean isRefreshing(MinModeScanQRConnectWiFiListFragment fragment) {
        return fragment.refreshing;
    }

    /**
     * A pull ends by resetting the flag and finishing the refresh layout; any other load ends by
     * hiding the loading view.
     */
    public static void stopRefreshOrLoading(MinModeScanQRConnectWiFiListFragment fragment) {
        if (fragment.refreshing) {
            fragment.refreshing = false;
            fragment.refreshLayout.finishRefresh();
        } else {
            fragment.hideLoadingView();
        }
    }

    public static AdapterMinModeScanQRConnectWiFiList getAdapter(MinModeScanQRConnectWiFiListFragment
                                                                  fragment) {
        return fragment.adapter;
    }
}
