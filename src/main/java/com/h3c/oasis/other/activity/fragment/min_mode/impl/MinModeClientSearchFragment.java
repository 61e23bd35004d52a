/*
 * Searches a shop's online clients by keyword and pages through the results. The keyboard search
 * action empties the shared list and asks the presenter for the first page. The load-more callback
 * asks for the next page using the stored keyword and the list's tail element. The presenter
 * answers through getOnlineListSuccess or getOnlineListFailure, which append data, close the
 * load-more state and decide whether more can load. The shop arrives beforehand as a sticky
 * ClientSearchMessage, and a tapped client is handed to MinModeClientInfoFragment the same way.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.h3c.oasis.other.domain.message.client_monitor.ClientSearchMessage;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientSearchRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeClientListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import fenbevel.adapter4.ClientListAdapter;
import fenbevel.minmode2.MinModeClientListPresenter;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.ListUtil;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 终端搜索: 键盘搜索, 清除输入, 加载下一页
 */
public class MinModeClientSearchFragment extends BaseStacksFragment<IMinModeClientListFragmentPresenter, OtherStacksActivity> implements
        IMinModeClientListFragmentView, OnLoadMoreListener, OnItemClickListener< ClientInfoBean >, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * 标题输入框
     */
    public EditText searchEdit;


    /**
     * 所选门店
     */
    public ShopInfoBean shopInfoBean;

    /**
     * Load-more is the only gesture used here; pull-to-refresh stays disabled from initView on.
     */
    public SmartRefreshLayout refreshLayout;

    public ClientListAdapter clientAdapter;

    /**
     * A single list instance shared with clientAdapter; it is only cleared or appended in place,
     * so the adapter and the next-page request always see the same contents.
     */
    public ArrayList clientList;

    /**
     * 正在加载下一页
     */
    public boolean loadingMore;

    /**
     * 总页数
     */
    public int totalPage;

    /**
     * 关键字
     */
    public String keyword;


    /**
     * 页面布局
     *
     * @return 布局id
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_client_search;
    }

    @Override
    public void getOnlineListFailure(int errorCode, String errorMsg) {
        this.hideLoadingView();
        // A failed next-page request must still end the load-more animation, otherwise the footer
        // keeps spinning.
        if (this.loadingMore) {
            this.loadingMore = false;
            this.refreshLayout.finishLoadMore(false);
        }

        // Load-more stays enabled while the list size is below totalPage; a new search sets
        // totalPage to -1, so a failed first search leaves it off (0 < -1 is false).
        this.refreshLayout.setEnableLoadMore(this.clientList.size() < this.totalPage);

        // Only error codes 4, 5 and 6 show the message; any other failure ends silently.
        if ((6 == errorCode) || (5 == errorCode) || (4 == errorCode)) {
            ToastUtil.showToastBottom(errorMsg);
        }
    }

    @Override
    public void getOnlineListSuccess(ClientListBeanData response) {
        // An empty page ends paging: for a load-more it only closes the footer, and for a first
        // search it tells the user nothing matched; either way further loading is turned off.
        if (ArrayUtil.isEmpty(response.getInfo())) {
            if (this.loadingMore) {
                this.loadingMore = false;
                this.refreshLayout.finishLoadMore();
            } else {
                ToastUtil.showToastBottom(R.string.client_search_toast_search_nothing);
                this.hideLoadingView();
            }
            this.refreshLayout.setEnableLoadMore(false);
            return;
        }
        // Pages are appended to the existing list; a first search has already emptied it in
        // onEditorAction.
        this.totalPage = response.getTotalPage();
        this.clientList.addAll(response.getInfo());
        if (this.loadingMore) {
            this.loadingMore = false;
            this.refreshLayout.finishLoadMore();
        }
        // For example, totalPage 25 with 10 items after the first page keeps load-more on; once 25
        // items are held it turns off.
        this.refreshLayout.setEnableLoadMore(this.clientList.size() < this.totalPage);

        // setBeanList always gets the same list instance, so the adapter redraws with the appended
        // rows.
        this.clientAdapter.setBeanList(this.clientList);
        this.hideLoadingView();
    }

    @Override
    public void initView(final Bundle bundle) {
        // 如果门店为空,就退出页面
        if (shopInfoBean == null) {
            // Without a shop from onParamsEvent there is nothing to search, so the page closes
            // before any view is set up.
            mActivity.finishCurrFragment();
            return;
        }

        this.initBackView(this);
        // 初始化标题
        this.searchEdit = initSearchTitleLayout(R.string.client_search_hint_input_client_mac, this);
        // 设置键盘搜索
        this.searchEdit.setOnEditorActionListener(this);
        this.initLoadingView();
        this.refreshLayout = this.findViewById(R.id.refresh_layout);
        // Both gestures start disabled; load-more is enabled only by a search result that leaves
        // items still to fetch.
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setEnableRefresh(false);

        this.refreshLayout.setOnLoadMoreListener(this);

        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mActivity);
        // The returned list is the one the adapter keeps and that this class later clears and
        // fills in place.
        this.clientList = RecyclerViewUtil.attachLayoutManager(recyclerView, linearLayoutManager);
        this.clientAdapter = new ClientListAdapter(this.mActivity, this.clientList);
        this.clientAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(this.clientAdapter);
    }

    /**
     * @param view 点击view
     */
    @Override
    public void onClick(View view) {
        // Rapid repeated clicks rejected by ViewUtil are ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (view.getId() == R.id.back) {
            // 隐藏软键盘
            OtherStacksActivity activity = this.mActivity;
            // The keyboard is hidden through the activity's focused view before the fragment is
            // closed.
            activity.hideSoftKeyboard(activity.getCurrentFocus());
            activity.finishCurrFragment();
        } else if (view.getId() == R.id.condition_delete_image_view) {
            // Clearing the input leaves the current results and the stored keyword untouched.
            this.searchEdit.setText("");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets EventBus deliver a pending sticky ClientSearchMessage to
        // onParamsEvent right away, which fills shopInfoBean.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action is handled and consumed (true); other editor actions return false
        // so default handling continues.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            this.hideSoftKeyboard();
            final String searchCondition = EditTextUtil.getTrimmedText(this.searchEdit);
            // 将处理完的文字返回搜索输入框 但设置输入光标在尾部
            this.searchEdit.setText(searchCondition);
            // The caret move is posted to the view's queue so it runs after the reset text has
            // been applied.
            this.searchEdit.post(() -> this.searchEdit.setSelection(searchCondition.length()));

            // Blank or whitespace-only input only shows a hint; no request is sent and the old
            // results stay.
            if (TextUtils.isEmpty(searchCondition)) {
                ToastUtil.showToastBottom(R.string.client_search_toast_input_search_condition);
            } else {
                this.showLoadingView(R.string.oasis_loading);
                // 清空当前显示数据
                this.clientList.clear();
                this.clientAdapter.setBeanList(this.clientList);
                // A value of -1 keeps load-more disabled if this search fails before any page
                // arrives.
                this.totalPage = -1;
                // 发起搜索
                this.mPresenter.requestCancel();
                if (this.loadingMore) {
                    this.loadingMore = false;
                    this.refreshLayout.finishLoadMore(false);
                }
                // The keyword is saved so later next-page requests keep using it, even if the
                // input text changes.
                this.keyword = searchCondition;
                // First-page request for this shop, with page size 10 and "relevance" ordering.
                this.mPresenter.getOnlineClientList(
                        new ClientSearchRequest("firstPage",
                                new String[]{ShopIdJoiner.appendShopId(this.shopInfoBean, new StringBuilder(), "")},
                                "relevance", 10, false,
                                this.keyword));

            }
            return true;
        }
        return false;
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Both result callbacks read this flag to close the footer instead of treating the reply
        // as a first search.
        this.loadingMore = true;
        // The next-page request reuses the stored keyword and passes along the element that
        // ListUtil.getFromEnd returns for offset 1.
        this.mPresenter.getOnlineClientList(
                new ClientSearchRequest("nextPage",
                        new String[]{ShopIdJoiner.appendShopId(this.shopInfoBean, new StringBuilder(), "")},
                        "relevance", 10, false,
                        (ClientInfoBean) ListUtil.getFromEnd(this.clientList, 1),
                this.keyword));
    }

    /**
     * 接收搜索参数(门店信息)
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ClientSearchMessage messageEvent) {
        // Removing the sticky event consumes it, so it is not delivered again to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(messageEvent);
        // 门店信息
        this.shopInfoBean = messageEvent.getShopInfoBean();
    }

    @Override
    public IMinModeClientListFragmentPresenter initPresenter() {
        return new MinModeClientListPresenter(this);
    }

    /**
     * The tapped client is posted as a sticky event before the next fragment opens, so that
     * fragment can pick it up when it registers.
     */
    @Override
    public void onItemClickListener(int position, ClientInfoBean clientInfoBean) {
        // 发送终端信息
        EventBus.getDefault().postSticky(new ClientInfoMessage(clientInfoBean));
        // 跳往下一个页面
        mActivity.nextFragment(MinModeClientInfoFragment.class);
    }


}
