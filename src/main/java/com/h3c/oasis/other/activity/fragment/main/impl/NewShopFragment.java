/*
 * Drives the main shop screen: a paged list of shop cards with health scores, plus a search mode
 * that swaps in a separate result list, a persisted search history of up to four entries and its
 * own paging. Requests go through the presenter, and its replies come back into the Success and
 * Failure callbacks. These merge pages, attach health scores and close whichever indicator the
 * refreshing, loadingMore, searching and loadingMoreSearch flags say is open. Search replies are
 * checked against searchId so that replies to an abandoned or superseded query are dropped.
 * EventBus messages keep both lists in step with shops added, edited or deleted on other screens.
 * Sticky messages hand the chosen shop to the manage and edit screens opened in
 * OtherStacksActivity.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.listener.OasisOnTouchListener;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.ui.LoadingView;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseActivity;
import com.h3c.oasis.base.view.fragment.BaseMainFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.INewShopFragmentView;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.AddShopFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ModifyShopFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.NewShopManageFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.PageSearchBean;
import com.h3c.oasis.other.domain.message.device_manage.DeviceAddMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceDeleteMessage;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.message.shop.ModifyShopInfoMessage;
import com.h3c.oasis.other.domain.message.shop.ShopAddMessage;
import com.h3c.oasis.other.domain.message.shop.ShopDeleteMessage;
import com.h3c.oasis.other.domain.message.shop.ShopManageMessage;
import com.h3c.oasis.other.domain.requset.shop_manage.ModifyShopRequest;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.presenter.main.INewShopFragmentPresenter;
import com.h3c.oasis.other.ui.SwipeItemLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.EditTextUtil;
import fenbevel.popup.ListUtil;
import fenbevel.shop_adapter.ShopOperateAdapter;
import fenbevel.shop_adapter.SearchHistoryAdapter;
import fenbevel.mainpresenter.NewShopPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the presenter and as the single listener for clicks, the keyboard search
 * key, item and swipe-button clicks and both refresh layouts' load-more events, so most handlers
 * branch on the searching flag to tell the shop list from the search results.
 */
