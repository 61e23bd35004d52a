/*
 * Shows client monitoring for one shop: a pull-to-refresh list of statistics cards, plus an
 * indicators tab whose rows open web pages. The shop arrives as a sticky ClientMonitorMessage, and
 * initView builds eight vlayout adapters in a fixed order before asking the presenter for the
 * shop's details. When those details arrive, six data requests go out together. Each result
 * callback stores its bean and calls onPartDataReceived, which counts down loadingCount and, on
 * the last arrival, renders every card through refreshAllViews and then clears the beans. Changing
 * the history period re-requests only the trend data and updates that card directly, without
 * touching the counter, unless a round is still pending, which the trend request then joins.
 */
package com.h3c.oasis.other.activity.fragment.client_monitor.impl;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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

import fenbevel.client_monitor.ClientGridAdapter;
import fenbevel.client_monitor.ClientPieChartAdapter;
import fenbevel.client_monitor.ClientSummaryAdapter;
import fenbevel.client_monitor3.ClientMonitorFragmentPresenter;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.popup.PopupWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view as well as the click, pull-to-refresh and adapter-operation
 * listener, so every user action and every network result passes through this one class.
 */
public class ClientMonitorFragment extends BaseStacksFragment<IClientMonitorFragmentPresenter, OtherStacksActivity>
        implements IClientMonitorFragmentView, View.OnClickListener, OnRefreshListener, BaseVirtualAdapter.OnOperateListener {
    public TextView titleView;
    public View statisticsTab, indicatorsTab, statisticsTabView, indicatorsTabView, indicatorsLayout;
    public DelegateAdapter delegateAdapter;
    /**
     * Holds the eight section adapters in the order they are added in initView. refreshAllViews
     * reaches them by index (0 summary, 1 trend, 5 brand grid, 7 SSID grid), so inserting or
     * reordering a section shifts those indexes.
     */
    public LinkedList adapters;

    /**
     * These pie beans are handed to their chart adapters once and then changed in place by
     * refreshAllViews; they must not be replaced with new objects.
     */
    public ClientPieChartBean onlineTimePie, brandPie;

    // 含义：0-5分钟 5-30分钟 30-120分钟 >=120分钟；个数；百分比
    public ArrayList<ClientGridBean> onlineGridList;
    // 终端厂牌分析栅格数据
    public ArrayList<ClientGridBean> brandGridList;
    /**
     * Like brandGridList, this list is given to its grid adapter once and then cleared and
     * refilled on each render, so the adapter always sees the same instance.
     */
    public ClientPieChartBean ssidPie;
    public ArrayList<ClientGridBean> ssidGridList;
    /**
     * Set by onParamsEvent from the sticky message and replaced on a shop switch or a shop-details
     * success; every request reads its id from here.
     */
    public ShopInfoBean shopInfo;
    public SmartRefreshLayout refreshLayout;
    public PopupWindow shopPopup;
    public View rootView;
    public PopupWindow statusPopup;
    public WheelView shopWheel;
    /**
     * loadingCount is the number of data results still awaited in the current round. timeType
     * holds the view id of the chosen history period (type_day, type_week or type_month).
     */
    public int loadingCount, timeType;
    /**
     * refreshing is true while a pull-to-refresh is in progress, so completion ends the pull
     * animation instead of hiding the loading view. loadingMode is true when only the trend data
     * was re-requested for a new period.
     */
    public boolean refreshing, loadingMode;
    public String sortOrder;
    public List<ShopInfoBean> shopList;
    /**
     * These six beans buffer the results of one loading round until the last one arrives; null
     * means that request failed or has not returned yet.
     */
    public CurrentClientCountBean clientCountBean;
    public ClientStayAvgDurationBeanData stayDurationBean;
    public HistoryClientCountDetailBean historyCountBean;
    public CurrentVendorBean vendorBean;
    public CurrentSSIDBean ssidBean;
    public CurrentClientStayDurationRatioBeanData stayRatioBean;

    @Override
    public int getContentView() {
        return R.layout.fragment_client_monitor;
    }

    @Override
    public IClientMonitorFragmentPresenter initPresenter() {
        return new ClientMonitorFragmentPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo is filled only by the sticky ClientMonitorMessage delivered on the EventBus
        // registration in onCreate; without it there is nothing to show, so the fragment closes
        // itself.
        if (null == shopInfo) {
            mActivity.finishCurrFragment();
            return;
        }

        rootView = findViewById(R.id.root_view);
        initBackView(this);
        initChangeLayout(this);
        titleView = initTitleView(R.string.client_monitor_title);
        ViewUtil.setTextViewText(titleView, shopInfo.getShopName());
        initChangeImageView(R.mipmap.img_title_change);

        statisticsTab = findViewById(R.id.client_statistics);
        // The statistics tab starts as the selected tab, and a selected tab is kept disabled;
        // switchTab flips both flags.
        statisticsTab.setEnabled(false);
        statisticsTabView = findViewById(R.id.client_statistics_view);
        indicatorsTab = findViewById(R.id.client_indicators);
        indicatorsTabView = findViewById(R.id.client_indicators_view);
        findViewById(R.id.client_statistics_layout).setOnClickListener(this); // 统计TAB
        findViewById(R.id.client_indicators_lauout).setOnClickListener(this); // 指标TAB
        indicatorsLayout = findViewById(R.id.client_indicators_layout); // 指标列表
        // The indicators list stays hidden until its tab is chosen, so only the refreshable
        // statistics list is shown at first.
        indicatorsLayout.setVisibility(View.GONE);
        findViewById(R.id.client_kpi_layout).setOnClickListener(this);
        findViewById(R.id.client_snr_layout).setOnClickListener(this);
        findViewById(R.id.client_negotiation_rate_lauout).setOnClickListener(this);
        // 开辟加载视图
        initLoadingView();
        {
            // 创建刷新控件
            refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
            // Pull-down refresh restarts the whole chain from getShopInfoById; load-more is
            // switched off because every section is loaded in one piece.
            refreshLayout.setEnableRefresh(true);// 启用下拉刷新功能
            refreshLayout.setOnRefreshListener(this); // 下拉刷新监听
            refreshLayout.setEnableLoadMore(false); // 禁止上啦加载
            // 布局管理，滚动方法
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
            recyclerView.setLayoutManager(virtualLayoutManager);
            // The order of the adds below fixes the indexes that refreshAllViews uses: summary 0,
            // trend 1, online pie 2, online grid 3, brand pie 4, brand grid 5, SSID pie 6, SSID
            // grid 7.
            adapters = new LinkedList();
            // 当前客户端数、平均停留时长
            {
                BaseVirtualAdapter summaryAdapter;
                adapters.add(summaryAdapter = new ClientSummaryAdapter(mActivity, new LinearLayoutHelper()));
                // Only the summary and trend adapters report back through onOperateEvent: the
                // client-list entry and the day, week or month buttons.
                summaryAdapter.setOnOperateListener(this);
            }
            // 历史在线统计
            {
                BaseVirtualAdapter totalTrendAdapter = new RecyclerAdapterClientTotalTrend(mActivity, new LinearLayoutHelper());
                adapters.add(totalTrendAdapter);
                totalTrendAdapter.setOnOperateListener(this);
            }
            // 客户端在线时长分布
            {
                onlineTimePie = new ClientPieChartBean(getString(R.string.client_monitor_client_online_time_rate), getString(R.string.client_monitor_client_online_time),
                        R.mipmap.client_online_image, Color.colors1);
                adapters.add(new ClientPieChartAdapter(mActivity, onlineTimePie, new LinearLayoutHelper()));
            }
            // 客户端在线时长栅格
            {
                // Exactly four buckets are created up front, one per duration range with colors1
                // entries 0 to 3. refreshAllViews writes to indexes 0 to 3 and never adds to or
                // removes from this list.
                onlineGridList = new ArrayList<>();
                String strDanwei = getString(R.string.unit_ge);
                onlineGridList.add(new ClientGridBean(Color.colors1[0], getString(R.string.client_monitor_client_online_in_5_minute), 0, strDanwei, "0"));
                onlineGridList.add(new ClientGridBean(Color.colors1[1], getString(R.string.client_monitor_client_online_in_30_minute), 0, strDanwei, "0"));
                onlineGridList.add(new ClientGridBean(Color.colors1[2], getString(R.string.client_monitor_client_online_in_120_minute), 0, strDanwei, "0"));
                onlineGridList.add(new ClientGridBean(Color.colors1[3], getString(R.string.client_monitor_client_online_exceed_120_minute), 0, strDanwei, "0"));
                adapters.add(new ClientGridAdapter(mActivity, onlineGridList, new LinearLayoutHelper()));
            }
            // 终端厂牌分析
            {
                brandPie = new ClientPieChartBean(getString(R.string.client_monitor_client_manufacturer_rate), getString(R.string.client_monitor_client_client_statistics),
                        R.mipmap.client_brand_image, Color.colors2);
                adapters.add(new ClientPieChartAdapter(mActivity, brandPie, new LinearLayoutHelper()));
                // 终端厂牌分析栅格
                {
                    // Starts empty; vendor rows come from the server on each render, unlike the
                    // fixed duration buckets.
                    brandGridList = new ArrayList<>();
                    adapters.add(new ClientGridAdapter(mActivity, brandGridList, new LinearLayoutHelper()));
                }
            }
            // ssid分布
            {
                ssidPie = new ClientPieChartBean(getString(R.string.client_monitor_client_ssid_rate), getString(R.string.client_monitor_ssid_rate),
                        R.mipmap.client_ssid_image, Color.colors2);
                adapters.add(new ClientPieChartAdapter(mActivity, ssidPie, new LinearLayoutHelper()));
                // ssid分布栅格。
                {
                    ssidGridList = new ArrayList<>();
                    adapters.add(new ClientGridAdapter(mActivity, ssidGridList, new LinearLayoutHelper()));
                }
            }
            // Every section adapter is registered once here; later renders only change their data
            // and call notifyDataSetChanged.
            delegateAdapter = new DelegateAdapter(virtualLayoutManager);
            delegateAdapter.setAdapters(adapters);
            recyclerView.setAdapter(delegateAdapter);
        }
        {
            // 选择商铺
            View contentView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
            // The true argument makes the popup focusable, so it takes touches and the back key
            // while it is open. Its cancel and sure buttons route back into onClick.
            shopPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            contentView.findViewById(R.id.cancel).setOnClickListener(this);
            contentView.findViewById(R.id.sure).setOnClickListener(this);
            shopWheel = (WheelView) contentView.findViewById(R.id.wheel_view);
            // The wheel popup's items are filled only when it is opened, from the cached shopList.
            PopupWindowUtil.setBackgroundColor(-1, shopPopup);
            shopPopup.setAnimationStyle(R.style.popu_animation);
        }
        {
            // 客户端状态
            View statusView = View.inflate(mActivity, R.layout.popup_layout_client_status_type, null);
            // Offers two entries, the real-time and the history client list; both go to the same
            // branch of onClick, which passes the clicked id on.
            statusPopup = new PopupWindow(statusView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            statusView.findViewById(R.id.type_cancel).setOnClickListener(this);
            statusView.findViewById(R.id.client_online).setOnClickListener(this);
            statusView.findViewById(R.id.client_history).setOnClickListener(this);
            PopupWindowUtil.setBackgroundColor(0, statusPopup);
            statusPopup.setAnimationStyle(R.style.popu_animation);
        }

        // The history trend starts on the day view, which requestClientData fetches hourly with no
        // explicit time range.
        timeType = R.id.type_day;
        sortOrder = "relevance"; // 此参数固定为：relevance
        showLoadingView(R.string.oasis_loading);
        // Starts the first round; the six data requests are sent only after the shop details
        // succeed.
        mPresenter.getShopInfoById(shopInfo.getShopId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any pending sticky ClientMonitorMessage straight to
        // onParamsEvent, which is how shopInfo is set before initView checks it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops a leftover sticky message so a later instance does not pick up this shop by
        // mistake.
        EventBus.getDefault().removeStickyEvent(ClientMonitorMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The flag makes the round's completion or failure call finishRefresh on the pull control
        // instead of hideLoadingView.
        refreshing = true;
        mPresenter.getShopInfoById(shopInfo.getShopId());
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (R.id.back == vId) {
            mActivity.finishCurrFragment();
        } else if (R.id.change_layout == vId) {
            // The shop list is fetched once and cached. While it is null or empty, pending
            // requests are cancelled and it is loaded, and getShopListSuccess opens the popup. An
            // empty result leaves the cache empty, so the next tap fetches again.
            if (ArrayUtil.isEmpty(shopList)) {
                mPresenter.requestCancel();
                loadingCount = 0;
                showLoadingView(R.string.oasis_loading);
                mPresenter.getShopList();
            } else {
                // The wheel is reset to the first shop every time the popup opens, not to the
                // current shop.
                shopWheel.setItems(shopList, 0);
                shopPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        } else if (R.id.sure == vId) {
            shopPopup.dismiss();
            ShopInfoBean selShopInfo = (ShopInfoBean) shopWheel.getSelectedItem();
            if (null != selShopInfo) {
                // Choosing the shop already shown does nothing, because the popup has already been
                // dismissed above.
                if (selShopInfo.getShopId() == shopInfo.getShopId()) {
                    return;
                }
                shopInfo = selShopInfo;
                // Any in-flight round for the old shop is cancelled before the switch. After a
                // finished round every pending bean is null, so refreshAllViews here blanks the
                // cards of the previous shop while the new one loads.
                mPresenter.requestCancel();
                loadingCount = 0;
                ViewUtil.setTextViewText(titleView, shopInfo.getShopName());
                refreshAllViews();
                showLoadingView(R.string.oasis_loading);
                mPresenter.getShopInfoById(shopInfo.getShopId());
            }
        } else if (R.id.cancel == vId) {
            shopPopup.dismiss();
        } else if (R.id.type_cancel == vId) {
            statusPopup.dismiss();
        } else if (R.id.client_online == vId || R.id.client_history == vId) {
            statusPopup.dismiss();
            // 实时客户端列表，历史客户端列表
            mActivity.nextFragment(ClientListFragment.class);
            // The list fragment is opened first and the sticky message after it. A sticky event is
            // kept until it is consumed, so the new fragment can still read whether real-time or
            // history was picked.
            EventBus.getDefault().postSticky(new ClientListMessage(v.getId(), shopInfo));
        } else if (R.id.client_statistics_layout == vId) {
            switchTab(true);
        } else if (R.id.client_indicators_lauout == vId) {
            switchTab(false);
        } else if (R.id.client_kpi_layout == vId) {
            // KPI动态
            NextOasisWebMessage data = new NextOasisWebMessage();
            data.setShopInfoBean(shopInfo);
            // The URL is the base URL, then a page path string resource, then the shopId query
            // value. The message is posted sticky before the activity starts so the web page can
            // read it once it subscribes.
            data.setUrl(CommonConstants.getBaseUrl() + getString(R.string.client_zhibiao) + "shopId=" + shopInfo.getShopId());
            EventBus.getDefault().postSticky(data);
            startActivity(OasisWebActivity.class);
        } else if (R.id.client_snr_layout == vId) {
            // 信噪比动态
            NextOasisWebMessage data = new NextOasisWebMessage();
            data.setShopInfoBean(shopInfo);
            data.setUrl(CommonConstants.getBaseUrl() + getString(R.string.client_xinzaobi) + "shopId=" + shopInfo.getShopId());
            EventBus.getDefault().postSticky(data);
            startActivity(OasisWebActivity.class);
        } else if (R.id.client_negotiation_rate_lauout == vId) {
            // 协商速率动态
            NextOasisWebMessage data = new NextOasisWebMessage();
            data.setShopInfoBean(shopInfo);
            data.setUrl(CommonConstants.getBaseUrl() + getString(R.string.client_xieshangsulv) + "shopId=" + shopInfo.getShopId());
            EventBus.getDefault().postSticky(data);
            startActivity(OasisWebActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ClientMonitorMessage message) {
        // Removing the event right away means it is consumed only once, so a later registration
        // will not apply it again.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }

    @Override
    public void onOperateEvent(int operateTo, Object data) {
        // The client-list entry only opens the status popup; navigation happens when one of its
        // two options is clicked.
        if (operateTo == R.id.to_client_list_layout) {
            // 实时&历史 客户端列表
            statusPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else if (operateTo == R.id.type_day || operateTo == R.id.type_week || operateTo == R.id.type_month) {
            // The period button's view id becomes the new timeType, and only the trend data is
            // re-requested, with its own loading view and without the six-part counter, unless a
            // round is still pending, in which case it joins that round.
            timeType = operateTo;
            if (loadingCount > 0) {
                loadingCount++;
                requestClientData(false);
            } else {
                requestClientData(true);
            }
        }
    }

    public final void switchTab(boolean isStatistics) {
        if (isStatistics) {
            indicatorsTabView.setBackgroundColor(getColor(R.color.white));
            statisticsTabView.setBackgroundColor(getColor(R.color.oasis_color_5ac3b9));
            refreshLayout.setVisibility(View.VISIBLE);
            indicatorsLayout.setVisibility(View.GONE);
        } else {
            indicatorsTabView.setBackgroundColor(getColor(R.color.oasis_color_5ac3b9));
            statisticsTabView.setBackgroundColor(getColor(R.color.white));
            refreshLayout.setVisibility(View.GONE);
            indicatorsLayout.setVisibility(View.VISIBLE);
        }
        // Disabling the tab that is now shown stops repeated taps on it; only the other tab stays
        // clickable.
        statisticsTab.setEnabled(!isStatistics);
        indicatorsTab.setEnabled(isStatistics);
    }

    /**
     * 填充数据
     */
    public final void refreshAllViews() {
        ((ClientSummaryAdapter) adapters.get(0)).setCountBean(clientCountBean); // 当前客户端数
        ((ClientSummaryAdapter) adapters.get(0)).setDurationBean(stayDurationBean); // 平均停留时长
        ((RecyclerAdapterClientTotalTrend) adapters.get(1)).setCountDetail(historyCountBean); // 历史在线统计
        // A failed or missing duration result resets all four buckets to 0 and "0" and clears the
        // pie, so old numbers never stay on screen.
        if (null == stayRatioBean) {
            // 客户端在线时长分布
            onlineTimePie.setPieDataSet(null);
            for (ClientGridBean clientGridBean : onlineGridList) {
                clientGridBean.setCount(0);
                clientGridBean.setPercent("0");
            }
        } else {
            // 客户端在线时长分布
            onlineTimePie.setPieDataSet(stayRatioBean.getDataSet());
            {
                ClientGridBean clientGridBean = onlineGridList.get(0);
                // Each bucket is updated in place with its count and percent string. For example,
                // a result with Lt5Minutes 3 and Lt5MinutesPercent "25" shows 3 and "25" in the
                // first cell.
                clientGridBean.setCount(stayRatioBean.getLt5Minutes());
                clientGridBean.setPercent(stayRatioBean.getLt5MinutesPercent());
            }
            {
                ClientGridBean clientGridBean = onlineGridList.get(1);
                clientGridBean.setCount(stayRatioBean.getLt30Minutes());
                clientGridBean.setPercent(stayRatioBean.getLt30MinutesPercent());
            }
            {
                ClientGridBean clientGridBean = onlineGridList.get(2);
                clientGridBean.setCount(stayRatioBean.getLt120Minutes());
                clientGridBean.setPercent(stayRatioBean.getLt120MinutesPercent());
            }
            {
                ClientGridBean clientGridBean = onlineGridList.get(3);
                clientGridBean.setCount(stayRatioBean.getGte120Minutes());
                clientGridBean.setPercent(stayRatioBean.getGte120MinutesPercent());
            }
        }
        // 终端厂牌分析
        brandGridList.clear();
        // The brand grid is cleared first, so a missing vendor result or an empty row list leaves
        // the grid empty rather than showing the previous shop's rows.
        if (null == vendorBean) {
            brandPie.setPieDataSet(null);
        } else {
            brandPie.setPieDataSet(vendorBean.getPieDataSet());
            List<ClientGridBean> gridBeans = vendorBean.getClientGridBeans();
            if (!ArrayUtil.isEmpty(gridBeans)) {
                brandGridList.addAll(gridBeans);
            }
        }
        // ssid分布
        ssidGridList.clear();
        // Same rule as the brand section: the SSID rows are cleared, and the pie is reset to null
        // when its request failed.
        if (null == ssidBean) {
            ssidPie.setPieDataSet(null);
        } else {
            ssidPie.setPieDataSet(ssidBean.getPieDataSet());
            List<ClientGridBean> gridBeans = ssidBean.getClientGridBeans();
            if (!ArrayUtil.isEmpty(gridBeans)) {
                ssidGridList.addAll(gridBeans);
            }
        }
        ((DelegateAdapter.Adapter) adapters.get(5)).notifyDataSetChanged();
        ((DelegateAdapter.Adapter) adapters.get(7)).notifyDataSetChanged();
        // The grid adapters at indexes 5 and 7 are notified separately above because their lists
        // changed size; this call then redraws every section.
        delegateAdapter.notifyDataSetChanged();

        // The beans are cleared after drawing so that the next round starts from nulls, and a
        // request that fails in that round shows as empty instead of as stale data.
        clientCountBean = null;
        stayDurationBean = null;
        historyCountBean = null;
        stayRatioBean = null;
        vendorBean = null;
        ssidBean = null;
    }

    public final void onPartDataReceived() {
        // Callbacks count down from six. After five arrivals loadingCount is 1, so the sixth goes
        // to the else branch, ends the spinner or the pull refresh, and renders once. The counter
        // is then set to 0 until the next round sets it again.
        if (loadingCount > 1) {
            loadingCount--;
        } else {
            loadingCount = 0;
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh();
            } else {
                hideLoadingView();
            }
            refreshAllViews();
        }
    }

    @Override
    public void getShopInfoByIdFailure(int failCode, String error) {
        // A failure here ends the round before any data request is sent, so only the spinner is
        // stopped and the error is shown; the cards keep their current content.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(error);
    }

    @Override
    public void getShopInfoByIdSuccess(ShopInfoBean shopInfoBean) {
        // The fresh shop details do not carry the custom type, so it is copied over from the shop
        // held before; the requests below read it to set their third argument.
        shopInfoBean.setCustomType(shopInfo.getCustomType());
        shopInfo = shopInfoBean;
        // The six presenter calls below must match the loadingCount of six set next, including
        // requestClientData(false); otherwise the render either never fires or fires before all
        // data is in.
        ViewUtil.setTextViewText(titleView, shopInfo.getShopName());

        // 待返回的请求数
        loadingCount = 6;

        // 发起请求：
        CurrentClientRequest clientRequest = new CurrentClientRequest(new String[]{ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), "")},
                sortOrder, 16 == shopInfo.getCustomType());
        // 当前客户端数
        mPresenter.getCurrentClientCount(clientRequest);
        // 平均停留时长
        mPresenter.getCurrentClientStayAvgDuration(clientRequest);
        // 历史在线统计
        requestClientData(false);
        // 客户端在线时长分布
        mPresenter.getCurrentClientStayDurationRatio(clientRequest);
        // 终端厂牌分析
        mPresenter.getCurrentVendorData(clientRequest);
        // ssid分布
        mPresenter.getCurrentSSIDData(clientRequest);
    }

    public final void requestClientData(boolean isCurrTimeReq) {
        // false means the trend result joins the six-part round; true means it updates the trend
        // card on its own under a separate loading view.
        loadingMode = isCurrTimeReq;
        if (loadingMode) {
            showLoadingView(R.string.oasis_loading);
        }
        CurrentClientRequest clientRequest = new CurrentClientRequest(new String[]{ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), "")},
                sortOrder, 16 == shopInfo.getCustomType());

        // The day view asks for hourly detail and returns early; no start or end time is set on
        // the request.
        if (timeType == R.id.type_day) {
            // 按小时查询
            mPresenter.getHistoryHourClientCountDetail(clientRequest);
            return;
        }
        // Week and month views set an explicit range from TimeUtil and use the daily detail
        // request; any other timeType falls through with no range set.
        if (timeType == R.id.type_week) {
            clientRequest.setStartTime(TimeUtil.getWeekStartTimeMillisecond2());
            clientRequest.setEndTime(TimeUtil.getWeekEndTimeMillisecond2());
        } else if (timeType == R.id.type_month) {
            clientRequest.setStartTime(TimeUtil.getMonthStartTimeMillisecond2());
            clientRequest.setEndTime(TimeUtil.getMonthEndTimeMillisecond2());
        }
        mPresenter.getHistoryDayClientCountDetail(clientRequest);
    }

    @Override
    public void getShopListFailure(int failCode, String error) {
        // The spinner shown by the change-shop tap is hidden whether or not the list loads.
        hideLoadingView();
        ToastUtil.showToastBottom(error);
    }

    @Override
    public void getShopListSuccess(List<ShopInfoBean> shopBeanList) {
        hideLoadingView();
        shopList = shopBeanList;
        // The popup opens only when shops came back; an empty result just hides the spinner.
        if (!ArrayUtil.isEmpty(shopList)) {
            shopWheel.setItems(shopList, 0);
            shopPopup.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void getCurrentClientCountFailure(int failCode, String error) {
        // Every failure callback stores null and still counts down, so one failed section never
        // stops the rest from rendering.
        clientCountBean = null;
        onPartDataReceived();
    }

    @Override
    public void getCurrentClientCountSuccess(CurrentClientCountBean currentClientCountBean) {
        clientCountBean = currentClientCountBean;
        onPartDataReceived();
    }

    @Override
    public void getCurrentClientStayAvgDurationFailure(int failCode, String error) {
        stayDurationBean = null;
        onPartDataReceived();
    }

    @Override
    public void getCurrentClientStayAvgDurationSuccess(ClientStayAvgDurationBeanData currentClientStayAvgDurationBean) {
        stayDurationBean = currentClientStayAvgDurationBean;
        onPartDataReceived();
    }

    @Override
    public void getHistoryClientCountDetailFailure(int failCode, String error) {
        // In period-change mode the trend card is cleared on failure and the error is shown;
        // position 1 is refreshed with a payload instead of redrawing the whole list.
        if (loadingMode) {
            hideLoadingView();
            ((RecyclerAdapterClientTotalTrend) adapters.get(1)).setCountDetail(null);
            delegateAdapter.notifyItemChanged(1, -1);
            ToastUtil.showToastBottom(error);
        } else {
            historyCountBean = null;
            onPartDataReceived();
        }
    }

    @Override
    public void getHistoryClientCountDetailSuccess(HistoryClientCountDetailBean historyClientCountDetailBean) {
        // In period-change mode the new trend data is written straight to the adapter at index 1;
        // in a full round it waits in historyCountBean for refreshAllViews.
        if (loadingMode) {
            hideLoadingView();
            ((RecyclerAdapterClientTotalTrend) adapters.get(1)).setCountDetail(historyClientCountDetailBean);
            delegateAdapter.notifyItemChanged(1, -1);
        } else {
            historyCountBean = historyClientCountDetailBean;
            onPartDataReceived();
        }
    }

    @Override
    public void getCurrentClientStayDurationRatioFailure(int failCode, String error) {
        // This and the callbacks below follow one pattern: store the result or null, then count
        // down.
        stayRatioBean = null;
        onPartDataReceived();
    }

    @Override
    public void getCurrentClientStayDurationRatioSuccess(CurrentClientStayDurationRatioBeanData currentClientStayDurationRatioBean) {
        stayRatioBean = currentClientStayDurationRatioBean;
        onPartDataReceived();
    }

    @Override
    public void getCurrentVendorDataFailure(int failCode, String error) {
        vendorBean = null;
        onPartDataReceived();
    }

    @Override
    public void getCurrentVendorDataSuccess(CurrentVendorBean currentVendorBean) {
        vendorBean = currentVendorBean;
        onPartDataReceived();
    }

    @Override
    public void getCurrentSSIDDataFailure(int failCode, String error) {
        ssidBean = null;
        onPartDataReceived();
    }

    @Override
    public void getCurrentSSIDDataSuccess(CurrentSSIDBean currentSSIDBean) {
        ssidBean = currentSSIDBean;
        onPartDataReceived();
    }
}
