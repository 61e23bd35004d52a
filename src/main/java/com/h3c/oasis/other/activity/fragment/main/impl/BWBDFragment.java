/*
 * Shows a horizontal strip of categories above a pull-to-refresh list of question items, loaded by
 * two chained presenter calls. The category list is fetched first, and its success handler picks a
 * category and then requests that category's questions. The refreshing flag and the loading view
 * stay active across both steps. Whichever callback ends the chain clears them: a category
 * failure, an empty category list, or the question result. Tapping a category reruns only the
 * second step, and tapping a question hands it to a detail screen through a sticky EventBus post.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.bwbd.impl.BWBDDetailFragment;
import com.h3c.oasis.other.activity.fragment.bwbd.impl.BWBDSearchFragment;
import com.h3c.oasis.other.activity.fragment.main.IBWBDListFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.news.NewsBean;
import com.h3c.oasis.other.presenter.main.IBWBDListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import fenbevel.adapter.ClassifyAdapter;
import fenbevel.adapter.QuestionAdapter;
import fenbevel.mainpresenter.BWBDListPresenter;

import org.greenrobot.eventbus.EventBus;

public class BWBDFragment extends OasisFragment<IBWBDListFragmentPresenter> implements IBWBDListFragmentView,
        OnRefreshListener, OnItemClickListener<NewsBean>, View.OnClickListener {

    public SmartRefreshLayout refreshLayout;
    public QuestionAdapter newsAdapter;
    public ClassifyAdapter classifyAdapter;

    public List<String> classifyNames;
    /**
     * Name of the category whose questions are shown. It is empty until the first category list
     * arrives, and it is kept across refreshes so the same category stays selected if it is still
     * offered.
     */
    public String selectedClassify = "";
    /**
     * Stays null until the first question response; onHiddenChanged treats null or empty as a
     * reason to fetch again.
     */
    public List<NewsBean> newsList;

    /**
     * True only while a pull-to-refresh is in progress, so the result callbacks know to end the
     * refresh animation.
     */
    public boolean refreshing;

    @Override
    public int getContentView() {
        return R.layout.fragment_main_news_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initStatusBarView();
        ImageView imageView = (ImageView) findViewById(R.id.image_view);
        if (CommonConstants.isEnglishVersion()) {
            imageView.setImageResource(R.mipmap.bai_wen_bai_da_en);
        }
        // All three search views share this fragment as their listener and open the same search
        // screen, since onClick ignores which view was tapped.
        findViewById(R.id.search_condition_layout).setOnClickListener(this);
        findViewById(R.id.search_condition).setOnClickListener(this);
        findViewById(R.id.search_image).setOnClickListener(this);

        initLoadingView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        initRecyclerViews();

        // The loading view stays up until the chained requests reach one of the callbacks that
        // hides it.
        showLoadingView(R.string.oasis_loading);
        mPresenter.getBWBDClassify();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
        intent.putExtra(getString(R.string.param_fragment_name), BWBDSearchFragment.class.getName());
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, retries only the step that has no data: categories if none are
        // loaded, otherwise questions for the current category if none were loaded.
        if (!hidden) {
            if (ArrayUtil.isEmpty(classifyNames)) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.getBWBDClassify();
            } else if (ArrayUtil.isEmpty(newsList)) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.getAllQuestionByClassify(selectedClassify);
            }
        }
    }

    public final void initRecyclerViews() {
        RecyclerView classifyRecyclerView = (RecyclerView) findViewById(R.id.classify_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classifyRecyclerView.setLayoutManager(layoutManager);
        classifyAdapter = new ClassifyAdapter(getActivity());
        // Selecting a category clears the visible questions at once and fetches the new category.
        // The refreshing flag is untouched, so this path ends only by hiding the loading view.
        classifyAdapter.setOnItemClickListener((position, entity) -> {
            selectedClassify = entity;
            showLoadingView(R.string.oasis_loading);
            newsAdapter.setBeanList(null);
            mPresenter.getAllQuestionByClassify(selectedClassify);
        });
        classifyRecyclerView.setAdapter(classifyAdapter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        newsAdapter = new QuestionAdapter(getActivity());
        newsAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(newsAdapter);
    }

    @Override
    public void getBWBDClassifySuccess(List<String> classifyList) {
        // An empty category list ends the chain here, because no question request can be made.
        if (ArrayUtil.isEmpty(classifyList)) {
            hideLoadingView();
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh();
            }
            ToastUtil.showToastBottom(R.string.new_home_temporary_no_data);
        } else {
            classifyNames = classifyList;
            // Keeps the previous selection when it is still offered. With selectedClassify "B" and
            // a new list [A, B, C], currIndex becomes 1. If "B" is gone, the selection falls back
            // to index 0 and "A".
            int currIndex = 0;
            if (TextUtils.isEmpty(selectedClassify)) {
                selectedClassify = classifyList.get(0);
            } else {
                if (classifyNames.contains(selectedClassify)) {
                    currIndex = classifyNames.indexOf(selectedClassify);
                } else {
                    selectedClassify = classifyList.get(0);
                }
            }
            // The loading view and any refresh are left running here; they end in the question
            // callbacks triggered by the next call.
            classifyAdapter.setSelectedPosition(currIndex);
            classifyAdapter.setBeanList(classifyList);
            mPresenter.getAllQuestionByClassify(selectedClassify);
        }
    }

    @Override
    public void getBWBDClassifyFailure(int code, String message) {
        hideLoadingView();
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        }
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void getAllQuestionByClassifySuccess(List<NewsBean> newsList) {
        hideLoadingView();
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        }
        // An empty result still replaces the adapter data, so the previous category's items are
        // cleared alongside the no-data toast.
        if (ArrayUtil.isEmpty(newsList)) {
            ToastUtil.showToastBottom(R.string.new_home_temporary_no_data);
        }
        this.newsList = newsList;
        newsAdapter.setBeanList(newsList);
    }

    @Override
    public void getAllQuestionByClassifyFailure(int code, String message) {
        hideLoadingView();
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        }
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Refresh restarts from the category step, so the category list and the selection are
        // reloaded as well.
        refreshing = true;
        mPresenter.getBWBDClassify();
    }

    @Override
    public IBWBDListFragmentPresenter initPresenter() {
        return new BWBDListPresenter(this);
    }

    @Override
    public void onItemClickListener(int position, NewsBean entity) {
        // The sticky post keeps the item available to a subscriber that registers after the new
        // activity starts, which is why it is posted before the activity is launched.
        EventBus.getDefault().postSticky(entity);
        Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
        intent.putExtra(getString(R.string.param_fragment_name), BWBDDetailFragment.class.getName());
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }
}
