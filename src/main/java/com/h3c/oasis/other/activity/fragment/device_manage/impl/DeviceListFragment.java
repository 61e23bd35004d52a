/*
 * Shows the devices of one shop, or of the whole region when the current shop id is negative, in a
 * paged pull-to-refresh list that can be filtered by a status tab (all, online, offline) and by a
 * device-type tab. The starting shop, replace mode and type filter arrive in a sticky
 * DeviceManageMessage. User actions route to one of the load methods, which build request objects
 * for the presenter. The presenter answers through the success and failure view callbacks, which
 * merge pages into deviceList and push them to the adapter. pageIndex, lastPageIndex and the
 * refreshing, loadingMore and reloading flags are shared by the request side and the callback
 * side, so they must be set before each request is sent. In replace mode, tapping a device posts
 * it back over EventBus and closes the screen instead of opening its monitor page.
 */
package com.h3c.oasis.other.activity.fragment.device_manage.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_manage.IDeviceListFragmentView;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.DeviceMonitorFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.device_manage.AddDeviceMessage;
import com.h3c.oasis.other.domain.message.device_manage.BackToDeviceNewReplaceMessage;
import com.h3c.oasis.other.domain.message.device_manage.BackToDeviceReplaceMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceAddMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceManageMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceMonitorMessage;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfRegionRequest;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceTypeDeviceListOfRegionRequest;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceTypeDeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_manage.StatusAndDeviceTypeDeviceListOfRegionRequest;
import com.h3c.oasis.other.domain.requset.device_manage.StatusAndDeviceTypeDeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.StatusDeviceListOfRegionRequest;
import com.h3c.oasis.other.domain.requset.device_manage.StatusDeviceListOfShopRequest;
import com.h3c.oasis.other.domain.response.device_manager.DeviceListBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.device_manage.IDeviceListFragmentPresenter;
import com.h3c.oasis.other.ui.SwipeItemLayout;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.PopupWindowUtil;
import fenbevel.device_adapter.DeviceListAdapter;
import fenbevel.device_manage.presenter.DeviceListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.h3c.oasis.other.domain.device.DeviceCustomType.AC;
import static com.h3c.oasis.other.domain.device.DeviceCustomType.ALL;
import static com.h3c.oasis.other.domain.device.DeviceCustomType.CLOUD_AP;
import static com.h3c.oasis.other.domain.device.DeviceCustomType.CLOUD_GATEWAY;
import static com.h3c.oasis.other.domain.device.DeviceCustomType.ROUTER;
import static com.h3c.oasis.other.domain.device.DeviceCustomType.SWITCH;
import static com.h3c.oasis.other.domain.device.DeviceCustomType.XIAO_XIAO_BEI;

/**
 * Acts as the presenter's view and as the listener for clicks, adapter item and sub-view clicks,
 * pull-to-refresh and load-more. All of these handlers end up calling the same load methods and
 * share the paging state held in the fields below.
 */
public class DeviceListFragment extends BaseStacksFragment<IDeviceListFragmentPresenter, OtherStacksActivity> implements IDeviceListFragmentView, View.OnClickListener, OnItemClickListener<DeviceBean>, OnOtherClickListener<DeviceBean>, OnLoadMoreListener, OnRefreshListener {
    public View rootView;
    /**
     * The shop being listed. A negative shop id switches every load to the region requests, and -1
     * is the id of the synthetic all-devices entry that getShopListSuccess adds to the shop list.
     */
    public ShopInfoBean currentShop;
    public TextView titleView;

    /**
     * Each status tab has a matching count view. The selected tab is marked by being disabled, not
     * by being selected, and tab clicks flip the enabled flags.
     */
    public TextView allDeviceTab, allCountView, onlineTab, onlineCountView, offlineTab, offlineCountView;
    public TextView typeAllTab, typeAcTab, typeRouterTab, typeSwitchTab, typeCloudApTab, typeCloudGatewayTab;
    public View emptyLayout;
    public TextView shopNameView;


    public PopupWindow addDevicePopup;
    public PopupWindow shopWheelPopup;
    public WheelView shopWheelView;

    public SmartRefreshLayout refreshLayout;
    public DeviceListAdapter deviceAdapter;
    /**
     * Holds the accumulated pages of the current listing. It is null after a type switch or a
     * reload, and the next success callback then replaces it instead of appending to it.
     */
    public DeviceListBean deviceList;
    /**
     * Cached shop list for the wheel popup. After any successful fetch its first entry is always
     * the synthetic all-devices region.
     */
    public List<ShopInfoBean> shopList;

    /**
     * selectedTabId is the view id of the active status tab. lastTabId is the tab that was active
     * before a status-tab click, kept only until the response arrives so that a failed request can
     * restore it. The value -1 means there is nothing to restore.
     */
    public int selectedTabId, lastTabId;

    /**
     * pageIndex is the page the next request asks for. lastPageIndex is its value before the most
     * recent change, and the failure callbacks copy it back so that a failed request does not move
     * the paging forward.
     */
    public int pageIndex = 1, lastPageIndex = 1;

    /**
     * These flags tell the success callbacks how to merge the response. refreshing and loadingMore
     * also decide which refresh-layout animation to finish. reloading discards the old list before
     * the new first page is stored.
     */
    public boolean refreshing, loadingMore, reloading;

    /**
     * 0 is normal mode. 1 and 2 are the two replace modes: the add button is hidden, row swiping
     * is off, and a tapped device is posted back as BackToDeviceReplaceMessage or
     * BackToDeviceNewReplaceMessage respectively.
     */
    public int replaceType;

    /**
     * Device-type filter. The load methods read it to choose the request class and the type
     * strings they send, and updateTypeTabs reads it to choose which type tab is disabled.
     */
    public DeviceCustomType displayType = ALL;

