/*
 * Shows the user's shops as a card list with pull-to-refresh and paged loading, plus an overlaid
 * search view that keeps a stored history of up to four search conditions. Every load goes through
 * the presenter. The root region id is fetched and cached first when needed, then pages of shops
 * arrive in the success and failure callbacks, and each page is followed by a health-score request
 * whose results are merged into the same beans by shop id. The refreshing, loadingMore and
 * searchLoadingMore flags record which indicator a pending request must close, and searchId tags
 * each search so late replies from a cancelled or replaced search are dropped. A tapped shop is
 * handed to the next screen through a sticky EventBus message posted before that screen starts,
 * and actionType picks the destination; actionType itself arrives as a sticky event.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.ui.LoadingView;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.INewShopFragmentView;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.EngineeringSurveyListFragment;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.engineering_survey.NextEngineeringSurveyListMessage;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.message.shop.ModifyShopInfoMessage;
import com.h3c.oasis.other.domain.message.shop.ShopDiagnosisOrHealthDetailsMessage;
import com.h3c.oasis.other.domain.message.shop.ShopManageMessage;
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

import fenbevel.home2.ClassExtraHelper;
import fenbevel.mainpresenter.NewShopPresenter;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.ListUtil;
import fenbevel.shop_adapter.SearchHistoryAdapter;
import fenbevel.shop_adapter.ShopCardListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view: NewShopPresenter calls the Success and Failure methods below,
 * and those are the only places where the lists, the pending flags and the loading indicators are
 * settled after a request.
 */
