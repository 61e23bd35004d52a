/*
 * Shows an access point monitoring dashboard for one shop, with a statistics tab holding a
 * pull-to-refresh list and an indicators tab. The shop arrives through a sticky ApMonitorMessage,
 * and initView builds a vlayout DelegateAdapter of count, top-five, pie and grid sections before
 * asking the presenter for the shop's details. Each successful lookup sets pendingLoads to five
 * and starts five data requests. Each request's success or failure callback stores its result, or
 * null, and calls updateViews, which fills the section beans only when the last one arrives. A
 * WheelView popup lets the user switch shops, and three rows open web pages in OasisWebActivity.
 */
package com.h3c.oasis.other.activity.fragment.ap_monitor.impl;

import android.annotation.SuppressLint;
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
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApMonitorFragmentView;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.BaseVirtualAdapter;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.ApMonitorMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.ToApListMessage;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApTopRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApCountRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApModelCountRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.HistoryApDownCountRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.ApGridBean;
import com.h3c.oasis.other.domain.response.ap_monitor.ApPieChartBean;
import com.h3c.oasis.other.domain.response.ap_monitor.ApTopBean;
import com.h3c.oasis.other.domain.response.ap_monitor.ApTopBeanData;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApCountBeanData;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApModelCountBean;
import com.h3c.oasis.other.domain.response.ap_monitor.HistoryApDownCountBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.ap_monitor.IApMonitorFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import fenbevel.ap_adapter.ApCountAdapter;
import fenbevel.ap_adapter.ApGridAdapter;
import fenbevel.ap_adapter.ApPieChartAdapter;
import fenbevel.ap_adapter.ApTopAdapter;
import fenbevel.ap_monitor.ApMonitorFragmentPresenter;
import fenbevel.monitor2.DismissClickListener;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.monitor2.ShopSelectClickListener;
import fenbevel.popup.PopupWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, as click handler for the back, change, tab and web-page rows, as
 * the pull-down refresh listener and as operate listener of the count section.
 */
