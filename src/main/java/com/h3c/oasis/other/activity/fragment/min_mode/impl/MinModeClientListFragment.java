/*
 * Shows a paged list of a shop's online clients. The shop comes from a sticky ClientListMessage
 * when onCreate registers. initView then builds the list and requests the first page;
 * pull-to-refresh requests it again, and load-more requests the page after the last row. The
 * isRefreshing and isLoadingMore flags record which kind of request is in flight. The success and
 * failure callbacks use them to decide whether to end a refresh, end a load-more or hide the
 * loading view. Row taps and the search icon pass data to the next fragment through sticky
 * EventBus messages.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeClientListFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.client_monitor.ClientInfoMessage;
import com.h3c.oasis.other.domain.message.client_monitor.ClientListMessage;
import com.h3c.oasis.other.domain.message.client_monitor.ClientSearchMessage;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientListRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeClientListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.adapter4.ClientListAdapter;
import fenbevel.minmode2.MinModeClientListPresenter;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.popup.ListUtil;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeClientListFragment extends BaseStacksFragment<IMinModeClientListFragmentPresenter, OtherStacksActivity> implements IMinModeClientListFragmentView, OnLoadMoreListener, OnRefreshListener, OnItemClickListener<ClientInfoBean>, View.OnClickListener{

    public ShopInfoBean shopInfoBean;

    public ClientListAdapter clientAdapter;
    /**
     * Shared with clientAdapter; a refresh reply replaces its contents and a load-more reply
     * appends to them.
     */
    public ArrayList clientList;
    public LinearLayout emptyLayout;

    public SmartRefreshLayout refreshLayout;
    /**
     * Set when a pull-to-refresh starts and cleared by the next success or failure callback, which
     * checks it before isLoadingMore.
     */
    public boolean isRefreshing;
    public boolean isLoadingMore;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_client_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        if (shopInfoBean == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.client_list_title);
        initImageOperateView(R.mipmap.img_title_search_black, this);
        initLoadingView();

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        // Load-more starts off and is switched on only after a reply of at least 10 rows arrives.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        clientList = RecyclerViewUtil.attachLayoutManager(recyclerView, layoutManager);
        clientAdapter = new ClientListAdapter(mActivity, clientList);
        clientAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(clientAdapter);

        emptyLayout = findViewById(R.id.no_client_layout);

        // The full-screen loading view is shown only when no refresh animation is already running.
        if (!isRefreshing) {
            showLoadingView();
        }

        // First-page request for this shop: ShopIdJoiner appends the shop id to a fresh
        // StringBuilder and the result is sent as a one-element array; the 10 matches the
        // threshold checked in getOnlineListSuccess.
        ClientListRequest request = new ClientListRequest("firstPage", new String[]{
                ShopIdJoiner.appendShopId(shopInfoBean, new StringBuilder(), "")},
                "relevance", 10, false);
        mPresenter.getOnlineClientList(request);
    }

    @Override
    public void getOnlineListSuccess(ClientListBeanData data) {

        List<ClientInfoBean> list = data.getInfo();

        // 取消下拉刷新动画
        if (isRefreshing) {
            isRefreshing = false;
            // Old rows are cleared only when the refresh reply arrives, so the previous list stays
            // visible during the pull.
            clientList.clear();
            refreshLayout.finishRefresh();

            // 取消处理布底刷新动画
        } else if (isLoadingMore) {
            isLoadingMore = false;
            refreshLayout.finishLoadMore();

            // 反之，就去掉正在加载的布局
        } else {
            hideLoadingView();
        }

        // 请求的数据为空
        if (ArrayUtil.isEmpty(list)) {
            // 禁止自动加载更多数据功能
            refreshLayout.setEnableLoadMore(false);

        // 请求的数据不为空
        } else {
            // Rows are appended; a reply of 10 rows enables load-more, while a reply of 7 adds 7
            // rows and disables it, since fewer than 10 means no further page.
            clientList.addAll(list);
            // 如果列表数小于10，则无需加载更多
            refreshLayout.setEnableLoadMore(list.size() < 10 ? false : true);
            clientAdapter.setBeanList(clientList);
        }

        // The placeholder depends on the accumulated list, not the latest reply, so an empty next
        // page keeps earlier rows and keeps the placeholder hidden.
        if(ArrayUtil.isEmpty(clientList)){
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void getOnlineListFailure(int errCode, String errMsg) {
        // Mirrors the success path but passes false so the refresh or load-more animation ends as
        // failed, and the existing rows are kept.
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh(false);

            // 取消处理布底刷新动画
        } else if (isLoadingMore) {
            isLoadingMore = false;
            refreshLayout.finishLoadMore(false);

        } else {
            hideLoadingView();
        }

        // The server message is shown in every failure case, whatever request was in flight.
        ToastUtil.showToastBottom(errMsg);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // The flag is set before the request so the reply clears the old rows and ends the refresh
        // animation instead of hiding the loading view.
        isRefreshing = true;

        ClientListRequest request = new ClientListRequest("firstPage", new String[]{
                ShopIdJoiner.appendShopId(shopInfoBean, new StringBuilder(), "")},
                "relevance", 10, false);
        mPresenter.getOnlineClientList(request);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // With no rows there is no client to page from, so the animation ends and no request is
        // sent.
        if (ArrayUtil.isEmpty(clientList)) {
            refreshLayout.finishLoadMore();
            return;
        }

        isLoadingMore = true;

        // The bean taken from the end of the list is sent with "nextPage" as the paging anchor, so
        // the server continues after the rows already shown.
        ClientInfoBean lastBean = (ClientInfoBean) ListUtil.getFromEnd(clientList, 1);
        ClientListRequest request = new ClientListRequest("nextPage", new String[]{
                ShopIdJoiner.appendShopId(shopInfoBean, new StringBuilder(), "")},
                "relevance", 10, false, lastBean);
        mPresenter.getOnlineClientList(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ClientListMessage msg) {
        // Removing the consumed sticky event stops it from reaching any later subscriber.
        EventBus.getDefault().removeStickyEvent(msg);
        shopInfoBean = msg.getShopInfoBean();
    }

    @Override
    public void onClick(View v) {

        if (ViewUtil.isClickIllegal()) {
            return;
        }

        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();

        } else if (v.getId() == R.id.operate_image_view) {
            // The message carries the shop and fixed search options; being sticky, it still
            // reaches MinModeClientSearchFragment when that fragment registers.
            ClientSearchMessage msg = new ClientSearchMessage(shopInfoBean, true, "relevance", false);
            mActivity.nextFragment(MinModeClientSearchFragment.class);
            // 发送EventBus事件
            EventBus.getDefault().postSticky(msg);
        }
    }

    @Override
    public void onItemClickListener(int position, ClientInfoBean bean) {
        // The tapped client is posted sticky, then MinModeClientInfoFragment opens and consumes it
        // in its onParamsEvent.
        EventBus.getDefault().postSticky(new ClientInfoMessage(bean));
        mActivity.nextFragment(MinModeClientInfoFragment.class);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreate and stops event delivery once the view is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public IMinModeClientListFragmentPresenter initPresenter() {
        // The presenter gets this fragment as its view and answers through getOnlineListSuccess
        // and getOnlineListFailure.
        return new MinModeClientListPresenter(this);
    }
}