public class ShopListFragment extends BaseStacksFragment<INewShopFragmentPresenter, OtherStacksActivity>
        implements INewShopFragmentView, View.OnClickListener, TextView.OnEditorActionListener, OnItemClickListener<ShopBean>,
        OnRefreshListener, OnLoadMoreListener, OnOtherClickListener<ShopBean> {
    /**
     * Set only by onParamsEvent, so it stays 0 until that sticky event arrives; a value outside 0
     * to 2 makes a shop tap open nothing.
     */
    public int actionType;/////////////////////////////////0代表地网勘测；1代表商铺管理；2代表WAC巡检
    public FrameLayout shopLayout;
    /*非搜索视图*/
    public SmartRefreshLayout shopRefreshLayout;
    /**
     * True while a pull-to-refresh is pending. The result callbacks check it before loadingMore,
     * so a reply closes the refresh header rather than the footer or the loading view. While it is
     * set, loadShopList skips the full-screen loading view.
     */
    public boolean refreshing;
    public boolean loadingMore;
    /**
     * Backing list shared with shopAdapter; loadShopList(true) swaps in a new empty list and
     * passes it to the adapter so both keep pointing at the same object.
     */
    public ArrayList<ShopBean> shopList;
    public ShopCardListAdapter shopAdapter;
    /*非搜索视图*/
    /*搜索视图*/
    public FrameLayout searchShopLayout;
    public FrameLayout searchHistoryLayout;
    public EditText searchEditText;
    /**
     * True from tapping the search box until cancel_view. onLoadMore, item taps and deletes branch
     * on it, and search callbacks that arrive while it is false are ignored.
     */
    public boolean searchMode;
    /**
     * Recent search conditions, newest first, loaded from four numbered preference keys; only the
     * first four entries are ever written back.
     */
    public ArrayList<String> searchHistoryList;
    public SearchHistoryAdapter searchHistoryAdapter;
    public SmartRefreshLayout searchRefreshLayout;
    public boolean searchLoadingMore;
    public LoadingView searchLoadingView;
    /**
     * Tag of the current search: -1 when none is running, otherwise the System.currentTimeMillis()
     * value sent with the request, which comes back as the appSearchId of the first returned bean.
     */
    public long searchId;
    public ArrayList<ShopBean> searchShopList;
    public ShopCardListAdapter searchAdapter;
    /*搜索视图*/
    public ShopBean selectedShop;
    public int wlanSupportState = -1;
    // 是否支持WLAN（0：不支持，1：支持）

    @Override
    public int getContentView() {
        return R.layout.fragment_health_shop_list;
    }

    /**
     * Wires both refresh layouts to this fragment, gives each list its own ShopCardListAdapter
     * with this fragment as click target, builds the search overlay and starts the first load. The
     * main layout starts with refresh on and load-more off, and load-more is turned on only after
     * a non-empty page arrives. The search layout never refreshes, so onRefresh always concerns
     * the main list.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 标题栏
        initBackView(this);
        initTitleView(R.string.main_shop_title);

        // 公共视图
        shopLayout = findViewById(R.id.shop_layout);
        findViewById(R.id.search_shop_text_view).setOnClickListener(this);
        initLoadingView();

        // 当前商铺视图
        shopRefreshLayout = findViewById(R.id.shop_list_refresh_layout);
        shopRefreshLayout.setEnableLoadMore(false);
        shopRefreshLayout.setEnableRefresh(true);
        shopRefreshLayout.setOnRefreshListener(this);
        shopRefreshLayout.setOnLoadMoreListener(this);

        // 搜索商铺视图
        searchRefreshLayout = findViewById(R.id.search_shop_list_refresh_layout);
        searchRefreshLayout.setEnableLoadMore(false);
        searchRefreshLayout.setEnableRefresh(false);
        searchRefreshLayout.setOnLoadMoreListener(this);

        // 商铺列表视图
        RecyclerView shopRecyclerView = findViewById(R.id.shop_list_recycler_view);
        LinearLayoutManager shopLayoutManager = new LinearLayoutManager(getActivity());
        shopRecyclerView.setLayoutManager(shopLayoutManager);
        shopRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));//这个监听用于右划侧滑处理
        shopList = new ArrayList<>();
        shopAdapter = new ShopCardListAdapter(getActivity(), shopList);
        shopAdapter.setOnItemClickListener(this);
        shopAdapter.setOtherClickListener(this);
        shopRecyclerView.setAdapter(shopAdapter);

        RecyclerView searchRecyclerView = findViewById(R.id.search_shop_list_recycler_view);
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(getActivity());
        searchRecyclerView.setLayoutManager(searchLayoutManager);
        searchRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));//这个监听用于右划侧滑处理
        // The search adapter starts with no list; onClick installs a fresh one each time search
        // mode is entered.
        searchAdapter = new ShopCardListAdapter(getActivity(), null);
        searchAdapter.setOnItemClickListener(this);
        searchAdapter.setOtherClickListener(this);
        searchRecyclerView.setAdapter(searchAdapter);

        searchShopLayout = findViewById(R.id.search_shop_layout);
        searchShopLayout.setOnClickListener(this);//这个监听用于拦截下层view的事件
        searchHistoryLayout = findViewById(R.id.search_history_layout);
        // 商铺搜索视图
        searchEditText = findViewById(R.id.search_condition_text);
        searchEditText.setOnEditorActionListener(this);
        // This watcher also fires for the fragment's own setText calls, so clearing or rewriting
        // the box always cancels any running search and brings the history back.
        searchEditText.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // 输入内容变化时取消搜索并回到搜索历史
                mPresenter.cancelSearchShop();
                if (searchHistoryLayout.getVisibility() != View.VISIBLE) {
                    searchHistoryLayout.setVisibility(View.VISIBLE);
                    searchRefreshLayout.setVisibility(View.GONE);
                }
                if (!ArrayUtil.isEmpty(searchShopList)) {
                    searchShopList.clear();
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
        ImageView clearSearchView = findViewById(R.id.clean_condition_image);
        clearSearchView.setOnClickListener(this);
        findViewById(R.id.cancel_view).setOnClickListener(this);
        findViewById(R.id.delete_search_history).setOnClickListener(this);
        setupSearchHistory();
        // 搜索加载中
        searchLoadingView = findViewById(R.id.search_loading_view);
        searchLoadingView.setOnTouchListener(new OasisOnTouchListener());

        // loadShopList calls showLoadingView again because refreshing is still false here.
        showLoadingView(R.string.oasis_loading);
        loadShopList(false);
    }

    @Override
    public INewShopFragmentPresenter initPresenter() {
        return new NewShopPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers a previously posted sticky PageTypeEvent at once, so
        // actionType is set before the list is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered; removing it
     * afterwards consumes it once, and a later instance does not pick up the same type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(HealthTreasureFragment.PageTypeEvent event) {
        actionType = event.getType();
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Override
    public void onClick(View v) {
        // isClickIllegal screens out clicks before any id is handled.
        if (isClickIllegal())
            return;
        if (v.getId() == R.id.search_shop_text_view) {
            // Entering search cancels any old search, closes a pending load-more footer and resets
            // searchId to -1. It then gives the search adapter a new empty list and shows the
            // history panel over the main list.
            mPresenter.cancelSearchShop();
            if (searchLoadingMore) {
                searchLoadingMore = false;
                searchRefreshLayout.finishLoadMore();
            }
            searchMode = true;
            searchId = -1;
            searchRefreshLayout.setEnableLoadMore(false);
            // Clearing the text also runs the watcher, which cancels again and shows the history;
            // the lines below set the same state explicitly.
            searchEditText.setText("");
            searchShopList = new ArrayList<>();
            searchAdapter.setBeanList(searchShopList);
            searchHistoryLayout.setVisibility(View.VISIBLE);
            searchRefreshLayout.setVisibility(View.GONE);
            shopLayout.setVisibility(View.GONE);
            searchShopLayout.setVisibility(View.VISIBLE);
            showSoftKeyboard(searchEditText);
        } else if (v.getId() == R.id.clean_condition_image) {
            searchEditText.setText("");
        } else if (v.getId() == R.id.back) {
            getActivity().finish();
        } else if (v.getId() == R.id.operate_text_view) {
            Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), AddShopFragment.class.getName());
            startActivity(intent);
        } else if (v.getId() == R.id.cancel_view) {
            // Leaving search drops the search list and reloads the main list from page 1 with
            // loadShopList(true), which empties it first.
            mPresenter.cancelSearchShop();
            searchMode = false;
            if (searchLoadingMore) {
                searchLoadingMore = false;
                searchRefreshLayout.finishLoadMore();
            }
            hideSoftKeyboard();
            searchShopLayout.setVisibility(View.GONE);
            shopLayout.setVisibility(View.VISIBLE);
            searchEditText.setText("");
            searchShopList = null;
            searchAdapter.setBeanList(null);
            loadShopList(true);
        } else if (v.getId() == R.id.delete_search_history) {
            // Writes blank values into all four history slots; setupSearchHistory skips blank
            // values, so the history stays empty the next time the fragment is built.
            if (!ArrayUtil.isEmpty(searchHistoryList)) {
                for (int i = 1; i <= 4; i++) {
                    SpUtil.putValue(getActivity(), CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_SHOP_SEARCH_HISTORY + i, "");
                }
                searchHistoryList.clear();
                searchHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled; returning false for any other action leaves
        // it to the default handling.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            String searchCondition = EditTextUtil.getTrimmedText(searchEditText);
            hideSoftKeyboard();
            // Writing the trimmed text back runs the watcher, which cancels the previous search.
            // Because this happens before searchShopCardList, the cancel cannot hit the new
            // request. The cursor is moved to the end in a posted call.
            searchEditText.setText(searchCondition);
            searchEditText.post(() -> searchEditText.setSelection(searchCondition.length()));
            if (TextUtils.isEmpty(searchCondition)) {
                ToastUtil.showToastBottom(R.string.main_shop_toast_input_search_condition);
            } else {
                mPresenter.cancelSearchShop();
                // 显示搜索loading
                searchLoadingView.setLoadingMsg(getString(R.string.oasis_loading));
                searchLoadingView.showLoading();
                // A new millisecond tag marks this search, and replies carrying an older tag are
                // dropped in searchShopCardListSuccess. This is page 1 with searchLoadingMore
                // false, so the reply replaces the list and hides searchLoadingView.
                searchId = System.currentTimeMillis();
                mPresenter.searchShopCardList(1, searchCondition, searchId);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Only the main layout has refresh enabled, so this always reloads the main list;
        // refreshing makes the reply close the header instead of the loading view.
        refreshing = true;
        loadShopList(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page is one past the page recorded on the last loaded bean: a last bean from
        // page 3 requests page 4, and with nothing loaded the request falls back to page 2. In
        // search mode the condition also comes from that bean, so paging repeats the original
        // search under the same searchId.
        if (searchMode) {
            searchLoadingMore = true;
            int page = 2;
            String condition = "";
            if (!ArrayUtil.isEmpty(searchShopList)) {
                ShopBean bean = searchShopList.get(searchShopList.size() - 1);
                page = bean.getAppRequestPage() + 1;
                condition = bean.getAppSearchCondition();
            }
            mPresenter.searchShopCardList(page, condition, searchId);
        } else {
            loadingMore = true;
            int page = 2;
            if (!ArrayUtil.isEmpty(shopList)) {
                ShopBean bean = (ShopBean) ListUtil.getFromEnd(shopList, 1);
                page = bean.getAppRequestPage() + 1;
            }
            mPresenter.getShopCardList(page);
        }

    }

    @Override
    public void onItemClickListener(int position, ShopBean bean) {
        if (searchMode) {
            // Tapping a search result moves its condition to the front of the history without a
            // duplicate, then rewrites slots 1 to 4 from the first four entries. For example,
            // history [a, b, c, d] and a tap on a result of search c gives [c, a, b, d].
            String searchCondition = bean.getAppSearchCondition();
            searchHistoryList.remove(searchCondition);
            searchHistoryList.add(0, searchCondition);
            for (int i = 0; i <= 3 && i < searchHistoryList.size(); i++) {
                SpUtil.putValue(getActivity(), CommonConstants.SP_FILE_NAME_COMMON,
                        CommonConstants.SP_KEY_SHOP_SEARCH_HISTORY + (i + 1), searchHistoryList.get(i));
            }
            searchHistoryAdapter.notifyDataSetChanged();
        }
        // Each case either builds an intent or, for case 2, waits for the WLAN check. intent stays
        // null for a visitor in case 0 and for any other actionType, so nothing starts.
        Intent intent = null;
        switch (actionType) {
            case 0: {//地网勘测多碎片跳转
                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                } else {
                    // The sticky message is posted before the activity starts so the next screen
                    // can read the shop when it registers; case 1 follows the same order.
                    EventBus.getDefault().postSticky(new NextEngineeringSurveyListMessage(bean));
                    intent = new Intent(mActivity, ApPositionActivity.class);
                    intent.putExtra(getString(R.string.param_fragment_name), EngineeringSurveyListFragment.class.getName());
                }
            }
            break;
            case 1: {//商铺管理多碎片跳转
                EventBus.getDefault().postSticky(new ShopManageMessage(bean));
                intent = new Intent(getActivity(), OtherStacksActivity.class);
                intent.putExtra(getString(R.string.param_fragment_name), NewShopManageFragment.class.getName());
            }
            break;
            case 2: {
                selectedShop = bean;
                // The reply arrives in checkShopSupportWlanSuccess or checkShopSupportWlanFailure,
                // and both end in showWlanCheckResult, which hides this loading view.
                mPresenter.checkShopSupportWlan(selectedShop.getShopId());
                showLoadingView(R.string.oasis_loading);
            }
            break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onOtherClickListener(int code, int position, ShopBean bean) {
        // edit_shop_view opens the edit screen, and every other code is treated as delete after a
        // confirmation dialog. The deleting indicator matches the visible view, and the delete
        // callbacks check searchMode again to hide the same one.
        if (code == R.id.edit_shop_view) {
            EventBus.getDefault().postSticky(new ModifyShopInfoMessage(bean));
            Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), ModifyShopFragment.class.getName());
            startActivity(intent);
        } else {
            String content = getString(R.string.main_shop_dialog_if_delete_shop) + bean.getShopName();
            ViewUtil.showNoticeDialog(getActivity(), content, true, v -> {
                if (searchMode) {
                    // 显示删除loading
                    searchLoadingView.setLoadingMsg(getString(R.string.main_shop_loading_delete_shop));
                    searchLoadingView.showLoading();
                } else {
                    showLoadingView(R.string.main_shop_loading_delete_shop);
                }
                mPresenter.deleteShopByShopId(bean);
            });
        }
    }

    @Override
    public void getRootRegionIdSuccess(long rootRegionId) {
        // Caches the root region id, then calls loadShopList again so the list request is made
        // once the id is stored.
        LoginState.getInstance().setRooterBranchId(getActivity(), rootRegionId);
        loadShopList(false);
    }

    @Override
    public void getRootRegionIdFailure(int code, String message) {
        // Settles whichever request was pending, in the same order as the list callbacks: refresh
        // header first, then load-more footer, otherwise the full-screen loading view.
        if (refreshing) {
            refreshing = false;
            shopRefreshLayout.finishRefresh(false);
        } else if (loadingMore) {
            loadingMore = false;
            shopRefreshLayout.finishLoadMore(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void getShopCardListSuccess(List<ShopBean> data) {
        // A first page or a refresh (loadingMore false) replaces the list, while a load-more
        // appends. An empty page turns load-more off and shows the no-shop toast only when it was
        // not a load-more. A non-empty page turns load-more on and requests health scores for just
        // the new shop ids.
        if (!loadingMore && !ArrayUtil.isEmpty(shopList))
            shopList.clear();
        if (ArrayUtil.isEmpty(data)) {
            shopRefreshLayout.setEnableLoadMore(false);
            if (!loadingMore)
                ToastUtil.showToastBottom(R.string.main_shop_toast_no_shop);
        } else {
            shopList.addAll(data);
            shopRefreshLayout.setEnableLoadMore(true);
            List<Long> shopIds = new ArrayList<>();
            for (ShopBean bean : data) {
                shopIds.add(bean.getShopId());
            }
            mPresenter.getShopCardHealthScore(shopIds);
        }
        shopAdapter.setBeanList(shopList);
        if (refreshing) {
            refreshing = false;
            shopRefreshLayout.finishRefresh(true);
        } else if (loadingMore) {
            loadingMore = false;
            shopRefreshLayout.finishLoadMore(true);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getShopCardListFailure(int code, String message) {
        if (refreshing) {
            refreshing = false;
            shopRefreshLayout.finishRefresh(false);
        } else if (loadingMore) {
            loadingMore = false;
            shopRefreshLayout.finishLoadMore(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void getShopCardHealthScoreSuccess(List<ShopHealthBean> data) {
        // Attaches each score to the bean with the same shop id in shopList, stopping at the first
        // match; scores for shops no longer listed are ignored. A single notifyDataSetChanged
        // redraws all cards.
        if (!ArrayUtil.isEmpty(data)) {
            if (!ArrayUtil.isEmpty(shopList)) {
                for (ShopHealthBean hbean : data) {
                    for (ShopBean bean : shopList) {
                        if (bean.getShopId() == hbean.getShopId()) {
                            bean.setShopHealthBean(hbean);
                            break;
                        }
                    }
                }
                shopAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void searchShopCardListSuccess(List<ShopBean> data) {
        if (!ArrayUtil.isEmpty(data)) {
            // The first bean is a control entry whose appSearchId identifies the search. The reply
            // is dropped if search mode has ended, no search is active or the id does not match.
            // The control entry is removed before the rest is used.
            ShopBean searchControlBean = data.get(0);
            if (!searchMode || searchId == -1 || searchId != searchControlBean.getAppSearchId())
                return;
            data.remove(searchControlBean);
            // Same replace-or-append rule as getShopCardListSuccess, keyed on searchLoadingMore.
            if (!searchLoadingMore && !ArrayUtil.isEmpty(searchShopList))
                searchShopList.clear();
            if (ArrayUtil.isEmpty(data)) {
                searchRefreshLayout.setEnableLoadMore(false);
                if (!searchLoadingMore)
                    ToastUtil.showToastBottom(R.string.main_shop_toast_search_nothing);
            } else {
                // Results replace the history panel only when something was found; an empty first
                // page keeps the history visible and shows a toast.
                searchHistoryLayout.setVisibility(View.GONE);
                searchRefreshLayout.setVisibility(View.VISIBLE);
                searchShopList.addAll(data);
                searchRefreshLayout.setEnableLoadMore(true);
                List<Long> shopIds = new ArrayList<>();
                for (ShopBean bean : data) {
                    shopIds.add(bean.getShopId());
                }
                mPresenter.searchShopCardHealthScore(shopIds);
            }
            searchAdapter.setBeanList(searchShopList);
        }
        // An empty or null data list also reaches this point, so the footer or searchLoadingView
        // is closed for every reply not dropped above.
        if (searchLoadingMore) {
            searchLoadingMore = false;
            searchRefreshLayout.finishLoadMore(true);
        } else {
            searchLoadingView.hideLoading();
        }
    }

    @Override
    public void searchShopCardListFailure(int code, String message) {
        // Failures for an ended or reset search are ignored. Only codes 4, 5 and 6 show the
        // message; any other failure just closes the indicator.
        if (!searchMode || searchId == -1)
            return;
        if (searchLoadingMore) {
            searchLoadingMore = false;
            searchRefreshLayout.finishLoadMore(false);
        } else {
            searchLoadingView.hideLoading();
        }
        if (code == 6 || code == 5 || code == 4)
            ToastUtil.showToastBottom(message);
    }

    @Override
    public void searchShopCardHealthScoreSuccess(List<ShopHealthBean> data) {
        // Same merge as getShopCardHealthScoreSuccess, but into searchShopList, and skipped once
        // search mode ends or searchId is -1.
        if (!searchMode || searchId == -1)
            return;
        if (!ArrayUtil.isEmpty(data)) {
            if (!ArrayUtil.isEmpty(searchShopList)) {
                for (ShopHealthBean hbean : data) {
                    for (ShopBean bean : searchShopList) {
                        if (bean.getShopId() == hbean.getShopId()) {
                            bean.setShopHealthBean(hbean);
                            break;
                        }
                    }
                }
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void deleteShopByShopIdSuccess(ShopBean shop) {
        // Posts OtherChangeMessage with the deleted shop id, then removes the shop from shopList,
        // and in search mode also from searchShopList, matching by equals. notifyItemRemoved uses
        // the index found, so only that card animates out.
        EventBus.getDefault().post(new OtherChangeMessage(shop.getShopId()));
        for (int i = 0; i < shopList.size(); i++) {
            ShopBean bean = shopList.get(i);
            if (shop.equals(bean)) {
                shopList.remove(bean);
                shopAdapter.notifyItemRemoved(i);
                break;
            }
        }
        if (searchMode) {
            for (int i = 0; i < searchShopList.size(); i++) {
                ShopBean bean = searchShopList.get(i);
                if (shop.equals(bean)) {
                    searchShopList.remove(bean);
                    searchAdapter.notifyItemRemoved(i);
                    break;
                }
            }
            searchLoadingView.hideLoading();
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void deleteShopByShopIdFailure(int code, String message) {
        if (searchMode) {
            searchLoadingView.hideLoading();
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void checkShopSupportWlanSuccess(int checkResult) {
        // checkResult is the support flag itself and is stored as wlanSupportState;
        // showWlanCheckResult receives 1 to mean the check finished.
        wlanSupportState = checkResult;
        showWlanCheckResult(1);
    }

    @Override
    public void checkShopSupportWlanFailure(int code, String message) {
        // Codes 5 and 6 pass through to their own toasts. Any other failure is handled as a
        // finished check with WLAN not supported, so the user sees the not-supported toast.
        switch (code) {
            case 5:
            case 6:
                showWlanCheckResult(code);
                break;
            default:
                wlanSupportState = 0;
                showWlanCheckResult(1);
                break;
        }
    }

    // 1：检测成功，4：网络错误，5：无权限，6：暂无license
    public final void showWlanCheckResult(int checkResult) {
        // With a finished check, only state 1 opens ShopDiagnosisFragment and posts selectedShop
        // as a sticky message; any other state, including the initial -1, shows the not-supported
        // toast. The loading view shown in onItemClickListener is hidden on every path.
        if (checkResult == 1) {
            if (wlanSupportState == 1) {
                Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
                ClassExtraHelper.putClassNameExtra(ShopDiagnosisFragment.class, intent,
                        getString(R.string.param_fragment_name))
                        .postSticky(new ShopDiagnosisOrHealthDetailsMessage(selectedShop));
                startActivity(intent);
            } else {
                ToastUtil.showToastBottom(getString(R.string.no_support_automatic_site_network_inspection));
            }
        } else if (checkResult == 4) {
            ToastUtil.showToastBottom(R.string.oasis_network_error);
        } else if (checkResult == 5) {
            ToastUtil.showToastBottom(R.string.oasis_no_permission);
        } else if (checkResult == 6) {
            ToastUtil.showToastBottom(R.string.oasis_lack_license);
        } else {
            ToastUtil.showToastBottom(R.string.oasis_get_failure);
        }
        hideLoadingView();
    }

    public void hideSoftKeyboard(View view) {
        // Does nothing when the fragment is detached or the input method is not active for the
        // view; HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
        if (getActivity() == null)
            return;
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && im.isActive(view)) {
            im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void loadShopList(boolean onlyReload) {
        // onlyReload true empties the screen at once by handing the adapter a new list, as when
        // leaving search; false keeps the old cards until page 1 replaces them. Without a cached
        // root region id, the id is fetched first and getRootRegionIdSuccess calls back here.
        if (!refreshing)
            showLoadingView(R.string.oasis_loading);

        if (onlyReload) {
            shopList = new ArrayList<>();
            shopAdapter.setBeanList(shopList);
        }

        if (LoginState.getInstance().isCacheRooterBranchId()) {
            mPresenter.getShopCardList(1);
        } else {
            mPresenter.getRootRegionId();
        }

    }

    public final void setupSearchHistory() {
        // The span count comes from the screen width: radio is screenWidth / 750, and rowItemCount
        // is how many 24 * radio units fit after 40 * radio is taken off. For a 1080-pixel screen,
        // radio is 1.44 and rowItemCount is (1080 - 57.6) / 34.56 = 29.58, cut to 29.
        float screenWidth = DisplayUtil.getScreenWidthPixel(getActivity());
        float radio = screenWidth / 750;
        int rowItemCount = (int) ((screenWidth - 40 * radio) / (24 * radio));
        if (searchHistoryList == null) {
            searchHistoryList = new ArrayList<>();
        } else {
            searchHistoryList.clear();
        }

        // Reads slots 1 to 4 in order, so slot 1 is the newest; blank or missing slots are skipped
        // without leaving gaps.
        for (int i = 1; i <= 4; i++) {
            String searchCondition = SpUtil.getValue(getActivity(), CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_SHOP_SEARCH_HISTORY + i, null);
            if (!TextUtils.isEmpty(searchCondition)) {
                searchHistoryList.add(searchCondition);
            }
        }
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), rowItemCount);
        SearchHistorySpanSizeLookup spanSizeLookup = new SearchHistorySpanSizeLookup();
        spanSizeLookup.spanCount = rowItemCount;
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        RecyclerView shopRecyclerView = findViewById(R.id.search_history_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        shopRecyclerView.setLayoutManager(linearLayoutManager);
        // The grid set last is the layout manager in effect.
        shopRecyclerView.setLayoutManager(gridLayoutManager);
        shopRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchHistoryAdapter = new SearchHistoryAdapter(getActivity(), searchHistoryList);
        // Tapping a history entry only fills the box, and the search still starts from the
        // keyboard action; setting the text runs the watcher, which cancels any running search.
        searchHistoryAdapter.setOnItemClickListener((position, historyValue) -> {
            searchEditText.setText(historyValue);
            searchEditText.setSelection(historyValue.length());
            searchEditText.post(() -> showSoftKeyboard(searchEditText));
        });
        shopRecyclerView.setAdapter(searchHistoryAdapter);
    }

    /**
     * Gives each history entry a span count that follows its text width measured in text-size
     * units, so longer conditions take more of the rowItemCount spans.
     */
    public final class SearchHistorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public float textSize;
        public Paint paint;
        public int spanCount;

        public SearchHistorySpanSizeLookup() {
            // Uses the same 24 * width / 750 unit as rowItemCount in setupSearchHistory, so one
            // unit of textSize matches one span.
            textSize = 24 * (DisplayUtil.getScreenWidthPixel(getActivity()) / 750F);
            paint = new Paint();
            paint.setTextSize(textSize);
        }

        @Override
        public int getSpanSize(int position) {
            // measureText gives the width in pixels. Dividing by textSize, truncating and adding 4
            // gives, for example, 7 spans for text 3.5 text sizes wide, capped at the span count.
            float expectLength = paint.measureText(searchHistoryList.get(position));
            return Math.min((int) (expectLength / textSize) + 4, spanCount);
        }

    }
}
