/*
 * Lists the tenants whose reported problems can be viewed, headed by one summary row that totals
 * problem counts across them, and opens a tenant's problem list on tap. Loading is a two-step
 * chain through the presenter: the tenant list is fetched first, then the per-tenant counts for
 * those tenant ids. Only the second answer rebuilds the rows and ends the loading view or
 * pull-to-refresh. A search box filters the loaded rows locally by tenant or enterprise name, and
 * refresh is blocked while a filter is shown.
 */
package com.h3c.oasis.other.activity.fragment.me.msp_report.impl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.msp_report.IMspReportProblemTenantListFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.msp_report.ToMspReportProblemListMessage;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemCountBean;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemTenantInfoBean;
import com.h3c.oasis.other.domain.response.msp_report.MspTenantReportProblemCountBean;
import com.h3c.oasis.other.presenter.msp_report.IMspReportProblemTenantListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.RecyclerViewUtil;
import fenbevel.popup.EditTextUtil;
import fenbevel.msp_report_presenter.MspReportProblemTenantListPresenter;
import fenbevel.problemreport.ProblemTenantAdapter;

import org.greenrobot.eventbus.EventBus;

public class MspReportProblemTenantListFragment extends BaseStacksFragment<IMspReportProblemTenantListFragmentPresenter, OtherStacksActivity>
        implements IMspReportProblemTenantListFragmentView, View.OnClickListener, OnRefreshListener, OnItemClickListener<MspReportProblemTenantInfoBean>, TextView.OnEditorActionListener {

    public EditText searchEditText;
    public ImageView searchDeleteButton;
    public SmartRefreshLayout refreshLayout;

    /**
     * The summary row is kept as the first element of tenantList and of every filtered list. It is
     * changed in place, and all four of its counts start at -1 until the first answer arrives.
     */
    public MspReportProblemCountBean countBean;
    public ProblemTenantAdapter tenantAdapter;
    /**
     * Mixed-type rows for ProblemTenantAdapter: countBean at index 0, followed by tenant beans.
     * This is the full, unfiltered set that search filters from.
     */
    public ArrayList<Object> tenantList;
    /**
     * Set by pull-to-refresh, so that the answer ends the refresh animation instead of the
     * full-screen loading view.
     */
    public boolean refreshing;
    /**
     * The tenants from the last successful tenant fetch, kept between the two requests so the
     * count answer can be attached to them. It is null after an empty result.
     */
    public List<MspReportProblemTenantInfoBean> tenantInfos;

    @Override
    public int getContentView() {
        return R.layout.fragment_msp_report_problem_tenant_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.main_new_home_report_problem);
        initLoadingView();

        searchEditText = findViewById(R.id.search_tenant_condition);

        searchDeleteButton = findViewById(R.id.search_tenant_condition_delete);
        searchDeleteButton.setVisibility(View.GONE);
        searchDeleteButton.setOnClickListener(this);

        searchEditText.setOnEditorActionListener(this);
        // Clearing the box, by typing or with the delete button, restores the full tenantList and
        // re-enables refresh. Non-empty text only shows the delete button, since filtering happens
        // on the search action. The watcher uses refreshLayout and tenantAdapter, which are
        // assigned further down in initView.
        searchEditText.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    searchDeleteButton.setVisibility(View.VISIBLE);
                } else {
                    searchDeleteButton.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(true);
                    tenantAdapter.setBeanList(tenantList);
                }
            }
        });

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        tenantList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        countBean = new MspReportProblemCountBean(-1, -1, -1, -1);
        tenantList.add(countBean);
        tenantAdapter = new ProblemTenantAdapter(mActivity, tenantList);
        tenantAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(tenantAdapter);

        //获取msp相关租户ID及名称
        showLoadingView(R.string.oasis_loading);
        // Starts the chain; getMspTenantListDetailInfoSuccess either finishes it or asks for
        // counts.
        mPresenter.getMspTenantListDetailInfo();
    }

    @Override
    public IMspReportProblemTenantListFragmentPresenter initPresenter() {
        return new MspReportProblemTenantListPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }

        if (v.getId() == R.id.back) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.search_tenant_condition_delete) {
            searchEditText.setText("");
        }
    }

    @Override
    public void onItemClickListener(int position, MspReportProblemTenantInfoBean bean) {
        // The keyboard is hidden even when the click is then dropped.
        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
        if (isClickIllegal()) {
            return;
        }

        // The chosen tenant is posted as a sticky message, so that MspReportProblemListFragment
        // receives it when it registers in its onCreate and limits its requests to that tenant.
        ToMspReportProblemListMessage message = new ToMspReportProblemListMessage(false);
        message.setTenantInfoBean(bean);
        EventBus.getDefault().postSticky(message);
        mActivity.nextFragment(MspReportProblemListFragment.class);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshing = true;
        mPresenter.getMspTenantListDetailInfo();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            hideSoftKeyboard();

            // The trimmed text is written back and the cursor is moved to its end. The selection
            // is posted so it runs after setText has been handled. Writing back empty text fires
            // the watcher, which restores the full list.
            String searchText = EditTextUtil.getTrimmedText(searchEditText);
            searchEditText.setText(searchText);
            searchEditText.post(() -> searchEditText.setSelection(searchText.length()));

            if (TextUtils.isEmpty(searchText)) {
                //提示输入关键字
                ToastUtil.showToastBottom(R.string.fragment_msp_manage_toast_input_search_condition);
            } else {
                // Matches case-insensitively on any part of the tenant or enterprise name,
                // skipping countBean and blank names; for example "ab" keeps a tenant named
                // "LAB-1". The summary row is added first and still shows totals over all tenants,
                // not just the matches.
                String s = searchText.toLowerCase();
                ArrayList<Object> searchList = new ArrayList<>();
                searchList.add(countBean);

                for (Object o : tenantList) {
                    if (o instanceof MspReportProblemTenantInfoBean) {
                        MspReportProblemTenantInfoBean infoBean = (MspReportProblemTenantInfoBean) o;
                        if ((!TextUtils.isEmpty(infoBean.getTenantName()) && infoBean.getTenantName().toLowerCase().contains(s))
                                || (!TextUtils.isEmpty(infoBean.getEnterpriseName()) && infoBean.getEnterpriseName().toLowerCase().contains(s))) {
                            searchList.add(infoBean);
                        }
                    }
                }

                tenantAdapter.setBeanList(searchList);
                // Refresh stays off until the search text is cleared, which is when the watcher
                // turns it back on.
                refreshLayout.setEnableRefresh(false);
            }

            // Returning true consumes the search action; other actions return false and get the
            // default handling.
            return true;
        }
        return false;
    }

    @Override
    public void getMspTenantListDetailInfoSuccess(List<MspReportProblemTenantInfoBean> beans) {
        // With no tenants, the count request is skipped: the summary is zeroed, the rows are
        // reduced to the summary alone, and the chain ends here.
        if (ArrayUtil.isEmpty(beans)) {
            //无租户信息，则无需继续查询租户相关问题的信息
            countBean.setTotalCount(0);
            countBean.setWaitingCount(0);
            countBean.setProgressingCount(0);
            countBean.setCompleteCount(0);
            tenantList.clear();
            tenantList.add(countBean);
            tenantInfos = null;
            tenantAdapter.notifyDataSetChanged();
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            } else {
                hideLoadingView();
            }
        } else {
            // tenantInfos must be set before the count request, because
            // getReportProblemCountSuccess matches counts against it.
            tenantInfos = beans;
            ArrayList<String> tenantIds = new ArrayList<>();
            for (MspReportProblemTenantInfoBean bean : beans) {
                tenantIds.add(bean.getTenantId());
            }
            //获取租户下的问题总数
            mPresenter.getReportProblemCount(tenantIds);
        }
    }

    @Override
    public void getMspTenantListDetailInfoFailure(int code, String message) {
        // A failure at either step ends the active indicator and keeps the rows from the previous
        // load.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void getReportProblemCountSuccess(List<MspTenantReportProblemCountBean> countBeans) {
        // Each count bean is matched by tenant id against every loaded tenant; its four counts are
        // copied onto the tenant and added to the sums. For example, totals of 3 and 5 for two
        // tenants give a summary total of 8. A tenant with no matching count bean keeps whatever
        // counts it already had.
        if (!ArrayUtil.isEmpty(countBeans)) {
            int totalSum = 0, waitingSum = 0, progressingSum = 0, completeSum = 0;
            for (MspTenantReportProblemCountBean countBean : countBeans) {
                for (MspReportProblemTenantInfoBean tenantInfo : tenantInfos) {
                    if (tenantInfo.getTenantId() != null && tenantInfo.getTenantId().equals(countBean.getTenantId())) {
                        tenantInfo.setTotalCount(countBean.getTotalCount());
                        totalSum += countBean.getTotalCount();

                        tenantInfo.setWaitingCount(countBean.getWaitingCount());
                        waitingSum += countBean.getWaitingCount();

                        tenantInfo.setProgressingCount(countBean.getProgressingCount());
                        progressingSum += countBean.getProgressingCount();

                        tenantInfo.setCompleteCount(countBean.getCompleteCount());
                        completeSum += countBean.getCompleteCount();
                    }
                }
            }
            countBean.setTotalCount(totalSum);
            countBean.setWaitingCount(waitingSum);
            countBean.setProgressingCount(progressingSum);
            countBean.setCompleteCount(completeSum);
        } else {
            // An empty count answer zeroes the summary but still lists every tenant.
            countBean.setTotalCount(0);
            countBean.setWaitingCount(0);
            countBean.setProgressingCount(0);
            countBean.setCompleteCount(0);
        }

        // The rows are rebuilt in place with the summary first. This is the only step that adds
        // tenant rows to tenantList.
        tenantList.clear();
        tenantList.add(countBean);
        tenantList.addAll(tenantInfos);
        tenantAdapter.notifyDataSetChanged();

        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getReportProblemCountFailure(int code, String message) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(message);
    }
}