public class ApMonitorFragment extends BaseStacksFragment<IApMonitorFragmentPresenter, OtherStacksActivity>
        implements IApMonitorFragmentView, View.OnClickListener, OnRefreshListener,
        BaseVirtualAdapter.OnOperateListener<Object> {

    /**
     * Holds the sections in the order of adapters; modelAdapter is attached or detached at run
     * time, so it holds five or six sections.
     */
    public DelegateAdapter delegateAdapter;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Order matters: updateViews casts index 0 to ApCountAdapter.
     */
    public LinkedList<DelegateAdapter.Adapter> adapters;
    /**
     * Index 0 is the transmit traffic top five and index 1 the station count top five; updateViews
     * writes them by these indexes.
     */
    public ArrayList<ApTopBean> topBeans;
    public ApPieChartBean offlineRatePie, modelRatePie;
    /**
     * The offline grid always has four entries, filled in order from getOne, getTwo, getThree and
     * getGteFour; the model grid is cleared and refilled from each model count response.
     */
    public ArrayList<ApGridBean> offlineGridBeans, modelGridBeans;
    /**
     * Kept as a field so updateViews can attach or detach it from delegateAdapter.
     */
    public ApGridAdapter modelAdapter;

    public TextView titleView;
    /**
     * indicatorsView2 is the root view, used as the popup anchor when the shop list is already
     * cached.
     */
    public View statisticsButton, statisticsView, indicatorsButton, indicatorsView,
            indicatorsCountView, indicatorsView2;

    /**
     * Cached after the first fetch so later taps on the change control open the picker without a
     * request.
     */
    public List<ShopInfoBean> shopList;
    public PopupWindow popupWindow;
    public WheelView wheelView;

    /**
     * Must be set before initView runs, otherwise the fragment closes itself; replaced by the
     * fresh bean after each lookup.
     */
    public ShopInfoBean shopInfo;
    // Number of data requests still outstanding before the list is refreshed
    public int pendingLoads;
    /**
     * True during a pull-to-refresh, so completion closes the refresh header; otherwise the
     * loading view is hidden instead.
     */
    public boolean refreshing;


    /**
     * Results of the five requests; each stays null when its request failed, and updateViews
     * clears all of them after applying, so every round starts empty.
     */
    public CurrentApCountBeanData currentApCount;
    public List<ApTopBeanData> transmitTrafficTop, stationCountTop;

    public HistoryApDownCountBeanData historyApDownCount;

    public CurrentApModelCountBean currentApModelCount;

    /**
     * These static accessors read the fragment's fields from an instance; getPresenter and
     * getPresenterOf return the same presenter.
     */
    public static PopupWindow getPopupWindow(ApMonitorFragment fragment) {
        return fragment.popupWindow;
    }

    public static WheelView getWheelView(ApMonitorFragment fragment) {
        return fragment.wheelView;
    }

    public static ShopInfoBean getShopInfo(ApMonitorFragment fragment) {
        return fragment.shopInfo;
    }

    public static TextView getTitleView(ApMonitorFragment fragment) {
        return fragment.titleView;
    }

    public static IBasePresenter getPresenter(ApMonitorFragment fragment) {
        return fragment.mPresenter;
    }

    public static IBasePresenter getPresenterOf(ApMonitorFragment fragment) {
        return fragment.mPresenter;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ap_monitor;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo comes from the sticky ApMonitorMessage handled in onParamsEvent; without it no
        // request could be built, so the fragment is popped.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        indicatorsView2 = findViewById(R.id.root_view);
        initBackView(this);

        initChangeLayout(this);

        titleView = initTitleView(R.string.ap_monitor_title);
        ViewUtil.setTextViewText(titleView, shopInfo.getShopName());
        initChangeImageView(R.mipmap.img_title_change);

        statisticsButton = findViewById(R.id.ap_statistics);
        // The statistics tab is shown first, so its button starts disabled, matching
        // switchIndicators(true).
        statisticsButton.setEnabled(false);
        statisticsView = findViewById(R.id.ap_statistics_view);
        indicatorsButton = findViewById(R.id.ap_indicators);
        indicatorsView = findViewById(R.id.ap_indicators_view);

        findViewById(R.id.ap_statistics_layout).setOnClickListener(this);
        findViewById(R.id.ap_indicators_lauout).setOnClickListener(this);
        indicatorsCountView = findViewById(R.id.ap_indicators_lauout_count);
        // The indicators content starts hidden until the indicators tab is chosen.
        indicatorsCountView.setVisibility(View.GONE);
        findViewById(R.id.ap_kpi_layout).setOnClickListener(this);
        findViewById(R.id.empty_port_rate_layout).setOnClickListener(this);
        findViewById(R.id.ap_load_status_layout).setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; every section is reloaded as a whole, so there is no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        adapters = new LinkedList<>();

        // Each section adapter gets its own LinearLayoutHelper instance.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();

        ApCountAdapter countAdapter = new ApCountAdapter(mActivity, linearLayoutHelper);
        countAdapter.setOnOperateListener(this);

        topBeans = new ArrayList<>();
        topBeans.add(new ApTopBean(getString(R.string.ap_monitor_ap_flow_top_5),
                R.drawable.ap_monitor_rate_progress));
        topBeans.add(new ApTopBean(getString(R.string.ap_monitor_ap_relevance_client_top_5),
                R.drawable.ap_monitor_client_progress));
        ApTopAdapter apTopAdapter = new ApTopAdapter(mActivity, topBeans, new LinearLayoutHelper());

        // The same color array is given to the offline pie bean and to the four offline grid
        // entries, one color per entry by index.
        int[] colors = Color.colors1;

        offlineRatePie = new ApPieChartBean(getString(R.string.ap_monitor_ap_offline_count_rate),
                getString(R.string.ap_monitor_ap_offline_rate), R.mipmap.ap_offline_rate_image, colors);
        ApPieChartAdapter offlinePieAdapter = new ApPieChartAdapter(mActivity, offlineRatePie,
                new LinearLayoutHelper());

        offlineGridBeans = new ArrayList<>();
        String unit = getString(R.string.unit_ge);
        // Grid entries start at count 0 and percent "0", the same values updateViews writes back
        // when the offline history request fails.
        offlineGridBeans.add(new ApGridBean(colors[0], getString(R.string.ap_monitor_ap_offline_1_ci), 0, unit, "0"));
        offlineGridBeans.add(new ApGridBean(colors[1], getString(R.string.ap_monitor_ap_offline_2_ci), 0, unit, "0"));
        offlineGridBeans.add(new ApGridBean(colors[2], getString(R.string.ap_monitor_ap_offline_3_ci), 0, unit, "0"));
        offlineGridBeans.add(new ApGridBean(colors[3], getString(R.string.ap_monitor_ap_offline_4_and_more_ci),
                0, unit, "0"));
        ApGridAdapter offlineGridAdapter = new ApGridAdapter(mActivity, offlineGridBeans, new LinearLayoutHelper());

        colors = Color.colors2;

        modelRatePie = new ApPieChartBean(getString(R.string.ap_monitor_ap_ap_model_rate),
                getString(R.string.ap_monitor_ap_model_rate), R.mipmap.ap_type_image, colors);
        ApPieChartAdapter modelPieAdapter = new ApPieChartAdapter(mActivity, modelRatePie,
                new LinearLayoutHelper());

        modelGridBeans = new ArrayList<>();
        // Not added to adapters here; updateViews adds it as the sixth section only when the model
        // response has grid entries.
        modelAdapter = new ApGridAdapter(mActivity, modelGridBeans, new LinearLayoutHelper());

        adapters.add(countAdapter);
        adapters.add(apTopAdapter);
        adapters.add(offlinePieAdapter);
        adapters.add(offlineGridAdapter);
        adapters.add(modelPieAdapter);

        delegateAdapter = new DelegateAdapter(layoutManager);

        // Five sections are installed now; the rows stay empty until the first updateViews.
        delegateAdapter.setAdapters(adapters);

        recyclerView.setAdapter(delegateAdapter);

        initLoadingView();

        @SuppressLint("InflateParams") View v = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // shown.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Cancel and confirm are handled by separate listener objects that receive this fragment.
        v.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(this));
        v.findViewById(R.id.sure).setOnClickListener(new ShopSelectClickListener(this));
        wheelView = (WheelView) v.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(android.graphics.Color.WHITE, popupWindow);
        popupWindow.setAnimationStyle(R.style.popu_animation);

        // The loading view stays up until updateViews or the lookup failure handler hides it.
        showLoadingView(R.string.oasis_loading);
        mPresenter.getShopInfoById(shopInfo.getShopId());
    }

    @Override
    public IApMonitorFragmentPresenter initPresenter() {
        return new ApMonitorFragmentPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.change_layout) {
            // The first tap fetches the shop list; getShopListSuccess then opens the picker,
            // anchored on refreshLayout rather than indicatorsView2.
            if (ArrayUtil.isEmpty(shopList)) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.getShopList();
            } else {
                // The wheel is reset to the first shop each time the picker opens.
                wheelView.setItems(shopList, 0);
                popupWindow.showAtLocation(indicatorsView2, Gravity.BOTTOM, 0, 0);
            }
        } else if (id == R.id.ap_statistics_layout) {
            switchIndicators(true);
        } else if (id == R.id.ap_indicators_lauout) {
            switchIndicators(false);
        } else if (id == R.id.ap_kpi_layout) {
            String url = getString(R.string.ap_zhibiao);
            NextOasisWebMessage m = new NextOasisWebMessage();
            m.setShopInfoBean(shopInfo);
            // "shopId=" is appended straight after the resource string, so any separator before it
            // must come from that string.
            m.setUrl(CommonConstants.getBaseUrl() + url + "shopId=" + shopInfo.getShopId());
            // Posted as sticky before the activity starts so OasisWebActivity can still receive it
            // when it subscribes.
            EventBus.getDefault().postSticky(m);
            startActivity(OasisWebActivity.class);
        } else if (id == R.id.empty_port_rate_layout) {
            String url = getString(R.string.ap_kongkou);
            NextOasisWebMessage m = new NextOasisWebMessage();
            m.setShopInfoBean(shopInfo);
            m.setUrl(CommonConstants.getBaseUrl() + url + "shopId=" + shopInfo.getShopId());
            EventBus.getDefault().postSticky(m);
            startActivity(OasisWebActivity.class);
        } else if (id == R.id.ap_load_status_layout) {
            String url = getString(R.string.ap_fuzai);
            NextOasisWebMessage m = new NextOasisWebMessage();
            m.setShopInfoBean(shopInfo);
            m.setUrl(CommonConstants.getBaseUrl() + url + "shopId=" + shopInfo.getShopId());
            EventBus.getDefault().postSticky(m);
            startActivity(OasisWebActivity.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers any pending sticky ApMonitorMessage to onParamsEvent, which is how
        // shopInfo gets set before initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any ApMonitorMessage still held so a later fragment does not pick up this shop.
        EventBus.getDefault().removeStickyEvent(ApMonitorMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onOperateEvent(int operType, Object obj) {
        // Only the to-AP-list operation is handled; the shop goes along as a sticky
        // ToApListMessage for ApListFragment.
        if (operType == R.id.to_ap_list_layout) {
            EventBus.getDefault().postSticky(new ToApListMessage(shopInfo));
            mActivity.nextFragment(ApListFragment.class);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ApMonitorMessage m) {
        // The sticky event is consumed once so it is not delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(m);
        shopInfo = m.getShopInfoBean();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Marks the round as a refresh, then reruns the same lookup and five requests as the first
        // load.
        refreshing = true;
        mPresenter.getShopInfoById(shopInfo.getShopId());
    }

    @Override
    public void getShopInfoByIdSuccess(ShopInfoBean shopInfoBean) {
        // The fresh bean is given the previous bean's custom type before replacing it, so the type
        // chosen earlier survives the lookup.
        shopInfoBean.setCustomType(shopInfo.getCustomType());
        shopInfo = shopInfoBean;
        ViewUtil.setTextViewText(titleView, shopInfo.getShopName());
        // Set before any request starts; each of the five callbacks calls updateViews once, and
        // only the fifth call applies the data.
        pendingLoads = 5;
        String[] shopIds = new String[1];
        StringBuilder sb = new StringBuilder();
        shopIds[0] = ShopIdJoiner.appendShopId(shopInfo, sb, "");
        // Each request gets true only when the custom type equals 16.
        boolean customType = 16 == shopInfo.getCustomType();
        mPresenter.getCurrentApCount(new CurrentApCountRequest(shopIds, customType));

        // One request object is shared by the traffic and station count top-five calls.
        ApTopRequest apTopRequest = new ApTopRequest(shopIds, customType);
        mPresenter.getApTransmitTrafficTop(apTopRequest);
        mPresenter.getApStationCountTop(apTopRequest);

        mPresenter.getHistoryApDownCount(new HistoryApDownCountRequest(shopIds, customType));

        mPresenter.getCurrentApModelCount(new CurrentApModelCountRequest(shopIds, customType));
    }

    @Override
    public void getShopInfoByIdFailure(int errorCode, String msg) {

        // No data requests were started, so pendingLoads is left as is and only the spinner or
        // loading view is closed, with a refresh marked as failed.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }

        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void getShopListSuccess(List<ShopInfoBean> shopList) {
        hideLoadingView();
        this.shopList = shopList;
        wheelView.setItems(shopList, 0);
        // Opens the picker at the bottom of the screen once the list has arrived.
        popupWindow.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getShopListFailure(int errorCode, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void getCurrentApCountSuccess(CurrentApCountBeanData data) {
        currentApCount = data;
        updateViews();
    }

    /**
     * Each failure stores null and still calls updateViews, so the pending count keeps falling and
     * that section shows empty data.
     */
    @Override
    public void getCurrentApCountFailure(int errorCode, String msg) {
        currentApCount = null;
        updateViews();
    }

    @Override
    public void getApTransmitTrafficTopSuccess(List<ApTopBeanData> data) {
        transmitTrafficTop = data;
        updateViews();
    }

    @Override
    public void getApTransmitTrafficTopFailure(int errorCode, String msg) {
        transmitTrafficTop = null;
        updateViews();
    }

    @Override
    public void getApStationCountTopSuccess(List<ApTopBeanData> data) {
        stationCountTop = data;
        updateViews();
    }

    @Override
    public void getApStationCountTopFailure(int errorCode, String msg) {
        stationCountTop = null;
        updateViews();
    }

    @Override
    public void getHistoryApDownCountSuccess(HistoryApDownCountBeanData data) {
        historyApDownCount = data;
        updateViews();
    }

    @Override
    public void getHistoryApDownCountFailure(int errorCode, String msg) {
        historyApDownCount = null;
        updateViews();
    }

    @Override
    public void getCurrentApModelCountSuccess(CurrentApModelCountBean data) {
        currentApModelCount = data;
        updateViews();
    }

    @Override
    public void getCurrentApModelCountFailure(int errorCode, String msg) {
        currentApModelCount = null;
        updateViews();
    }

    /**
     * Lets code holding an instance set the shop shown by this fragment.
     */
    public static void setShopInfo(ApMonitorFragment fragment, ShopInfoBean shopInfo) {
        fragment.shopInfo = shopInfo;
    }

    /**
     * b true shows the statistics tab (refresh list visible, count view hidden); false shows the
     * indicators tab; the selected tab gets the accent color.
     */
    public final void switchIndicators(boolean b) {
        if (b) {
            indicatorsView.setBackgroundColor(getColor(R.color.white));
            statisticsView.setBackgroundColor(getColor(R.color.oasis_color_5ac3b9));
            refreshLayout.setVisibility(View.VISIBLE);
            indicatorsCountView.setVisibility(View.GONE);
        } else {
            indicatorsView.setBackgroundColor(getColor(R.color.oasis_color_5ac3b9));
            statisticsView.setBackgroundColor(getColor(R.color.white));
            refreshLayout.setVisibility(View.GONE);
            indicatorsCountView.setVisibility(View.VISIBLE);
        }
        // The selected tab's button is disabled so only the other tab can be tapped.
        statisticsButton.setEnabled(!b);
        indicatorsButton.setEnabled(b);
    }

    // Applies the results only once all pending requests have answered
    public final void updateViews() {
        // With pendingLoads at 5, callbacks one to four lower it to 4, 3, 2 and 1 and return; the
        // fifth sees 1 and applies all results.
        if (pendingLoads > 1) {
            --pendingLoads;
            return;
        }
        // Closes the pull-down header only when the round was started by onRefresh.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        }
        ((ApCountAdapter) adapters.get(0)).setApCount(currentApCount);
        topBeans.get(0).setData(transmitTrafficTop);
        topBeans.get(1).setData(stationCountTop);
        // A failed offline history request clears the pie and resets all four grid entries to
        // zero.
        if (historyApDownCount == null) {
            offlineRatePie.setPieDataSet(null);
            for (ApGridBean b : offlineGridBeans) {
                b.setCount(0);
                b.setPercent("0");
            }
        } else {
            offlineRatePie.setPieDataSet(historyApDownCount.getPieDataSet());
            ApGridBean b = offlineGridBeans.get(0);
            b.setCount(historyApDownCount.getOne());
            b.setPercent(historyApDownCount.getPercentOne());
            b = offlineGridBeans.get(1);
            b.setCount(historyApDownCount.getTwo());
            b.setPercent(historyApDownCount.getPercentTwo());
            b = offlineGridBeans.get(2);
            b.setCount(historyApDownCount.getThree());
            b.setPercent(historyApDownCount.getPercentThree());
            b = offlineGridBeans.get(3);
            b.setCount(historyApDownCount.getGteFour());
            b.setPercent(historyApDownCount.getPercentGteFour());
        }
        // Cleared first so the model grid never keeps entries from an earlier shop or round.
        modelGridBeans.clear();
        if (currentApModelCount == null) {
            modelRatePie.setPieDataSet(null);
            delegateAdapter.removeAdapter(modelAdapter);
        } else {
            modelRatePie.setPieDataSet(currentApModelCount.getPieDataSet());
            List<ApGridBean> l = currentApModelCount.getApGridBeans();
            if (!ArrayUtil.isEmpty(l)) {
                modelGridBeans.addAll(l);
                // The check stops modelAdapter being added twice when it is already the sixth
                // section.
                if (delegateAdapter.getAdaptersCount() < 6) {
                    delegateAdapter.addAdapter(modelAdapter);
                }
            } else {
                // With no model grid entries the section is removed, leaving only the pie.
                delegateAdapter.removeAdapter(modelAdapter);
            }
        }
        // Clearing the results makes the next round show a section as empty if its request fails.
        currentApCount = null;
        transmitTrafficTop = null;
        stationCountTop = null;
        historyApDownCount = null;
        currentApModelCount = null;
        // modelAdapter is notified on its own because its list was cleared and refilled even when
        // it is not attached.
        modelAdapter.notifyDataSetChanged();
        delegateAdapter.notifyDataSetChanged();
        hideLoadingView();
    }
}
