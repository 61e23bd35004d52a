/*
 * Shows a shop's access points in one list with two tabs, cloud APs as DeviceBean items and fit
 * APs as ApInfoBean items, plus an all/online/offline status filter. Every full load first probes
 * both AP types through the presenter. refreshTabs waits for both answers, hides an empty tab, and
 * then requests the real first page for the selected tab and filter. The presenter answers through
 * the get…Success/Failure callbacks, which drop answers whose request id no longer matches and
 * then fill dataList, the empty view and the load-more switch. Cloud AP renames and deletions go
 * through the presenter and are announced on EventBus, while messages this class posted itself are
 * ignored when they come back.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApListFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CAPDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.device_manage.DeviceDeleteMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceEditMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApDetailMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApSearchMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceListMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestFitAp2;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_manage.StatusDeviceListOfShopRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeApListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.minmode2.MinModeApListPresenter;
import fenbevel.adapter4.DeviceApAdapter;
import fenbevel.popup.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as listener for the refresh layout's pull and load-more gestures, for clicks on the header,
 * tabs and filter buttons, and for the adapter's item and secondary clicks. It is also the view
 * interface the presenter calls back into.
 */
public class MinModeApListFragment extends BaseStacksFragment<IMinModeApListFragmentPresenter, OtherStacksActivity> implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener, IMinModeApListFragmentView, OnItemClickListener<Object>, OnOtherClickListener<Object> {

    /**
     * Holds the view id of the active tab, R.id.cloud_ap_view or R.id.fit_ap_view. It decides
     * which request type is sent and which item class onLoadMore expects at the end of dataList.
     * refreshTabs may overwrite it when one AP type has no devices.
     */
    public int selectedTabId;
    public TextView cloudApTab;
    public TextView fitApTab;
    public View tabIndicatorLine;
    public TextView allRadioButton;
    public TextView onlineRadioButton;
    public TextView offlineRadioButton;
    /**
     * Holds the view id of the active filter button. Online and offline become status 1 and 0 in
     * cloud AP requests, but 1 and 2 in the fit AP findOpt JSON. The all filter sends no status.
     */
    public int statusFilterId;
    /**
     * Set from the sticky MinModeDeviceListMessage when the fragment registers on EventBus in
     * onCreate. initView closes the fragment if it is still null.
     */
    public ShopInfoBean shopInfo;
    /**
     * Tags the current load with a System.currentTimeMillis value set by loadDeviceList and passed
     * with every list request. Outside the probe phase, list callbacks ignore answers carrying any
     * other id.
     */
    public long requestId;
    public SmartRefreshLayout refreshLayout;
    /**
     * While refreshing is true, no loading overlay is shown and finishRefreshOrHideLoading ends
     * the pull animation instead. While loadingMore is true, results are appended to the list
     * rather than replacing it.
     */
    public boolean refreshing;
    public boolean loadingMore;
    /**
     * A raw list that holds DeviceBean items on the cloud tab and ApInfoBean items on the fit tab.
     * Every change to it is followed by an adapter notify call.
     */
    public ArrayList dataList;
    public DeviceApAdapter adapter;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    /**
     * True from loadDeviceList until refreshTabs has seen both probe answers; while it is set,
     * list callbacks only record counts.
     */
    public boolean firstLoad;
    /**
     * Sizes of the first probe page for each type. Only whether they are zero matters, in
     * refreshTabs.
     */
    public int cloudApCount;
    public int fitApCount;
    /**
     * Number of probe answers still awaited: set to 2 by loadDeviceList and counted down by
     * refreshTabs.
     */
    public int pendingRequests = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Nothing can be requested without the shop, so the fragment is closed before any view is
        // bound.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.ap_list_title);
        // The search icon is created with this class as its listener but then hidden, so the
        // search branch in onClick only runs if the icon is made visible again.
        initImageOperateView(R.mipmap.search, this).setVisibility(View.GONE);
        initLoadingView();

