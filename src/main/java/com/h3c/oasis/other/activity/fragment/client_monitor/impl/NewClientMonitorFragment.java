/*
 * Shows a client-monitoring dashboard for one shop, with a summary, a history trend, and
 * pie-plus-grid panels for online time, device vendor and SSID. A sticky ClientMonitorMessage
 * supplies the shop, and initView builds the adapters and asks the presenter for the shop details.
 * On success, six data requests go out; each callback stores its result in a cache field and calls
 * onRequestDone, and when the last one arrives refreshViews copies the cache into the adapters and
 * empties it. Switching shops, pull-to-refresh and changing the trend period all reuse this path,
 * except that a period change reloads only the trend. Clicks on the indicator rows post sticky
 * messages and open a web or list screen.
 */
package com.h3c.oasis.other.activity.fragment.client_monitor.impl;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.h3c.oasis.base.common.Color;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.client_monitor.IClientMonitorFragmentView;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.BaseVirtualAdapter;
import com.h3c.oasis.other.adapter.client_monitor.RecyclerAdapterClientTotalTrend;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.client_monitor.ClientListMessage;
import com.h3c.oasis.other.domain.message.client_monitor.ClientMonitorMessage;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientGridBean;
import com.h3c.oasis.other.domain.response.client_monitor.ClientPieChartBean;
import com.h3c.oasis.other.domain.response.client_monitor.ClientStayAvgDurationBeanData;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentClientCountBean;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentClientStayDurationRatioBeanData;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentSSIDBean;
import com.h3c.oasis.other.domain.response.client_monitor.CurrentVendorBean;
import com.h3c.oasis.other.domain.response.client_monitor.HistoryClientCountDetailBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.client_monitor.IClientMonitorFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import fenbevel.popup.PopupWindowUtil;
import fenbevel.client_monitor.ClientSummaryAdapter;
import fenbevel.client_monitor.ClientGridAdapter;
import fenbevel.client_monitor.ClientPieChartAdapter;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.client_monitor3.ClientMonitorFragmentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 终端监控fragment页面
 */
