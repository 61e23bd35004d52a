/*
 * Shows the clients seen by a gateway as a pull-to-refresh list. The gateway comes from a sticky
 * LocalClientListMessage, which EventBus delivers when initView registers the fragment, so
 * registration must come before the first requestClientList call. A request builds a getStaList
 * JSON command and hands it to the activity's appCallWeb. The refreshing and loadingMore flags
 * record which gesture started the request, and getOnlineListSuccess or getOnlineListFailure use
 * them to close the matching indicator. Tapping a row posts that client as a sticky message and
 * opens the detail fragment.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.domain.message.client_monitor.LocalClientInfoMessage;
import com.h3c.oasis.other.domain.message.client_monitor.LocalClientListMessage;
import com.h3c.oasis.other.domain.response.device_monitor.LocalStaBean;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.TimestampUtil;
import fenbevel.adapter4.ClientAdapter;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MinModeLocalClientListFragment extends BaseMinModeFragment
        implements OnLoadMoreListener,
        OnRefreshListener,
        OnItemClickListener<LocalStaBean>, View.OnClickListener {

    public SmartRefreshLayout refreshLayout;
    public ClientAdapter adapter;
    /**
     * Untyped list returned by RecyclerViewUtil.attachLayoutManager and handed to ClientAdapter.
     * getOnlineListSuccess edits it in place and then calls notifyDataSetChanged.
     */
    public ArrayList clientList;

    public TopoDeviceBean gateway;
    /**
     * When a result arrives, refreshing is checked first, then loadingMore; if neither is set, the
     * first-load spinner is hidden instead. Each flag is cleared when its result arrives.
     */
    public boolean refreshing;
    public boolean loadingMore;


    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_local_client_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.client_list_title);
        initLoadingView();


        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off until a reply of at least ten rows turns it on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        clientList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        adapter = new ClientAdapter(mActivity, clientList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Registering delivers the sticky LocalClientListMessage to onParamsEvent at once, which
        // fills gateway before requestClientList reads it.
        EventBus.getDefault().register(this);
        requestClientList();
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.back) {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops any sticky gateway message still pending before unregistering, so a later instance
        // does not receive a leftover one.
        EventBus.getDefault().removeStickyEvent(LocalClientListMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClickListener(int position, LocalStaBean data) {
        // Posted sticky before navigating, so the detail fragment still receives the client when
        // it registers after the post.
        EventBus.getDefault().postSticky(new LocalClientInfoMessage(data));
        mActivity.nextFragment(MinModeLocalClientInfoFragment.class);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no rows yet there is nothing to extend, so the footer is closed at once and no
        // request is sent.
        if (ArrayUtil.isEmpty(clientList)) {
            refreshLayout.finishLoadMore();
            return;
        }
        loadingMore = true;
        // The callback is kept in the base class's callbackList, and getCallBackId supplies its
        // id, which the getStaList command carries as appRequestId so that the answer reaches it.
        ClientListCallback callback = new ClientListCallback(this, getCallBackId());
        callbackList.add(callback);
        JSONObject webCallApp = new JSONObject();
        try {
            webCallApp.put("h5Method", "getStaList");
            webCallApp.put("appRequestId", callback.getId());
            JSONObject requireParams = new JSONObject();
            requireParams.put("devIp", gateway.getDevIp());
            requireParams.put("userName", gateway.getUserName());
            requireParams.put("password", gateway.getPassword());
            webCallApp.put("requireParams", requireParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mActivity.appCallWeb(webCallApp.toString(), callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(LocalClientListMessage message) {
        // Removed on receipt, so the same gateway is not delivered again to a subscriber that
        // registers later.
        EventBus.getDefault().removeStickyEvent(message);
        gateway = message.getGatewayBean();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before the request, so showLoadingView is skipped and the result replaces the list
        // instead of appending to it.
        refreshing = true;
        requestClientList();
    }

    /**
     * 请求访问列表 页面web交互方法
     */
    public final void requestClientList() {
        if (!refreshing) {
            showLoadingView();
        }
        // The id is the class's simple name plus an underscore, passed through
        // TimestampUtil.appendTimestamp. It is sent as appRequestId and also given to the
        // MinModeCallback.
        final String callbackId = TimestampUtil.appendTimestamp(new StringBuilder().append(getClass().getSimpleName()).append("_"));
        JSONObject webCallApp = new JSONObject();
        try {
            webCallApp.put("h5Method", "getStaList");
            webCallApp.put("appRequestId", callbackId);
            JSONObject requireParams = new JSONObject();
            // gateway must be non-null here, which holds only after the sticky message has
            // arrived. If a JSONException occurs, requireParams is left out, but the command is
            // still sent.
            requireParams.put("devIp", gateway.getDevIp());
            requireParams.put("userName", gateway.getUserName());
            requireParams.put("password", gateway.getPassword());
            webCallApp.put("requireParams", requireParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = webCallApp.toString();
        mActivity.appCallWeb(jsonString, new ClientListHolder(this, callbackId) {
            @Override
            public void onSuccess(Object o) {
                String result = (String) o;
                // Results can arrive after the view is gone; returning early keeps them from
                // touching destroyed views.
                if (isDestroyView) {
                    return;
                }
                Log.d("MinModeLocalClientListFragment", "onCallbackSuccess: " + result);
                // The raw reply string is passed, together with this callback, to
                // ClientListWork, which is run through RxUtiles.startRx.
                RxUtiles.startRx(new ClientListWork(this, result));
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (isDestroyView) {
                    return;
                }
                getOnlineListFailure(errorCode, errorMessage);
            }
        });
    }

    public void getOnlineListSuccess(List<LocalStaBean> staLists) {
        if (refreshing) {
            refreshing = false;
            // A refresh replaces the rows, so the old list is cleared before the new page is
            // added.
            clientList.clear();
            refreshLayout.finishRefresh();
        } else if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            hideLoadingView();
        }
        if (ArrayUtil.isEmpty(staLists)) {
            // An empty reply turns load-more off, and the adapter is notified in case a refresh
            // cleared the rows.
            refreshLayout.setEnableLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            clientList.addAll(staLists);
            // A full page may mean more rows exist: a 10-row reply enables load-more, and a 9-row
            // reply disables it.
            refreshLayout.setEnableLoadMore(staLists.size() >= 10);
            adapter.notifyDataSetChanged();
        }
    }

    public void getOnlineListFailure(int errorCode, String errorMessage) {
        if (refreshing) {
            refreshing = false;
            // Passing false marks the refresh as failed; the current rows are left as they were.
            refreshLayout.finishRefresh(false);
        } else if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore(false);
        } else {
            hideLoadingView();
        }
        // The error text from the callback is shown, whichever gesture started the request.
        ToastUtil.showToastBottom(errorMessage);
    }
}