        cloudApTab = (TextView) findViewById(R.id.cloud_ap_view);
        cloudApTab.setOnClickListener(this);
        fitApTab = (TextView) findViewById(R.id.fit_ap_view);
        fitApTab.setOnClickListener(this);
        tabIndicatorLine = findViewById(R.id.type_line_view);
        // Starting state before the probe is the cloud tab with the all filter; refreshTabs may
        // still switch the tab.
        selectedTabId = R.id.cloud_ap_view;

        allRadioButton = (TextView) findViewById(R.id.all_RadioButton);
        allRadioButton.setOnClickListener(this);
        onlineRadioButton = (TextView) findViewById(R.id.online_RadioButton);
        onlineRadioButton.setOnClickListener(this);
        offlineRadioButton = (TextView) findViewById(R.id.offline_RadioButton);
        offlineRadioButton.setOnClickListener(this);
        statusFilterId = R.id.all_RadioButton;

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Load-more stays off until a first page of at least ten items arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.recycler_view);
        // The list that backs the adapter comes from RecyclerViewUtil.setupRecyclerView, so it
        // must exist before the adapter is built.
        dataList = RecyclerViewUtil.setupRecyclerView(rv, null, new LinearLayoutManager(mActivity));
        adapter = new DeviceApAdapter(mActivity, dataList);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOtherClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.no_device_layout);
        emptyText = (TextView) findViewById(R.id.no_device_text_view);
        loadDeviceList();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_ap_list;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeDeviceListMessage message) {
        // The consumed sticky event is removed so it is not delivered again; onDestroy also
        // removes any remaining one by class.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }

    @Override
    public void onClick(View v) {
        // Returns before any branch runs whenever ViewUtil.isClickIllegal rejects the click.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.operate_image_view) {
            // The shop is posted as a sticky event before navigating, so it is waiting when the
            // search fragment registers.
            EventBus.getDefault().postSticky(new MinModeApSearchMessage(shopInfo));
            mActivity.nextFragment(MinModeApSearchFragment.class);
        } else if (viewId == R.id.cloud_ap_view || viewId == R.id.fit_ap_view) {
            // Tab switches are ignored while a refresh or load-more is running, and reselecting
            // the current tab does nothing.
            if (refreshing || loadingMore || selectedTabId == viewId) {
                return;
            }
            selectedTabId = viewId;
            // The selected tab gets the x40 text size and the other tab x32. The indicator line
            // moves to left margin x15 under the cloud tab or x135 under the fit tab.
            int largeSize = getResources().getDimensionPixelSize(R.dimen.x40);
            int smallSize = getResources().getDimensionPixelSize(R.dimen.x32);
            cloudApTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTabId == R.id.cloud_ap_view ? largeSize : smallSize);
            fitApTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTabId == R.id.fit_ap_view ? largeSize : smallSize);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tabIndicatorLine.getLayoutParams();
            lp.leftMargin = selectedTabId == R.id.cloud_ap_view ? getResources().getDimensionPixelSize(R.dimen.x15) : getResources().getDimensionPixelSize(R.dimen.x135);
            tabIndicatorLine.setLayoutParams(lp);
            // Load-more is turned off and the old items are cleared before reloading.
            // loadDeviceList re-probes both types, and refreshTabs may still force the other tab
            // if one type turns out empty.
            refreshLayout.setEnableLoadMore(false);
            dataList.clear();
            adapter.notifyDataSetChanged();
            loadDeviceList();
        } else if (viewId == R.id.all_RadioButton || viewId == R.id.online_RadioButton || viewId == R.id.offline_RadioButton) {
            if (refreshing || loadingMore || statusFilterId == viewId) {
                return;
            }
            // All three buttons are reset to enabled with the 333 color, then the chosen one is
            // shown as selected by disabling it and painting it white. A disabled view also
            // receives no further clicks.
            statusFilterId = viewId;
            allRadioButton.setEnabled(true);
            allRadioButton.setTextColor(getColor(R.color.text_color_333));
            onlineRadioButton.setEnabled(true);
            onlineRadioButton.setTextColor(getColor(R.color.text_color_333));
            offlineRadioButton.setEnabled(true);
            offlineRadioButton.setTextColor(getColor(R.color.text_color_333));
            v.setEnabled(false);
            ((TextView) v).setTextColor(getColor(R.color.white));
            refreshLayout.setEnableLoadMore(false);
            dataList.clear();
            adapter.notifyDataSetChanged();
            loadDeviceList();
        }
    }

    @Override
    public void onItemClickListener(int position, Object obj) {
        // Cloud AP rows open CAPDetailFragment and fit AP rows open MinModeApDetailFragment. The
        // row and the shop travel as a sticky message posted just before nextFragment.
        if (obj instanceof DeviceBean) {
            MinModeDeviceMonitorMessage message = new MinModeDeviceMonitorMessage();
            message.setShopInfoBean(shopInfo);
            message.setDeviceBean((DeviceBean) obj);
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(CAPDetailFragment.class);
        } else if (obj instanceof ApInfoBean) {
            MinModeApDetailMessage message = new MinModeApDetailMessage();
            message.setShopInfoBean(shopInfo);
            message.setApInfoBean((ApInfoBean) obj);
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(MinModeApDetailFragment.class);
        }
    }

    @Override
    public void onOtherClickListener(int viewId, int position, Object obj) {
        // When getTrailProjectType is "1", editing and removing are refused with a toast. Only
        // DeviceBean rows react, and viewId is compared with the edit and remove string resource
        // ids.
        if (shopInfo.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        if (obj instanceof DeviceBean) {
            if (viewId == R.string.oasis_app_edit) {
                showModifyNameDialog((DeviceBean) obj);
            } else if (viewId == R.string.oasis_app_remove) {
                confirmDeleteDevice((DeviceBean) obj);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditCloudApMessage(DeviceEditMessage message) {
        String msgFrom = getClass().getSimpleName();
        // Applies a rename made elsewhere, but only on the cloud tab, only for this shop, and not
        // for messages this class posted itself, because modifyCloudApSuccess already updated that
        // row. The alias is stored upper-cased like the local edit path, and only the first row
        // with the matching device id is redrawn.
        if (selectedTabId == R.id.cloud_ap_view && message.getShopId() == shopInfo.getShopId() && !msgFrom.equals(message.getMsgFrom())) {
            for (int i = 0; i < dataList.size(); i++) {
                Object obj = dataList.get(i);
                if (obj instanceof DeviceBean && ((DeviceBean) obj).getDeviceId() == message.getDevId()) {
                    ((DeviceBean) obj).setDevAlias(message.getDevName().toUpperCase());
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDeviceMessage(DeviceDeleteMessage message) {
        String msgFrom = getClass().getSimpleName();
        // A deletion elsewhere in the same shop reloads everything rather than removing one row,
        // since the message identifies the device by serial number rather than by list position.
        if (selectedTabId == R.id.cloud_ap_view && message.getShopId() == shopInfo.getShopId() && !msgFrom.equals(message.getMsgFrom())) {
            dataList.clear();
            adapter.notifyDataSetChanged();
            loadDeviceList();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting refreshing first makes loadDeviceList skip the loading overlay and lets
        // finishRefreshOrHideLoading end the pull animation.
        refreshing = true;
        loadDeviceList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no rows there is nothing to page after, so the spinner is stopped and load-more is
        // disabled.
        if (ArrayUtil.isEmpty(dataList)) {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        // The last row decides the next request. If its type does not match the active tab,
        // load-more is stopped and disabled.
        Object obj = ListUtil.getFromEnd(dataList, 1);
        if (selectedTabId == R.id.cloud_ap_view && obj instanceof DeviceBean) {
            loadingMore = true;
            // Cloud AP pages are numbered: a last row with getAppRequestPage 2 asks for page 3,
            // using the same filter mapping as refreshTabs.
            int page = ((DeviceBean) obj).getAppRequestPage() + 1;
            DeviceListOfShopRequest request;
            long shopId = shopInfo.getShopId();
            if (statusFilterId == R.id.online_RadioButton) {
                request = new StatusDeviceListOfShopRequest(shopId, page, 1);
            } else if (statusFilterId == R.id.offline_RadioButton) {
                request = new StatusDeviceListOfShopRequest(shopId, page, 0);
            } else {
                request = new DeviceListOfShopRequest(shopId, page);
            }
            request.setCustomTypeStr(DeviceCustomType.CLOUD_AP.getCustomTypeStr());
            mPresenter.getCloudApListOfShop(requestId, request);
        } else if (selectedTabId == R.id.fit_ap_view && obj instanceof ApInfoBean) {
            loadingMore = true;
            // Fit AP paging uses a cursor instead: the last row's getObjJsonInfo JSON goes to
            // loadFitApList, which splices it into the request as local.
            ApInfoBean apInfoBean = (ApInfoBean) obj;
            loadFitApList(apInfoBean.getObjJsonInfo());
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public IMinModeApListFragmentPresenter initPresenter() {
        return new MinModeApListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here hands any sticky MinModeDeviceListMessage to onParamsEvent, which is
        // what sets shopInfo before view setup.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Any undelivered shop message is dropped by class before unregistering, so no further
        // events reach this fragment.
        EventBus.getDefault().removeStickyEvent(MinModeDeviceListMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void getCloudApListOfShopSuccess(long requestId, List<DeviceBean> list) {
        // During the probe this answer, if it carries the current requestId, only records whether
        // cloud APs exist and lets refreshTabs count it. The real page comes from the request that
        // refreshTabs sends afterwards.
        if (firstLoad) {
            if (this.requestId != requestId) {
                return;
            }
            if (!ArrayUtil.isEmpty(list)) {
                cloudApCount = list.size();
            } else {
                cloudApCount = 0;
            }
            refreshTabs();
            return;
        }
        // Discards answers from an older load, for example one sent before a tab or filter switch
        // changed requestId.
        if (this.requestId != requestId) {
            return;
        }
        // An empty page while loading more just ends paging. An empty first page clears the list
        // and shows the text from buildEmptyMessage.
        if (ArrayUtil.isEmpty(list)) {
            if (loadingMore) {
                emptyLayout.setVisibility(View.GONE);
                finishLoadMoreView();
            } else {
                finishRefreshOrHideLoading();
                dataList.clear();
                adapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(buildEmptyMessage());
            }
            refreshLayout.setEnableLoadMore(false);
        } else {
            emptyLayout.setVisibility(View.GONE);
            if (loadingMore) {
                finishLoadMoreView();
            } else {
                finishRefreshOrHideLoading();
                dataList.clear();
            }
            dataList.addAll(list);
            // Load-more stays on only for a page of ten or more while the server's total still
            // exceeds what is shown. With getRowCount 25, the first two pages of 10 leave 10 and
            // then 20 shown, so paging stays on. A final page of 5 brings the total to 25 and is
            // short, so paging turns off.
            refreshLayout.setEnableLoadMore(list.size() >= 10 && list.get(0).getRowCount() > dataList.size());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCloudApListOfShopFailure(long requestId, int errorCode, String errorMessage) {
        // A failed probe counts as zero cloud APs, so the cloud tab may be hidden.
        if (firstLoad) {
            if (this.requestId != requestId) {
                return;
            }
            cloudApCount = 0;
            refreshTabs();
            return;
        }
        if (this.requestId != requestId) {
            return;
        }
        // The error text fills the empty view only when nothing is listed, and it is always shown
        // as a toast.
        if (loadingMore) {
            emptyLayout.setVisibility(View.GONE);
            finishLoadMoreView();
        } else {
            finishRefreshOrHideLoading();
            if (ArrayUtil.isEmpty(dataList)) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(errorMessage);
            }
        }
        ToastUtil.showToastBottom(errorMessage);
    }

    @Override
    public void getFitApListOfShopSuccess(long requestId, List<ApInfoBean> list) {
        // Probe answer for fit APs, handled the same way as in the cloud AP success callback.
        if (firstLoad) {
            if (this.requestId != requestId) {
                return;
            }
            if (!ArrayUtil.isEmpty(list)) {
                fitApCount = list.size();
            } else {
                fitApCount = 0;
            }
            refreshTabs();
            return;
        }
        if (this.requestId != requestId) {
            return;
        }
        if (ArrayUtil.isEmpty(list)) {
            if (loadingMore) {
                emptyLayout.setVisibility(View.GONE);
                finishLoadMoreView();
            } else {
                finishRefreshOrHideLoading();
                dataList.clear();
                adapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(buildEmptyMessage());
            }
            refreshLayout.setEnableLoadMore(false);
        } else {
            emptyLayout.setVisibility(View.GONE);
            if (loadingMore) {
                finishLoadMoreView();
            } else {
                finishRefreshOrHideLoading();
                dataList.clear();
            }
            // Fit AP pages carry no total, so any page of ten or more keeps load-more on. A full
            // last page therefore costs one more request, which comes back empty and turns paging
            // off.
            refreshLayout.setEnableLoadMore(list.size() >= 10);
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFitApListOfShopFailure(long requestId, int errorCode, String errorMessage) {
        if (firstLoad) {
            if (this.requestId != requestId) {
                return;
            }
            // A failed probe counts as zero fit APs.
            fitApCount = 0;
            refreshTabs();
            return;
        }
        if (this.requestId != requestId) {
            return;
        }
        if (loadingMore) {
            emptyLayout.setVisibility(View.GONE);
            finishLoadMoreView();
        } else {
            finishRefreshOrHideLoading();
            if (ArrayUtil.isEmpty(dataList)) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(errorMessage);
            }
        }
        ToastUtil.showToastBottom(errorMessage);
    }

    @Override
    public void modifyCloudApSuccess(ModifyDeviceRequest request) {
        // The rename is announced tagged with this class's simple name, so this instance's own
        // onEditCloudApMessage ignores it. The matching row is then updated locally with the
        // upper-cased alias.
        if (selectedTabId == R.id.cloud_ap_view) {
            DeviceEditMessage message = new DeviceEditMessage();
            message.setMsgFrom(getClass().getSimpleName());
            message.setShopId(request.getShopId());
            message.setDevId(request.getId());
            message.setDevName(request.getDevAlias().toUpperCase());
            EventBus.getDefault().post(message);
            for (int i = 0; i < dataList.size(); i++) {
                Object obj = dataList.get(i);
                if (obj instanceof DeviceBean && ((DeviceBean) obj).getDeviceId() == request.getId()) {
                    ((DeviceBean) obj).setDevAlias(request.getDevAlias().toUpperCase());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        // Hides the overlay shown when the rename was submitted, whichever tab is active.
        hideLoadingView();
    }

    @Override
    public void modifyCloudApFailure(int errorCode, String errorMessage) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMessage);
    }

    @Override
    public void deleteCloudApSuccess(DeviceBean device) {
        // After announcing the deletion, the list is reloaded in full. The overlay stays up until
        // a callback of the real-page request hides it.
        ToastUtil.showToastBottom(R.string.oasis_remove_success);
        DeviceDeleteMessage message = new DeviceDeleteMessage();
        message.setMsgFrom(getClass().getSimpleName());
        message.setShopId(device.getShopId());
        message.setDevSN(device.getDevSn());
        EventBus.getDefault().post(message);
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadDeviceList();
    }

    @Override
    public void deleteCloudApFailure(int errorCode, String errorMessage) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMessage);
    }

    // Probes both AP types first; refreshTabs() decides which tabs to show once both have answered.
    public final void loadDeviceList() {
        // Pull-to-refresh already shows its own spinner, so the overlay is shown only for other
        // loads.
        if (!refreshing) {
            showLoadingView();
        }
        // A fresh timestamp makes answers still in flight from earlier loads stale. firstLoad and
        // the counter of 2 are set before either probe request is sent.
        requestId = System.currentTimeMillis();
        firstLoad = true;
        pendingRequests = 2;
        long shopId = shopInfo.getShopId();
        // The probe asks for the unfiltered first cloud AP page and a plain fit AP request, so
        // both counts ignore the status filter.
        DeviceListOfShopRequest request = new DeviceListOfShopRequest(shopId, 1);
        request.setCustomTypeStr(DeviceCustomType.CLOUD_AP.getCustomTypeStr());
        mPresenter.getCloudApListOfShop(requestId, request);
        // Gson is built with HTML escaping off, so characters such as = or < are written literally
        // rather than as unicode escapes.
        String requestContent = new GsonBuilder().disableHtmlEscaping().create().toJson(new RequestFitAp2(shopId));
        mPresenter.getFitApListOfShop(requestId, requestContent);
    }

    public final void showModifyNameDialog(final DeviceBean device) {
        // The callback trims the input and returns false when it is empty, longer than 30
        // characters, or equal to the current alias ignoring case. Otherwise it shows the overlay,
        // sends the rename, and returns true.
        EditDialog dialog = ViewUtil.showEditDialog(mActivity, getString(R.string.device_list_dialog_title_modify_device_name), device.getDevAlias(), getString(R.string.device_list_dialog_device_name_rule), input -> {
            input = input.trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                return false;
            }
            if (input.length() > 30) {
                ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                return false;
            }
            if (input.equalsIgnoreCase(device.getDevAlias())) {
                ToastUtil.showToastBottom(R.string.toast_device_name_same_before_after);
                return false;
            }
            showLoadingView(R.string.oasis_loading);
            mPresenter.modifyCloudAp(new ModifyDeviceRequest(input, device.getDeviceId(), device.getShopId()));
            return true;
        });
        dialog.displayModifyDevNameTip();
        // Also caps the input field at 30 characters, matching the check in the callback.
        dialog.setInputMaxLength(30);
    }

    public final void confirmDeleteDevice(DeviceBean device) {
        // The device alias is substituted into the confirmation text, and the delete request is
        // sent only from the dialog's confirm listener.
        String message = String.format(getString(R.string.device_list_dialog_if_delete_the_device), device.getDevAlias());
        ViewUtil.showNoticeDialog(mActivity, message, true, v -> {
            showLoadingView(R.string.oasis_loading);
            mPresenter.deleteCloudAp(device);
        });
    }

    /**
     * Ends whichever progress indicator the load started with: the refresh animation, clearing
     * refreshing, or otherwise the loading overlay.
     */
    public final void finishRefreshOrHideLoading() {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    public final void finishLoadMoreView() {
        // Clears loadingMore so later callbacks replace the list instead of appending to it.
        loadingMore = false;
        refreshLayout.finishLoadMore();
    }

    // Called once per initial probe; only acts after the last pending one has answered.
    public final void refreshTabs() {
        // With pendingRequests at 2, the first answer only lowers it to 1. The second answer sees
        // 1, resets the counter to 0, and ends the probe phase.
        if (pendingRequests > 1) {
            pendingRequests -= 1;
            return;
        }
        pendingRequests = 0;
        firstLoad = false;

        // fitApCount is checked first, so when both counts are 0 only the cloud tab is shown and
        // selected. When both types exist, the previous selectedTabId is kept.
        if (fitApCount == 0) {
            fitApTab.setVisibility(View.GONE);
            cloudApTab.setVisibility(View.VISIBLE);
            selectedTabId = R.id.cloud_ap_view;
        } else if (cloudApCount == 0) {
            cloudApTab.setVisibility(View.GONE);
            fitApTab.setVisibility(View.VISIBLE);
            selectedTabId = R.id.fit_ap_view;
        } else {
            cloudApTab.setVisibility(View.VISIBLE);
            fitApTab.setVisibility(View.VISIBLE);
        }

        DeviceListOfShopRequest request;
        // The real first page is requested under the same requestId with the filter applied. Since
        // firstLoad is now false, its answer goes through the id check and fills the list.
        if (selectedTabId == R.id.cloud_ap_view) {
            long shopId = shopInfo.getShopId();
            if (statusFilterId == R.id.online_RadioButton) {
                request = new StatusDeviceListOfShopRequest(shopId, 1, 1);
            } else if (statusFilterId == R.id.offline_RadioButton) {
                request = new StatusDeviceListOfShopRequest(shopId, 1, 0);
            } else {
                request = new DeviceListOfShopRequest(shopId, 1);
            }
            request.setCustomTypeStr(DeviceCustomType.CLOUD_AP.getCustomTypeStr());
            mPresenter.getCloudApListOfShop(requestId, request);
        } else {
            // A null cursor makes loadFitApList request the first page.
            loadFitApList((String) null);
        }
        int largeSize = getResources().getDimensionPixelSize(R.dimen.x40);
        int smallSize = getResources().getDimensionPixelSize(R.dimen.x32);
        cloudApTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTabId == R.id.cloud_ap_view ? largeSize : smallSize);
        fitApTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTabId == R.id.fit_ap_view ? largeSize : smallSize);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tabIndicatorLine.getLayoutParams();
        // When the cloud tab is hidden, the indicator always sits at x15; otherwise it follows the
        // selected tab as in onClick.
        if (cloudApTab.getVisibility() == View.VISIBLE) {
            lp.leftMargin = selectedTabId == R.id.cloud_ap_view ? getResources().getDimensionPixelSize(R.dimen.x15) : getResources().getDimensionPixelSize(R.dimen.x135);
        } else {
            lp.leftMargin = (getResources().getDimensionPixelSize(R.dimen.x15));
        }
        tabIndicatorLine.setLayoutParams(lp);
    }

    /**
     * With the online filter on the cloud tab, this builds the online label followed by the cloud
     * AP label and formats it into oasis_no_s_in_shop. The all filter adds no status word.
     */
    public final String buildEmptyMessage() {
        StringBuilder builder = new StringBuilder();
        if (statusFilterId == R.id.online_RadioButton) {
            builder.append(getString(R.string.oasis_app_online));
        } else if (statusFilterId == R.id.offline_RadioButton) {
            builder.append(getString(R.string.oasis_app_offline));
        }
        if (selectedTabId == R.id.cloud_ap_view) {
            builder.append(getString(R.string.device_custom_type_str_cloudap));
        } else {
            builder.append(getString(R.string.device_custom_type_str_fitap));
        }
        return String.format(getString(R.string.oasis_no_s_in_shop), builder);
    }

    public final void loadFitApList(String local) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // The request object is serialised with firstPage when no cursor is given and nextPage
        // otherwise, and the JSON is then edited as text.
        String requestContent = gson.toJson(new RequestFitAp2(TextUtils.isEmpty(local) ? "firstPage" : "nextPage", shopInfo.getShopId()));
        if (!TextUtils.isEmpty(local)) {
            // The cursor JSON replaces the empty local object. This edit and the findOpt edit only
            // work if the serialised text contains exactly "local":{} and "findOpt":{}, because
            // String.replace changes nothing otherwise.
            requestContent = requestContent.replace("\"local\":{}", "\"local\":" + local);
        }
        // The online and offline filters put status 1 or 2 into findOpt, and the all filter leaves
        // it empty.
        if (statusFilterId == R.id.online_RadioButton) {
            requestContent = requestContent.replace("\"findOpt\":{}", "\"findOpt\":{\"status\":1}");
        } else if (statusFilterId == R.id.offline_RadioButton) {
            requestContent = requestContent.replace("\"findOpt\":{}", "\"findOpt\":{\"status\":2}");
        }
        // The current requestId is sent so that getFitApListOfShopSuccess can match the answer.
        mPresenter.getFitApListOfShop(requestId, requestContent);
    }
}
