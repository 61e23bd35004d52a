/*
 * Shows one reported problem with its text, images, contact and answer thread, and lets the user
 * post answers or close the problem. The problem summary arrives as a sticky EventBus event, which
 * the EventBus registration in onCreate delivers before initView runs. initView then requests the
 * detail through the presenter, and each presenter callback reports back here. onDataLoaded waits
 * until every pending request has reported, combines their result codes and then fills the views
 * or shows an error toast. Sending an answer re-fetches the detail, and closing the problem
 * updates the list screen through an EventBus message.
 */
package com.h3c.oasis.other.activity.fragment.me.msp_report.impl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.DisplayImageFragment;
import com.h3c.oasis.other.activity.fragment.me.msp_report.IMspReportProblemDetailFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.DisplayImageFragmentMessage;
import com.h3c.oasis.other.domain.message.msp_report.BackMspReportProblemListMessage;
import com.h3c.oasis.other.domain.requset.msp_report.AnswerReportProblemRequest;
import com.h3c.oasis.other.domain.requset.msp_report.CloseReportProblemRequest;
import com.h3c.oasis.other.domain.requset.msp_report.GetReportProblemDetailInfoRequest;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemAnswerBean;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemDetailInfoBean;
import com.h3c.oasis.other.domain.response.msp_report.MspReportProblemSimpleInfoBean;
import com.h3c.oasis.other.presenter.msp_report.IMspReportProblemDetailFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import fenbevel.popup.EditTextUtil;
import fenbevel.problemreport.ProblemAnswerAdapter;
import fenbevel.problemreport.ProblemImageAdapter;
import fenbevel.msp_report_presenter.MspReportProblemDetailPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的问题反馈详情
public class MspReportProblemDetailFragment extends BaseStacksFragment<IMspReportProblemDetailFragmentPresenter, OtherStacksActivity> implements IMspReportProblemDetailFragmentView, View.OnClickListener, OnRefreshListener, OnItemClickListener<String> {
    public LinearLayout contentLayout;
    public TextView shopNameView, problemTypeView, problemTextView, phoneTextView;
    public LinearLayout imageLayout, contactLayout;
    public ProblemImageAdapter imageAdapter;
    public ProblemAnswerAdapter answerAdapter;
    public FrameLayout answerEditLayout;
    public EditText answerEditView;
    public TextView sendAnswerView;
    public TextView operateTextView;       //关闭问题
    public SmartRefreshLayout refreshLayout;
    /**
     * Set by onParamsEvent; its id keys every detail request and its MSP name is compared with the
     * tenant's trusteeship MSP.
     */
    public MspReportProblemSimpleInfoBean problemSimpleInfo;
    /**
     * Last loaded detail; the answer, close and image-click handlers read it, so they assume a
     * successful load has already happened.
     */
    public MspReportProblemDetailInfoBean detailInfo;
    /**
     * Kept across reloads, so a reload of the detail alone after sending an answer still uses the
     * trusteeship result fetched earlier.
     */
    public IntStrBean trusteeshipStatus;
    /**
     * errorCode holds the largest result code seen in the current load, where 1 means success.
     * userType doubles as the count of requests still pending: 1 for an MSP user and 2 for a
     * tenant. It is 0 when idle.
     */
    public int errorCode, userType;
    /**
     * True only during a pull-to-refresh, so that load ends with finishRefresh instead of the
     * loading view.
     */
    public boolean refreshing;

    @Override
    public int getContentView() {
        return R.layout.fragment_msp_report_problem_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // problemSimpleInfo can only come from the sticky event, and without it there is no id to
        // load, so the fragment closes itself.
        if (problemSimpleInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.msp_report_problem_detail);
        initLoadingView();

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView imageRecyclerView = findViewById(R.id.image_recycle_view);
        // Problem images are laid out three per row.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        imageAdapter = new ProblemImageAdapter(mActivity);
        imageRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this);

        RecyclerView answerRecyclerView = findViewById(R.id.answer_recycler_view);
        answerRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        answerAdapter = new ProblemAnswerAdapter(mActivity);
        answerRecyclerView.setAdapter(answerAdapter);

        contentLayout = findViewById(R.id.linear_layout);
        // Content stays hidden until onDataLoaded has a successful result, so an empty form is
        // never shown.
        contentLayout.setVisibility(View.GONE);

