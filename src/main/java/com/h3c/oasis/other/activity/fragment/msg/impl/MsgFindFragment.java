/*
 * Searches either operation logs or web notifications by keyword and lists the results with paged
 * load-more. The mode comes from a sticky Integer layout id received through EventBus before
 * initView: the web-notification layout id selects WebNotifyAdapter and MessageWebNotifyRequest,
 * and any other id selects the operation log path. A search resets state and requests page 1, and
 * onLoadMore asks for the next page. The success callbacks merge pages into messageResponse and
 * keep load-more on while fewer rows than the total are held. Tapping a result posts it as a
 * sticky event and opens the matching detail fragment.
 */
package com.h3c.oasis.other.activity.fragment.msg.impl;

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

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.msg.IMsgFindFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.requset.msg.MessageOperationRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageWebNotifyRequest;
import com.h3c.oasis.other.domain.response.msg.MessageOperationBean;
import com.h3c.oasis.other.domain.response.msg.MessageWebNotifyBean;
import com.h3c.oasis.other.presenter.msg.IMsgFindFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import fenbevel.message.MsgFindFragmentPresenter;
import fenbevel.msg_list.OperationLogAdapter;
import fenbevel.msg_list.WebNotifyAdapter;
import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgFindFragment extends BaseStacksFragment<IMsgFindFragmentPresenter, OtherStacksActivity> implements IMsgFindFragmentView, OnLoadMoreListener, OnItemClickListener, View.OnClickListener, TextView.OnEditorActionListener {
    public SmartRefreshLayout refreshLayout;
    public EditText searchEditText;

    /**
     * True only between onLoadMore and the next result callback; it tells them to finish the
     * load-more animation and whether to roll back pageIndex.
     */
    public boolean loadingMore;
    /**
     * One-based page of the last request: set to 1 per search, incremented by onLoadMore and
     * decremented again when that page fails.
     */
    public int pageIndex;

    /**
     * Accumulated results of the current search. Its concrete type is MessageOperationBean or
     * MessageWebNotifyBean depending on the mode, which the success callbacks cast to; null means
     * no page has arrived yet.
     */
    public BaseResponse messageResponse;
    public BeanRecyclerAdapter adapter;

    /**
     * -1 means no mode was received, and initView then closes the fragment.
     */
    public int targetLayoutId = -1;

    /**
     * Kept so that load-more requests reuse the same keyword and, for operation logs, the same
     * time window as page 1.
     */
    public String keyword, startTime, endTime;

    @Override
    public void findOperationMessageFailure(int code, String msg) {
        hideLoadingView();

        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
            // Rolls back the increment from onLoadMore so the same page is requested again next
            // time; for example, a failed page 3 leaves pageIndex at 2.
            pageIndex--;
        }
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void findOperationMessageSuccess(MessageOperationBean msg) {
        hideLoadingView();

        // An empty page during load-more means the end was reached, so load-more is switched off;
        // an empty first page only shows the nothing-found toast.
        if (msg == null || ArrayUtil.isEmpty(msg.getRows())) {
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);
            } else {
                ToastUtil.showToastBottom(R.string.msg_find_toast_search_nothing);
            }
            return;
        }

        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        }

        // The first page becomes the store, and later pages are appended to its rows with its
        // total replaced by the newest one.
        if (messageResponse == null) {
            messageResponse = msg;
        } else {
            MessageOperationBean operationBean = (MessageOperationBean) messageResponse;
            operationBean.getRows().addAll(msg.getRows());
            operationBean.setTotal(msg.getTotal());
        }

        MessageOperationBean operationBean = (MessageOperationBean) messageResponse;
        // With a total of 45 and 40 rows held, load-more stays on; once all 45 are held, it turns
        // off.
        refreshLayout.setEnableLoadMore(operationBean.getRows().size() < operationBean.getTotal());

        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        }

        // The adapter gets the whole accumulated list each time, not just the new page.
        adapter.setBeanList(operationBean.getRows());
    }

    @Override
    public void findWebNotifyMessageFailure(int code, String msg) {
        hideLoadingView();

        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
            pageIndex--;
        }
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void findWebNotifyMessageSuccess(MessageWebNotifyBean msg) {
        hideLoadingView();

        if (msg == null || ArrayUtil.isEmpty(msg.getData())) {
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(false);
            } else {
                ToastUtil.showToastBottom(R.string.msg_find_toast_search_nothing);
            }
            return;
        }

        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        }

        if (messageResponse == null) {
            messageResponse = msg;
        } else {
            MessageWebNotifyBean webNotifyBean = (MessageWebNotifyBean) messageResponse;
            // Same merging as for operation logs, using data as the rows and rowCount as the
            // total.
            webNotifyBean.getData().addAll(msg.getData());
            webNotifyBean.setRowCount(msg.getRowCount());
        }

        MessageWebNotifyBean webNotifyBean = (MessageWebNotifyBean) messageResponse;
        refreshLayout.setEnableLoadMore(webNotifyBean.getData().size() < webNotifyBean.getRowCount());

        adapter.setBeanList(webNotifyBean.getData());
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_msg_find;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // No sticky Integer arrived before the view was built, so there is no mode to search in.
        if (targetLayoutId == -1) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);

        searchEditText = initSearchTitleLayout(R.string.msg_find_find_operate_msg, this);
        initLoadingView();

        searchEditText.setOnEditorActionListener(this);
        if (targetLayoutId == R.id.msg_web_notify_layout) {
            searchEditText.setHint(R.string.msg_find_find_system_msg);
        }

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        // Nothing can load until the first search succeeds and reports more rows than it returned,
        // and refresh stays off throughout.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        if (targetLayoutId == R.id.msg_web_notify_layout) {
            adapter = new WebNotifyAdapter(mActivity);
        } else {
            adapter = new OperationLogAdapter(mActivity);
        }
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public IMsgFindFragmentPresenter initPresenter() {
        return new MsgFindFragmentPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            hideSoftKeyboard();

            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.condition_delete_image_view) {
            searchEditText.setText("");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Clears any mode event that was posted but not consumed, so a later instance does not
        // pick it up.
        EventBus.getDefault().removeStickyEvent(Integer.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // Only the search action is handled; other editor actions return false so that the default
        // handling runs.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            result = true;
            hideSoftKeyboard();

            String text = EditTextUtil.getTrimmedText(searchEditText);
            // The trimmed text is written back, and the cursor is moved to its end in a post so
            // that it runs after the text change is applied.
            searchEditText.setText(text);
            searchEditText.post(() -> searchEditText.setSelection(text.length()));

            if (TextUtils.isEmpty(text)) {
                ToastUtil.showToastBottom(R.string.msg_find_input_search_condition);
                // Returns true even for empty input, so the search key is consumed while nothing
                // is requested.
                return result;
            }

            keyword = text;
            // Resetting messageResponse makes the next success callback start a fresh store
            // instead of appending to the old search's rows.
            messageResponse = null;
            adapter.setBeanList(null);

            showLoadingView(R.string.oasis_loading);
            mPresenter.requestCancel();
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            }

            pageIndex = 1;
            if (targetLayoutId == R.id.msg_web_notify_layout) {
                mPresenter.findWebNotifyMessage(new MessageWebNotifyRequest(keyword, pageIndex));
            } else {
                long ts = System.currentTimeMillis();
                endTime = TimeUtil.getTimeFormat(ts);
                // search the last 180 days
                startTime = TimeUtil.getTimeFormat(ts - 15552000000L);
                mPresenter.findOperationMessage(new MessageOperationRequest(startTime, endTime, keyword, pageIndex));
            }
        }
        return result;
    }

    @Override
    public void onItemClickListener(int position, Object data) {
        hideSoftKeyboard();

        // The tapped item is handed to the next fragment as a sticky event. OperationMsgFragment
        // subscribes for MessageOperationBean.MessageOperation, so an operation log item must be
        // of that type to be shown.
        EventBus.getDefault().postSticky(data);

        if (targetLayoutId == R.id.msg_web_notify_layout) {
            mActivity.nextFragment(WebNotifyMsgFragment.class);
        } else {
            mActivity.nextFragment(OperationMsgFragment.class);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Set before the request so that whichever callback arrives knows this was a next-page
        // load.
        loadingMore = true;

        pageIndex++;
        if (targetLayoutId == R.id.msg_web_notify_layout) {
            mPresenter.findWebNotifyMessage(new MessageWebNotifyRequest(keyword, pageIndex));
        } else {
            mPresenter.findOperationMessage(new MessageOperationRequest(startTime, endTime, keyword, pageIndex));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(Integer temp) {
        EventBus.getDefault().removeStickyEvent(temp);

        targetLayoutId = temp;
    }
}
