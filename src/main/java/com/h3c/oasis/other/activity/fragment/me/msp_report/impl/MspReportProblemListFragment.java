/*
 * Shows reported problems in two tabs, an in-progress list and a completed list, and each tab has
 * its own refresh layout, backing list, adapter and pair of refreshing/loading-more flags. Every
 * fetch is built by buildRequest and sent through the presenter. The presenter answers through the
 * matching success or failure callback, which appends the page, ends whichever progress indicator
 * started the fetch and decides whether load-more stays on. The tenant and the starting tab arrive
 * as a sticky event delivered when the fragment registers in onCreate, before initView reads them.
 * Events from later screens clear or trim the lists so that they reload.
 */
package com.h3c.oasis.other.activity.fragment.me.msp_report.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.msp_report.IMspReportProblemListFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.TenantInfoBean;
import com.h3c.oasis.other.domain.message.msp_report.BackMspReportProblemListMessage;
import com.h3c.oasis.other.domain.message.msp_report.ToMspReportProblemListMessage;
import com.h3c.oasis.other.domain.requset.msp_report.GetReportProblemListInfoRequest;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemSimpleInfoBean;
import com.h3c.oasis.other.presenter.msp_report.IMspReportProblemListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.popup.RecyclerViewUtil;
import fenbevel.msp_report_presenter.MspReportProblemListPresenter;
import fenbevel.problemreport.ProblemListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MspReportProblemListFragment extends BaseStacksFragment<IMspReportProblemListFragmentPresenter, OtherStacksActivity>
        implements IMspReportProblemListFragmentView, RadioGroup.OnCheckedChangeListener,
        OnItemClickListener<MspReportProblemSimpleInfoBean>, View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Both layouts stay in the view tree, but onCheckedChanged shows one and hides the other, so
     * only the current tab's layout can fire refresh or load-more.
     */
    public SmartRefreshLayout progressingRefreshLayout;
    public SmartRefreshLayout completeRefreshLayout;

    /**
     * The lists come from RecyclerViewUtil in initView and are the same instances the adapters
     * were built with. Callers therefore change them in place and then call notifyDataSetChanged
     * instead of replacing them.
     */
    public ArrayList<MspReportProblemSimpleInfoBean> progressingList;
    public ProblemListAdapter progressingAdapter;
    public ArrayList<MspReportProblemSimpleInfoBean> completeList;
    public ProblemListAdapter completeAdapter;

    /**
     * The selected tab; onRefresh and onLoadMore use it to pick which list, flags and request to
     * act on.
     */
    public boolean isCompleteTab;
    /**
     * The refreshing and loading-more flags record how a fetch was started, so that its callback
     * ends the matching indicator. When neither flag is set, the fetch was started with the
     * full-screen loading view. Each flag is reset in the callback that handles its answer.
     */
    public boolean progressingRefreshing;
    public boolean completeRefreshing;
    public boolean progressingLoadingMore;
    public boolean completeLoadingMore;

    /**
     * 租户信息
     */
    public TenantInfoBean tenantInfo;

    @Override
    public int getContentView() {
        return R.layout.fragment_msp_report_problem_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is reset before registering because register delivers any pending sticky
        // ToMspReportProblemListMessage at once, and onParamsEvent then overwrites it with the
        // requested tab. Setting it after register would throw that choice away.
        isCompleteTab = false;
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.msp_report_problem_list);
        initLoadingView();

        //Tab
        ((RadioGroup) findViewById(R.id.radio_group)).setOnCheckedChangeListener(this);

        //进行中
        progressingRefreshLayout = findViewById(R.id.progressing_refresh_layout);
        // Load-more starts off and is switched on only by a success callback that received a full
        // page, so onLoadMore always finds at least one item to page from.
        progressingRefreshLayout.setEnableLoadMore(false);
        progressingRefreshLayout.setEnableRefresh(true);
        progressingRefreshLayout.setOnRefreshListener(this);
        progressingRefreshLayout.setOnLoadMoreListener(this);

        completeRefreshLayout = findViewById(R.id.complete_refresh_layout);
        completeRefreshLayout.setEnableLoadMore(false);
        completeRefreshLayout.setEnableRefresh(true);
        completeRefreshLayout.setOnRefreshListener(this);
        completeRefreshLayout.setOnLoadMoreListener(this);

        RecyclerView progressingRecyclerView = findViewById(R.id.progressing_recycler_view);
        progressingList = RecyclerViewUtil.attachLayoutManager(progressingRecyclerView, new LinearLayoutManager(mActivity));
        progressingAdapter = new ProblemListAdapter(mActivity, progressingList);
        progressingRecyclerView.setAdapter(progressingAdapter);
        progressingAdapter.setOnItemClickListener(this);

        //已完成
        RecyclerView completeRecyclerView = findViewById(R.id.complete_recycler_view);
        completeList = RecyclerViewUtil.attachLayoutManager(completeRecyclerView, new LinearLayoutManager(mActivity));
        completeAdapter = new ProblemListAdapter(mActivity, completeList);
        completeRecyclerView.setAdapter(completeAdapter);
        completeAdapter.setOnItemClickListener(this);

        TextView operateTextView = findViewById(R.id.operate_text_view);
        operateTextView.setOnClickListener(this);
        // The new-report entry is hidden when isOasisMspUser is true and shown otherwise.
        if (LoginState.getInstance().isOasisMspUser()) {
            operateTextView.setVisibility(View.GONE);
        } else {
            operateTextView.setVisibility(View.VISIBLE);
        }

        if (isCompleteTab) {
            //选中已完成tab会触发onCheckedChanged，由其加载数据
            RadioButton completeRadioButton = findViewById(R.id.complete_radio_button);
            completeRadioButton.setChecked(true);
        } else {
            //先获取一些进行中的数据，显示的tab数据是以进行中为主
            showLoadingView(R.string.oasis_loading);

            // This is a first-page fetch with none of the flags set, so the success or failure
            // callback ends the full-screen loading view shown just above.
            GetReportProblemListInfoRequest request = buildRequest(0, "firstPage");
            mPresenter.getReportProblemListInfoIncomplete(request);
        }
    }

    @Override
    public IMspReportProblemListFragmentPresenter initPresenter() {
        return new MspReportProblemListPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }

        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.operate_text_view) {
            // Visitors only get a toast; everyone else is taken to MspReportProblemFragment.
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
            } else {
                mActivity.nextFragment(MspReportProblemFragment.class);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.progressing_radio_button) {
            isCompleteTab = false;
            completeRefreshLayout.setVisibility(View.GONE);
            progressingRefreshLayout.setVisibility(View.VISIBLE);
            // A tab fetches only when its list is empty, so switching back and forth reuses pages
            // already loaded. Clearing a list elsewhere is how a reload is forced on the next
            // switch.
            if (ArrayUtil.isEmpty(progressingList)) {
                showLoadingView(R.string.oasis_loading);

                GetReportProblemListInfoRequest request = buildRequest(0, "firstPage");
                mPresenter.getReportProblemListInfoIncomplete(request);
            }
        } else {
            isCompleteTab = true;
            progressingRefreshLayout.setVisibility(View.GONE);
            completeRefreshLayout.setVisibility(View.VISIBLE);
            if (ArrayUtil.isEmpty(completeList)) {
                showLoadingView(R.string.oasis_loading);

                // The completed tab passes 3 where the in-progress tab passes 0, and it calls
                // getReportProblemListInfoComplete instead of the incomplete call.
                GetReportProblemListInfoRequest request = buildRequest(3, "firstPage");
                mPresenter.getReportProblemListInfoComplete(request);
            }
        }
    }

    @Override
    public void onItemClickListener(int position, MspReportProblemSimpleInfoBean bean) {
        if (isClickIllegal()) {
            return;
        }

        // The tapped bean is posted sticky before the detail fragment is pushed, so that fragment
        // still receives it when it registers later.
        EventBus.getDefault().postSticky(bean);
        mActivity.nextFragment(MspReportProblemDetailFragment.class);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh refetches the first page of the visible tab. The flag set here makes the
        // success callback clear the list before adding the new page, instead of appending to it.
        if (isCompleteTab) {
            completeRefreshing = true;

            GetReportProblemListInfoRequest request = buildRequest(3, "firstPage");
            mPresenter.getReportProblemListInfoComplete(request);
        } else {
            progressingRefreshing = true;

            GetReportProblemListInfoRequest request = buildRequest(0, "firstPage");
            mPresenter.getReportProblemListInfoIncomplete(request);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (isCompleteTab) {
            completeLoadingMore = true;

            // The last loaded item is passed through setLocal as the paging cursor, together with
            // "nextPage". The list is never empty here, because load-more is enabled only after a
            // page of at least 10 items was added.
            int pos = completeList.size() - 1;
            MspReportProblemSimpleInfoBean bean = completeList.get(pos);

            GetReportProblemListInfoRequest request = buildRequest(3, "nextPage");
            request.setLocal(bean);
            mPresenter.getReportProblemListInfoComplete(request);
        } else {
            progressingLoadingMore = true;

            int pos = progressingList.size() - 1;
            MspReportProblemSimpleInfoBean bean = progressingList.get(pos);

            GetReportProblemListInfoRequest request = buildRequest(0, "nextPage");
            request.setLocal(bean);
            mPresenter.getReportProblemListInfoIncomplete(request);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ToMspReportProblemListMessage message) {
        // The message is removed once consumed, so a later instance of this fragment does not
        // receive the same tenant and tab again.
        EventBus.getDefault().removeStickyEvent(message);
        // When the tenant is null, buildRequest sends requests without a tenant list.
        tenantInfo = message.getTenantInfoBean();
        isCompleteTab = message.isComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackMessageEvent(BackMspReportProblemListMessage message) {
        int dataMessage = message.getMessage();
        // Code 1 empties the in-progress list and reloads it. If that tab is checked it fetches
        // directly; otherwise it checks the tab's radio button, and onCheckedChanged sees the
        // empty list and fetches.
        if (1 == dataMessage) {
            progressingList.clear();
            progressingAdapter.notifyDataSetChanged();
            progressingRefreshLayout.setEnableLoadMore(false);

            RadioGroup radioGroup = findViewById(R.id.radio_group);
            int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            if (checkedRadioButtonId == R.id.progressing_radio_button) {
                showLoadingView(R.string.oasis_loading);

                GetReportProblemListInfoRequest request = buildRequest(0, "firstPage");
                mPresenter.getReportProblemListInfoIncomplete(request);
            } else {
                RadioButton progressingRadioButton = findViewById(R.id.progressing_radio_button);
                progressingRadioButton.setChecked(true);
            }
        } else if (2 == dataMessage) {
            // Code 2 empties the completed list so that it refetches the next time its tab opens.
            // It also drops the entry whose _id equals problemId from the in-progress list,
            // without a network call. An empty problemId matches nothing and leaves that list
            // unchanged.
            String problemId = message.getProblemId();
            completeList.clear();
            completeAdapter.notifyDataSetChanged();
            completeRefreshLayout.setEnableLoadMore(false);

            MspReportProblemSimpleInfoBean bean = null;
            for (MspReportProblemSimpleInfoBean sub : progressingList) {
                if (!TextUtils.isEmpty(problemId) && problemId.equals(sub.get_id())) {
                    bean = sub;
                    break;
                }
            }

            if (bean != null) {
                if (progressingList.remove(bean)) {
                    progressingAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void getReportProblemListInfoIncompleteSuccess(List<MspReportProblemSimpleInfoBean> beanList) {
        // A refresh replaces the list, so it is cleared before the new page is added. First-page
        // loads started with the loading view, and load-more pages, are appended to what is
        // already there.
        if (progressingRefreshing) {
            progressingList.clear();
        }
        // An empty page ends the indicator that started the fetch. Load-more is checked first,
        // then refresh, and otherwise the full-screen loading view is hidden. Load-more is then
        // turned off because nothing more came back.
        if (ArrayUtil.isEmpty(beanList)) {
            if (progressingLoadingMore) {
                progressingLoadingMore = false;
                progressingRefreshLayout.finishLoadMore(true);
            } else {
                if (progressingRefreshing) {
                    progressingRefreshing = false;
                    progressingRefreshLayout.finishRefresh(true);
                } else {
                    hideLoadingView();
                }
            }
            progressingRefreshLayout.setEnableLoadMore(false);
        } else {
            progressingList.addAll(beanList);
            if (progressingLoadingMore) {
                progressingLoadingMore = false;
                progressingRefreshLayout.finishLoadMore(true);
            } else {
                if (progressingRefreshing) {
                    progressingRefreshing = false;
                    progressingRefreshLayout.finishRefresh(true);
                } else {
                    hideLoadingView();
                }
            }

            // A page of fewer than 10 items is taken as the last one. For example, 7 items turns
            // load-more off, while exactly 10 keeps it on; the next onLoadMore may then return an
            // empty page, which turns it off.
            if (beanList.size() < 10) {
                progressingRefreshLayout.setEnableLoadMore(false);
            } else {
                progressingRefreshLayout.setEnableLoadMore(true);
            }
        }
        // The adapter is notified after every outcome, including an empty refresh that cleared the
        // list.
        progressingAdapter.notifyDataSetChanged();
    }

    @Override
    public void getReportProblemListInfoIncompleteFailure(int code, String message) {
        // On failure, the same indicator is ended with a failed state, and the list and the
        // load-more setting are left as they were.
        if (progressingLoadingMore) {
            progressingLoadingMore = false;
            progressingRefreshLayout.finishLoadMore(false);
        } else {
            if (progressingRefreshing) {
                progressingRefreshing = false;
                progressingRefreshLayout.finishRefresh(false);
            } else {
                hideLoadingView();
            }
        }
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void getReportProblemListInfoCompleteSuccess(List<MspReportProblemSimpleInfoBean> beanList) {
        // This handles the completed tab exactly as the in-progress callback does, using the
        // completed list, adapter, layout and flags.
        if (completeRefreshing) {
            completeList.clear();
        }
        if (ArrayUtil.isEmpty(beanList)) {
            if (completeLoadingMore) {
                completeLoadingMore = false;
                completeRefreshLayout.finishLoadMore(true);
            } else {
                if (completeRefreshing) {
                    completeRefreshing = false;
                    completeRefreshLayout.finishRefresh(true);
                } else {
                    hideLoadingView();
                }
            }
            completeRefreshLayout.setEnableLoadMore(false);
        } else {
            completeList.addAll(beanList);
            if (completeLoadingMore) {
                completeLoadingMore = false;
                completeRefreshLayout.finishLoadMore(true);
            } else {
                if (completeRefreshing) {
                    completeRefreshing = false;
                    completeRefreshLayout.finishRefresh(true);
                } else {
                    hideLoadingView();
                }
            }

            if (beanList.size() < 10) {
                completeRefreshLayout.setEnableLoadMore(false);
            } else {
                completeRefreshLayout.setEnableLoadMore(true);
            }
        }

        completeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getReportProblemListInfoCompleteFailure(int code, String message) {
        // This mirrors the in-progress failure path for the completed tab, and the message passed
        // in is shown as a toast.
        if (completeLoadingMore) {
            completeLoadingMore = false;
            completeRefreshLayout.finishLoadMore(false);
        } else {
            if (completeRefreshing) {
                completeRefreshing = false;
                completeRefreshLayout.finishRefresh(false);
            } else {
                hideLoadingView();
            }
        }
        ToastUtil.showToastBottom(message);
    }

    /**
     * Builds every list request. loadType is passed through unchanged, and the second argument,
     * "firstPage" or "nextPage" at every call site, goes to setActive. With a tenant set, the
     * request carries a one-element list holding that tenant's id; without one, it is built from
     * loadType alone.
     */
    public final GetReportProblemListInfoRequest buildRequest(int loadType, String nextPage) {
        GetReportProblemListInfoRequest request;

        if (tenantInfo == null) {
            request = new GetReportProblemListInfoRequest(loadType);
        } else {
            ArrayList<String> tenantIds = new ArrayList<>();
            tenantIds.add(tenantInfo.getTenantId());
            request = new GetReportProblemListInfoRequest(loadType, tenantIds);
        }
        request.setActive(nextPage);

        return request;
    }

    @Override
    public void onDestroyView() {
        // Removes by type any sticky ToMspReportProblemListMessage that was never consumed, so it
        // cannot reach a later instance. It then unregisters before the base class tears down the
        // view.
        EventBus.getDefault().removeStickyEvent(ToMspReportProblemListMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