        shopNameView = findViewById(R.id.shop_name_view);
        problemTypeView = findViewById(R.id.problem_type_view);
        problemTextView = findViewById(R.id.problem_text_view);
        imageLayout = findViewById(R.id.image_layout);
        contactLayout = findViewById(R.id.contact_layout);
        phoneTextView = findViewById(R.id.phone_text_view);

        answerEditLayout = findViewById(R.id.answer_edit_layout);
        // The answer box and the close button start hidden, and onDataLoaded decides their
        // visibility from the problem status and the user type.
        answerEditLayout.setVisibility(View.GONE);
        answerEditView = findViewById(R.id.answer_edit_view);
        sendAnswerView = findViewById(R.id.send_answer_view);
        sendAnswerView.setOnClickListener(this);
        answerEditView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String currText = s.toString().trim();
                // Whitespace-only input keeps Send disabled, which matches the trimmed-text check
                // in onClick.
                sendAnswerView.setEnabled(!TextUtils.isEmpty(currText));
            }
        });

        operateTextView = findViewById(R.id.operate_text_view);
        operateTextView.setOnClickListener(this);
        operateTextView.setVisibility(View.GONE);

        requestDetailInfo();
    }

    @Override
    public void onClick(View v) {
        // isClickIllegal runs first so that rejected clicks skip every branch, including hiding
        // the keyboard.
        if (isClickIllegal()) return;
        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
        int id = v.getId();
        if (id == R.id.back) {  //返回
            mActivity.finishCurrFragment();
        } else if (id == R.id.operate_text_view) {  //关闭问题
            confirmCloseProblem();
        } else if (id == R.id.send_answer_view) {  //发送回复
            // Visitors get a prompt to register and send nothing.
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }

            String answer = EditTextUtil.getTrimmedText(answerEditView);
            // Empty answers and answers over 255 characters are dropped without any message.
            if (TextUtils.isEmpty(answer) || answer.length() > 255)
                return;

            AnswerReportProblemRequest request = new AnswerReportProblemRequest();
            request.set_id(detailInfo.get_id());
            request.setAnswer(answer);
            List<MspReportProblemAnswerBean> answerList = detailInfo.getAnswerList();
            // lastTime is the time of the newest answer, or the creation time if there are no
            // answers yet. For example, with answers at times t1 and t2, t2 is sent.
            if (ArrayUtil.isEmpty(answerList)) {
                request.setLastTime(detailInfo.getCreateTime());
            } else {
                request.setLastTime(answerList.get(answerList.size() - 1).getTime());
            }

            // The close button stays disabled while an answer is in flight, so the problem cannot
            // be closed mid-send. Both answer callbacks enable it again.
            operateTextView.setEnabled(false);
            showLoadingView(R.string.oasis_app_send);
            mPresenter.sendReportProblemAnswer(request);
        }
    }

    @Override
    public void getReportProblemDetailInfoSuccess(MspReportProblemDetailInfoBean data) {
        this.detailInfo = data;
        // Each completed request calls onDataLoaded once, and 1 is the success code.
        onDataLoaded(1);
    }

    @Override
    public void getReportProblemDetailInfoFailure(int errorCode, String errorMsg) {
        // The failure code goes into the max in onDataLoaded. Any code above 1 outranks the
        // success value 1 and makes the whole load fail.
        onDataLoaded(errorCode);
    }

    @Override
    public void sendReportProblemAnswerSuccess() {
        answerEditView.setText("");
        operateTextView.setEnabled(true);

        showLoadingView(R.string.oasis_loading);
        // userType is 0 at this point, so this one detail result finishes the load in
        // onDataLoaded, and the existing trusteeshipStatus is reused.
        GetReportProblemDetailInfoRequest getInfoRequest = new GetReportProblemDetailInfoRequest(problemSimpleInfo.get_id());
        mPresenter.getReportProblemDetailInfo(getInfoRequest);
    }

    @Override
    public void sendReportProblemAnswerFailure(int errorCode, String errorMsg) {
        operateTextView.setEnabled(true);

        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void checkCommonTenantTrusteeshipStatusSuccess(IntStrBean trusteeshipStatus) {
        this.trusteeshipStatus = trusteeshipStatus;
        onDataLoaded(1);
    }

    @Override
    public void closeReportProblemFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        operateTextView.setEnabled(true);

        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void closeReportProblemSuccess() {
        // The problem id travels with the message so the list screen can find the problem. The
        // message carries the code 2.
        BackMspReportProblemListMessage backMessage = new BackMspReportProblemListMessage(2);
        backMessage.setProblemId(problemSimpleInfo.get_id());
        EventBus.getDefault().post(backMessage);

        operateTextView.setVisibility(View.GONE);
        answerEditLayout.setVisibility(View.GONE);
        // Marking the local copy as status 3 (closed) keeps a later onDataLoaded from showing the
        // answer box or close button again.
        detailInfo.setStatus(3);    //已关闭

        hideLoadingView();
    }

    @Override
    public IMspReportProblemDetailFragmentPresenter initPresenter() {
        return new MspReportProblemDetailPresenter(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MspReportProblemSimpleInfoBean event) {
        // The event is removed as soon as it is consumed, so a later fragment does not receive
        // this problem again.
        EventBus.getDefault().removeStickyEvent(event);
        problemSimpleInfo = event;
    }

    @Override
    public void onItemClickListener(int position, String entity) {
        // The viewer gets the full URL list plus the tapped position, sent as a sticky event
        // because DisplayImageFragment is created after the post.
        List<String> imgUrls = detailInfo.getImgUrls();
        DisplayImageFragmentMessage message = new DisplayImageFragmentMessage();
        message.setImagePathList(imgUrls);
        message.setPosition(position);
        EventBus.getDefault().postSticky(message);
        mActivity.nextFragment(DisplayImageFragment.class);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The flag must be set before requestDetailInfo so that the loading overlay is skipped
        // during pull-to-refresh.
        refreshing = true;
        requestDetailInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        //移除粘性事件
        EventBus.getDefault().removeStickyEvent(MspReportProblemSimpleInfoBean.class);

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //请求详情数据
    public final void requestDetailInfo() {

        // During pull-to-refresh the refresh header already shows progress, so the overlay appears
        // only for other loads.
        if (!refreshing) {
            showLoadingView(R.string.oasis_loading);
        }

        if (LoginState.getInstance().isOasisMspUser()) {
            // userType is set before the request goes out, because the response callback reads it
            // to know how many results to wait for.
            userType = 1;
            GetReportProblemDetailInfoRequest getInfoRequest = new GetReportProblemDetailInfoRequest(problemSimpleInfo.get_id());
            mPresenter.getReportProblemDetailInfo(getInfoRequest);

        } else {    //普通租户
            // A tenant needs two results, the detail and the trusteeship status. userType 2 makes
            // onDataLoaded wait for both, in either order.
            userType = 2;
            GetReportProblemDetailInfoRequest getInfoRequest = new GetReportProblemDetailInfoRequest(problemSimpleInfo.get_id());
            mPresenter.getReportProblemDetailInfo(getInfoRequest);

            mPresenter.checkCommonTenantTrusteeshipStatus();
        }
    }

    //请求完成(包括成功和失败)
    public final void onDataLoaded(int loadingResult) {
        // With a tenant, a detail failure of 4 followed by trusteeship success gives max(0,4)=4,
        // then max(4,1)=4, so the network error is shown.
        errorCode = Math.max(errorCode, loadingResult);
        // The first of two results only lowers the counter from 2 to 1 and returns. The second
        // result falls through and renders.
        if (userType > 1) { //还需要再次加载
            userType--;
            return;
        }
        // Reset to 0 so that a later single-request reload, such as after sending an answer,
        // completes on its first result.
        userType = 0;

        if (1 == errorCode) {
            ViewUtil.setTextViewText(shopNameView, detailInfo.getShopName());
            // A missing classification becomes an empty string, so the type reads "A-" or "-B"
            // rather than containing "null".
            String textType = (detailInfo.getFirstClassify() != null ? detailInfo.getFirstClassify() : "") + "-" + (detailInfo.getSecondClassify() != null ? detailInfo.getSecondClassify() : "");
            ViewUtil.setTextViewText(problemTypeView, textType);
            ViewUtil.setTextViewText(problemTextView, detailInfo.getSuggestion());

            List<String> imgUrls = detailInfo.getImgUrls();
            if (ArrayUtil.isEmpty(imgUrls)) {
                imageLayout.setVisibility(View.GONE);
            } else {
                imageLayout.setVisibility(View.VISIBLE);
            }
            imageAdapter.setBeanList(imgUrls);

            String contact = detailInfo.getContact();
            if (TextUtils.isEmpty(contact)) {
                contactLayout.setVisibility(View.GONE);
            } else {
                contactLayout.setVisibility(View.VISIBLE);
                phoneTextView.setText(contact);
            }

            List<MspReportProblemAnswerBean> answerList = detailInfo.getAnswerList();
            answerAdapter.setBeanList(answerList);

            contentLayout.setVisibility(View.VISIBLE);

            //底部回复发送布局显示多状态兼容处理
            FrameLayout frameLayout = findViewById(R.id.frame_layout);
            // Status 3 is closed, so the reply area is hidden. For tenants, the block below can
            // override the answer box.
            if (detailInfo.getStatus() == 3) {
                frameLayout.setVisibility(View.GONE);
                answerEditLayout.setVisibility(View.GONE);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                answerEditLayout.setVisibility(View.VISIBLE);
            }

            //租户提示运营商的逻辑处理
            if (!LoginState.getInstance().isOasisMspUser()) {
                FrameLayout tenantMspLayout = findViewById(R.id.tenant_msp_layout);
                TextView tenantMspTextView = findViewById(R.id.tenant_msp_text_view);

                // Tenants may answer only when their trusteeship MSP is known, has permission and
                // accepted the problem. Each check below hides the answer box and shows the
                // matching notice.
                if (null == trusteeshipStatus) {
                    answerEditLayout.setVisibility(View.GONE);
                    tenantMspLayout.setVisibility(View.VISIBLE);
                    tenantMspTextView.setText(R.string.msp_report_problem_detail_get_msp_info_failure);
                } else {

                    int status = trusteeshipStatus.getIntValue();
                    // An intValue of -1 means no permission, checked before the MSP name is looked
                    // at.
                    if (-1 == status) {
                        answerEditLayout.setVisibility(View.GONE);
                        tenantMspLayout.setVisibility(View.VISIBLE);
                        tenantMspTextView.setText(R.string.msp_report_problem_detail_msp_no_permission);

                    } else {
                        String trusteeshipMspName = trusteeshipStatus.getStrValue();

                        if (TextUtils.isEmpty(trusteeshipMspName)) {
                            answerEditLayout.setVisibility(View.GONE);
                            tenantMspLayout.setVisibility(View.VISIBLE);
                            tenantMspTextView.setText(R.string.msp_report_problem_detail_get_msp_info_failure);

                        } else if (!trusteeshipMspName.equals(problemSimpleInfo.getMspName())) {
                            answerEditLayout.setVisibility(View.GONE);
                            tenantMspLayout.setVisibility(View.VISIBLE);
                            tenantMspTextView.setText(R.string.msp_report_problem_detail_msp_no_permission);

                        } else if (status == 0) {
                            answerEditLayout.setVisibility(View.GONE);
                            tenantMspLayout.setVisibility(View.VISIBLE);
                            tenantMspTextView.setText(R.string.msp_report_problem_detail_msp_not_accept_permission);

                        } else {
                            answerEditLayout.setVisibility(View.VISIBLE);
                            tenantMspLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            //操作按键显示多状态兼容处理
            if (LoginState.getInstance().isOasisMspUser() || detailInfo.getStatus() == 3) {
                operateTextView.setVisibility(View.GONE);
            } else {
                operateTextView.setVisibility(View.VISIBLE);
            }
        } else {
            String failureMessage = getString(R.string.oasis_get_failure);
            // Codes 4, 5 and 6 have their own messages. Every other failure code gets the generic
            // failure text.
            if (errorCode == 4) {
                failureMessage = getString(R.string.oasis_network_error);
            } else if (errorCode == 5) {
                failureMessage = getString(R.string.oasis_no_permission);
            } else if (errorCode == 6) {
                failureMessage = getString(R.string.oasis_lack_license);
            }
            ToastUtil.showToastBottom(failureMessage);
        }

        // Success is computed before errorCode is reset, so the refresh header can show the right
        // outcome.
        boolean refreshSuccess = 1 == errorCode;
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(refreshSuccess);
        } else { //隐藏加载布局，而不是隐藏加载布局和列表布局
            hideLoadingView();
        }
        // errorCode resets so the next load starts the max from 0 and does not inherit this
        // failure.
        errorCode = 0;
    }

    //关闭已解决的反馈问题
    public final void confirmCloseProblem() {
        // The button stays disabled while the dialog is open, so repeated taps cannot stack
        // dialogs.
        operateTextView.setEnabled(false);
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.msp_report_problem_detail_dialog_if_problem_complete),
                getString(R.string.msp_report_problem_detail_dialog_no), getString(R.string.msp_report_problem_detail_dialog_yes),
                v -> {
                    showLoadingView(R.string.msp_report_problem_detail_loading_close_problem);
                    mPresenter.closeReportProblem(new CloseReportProblemRequest(detailInfo.get_id()));
                },
                v -> operateTextView.setEnabled(true));
    }
}
