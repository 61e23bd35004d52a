/*
 * Searches the online clients of one shop by keyword and pages through the results. A sticky
 * ClientSearchMessage supplies the shop. It is delivered once the fragment registers in onCreate,
 * and initView closes the fragment if it has not arrived. search asks for a first page, and
 * onLoadMore asks for the next page anchored on the last listed client. Both stamp requestTime, so
 * the presenter callbacks drop answers from requests that a newer one has replaced. The
 * loadingMore flag decides whether a success appends a page or renders a first page, and whether a
 * failure stops the load-more spinner or the loading view.
 */
package com.h3c.oasis.other.activity.fragment.client_monitor.impl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.client_monitor.INewClientSearchView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.client_monitor.ClientInfoMessage;
import com.h3c.oasis.other.domain.message.client_monitor.ClientSearchMessage;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientSearchRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.client_monitor.INewClientSearchPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.client_monitor.NewClientListAdapter;
import fenbevel.client_monitor3.ClientSearchPresenter;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.ListUtil;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索用户
 */
public class NewClientSearchFragment extends BaseStacksFragment<INewClientSearchPresenter, OtherStacksActivity> implements INewClientSearchView, OnLoadMoreListener, OnItemClickListener<ClientInfoBean>, View.OnClickListener, TextView.OnEditorActionListener {
    public EditText searchEditText;
    public ImageView deleteImageView;

    //数据
    public ShopInfoBean shopInfoBean;
    /**
     * Timestamp of the newest request. A callback whose dataTime differs belongs to an older
     * request and is ignored.
     */
    public long requestTime;
    /**
     * Last searched condition. It is reused by the retry view and by next-page requests.
     */
    public String keyword;
    /**
     * One-element array holding the shop id as text, built in onParamsEvent.
     */
    public String[] shopIds;
    /**
     * True while a next-page request is outstanding. It is cleared on success, on failure or by a
     * new search.
     */
    public boolean loadingMore;

    //在线列表
    public SmartRefreshLayout refreshLayout;
    public NewClientListAdapter clientListAdapter;
    /**
     * Backing list shared with the adapter. It is filled and cleared in place, then handed to the
     * adapter again with setBeanList.
     */
    public ArrayList clientList;
    /**
     * Shown in place of the list for the no-result and failure messages.
     */
    public LinearLayout commonLayout;
    public TextView commonTextView, refreshView;


    @Override
    public int getContentView() {
        return R.layout.fragment_new_client_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before initView runs, lets the sticky ClientSearchMessage be delivered
        // on the main thread, so shopInfoBean is normally set when initView checks it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any search message still held as sticky, so it is not handed to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(ClientSearchMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without the shop from the sticky message there is nothing to search, so the fragment
        // closes itself.
        if (shopInfoBean == null) {
            mActivity.finishCurrFragment();
            return;
        }

        //返回键
        initBackView(this);
        //标题
        searchEditText = initSearchTitleLayout(R.string.client_search_hint_input_client_mac, this);
        deleteImageView = findViewById(R.id.condition_delete_image_view);
        deleteImageView.setVisibility(View.GONE);
        searchEditText.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = searchEditText.getText().toString();
                // The delete icon shows only while the box holds text.
                deleteImageView.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        searchEditText.setOnEditorActionListener(this);
        ImageView searchImageView = findViewById(R.id.search_image_view);
        searchImageView.setImageResource(R.mipmap.img_title_search_black);

        //loading
        initLoadingView();

        //列表刷新
        refreshLayout = findViewById(R.id.refresh_layout);
        // Load more stays off until a first page comes back full. Pull-to-refresh is not used.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        clientList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));

        clientListAdapter = new NewClientListAdapter(mActivity, clientList);
        clientListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(clientListAdapter);

        commonLayout = findViewById(R.id.client_common_layout);
        commonTextView = findViewById(R.id.common_text_view);

        refreshView = findViewById(R.id.refresh_view);
        refreshView.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ClientSearchMessage clientSearchMessage) {
        // Consumed at once so the same parameters are not delivered again.
        EventBus.getDefault().removeStickyEvent(clientSearchMessage);

        shopInfoBean = clientSearchMessage.getShopInfoBean();
        shopIds = new String[]{String.valueOf(shopInfoBean.getShopId())};
    }

    @Override
    public INewClientSearchPresenter initPresenter() {
        return new ClientSearchPresenter(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled here; other actions return false so their default
        // handling goes on.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            hideSoftKeyboard();
            String condition = EditTextUtil.getTrimmedText(searchEditText);
            //重新显示
            searchEditText.setText(condition);
            searchEditText.post(() -> searchEditText.setSelection(condition.length()));

            // An empty condition only shows a toast and sends no request.
            if (TextUtils.isEmpty(condition)) {
                ToastUtil.showToastBottom(R.string.client_search_toast_input_search_condition);
            } else {
                search(condition);
            }
            return true;
        }
        return false;
    }

