/*
 * Lists articles fetched through the presenter and supports pull-to-refresh. The refreshing flag
 * marks which load is in flight: the first load shows a loading overlay, while a pull shows the
 * refresh header. The result callbacks read the flag to decide whether to replace the list or add
 * to it, and which indicator to close. Tapping an article posts it as a sticky event and opens
 * ArticleDetailFragment.
 */
package com.h3c.oasis.other.activity.fragment.article.impl;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.article.IArticleListFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.presenter.article.IArticleListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.adapter5.ArticleAdapter;
import fenbevel.article2.ArticleListPresenter;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;

public class ArticleListFragment extends BaseStacksFragment<IArticleListFragmentPresenter, OtherStacksActivity>
        implements IArticleListFragmentView, OnRefreshListener, View.OnClickListener, OnItemClickListener<ArticleBean> {
    public SmartRefreshLayout refreshLayout;
    /**
     * This list is shared with the adapter. It is changed in place and then notifyDataSetChanged
     * is called, so it must not be reassigned after initView.
     */
    public ArrayList dataList;
    public ArticleAdapter adapter;
    //是否为下拉刷新
    public boolean refreshing;

    /**
     * 获取最新资讯展示成功
     *
     * @param articles 最新资讯展示服务返回信息
     */
    @Override
    public void getArticleSuccess(List<ArticleBean> articles) {
        // An empty result leaves the shown items unchanged. The toast appears only when nothing is
        // displayed; for example, an empty refresh over 4 shown items keeps those 4 and shows no
        // toast.
        if (ArrayUtil.isEmpty(articles)) {
            if (ArrayUtil.isEmpty(dataList)) {
                ToastUtil.showToastBottom(R.string.new_home_temporary_no_data);
            }
        } else {
            // A refresh replaces the list and any other load adds to it: 5 shown items plus a
            // refresh returning 3 gives 3 items.
            if (refreshing) {
                dataList.clear();
            }
            dataList.addAll(articles);
            adapter.notifyDataSetChanged();
        }
        // Closes whichever indicator started the request and resets the flag for the next load.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
    }

    /**
     * 获取最新资讯展示失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    @Override
    public void getArticleFailure(int errorCode, String errorMsg) {
        if (refreshing) {
            refreshing = false;
            // Passing false marks the refresh as failed; the items already shown stay in place.
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(errorMsg);
    }


    /**
     * 获取布局
     *
     * @return 布局资源ID
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_article_list;
    }

    /**
     * 初始化界面
     *
     * @param savedInstanceState 默认参数
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.article_list_title);
        initLoadingView();
        refreshLayout = findViewById(R.id.refresh_layout);
        // Load-more is disabled, so every request fetches the whole list, and refreshing alone
        // tells the two load paths apart.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        dataList = RecyclerViewUtil.attachLayoutManager(recyclerView, layoutManager);
        adapter = new ArticleAdapter(mActivity, dataList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The flag is normally still false here, so the first load shows the overlay that
        // getArticleSuccess or getArticleFailure later hides.
        if (!refreshing) {
            showLoadingView(R.string.oasis_loading);
        }
        mPresenter.getArticleList();
    }

    /**
     * 初始化presenter
     *
     * @return 初始化后的presenter
     */
    @Override
    public IArticleListFragmentPresenter initPresenter() {
        return new ArticleListPresenter(this);
    }

    @Override
    public void onClick(View view) {
        mActivity.finishCurrFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the list shows again after the detail page, portrait is restored, since
            // full-screen video there may have switched to landscape.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Set before the request so the response clears old items and finishes the refresh header
        // instead of hiding the overlay.
        refreshing = true;
        mPresenter.getArticleList();
    }

    @Override
    public void onItemClickListener(int index, ArticleBean itemVal) {
        // Posted as a sticky event because ArticleDetailFragment only registers in its onCreate,
        // after this post, and reads the article from that delivery.
        EventBus.getDefault().postSticky(itemVal);
        mActivity.nextFragment(ArticleDetailFragment.class);
    }
}
