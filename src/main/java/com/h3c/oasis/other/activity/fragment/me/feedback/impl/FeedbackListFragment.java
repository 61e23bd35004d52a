/*
 * Shows the user's suggestions in two pull-to-refresh lists, incomplete and complete, with a tab
 * bar choosing which one is visible. Each tab keeps its own page number, saved page, refreshing
 * and loading-more flags, and backing list. onRefresh, onLoadMore and switchTab set this state and
 * ask the presenter for a page. The matching success or failure callback then reads the flags to
 * decide whether to clear, append or roll back. displayComplete alone routes the shared refresh
 * listeners to one tab. Tapping a row posts it as a sticky event and opens SuggestDetailsFragment,
 * which reads it.
 */
package com.h3c.oasis.other.activity.fragment.me.feedback.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.feedback.IFeedbackListFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackRequest;
import com.h3c.oasis.other.domain.response.feedback.FeedbackListBean;
import com.h3c.oasis.other.domain.response.feedback.SuggestBean;
import com.h3c.oasis.other.presenter.feedback.IFeedbackListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import fenbevel.popup.RecyclerViewUtil;
import fenbevel.feedback3.CompleteSuggestAdapter;
import fenbevel.feedback3.ProcessingSuggestAdapter;
import fenbevel.feedback2.FeedbackListPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 投诉建议列表页
 */
