/*
 * Lists, for one system, the other scenes still to be set up and the user's completed schemes, in
 * two panels switched by a radio group. The system arrives as a sticky EventBus
 * AIAdapterSystemBean consumed in onSystemEvent; without it, initView closes the fragment. Scenes
 * page by number and stop when the server's more value is not positive. Schemes can be refreshed,
 * and they page by passing the presenter an item from the end of the current list. The callbacks
 * read isIncompleteLoadMore, isCompleteRefresh and isCompleteLoadMore to decide whether to stop
 * the full loading view or a footer or header, and then clear the flag.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IOneOtherOutSchemeFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.requset.ai_adapter.DeleteSchemeBean;
import com.h3c.oasis.other.domain.requset.ai_adapter.GetSchemeListBean;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterSystemBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OasisSchemeBean;
import com.h3c.oasis.other.domain.response.ai_adapter.OtherSceneListBean;
import com.h3c.oasis.other.presenter.ai_adapter.IOneOtherOutSchemeFragmentPresenter;
import com.h3c.oasis.other.ui.SwipeItemLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.aiadapter2.OasisSchemeAdapter;
import fenbevel.aiadapter2.OtherSceneAdapter;
import fenbevel.ai_adapter2.OneOtherOutSchemePresenter;
import fenbevel.popup.ItemClickListener;
import fenbevel.popup.ListUtil;
import fenbevel.popup.LoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneOtherOutSchemeFragment extends BaseStacksFragment<IOneOtherOutSchemeFragmentPresenter, OtherStacksActivity> implements IOneOtherOutSchemeFragmentView, View.OnClickListener, OnItemClickListener<OasisSchemeBean>, OnLoadMoreListener, OnRefreshListener, RadioGroup.OnCheckedChangeListener, OnOtherClickListener<OasisSchemeBean> {

    public SmartRefreshLayout incompleteRefreshLayout;
    public OtherSceneAdapter incompleteAdapter;
    public AIAdapterSystemBean systemBean;
    public ArrayList incompleteList;
    /**
     * Last scene page requested. A failed scene load-more rolls it back by one.
     */
    public int page;
    public boolean isIncompleteLoadMore;//未完成的策略是否加载更多

    public SmartRefreshLayout completeRefreshLayout;
    public OasisSchemeAdapter completeAdapter;
    public ArrayList completeList;
    public boolean isCompleteRefresh;//完成的策略是否刷新
    public boolean isCompleteLoadMore;//完成的策略是否加载更多
    /**
     * Set only when the delete dialog is confirmed, and reset to -1 by every delete callback.
     */
    public int deleteIndex;//将要删除的方案的索引

    /**
     * All flags start cleared, so the first request of each panel uses the full-screen loading
     * view instead of a header or footer.
     */
    public OneOtherOutSchemeFragment() {
        isIncompleteLoadMore = false;

        isCompleteRefresh = false;
        isCompleteLoadMore = false;
        deleteIndex = -1;
    }

    /***
     * 初 始 化
     **/

    @Override
    public int getContentView() {
        return R.layout.fragment_other_out_scheme_one;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Every scene and scheme request needs the system id, so without the bean the fragment
        // closes at once and builds no views.
        if (systemBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.fragment_ai_other_one_title);
        initLoadingView();

        //未完成的方案部分
        incompleteRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout_incomplete);
        // The scene panel never refreshes, and load-more stays off until a response reports more
        // pages.
        incompleteRefreshLayout.setEnableRefresh(false);
        incompleteRefreshLayout.setEnableLoadMore(false);
        incompleteRefreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));

        //已完成的方案部分
        completeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout_complete);
        // Completed schemes support pull-to-refresh. getMyShcemeListSuccess turns load-more on
        // once a full page of 10 arrives.
        completeRefreshLayout.setEnableRefresh(true);
        completeRefreshLayout.setEnableLoadMore(false);
        completeRefreshLayout.setOnRefreshListener(this);
        completeRefreshLayout.setOnLoadMoreListener(this);

        RecyclerView incompleteRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_incomplete);
        incompleteRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        incompleteList = new ArrayList();
        incompleteAdapter = new OtherSceneAdapter(mActivity, incompleteList);
        incompleteAdapter.setOnItemClickListener(new ItemClickListener(this));
        incompleteRecyclerView.setAdapter(incompleteAdapter);

        RecyclerView completeRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_complete);
        completeRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        completeRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mActivity));
        completeList = new ArrayList();
        completeAdapter = new OasisSchemeAdapter(mActivity, completeList);
        completeAdapter.setOnItemClickListener(this);
        completeAdapter.setOtherClickListener(this);
        completeRecyclerView.setAdapter(completeAdapter);

        //切换栏，登录后才显示切换栏
        RadioGroup radio = (RadioGroup) findViewById(R.id.radio_group);
        radio.setOnCheckedChangeListener(this);
        // Scheme requests send the logged-in user name, so the switch that reaches the scheme
        // panel is hidden when no one is logged in.
        if (LoginState.getInstance().isLogined()) {
            radio.setVisibility(View.VISIBLE);
        } else {
            radio.setVisibility(View.GONE);
        }

        // Only scenes load at start. Schemes load lazily in onCheckedChanged.
        loadOtherScenes(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets a pending sticky AIAdapterSystemBean be delivered to onSystemEvent
        // as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clears any AIAdapterSystemBean still held as sticky, so it is not delivered to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(AIAdapterSystemBean.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public IOneOtherOutSchemeFragmentPresenter initPresenter() {
        return new OneOtherOutSchemePresenter(this);
    }

    /***
     * 获 取 其 他 场 景
     **/

    public final void loadOtherScenes(int page) {
        // A load-more shows the footer animation instead of the full loading view.
        if (!isIncompleteLoadMore) {
            showLoadingView(R.string.oasis_loading);
        }
        // Stored so that a failed load-more can roll it back.
        this.page = page;
        mPresenter.getOtherSceneList(page, systemBean.getId());
    }

    @Override
    public void getOtherSceneListSuccess(OtherSceneListBean bean) {
        if (isIncompleteLoadMore) {
            isIncompleteLoadMore = false;
            incompleteRefreshLayout.finishLoadMore();
        } else {
            hideLoadingView();
        }
        // A positive more value keeps the footer active. For example, a final page with more 0
        // disables it, so scrolling requests no further scene page.
        if (bean.getMore() > 0) {
            incompleteRefreshLayout.setEnableLoadMore(true);
        } else {
            incompleteRefreshLayout.setEnableLoadMore(false);
        }
        // Appended and never cleared, since this panel has no refresh: page 1 fills it and later
        // pages extend it.
        incompleteList.addAll(bean.getList());
        incompleteAdapter.notifyDataSetChanged();
    }

    @Override
    public void getOtherSceneListFailure(String msg) {
        if (isIncompleteLoadMore) {
            // Undoes the stored page; for example, a failed request for page 3 leaves page at 2.
            page--;
            isIncompleteLoadMore = false;
            incompleteRefreshLayout.finishLoadMore(false);
        } else {
            hideLoadingView();
        }
        LogUtil.e(msg);
    }

    @Override
    public void getOtherSceneListNetworkError() {
        // Reuses the failure path to reset the flag and footer, then adds a toast that plain
        // failures do not show.
        getOtherSceneListFailure(getString(R.string.oasis_network_error));
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    /***
     * 获 取 我 的 方 案
     **/

    public final void loadSchemeList() {
        // Only the first load uses the full-screen loading view. Refresh and load-more rely on the
        // layout's own header and footer.
        if (!isCompleteRefresh && !isCompleteLoadMore) {
            showLoadingView(R.string.oasis_loading);
        }
        GetSchemeListBean bean = null;
        // A load-more request also carries the OasisSchemeBean that
        // ListUtil.getFromEnd(completeList, 1) returns. The first load and a refresh send only the
        // system id, as a string, and the user name.
        if (isCompleteLoadMore) {
            bean = new GetSchemeListBean(systemBean.getId() + "", LoginState.getInstance().getUserName(), (OasisSchemeBean) ListUtil.getFromEnd(completeList, 1));
        } else {
            bean = new GetSchemeListBean(systemBean.getId() + "", LoginState.getInstance().getUserName());
        }
        mPresenter.getOtherListResult(bean);
    }

    @Override
    public void getMyShcemeListSuccess(List<OasisSchemeBean> list) {
        // Refresh is checked before load-more. Only a refresh clears completeList, and it does so
        // before the new page is appended.
        if (isCompleteRefresh) {
            isCompleteRefresh = false;
            completeRefreshLayout.finishRefresh();
            completeList.clear();
        } else if (isCompleteLoadMore) {
            isCompleteLoadMore = false;
            completeRefreshLayout.finishLoadMore();
        } else {
            hideLoadingView();
        }
        // The page size of 10 decides the footer. For example, 10 items keep load-more on, while 7
        // items or an empty list turn it off; an empty list also appends nothing.
        if (ArrayUtil.isEmpty(list)) {
            completeRefreshLayout.setEnableLoadMore(false);
            completeAdapter.notifyDataSetChanged();
        } else if (list.size() < 10) {
            completeRefreshLayout.setEnableLoadMore(false);
            completeList.addAll(list);
            completeAdapter.notifyDataSetChanged();
        } else {
            completeRefreshLayout.setEnableLoadMore(true);
            completeList.addAll(list);
            completeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMyShcemeListFailure(String msg) {
        // Passing false to finishRefresh and finishLoadMore tells SmartRefreshLayout the request
        // failed and ends its animation; rows already shown are kept.
        if (isCompleteRefresh) {
            isCompleteRefresh = false;
            completeRefreshLayout.finishRefresh(false);
        } else if (isCompleteLoadMore) {
            isCompleteLoadMore = false;
            completeRefreshLayout.finishLoadMore(false);
        } else {
            hideLoadingView();
        }
        LogUtil.e(msg);
    }

    @Override
    public void getMyShcemeListNetworkError() {
        // Resets flags and animations through the failure path, then shows the network toast.
        getMyShcemeListFailure(getString(R.string.oasis_network_error));
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    /***
     * 删 除 方 案
     **/

    @Override
    public void deleteResultSuccess() {
        // deleteIndex is the index supplied by onOtherClickListener. If it is -1 or out of range,
        // remove throws and the empty catch leaves the list unchanged.
        try {
            completeList.remove(deleteIndex);
            // A range notify with count 1 lets RecyclerView animate just the removed row.
            completeAdapter.notifyItemRangeRemoved(deleteIndex, 1);
        } catch (Exception e) {
        }
        // Reset so that a later callback cannot remove another row with a stale index.
        deleteIndex = -1;
        hideLoadingView();
    }

    @Override
    public void deleteResultFailure(String msg) {
        hideLoadingView();
        // The presenter's message is shown to the user, unlike list failures, which are only
        // logged.
        deleteIndex = -1;
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void deleteResultNetworkError() {
        deleteIndex = -1;
        deleteResultFailure(getString(R.string.oasis_network_error));
    }

    /***
     * 控 件 监 听 器
     **/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finishCurrFragment();
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, OasisSchemeBean bean) {
        // Sticky, so the scheme stays available to a subscriber that registers later, such as the
        // fragment opened next.
        EventBus.getDefault().postSticky(bean);
        mActivity.nextFragment(TwoOtherOutSchemeFragment.class);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before the call so loadSchemeList skips the full loading view and the callbacks
        // finish the refresh header.
        isCompleteRefresh = true;
        loadSchemeList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Makes loadSchemeList attach the item from the end of the list, and makes the callbacks
        // finish the footer.
        isCompleteLoadMore = true;
        loadSchemeList();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_button_1) {
            incompleteRefreshLayout.setVisibility(View.VISIBLE);
            completeRefreshLayout.setVisibility(View.GONE);
        } else {
            incompleteRefreshLayout.setVisibility(View.GONE);
            completeRefreshLayout.setVisibility(View.VISIBLE);
            // Schemes load when the panel is shown while the list is empty, either because nothing
            // has loaded yet or because the last result was empty. Each such switch sends a new
            // request.
            if (ArrayUtil.isEmpty(completeList)) {
                loadSchemeList();
            }
        }
    }

    @Override
    public void onOtherClickListener(final int position, final int index, final OasisSchemeBean scheme) {
        // index, not position, selects the row to delete; position is not used here.
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.fragment_ai_other_one_dialog_if_delete_scheme) + " " + scheme.getSchemeName(), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set only on confirmation, so dismissing the dialog leaves deleteIndex at -1.
                deleteIndex = index;
                showLoadingView(R.string.oasis_loading);
                DeleteSchemeBean bean = new DeleteSchemeBean();
                bean.setUserName(LoginState.getInstance().getUserName());
                bean.setSystemId(scheme.getSystemId());
                bean.setSchemeId(scheme.getSchemeId());
                mPresenter.deleteResult(bean);
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSystemEvent(AIAdapterSystemBean bean) {
        // Removing the event consumes it, so it is handled once. The bean is kept for initView and
        // for every later request.
        EventBus.getDefault().removeStickyEvent(bean);
        this.systemBean = bean;
    }

    public static OtherStacksActivity activityOf(OneOtherOutSchemeFragment fragment) {
        return fragment.mActivity;
    }
}
