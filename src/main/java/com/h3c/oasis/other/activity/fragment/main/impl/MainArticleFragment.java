/*
 * Displays a banner carousel and an article list through one adapter. Both are filled by two
 * presenter requests started together on first view, on pull-to-refresh, or when the fragment
 * becomes visible with no articles. Each success or failure callback records its outcome in
 * resultCodes and calls onLoadComplete. That method counts down pendingRequests and, only after
 * the second callback, picks one toast, ends the refresh or loading view, and resets the codes.
 * The carousel auto-plays only while the fragment is started and visible, and the page switches
 * between a bright and a deep theme depending on login state.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.article.impl.ArticleDetailFragment;
import com.h3c.oasis.other.activity.fragment.main.IMainArticleFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.domain.response.new_home.BannerListBean;
import com.h3c.oasis.other.presenter.main.IMainArticleFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.RecyclerViewUtil;
import fenbevel.adapter5.HomeAdapter;
import fenbevel.mainpresenter.MainArticlePresenter;

import org.greenrobot.eventbus.EventBus;

public class MainArticleFragment extends OasisFragment<IMainArticleFragmentPresenter> implements
        IMainArticleFragmentView, OnRefreshListener, View.OnClickListener,
        OnItemClickListener<ArticleBean> {

    public LinearLayout rootView;
    public LinearLayout titleLayout;
    public TextView titleView;

    public SmartRefreshLayout refreshLayout;
    public HomeAdapter articleAdapter;

    /**
     * Created in initView and shared by reference with the adapter; the success callbacks clear
     * and refill this same instance rather than replacing it.
     */
    public ArrayList articleList;
    public ArrayList bannerList;

    public boolean refreshing;
    /**
     * True from the start of a two-request round until onLoadComplete finishes it, which stops
     * onHiddenChanged from starting an overlapping round.
     */
    public boolean loading;

    /**
     * Number of callbacks still expected in the current round; it is set to 2 before each pair of
     * requests.
     */
    public int pendingRequests;

    // Result code per request: [0] banners, [1] articles; 1 = success, 4 = network error
    public final int[] resultCodes = new int[2];

    @Override
    public int getContentView() {
        return R.layout.fragment_article_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rootView = (LinearLayout) findViewById(R.id.root_view);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        initBackView(this).setVisibility(View.GONE);
        titleView = initTitleView(R.string.main_info_page);

        initLoadingView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        articleList = RecyclerViewUtil.attachLayoutManager(recyclerView, manager);
        bannerList = new ArrayList();
        articleAdapter = new HomeAdapter(getActivity(), articleList);
        articleAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(articleAdapter);

        if (!refreshing) {
            showLoadingView(R.string.oasis_loading);
        }

        // The flag and counter are set before either request is issued, because onLoadComplete
        // reads them from each callback.
        loading = true;
        pendingRequests = 2;
        mPresenter.getArticleList();
        mPresenter.getAdvertisingList();

        // The theme is applied after the adapter exists, because updateThemeColours also pushes
        // the colour mode into it.
        updateThemeColours();
    }

    @Override
    public void onStart() {
        super.onStart();
        articleAdapter.startAutoPlay();
    }

    @Override
    public void onStop() {
        articleAdapter.stopAutoPlay();
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding a fragment does not stop it, so auto-play is paused here as well as in onStop.
        if (hidden) {
            articleAdapter.stopAutoPlay();
        } else {
            // Login state may have changed while the fragment was hidden, so the theme is
            // rechecked every time it is shown.
            updateThemeColours();
            // Reloads only when no articles are shown and no round is pending. Starting a second
            // round mid-round would reset pendingRequests and mix the two rounds' results.
            if (ArrayUtil.isEmpty(articleList) && !loading) {
                if (!refreshing) {
                    showLoadingView(R.string.oasis_loading);
                }
                loading = true;
                pendingRequests = 2;
                mPresenter.getArticleList();
                mPresenter.getAdvertisingList();
            }
            articleAdapter.startAutoPlay();
        }
    }

    @Override
    public boolean isStatusBarWhite() {
        // The status bar style follows the current theme chosen in updateThemeColours.
        return isDeepColour;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void getArticleListSuccess(List<ArticleBean> list) {
        resultCodes[1] = 1;

        // Refills the list shared with the adapter in place; a null or empty result leaves it
        // empty.
        articleList.clear();
        if (!ArrayUtil.isEmpty(list)) {
            articleList.addAll(list);
        }
        articleAdapter.setBeanList(articleList);
        onLoadComplete();
    }

    @Override
    public void getArticleListFailure(int code, String message) {
        resultCodes[1] = code;
        onLoadComplete();
    }

    @Override
    public void getAdvertisingListSuccess(List<BannerListBean> list) {
        resultCodes[0] = 1;

        bannerList.clear();
        if (!ArrayUtil.isEmpty(list)) {
            bannerList.addAll(list);
        }
        articleAdapter.setBanners(bannerList);
        onLoadComplete();
    }

    @Override
    public void getAdvertisingListFailure(int code, String message) {
        resultCodes[0] = code;
        onLoadComplete();
    }

    public final void onLoadComplete() {
        // The first of the two callbacks only decrements: with pendingRequests at 2 it drops to 1
        // and returns. The second callback finds 1 and runs the final handling.
        if (pendingRequests > 1) {
            pendingRequests--;
        } else {
            pendingRequests = 0;
            // Toast precedence works as follows. If both requests succeeded but both lists are
            // empty, a no-data toast is shown. Any code 4 gives a network-error toast. If neither
            // request succeeded, a general failure toast is shown. One success paired with a
            // non-network failure shows no toast.
            if (resultCodes[0] == 1 && resultCodes[1] == 1) {
                if (ArrayUtil.isEmpty(articleList) && ArrayUtil.isEmpty(bannerList)) {
                    ToastUtil.showToastBottom(R.string.oasis_no_data);
                }
            } else if (resultCodes[0] == 4 ||
                    resultCodes[1] == 4) {
                ToastUtil.showToastBottom(R.string.oasis_network_error);
            } else if (resultCodes[0] != 1 &&
                    resultCodes[1] != 1) {
                ToastUtil.showToastBottom(R.string.oasis_get_failure);
            }
            // The refresh counts as successful if either request succeeded.
            boolean success = resultCodes[0] == 1 ||
                    resultCodes[1] == 1;
            loading = false;
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(success);
            } else {
                hideLoadingView();
            }
            // The codes are reset to 0, which matches neither success nor network error, so old
            // outcomes do not carry into the next round.
            resultCodes[0] = 0;
            resultCodes[1] = 0;
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // No loading view is shown for a refresh; onLoadComplete ends it through finishRefresh
        // instead.
        refreshing = true;
        loading = true;
        pendingRequests = 2;
        mPresenter.getArticleList();
        mPresenter.getAdvertisingList();
    }

    @Override
    public IMainArticleFragmentPresenter initPresenter() {
        return new MainArticlePresenter(this);
    }

    @Override
    public void onItemClickListener(int position, ArticleBean entity) {
        Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
        intent.putExtra(getString(R.string.param_fragment_name), ArticleDetailFragment.class.getName());
        // The article is posted sticky so the detail screen can still receive it after it is
        // created by the started activity.
        EventBus.getDefault().postSticky(entity);
        startActivity(intent);
    }

    public final void updateThemeColours() {
        // Logged-in users get the bright theme and others the deep one. Each branch touches the
        // views only when isDeepColour differs from the target, so repeated calls change nothing.
        if (LoginState.getInstance().isLogined()) {
            if (isDeepColour) {
                isDeepColour = false;
                articleAdapter.setDeepColour(false);   // 设置adapter的颜色
                rootView.setBackgroundColor(getColor(R.color.oasis_bright_colour_bg));
                titleLayout.setBackgroundColor(getColor(R.color.white));
                titleView.setTextColor(getColor(R.color.text_color_333));
            }
        } else {
            if (isDeepColour) return;
            isDeepColour = true;
            articleAdapter.setDeepColour(true); // 设置adapter的颜色
            rootView.setBackgroundColor(getColor(R.color.oasis_deep_colour_bg));
            titleLayout.setBackgroundColor(getColor(R.color.oasis_deep_colour_bg));
            titleView.setTextColor(getColor(R.color.white));
        }
    }
}
