/*
 * Shows one shop's devices in a list, with all, online and offline status views and a horizontal
 * row of device type chips. Launch parameters come from a sticky DeviceManageMessage, read when
 * the fragment registers with EventBus in onCreate. initView then uses shopInfo and fromReplace to
 * decide which title controls to show and wire. Tapping a type chip sets displayType, and the
 * device list is held in deviceList and drawn by DeviceListAdapter with swipeable rows. For a shop
 * with a negative id and no root region yet, the presenter is asked for the root region id.
 */
package com.h3c.oasis.other.activity.fragment.device_manage.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_manage.IDeviceManageFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.device_manage.DeviceManageMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.device_manage.IDeviceManageFragmentPresenter;
import com.h3c.oasis.other.ui.SwipeItemLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import fenbevel.device_adapter.CustomTypeAdapter;
import fenbevel.device_adapter.DeviceListAdapter;
import fenbevel.device_manage.presenter.DeviceManagePresenter;
import fenbevel.popup.ListUtil;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceManageFragment extends
        BaseStacksFragment<IDeviceManageFragmentPresenter, OtherStacksActivity>
        implements IDeviceManageFragmentView, View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener, OnItemClickListener<DeviceBean>,
        OnOtherClickListener<DeviceBean> {

    /**
     * Device type filter; set from the launch message and replaced when a type chip is tapped.
     */
    public DeviceCustomType displayType;
    public ShopInfoBean shopInfo;
    public ArrayList deviceList;
    /**
     * Replace-flow marker from the launch message; values 1 and 2 hide the add action in initView.
     */
    public int fromReplace;
    public SmartRefreshLayout refreshLayout;
    public DeviceListAdapter deviceAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_device_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop from the launch message there is nothing to list, so the page closes
        // before any view is bound.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        View rootView = findViewById(R.id.root_view);
        initBackView(this);
        TextView shopTypeView = initTitleView(R.string.device_list_title);
        ViewUtil.setTextViewText(shopTypeView, shopInfo.getShopName());
        ImageView moreView = initChangeImageView(R.mipmap.img_title_change);
        View addView = initTextOperateView(R.string.device_list_add, this);
        // In the replace flow, the add action is hidden, and the change control is shown and wired
        // only when the shop id is -1. Outside that flow, the change layout is always wired.
        if (fromReplace == 1 ||
                fromReplace == 2) {
            if (shopInfo.getShopId() == -1L) {
                moreView.setVisibility(View.VISIBLE);
                initChangeLayout(this);
            } else {
                moreView.setVisibility(View.GONE);
            }
            addView.setVisibility(View.GONE);
        } else {
            initChangeLayout(this);
        }
        initCustomTypeList();
        TextView deviceAllView = findViewById(R.id.device_status_all_view);
        deviceAllView.setOnClickListener(this);
        TextView deviceAllCountView = findViewById(R.id.device_all_count_view);
        TextView deviceOnlineView = findViewById(R.id.device_status_online_view);
        deviceOnlineView.setOnClickListener(this);
        TextView deviceOnlineCountView = findViewById(R.id.device_online_count_view);
        TextView deviceOfflineView = findViewById(R.id.device_status_offline_view);
        deviceOfflineView.setOnClickListener(this);
        TextView deviceOfflineCountView = findViewById(R.id.device_offline_count_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh is on and load-more is off, though both listeners are registered.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Attaches the swipe touch handler so SwipeItemLayout rows can be swiped open.
        recyclerView.addOnItemTouchListener(
                new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        // A fresh list is created on every initView and handed to the adapter together with both
        // click listeners.
        deviceList = new ArrayList();
        deviceAdapter = new DeviceListAdapter(mActivity, deviceList);
        deviceAdapter.setOnItemClickListener(this);
        deviceAdapter.setOtherClickListener(this);
        recyclerView.setAdapter(deviceAdapter);
        showLoadingView(R.string.oasis_loading);
        // Negative shop ids take this path. If UserManager has no root region yet (negative), the
        // presenter fetches it and the loading view stays shown.
        if (shopInfo.getShopId() < 0) {
            if (UserManager.getRootRegionId() < 0) {
                mPresenter.getRootRegionId();
                return;
            }
            if (!ArrayUtil.isEmpty(deviceList)) {
                Object itemBean = ListUtil.getFromEnd(deviceList, 1);
                if (itemBean instanceof DeviceBean) {
                    DeviceBean deviceBean = (DeviceBean) itemBean;
                }
            }
            displayType.getCustomTypeStr();
            DeviceCustomType deviceCustomType = DeviceCustomType.NULL;
            // always ends in a NullPointerException
            throw null;
        }
    }

    /**
     * Lists ten device types in a fixed order, starting with ALL, in a horizontal row. Tapping one
     * stores it in displayType and scrolls the row back to the first chip.
     */
    public final void initCustomTypeList() {
        RecyclerView customTypeRecyclerView =
                findViewById(R.id.device_custom_type_recycler_view);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        // RecyclerViewUtil attaches the horizontal layout manager and returns the list the type
        // adapter is built on.
        ArrayList dataList = RecyclerViewUtil
                .attachLayoutManager(customTypeRecyclerView, layoutManager);
        dataList.add(DeviceCustomType.ALL);
        dataList.add(DeviceCustomType.ROUTER);
        dataList.add(DeviceCustomType.MER_ROUTER);
        dataList.add(DeviceCustomType.ER_G3_ROUTER);
        dataList.add(DeviceCustomType.AC);
        dataList.add(DeviceCustomType.CLOUD_GATEWAY);
        dataList.add(DeviceCustomType.SWITCH);
        dataList.add(DeviceCustomType.XIAO_XIAO_BEI);
        dataList.add(DeviceCustomType.CLOUD_AP);
        dataList.add(DeviceCustomType.ROVER_AP);
        CustomTypeAdapter adapter = new CustomTypeAdapter(mActivity, dataList);
        customTypeRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<DeviceCustomType>() {
            @Override
            public void onItemClickListener(int position, DeviceCustomType bean) {
                displayType = bean;
                customTypeRecyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    public void onItemClickListener(int position, DeviceBean item) {

    }

    @Override
    public void onOtherClickListener(int position, int viewId, DeviceBean bean) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        // Only the back view is acted on here; it closes the page without a confirmation dialog.
        if (R.id.back == id) {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here hands the sticky DeviceManageMessage to onParamsEvent, which sets
        // shopInfo before initView checks it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public IDeviceManageFragmentPresenter initPresenter() {
        return new DeviceManagePresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(DeviceManageMessage message) {
        // The sticky event is removed so it is not replayed; the shop, replace marker and display
        // type are then copied into fields for initView.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
        fromReplace = message.isFromDeviceReplace();
        displayType = message.getDisplayType();
    }
}
