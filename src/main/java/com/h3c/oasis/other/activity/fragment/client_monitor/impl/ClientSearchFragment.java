/*
 * Lets the user search one shop's online or historical clients by keyword and page through the
 * results. The shop, online/history mode, auth type and today/week range arrive through a sticky
 * ClientSearchMessage, and initView closes the fragment if none came. A search from the keyboard
 * clears the list and asks the presenter for the first page of 10. Each pull-up asks for the next
 * page, using the last loaded client as the cursor. The presenter answers through
 * searchClientSuccess or searchClientFailure, which append rows and decide whether more can be
 * loaded.
 */
package com.h3c.oasis.other.activity.fragment.client_monitor.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.client_monitor.IClientSearchFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.client_monitor.ClientInfoMessage;
import com.h3c.oasis.other.domain.message.client_monitor.ClientSearchMessage;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientSearchRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.client_monitor.IClientSearchFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import fenbevel.client_monitor.ClientListAdapter;
import fenbevel.client_monitor3.ClientSearchFragmentPresenter;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.ListUtil;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述 搜索在线/历史终端
 */
public class ClientSearchFragment extends BaseStacksFragment<IClientSearchFragmentPresenter,
        OtherStacksActivity> implements IClientSearchFragmentView, View.OnClickListener,
        TextView.OnEditorActionListener, OnItemClickListener<ClientInfoBean>, OnLoadMoreListener {
    /**
     * Set only by onParamsEvent. A null shopInfoBean means no parameters were received.
     */
    public ShopInfoBean shopInfoBean;
    public boolean online;
    public String authType;
    public boolean today;

    public EditText searchEdit;

    public SmartRefreshLayout refreshLayout;

    /**
     * The list returned by RecyclerViewUtil.attachLayoutManager is handed to the adapter, and
     * later results are appended to it before notifyDataSetChanged.
     */
    public ArrayList<ClientInfoBean> clientList;
    public ClientListAdapter adapter;

    /**
     * 关键字搜索
     */
    public String searchKeyword;
    /**
     * 上拉加载更多使用，后台返回的总页数
     */
    public int totalPage;
    /**
     * 是否正在加载更多
     */
    public boolean loadingMore;

    @Override
    public int getContentView() {
        return R.layout.fragment_client_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a prior sticky ClientSearchMessage there is no shop to search, and
        // isSixteenCustomType would fail, so the fragment removes itself.
        if (shopInfoBean == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        searchEdit = initSearchTitleLayout(R.string.client_search_hint_input_client_mac,
                this);
        searchEdit.setOnEditorActionListener(this);

        initLoadingView();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // 先不允许加载更多，当点击查询后，如果还有下一页，再允许
        refreshLayout.setEnableLoadMore(false);
        // Only pull-up paging is used; there is no pull-down refresh.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        clientList = RecyclerViewUtil.attachLayoutManager(recyclerView,
                new LinearLayoutManager(mActivity));
        adapter = new ClientListAdapter(mActivity, clientList);
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Ignores the click when isClickIllegal rejects it, before any navigation or clearing.
        if (isClickIllegal()) {
            return;
        }

        if (v.getId() == R.id.back) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.condition_delete_image_view) {
            searchEdit.setText("");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            hideSoftKeyboard();

            String text = EditTextUtil.getTrimmedText(searchEdit);
            // 剔除前后空格
            searchEdit.setText(text);
            // Posted so the cursor is set after the view has applied the new text. For example, "
            // ab " becomes "ab" with the cursor at 2.
            searchEdit.post(() -> searchEdit.setSelection(text.length()));
            if (TextUtils.isEmpty(text)) {
                // 输入为空不请求服务器
                ToastUtil.showToastBottom(R.string.client_search_toast_input_search_condition);
            } else {
                showLoadingView(R.string.oasis_loading);

                // Clears the previous keyword's rows before the new search starts, so its results
                // are never mixed in.
                clientList.clear();
                adapter.setBeanList(clientList);

                // With totalPage at -1, the size check in searchClientFailure gives 0 < -1, which
                // is false, so load-more stays off until a first page succeeds.
                totalPage = -1;
                // 切换了关键字（或第一次进入），直接取消上一次请求
                mPresenter.requestCancel();
                if (loadingMore) {
                    loadingMore = false;
                    refreshLayout.finishLoadMore();
                }

                searchKeyword = text;
                // The request takes an array of shop ids; here it always holds just this shop's
                // id, built by ShopIdJoiner.
                String[] shopId = new String[1];
                shopId[0] = ShopIdJoiner.appendShopId(shopInfoBean, new StringBuilder(), "");
                // Online searches carry no time range. History searches cover today's start and
                // end when today is set, otherwise the current week's.
                if (online) {
                    mPresenter.searchOnlineClient(new ClientSearchRequest("firstPage",
                            shopId, authType, 10, isSixteenCustomType(),
                            searchKeyword));
                } else {
                    if (today) {
                        mPresenter.searchHistoryClient(new ClientSearchRequest("firstPage",
                                shopId, authType, 10, isSixteenCustomType(),
                                TimeUtil.getDayStartTimeMillisecond(),
                                TimeUtil.getDayEndTimeMillisecond(), searchKeyword));
                    } else {
                        mPresenter.searchHistoryClient(new ClientSearchRequest("firstPage",
                                shopId, authType, 10, isSixteenCustomType(),
                                TimeUtil.getWeekStartTimeMillisecond(),
                                TimeUtil.getWeekEndTimeMillisecond(), searchKeyword));
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Tells the result callbacks to close the load-more footer rather than hide the
        // full-screen loading view.
        loadingMore = true;

        String[] shopId = new String[1];
        shopId[0] = ShopIdJoiner.appendShopId(shopInfoBean, new StringBuilder(), "");
        // The last loaded client is sent as the paging cursor. Load-more is enabled only after a
        // non-empty page, so the list is not empty here.
        ClientInfoBean filterClient = (ClientInfoBean) ListUtil.getFromEnd(clientList, 1);
        if (online) {
            mPresenter.searchOnlineClient(new ClientSearchRequest("nextPage", shopId,
                    authType, 10, isSixteenCustomType(), filterClient,
                    searchKeyword));
        } else {
            if (today) {
                mPresenter.searchHistoryClient(new ClientSearchRequest("nextPage", shopId,
                        authType, 10, isSixteenCustomType(), filterClient,
                        TimeUtil.getDayStartTimeMillisecond(), TimeUtil.getDayEndTimeMillisecond(),
                        searchKeyword));
            } else {
                mPresenter.searchHistoryClient(new ClientSearchRequest("nextPage", shopId,
                        authType, 10, isSixteenCustomType(), filterClient,
                        TimeUtil.getWeekStartTimeMillisecond(),
                        TimeUtil.getWeekEndTimeMillisecond(), searchKeyword));
            }
        }
    }

    /**
     * Sticky delivery means a message posted before registration in onCreate still reaches this
     * method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ClientSearchMessage clientSearchMessage) {
        // The message is removed once read, so a later registration does not receive these
        // parameters again.
        EventBus.getDefault().removeStickyEvent(clientSearchMessage);
        shopInfoBean = clientSearchMessage.getShopInfoBean();
        online = clientSearchMessage.isOnline();
        authType = clientSearchMessage.getAuthType();
        today = clientSearchMessage.isToday();
    }

    @Override
    public void searchClientFailure(int errcode, String message) {
        hideLoadingView();

        // Marks the pending load-more as failed so the footer stops spinning.
        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore(false);
        }

        // Keeps the previous state. For example, after 20 rows with totalPage 25, a failed next
        // page still allows another try.
        refreshLayout.setEnableLoadMore(clientList.size() < totalPage);

        // Only these three error codes show the server message; any other failure stays silent.
        if (errcode == 6 || errcode == 5 || errcode == 4) {
            ToastUtil.showToastBottom(message);
        }
    }

    @Override
    public void searchClientSuccess(ClientListBeanData clientListBeanData) {
        // An empty page ends the search. For a load-more, the footer just closes; for a first
        // page, the user is told nothing was found.
        if (ArrayUtil.isEmpty(clientListBeanData.getInfo())) {
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                ToastUtil.showToastBottom(R.string.client_search_toast_search_nothing);
                hideLoadingView();
            }

            // Nothing more can follow an empty page, so load-more is turned off in both cases.
            refreshLayout.setEnableLoadMore(false);
            return;
        }

        // Load-more stays on while the number of loaded rows is below totalPage. For example, 10
        // rows with totalPage 25 keeps it on, and it turns off once 25 rows are loaded.
        totalPage = clientListBeanData.getTotalPage();
        clientList.addAll(clientListBeanData.getInfo());
        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        }
        refreshLayout.setEnableLoadMore(clientList.size() < totalPage);
        adapter.notifyDataSetChanged();

        hideLoadingView();
    }

    /**
     * Depends on shopInfoBean being set. The result goes into every search request built above.
     */
    public final boolean isSixteenCustomType() {
        return 16 == shopInfoBean.getCustomType();
    }

    @Override
    public IClientSearchFragmentPresenter initPresenter() {
        return new ClientSearchFragmentPresenter(this);
    }

    @Override
    public void onItemClickListener(int position, ClientInfoBean entry) {
        if (isClickIllegal()) {
            return;
        }

        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());

        // The last flag is true only for an online search whose authType is "portal". The message
        // is posted sticky so the next fragment can read it once it opens.
        EventBus.getDefault().postSticky(new ClientInfoMessage(entry, shopInfoBean, online
                && "portal".equals(authType)));
        mActivity.nextFragment(ClientInfoFragment.class, null);
    }
}