public class NewShopFragment extends BaseMainFragment<INewShopFragmentPresenter, BaseActivity>
    implements
    INewShopFragmentView, View.OnClickListener, TextView.OnEditorActionListener,
    OnItemClickListener<ShopBean>, OnRefreshListener, OnLoadMoreListener,
    OnOtherClickListener<ShopBean> {

  /**
   * 门店列表布局
   */
  public FrameLayout shopLayout;
  /**
   * 门店列表刷新布局
   */
  public SmartRefreshLayout shopListRefreshLayout;
  /**
   * 是否下拉刷新
   */
  public boolean refreshing;
  /**
   * 是否加载更多
   */
  public boolean loadingMore;
  /**
   * 门店数据列表
   */
  public ArrayList<ShopBean> shopList;
  /**
   * 门店列表Adapter
   */
  public ShopOperateAdapter shopAdapter;
  /**
   * 搜索条件输入框
   */
  public EditText searchConditionEditText;
  /**
   * 搜索门店布局
   */
  public FrameLayout searchShopLayout;
  /**
   * 搜索历史布局
   */
  public FrameLayout searchHistoryLayout;
  /**
   * 搜索门店刷新布局
   */
  public SmartRefreshLayout searchShopRefreshLayout;
  /**
   * 搜索门店加载框
   */
  public LoadingView searchLoadingView;
  /**
   * 是否在搜索
   */
  public boolean searching;
  /**
   * 是否加载更多搜索的数据
   */
  public boolean loadingMoreSearch;
  /**
   * 搜索Id
   */
  public long searchId;
  /**
   * 搜索结果数据列表
   */
  public ArrayList<ShopBean> searchResultList;
  /**
   * 搜索结果Adapter
   */
  public ShopOperateAdapter searchShopAdapter;
  /**
   * 搜索历史数据列表
   */
  public ArrayList<String> searchHistoryList;
  /**
   * 搜索历史Adapter
   */
  public SearchHistoryAdapter searchHistoryAdapter;

  @Override
  public INewShopFragmentPresenter initPresenter() {
    // The presenter gets this fragment so that its results arrive through the INewShopFragmentView
    // callbacks below.
    return new NewShopPresenter(this);
  }

  @Override
  public int getContentView() {
    return R.layout.fragment_main_new_shop;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration must happen before any post this fragment should receive; it is paired with
    // unregister in onDestroy so the bus stops calling the @Subscribe handlers once the fragment
    // is destroyed.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    initStatusBarView();

    initBackView(null).setVisibility(View.GONE);
    initTitleView(R.string.main_shop_title);
    initTextOperateView(R.string.main_shop_add_shop, this);

    shopLayout = findViewById(R.id.shop_layout);
    findViewById(R.id.search_shop_text_view).setOnClickListener(this);

    initLoadingView();
    shopListRefreshLayout = findViewById(R.id.shop_list_refresh_layout);
    // Load-more stays off until getShopCardListSuccess receives a non-empty page, so at first
    // pull-to-refresh is the only gesture.
    shopListRefreshLayout.setEnableLoadMore(false);
    shopListRefreshLayout.setEnableRefresh(true);
    shopListRefreshLayout.setOnRefreshListener(this);
    shopListRefreshLayout.setOnLoadMoreListener(this);
    searchShopRefreshLayout = findViewById(R.id.search_shop_list_refresh_layout);
    searchShopRefreshLayout.setEnableLoadMore(false);
    // The search list has no pull-to-refresh and only pages forward; load-more is enabled once a
    // search returns results. Both layouts share this fragment as load-more listener, and
    // onLoadMore picks the list by the searching flag.
    searchShopRefreshLayout.setEnableRefresh(false);
    searchShopRefreshLayout.setOnLoadMoreListener(this);

    RecyclerView shopRecyclerView = findViewById(R.id.shop_list_recycler_view);
    shopRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // 设置Item编辑Item滑动删除监听
    shopRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(
        getContext()));
    // shopList is the adapter's backing list, and loadShopList(true) replaces it and sets it on
    // the adapter again, so other code must read the field rather than keep its own reference.
    shopList = new ArrayList<>();
    shopAdapter = new ShopOperateAdapter(getActivity(), shopList);
    shopAdapter.setOnItemClickListener(this);
    shopAdapter.setOtherClickListener(this);
    shopRecyclerView.setAdapter(shopAdapter);

    RecyclerView searchShopRecyclerView = findViewById(R.id.search_shop_list_recycler_view);
    searchShopRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    searchShopRecyclerView.addOnItemTouchListener(
        new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
    // Starts with no list; entering search gives it an empty searchResultList, and cancelling
    // search sets it back to null.
    searchShopAdapter = new ShopOperateAdapter(getActivity(), null);
    searchShopAdapter.setOnItemClickListener(this);
    searchShopAdapter.setOtherClickListener(this);
    searchShopRecyclerView.setAdapter(searchShopAdapter);
    searchShopLayout = findViewById(R.id.search_shop_layout);
    searchShopLayout.setOnClickListener(this);
    searchHistoryLayout = findViewById(R.id.search_history_layout);
    searchConditionEditText = findViewById(R.id.search_condition_text);
    searchConditionEditText.setOnEditorActionListener(this);
    searchConditionEditText.addTextChangedListener(new OasisTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        // Any edit to the query cancels the request in flight and falls back to the history view,
        // so the results shown never belong to a different query than the text in the box. Android
        // calls this for the setText calls in onClick and onEditorAction too.
        mPresenter.cancelSearchShop();
        if (searchHistoryLayout.getVisibility() != View.VISIBLE) {
          searchHistoryLayout.setVisibility(View.VISIBLE);
          searchShopRefreshLayout.setVisibility(View.GONE);
        }
        if (!ArrayUtil.isEmpty(searchResultList)) {
          searchResultList.clear();
          searchShopAdapter.notifyDataSetChanged();
        }
      }
    });
    ((ImageView) findViewById(R.id.clean_condition_image)).setOnClickListener(this);
    findViewById(R.id.cancel_view).setOnClickListener(this);
    findViewById(R.id.delete_search_history).setOnClickListener(this);
    // 初始化搜索历史
    initSearchHistory();

    searchLoadingView = findViewById(R.id.search_loading_view);
    searchLoadingView.setOnTouchListener(new OasisOnTouchListener());
    // 加载数据
    showLoadingView(R.string.oasis_loading);
    // First load without clearing, since shopList was just created empty.
    loadShopList(false);

  }

  /**
   * 初始化搜索历史
   */
  public final void initSearchHistory() {
    // 屏幕宽度
    float screenWidth = DisplayUtil.getScreenWidthPixel(getActivity());
    // 宽度缩放比例
    float widthMulti = screenWidth / 750;
    // Grid列数
    int columns = (int) ((screenWidth - widthMulti * 40) / (widthMulti * 24));
    // The list object is reused when this method runs again and is rebuilt from preferences.
    if (searchHistoryList == null) {
      searchHistoryList = new ArrayList<>();
    } else {
      searchHistoryList.clear();
    }
    String str;
    // History lives in four preference keys, the key prefix plus 1 to 4, newest first. Missing or
    // empty values, such as those written by the delete-history button, are skipped, so the list
    // holds at most four entries.
    for (int i = 1; i <= 4; i++) {
      str = SpUtil.getValue(getActivity(), CommonConstants.SP_FILE_NAME_COMMON,
          CommonConstants.SP_KEY_SHOP_SEARCH_HISTORY + i, null);
      if (!TextUtils.isEmpty(str)) {
        searchHistoryList.add(str);
      }
    }

    // The grid uses the computed column count: a screen 1080 pixels wide gives widthMulti 1.44 and
    // (1080 - 57.6) / 34.56 ≈ 29.6, so 29 columns. HistorySpanSizeLookup then gives each label a
    // span that follows its text length, so several short labels share a row.
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columns);
    HistorySpanSizeLookup spanSizeLookup = new HistorySpanSizeLookup();
    spanSizeLookup.spanCount = columns;
    layoutManager.setSpanSizeLookup(spanSizeLookup);

    RecyclerView searchHistoryRecyclerView = findViewById(R.id.search_history_recycler_view);
    searchHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    searchHistoryRecyclerView.setLayoutManager(layoutManager);
    searchHistoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
    searchHistoryAdapter = new SearchHistoryAdapter(getActivity(), searchHistoryList);
    // Tapping a history entry only fills the query box, puts the cursor at its end and reopens the
    // keyboard; the search itself still waits for the search key in onEditorAction. Filling the
    // box also runs the text watcher, which cancels any search in flight.
    searchHistoryAdapter.setOnItemClickListener((target, historyText) -> {
      searchConditionEditText.setText(historyText);
      searchConditionEditText.setSelection(historyText.length());
      searchConditionEditText.post(() -> showSoftKeyboard(searchConditionEditText));
    });
    searchHistoryRecyclerView.setAdapter(searchHistoryAdapter);
  }

  /**
   * 加载门店列表
   *
   * @param clear 清空重新加载
   */
  public final void loadShopList(boolean clear) {
    // During pull-to-refresh the refresh header is the indicator, so the full loading view is
    // shown only in the other cases.
    if (!refreshing) {
      showLoadingView(R.string.oasis_loading);
    }
    // Clearing swaps in a new empty list so the old shops disappear at once, before the reply
    // arrives.
    if (clear) {
      shopList = new ArrayList<>();
      shopAdapter.setBeanList(shopList);
    }
    // Shop pages need the cached root branch id. Without it the root region id is fetched first,
    // and getRootRegionIdSuccess caches it and calls this method again, which then takes the first
    // branch. This path always starts again at page 1.
    if (LoginState.getInstance().isCacheRooterBranchId()) {
      // 有缓存，直接获取门店信息列表
      mPresenter.getShopCardList(1);
    } else {
      // 未缓存，先获取门店根区域Id
      mPresenter.getRootRegionId();
    }
  }

  @Override
  public void getRootRegionIdSuccess(long rootRegionId) {
    // 缓存信息
    LoginState.getInstance().setRooterBranchId(getActivity(), rootRegionId);
    // 加载门店列表
    loadShopList(false);
  }

  /**
   * Closes whichever indicator is open, in the same order of priority as the list callbacks:
   * refresh header first, then load-more footer, then the loading view.
   */
  @Override
  public void getRootRegionIdFailure(int errorCode, String errorMsg) {
    // 操作状态回归初始值
    if (refreshing) {
      refreshing = false;
      shopListRefreshLayout.finishRefresh(false);
    } else if (loadingMore) {
      loadingMore = false;
      shopListRefreshLayout.finishLoadMore(false);
    } else {
      hideLoadingView();
    }
    // 提示错误信息
    ToastUtil.showToastBottom(errorMsg);
  }

  @Override
  public void checkShopSupportWlanSuccess(int shopId) {

  }

  @Override
  public void checkShopSupportWlanFailure(int errorCode, String errorMsg) {

  }

  @Override
  public void getShopCardListSuccess(List<ShopBean> shopCardList) {
    // Only a load-more page is appended; any other reply (first load, refresh or reload) replaces
    // the current contents.
    if (!loadingMore && !ArrayUtil.isEmpty(shopList)) {
      shopList.clear();
    }
    // An empty page ends paging by disabling load-more. The no-shop toast appears only when the
    // first page is empty, not when later pages run out.
    if (ArrayUtil.isEmpty(shopCardList)) {
      shopListRefreshLayout.setEnableLoadMore(false);
      if (!loadingMore) {
        ToastUtil.showToastBottom(R.string.main_shop_toast_no_shop);
      }
    } else {
      shopList.addAll(shopCardList);
      shopListRefreshLayout.setEnableLoadMore(true);
      // 门店Id列表
      ArrayList<Long> shopIds = new ArrayList<>();
      // Health scores come from a second request covering only this page's ids, and
      // getShopCardHealthScoreSuccess attaches them to the matching entries.
      for (ShopBean shopBean : shopCardList) {
        shopIds.add(shopBean.getShopId());
      }
      // 获取门店健康度
      mPresenter.getShopCardHealthScore(shopIds);
    }
    // Setting the list again keeps the adapter current even when loadShopList(true) has replaced
    // shopList.
    shopAdapter.setBeanList(shopList);
    // 操作状态回归初始值
    if (refreshing) {
      refreshing = false;
      shopListRefreshLayout.finishRefresh(true);
    } else if (loadingMore) {
      loadingMore = false;
      shopListRefreshLayout.finishLoadMore(true);
    } else {
      hideLoadingView();
    }
  }

  @Override
  public void getShopCardListFailure(int errorCode, String errorMsg) {
    // 操作状态回归初始值
    if (refreshing) {
      refreshing = false;
      shopListRefreshLayout.finishRefresh(false);
    } else if (loadingMore) {
      loadingMore = false;
      shopListRefreshLayout.finishLoadMore(false);
    } else {
      hideLoadingView();
    }
    // 提示错误信息
    ToastUtil.showToastBottom(errorMsg);
  }

  @Override
  public void searchShopCardListSuccess(List<ShopBean> searchShopList) {
    // An empty or null reply goes straight to closing the indicator. Otherwise the search id is
    // read from the first entry, which is removed before display. The whole reply is ignored,
    // indicator included, when search mode was left or the id differs from searchId, e.g. an
    // earlier query's reply arriving after a new search stored a newer timestamp.
    if (!ArrayUtil.isEmpty(searchShopList)) {
      // 判断搜索Id是否一致
      PageSearchBean bean = searchShopList.get(0);
      if (!searching) {
        return;
      } else if (searchId == -1 || searchId != bean.getAppSearchId()) {
        return;
      }
      searchShopList.remove(bean);
      // As in the shop list, only a load-more page is appended; a new query replaces the old
      // results.
      if (!loadingMoreSearch && !ArrayUtil.isEmpty(searchResultList)) {
        searchResultList.clear();
      }
      if (ArrayUtil.isEmpty(searchShopList)) {
        searchShopRefreshLayout.setEnableLoadMore(false);
        if (!loadingMoreSearch) {
          ToastUtil.showToastBottom(R.string.main_shop_toast_search_nothing);
        }
      } else {
        // The result list replaces the history view only when something was found; an empty first
        // page leaves the history showing and only shows a toast.
        searchHistoryLayout.setVisibility(View.GONE);
        searchShopRefreshLayout.setVisibility(View.VISIBLE);
        searchResultList.addAll(searchShopList);
        searchShopRefreshLayout.setEnableLoadMore(true);
        // 门店Id列表
        ArrayList<Long> shopIds = new ArrayList<>();
        for (ShopBean shopBean : searchShopList) {
          shopIds.add(shopBean.getShopId());
        }
        // 获取门店健康度
        mPresenter.searchShopCardHealthScore(shopIds);
      }
      searchShopAdapter.setBeanList(searchResultList);
    }
    if (loadingMoreSearch) {
      loadingMoreSearch = false;
      searchShopRefreshLayout.finishLoadMore(true);
    } else {
      searchLoadingView.hideLoading();
    }
  }

  @Override
  public void searchShopCardListFailure(int errorCode, String errorMsg) {
    // Failures for a search that was left, or whose query was never sent (searchId -1), are
    // ignored.
    if (searching && searchId != -1) {
      if (loadingMoreSearch) {
        loadingMoreSearch = false;
        searchShopRefreshLayout.finishLoadMore(false);
      } else {
        searchLoadingView.hideLoading();
      }
      // 仅部分错误码需要提示
      if (errorCode == 4 || errorCode == 5 || errorCode == 6) {
        // Errors with other codes still close the indicator but show no message.
        ToastUtil.showToastBottom(errorMsg);
      }
    }
  }

  @Override
  public void getShopCardHealthScoreSuccess(List<ShopHealthBean> shopHealthList) {
    // Each score goes to the shop with the same id, found by a nested scan that stops at the first
    // match. Scores for shops no longer in the list, e.g. after a reload, are dropped. One full
    // notify then redraws every card.
    if (!ArrayUtil.isEmpty(shopHealthList) && !ArrayUtil.isEmpty(shopList)) {
      for (ShopHealthBean healthBean : shopHealthList) {
        for (ShopBean shopBean : shopList) {
          if (shopBean.getShopId() == healthBean.getShopId()) {
            shopBean.setShopHealthBean(healthBean);
            break;
          }
        }
      }
      shopAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void searchShopCardHealthScoreSuccess(List<ShopHealthBean> shopHealthList) {
    // 判断是否在搜索，以及搜索Id是否有效
    if (!searching || searchId == -1) {
      return;
    } else if (ArrayUtil.isEmpty(shopHealthList)) {
      return;
    } else if (ArrayUtil.isEmpty(searchResultList)) {
      return;
    }
    // Reached only during an active search that has results. Scores are matched by shop id as in
    // getShopCardHealthScoreSuccess, so scores for results already replaced by a newer query find
    // no match.
    for (ShopHealthBean healthBean : shopHealthList) {
      for (ShopBean shopBean : searchResultList) {
        if (shopBean.getShopId() == healthBean.getShopId()) {
          shopBean.setShopHealthBean(healthBean);
          break;
        }
      }
    }
    searchShopAdapter.notifyDataSetChanged();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddShopMessage(ShopAddMessage message) {
    // Outside search mode the list reloads from page 1 to show the new shop. During search nothing
    // happens here, and cancelling search reloads the list anyway.
    if (!searching) {
      loadShopList(true);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEditShopMessage(ModifyShopRequest message) {
    // The edit arrives as the ModifyShopRequest itself. The same field copy is applied to the
    // matching search result and to the matching shop-list entry, each followed by a single-item
    // notify. Only the first entry with that id in each list is changed.
    if (searching) {
      ShopBean shopBean;
      for (int i = 0; i < searchResultList.size(); i++) {
        shopBean = searchResultList.get(i);
        if (shopBean.getShopId() == message.getId()) {
          shopBean.setAddress(message.getAddress());
          shopBean.setProvince(message.getProvince());
          shopBean.setCity(message.getCity());
          shopBean.setDistrict(message.getDistrict());
          shopBean.setShopName(message.getShopName());
          shopBean.setRegionId(message.getRegionId());
          shopBean.setScenarioId(message.getScenarioId());
          shopBean.setIndustryId(message.getIndustryId());
          shopBean.setLatitude(message.getLatitude());
          shopBean.setLongitude(message.getLongitude());
          shopBean.setPhone(message.getPhone());
          shopBean.setShopDesc(message.getShopDesc());
          shopBean.setColumns(message.getColumns());
          searchShopAdapter.notifyItemChanged(i);
          break;
        }
      }
    }
    ShopBean shopBean;
    for (int i = 0; i < shopList.size(); i++) {
      shopBean = shopList.get(i);
      if (shopBean.getShopId() == message.getId()) {
        shopBean.setAddress(message.getAddress());
        shopBean.setProvince(message.getProvince());
        shopBean.setCity(message.getCity());
        shopBean.setDistrict(message.getDistrict());
        shopBean.setShopName(message.getShopName());
        shopBean.setRegionId(message.getRegionId());
        shopBean.setScenarioId(message.getScenarioId());
        shopBean.setIndustryId(message.getIndustryId());
        shopBean.setLatitude(message.getLatitude());
        shopBean.setLongitude(message.getLongitude());
        shopBean.setPhone(message.getPhone());
        shopBean.setShopDesc(message.getShopDesc());
        shopBean.setColumns(message.getColumns());
        shopAdapter.notifyItemChanged(i);
        break;
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddDeviceMessage(DeviceAddMessage message) {
    String mName = getClass().getSimpleName();
    // 信息来源是否为当前Fragment，结果未使用
    mName.equals(message.getMsgFrom());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeleteDeviceMessage(DeviceDeleteMessage message) {
    String mName = getClass().getSimpleName();
    // 信息来源是否为当前Fragment，结果未使用
    mName.equals(message.getMsgFrom());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeleteShopMessage(ShopDeleteMessage message) {
    String mName = getClass().getSimpleName();
    // Deletes made here are already removed locally by deleteShopByShopIdSuccess, which tags its
    // message with this class's simple name. Skipping those messages means only deletes made on
    // other screens reach the removal loops.
    if (mName.equals(message.getMsgFrom())) {
      // 信息来源为当前Fragment
      return;
    }
    ShopBean shopBean;
    // 删除门店列表的指定门店
    for (int i = 0; i < shopList.size(); i++) {
      shopBean = shopList.get(i);
      // Breaking right after the removal keeps index i valid for the notify and stops the loop
      // before it reaches the shifted elements.
      if (message.getShopId() == shopBean.getShopId()) {
        shopList.remove(shopBean);
        shopAdapter.notifyItemRemoved(i);
        break;
      }
    }
    // 若在搜索状态，删除搜索结果列表的指定门店
    if (searching) {
      for (int i = 0; i < searchResultList.size(); i++) {
        shopBean = searchResultList.get(i);
        if (message.getShopId() == shopBean.getShopId()) {
          searchResultList.remove(shopBean);
          searchShopAdapter.notifyItemRemoved(i);
          break;
        }
      }
    }
  }

  @Override
  public void deleteShopByShopIdSuccess(ShopBean shopBean) {
    // 刷新首页数据
    EventBus.getDefault().post(new OtherChangeMessage(shopBean.getShopId()));
    // 其他界面，删除门店消息
    ShopDeleteMessage message = new ShopDeleteMessage();
    // The class-name tag lets onDeleteShopMessage recognise this fragment's own message and skip
    // it.
    message.setMsgFrom(getClass().getSimpleName());
    message.setShopId(shopBean.getShopId());
    EventBus.getDefault().post(message);
    // 删除门店列表的指定门店
    for (int i = 0; i < shopList.size(); i++) {
      ShopBean itemBean = shopList.get(i);
      // Entries are matched here with equals against the deleted bean, not by id as in
      // onDeleteShopMessage.
      if (shopBean.equals(itemBean)) {
        shopList.remove(itemBean);
        shopAdapter.notifyItemRemoved(i);
        break;
      }
    }
    // 若在搜索状态，删除搜索结果列表的指定门店
    if (searching) {
      for (int i = 0; i < searchResultList.size(); i++) {
        ShopBean itemBean = searchResultList.get(i);
        if (shopBean.equals(itemBean)) {
          searchResultList.remove(itemBean);
          searchShopAdapter.notifyItemRemoved(i);
          break;
        }
      }
      // Closes the indicator opened in onOtherClickListener, which is chosen by the same searching
      // flag.
      searchLoadingView.hideLoading();
    } else {
      hideLoadingView();
    }
  }

  @Override
  public void deleteShopByShopIdFailure(int errorCode, String errorMsg) {
    if (searching) {
      searchLoadingView.hideLoading();
    } else {
      hideLoadingView();
    }
    // 提示删除失败
    ToastUtil.showToastBottom(errorMsg);
  }

  @Override
  public void onClick(View v) {
    if (isClickIllegal()) {
      return;
    }
    if (v.getId() == R.id.search_shop_text_view) {
      // Entering search cancels any search request still pending, closes a load-more footer left
      // open, and sets searchId to -1 so that replies from an earlier search are ignored until a
      // new query is sent.
      mPresenter.cancelSearchShop();
      if (loadingMoreSearch) {
        loadingMoreSearch = false;
        searchShopRefreshLayout.finishLoadMore();
      }
      searching = true;
      searchId = -1;
      searchShopRefreshLayout.setEnableLoadMore(false);
      // 搜索结果初始化为空列表
      searchConditionEditText.setText("");
      searchResultList = new ArrayList<>();
      searchShopAdapter.setBeanList(searchResultList);
      searchHistoryLayout.setVisibility(View.VISIBLE);
      searchShopRefreshLayout.setVisibility(View.GONE);
      shopLayout.setVisibility(View.GONE);
      searchShopLayout.setVisibility(View.VISIBLE);
      // 显示软键盘
      showSoftKeyboard(searchConditionEditText);
    } else if (v.getId() == R.id.clean_condition_image) {
      // The text watcher then cancels any pending search and brings back the history view.
      searchConditionEditText.setText("");
    } else if (v.getId() == R.id.operate_text_view) {
      // 跳转添加门店页面
      Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
      // OtherStacksActivity learns which fragment to show from its class name under the
      // param_fragment_name extra; the manage and edit screens are opened the same way.
      intent.putExtra(getString(R.string.param_fragment_name),
          AddShopFragment.class.getName());
      startActivity(intent);
    } else if (v.getId() == R.id.cancel_view) {
      mPresenter.cancelSearchShop();
      // searching is cleared before anything else, so any search reply that arrives later is
      // dropped by the checks in the search callbacks.
      searching = false;
      if (loadingMoreSearch) {
        loadingMoreSearch = false;
        searchShopRefreshLayout.finishLoadMore();
      }
      // 取消并退出搜索
      hideSoftKeyboard();
      searchShopLayout.setVisibility(View.GONE);
      shopLayout.setVisibility(View.VISIBLE);
      // 搜索结果清为Null
      searchConditionEditText.setText("");
      // Null results go with search mode being off; onLoadMore, the edit and delete handlers and
      // the health callback only touch searchResultList while searching is true.
      searchResultList = null;
      searchShopAdapter.setBeanList(null);
      // 重新加载数据
      loadShopList(true);
    } else if (v.getId() == R.id.delete_search_history) {
      // 删除搜索历史缓存
      if (!ArrayUtil.isEmpty(searchHistoryList)) {
        // Writing empty strings to all four keys removes the entries, because initSearchHistory
        // skips empty values.
        for (int i = 1; i <= 4; i++) {
          SpUtil.putValue(getActivity(), CommonConstants.SP_FILE_NAME_COMMON,
              CommonConstants.SP_KEY_SHOP_SEARCH_HISTORY + i, "");
        }
        searchHistoryList.clear();
        searchHistoryAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // refreshing tells loadShopList not to show the full loading view, and tells the callbacks to
    // finish the refresh header instead.
    refreshing = true;
    loadShopList(false);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // The next page is one past the page stored on the last loaded item: if the last result came
    // from page 3, page 4 is requested, and with nothing loaded page 2 is used. The search branch
    // also reuses the stored query and the current searchId so that the reply passes the id check.
    if (searching) {
      // 搜索下拉
      String searchCondition = "";
      int pageNo = 2;
      loadingMoreSearch = true;
      if (!ArrayUtil.isEmpty(searchResultList)) {
        int lastIndex = searchResultList.size() - 1;
        PageSearchBean shopBean = searchResultList.get(lastIndex);
        searchCondition = shopBean.getAppSearchCondition();
        pageNo = shopBean.getAppRequestPage() + 1;
      }
      mPresenter.searchShopCardList(pageNo, searchCondition, searchId);
    } else {
      // 门店列表下拉
      int pageNo = 2;
      loadingMore = true;
      if (!ArrayUtil.isEmpty(shopList)) {
        ShopBean shopBean = (ShopBean) ListUtil.getFromEnd(shopList, 1);
        pageNo = shopBean.getAppRequestPage() + 1;
      }
      mPresenter.getShopCardList(pageNo);
    }
  }

  @Override
  public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
    // Only the keyboard search action is handled. Returning true consumes it, while false leaves
    // other actions to the default handling.
    if (EditorInfo.IME_ACTION_SEARCH == actionId) {
      // 隐藏软键盘
      hideSoftKeyboard();
      // 获取文本框输入文本
      final String searchCondition = EditTextUtil.getTrimmedText(searchConditionEditText);
      // Writing the trimmed text back runs the text watcher, which cancels the previous search and
      // returns to the history view before the new request starts.
      searchConditionEditText.setText(searchCondition);
      // 光标始终保持在文字最后
      searchConditionEditText.post(
          () -> searchConditionEditText.setSelection(searchCondition.length()));
      if (TextUtils.isEmpty(searchCondition)) {
        ToastUtil.showToastBottom(R.string.main_shop_toast_input_search_condition);
      } else {
        // 取消相关搜索请求
        mPresenter.cancelSearchShop();
        // 显示加载框
        searchLoadingView.setLoadingMsg(getString(R.string.oasis_loading));
        searchLoadingView.showLoading();
        // A timestamp tags each query so searchShopCardListSuccess can tell this reply from an
        // earlier one. It also replaces -1, which searchShopCardListFailure treats as no query
        // sent.
        searchId = System.currentTimeMillis();
        // 搜索门店
        mPresenter.searchShopCardList(1, searchCondition, searchId);
      }
      return true;
    }
    return false;
  }

  @Override
  public void onItemClickListener(int itemId, ShopBean itemBean) {
    // Tapping a result moves its query to the front of the history. Removing first and then adding
    // at index 0 drops any duplicate, e.g. [a, b, c, d] tapped with c gives [c, a, b, d]. Only the
    // first four entries are written back, so with a new query e the list [e, a, b, c, d] saves e,
    // a, b and c.
    if (searching) {
      // 更新搜索历史
      String searchCondition = itemBean.getAppSearchCondition();
      searchHistoryList.remove(searchCondition);
      searchHistoryList.add(0, searchCondition);
      for (int i = 0; i <= 3 && i < searchHistoryList.size(); i++) {
        SpUtil.putValue(getActivity(), CommonConstants.SP_FILE_NAME_COMMON,
            CommonConstants.SP_KEY_SHOP_SEARCH_HISTORY + (i + 1), searchHistoryList.get(i));
      }
      // 更新搜索历史信息
      searchHistoryAdapter.notifyDataSetChanged();
    }
    // 进入门店管理页面
    EventBus.getDefault().postSticky(new ShopManageMessage(itemBean));
    // The shop is posted as a sticky message before the activity starts, so the manage screen
    // still receives it when it subscribes after the post.
    Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
    intent.putExtra(getString(R.string.param_fragment_name),
        NewShopManageFragment.class.getName());
    startActivity(intent);
  }

  @Override
  public void onOtherClickListener(int viewId, int index, final ShopBean shopBean) {
    // Any view id other than edit_shop_view is handled as a delete request.
    if (viewId == R.id.edit_shop_view) {
      // 传递给编辑门店信息界面
      EventBus.getDefault().postSticky(new ModifyShopInfoMessage(shopBean));
      // Sticky for the same reason as in onItemClickListener: the edit screen subscribes only
      // after this post.
      Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
      intent.putExtra(getString(R.string.param_fragment_name),
          ModifyShopFragment.class.getName());
      startActivity(intent);
    } else {
      // 删除
      String msg = getString(R.string.main_shop_dialog_if_delete_shop) +
          shopBean.getShopName();
      // 显示删除确认框
      ViewUtil.showNoticeDialog(getActivity(), msg, true, v -> {
        // The indicator shown here follows searching, so it matches the one that
        // deleteShopByShopIdSuccess or deleteShopByShopIdFailure closes.
        if (searching) {
          searchLoadingView.setLoadingMsg(getString(R.string.main_shop_loading_delete_shop));
          searchLoadingView.showLoading();
        } else {
          showLoadingView(R.string.main_shop_loading_delete_shop);
        }
        // 删除指定门店
        mPresenter.deleteShopByShopId(shopBean);
      });
    }
  }

  /**
   * 历史标签宽度查询
   */
  public final class HistorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    /**
     * 字体大小，单位像素
     */
    public float textSize;
    /**
     * 画笔
     */
    public Paint paint;
    /**
     * Grid列数
     */
    private int spanCount;

    /**
     * The text size is worked out from the screen width the same way initSearchHistory works out
     * one column's width, so one span is about one text-size unit wide.
     */
    public HistorySpanSizeLookup() {
      this.textSize = DisplayUtil.getScreenWidthPixel(getActivity()) / 750 * 24;
      this.paint = new Paint();
      paint.setTextSize(this.textSize);
    }

    @Override
    public int getSpanSize(int position) {
      // The span is the label's measured width in text-size units, truncated, plus 4; a label that
      // measures 3.5 text sizes gets 3 + 4 = 7 columns. GridLayoutManager requires the span to
      // stay within the column count set in initSearchHistory, so longer labels are capped there.
      return Math.min((int) (paint.measureText(searchHistoryList.get(position)) / textSize) + 4,
          spanCount);
    }
  }
}
