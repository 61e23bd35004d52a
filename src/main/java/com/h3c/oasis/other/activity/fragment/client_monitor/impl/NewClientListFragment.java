/*
 * Shows the online clients of one shop as a paged list with pull-to-refresh, load-more, search and
 * detail navigation. The shop arrives as a sticky ClientListMessage that is delivered when the
 * fragment registers with EventBus in onCreate, so it is set before initView runs. Requests go
 * through the presenter, which calls back getOnlineListSuccess or getOnlineListFailure. The
 * refreshing and loadingMore flags record which kind of request is in flight, so each callback can
 * end the matching spinner. Item clicks and the search button post sticky messages before opening
 * the next fragment.
 */
package com.h3c.oasis.other.activity.fragment.client_monitor.impl;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.RequestStatus;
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
import com.h3c.oasis.other.domain.message.min_mode.ClientCountMessage;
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

import fenbevel.popup.RecyclerViewUtil;
import fenbevel.minmode2.MinModeClientListPresenter;
import fenbevel.client_monitor.NewClientListAdapter;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.popup.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewClientListFragment extends BaseStacksFragment<IMinModeClientListFragmentPresenter, OtherStacksActivity>
        implements IMinModeClientListFragmentView, OnLoadMoreListener, OnRefreshListener, OnItemClickListener<ClientInfoBean>, View.OnClickListener {

    /**
     * First argument of ClientListRequest, telling a first-page request apart from a next-page
     * request.
     */
    private static final String REQUEST_REASON_FIRST_PAGE = "firstPage";
    private static final String REQUEST_REASON_NEXT_PAGE = "nextPage";
    /**
     * Sort value used by every list request and by the search message, so listing and search send
     * the same value.
     */
    private static final String REQUEST_SORT_NAME = "relevance";
    /**
     * Null until the sticky ClientListMessage arrives; initView closes the fragment if it is still
     * null.
     */
    public ShopInfoBean shopInfo;
    //页面
    public SmartRefreshLayout refreshLayout;
    //列表
    public NewClientListAdapter clientAdapter;
    /**
     * The adapter receives this same list object and holds only ClientInfoBean items, gathered
     * across pages; a first-page response clears it.
     */
    public ArrayList clientList;
    //空布局
    public LinearLayout emptyLayout;
    public TextView emptyTextView;
    /**
     * At most one of refreshing and loadingMore is set per request; the response handlers clear it
     * and end the matching animation, and with neither set the request came from the loading view.
     */
    public boolean refreshing;
    public boolean loadingMore;

    @Override
    public int getContentView() {
        return R.layout.fragment_new_client_list;
    }

    /**
     * Keeps rows already on screen and only shows a toast; with no rows it shows the empty layout,
     * and special error codes put the server message into that text.
     */
    @Override
    public void getOnlineListFailure(int code, String respMsg) {
        //当数据为空时控制提示文案的显示，当不为空时toast提示
        if (ArrayUtil.isNotEmpty(clientList)) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            ToastUtil.showToastBottom(respMsg);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            String emptyString;
            if (RequestStatus.isSpecialErrorCode(code)) {
                emptyString = getString(R.string.oasis_load_fail_refresh_s, respMsg);
            } else {
                emptyString = getString(R.string.oasis_load_fail_refresh);
            }
            emptyTextView.setText(emptyString);
        }

        // The request kind decides what is stopped: the refresh header, the load-more footer or
        // the full-screen loading view, each marked as failed.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore(false);
        } else {
            hideLoadingView();
        }
    }

    /**
     * Merges one page into clientList: a first-page or refresh response replaces the list, while a
     * load-more response appends to it.
     */
    @Override
    public void getOnlineListSuccess(ClientListBeanData clientListBeanData) {
        // Posted for every response, next pages included, with the shop id and the response's
        // getTotalPage value.
        EventBus.getDefault().post(new ClientCountMessage(shopInfo.getShopId(), clientListBeanData.getTotalPage()));

        List<ClientInfoBean> infoList = clientListBeanData.getInfo();
        //当不是加载更多时，先清空再extend
        if (!loadingMore) {
            clientList.clear();
        }
        // An empty page turns load-more off but leaves the list as it is, so a load-more that
        // returns nothing still shows the earlier rows.
        if (ArrayUtil.isEmpty(infoList)) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            clientList.addAll(infoList);
            //判断是否还有下一页
            refreshLayout.setEnableLoadMore(infoList.size() >= 10);
            clientAdapter.setBeanList(clientList);
        }
        //当数据为空时提示原因
        if (ArrayUtil.isEmpty(clientList)) {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTextView.setText(R.string.oasis_no_online_client);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore(true);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop there is nothing to request, so the fragment closes before any view
        // setup.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.client_list_title);
        initImageOperateView(R.mipmap.img_title_search_black, this);
        initLoadingView();

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until the first page shows that more rows may exist.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        clientList = RecyclerViewUtil.attachLayoutManager(recyclerView, layoutManager);
        clientAdapter = new NewClientListAdapter(mActivity, clientList);
        clientAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(clientAdapter);

        emptyLayout = findViewById(R.id.client_common_layout);
        emptyTextView = findViewById(R.id.common_text_view);
        findViewById(R.id.refresh_view).setOnClickListener(this);

        showLoadingView();
        // The first request waits 200 ms; the guard skips it if the view was destroyed or the
        // presenter is missing by then.
        new Handler().postDelayed(() -> {
            if (!isDestroyView && mPresenter != null) {
                requestClientList();
            }
        }, 200);
    }

    /**
     * 请求首屏客户端列表
     */
    public final void requestClientList() {
        // During pull-to-refresh the header already shows progress, so the full-screen loading
        // view appears only for the first load or a retry.
        if (!refreshing) {
            showLoadingView();
        }

        // A first-page request sends no cursor, so it always starts again from the top.
        String shopId = ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), "");
        ClientListRequest request = new ClientListRequest(REQUEST_REASON_FIRST_PAGE,
                new String[] {shopId}, REQUEST_SORT_NAME, 10, false);

        mPresenter.getOnlineClientList(request);
    }

    @Override
    public void onClick(View v) {
        //防止重复提交
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.operate_image_view) {
            ClientSearchMessage searchMessage = new ClientSearchMessage(shopInfo, true, REQUEST_SORT_NAME, false);
            // Posted as sticky before navigation, so the search fragment gets it when it
            // registers.
            EventBus.getDefault().postSticky(searchMessage);
            mActivity.nextFragment(NewClientSearchFragment.class);
        } else if (id == R.id.refresh_view) {
            //刷新页面恢复到首屏数据
            requestClientList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky ClientListMessage right away, which sets shopInfo
        // before initView reads it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //当没有数据时不允许加载更多
        if (ArrayUtil.isEmpty(clientList)) {
            refreshLayout.finishLoadMore();
            return;
        }

        loadingMore = true;
        String shopId = ShopIdJoiner.appendShopId(shopInfo, new StringBuilder(), "");
        // The last loaded client is sent as the cursor for the next page; for example, with 10
        // rows the 10th row is sent.
        ClientInfoBean lastBean = (ClientInfoBean) ListUtil.getFromEnd(clientList, 1);
        ClientListRequest request = new ClientListRequest(REQUEST_REASON_NEXT_PAGE,
                new String[] {shopId}, REQUEST_SORT_NAME, 10, false, lastBean);
        mPresenter.getOnlineClientList(request);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ClientListMessage message) {
        // The sticky event is removed once read, so a later instance does not pick up this shop
        // again.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before the request so requestClientList skips the loading view and the response ends
        // the refresh header.
        refreshing = true;
        requestClientList();
    }

    @Override
    public IMinModeClientListFragmentPresenter initPresenter() {
        return new MinModeClientListPresenter(this);
    }

    @Override
    public void onItemClickListener(int viewId, ClientInfoBean bean) {
        // The chosen client and the current shop are posted as one sticky message, which the
        // detail fragment reads after it opens.
        ClientInfoMessage infoMessage = new ClientInfoMessage(bean);
        infoMessage.setShopInfoBean(shopInfo);
        EventBus.getDefault().postSticky(infoMessage);
        mActivity.nextFragment(NewClientInfoFragment.class);
    }
}