public class NewClientMonitorFragment extends BaseStacksFragment<IClientMonitorFragmentPresenter, OtherStacksActivity> implements
        IClientMonitorFragmentView, View.OnClickListener, OnRefreshListener, BaseVirtualAdapter.OnOperateListener<Object>, RadioGroup.OnCheckedChangeListener {

    /**
     * Number of responses still outstanding in the current batch; getShopInfoByIdSuccess sets it
     * to 6, one per data request it issues, and onRequestDone counts it down.
     */
    public int pendingRequests;
    /**
     * True while pull-to-refresh started the batch, so completion or failure ends the refresh
     * animation instead of hiding the loading view.
     */
    public boolean refreshing;
    /**
     * True when requestClientData(true) reloaded only the trend; the history callbacks then update
     * the trend panel directly and leave pendingRequests alone.
     */
    public boolean loading;
    public SmartRefreshLayout refreshLayout;
    public TextView titleView;
    public WheelView wheelView;
    /**
     * Filled on the first tap of the title switch button and reused on later taps; while empty,
     * each tap asks the presenter again.
     */
    public List<ShopInfoBean> shopList;
    public View rootView;
    public PopupWindow shopPopup;
    public PopupWindow typePopup;

    /**
     * Passed into every CurrentClientRequest built here; set once in initView.
     */
    public String relevance;

    @Override
    public IClientMonitorFragmentPresenter initPresenter() {
        return new ClientMonitorFragmentPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_new_client_monitor;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo comes from the sticky ClientMonitorMessage delivered when the fragment
        // registers in onCreate; if none arrived, the fragment closes before touching any view.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        rootView = findViewById(R.id.root_view);

        initBackView(this);
        initChangeLayout(this);
        titleView = initTitleView(R.string.client_monitor_title);
        ViewUtil.setTextViewText(titleView, shopInfo.getShopName(), R.string.client_monitor_title);
        initChangeImageView(R.mipmap.img_title_change);
        initLoadingView();

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);

        //SmartRefreshLayout控件
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);

        //vLayout的列表控件
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(virtualLayoutManager);

        // The order of this list is fixed by the adds below and read by index elsewhere: 0
        // summary, 1 trend, 5 vendor grid, 7 SSID grid.
        adapters = new LinkedList<>();

        //概览模块
        BaseVirtualAdapter<Object, ClientSummaryAdapter.SummaryViewHolder> summaryAdapter = new ClientSummaryAdapter(mActivity, new
                LinearLayoutHelper());
        summaryAdapter.setOnOperateListener(this);

        //历史终端数模块
        BaseVirtualAdapter<HistoryClientCountDetailBean, RecyclerAdapterClientTotalTrend.ViewHolder> totalTrendAdapter = new RecyclerAdapterClientTotalTrend
                (mActivity, new LinearLayoutHelper());
        totalTrendAdapter.setOnOperateListener(this);

        //在线时间模块
        int[] colors = Color.colors1;
        // The pie beans and grid lists are kept as fields and handed to their adapters, so
        // refreshViews changes them in place and then notifies the adapters.
        onlineTimePie = new ClientPieChartBean(getString(R.string.client_monitor_client_online_time_rate), getString(R.string
                .client_monitor_client_online_time), R.mipmap.client_online_image, colors);
        ClientPieChartAdapter onlineTimePieAdapter = new ClientPieChartAdapter(mActivity, onlineTimePie, new LinearLayoutHelper());

        // Four fixed rows for the online-time buckets: under 5, under 30, under 120 and at least
        // 120 minutes. refreshViews writes them by position 0 to 3, so this order must stay in
        // step with it.
        onlineGridBeans = new ArrayList<>();
        // The count unit is left empty in the English build.
        String unit = CommonConstants.isEnglishVersion() ? "" : getString(R.string.unit_ge);
        onlineGridBeans.add(new ClientGridBean(colors[0], getString(R.string.client_monitor_client_online_in_5_minute), 0, unit, "0"));
        onlineGridBeans.add(new ClientGridBean(colors[1], getString(R.string.client_monitor_client_online_in_30_minute), 0, unit, "0"));
        onlineGridBeans.add(new ClientGridBean(colors[2], getString(R.string.client_monitor_client_online_in_120_minute), 0, unit, "0"));
        onlineGridBeans.add(new ClientGridBean(colors[3], getString(R.string.client_monitor_client_online_exceed_120_minute), 0, unit, "0"));
        ClientGridAdapter onlineTimeGridAdapter = new ClientGridAdapter(mActivity, onlineGridBeans, new LinearLayoutHelper());

        //品牌模块
        brandPie = new ClientPieChartBean(getString(R.string.client_monitor_client_manufacturer_rate), getString(R.string
                .client_monitor_client_client_statistics), R.mipmap.client_brand_image, Color.colors2);
        ClientPieChartAdapter brandPieAdapter = new ClientPieChartAdapter(mActivity, brandPie, new LinearLayoutHelper());
        // The vendor and SSID rows vary per response, so these lists start empty and refreshViews
        // clears and refills them.
        vendorGridBeans = new ArrayList<>();
        ClientGridAdapter brandGridAdapter = new ClientGridAdapter(mActivity, vendorGridBeans, new LinearLayoutHelper());

        //SSID模块
        ssidPie = new ClientPieChartBean(getString(R.string.client_monitor_client_ssid_rate), getString(R.string
                .client_monitor_ssid_rate), R.mipmap.client_ssid_image, Color.colors2);
        ClientPieChartAdapter ssidPieAdapter = new ClientPieChartAdapter(mActivity, ssidPie, new LinearLayoutHelper());
        ssidGridBeans = new ArrayList<>();
        ClientGridAdapter ssidGridAdapter = new ClientGridAdapter(mActivity, ssidGridBeans, new LinearLayoutHelper());

        adapters.add(summaryAdapter);
        adapters.add(totalTrendAdapter);
        adapters.add(onlineTimePieAdapter);
        adapters.add(onlineTimeGridAdapter);
        adapters.add(brandPieAdapter);
        adapters.add(brandGridAdapter);
        adapters.add(ssidPieAdapter);
        adapters.add(ssidGridAdapter);

        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);

        indicatorsLayout = (LinearLayout) findViewById(R.id.client_indicators_layout);

        // The KPI reference row is hidden in the English build and clickable otherwise.
        if (CommonConstants.isEnglishVersion()) {
            findViewById(R.id.client_kpi_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.client_kpi_layout).setOnClickListener(this);
        }

        findViewById(R.id.client_snr_layout).setOnClickListener(this);
        findViewById(R.id.client_negotiation_rate_lauout).setOnClickListener(this);

        // The shop picker popup holds a WheelView with cancel and sure buttons, both routed to
        // onClick.
        View popupView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        shopPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupView.findViewById(R.id.cancel).setOnClickListener(this);
        popupView.findViewById(R.id.sure).setOnClickListener(this);
        wheelView = popupView.findViewById(R.id.wheel_view);

        PopupWindowUtil.setBackgroundColor(-1, shopPopup);
        shopPopup.setAnimationStyle(R.style.popu_animation);

        // This second popup chooses between the online and history client lists, and it is opened
        // from onOperateEvent.
        View typePopupView = View.inflate(mActivity, R.layout.popup_layout_client_status_type, null);
        typePopup = new PopupWindow(typePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        typePopupView.findViewById(R.id.type_cancel).setOnClickListener(this);
        typePopupView.findViewById(R.id.client_online).setOnClickListener(this);
        typePopupView.findViewById(R.id.client_history).setOnClickListener(this);

        PopupWindowUtil.setBackgroundColor(0, typePopup);
        typePopup.setAnimationStyle(R.style.popu_animation);

        // Day is the default period, so the first trend request asks for hourly detail.
        selectedType = R.id.type_day;
        relevance = "relevance";

        // This loading view is hidden either by onRequestDone when the whole batch ends or by
        // getShopInfoByIdFailure.
        showLoadingView(R.string.oasis_loading);
        mPresenter.getShopInfoById(shopInfo.getShopId());
    }

    public ShopInfoBean shopInfo;
    public ClientPieChartBean onlineTimePie;
    public ClientPieChartBean brandPie;
    public ClientPieChartBean ssidPie;

    /**
     * Raw lists holding ClientGridBean rows, shared with the grid adapters created in initView.
     */
    public ArrayList onlineGridBeans;
    public ArrayList vendorGridBeans;
    public ArrayList ssidGridBeans;
    public LinkedList adapters;
    public DelegateAdapter delegateAdapter;

    /**
     * 将已获取的数据更新到界面并清空缓存数据，切换站点时也用来重置界面
     */
    public final void refreshViews() {
        ((ClientSummaryAdapter) adapters.get(0)).setCountBean(clientCount);
        ((ClientSummaryAdapter) adapters.get(0)).setDurationBean(stayAvgDuration);
        ((RecyclerAdapterClientTotalTrend) adapters.get(1)).setCountDetail(historyDetail);

        // Because the cache fields are nulled at the end of every call, calling this between
        // batches (as a shop switch does) sees all nulls and blanks every panel. A failed ratio
        // request also leaves null, which zeroes the four rows rather than keeping old figures.
        CurrentClientStayDurationRatioBeanData durationRatioData = this.stayDurationRatio;

        if (durationRatioData == null) {
            onlineTimePie.setPieDataSet(null);
            for (ClientGridBean gridBean : (ArrayList<ClientGridBean>) onlineGridBeans) {
                gridBean.setCount(0);
                gridBean.setPercent("0");
            }
        } else {
            // The four getters fill the rows in the same order they were created in initView.
            onlineTimePie.setPieDataSet(durationRatioData.getDataSet());

            ClientGridBean gridBean = (ClientGridBean) onlineGridBeans.get(0);
            gridBean.setCount(durationRatioData.getLt5Minutes());
            gridBean.setPercent(durationRatioData.getLt5MinutesPercent());
            gridBean = (ClientGridBean) onlineGridBeans.get(1);
            gridBean.setCount(durationRatioData.getLt30Minutes());
            gridBean.setPercent(durationRatioData.getLt30MinutesPercent());
            gridBean = (ClientGridBean) onlineGridBeans.get(2);
            gridBean.setCount(durationRatioData.getLt120Minutes());
            gridBean.setPercent(durationRatioData.getLt120MinutesPercent());
            gridBean = (ClientGridBean) onlineGridBeans.get(3);
            gridBean.setCount(durationRatioData.getGte120Minutes());
            gridBean.setPercent(durationRatioData.getGte120MinutesPercent());
        }

        // The list is cleared before refilling so that rows from an earlier response or shop do
        // not pile up; with no vendor data it stays empty.
        vendorGridBeans.clear();
        CurrentVendorBean vendorBean = this.vendorData;

        if (vendorBean == null) {
            brandPie.setPieDataSet(null);
        } else {
            brandPie.setPieDataSet(vendorBean.getPieDataSet());
            List<ClientGridBean> vendorBeans = vendorBean.getClientGridBeans();
            if (!ArrayUtil.isEmpty(vendorBeans)) {
                vendorGridBeans.addAll(vendorBeans);
            }
        }

        ssidGridBeans.clear();
        CurrentSSIDBean ssidBean = this.ssidData;
        if (ssidBean == null) {
            ssidPie.setPieDataSet(null);
        } else {
            ssidPie.setPieDataSet(ssidBean.getPieDataSet());
            List<ClientGridBean> ssidBeans = ssidBean.getClientGridBeans();
            if (!ArrayUtil.isEmpty(ssidBeans)) {
                ssidGridBeans.addAll(ssidBeans);
            }
        }

        //品牌模块和SSID模块更新了数据
        ((DelegateAdapter.Adapter) adapters.get(5)).notifyDataSetChanged();
        ((DelegateAdapter.Adapter) adapters.get(7)).notifyDataSetChanged();

        // The summary, trend and pie beans were changed without their own notify, so the whole
        // delegate adapter is redrawn.
        delegateAdapter.notifyDataSetChanged();

        // Emptying the cache makes the next call without fresh data reset the panels, and stops a
        // later batch from showing stale values.
        clientCount = null;
        stayAvgDuration = null;
        historyDetail = null;
        stayDurationRatio = null;
        vendorData = null;
        ssidData = null;
    }

    @Override
    public void onClick(View view) {
        if (isClickIllegal()) {
            return;
        }
        int viewId = view.getId();

        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.change_layout) {
            //标题右边按钮操作集合
            if (ArrayUtil.isEmpty(shopList)) {
                mPresenter.requestCancel();
                pendingRequests = 0;
                showLoadingView(R.string.oasis_loading);
                mPresenter.getShopList();
            } else {
                wheelView.setItems(shopList, 0);
                shopPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        } else if (viewId == R.id.sure) {
            shopPopup.dismiss();
            //确认切换
            ShopInfoBean newShopInfo = (ShopInfoBean) wheelView.getSelectedItem();
            // Choosing nothing, or the shop already shown, dismisses the popup without reloading.
            if (newShopInfo == null || newShopInfo.getShopId() == shopInfo.getShopId()) {
                return;
            }

            shopInfo = newShopInfo;
            // Pending requests are cancelled, and then refreshViews runs on the emptied cache to
            // blank the panels before the new shop loads through the same getShopInfoById chain.
            mPresenter.requestCancel();
            pendingRequests = 0;
            ViewUtil.setTextViewText(titleView, shopInfo.getShopName(), R.string.client_monitor_title);
            refreshViews();

            showLoadingView(R.string.oasis_loading);
            mPresenter.getShopInfoById(shopInfo.getShopId());
        } else if (viewId == R.id.cancel) {
            shopPopup.dismiss();
        } else if (viewId == R.id.type_cancel) {
            typePopup.dismiss();
        } else if (viewId == R.id.client_online || viewId == R.id.client_history) {
            typePopup.dismiss();
            // The sticky message carries the tapped id (online or history) and the shop, so
            // ClientListFragment can pick it up after it is created.
            EventBus.getDefault().postSticky(new ClientListMessage(view.getId(), shopInfo));
            mActivity.nextFragment(ClientListFragment.class);
        }
        //指标参考
        else if (viewId == R.id.client_kpi_layout) {
            NextOasisWebMessage webMessage = new NextOasisWebMessage();
            webMessage.setShopInfoBean(shopInfo);
            // The web address is the base URL, then a path string resource, then "shopId=" and the
            // id. No separator is added here between the resource and "shopId=".
            webMessage.setUrl(CommonConstants.getBaseUrl() + getString(R.string.client_zhibiao) + "shopId=" + shopInfo.getShopId());

            // It is posted sticky so OasisWebActivity can still receive it after it starts.
            EventBus.getDefault().postSticky(webMessage);
            startActivity(OasisWebActivity.class);
        }
        //信噪比
        else if (viewId == R.id.client_snr_layout) {
            NextOasisWebMessage webMessage = new NextOasisWebMessage();
            webMessage.setShopInfoBean(shopInfo);
            webMessage.setUrl(CommonConstants.getBaseUrl() + getString(R.string.client_xinzaobi) + "shopId=" + shopInfo.getShopId());

            EventBus.getDefault().postSticky(webMessage);
            startActivity(OasisWebActivity.class);
        }
        //协商速率页面
        else if (viewId == R.id.client_negotiation_rate_lauout) {
            NextOasisWebMessage webMessage = new NextOasisWebMessage();
            webMessage.setShopInfoBean(shopInfo);
            webMessage.setUrl(CommonConstants.getBaseUrl() + getString(R.string.client_xieshangsulv) + "shopId=" + shopInfo.getShopId());

            EventBus.getDefault().postSticky(webMessage);
            startActivity(OasisWebActivity.class);
        }
    }

    @Override
    public void getShopInfoByIdSuccess(ShopInfoBean bean) {
        // The fetched bean's custom type is overwritten with the one already held, and that value
        // decides the third request argument (true only for 16).
        bean.setCustomType(shopInfo.getCustomType());
        shopInfo = bean;
        ViewUtil.setTextViewText(titleView, shopInfo.getShopName(), R.string.client_monitor_title);

        // Six matches the six requests below: count, average duration, history trend, duration
        // ratio, vendor and SSID. If the two fall out of step, onRequestDone refreshes too early
        // or never.
        pendingRequests = 6;

        // The shop id string comes from ShopIdJoiner, and one request object is shared by the five
        // current-data calls.
        CurrentClientRequest request = new CurrentClientRequest(new String[]{ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(),
                "")}, relevance, 16 == shopInfo.getCustomType());
        mPresenter.getCurrentClientCount(request);
        mPresenter.getCurrentClientStayAvgDuration(request);

        // Passing false makes the history response count toward this batch instead of updating the
        // trend alone.
        requestClientData(false);

        mPresenter.getCurrentClientStayDurationRatio(request);
        mPresenter.getCurrentVendorData(request);
        mPresenter.getCurrentSSIDData(request);
    }

    @Override
    public void getShopInfoByIdFailure(int code, String message) {
        // This failure happens before any batch starts, so it only ends whichever indicator
        // started the load; a pull-to-refresh is marked as failed.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        // Code 5 shows the shop-deleted message; any other code shows the message text as
        // received.
        if (code == 5) {
            ToastUtil.showToastBottom(R.string.oasis_shop_deleted_message);
        } else {
            ToastUtil.showToastBottom(message);
        }
    }

    @Override
    public void getShopListSuccess(List<ShopInfoBean> beanList) {
        hideLoadingView();

        shopList = beanList;
        // With an empty list, the loading view is hidden and no popup opens, so the next tap
        // fetches again.
        if (!ArrayUtil.isEmpty(shopList)) {
            wheelView.setItems(shopList, 0);
            shopPopup.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void getShopListFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    public int selectedType;

    public CurrentClientCountBean clientCount;
    public ClientStayAvgDurationBeanData stayAvgDuration;
    public HistoryClientCountDetailBean historyDetail;

    @Override
    public void getCurrentClientCountSuccess(CurrentClientCountBean bean) {
        clientCount = bean;
        onRequestDone();
    }

    @Override
    public void getCurrentClientCountFailure(int code, String message) {
        // Failures store null so refreshViews shows the panel empty, and they still count down so
        // that one failed request does not hold back the others.
        clientCount = null;
        onRequestDone();
    }

    @Override
    public void getCurrentClientStayAvgDurationSuccess(ClientStayAvgDurationBeanData bean) {
        stayAvgDuration = bean;
        onRequestDone();
    }

    @Override
    public void getCurrentClientStayAvgDurationFailure(int code, String message) {
        stayAvgDuration = null;
        onRequestDone();
    }

    @Override
    public void getHistoryClientCountDetailSuccess(HistoryClientCountDetailBean bean) {
        // When only the trend was requested, the bean skips the cache and counter, the overlay is
        // hidden, and just delegate position 1 is redrawn.
        if (loading) {
            hideLoadingView();
            ((RecyclerAdapterClientTotalTrend) adapters.get(1)).setCountDetail(bean);
            delegateAdapter.notifyItemChanged(1, -1);
        } else {
            historyDetail = bean;
            onRequestDone();
        }
    }

    @Override
    public void getHistoryClientCountDetailFailure(int code, String message) {
        // Same split as the success path: in trend-only mode the chart is cleared and the error is
        // shown, otherwise the null joins the batch.
        if (loading) {
            hideLoadingView();
            ((RecyclerAdapterClientTotalTrend) adapters.get(1)).setCountDetail((HistoryClientCountDetailBean) null);
            delegateAdapter.notifyItemChanged(1, -1);
            ToastUtil.showToastBottom(message);
        } else {
            historyDetail = null;
            onRequestDone();
        }
    }

    public CurrentClientStayDurationRatioBeanData stayDurationRatio;

    @Override
    public void getCurrentClientStayDurationRatioSuccess(CurrentClientStayDurationRatioBeanData bean) {
        stayDurationRatio = bean;

        onRequestDone();
    }

    @Override
    public void getCurrentClientStayDurationRatioFailure(int code, String message) {
        stayDurationRatio = null;

        onRequestDone();
    }

    public CurrentVendorBean vendorData;

    @Override
    public void getCurrentVendorDataSuccess(CurrentVendorBean bean) {
        vendorData = bean;

        onRequestDone();
    }

    @Override
    public void getCurrentVendorDataFailure(int code, String message) {
        vendorData = null;

        onRequestDone();
    }

    public CurrentSSIDBean ssidData;

    @Override
    public void getCurrentSSIDDataSuccess(CurrentSSIDBean bean) {
        ssidData = bean;

        onRequestDone();
    }

    @Override
    public void getCurrentSSIDDataFailure(int code, String message) {
        ssidData = null;

        onRequestDone();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ClientMonitorMessage message) {
        // Removing the sticky event means it is used once, so a later subscriber does not get this
        // shop again.
        EventBus.getDefault().removeStickyEvent(message);

        // This runs during register in onCreate, which is before initView reads shopInfo.
        shopInfo = message.getShopInfoBean();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Fragment要在onCreateView之前注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Any sticky ClientMonitorMessage still stored is dropped before unregistering, so it does
        // not reach the next instance.
        EventBus.getDefault().removeStickyEvent(ClientMonitorMessage.class);
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The flag is set before the request so that the batch end, or a shop-info failure,
        // finishes the refresh instead of hiding the loading view; the whole chain reloads,
        // starting with the shop details.
        refreshing = true;
        mPresenter.getShopInfoById(shopInfo.getShopId());
    }

    public LinearLayout indicatorsLayout;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The statistics tab shows the scrolling panels; any other tab shows the indicators layout
        // instead.
        if (checkedId == R.id.radio_button_client_statistics) {
            refreshLayout.setVisibility(View.VISIBLE);
            indicatorsLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            indicatorsLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void requestClientData(boolean displayLoading) {
        // Stored so the history callbacks know whether they belong to a full batch (false) or to a
        // trend-only reload (true).
        boolean inBatch = displayLoading && pendingRequests > 0;
        if (inBatch) {
            pendingRequests++;
        }
        loading = displayLoading && !inBatch;

        if (loading) {
            showLoadingView(R.string.oasis_loading);
        }

        CurrentClientRequest request = new CurrentClientRequest(new String[]{ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), "")},
                relevance, 16 == shopInfo.getCustomType());
        // Day asks for hourly detail with no time bounds. Week and month set their bounds from
        // TimeUtil and ask for daily detail. Any other id also asks for daily detail, but without
        // bounds.
        if (selectedType == R.id.type_day) {
            mPresenter.getHistoryHourClientCountDetail(request);
        } else {
            if (selectedType == R.id.type_week) {
                request.setStartTime(TimeUtil.getWeekStartTimeMillisecond2());
                request.setEndTime(TimeUtil.getWeekEndTimeMillisecond2());
            } else if (selectedType == R.id.type_month) {
                request.setStartTime(TimeUtil.getMonthStartTimeMillisecond2());
                request.setEndTime(TimeUtil.getMonthEndTimeMillisecond2());
            }
            mPresenter.getHistoryDayClientCountDetail(request);
        }
    }

    @Override
    public void onOperateEvent(int what, Object obj) {
        // The client-list entry opens the type popup, while the three period buttons record the
        // period and reload only the trend with the overlay shown.
        if (what == R.id.to_client_list_layout) {
            typePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (what == R.id.type_day || what == R.id.type_week || what == R.id.type_month) {
            selectedType = what;
            requestClientData(true);
        }
    }

    //每次获取完成一个结果，pendingRequests减一。所有结果都返回后，更新UI
    public final void onRequestDone() {
        // Example: the batch starts at 6, so the first five callbacks lower it to 1, and the sixth
        // finds it not above 1 and refreshes. The counter is then set back to 0, so a stray later
        // call refreshes again straight away.
        if (pendingRequests > 1) {
            pendingRequests--;
        } else {
            pendingRequests = 0;
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh();
            } else {
                hideLoadingView();
            }
            refreshViews();
        }
    }
}
