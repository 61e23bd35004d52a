/*
 * Shows the shops returned by the presenter and hands the chosen one to the activity, which picks
 * the next screen from its operation type. The list loads once when the view is built, again on
 * pull-to-refresh, and again whenever an AddCloudNetShopMessage arrives on EventBus. The
 * refreshing flag records which loading indicator a reply must close, the refresh header or the
 * loading view.
 */
package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetShopListFragmentView;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;
import com.h3c.oasis.other.domain.message.cloudnet.AddCloudNetShopMessage;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;
import com.h3c.oasis.other.presenter.cloudnet.ICloudNetShopListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import fenbevel.cloudnet.CloudNetShopAdapter;
import fenbevel.cloudnet4.CloudNetShopListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择店铺 fragment
 *
 */
public class CloudNetShopListFragment extends BaseStacksFragment<ICloudNetShopListFragmentPresenter, CloudNetActivity>
        implements ICloudNetShopListFragmentView, View.OnClickListener, OnRefreshListener, OnItemClickListener<CloudNetShopBean> {

    public SmartRefreshLayout refreshLayout;
    public CloudNetShopAdapter shopAdapter;

    /**
     * True only while a pull-to-refresh request is pending; success and failure use it to end the
     * refresh animation instead of hiding the loading view.
     */
    public boolean refreshing;

    @Override
    public int getContentView() {
        return R.layout.fragment_cloud_net_shop_list;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.cloud_net_shop_list_title);

        TextView addShop = findViewById(R.id.add_cloud_net_shop);
        addShop.setOnClickListener(this);
        // Adding a shop is offered only for the kaiju_xiangdao_layout operation, the same case
        // that gets the add-a-shop wording when the list is empty.
        if (mActivity.getOperationType() == R.id.kaiju_xiangdao_layout) {
            addShop.setVisibility(View.VISIBLE);
        } else {
            addShop.setVisibility(View.GONE);
        }

        refreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh only; no paging request exists here, so load-more is off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        shopAdapter = new CloudNetShopAdapter(mActivity);
        recyclerView.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickListener(this);


        initLoadingView();

        // The first load uses the loading view rather than the refresh header, so refreshing stays
        // false and the reply hides the loading view.
        showLoadingView(R.string.oasis_loading);
        mPresenter.getCloudNetShopList(new ShopSearchConditionRequest());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onAddCloudNetShopSuccess reload the list whenever an
        // AddCloudNetShopMessage is posted.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread because the handler shows the loading view before reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCloudNetShopSuccess(AddCloudNetShopMessage msg) {
        showLoadingView(R.string.oasis_loading);
        mPresenter.getCloudNetShopList(new ShopSearchConditionRequest());
    }

    @Override
    public void onClick(View view) {
        if (isClickIllegal()) {
            return;
        }

        if (view.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (view.getId() == R.id.add_cloud_net_shop) {
            mActivity.nextFragment(AddCloudNetShopFragment.class);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reply handlers check this flag to finish the refresh header instead of hiding the
        // loading view.
        refreshing = true;
        mPresenter.getCloudNetShopList(new ShopSearchConditionRequest());
    }

    @Override
    public void getCloudNetShopListSuccess(List<CloudNetShopBean> shopBeans) {
        // An empty result still reaches setBeanList, so old rows are replaced. The notice wording
        // depends on whether this operation can add shops.
        if (ArrayUtil.isEmpty(shopBeans)) {
            String noticeStr = "";
            if (mActivity.getOperationType() == R.id.kaiju_xiangdao_layout) {
                noticeStr = getString(R.string.cloud_net_shop_list_no_shop_and_add);
            } else {
                noticeStr = getString(R.string.cloud_net_shop_list_no_shop);
            }
            ViewUtil.showNoticeDialog(mActivity, noticeStr);
        }
        shopAdapter.setBeanList(shopBeans);
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getCloudNetShopListFailure(int code, String msg) {
        if (refreshing) {
            refreshing = false;
            // finishRefresh(false) marks the refresh as failed; the server message is shown as a
            // toast on both paths.
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void onItemClickListener(int position, CloudNetShopBean data) {
        // The shop is stored before navigating because CloudNetScanBleDeviceOtherFragment later
        // compares the device's shop id with getShopBean().
        mActivity.setShopBean(data);
        // bushu_yanshou_layout opens the device list, config_modify_layout opens the other-device
        // scan, and every other operation opens CloudNetScanBleDeviceFragment.
        if (mActivity.getOperationType() == R.id.bushu_yanshou_layout) {
            mActivity.nextFragment(CloudNetDeviceListFragment.class);
        } else if (mActivity.getOperationType() == R.id.config_modify_layout) {
            mActivity.nextFragment(CloudNetScanBleDeviceOtherFragment.class);
        } else {
            mActivity.nextFragment(CloudNetScanBleDeviceFragment.class);
        }
    }

    @Override
    public ICloudNetShopListFragmentPresenter initPresenter() {
        return new CloudNetShopListPresenter(this);
    }
}
