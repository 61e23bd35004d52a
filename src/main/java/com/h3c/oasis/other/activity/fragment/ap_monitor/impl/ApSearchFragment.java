/*
 * Lets the user search the access points of one shop by name, shows the matches in a paged list,
 * and hands a tapped AP back to a replacement screen or on to a detail screen. The shop and the
 * caller mode arrive as a sticky ToApSearchMessage picked up when onCreate registers with
 * EventBus, so they are set before initView checks them. A search clears the list and requests a
 * first page; scrolling to the end requests further pages. The presenter reports back through
 * searchApInfoDetailSuccess or searchApInfoDetailFailure, and both rely on loadingMore and
 * totalCount to tell a first page from a follow-up page.
 */
package com.h3c.oasis.other.activity.fragment.ap_monitor.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApSearchFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.ap_monitor.ApInfoDetailMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.BackToApReplaceMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.BackToNewApReplaceMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.ToApSearchMessage;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApNameSearchRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.ApInfoDetailBean;
import com.h3c.oasis.other.domain.response.ap_monitor.ApListInfoDetailBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.ap_monitor.IApSearchFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import fenbevel.ap_adapter.ApListAdapter;
import fenbevel.ap_monitor.ApSearchFragmentPresenter;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.ListUtil;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AP 监控-搜索AP Fragment
 */