    /**
     * Clears the list, cancels any pending request, ends a running load-more, shows the loading
     * view and requests the first page of 10 results ordered by relevance.
     */
    public final void search(String condition) {
        clientList.clear();
        clientListAdapter.setBeanList(clientList);
        // Cancelling the previous request, together with the new requestTime, keeps a late answer
        // from mixing into the new results.
        mPresenter.requestCancel();

        this.keyword = condition;
        // A load-more in flight is stopped here because its answer will fail the requestTime
        // check, and without this the spinner would never finish.
        if (loadingMore) {
            loadingMore = false;

            refreshLayout.finishLoadMore();
        }
        refreshLayout.setEnableLoadMore(false);
        showLoadingView();
        requestTime = System.currentTimeMillis();

        ClientSearchRequest request = new ClientSearchRequest("firstPage", shopIds,
                "relevance", 10, false, keyword);
        mPresenter.getOnlineClientList(requestTime, request);
    }

    @Override
    public void onItemClickListener(int position, ClientInfoBean bean) {
        // The sticky message is posted before navigating, so the next fragment can receive the
        // client and shop when it registers.
        ClientInfoMessage clientInfoMessage = new ClientInfoMessage(bean);
        clientInfoMessage.setShopInfoBean(shopInfoBean);
        EventBus.getDefault().postSticky(clientInfoMessage);
        mActivity.nextFragment(NewClientInfoFragment.class);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //当前未加载任何数据
        if (clientList.size() < 1) {
            refreshLayout.finishLoadMore();
            return;
        }

        loadingMore = true;
        requestTime = System.currentTimeMillis();

        // The client taken from the end of the list anchors the next-page request.
        ClientInfoBean clientInfoBean = (ClientInfoBean) ListUtil.getFromEnd(clientList, 1);
        ClientSearchRequest request = new ClientSearchRequest("nextPage", shopIds,
                "relevance", 10, false, clientInfoBean, keyword);
        mPresenter.getOnlineClientList(requestTime, request);
    }

    @Override
    public void getOnlineListSuccess(long dataTime, ClientListBeanData data) {
        //请求时间不同
        if (dataTime != requestTime) {
            return;
        }

        List<ClientInfoBean> clientInfoBeans = data.getInfo();

        //加载更多
        if (loadingMore) {
            // An empty page means there is nothing more to load.
            if (ArrayUtil.isEmpty(clientInfoBeans)) {
                //没有更多了
                refreshLayout.setEnableLoadMore(false);
            } else {
                clientList.addAll(clientInfoBeans);
                //根据每页数目判断是否还可以加载更多
                refreshLayout.setEnableLoadMore(clientInfoBeans.size() >= 10);
                clientListAdapter.setBeanList(clientList);
            }
            //停止加载
            loadingMore = false;
            refreshLayout.finishLoadMore();
            return;
        }

        // An empty first page hides the list and shows the no-result text without the retry view.
        if (ArrayUtil.isEmpty(clientInfoBeans)) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
            commonTextView.setText(R.string.oasis_no_condition_client);
        } else {
            clientList.addAll(clientInfoBeans);
            clientListAdapter.setBeanList(clientList);
            refreshLayout.setVisibility(View.VISIBLE);
            commonLayout.setVisibility(View.GONE);
            //根据每页数目判断是否还可以加载更多
            refreshLayout.setEnableLoadMore(clientInfoBeans.size() >= 10);
        }

        // Only the first-page path reaches here; the load-more path returned above without
        // touching the loading view.
        hideLoadingView();
    }

    @Override
    public void getOnlineListFailure(long dataTime, int errorCode, String errorMsg) {
        if (dataTime != requestTime) {
            return;
        }

        // A failed next page ends the spinner marked as failed, while a failed first page hides
        // the loading view.
        if (loadingMore) {
            //停止加载
            loadingMore = false;
            refreshLayout.finishLoadMore(false);
        } else {
            hideLoadingView();
        }

        // With nothing listed, a full-page error with a retry view replaces the list. Special
        // error codes put the server message into the text.
        if (ArrayUtil.isEmpty(clientList)) {
            refreshLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.VISIBLE);

            String commText;
            if (RequestStatus.isSpecialErrorCode(errorCode)) {
                commText = getString(R.string.oasis_find_fail_refresh_s, errorMsg);
            } else {
                commText = getString(R.string.oasis_find_fail_refresh);
            }
            commonTextView.setText(commText);
            refreshView.setVisibility(View.VISIBLE);
        } else {
            // Results already shown stay in place; only special error codes surface their message,
            // as a toast.
            if (RequestStatus.isSpecialErrorCode(errorCode)) {
                ToastUtil.showToastBottom(errorMsg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            hideSoftKeyboard();
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.condition_delete_image_view) {
            searchEditText.setText("");
        } else if (v.getId() == R.id.refresh_view) {
            // Retry repeats the search with the last keyword.
            search(keyword);
        }
    }
}