    /**
     * This is a sticky subscription, so EventBus delivers the pending message as soon as onCreate
     * registers. That happens before initView runs, and initView relies on currentShop already
     * being set.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceManageMessage message) {
        // The sticky event is removed at once so that a later instance of this fragment does not
        // pick up stale parameters.
        EventBus.getDefault().removeStickyEvent(message);
        this.currentShop = message.getShopInfoBean();
        this.replaceType = message.isFromDeviceReplace();

        displayType = message.getDisplayType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeviceMessage(DeviceAddMessage message) {
        // Skips messages sent by this same class, as compared by simple name, so that only adds
        // made elsewhere trigger a reload.
        if (!this.getClass().getSimpleName().equals(message.getMsgFrom())) {
            // 刷新设备列表
            showLoadingView(R.string.oasis_loading);
            // Reloads whichever status tab is currently selected, from page 1.
            reloadDeviceList();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_device_list;
    }

    @Override
    public IDeviceListFragmentPresenter initPresenter() {
        return new DeviceListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop from the sticky message there is nothing to list, so the fragment closes
        // itself before any view is bound.
        if (null == currentShop) {
            mActivity.finishCurrFragment();
            return;
        }

        initLoadingView();

        rootView = findViewById(R.id.root_view);
        initBackView(this);


        titleView = initTitleView(R.string.device_list_title);
        ViewUtil.setTextViewText(titleView, currentShop.getShopName());

        ImageView changeView = initChangeImageView(R.mipmap.img_title_change);
        View addView = initTextOperateView(R.string.device_list_add, this);

        // In replace mode the shop switcher is offered only when the region-wide entry (id -1) is
        // being listed. In normal mode it is always wired up.
        if (replaceType == 1 || replaceType == 2) {
            if (currentShop.getShopId() == -1) {
                // 更换设备时，全部（区域）才显示切换店铺
                changeView.setVisibility(View.VISIBLE);
                initChangeLayout(this);
            } else {
                changeView.setVisibility(View.GONE);
            }
            // 更换页面不显示添加按钮
            addView.setVisibility(View.GONE);
        } else {
            initChangeLayout(this);
        }

        initPopups();

        allDeviceTab = (TextView) findViewById(R.id.device_all);
        allDeviceTab.setOnClickListener(this);
        // All starts as the selected tab, and a disabled view marks the selection. onClick and
        // switchTab later re-enable the previously selected view by looking it up through
        // selectedTabId.
        allDeviceTab.setEnabled(false);
        selectedTabId = R.id.device_all;
        allCountView = (TextView) findViewById(R.id.device_all_count);

        onlineTab = (TextView) findViewById(R.id.device_online);
        onlineTab.setOnClickListener(this);
        onlineCountView = (TextView) findViewById(R.id.device_online_count);

        offlineTab = (TextView) findViewById(R.id.device_offline);
        offlineTab.setOnClickListener(this);
        offlineCountView = (TextView) findViewById(R.id.device_offline_count);

        typeAllTab = (TextView) findViewById(R.id.device_type_all);
        typeAllTab.setOnClickListener(this);
        typeAcTab = (TextView) findViewById(R.id.device_type_ac);
        typeAcTab.setOnClickListener(this);
        typeRouterTab = (TextView) findViewById(R.id.device_type_router);
        typeRouterTab.setOnClickListener(this);
        typeSwitchTab = (TextView) findViewById(R.id.device_type_switch);
        typeSwitchTab.setOnClickListener(this);
        typeCloudApTab = (TextView) findViewById(R.id.device_type_yun_ap);
        typeCloudApTab.setOnClickListener(this);
        typeCloudGatewayTab = (TextView) findViewById(R.id.device_type_cloud_gateway);
        typeCloudGatewayTab.setOnClickListener(this);

        // Disables the type tab that matches displayType, which may already have been set from the
        // incoming message.
        updateTypeTabs();

        emptyLayout = findViewById(R.id.click_add_device_layout);
        shopNameView = (TextView) findViewById(R.id.shop_name);
        ViewUtil.setTextViewText(shopNameView, currentShop.getShopName());
        findViewById(R.id.click_add_device).setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Load-more stays off until a success callback finds that fewer rows are loaded than the
        // server's row count.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Swipe-to-reveal row actions (modify and delete) are only attached in normal mode.
        // Replace mode only lets the user tap a device to choose it.
        if (replaceType == 0) {
            // 正常添加滑动事件监听
            recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        }

        // The adapter starts with no data. Success callbacks hand it deviceList's adapter list,
        // and in the shop listing that list begins with the shop header.
        deviceAdapter = new DeviceListAdapter(mActivity, null);
        deviceAdapter.setOnItemClickListener(this);
        deviceAdapter.setOtherClickListener(this);

        recyclerView.setAdapter(deviceAdapter);

        // 展示网络请求loading
        showLoadingView(R.string.oasis_loading);
        // Performs the same first-page load as the All branch of reloadDeviceList. lastPageIndex
        // is saved first so that a failure restores it, and reloading makes the first success
        // replace any existing list.
        if (currentShop.getShopId() < 0) {
            // 以区域为单位
            lastPageIndex = pageIndex;
            pageIndex = 1;
            reloading = true;
            loadAllRegionDevices();
        } else {
            // 以店铺为单位
            lastPageIndex = pageIndex;
            pageIndex = 1;
            reloading = true;
            loadAllShopDevices();
        }
    }

    /**
     * Builds both bottom popups once per view. They are only shown later, from onClick or
     * getShopListSuccess.
     */
    public final void initPopups() {
        View addDeviceView = View.inflate(mActivity, R.layout.popup_layout_add_device, null);
        addDevicePopup = new PopupWindow(addDeviceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addDeviceView.findViewById(R.id.cancel).setOnClickListener(v -> addDevicePopup.dismiss());
        // Both add choices go through navigateToAddDevice, which posts the current shop before
        // opening the target fragment.
        addDeviceView.findViewById(R.id.add_device).setOnClickListener(v -> {
            addDevicePopup.dismiss();
            navigateToAddDevice(AddDeviceFragment.class);
        });
        addDeviceView.findViewById(R.id.add_ap).setOnClickListener(v -> {
            addDevicePopup.dismiss();
            navigateToAddDevice(AddApFragment.class);
        });
        PopupWindowUtil.setBackgroundColor(Color.TRANSPARENT, addDevicePopup);
        addDevicePopup.setAnimationStyle(R.style.popu_animation);


        View shopListView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        shopWheelPopup = new PopupWindow(shopListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        shopListView.findViewById(R.id.cancel).setOnClickListener(v -> shopWheelPopup.dismiss());
        // Confirming the wheel swaps currentShop and then resets to All types and the All status
        // tab. Picking the shop that is already shown, or nothing at all, only closes the popup.
        shopListView.findViewById(R.id.sure).setOnClickListener(v -> {
            shopWheelPopup.dismiss();
            ShopInfoBean selectedShop = (ShopInfoBean) shopWheelView.getSelectedItem();
            if (null == selectedShop || selectedShop.getShopId() == currentShop.getShopId()) {
                return;
            }

            currentShop = selectedShop;
            ViewUtil.setTextViewText(titleView, selectedShop.getShopName());
            ViewUtil.setTextViewText(shopNameView, currentShop.getShopName());

            // switchDeviceType also clears the old list and paging, so the new shop's first page
            // is not appended to the previous shop's devices.
            switchDeviceType(R.id.device_type_all);
        });
        shopWheelView = shopListView.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, shopWheelPopup);
        shopWheelPopup.setAnimationStyle(R.style.popu_animation);
    }

    @Override
    public void getShopListSuccess(List<ShopInfoBean> shopList) {
        hideLoadingView();

        // An empty result is replaced by a new list instead of being used as is, so the region
        // entry can still be added and the user can switch to all devices.
        if (ArrayUtil.isEmpty(shopList)) {
            ToastUtil.showToastBottom(R.string.no_shop_and_add_shop);
            this.shopList = new ArrayList<>();
        } else {
            this.shopList = shopList;
        }

        // 方便后面查询设备列表，传入最外层区域的id代表所有设备，会查询所有的设备
        ShopInfoBean topRegion = new ShopInfoBean();
        topRegion.setShopId(-1L);
        topRegion.setShopName(getString(R.string.device_list_all_device));
        // The entry is inserted into the list that was passed in when that list is non-empty, so
        // the caller's list gains it too. onClick treats a size of one or less as having no real
        // shops and fetches again.
        this.shopList.add(0, topRegion);

        shopWheelView.setItems(this.shopList, 0);
        shopWheelPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getShopListFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void getDeviceListOfShopSuccess(DeviceListBean deviceList) {
        // Every success path hides the loading view first, because tab clicks, the wheel, deletes
        // and the initial load all show it before requesting.
        hideLoadingView();

        // 重置标志
        lastTabId = -1;

        // An empty page is treated as an empty shop only on the All tab. On the online or offline
        // tab an empty page goes through the normal path and shows the shop header with no rows
        // under it.
        if (ArrayUtil.isEmpty(deviceList.getData().getData()) && selectedTabId == R.id.device_all) {
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            }

            // An empty page during load-more means there is nothing further. The existing rows
            // stay, and load-more is turned off.
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);
                return;
            }

            allCountView.setText(deviceList.getData().getTotalCnt() + getCountUnit());
            onlineCountView.setText(deviceList.getData().getOnlineCnt() + getCountUnit());
            offlineCountView.setText(deviceList.getData().getOfflineCnt() + getCountUnit());

            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            return;
        }