public class ApSearchFragment extends BaseStacksFragment<IApSearchFragmentPresenter, OtherStacksActivity>
        implements IApSearchFragmentView, View.OnClickListener, TextView.OnEditorActionListener, OnLoadMoreListener,
        OnItemClickListener<ApInfoDetailBean> {

    /**
     * The same list instance is given to the adapter, so rows added here appear after
     * notifyDataSetChanged without being passed again.
     */
    public ArrayList apList;
    public ApListAdapter apAdapter;

    public ShopInfoBean shopInfo;
    /**
     * Total match count from the last non-empty response; a new search sets it to -1 so that size
     * < totalCount is false until a page arrives.
     */
    public int totalCount;
    /**
     * Keyword of the current search, kept so later pages use it even if the input text has been
     * edited since.
     */
    public String searchKeyword;
    /**
     * True while a load-more request is pending, so the callbacks know to end the footer animation
     * instead of the full-screen loading view.
     */
    public boolean loadingMore;

    public EditText searchInput;
    public TextView noticeView;
    public SmartRefreshLayout refreshLayout;

    // 1、2: 返回AP替换; 3: 返回新AP替换; 其他: 进入AP详情
    public int from;

    @Override
    public int getContentView() {
        return R.layout.fragment_ap_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // With no sticky ToApSearchMessage there is no shop to search, so the fragment closes
        // itself before any views are set up.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        searchInput = initSearchTitleLayout(R.string.ap_search_hint_input_ap_name, this);
        searchInput.setOnEditorActionListener(this);

        noticeView = (TextView) findViewById(R.id.notice_text_view);
        initLoadingView();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-to-refresh is never enabled; load-more is switched on only after a page shows that
        // more results remain.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        apList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));

        apAdapter = new ApListAdapter(mActivity, apList);
        apAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(apAdapter);
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }

        if (v.getId() == R.id.back) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.condition_delete_image_view) {
            searchInput.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Removing the sticky event stops a later instance of this fragment from receiving this
        // shop and mode again.
        EventBus.getDefault().removeStickyEvent(ToApSearchMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            hideSoftKeyboard();

            String searchCondition = EditTextUtil.getTrimmedText(searchInput);
            // The trimmed text is written back and the cursor is moved on a posted call, after the
            // new text is in place, so it ends up at the end.
            searchInput.setText(searchCondition);
            searchInput.post(() -> searchInput.setSelection(searchCondition.length()));

            // An empty condition only shows a toast, but the action is still consumed below.
            if (TextUtils.isEmpty(searchCondition)) {
                ToastUtil.showToastBottom(R.string.ap_search_toast_input_search_condition);
                // 提示输入搜索条件
            } else {
                showLoadingView(R.string.oasis_loading);

                apList.clear();
                apAdapter.setBeanList(apList);
                // Reset before requesting, so a failure on this first page leaves load-more
                // disabled.
                totalCount = -1;
                // The presenter is asked to cancel any pending request before the list is reused
                // for the new keyword.
                mPresenter.requestCancel();
                loadingMore = false;
                refreshLayout.finishLoadMore();

                searchKeyword = searchCondition;
                // Pages hold 10 items; the boolean is whether the shop's custom type equals 16.
                mPresenter.searchApInfoDetail(new ApNameSearchRequest(
                        new String[]{ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), "")},
                        16 == shopInfo.getCustomType(),
                        10,
                        "firstPage",
                        searchKeyword));
            }

            return true;
        }

        return false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadingMore = true;

        // Picks the page kind from how many results are still missing, with 10 items per page.
        // Example: totalCount 25 and 10 loaded leaves 15, which is more than 10, so "nextPage" is
        // sent with an item from apList taken through ListUtil.getFromEnd. At 20 loaded only 5
        // remain, so "lastPage" is sent.
        if (totalCount - apList.size() > 10) {
            mPresenter.searchApInfoDetail(new ApNameSearchRequest(
                    new String[]{ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), "")},
                    16 == shopInfo.getCustomType(),
                    10,
                    "nextPage",
                    (ApInfoDetailBean) ListUtil.getFromEnd(apList, 1),
                    searchKeyword));
        } else {
            mPresenter.searchApInfoDetail(new ApNameSearchRequest(
                    new String[]{ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), "")},
                    16 == shopInfo.getCustomType(),
                    10,
                    "lastPage",
                    searchKeyword));
        }
    }

    /**
     * Sticky, so a message posted before this fragment registered is still delivered once onCreate
     * registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ToApSearchMessage ToApSearchMessage) {
        shopInfo = ToApSearchMessage.getShopInfoBean();
        from = ToApSearchMessage.getFrom();
    }

    @Override
    public IApSearchFragmentPresenter initPresenter() {
        return new ApSearchFragmentPresenter(this);
    }

    @Override
    public void onItemClickListener(int position, ApInfoDetailBean apInfoDetailBean) {
        if (isClickIllegal()) {
            return;
        }

        // If no message set from, it stays 0 and taps open the detail screen.
        if (from == 1 || from == 2) {
            EventBus.getDefault().post(new BackToApReplaceMessage(apInfoDetailBean));
            mActivity.finishLastFragment(2);

        } else if (from == 3) {
            EventBus.getDefault().post(new BackToNewApReplaceMessage(apInfoDetailBean));
            mActivity.finishLastFragment(2);

        } else {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            // Posted sticky so the detail fragment can read it when it registers after being
            // pushed.
            EventBus.getDefault().postSticky(new ApInfoDetailMessage(shopInfo, apInfoDetailBean));
            mActivity.nextFragment(ApInfoDetailFragment.class);
        }
    }

    @Override
    public void searchApInfoDetailSuccess(ApListInfoDetailBeanData apListInfoDetailBeanData) {
        // An empty page ends a load-more quietly; on a first search it shows the "nothing found"
        // toast and the notice if the list is empty.
        if (ArrayUtil.isEmpty(apListInfoDetailBeanData.getApList())) {
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();

            } else {
                ToastUtil.showToastBottom(R.string.ap_search_toast_search_nothing);

                hideLoadingView();
                if (ArrayUtil.isEmpty(apList)) {
                    noticeView.setVisibility(View.VISIBLE);
                } else {
                    noticeView.setVisibility(View.GONE);
                }
            }

            refreshLayout.setEnableLoadMore(false);

        } else {
            // Each non-empty page replaces totalCount and appends its rows, so load-more stays on
            // while fewer rows than the total are loaded.
            totalCount = apListInfoDetailBeanData.getTotalCount();
            apList.addAll(apListInfoDetailBeanData.getApList());

            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            }

            refreshLayout.setEnableLoadMore(apList.size() < totalCount);

            if (ArrayUtil.isEmpty(apList)) {
                noticeView.setVisibility(View.VISIBLE);
            } else {
                noticeView.setVisibility(View.GONE);
            }

            apAdapter.notifyDataSetChanged();
            hideLoadingView();
        }
    }

    @Override
    public void searchApInfoDetailFailure(int failCode, String errorMessage) {
        hideLoadingView();

        if (loadingMore) {
            loadingMore = false;
            // Passing false ends the footer as a failed load; rows already loaded are kept.
            refreshLayout.finishLoadMore(false);
        }

        refreshLayout.setEnableLoadMore(apList.size() < totalCount);

        if (ArrayUtil.isEmpty(apList)) {
            noticeView.setVisibility(View.VISIBLE);
        } else {
            noticeView.setVisibility(View.GONE);
        }

        // Only failure codes 4, 5 and 6 show the server message to the user; other codes only
        // update the list state above.
        if (failCode == 6 || failCode == 5 || failCode == 4) {
            ToastUtil.showToastBottom(errorMessage);
        }
    }
}
