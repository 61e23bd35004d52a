/*
 * Shows an AP monitoring dashboard for one shop as a stacked list of cards: current AP count, two
 * top-5 rankings, an offline-count pie with a four-bucket grid, and a model pie with an optional
 * grid. A sticky ApMonitorMessage supplies the starting shop before initView runs. Loading first
 * fetches the shop's details, and their success callback fires five presenter requests. Each
 * success or failure callback stores its result in a cache field and calls onDataLoaded, which
 * counts down pendingRequests and, on the last reply, ends the loading dialog or pull-to-refresh
 * and copies the caches into the adapter beans through refreshViews.
 */
package com.h3c.oasis.other.activity.fragment.ap_monitor.impl;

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
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.popup.PopupWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description：New ap monitor fragment
 */

public class NewApMonitorFragment extends BaseStacksFragment<IApMonitorFragmentPresenter, OtherStacksActivity> implements IApMonitorFragmentView,
		View.OnClickListener, OnRefreshListener, BaseVirtualAdapter.OnOperateListener<Object>,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Root view.
	 */
	public View rootView;
	/**
	 * Shop info bean.
	 */
	public ShopInfoBean shopInfo;
	/**
	 * Title view.
	 */
	public TextView titleView;
	/**
	 * List of store data.
	 */
	public List<ShopInfoBean> shopList;
	/**
	 * The shop pop-up window.
	 */
	public PopupWindow shopPopup;
	/**
	 * Shop data wheel view.
	 */
	public WheelView shopWheelView;
	/**
	 * The smart refresh layout.
	 */
	public SmartRefreshLayout refreshLayout;
	/**
	 * Delegate adapter.
	 */
	public DelegateAdapter delegateAdapter;
	/**
	 * An adapter list.
	 */
	public LinkedList adapters;
	/**
	 * List of AP ranking data.
	 */
	public ArrayList topBeans;
	/**
	 * Ap pie chart bean.
	 */
	public ApPieChartBean offlinePie;
	/**
	 * Bean behind the model pie card; refreshViews sets its data set from currentModelCount, or
	 * null when that result is missing.
	 */
	public ApPieChartBean modelPie;
	/**
	 * Ap grid beans.
	 */
	public ArrayList offlineGrids;
	/**
	 * Backing list of modelGridAdapter; refreshViews clears and refills it on every pass, so it
	 * holds only the latest shop's model rows.
	 */
	public ArrayList modelGrids;
	/**
	 * Ap grid adapter
	 */
	public ApGridAdapter modelGridAdapter;
	/**
	 * The number of requests.
	 */
	public int pendingRequests;
	/**
	 * Is it being updated?
	 */
	public boolean refreshing;
	/**
	 * Current AP quantity information.
	 */
	public CurrentApCountBeanData currentApCount;
	/**
	 * Current AP data traffic top5
	 */
	public List<ApTopBeanData> trafficTop;
	/**
	 * Current AP ranks the top 5 by the number of STAs
	 */
	public List<ApTopBeanData> stationCountTop;
	/**
	 * Historical AP offline.
	 */
	public HistoryApDownCountBeanData historyDownCount;
	/**
	 * The current AP model.
	 */
	public CurrentApModelCountBean currentModelCount;
	/**
	 * Indicator entry panel shown instead of the refresh list when the non-statistics radio button
	 * is checked.
	 */
	public LinearLayout indicatorsLayout;

	/**
	 * Sets presenter.
	 */
	@Override
	public IApMonitorFragmentPresenter initPresenter() {
		// The presenter is given this fragment as its view, so every get...Success and
		// get...Failure callback below comes back here.
		return new ApMonitorFragmentPresenter(this);
	}

	/**
	 * Gets content view.
	 */
	@Override
	public int getContentView() {
		return R.layout.fragment_new_ap_monitor;
	}

	/**
	 * Creates the shop pop-up window.
	 */
	public final void showShopPopup() {
		// Builds the shop picker once, from initView. getShopListSuccess and onClick later fill
		// the wheel and show this same window.
		View popupView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
		shopPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The popup is created focusable (last constructor argument true), so touches outside it
		// or back dismiss it as well as the cancel button.
		popupView.findViewById(R.id.cancel).setOnClickListener(v -> shopPopup.dismiss());
		popupView.findViewById(R.id.sure).setOnClickListener(v -> {
			// A pick is ignored while a pull-to-refresh is running, so the in-flight countdown is
			// not mixed with a new shop's requests.
			if (refreshing || isClickIllegal()) {
				return;
			}
			shopPopup.dismiss();
			ShopInfoBean selectedItem = (ShopInfoBean) shopWheelView.getSelectedItem();
			// Reloading happens only when a different shop id is chosen; picking the current shop
			// just closes the window.
			if (null != selectedItem && selectedItem.getShopId() != shopInfo.getShopId()) {
				shopInfo = selectedItem;
				// Outstanding requests for the old shop are cancelled before the switch, so their
				// late replies do not land in the caches for the new shop.
				mPresenter.requestCancel();
				ViewUtil.setTextViewText(titleView, shopInfo.getShopName());
				// This redraw uses whatever is cached at this moment. After a completed load every
				// cache is null, so the cards blank out (zero counts, empty pies, model grid
				// removed) until the new shop's data arrives.
				refreshViews();
				showLoadingView(R.string.oasis_loading);
				mPresenter.getShopInfoById(shopInfo.getShopId());
			}
		});
		// Assigned after the sure-button lambda is built; that is fine because the lambda reads
		// the field only when clicked.
		shopWheelView = popupView.findViewById(R.id.wheel_view);
		PopupWindowUtil.setBackgroundColor(-1, shopPopup);
		shopPopup.setAnimationStyle(R.style.popu_animation);
	}

	/**
	 * Refresh the view.
	 */
	public final void refreshViews() {
		((ApCountAdapter) adapters.get(0)).setApCount(currentApCount);
		((ApTopBean) topBeans.get(0)).setData(trafficTop);
		((ApTopBean) topBeans.get(1)).setData(stationCountTop);
		// A missing offline result resets all four grid rows to count 0 and percent "0" rather
		// than leaving the previous shop's numbers.
		if (null == historyDownCount) {
			offlinePie.setPieDataSet(null);
			for (Object obj : offlineGrids) {
				ApGridBean bean = (ApGridBean) obj;
				bean.setCount(0);
				bean.setPercent("0");
			}
		} else {
			offlinePie.setPieDataSet(historyDownCount.getPieDataSet());
			// Grid indexes 0 to 3 follow the order in which initView adds the rows: one, two and
			// three offline times, then four or more. They must stay aligned with the getOne,
			// getTwo, getThree and getGteFour pairs.
			ApGridBean bean = (ApGridBean) offlineGrids.get(0);
			bean.setCount(historyDownCount.getOne());
			bean.setPercent(historyDownCount.getPercentOne());
			bean = (ApGridBean) offlineGrids.get(1);
			bean.setCount(historyDownCount.getTwo());
			bean.setPercent(historyDownCount.getPercentTwo());
			bean = (ApGridBean) offlineGrids.get(2);
			bean.setCount(historyDownCount.getThree());
			bean.setPercent(historyDownCount.getPercentThree());
			bean = (ApGridBean) offlineGrids.get(3);
			bean.setCount(historyDownCount.getGteFour());
			bean.setPercent(historyDownCount.getPercentGteFour());
		}

		// Cleared before refilling so that a shop with fewer models, or none, does not keep rows
		// from the previous result.
		modelGrids.clear();
		if (null == currentModelCount) {
			modelPie.setPieDataSet(null);
			delegateAdapter.removeAdapter(modelGridAdapter);
		} else {
			modelPie.setPieDataSet(currentModelCount.getPieDataSet());
			List<ApGridBean> apGridBeans = currentModelCount.getApGridBeans();
			if (!ArrayUtil.isEmpty(apGridBeans)) {
				modelGrids.addAll(apGridBeans);
				// initView registers five adapters, so a count below 6 means modelGridAdapter is
				// not attached yet. This check stops it from being added twice across reloads.
				if (delegateAdapter.getAdaptersCount() < 6) {
					delegateAdapter.addAdapter(modelGridAdapter);
				}
			} else {
				delegateAdapter.removeAdapter(modelGridAdapter);
			}
		}
		// The grid adapter is notified for its row changes, and the delegate adapter for the card
		// set and the pie and top beans.
		modelGridAdapter.notifyDataSetChanged();
		delegateAdapter.notifyDataSetChanged();

		// The caches are cleared once they have been copied into the beans, so the next load cycle
		// starts empty and a reply that never arrives shows as empty data.
		currentApCount = null;
		trafficTop = null;
		stationCountTop = null;
		historyDownCount = null;
		currentModelCount = null;
	}

	/**
	 * Gets ap station count top failure.
	 */
	@Override
	public void getApStationCountTopFailure(int errorCode, String msg) {
		// A failed request still counts toward completion; otherwise pendingRequests would never
		// reach the last reply and the loading state would not end.
		stationCountTop = null;
		onDataLoaded();
	}

	/**
	 * Gets ap station count top success.
	 *
	 * @param topBeans Top beans
	 */
	@Override
	public void getApStationCountTopSuccess(List<ApTopBeanData> topBeans) {
		// The result is only cached here. It reaches the screen when onDataLoaded sees the last of
		// the five replies.
		this.stationCountTop = topBeans;
		onDataLoaded();
	}

	/**
	 * Gets ap transmit traffic top failure.
	 */
	@Override
	public void getApTransmitTrafficTopFailure(int errorCode, String msg) {
		trafficTop = null;
		onDataLoaded();
	}

	/**
	 * Gets ap transmit traffic top success.
	 *
	 * @param data the data
	 */
	@Override
	public void getApTransmitTrafficTopSuccess(List<ApTopBeanData> data) {
		trafficTop = data;
		onDataLoaded();
	}

	/**
	 * Gets current ap count failure.
	 */
	@Override
	public void getCurrentApCountFailure(int errorCode, String msg) {
		currentApCount = null;
		onDataLoaded();
	}

	/**
	 * Gets current ap count success.
	 *
	 * @param bean Current ap count bean
	 */
	@Override
	public void getCurrentApCountSuccess(CurrentApCountBeanData bean) {
		currentApCount = bean;
		onDataLoaded();
	}

	/**
	 * Gets current ap model count failure.
	 */
	@Override
	public void getCurrentApModelCountFailure(int errorCode, String msg) {
		currentModelCount = null;
		onDataLoaded();
	}

	/**
	 * Gets current ap model count success.
	 *
	 * @param bean Current ap model count bean
	 */
	@Override
	public void getCurrentApModelCountSuccess(CurrentApModelCountBean bean) {
		currentModelCount = bean;
		onDataLoaded();
	}

	/**
	 * Gets history ap down count failure.
	 */
	@Override
	public void getHistoryApDownCountFailure(int errorCode, String msg) {
		historyDownCount = null;
		onDataLoaded();
	}

	/**
	 * Gets history ap down count success.
	 *
	 * @param bean History ap down count bean data
	 */
	@Override
	public void getHistoryApDownCountSuccess(HistoryApDownCountBeanData bean) {
		historyDownCount = bean;
		onDataLoaded();
	}

	/**
	 * Gets shop info by id failure.
	 */
	@Override
	public void getShopInfoByIdFailure(int errorCode, String msg) {
		// Shop lookup failure ends whichever loading indicator started the request. No data
		// requests are sent, so the cards keep their current content.
		if (refreshing) {
			refreshing = false;
			refreshLayout.finishRefresh(false);
		} else {
			hideLoadingView();
		}
		// Error code 5: the shop has been deleted
		if (errorCode == 5) {
			ToastUtil.showToastBottom(R.string.oasis_shop_deleted_message);
		} else {
			ToastUtil.showToastBottom(msg);
		}
	}

	/**
	 * Gets shop info by id success.
	 *
	 * @param bean the bean
	 */
	@Override
	public void getShopInfoByIdSuccess(ShopInfoBean bean) {
		// The fetched bean takes the custom type held by the previous shopInfo, so that value
		// survives the replacement and decides isControll below.
		bean.setCustomType(shopInfo.getCustomType());
		shopInfo = bean;
		ViewUtil.setTextViewText(titleView, shopInfo.getShopName());
		// Must equal the number of requests sent below (five). onDataLoaded counts down from it,
		// and it is set before any request goes out so every reply is counted.
		pendingRequests = 5;
		String[] shopIds = new String[1];
		StringBuilder builder = new StringBuilder();
		// The joiner writes into a fresh builder with an empty prefix. Its result becomes the only
		// entry of the shop id array shared by all five requests.
		String shopId = ShopIdJoiner.appendShopId(shopInfo, builder, "");
		shopIds[0] = shopId;
		boolean isControll = 16 == shopInfo.getCustomType();
		mPresenter.getCurrentApCount(new CurrentApCountRequest(shopIds, isControll));
		// One request object serves both top-5 queries, because they take the same shop ids and
		// control flag.
		ApTopRequest apTopRequest = new ApTopRequest(shopIds, isControll);
		mPresenter.getApTransmitTrafficTop(apTopRequest);
		mPresenter.getApStationCountTop(apTopRequest);
		mPresenter.getHistoryApDownCount(new HistoryApDownCountRequest(shopIds, isControll));
		mPresenter.getCurrentApModelCount(new CurrentApModelCountRequest(shopIds, isControll));
	}

	/**
	 * Gets shop list failure.
	 */
	@Override
	public void getShopListFailure(int errorCode, String msg) {
		// Without a list the picker cannot open, so only the error text is shown. The next tap on
		// change_layout tries the fetch again because shopList is still empty.
		hideLoadingView();
		ToastUtil.showToastBottom(msg);
	}

	/**
	 * Gets shop list success.
	 *
	 * @param data Shop data list
	 */
	@Override
	public void getShopListSuccess(List<ShopInfoBean> data) {
		hideLoadingView();
		// The list is cached here, so later taps on change_layout open the picker without another
		// fetch.
		shopList = data;
		// The wheel is reset to the first shop each time, not to the shop currently shown.
		shopWheelView.setItems(shopList, 0);
		shopPopup.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Initialize the view.
	 *
	 * @param savedInstanceState the saved instance state
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		// shopInfo comes only from the sticky ApMonitorMessage handled in onParamsEvent; without
		// it the fragment has nothing to show and closes itself.
		if (null == shopInfo) {
			mActivity.finishCurrFragment();
			return;
		}
		rootView = findViewById(R.id.root_view);
		// Back button
		initBackView(this);
		// Switch stores
		initChangeLayout(this);
		// Title
		titleView = initTitleView(R.string.ap_monitor_title);
		ViewUtil.setTextViewText(titleView, shopInfo.getShopName());
		initChangeImageView(R.mipmap.img_title_change);
		// Loading pop-up window
		initLoadingView();

		LinearLayout apMonitorLayout = findViewById(R.id.ap_monitor_layout);
		// The AP KPI entry is hidden in the English version
		if (CommonConstants.isEnglishVersion()) {
			findViewById(R.id.ap_kpi_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ap_kpi_layout).setOnClickListener(this);
		}
		RadioGroup radioGroup = findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(this);
		// The smart refresh layout
		refreshLayout = findViewById(R.id.refresh_layout);
		// Pull-to-refresh is on and load-more is off: the dashboard is one fixed set of cards with
		// no paging.
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setEnableLoadMore(false);
		// Find the recycler view
		RecyclerView recyclerView = findViewById(R.id.recycler_view);
		// The card layout uses vlayout: a VirtualLayoutManager driven by a DelegateAdapter that
		// places each sub-adapter in order.
		VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
		recyclerView.setLayoutManager(layoutManager);
		// Initialize the adapter
		adapters = new LinkedList<>();
		LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
		// Current AP count adapter
		BaseVirtualAdapter<CurrentApCountBeanData, ApCountAdapter.CountViewHolder> statAdapter = new ApCountAdapter(mActivity, linearLayoutHelper);
		statAdapter.setOnOperateListener(this);
		topBeans = new ArrayList<>();
		topBeans.add(new ApTopBean(getString(R.string.ap_monitor_ap_flow_top_5), R.drawable.ap_monitor_rate_progress));
		topBeans.add(new ApTopBean(getString(R.string.ap_monitor_ap_relevance_client_top_5), R.drawable.ap_monitor_client_progress));
		// Top 5 rankings
		ApTopAdapter topAdapter = new ApTopAdapter(mActivity, topBeans, new LinearLayoutHelper());
		// AP offline rate
		int[] colors = Color.colors1;
		// The offline pie and its four grid rows share colors1 by index, so that array needs at
		// least four entries for rows 0 to 3.
		offlinePie = new ApPieChartBean(getString(R.string.ap_monitor_ap_offline_count_rate), getString(R.string.ap_monitor_ap_offline_rate), R.mipmap.ap_offline_rate_image, colors);
		// Offline rate pie chart adapter
		ApPieChartAdapter pieChartAdapter = new ApPieChartAdapter(mActivity, offlinePie, new LinearLayoutHelper());
		// AP quantity grid offline
		offlineGrids = new ArrayList<>();
		String apCountUnit;
		// The English version gets no unit text after the AP counts.
		if (CommonConstants.isEnglishVersion()) {
			apCountUnit = "";
		} else {
			apCountUnit = getString(R.string.unit_ge);
		}
		offlineGrids.add(new ApGridBean(colors[0], getString(R.string.ap_monitor_ap_offline_1_ci), 0, apCountUnit, "0"));
		offlineGrids.add(new ApGridBean(colors[1], getString(R.string.ap_monitor_ap_offline_2_ci), 0, apCountUnit, "0"));
		offlineGrids.add(new ApGridBean(colors[2], getString(R.string.ap_monitor_ap_offline_3_ci), 0, apCountUnit, "0"));
		offlineGrids.add(new ApGridBean(colors[3], getString(R.string.ap_monitor_ap_offline_4_and_more_ci), 0, apCountUnit, "0"));
		ApGridAdapter gridAdapter = new ApGridAdapter(mActivity, offlineGrids, new LinearLayoutHelper());
		// AP model pie chart
		modelPie = new ApPieChartBean(getString(R.string.ap_monitor_ap_ap_model_rate), getString(R.string.ap_monitor_ap_model_rate), R.mipmap.ap_type_image, Color.colors2);
		// Model pie chart adapter
		ApPieChartAdapter modePieChartAdapter = new ApPieChartAdapter(mActivity, modelPie, new LinearLayoutHelper());
		// AP qty grid model
		modelGrids = new ArrayList<>();
		// Built but not added to adapters; refreshViews attaches or removes it depending on
		// whether model grid data exists.
		modelGridAdapter = new ApGridAdapter(mActivity, modelGrids, new LinearLayoutHelper());

		// The order fixes the card order on screen. refreshViews relies on index 0 being the
		// ApCountAdapter and on the size being five.
		adapters.add(statAdapter);
		adapters.add(topAdapter);
		adapters.add(pieChartAdapter);
		adapters.add(gridAdapter);
		adapters.add(modePieChartAdapter);
		// Initialize the delegate adapter
		delegateAdapter = new DelegateAdapter(layoutManager);
		// Association adapter and recyclerview
		delegateAdapter.setAdapters(adapters);
		// indicatorsLayout is looked up after the list setup; onCheckedChanged uses it to swap
		// between the two panels.
		recyclerView.setAdapter(delegateAdapter);
		indicatorsLayout = findViewById(R.id.ap_indicators_layout);
		findViewById(R.id.ap_kpi_layout).setOnClickListener(this);
		findViewById(R.id.empty_port_rate_layout).setOnClickListener(this);
		findViewById(R.id.ap_load_status_layout).setOnClickListener(this);

		// Create a store popup window
		showShopPopup();
		// Get store data
		showLoadingView(R.string.oasis_loading);
		// Starts the first load: this lookup's success callback sends the five data requests that
		// onDataLoaded counts down.
		mPresenter.getShopInfoById(shopInfo.getShopId());
	}

	/**
	 * Checked changed
	 *
	 * @param group     Group
	 * @param checkedId Checked id
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The statistics tab shows the refreshable card list. Any other checked button shows the
		// indicator panel instead.
		if (checkedId == R.id.radio_button_ap_statistics) {
			refreshLayout.setVisibility(View.VISIBLE);
			indicatorsLayout.setVisibility(View.GONE);
		} else {
			refreshLayout.setVisibility(View.GONE);
			indicatorsLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The widget's onClick listener.
	 *
	 * @param v Widget view
	 */
	@Override
	public void onClick(View v) {
		// Every branch sits behind the repeated-click guard, so quick double taps do not open two
		// pages or two fetches.
		if (isClickIllegal()) {
			return;
		}
		int widgetId = v.getId();
		if (widgetId == R.id.back) {
			// Back
			mActivity.finishCurrFragment();
		} else if (widgetId == R.id.change_layout) {
			// Switch stores
			if (ArrayUtil.isEmpty(shopList)) {
				showLoadingView(R.string.oasis_loading);
				mPresenter.getShopList();
			} else {
				shopWheelView.setItems(shopList, 0);
				shopPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			}
		} else if (widgetId == R.id.ap_kpi_layout || widgetId == R.id.empty_port_rate_layout
				|| widgetId == R.id.ap_load_status_layout) {
			NextOasisWebMessage message = new NextOasisWebMessage();
			message.setShopInfoBean(shopInfo);
			String loadUrl;
			if (widgetId == R.id.ap_kpi_layout) {
				// Each entry builds its URL from the base URL, a per-page resource path and a
				// shopId query value for the current shop.
				loadUrl = CommonConstants.getBaseUrl() + getString(R.string.ap_zhibiao) + "shopId=" + shopInfo.getShopId();
			} else if (widgetId == R.id.empty_port_rate_layout) {
				loadUrl = CommonConstants.getBaseUrl() + getString(R.string.ap_kongkou) + "shopId=" + shopInfo.getShopId();
			} else {
				loadUrl = CommonConstants.getBaseUrl() + getString(R.string.ap_fuzai) + "shopId=" + shopInfo.getShopId();
			}
			message.setUrl(loadUrl);
			// Posted as sticky so the message is still there for OasisWebActivity once it starts
			// and subscribes.
			EventBus.getDefault().postSticky(message);
			startActivity(OasisWebActivity.class);
		}
	}

	/**
	 * Call onCreate().
	 *
	 * @param savedInstanceState the saved instance state
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate so the sticky ApMonitorMessage is delivered, on the main thread,
		// before initView checks shopInfo.
		EventBus.getDefault().register(this);
	}

	/**
	 * Call onDestroyView().
	 */
	@Override
	public void onDestroyView() {
		// Clears any ApMonitorMessage still stored, so a later instance does not pick up this shop
		// by mistake.
		EventBus.getDefault().removeStickyEvent(ApMonitorMessage.class);
		EventBus.getDefault().unregister(this);

		super.onDestroyView();
	}

	/**
	 * Be ready for operations that will happen.
	 *
	 * @param pos the pos
	 * @param t   the t
	 */
	@Override
	public void onOperateEvent(int pos, Object t) {
		// The position and item are not used: any operate event opens the AP list for the current
		// shop, which is passed through a sticky message.
		EventBus.getDefault().postSticky(new ToApListMessage(shopInfo));
		mActivity.nextFragment(ApListFragment.class);
	}

	/**
	 * On params event.
	 *
	 * @param message the message
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onParamsEvent(ApMonitorMessage message) {
		// Removed once read, so later subscribers to this type do not get the same shop again.
		EventBus.getDefault().removeStickyEvent(message);
		shopInfo = message.getShopInfoBean();
	}

	/**
	 * Called when refreshing.
	 *
	 * @param refreshLayout the refresh layout
	 */
	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// The flag makes onDataLoaded or the failure callback end the pull-to-refresh spinner
		// instead of hiding the loading dialog.
		refreshing = true;
		mPresenter.getShopInfoById(shopInfo.getShopId());
	}

	/**
	 * When a data request is completed.
	 */
	public final void onDataLoaded() {
		// Counts replies down from 5: the first four calls move pendingRequests from 5 to 1. The
		// fifth sees 1, ends loading and redraws. The counter stays at 1 until
		// getShopInfoByIdSuccess sets it to 5 again.
		if (pendingRequests > 1) {
			pendingRequests--;
		} else {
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