public class FeedbackListFragment
        extends BaseStacksFragment<IFeedbackListFragmentPresenter, OtherStacksActivity>
        implements IFeedbackListFragmentView, View.OnClickListener, OnItemClickListener<SuggestBean>,
        OnRefreshListener, OnLoadMoreListener {
    public SmartRefreshLayout incompleteRefreshLayout;
    public SmartRefreshLayout completeRefreshLayout;
    /**
     * Page last requested for each tab, starting at 0. The saved copies hold the value from before
     * a request changed it, so a failed request can put it back.
     */
    public int incompletePage = 0;
    public int completePage = 0;
    public int savedIncompletePage;
    public int savedCompletePage;
    /**
     * Set just before a refresh or load-more request and cleared in the matching callback, which
     * uses them to tell a refresh from a load-more from a plain first load.
     */
    public boolean incompleteRefreshing;
    public boolean completeRefreshing;
    public boolean incompleteLoadingMore;
    public boolean completeLoadingMore;
    /**
     * Backing lists handed to the adapters in initView; the success callbacks append to them and
     * then notify the adapter.
     */
    public ArrayList<SuggestBean> incompleteList;
    public ArrayList<SuggestBean> completeList;
    /**
     * True while the complete tab is shown. onRefresh and onLoadMore read it because both refresh
     * layouts share this fragment as their listener.
     */
    public boolean displayComplete;
    public View completeIndicator;
    public View incompleteIndicator;
    public TextView completeTab;
    public TextView incompleteTab;
    public ProcessingSuggestAdapter incompleteAdapter;
    public CompleteSuggestAdapter completeAdapter;

    @Override
    public IFeedbackListFragmentPresenter initPresenter() {
        return new FeedbackListPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_feedback_list;
    }

    @Override
    public void initView(Bundle fragmentArgs) {
        initBackView(this);
        initTitleView(R.string.feedback_list_title);
        findViewById(R.id.complete_layout).setOnClickListener(this);
        findViewById(R.id.incomplete_layout).setOnClickListener(this);
        completeIndicator = findViewById(R.id.complete_view);
        incompleteIndicator = findViewById(R.id.incomplete_view);
        completeTab = findViewById(R.id.complete);
        incompleteTab = findViewById(R.id.incomplete);
        initLoadingView();
        incompleteRefreshLayout = findViewById(R.id.refresh_layout_incomplete);
        // Load-more starts off and is turned on only by a success callback that finds fewer rows
        // loaded than the server's total.
        incompleteRefreshLayout.setEnableRefresh(true);
        incompleteRefreshLayout.setOnRefreshListener(this);
        incompleteRefreshLayout.setEnableLoadMore(false);
        incompleteRefreshLayout.setOnLoadMoreListener(this);
        completeRefreshLayout = findViewById(R.id.refresh_layout_complete);
        completeRefreshLayout.setEnableRefresh(true);
        completeRefreshLayout.setOnRefreshListener(this);
        completeRefreshLayout.setEnableLoadMore(false);
        completeRefreshLayout.setOnLoadMoreListener(this);
        RecyclerView incompleteRecyclerView = findViewById(R.id.recycler_view_incomplete);
        // The returned list becomes the adapter's data source and the list the callbacks fill.
        incompleteList = RecyclerViewUtil.attachLayoutManager(incompleteRecyclerView,
                new LinearLayoutManager(mActivity));
        incompleteAdapter = new ProcessingSuggestAdapter(mActivity, incompleteList);
        incompleteAdapter.setOnItemClickListener(this);
        incompleteRecyclerView.setAdapter(incompleteAdapter);
        RecyclerView completeRecyclerView = findViewById(R.id.recycler_view_complete);
        completeList = RecyclerViewUtil.attachLayoutManager(completeRecyclerView,
                new LinearLayoutManager(mActivity));
        completeAdapter = new CompleteSuggestAdapter(mActivity, completeList);
        completeAdapter.setOnItemClickListener(this);
        completeRecyclerView.setAdapter(completeAdapter);
        showLoadingView(R.string.oasis_loading);
        // First load of the incomplete tab at page 0; both page counters are still 0 here. The
        // second argument is 1 on every incomplete request and 2 on every complete one.
        mPresenter.getIncompleteFeedbackCount(new FeedbackRequest(completePage, 1));
    }

    @Override
    public void onClick(View view) {
        if (isClickIllegal()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.complete_layout) {
            switchTab(true);
        } else if (viewId == R.id.incomplete_layout) {
            switchTab(false);
        }
    }

    @Override
    public void onItemClickListener(int position, SuggestBean bean) {
        // Posted sticky so the detail fragment, which registers with EventBus in onCreate, still
        // receives the bean although it is posted before that fragment exists.
        EventBus.getDefault().postSticky(bean);
        mActivity.nextFragment(SuggestDetailsFragment.class);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (displayComplete) {
            completeRefreshing = true;
            // Remember the page so a failed refresh can restore it, then restart from page 0. The
            // success callback clears the list because completeRefreshing is set.
            savedCompletePage = completePage;
            completePage = 0;
            mPresenter.getCompleteFeedbackCount(new FeedbackRequest(completePage, 2));
        } else {
            incompleteRefreshing = true;
            savedIncompletePage = incompletePage;
            incompletePage = 0;
            mPresenter.getIncompleteFeedbackCount(new FeedbackRequest(incompletePage, 1));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (displayComplete) {
            completeLoadingMore = true;
            savedCompletePage = completePage;
            // Advance one page and keep the old value. For example, at page 2 the request asks for
            // page 3, and a failure puts completePage back to 2.
            completePage++;
            mPresenter.getCompleteFeedbackCount(new FeedbackRequest(completePage, 2));
        } else {
            incompleteLoadingMore = true;
            savedIncompletePage = incompletePage;
            incompletePage++;
            mPresenter.getIncompleteFeedbackCount(new FeedbackRequest(incompletePage, 1));
        }
    }

    @Override
    public void getIncompleteFeedbackCountSuccess(FeedbackListBean bean) {
        // A refresh replaces the rows, so old rows are dropped before the new page is appended.
        if (incompleteRefreshing) {
            incompleteList.clear();
            incompleteAdapter.notifyDataSetChanged();
            incompleteRefreshing = false;
            incompleteRefreshLayout.finishRefresh();
        }
        // Load-more closes its own footer; any other request (first load, tab switch, refresh)
        // ends by hiding the full loading view instead.
        if (incompleteLoadingMore) {
            incompleteLoadingMore = false;
            incompleteRefreshLayout.finishLoadMore(true);
        } else {
            hideLoadingView();
        }
        // An empty page means there is nothing more to fetch, so load-more is switched off.
        if (ArrayUtil.isEmpty(bean.getResult())) {
            incompleteRefreshLayout.setEnableLoadMore(false);
        } else {
            incompleteList.addAll(bean.getResult());
            // More pages exist while fewer rows are held than the incomplete total: 20 of 35 keeps
            // load-more on, 35 of 35 turns it off.
            incompleteRefreshLayout.setEnableLoadMore(incompleteList.size() < bean.getIncompleteCount());
            incompleteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCompleteFeedbackCountSuccess(FeedbackListBean bean) {
        if (completeRefreshing) {
            completeList.clear();
            completeAdapter.notifyDataSetChanged();
            completeRefreshing = false;
            completeRefreshLayout.finishRefresh();
        }
        if (completeLoadingMore) {
            completeLoadingMore = false;
            completeRefreshLayout.finishLoadMore();
        } else {
            hideLoadingView();
        }
        if (ArrayUtil.isEmpty(bean.getResult())) {
            completeRefreshLayout.setEnableLoadMore(false);
        } else {
            completeList.addAll(bean.getResult());
            // Same rule, using the complete total from the bean.
            completeRefreshLayout.setEnableLoadMore(completeList.size() < bean.getCompleteCount());
            completeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getIncompleteFeedbackCountFailure(int errorCode, String errorMsg) {
        // Undo the page change made by the request that failed, so the next load-more asks for the
        // same page again.
        incompletePage = savedIncompletePage;
        if (incompleteRefreshing) {
            incompleteRefreshing = false;
            incompleteRefreshLayout.finishRefresh(false);
        }
        if (incompleteLoadingMore) {
            incompleteLoadingMore = false;
            incompleteRefreshLayout.finishLoadMore(false);
        } else {
            hideLoadingView();
        }
        // Only error codes 4, 5 and 6 show the message to the user; other failures just stop the
        // spinners.
        if (errorCode == 4 || errorCode == 5 || errorCode == 6) {
            ToastUtil.showToastBottom(errorMsg);
        }
    }

    @Override
    public void getCompleteFeedbackCountFailure(int errorCode, String errorMsg) {
        completePage = savedCompletePage;
        if (completeRefreshing) {
            completeRefreshing = false;
            completeRefreshLayout.finishRefresh(false);
        }
        if (completeLoadingMore) {
            completeLoadingMore = false;
            completeRefreshLayout.finishLoadMore(false);
        } else {
            hideLoadingView();
        }
        if (errorCode == 4 || errorCode == 5 || errorCode == 6) {
            ToastUtil.showToastBottom(errorMsg);
        }
    }

    /**
     * 点击切换tab
     *
     * @param isComplete 是否显示已完成
     */
    public final void switchTab(boolean isComplete) {
        // Stored first so later refresh and load-more gestures go to the newly shown tab.
        displayComplete = isComplete;
        if (displayComplete) {
            incompleteIndicator.setVisibility(View.GONE);
            completeIndicator.setVisibility(View.VISIBLE);
            incompleteRefreshLayout.setVisibility(View.GONE);
            completeRefreshLayout.setVisibility(View.VISIBLE);
            incompleteTab.setTextColor(getColor(R.color.text_color_999));
            completeTab.setTextColor(getColor(R.color.oasis_color_5a7df8));
            // A tab is fetched when it is shown while its list is empty. That covers the first
            // visit and also any list still empty after a fetch that returned no rows.
            if (ArrayUtil.isEmpty(completeList)) {
                showLoadingView(R.string.oasis_loading);
                savedCompletePage = completePage;
                completePage = 0;
                mPresenter.getCompleteFeedbackCount(new FeedbackRequest(completePage, 2));
            }
        } else {
            incompleteIndicator.setVisibility(View.VISIBLE);
            completeIndicator.setVisibility(View.GONE);
            incompleteRefreshLayout.setVisibility(View.VISIBLE);
            completeRefreshLayout.setVisibility(View.GONE);
            incompleteTab.setTextColor(getColor(R.color.oasis_color_5a7df8));
            completeTab.setTextColor(getColor(R.color.text_color_999));
            if (ArrayUtil.isEmpty(incompleteList)) {
                showLoadingView(R.string.oasis_loading);
                savedIncompletePage = incompletePage;
                incompletePage = 0;
                mPresenter.getIncompleteFeedbackCount(new FeedbackRequest(incompletePage, 1));
            }
        }
    }

}