        // reloading is set by every first-page request. Dropping the old list here makes the merge
        // below take the replace branch.
        if (reloading) {
            reloading = false;
            this.deviceList = null;
        }

        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        }

        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        }

        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        // Replace branch. The adapter list is built as the current shop header followed by this
        // page's devices, so the adapter's position 0 is the shop, not a device.
        if (null == this.deviceList || null == this.deviceList.getData() || ArrayUtil.isEmpty(this.deviceList.getData().getData())) {
            this.deviceList = deviceList;

            ArrayList<Object> list = new ArrayList<>();
            list.add(currentShop);
            list.addAll(deviceList.getData().getData());

            this.deviceList.setAdapterList(list);
        } else {
            // Append branch. The new devices are added both to the adapter list (after the header)
            // and to the raw device list, so the two stay parallel, with the adapter list one item
            // longer.
            this.deviceList.getAdapterList().addAll(deviceList.getData().getData());

            // 只更新设备
            this.deviceList.getData().setRowCount(deviceList.getData().getRowCount());
            this.deviceList.getData().getData().addAll(deviceList.getData().getData());
            this.deviceList.getData().setTotalCnt(deviceList.getData().getTotalCnt());
            this.deviceList.getData().setOnlineCnt(deviceList.getData().getOnlineCnt());
            this.deviceList.getData().setOfflineCnt(deviceList.getData().getOfflineCnt());
        }

        allCountView.setText(this.deviceList.getData().getTotalCnt() + getCountUnit());
        onlineCountView.setText(this.deviceList.getData().getOnlineCnt() + getCountUnit());
        offlineCountView.setText(this.deviceList.getData().getOfflineCnt() + getCountUnit());

        // For example, with a rowCount of 25 and 20 devices loaded, load-more is enabled. Once the
        // next page adds 5, 25 < 25 is false and it is disabled.
        refreshLayout.setEnableLoadMore(this.deviceList.getData().getData().size() < this.deviceList.getData().getRowCount());

        deviceAdapter.setBeanList(this.deviceList.getAdapterList());
    }

    @Override
    public void getDeviceListOfShopFailure(int reason, String errorInfo) {
        // Shop-level failure handling. The region failure callback below mirrors it.
        hideLoadingView();

        // 处理下标
        pageIndex = lastPageIndex;

        reloading = false;

        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore(false);
        } else {
            // 恢复上一个选择
            if (lastTabId == R.id.device_all) {
                switchTab(R.id.device_all, allDeviceTab);
            } else if (lastTabId == R.id.device_online) {
                switchTab(R.id.device_online, onlineTab);
            } else if (lastTabId == R.id.device_offline) {
                switchTab(R.id.device_offline, offlineTab);
            }
        }

        // Only these three reason codes show the server's message. Other failures end silently
        // apart from the rollback.
        if (reason == 4 || reason == 5 || reason == 6) {
            ToastUtil.showToastBottom(errorInfo);
        }
    }

    @Override
    public void getDeviceListOfRegionSuccess(DeviceListBean deviceList) {
        // 重置标志
        lastTabId = -1;

        hideLoadingView();

        // Unlike the shop callback, this one also treats a response with no data object as empty.
        // The counts are left untouched in that case.
        if ((null == deviceList.getData() || ArrayUtil.isEmpty(deviceList.getData().getData())) && selectedTabId == R.id.device_all) {
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            }

            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);
                return;
            }

            if (null != deviceList.getData()) {
                allCountView.setText(deviceList.getData().getTotalCnt() + getCountUnit());
                onlineCountView.setText(deviceList.getData().getOnlineCnt() + getCountUnit());
                offlineCountView.setText(deviceList.getData().getOfflineCnt() + getCountUnit());
            }

            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            return;
        }

        // Same flag handling as the shop callback.
        if (reloading) {
            reloading = false;
            this.deviceList = null;
        }

        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        }

        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        }

        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        if (null == this.deviceList || null == this.deviceList.getData() || ArrayUtil.isEmpty(this.deviceList.getData().getData())) {
            // The region response already carries its own adapter list, so it is used as is. No
            // shop header is added here.
            this.deviceList = deviceList;
        } else {
            // 只更新设备
            this.deviceList.getData().setRowCount(deviceList.getData().getRowCount());
            this.deviceList.getData().getData().addAll(deviceList.getData().getData());
            // The new page's adapter items are appended to the existing adapter list in the same
            // way as its raw devices.
            this.deviceList.getAdapterList().addAll(deviceList.getAdapterList());
            this.deviceList.getData().setTotalCnt(deviceList.getData().getTotalCnt());
            this.deviceList.getData().setOnlineCnt(deviceList.getData().getOnlineCnt());
            this.deviceList.getData().setOfflineCnt(deviceList.getData().getOfflineCnt());

            // The last shop reached by this page is stored, and the region loaders pass it with
            // the next page's request as the point to continue from.
            this.deviceList.setLastShopInfoBean(deviceList.getLastShopInfoBean());
        }

        allCountView.setText(this.deviceList.getData().getTotalCnt() + getCountUnit());
        onlineCountView.setText(this.deviceList.getData().getOnlineCnt() + getCountUnit());
        offlineCountView.setText(this.deviceList.getData().getOfflineCnt() + getCountUnit());

        // Load-more is enabled by the same loaded-count versus rowCount rule as the shop callback.
        refreshLayout.setEnableLoadMore(this.deviceList.getData().getData().size() < this.deviceList.getData().getRowCount());

        deviceAdapter.setBeanList(this.deviceList.getAdapterList());
    }

    @Override
    public void getDeviceListOfRegionFailure(int reason, String errorInfo) {
        hideLoadingView();

        // 处理下标
        pageIndex = lastPageIndex;

        reloading = false;

        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore(false);
        } else {
            // 恢复上一个选择
            if (lastTabId == R.id.device_all) {
                switchTab(R.id.device_all, allDeviceTab);
            } else if (lastTabId == R.id.device_online) {
                switchTab(R.id.device_online, onlineTab);
            } else if (lastTabId == R.id.device_offline) {
                switchTab(R.id.device_offline, offlineTab);
            }
        }

        if (reason == 4 || reason == 5 || reason == 6) {
            ToastUtil.showToastBottom(errorInfo);
        }
    }

    @Override
    public void modifyDeviceSuccess(ModifyDeviceRequest modifyDeviceRequest) {
        hideLoadingView();

        // The device is looked up in the loaded pages by the request's id. If it is no longer
        // loaded, for example after a reload, no toast is shown and no row is updated.
        DeviceBean deviceBean = deviceList.findDeviceBean(modifyDeviceRequest.getId());

        if (null != deviceBean) {
            ToastUtil.showToastBottom(R.string.oasis_modify_success);

            // Only the local copy is updated, in upper case, so the row changes without fetching
            // the list again.
            deviceBean.setDevAlias(modifyDeviceRequest.getDevAlias().toUpperCase());

            // A negative position means the device's row cannot be located, so the whole list is
            // redrawn instead.
            int displayPosition = deviceList.findDisplayDeviceBeanPosition(deviceBean);

            if (displayPosition >= 0) {
                deviceAdapter.notifyItemChanged(displayPosition);
            } else {
                deviceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void modifyDeviceFailure(int reason, String errorInfo) {
        hideLoadingView();

        ToastUtil.showToastBottom(errorInfo);
    }

    @Override
    public void deleteDeviceSuccess(DeviceBean deviceBean) {
        // The loading view shown by onDeleteEvent stays up here and is hidden by the callback of
        // the reload below.
        ToastUtil.showToastBottom(R.string.oasis_remove_success);

        // 通知店铺数据变化
        EventBus.getDefault().post(new OtherChangeMessage(currentShop.getShopId()));

        // 重置到全部tab
        selectedTabId = R.id.device_all;
        allDeviceTab.setEnabled(false);
        onlineTab.setEnabled(true);
        offlineTab.setEnabled(true);
        allCountView.setText(R.string.default_count_2_unit_tai);
        onlineCountView.setText(R.string.default_count_2_unit_tai);
        offlineCountView.setText(R.string.default_count_2_unit_tai);

        // 直接重新请求
        if (currentShop.getShopId() < 0) {
            // 以区域为单位
            lastPageIndex = pageIndex;
            pageIndex = 1;
            reloading = true;
            loadAllRegionDevices();
        } else {
            // 以店铺为单位
            lastPageIndex = pageIndex;
            pageIndex = 1;
            reloading = true;
            loadAllShopDevices();
        }
    }

    @Override
    public void deleteDeviceFailure(int reason, String errorInfo) {
        hideLoadingView();

        ToastUtil.showToastBottom(errorInfo);
    }

    @Override
    public void onItemClickListener(int position, DeviceBean deviceBean) {
        // Both replace modes send the same device fields and close this screen. Only the message
        // class differs, depending on which replace flow opened the list.
        if (replaceType == 1) {
            BackToDeviceReplaceMessage replaceMessage = new BackToDeviceReplaceMessage();
            replaceMessage.setDevName(deviceBean.getDevAlias());
            replaceMessage.setDevSN(deviceBean.getDevSn());
            replaceMessage.setDevModel(deviceBean.getDevModel());
            replaceMessage.setDevType(deviceBean.getDeviceTypeStr());
            replaceMessage.setDevVersion(deviceBean.getDevVer());
            replaceMessage.setStatus(deviceBean.getStatus());
            replaceMessage.setShopId(deviceBean.getShopId());
            replaceMessage.setShopName(deviceBean.getShopName());

            EventBus.getDefault().post(replaceMessage);

            mActivity.finishCurrFragment();
        } else if (replaceType == 2) {
            BackToDeviceNewReplaceMessage replaceMessage = new BackToDeviceNewReplaceMessage();
            replaceMessage.setDevName(deviceBean.getDevAlias());
            replaceMessage.setDevSN(deviceBean.getDevSn());
            replaceMessage.setDevModel(deviceBean.getDevModel());
            replaceMessage.setDevType(deviceBean.getDeviceTypeStr());
            replaceMessage.setDevVersion(deviceBean.getDevVer());
            replaceMessage.setStatus(deviceBean.getStatus());
            replaceMessage.setShopId(deviceBean.getShopId());
            replaceMessage.setShopName(deviceBean.getShopName());

            EventBus.getDefault().post(replaceMessage);

            mActivity.finishCurrFragment();
        } else {
            // In normal mode the device goes out as a sticky message so the monitor fragment can
            // read it once it registers, and then that fragment is opened.
            EventBus.getDefault().postSticky(new DeviceMonitorMessage(2, deviceBean));

            mActivity.nextFragment(DeviceMonitorFragment.class);
        }
    }

    @Override
    public void onOtherClickListener(int viewId, int position, DeviceBean deviceBean) {
        // Every swipe action other than modify is handled as a delete.
        if (viewId == R.id.modify) {
            showEditNameDialog(deviceBean);
        } else {
            onDeleteEvent(deviceBean);
        }
    }

    @Override
    public void onClick(View v) {
        // isClickIllegal comes from the base class, and when it is true the click is ignored.
        if (isClickIllegal()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.operate_text_view) {
            addDevicePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (id == R.id.device_all || id == R.id.device_online || id == R.id.device_offline) {
            // Status-tab clicks are ignored while a refresh or load-more is running, because that
            // response would be merged as a refresh or as an extra page of the newly chosen tab.
            if (refreshing || loadingMore) {
                return;
            }

            // Re-enables the old tab and disables the tapped one. The old tab is kept in lastTabId
            // so that the failure callbacks can switch back.
            findViewById(selectedTabId).setEnabled(true);
            v.setEnabled(false);

            lastTabId = selectedTabId;
            selectedTabId = id;

            showLoadingView(R.string.oasis_loading);

            reloadDeviceList();
        } else if (id == R.id.device_type_all || id == R.id.device_type_ac || id == R.id.device_type_router || id == R.id.device_type_switch || id == R.id.device_type_cloud_gateway || id == R.id.device_type_yun_ap) {
            switchDeviceType(v.getId());
        } else if (id == R.id.click_add_device) {
            navigateToAddDevice(AddDeviceFragment.class);
        } else if (id == R.id.change_layout) {
            // If there are no shops cached, or only the synthetic region entry, the list is
            // fetched again, and getShopListSuccess shows the wheel. Otherwise the cached list is
            // shown at once, with the first entry selected.
            if (ArrayUtil.isEmpty(shopList) || shopList.size() <= 1) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.initShopListData();
            } else {
                shopWheelView.setItems(this.shopList, 0);
                shopWheelPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the current tab from page 1. The flag tells the callbacks to
        // finish the refresh animation and report success or failure.
        refreshing = true;
        reloadDeviceList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Saves the current page before stepping forward so that a failure can undo the step. For
        // example, with pages 1 and 2 loaded, pageIndex becomes 3 and lastPageIndex 2.
        loadingMore = true;
        lastPageIndex = pageIndex;
        pageIndex++;

        // There is no reloading flag here, so the success callback appends the page to deviceList
        // instead of replacing it.
        if (selectedTabId == R.id.device_all) {
            // 全部请求
            if (currentShop.getShopId() < 0) {
                loadAllRegionDevices();
            } else {
                loadAllShopDevices();
            }
        } else if (selectedTabId == R.id.device_online) {
            // 在线请求
            if (currentShop.getShopId() < 0) {
                loadRegionDevicesByStatus(true);
            } else {
                loadOnlineDeviceList();
            }
        } else if (selectedTabId == R.id.device_offline) {
            // 离线请求
            if (currentShop.getShopId() < 0) {
                loadRegionDevicesByStatus(false);
            } else {
                loadOfflineDeviceList();
            }
        }
    }

    public void onDeleteEvent(DeviceBean deviceBean) {
        // 移除操作
        String tip = String.format(getString(R.string.device_list_dialog_if_delete_the_device), deviceBean.getDevAlias());

        ViewUtil.showNoticeDialog(mActivity, tip, true, v -> {
            // 展示loading
            showLoadingView(R.string.oasis_delete_device);

            // Success reloads the list. Failure only hides the loading view and shows the error.
            mPresenter.requestDeleteDevice(deviceBean);
        });
    }

    public final void showEditNameDialog(DeviceBean deviceBean) {
        // 弹出输入框
        EditDialog editDialog = ViewUtil.showEditDialog(mActivity, getString(R.string.device_list_dialog_title_modify_device_name), deviceBean.getDevAlias(), getString(R.string.device_list_dialog_device_name_rule), inputText -> {
            // 输入的文字
            inputText = inputText.trim();

            if (TextUtils.isEmpty(inputText)) {
                ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                return false;
            }

            // The 30-character limit matches the dialog's input limit set below, so this check
            // only adds something if a longer value reaches the callback some other way.
            if (inputText.length() > 30) {
                ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                return false;
            }

            // The comparison ignores case, so changing only the letter case counts as the same
            // name. This fits modifyDeviceSuccess storing the alias in upper case.
            if (inputText.equalsIgnoreCase(deviceBean.getDevAlias())) {
                ToastUtil.showToastBottom(R.string.toast_device_name_same_before_after);
                return false;
            }

            showLoadingView(R.string.oasis_app_edit);

            // The untrimmed original is never sent. The request carries the trimmed name, the
            // device id and the device's own shop id.
            mPresenter.requestModifyDevice(new ModifyDeviceRequest(inputText, deviceBean.getDeviceId(), deviceBean.getShopId()));

            return true;
        });
        editDialog.displayModifyDevNameTip();
        editDialog.setInputMaxLength(30);
    }

    /**
     * Called for type-tab clicks and after a shop change. Like the status tabs, it does nothing
     * while a refresh or load-more is running.
     */
    public final void switchDeviceType(int viewId) {
        if (refreshing || loadingMore) {
            return;
        }

        if (viewId == R.id.device_type_all) {
            // An id that matches no branch leaves displayType unchanged, but the list is still
            // cleared and reloaded below.
            displayType = ALL;
        } else if (viewId == R.id.device_type_ac) {
            displayType = AC;
        } else if (viewId == R.id.device_type_router) {
            displayType = ROUTER;
        } else if (viewId == R.id.device_type_switch) {
            displayType = SWITCH;
        } else if (viewId == R.id.device_type_yun_ap) {
            displayType = CLOUD_AP;
        } else if (viewId == R.id.device_type_cloud_gateway) {
            displayType = CLOUD_GATEWAY;
        }

        updateTypeTabs();

        // Both page counters return to 1 and the list and adapter are emptied, so no rows from the
        // old filter remain while the new first page loads.
        pageIndex = lastPageIndex = 1;
        deviceList = null;
        deviceAdapter.setBeanList(null);

        allCountView.setText(R.string.default_count_2_unit_tai);
        onlineCountView.setText(R.string.default_count_2_unit_tai);
        offlineCountView.setText(R.string.default_count_2_unit_tai);

        // Any type change also moves the status filter back to All. switchTab will not skip here,
        // because the same refreshing and loadingMore check already passed at the top.
        switchTab(R.id.device_all, allDeviceTab);

        // 展示网络请求loading
        showLoadingView(R.string.oasis_loading);
        reloadDeviceList();
    }

    /**
     * Every type tab is enabled first, so exactly one tab, the one matching displayType, ends up
     * disabled as the selected marker. DeviceCustomType values without a case, such as
     * XIAO_XIAO_BEI, leave all tabs enabled.
     */
    public final void updateTypeTabs() {
        typeAllTab.setEnabled(true);
        typeAcTab.setEnabled(true);
        typeRouterTab.setEnabled(true);
        typeSwitchTab.setEnabled(true);
        typeCloudApTab.setEnabled(true);
        typeCloudGatewayTab.setEnabled(true);

        switch (displayType) {
            case ALL:
                typeAllTab.setEnabled(false);
                break;
            case AC:
                typeAcTab.setEnabled(false);
                break;
            case ROUTER:
                typeRouterTab.setEnabled(false);
                break;
            case SWITCH:
                typeSwitchTab.setEnabled(false);
                break;
            case CLOUD_AP:
                typeCloudApTab.setEnabled(false);
                break;
            case CLOUD_GATEWAY:
                typeCloudGatewayTab.setEnabled(false);
                break;
        }
    }

    /**
     * Moves the status-tab selection without loading anything. It clears lastTabId, so the change
     * cannot be rolled back by a later failure, and it does nothing while a refresh or load-more
     * is running.
     */
    public final void switchTab(int id, TextView tab) {
        if (refreshing || loadingMore) {
            return;
        }

        findViewById(selectedTabId).setEnabled(true);
        tab.setEnabled(false);

        lastTabId = -1;
        selectedTabId = id;
    }

    /**
     * Every branch saves pageIndex into lastPageIndex, resets to page 1 and sets reloading before
     * sending. The failure callbacks can then restore the page, and the success callbacks will
     * replace the list instead of appending to it.
     */
    public final void reloadDeviceList() {
        if (selectedTabId == R.id.device_all) {
            // 全部请求
            if (currentShop.getShopId() < 0) {
                // 以区域为单位
                lastPageIndex = pageIndex;
                pageIndex = 1;
                reloading = true;
                loadAllRegionDevices();
            } else {
                // 以店铺为单位
                lastPageIndex = pageIndex;
                pageIndex = 1;
                reloading = true;
                loadAllShopDevices();
            }
        } else if (selectedTabId == R.id.device_online) {
            // 在线请求
            if (currentShop.getShopId() < 0) {
                // 以区域为单位
                lastPageIndex = pageIndex;
                pageIndex = 1;
                reloading = true;
                loadRegionDevicesByStatus(true);
            } else {
                // 以店铺为单位
                lastPageIndex = pageIndex;
                pageIndex = 1;
                reloading = true;
                loadOnlineDeviceList();
            }
        } else if (selectedTabId == R.id.device_offline) {
            // 离线请求
            if (currentShop.getShopId() < 0) {
                // 以区域为单位
                lastPageIndex = pageIndex;
                pageIndex = 1;
                reloading = true;
                loadRegionDevicesByStatus(false);
            } else {
                // 以店铺为单位
                lastPageIndex = pageIndex;
                pageIndex = 1;
                reloading = true;

                loadOfflineDeviceList();
            }
        }
    }

    /**
     * Region listing filtered by status, where the status argument is 1 for online and 0 for
     * offline. On page 1 the continuation shop is always null so the listing starts over. On later
     * pages it is the last shop stored from the previous page.
     */
    public final void loadRegionDevicesByStatus(boolean isOnline) {
        ShopInfoBean shopInfoBean = null == deviceList ? null : deviceList.getLastShopInfoBean();
        shopInfoBean = pageIndex == 1 ? null : shopInfoBean;

        // AC and ROUTER each send two type strings through the status request class. The other
        // single types use the combined status-and-type request with one type string.
        if (displayType == AC) {
            mPresenter.initDeviceListOfRegion(new StatusDeviceListOfRegionRequest(UserManager.getRootRegionId(), pageIndex, isOnline ? 1 : 0, AC.getCustomTypeStr(), XIAO_XIAO_BEI.getCustomTypeStr()), shopInfoBean);
        } else if (displayType == ROUTER) {
            mPresenter.initDeviceListOfRegion(new StatusDeviceListOfRegionRequest(UserManager.getRootRegionId(), pageIndex, isOnline ? 1 : 0, ROUTER.getCustomTypeStr(), DeviceCustomType.MER_ROUTER.getCustomTypeStr()), shopInfoBean);
        } else if (displayType == SWITCH) {
            mPresenter.initDeviceListOfRegion(new StatusAndDeviceTypeDeviceListOfRegionRequest(UserManager.getRootRegionId(), pageIndex, isOnline ? 1 : 0, SWITCH.getCustomTypeStr()), shopInfoBean);
        } else if (displayType == CLOUD_AP) {
            mPresenter.initDeviceListOfRegion(new StatusAndDeviceTypeDeviceListOfRegionRequest(UserManager.getRootRegionId(), pageIndex, isOnline ? 1 : 0, CLOUD_AP.getCustomTypeStr()), shopInfoBean);
        } else if (displayType == CLOUD_GATEWAY) {
            mPresenter.initDeviceListOfRegion(new StatusAndDeviceTypeDeviceListOfRegionRequest(UserManager.getRootRegionId(), pageIndex, isOnline ? 1 : 0, CLOUD_GATEWAY.getCustomTypeStr()), shopInfoBean);
        } else {
            mPresenter.initDeviceListOfRegion(new StatusDeviceListOfRegionRequest(UserManager.getRootRegionId(), pageIndex, isOnline ? 1 : 0), shopInfoBean);
        }
    }

    /**
     * Same request selection as loadRegionDevicesByStatus but without a status argument. pageIndex
     * and the continuation shop work the same way.
     */
    public final void loadAllRegionDevices() {
        ShopInfoBean shopInfoBean = null == deviceList ? null : deviceList.getLastShopInfoBean();
        shopInfoBean = pageIndex == 1 ? null : shopInfoBean;

        if (displayType == AC) {
            mPresenter.initDeviceListOfRegion(new DeviceListOfRegionRequest(UserManager.getRootRegionId(), pageIndex, AC.getCustomTypeStr(), XIAO_XIAO_BEI.getCustomTypeStr()), shopInfoBean);
        } else if (displayType == ROUTER) {
            mPresenter.initDeviceListOfRegion(new DeviceListOfRegionRequest(UserManager.getRootRegionId(), pageIndex, ROUTER.getCustomTypeStr(), DeviceCustomType.MER_ROUTER.getCustomTypeStr()), shopInfoBean);
        } else if (displayType == SWITCH) {
            mPresenter.initDeviceListOfRegion(new DeviceTypeDeviceListOfRegionRequest(UserManager.getRootRegionId(), pageIndex, SWITCH.getCustomTypeStr()), shopInfoBean);
        } else if (displayType == CLOUD_AP) {
            mPresenter.initDeviceListOfRegion(new DeviceTypeDeviceListOfRegionRequest(UserManager.getRootRegionId(), pageIndex, CLOUD_AP.getCustomTypeStr()), shopInfoBean);
        } else if (displayType == CLOUD_GATEWAY) {
            mPresenter.initDeviceListOfRegion(new DeviceTypeDeviceListOfRegionRequest(UserManager.getRootRegionId(), pageIndex, CLOUD_GATEWAY.getCustomTypeStr()), shopInfoBean);
        } else {
            mPresenter.initDeviceListOfRegion(new DeviceListOfRegionRequest(UserManager.getRootRegionId(), pageIndex), shopInfoBean);
        }
    }

    /**
     * Shop listing for the All tab. The first request carries the current pageIndex. The second,
     * status-type request always uses fixed arguments and does not follow paging.
     */
    public final void loadAllShopDevices() {
        if (displayType == AC) {
            mPresenter.initAllDeviceListOfShopData(new DeviceListOfShopRequest(currentShop.getShopId(), pageIndex, AC.getCustomTypeStr(), XIAO_XIAO_BEI.getCustomTypeStr()), new StatusDeviceListOfShopRequest(currentShop.getShopId(), 1, 1, 1, AC.getCustomTypeStr(), XIAO_XIAO_BEI.getCustomTypeStr()));
        } else if (displayType == ROUTER) {
            mPresenter.initAllDeviceListOfShopData(new DeviceListOfShopRequest(currentShop.getShopId(), pageIndex, ROUTER.getCustomTypeStr(), DeviceCustomType.MER_ROUTER.getCustomTypeStr()), new StatusDeviceListOfShopRequest(currentShop.getShopId(), 1, 1, 1, ROUTER.getCustomTypeStr(), DeviceCustomType.MER_ROUTER.getCustomTypeStr()));
        } else if (displayType == SWITCH) {
            mPresenter.initAllDeviceListOfShopData(new DeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, SWITCH.getCustomTypeStr()), new StatusAndDeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), 1, 1, 1, SWITCH.getCustomTypeStr()));
        } else if (displayType == CLOUD_AP) {
            mPresenter.initAllDeviceListOfShopData(new DeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, CLOUD_AP.getCustomTypeStr()), new StatusAndDeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), 1, 1, 1, CLOUD_AP.getCustomTypeStr()));
        } else if (displayType == CLOUD_GATEWAY) {
            mPresenter.initAllDeviceListOfShopData(new DeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, CLOUD_GATEWAY.getCustomTypeStr()), new StatusAndDeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), 1, 1, 1, CLOUD_GATEWAY.getCustomTypeStr()));
        } else {
            mPresenter.initAllDeviceListOfShopData(new DeviceListOfShopRequest(currentShop.getShopId(), pageIndex), new StatusDeviceListOfShopRequest(currentShop.getShopId(), 1, 1, 1));
        }
    }

    /**
     * Online listing for a shop. Here the all-devices request is the one with fixed arguments, and
     * the status request carries pageIndex with status 1.
     */
    public final void loadOnlineDeviceList() {
        if (displayType == AC) {
            mPresenter.initOnlineDeviceListOfShopData(new DeviceListOfShopRequest(currentShop.getShopId(), 1, 1, AC.getCustomTypeStr(), XIAO_XIAO_BEI.getCustomTypeStr()), new StatusDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, 1, AC.getCustomTypeStr(), XIAO_XIAO_BEI.getCustomTypeStr()));
        } else if (displayType == ROUTER) {
            mPresenter.initOnlineDeviceListOfShopData(new DeviceListOfShopRequest(currentShop.getShopId(), 1, 1, ROUTER.getCustomTypeStr(), DeviceCustomType.MER_ROUTER.getCustomTypeStr()), new StatusDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, 1, ROUTER.getCustomTypeStr(), DeviceCustomType.MER_ROUTER.getCustomTypeStr()));
        } else if (displayType == SWITCH) {
            mPresenter.initOnlineDeviceListOfShopData(new DeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), 1, 1, SWITCH.getCustomTypeStr()), new StatusAndDeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, 1, SWITCH.getCustomTypeStr()));
        } else if (displayType == CLOUD_AP) {
            mPresenter.initOnlineDeviceListOfShopData(new DeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), 1, 1, CLOUD_AP.getCustomTypeStr()), new StatusAndDeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, 1, CLOUD_AP.getCustomTypeStr()));
        } else if (displayType == CLOUD_GATEWAY) {
            mPresenter.initOnlineDeviceListOfShopData(new DeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), 1, 1, CLOUD_GATEWAY.getCustomTypeStr()), new StatusAndDeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, 1, CLOUD_GATEWAY.getCustomTypeStr()));
        } else {
            mPresenter.initOnlineDeviceListOfShopData(new DeviceListOfShopRequest(currentShop.getShopId(), 1, 1), new StatusDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, 1));
        }
    }

    /**
     * Same as loadOnlineDeviceList, except that the status request carries 0 in place of 1.
     */
    public final void loadOfflineDeviceList() {
        if (displayType == AC) {
            mPresenter.initOfflineDeviceListOfShopData(new DeviceListOfShopRequest(currentShop.getShopId(), 1, 1, AC.getCustomTypeStr(), XIAO_XIAO_BEI.getCustomTypeStr()), new StatusDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, 0, AC.getCustomTypeStr(), XIAO_XIAO_BEI.getCustomTypeStr()));
        } else if (displayType == ROUTER) {
            mPresenter.initOfflineDeviceListOfShopData(new DeviceListOfShopRequest(currentShop.getShopId(), 1, 1, ROUTER.getCustomTypeStr(), DeviceCustomType.MER_ROUTER.getCustomTypeStr()), new StatusDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, 0, ROUTER.getCustomTypeStr(), DeviceCustomType.MER_ROUTER.getCustomTypeStr()));
        } else if (displayType == SWITCH) {
            mPresenter.initOfflineDeviceListOfShopData(new DeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), 1, 1, SWITCH.getCustomTypeStr()), new StatusAndDeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, 0, SWITCH.getCustomTypeStr()));
        } else if (displayType == CLOUD_AP) {
            mPresenter.initOfflineDeviceListOfShopData(new DeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), 1, 1, CLOUD_AP.getCustomTypeStr()), new StatusAndDeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, 0, CLOUD_AP.getCustomTypeStr()));
        } else if (displayType == CLOUD_GATEWAY) {
            mPresenter.initOfflineDeviceListOfShopData(new DeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), 1, 1, CLOUD_GATEWAY.getCustomTypeStr()), new StatusAndDeviceTypeDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, 0, CLOUD_GATEWAY.getCustomTypeStr()));
        } else {
            mPresenter.initOfflineDeviceListOfShopData(new DeviceListOfShopRequest(currentShop.getShopId(), 1, 1), new StatusDeviceListOfShopRequest(currentShop.getShopId(), pageIndex, 0));
        }
    }

    /**
     * Only a shop with a positive id is passed on to the add screens. The region entry (-1) sends
     * null, so the add flow is not tied to a shop.
     */
    public final void navigateToAddDevice(Class<? extends BaseStacksFragment<? extends IBasePresenter, ? extends BaseStacksFragmentActivity>> targetFragment) {
        if (currentShop.getShopId() > 0) {
            EventBus.getDefault().postSticky(new AddDeviceMessage(currentShop, 1));
        } else {
            EventBus.getDefault().postSticky(new AddDeviceMessage(null, 1));
        }

        mActivity.nextFragment(targetFragment);
    }

    public final String getCountUnit() {
        // The English build shows bare numbers. Other builds append the unit string to each count.
        return CommonConstants.isEnglishVersion() ? "" : getString(R.string.unit_tai);
    }
}
