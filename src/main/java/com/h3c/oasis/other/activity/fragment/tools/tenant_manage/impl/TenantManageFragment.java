/*
 * Shows whether the account is authorized with a provider, and lets the user start an
 * authorization, cancel one or withdraw an application. initView asks the presenter for the
 * status, and the success callback switches between the not-authorized and authorized layouts,
 * allowing pull-to-refresh only in the latter. Cancel results and incoming authorize-success
 * events set pendingMessage, which onDestroyView posts so that other subscribers see the last
 * operation. The refreshing flag tells the status callbacks whether to end a pull refresh or hide
 * the loading view. The fragment stays registered with EventBus from onCreate until onDestroyView.
 */
package com.h3c.oasis.other.activity.fragment.tools.tenant_manage.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.ITenantManageFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.msp_namage.Operate;
import com.h3c.oasis.other.domain.message.msp_namage.TenantManageMessage;
import com.h3c.oasis.other.domain.message.tenant_manage.AuthorizeSuccessMessage;
import com.h3c.oasis.other.domain.response.msp.TenantAuthorizeStatusBean;
import com.h3c.oasis.other.presenter.tenant_manage.ITenantManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fenbevel.tenant_manage.TenantManagePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 : 账号管理
 * <p>
 */
public class TenantManageFragment extends BaseStacksFragment<ITenantManageFragmentPresenter, OtherStacksActivity> implements ITenantManageFragmentView, View.OnClickListener, OnRefreshListener {

    public SmartRefreshLayout refreshLayout;
    /**
     * True only while a pull-to-refresh request is in flight; onRefresh sets it and either status
     * callback clears it.
     */
    public boolean refreshing;
    public FrameLayout notAuthorizeLayout;
    public FrameLayout authorizeLayout;
    public TextView mspNameView;
    public TextView companyNameView;
    public TextView authorizeTimeView;
    public TextView expireTimeView;

    /**
     * Latest status from the server. onClick reads its status and provider name to choose which
     * cancel request to send.
     */
    public TenantAuthorizeStatusBean authorizeStatus;
    /**
     * Message posted in onDestroyView; null means nothing is posted, and each later assignment
     * replaces the earlier one.
     */
    public TenantManageMessage pendingMessage;
    /**
     * Set when an authorize-success event has isFromMineFragment true; onDestroyView then posts an
     * APPLY message unless another message is already pending.
     */
    public boolean authorizeSuccessPending;


    /**
     * A failure whose message equals the no-relation string is handled like a finished cancel: a
     * CANCEL message is recorded, and the dialog callback shows the not-authorized layout and
     * loads the status again. Codes 4, 5 and 6 show the server's own message, and any other code
     * shows a general failure text.
     */
    @Override
    public void cancelTenantApplyFailure(int code, String msg) {
        hideLoadingView();
        if (getString(R.string.oasis_not_authorize_relation).equals(msg)) {
            pendingMessage = new TenantManageMessage(Operate.CANCEL);
            ViewUtil.showNoticeDialog(mActivity, msg, view -> {
                refreshLayout.setEnableRefresh(false);
                notAuthorizeLayout.setVisibility(View.VISIBLE);
                authorizeLayout.setVisibility(View.GONE);
                showLoadingView(); // 重新获取一下
                mPresenter.checkCommonTenantTrusteeshipStatus();
            });
        } else if (code == 4 || code == 5 || code == 6) {
            ToastUtil.showToastBottom(msg);
        } else {
            ToastUtil.showToastBottom(R.string.oasis_cancel_apply_failure);
        }
    }

    /**
     * Records the CANCEL message at once, but switches to the not-authorized layout and turns
     * refresh off only inside the dialog's callback.
     */
    @Override
    public void cancelTenantApplySuccess() {
        hideLoadingView();
        pendingMessage = new TenantManageMessage(Operate.CANCEL);
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_cancel_apply_success, view -> {
            refreshLayout.setEnableRefresh(false);
            notAuthorizeLayout.setVisibility(View.VISIBLE);
            authorizeLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Handled the same way as cancelTenantApplyFailure; only the fallback failure text differs.
     */
    @Override
    public void cancelTenantAuthorizeFailure(int code, String msg) {
        hideLoadingView();
        if (getString(R.string.oasis_not_authorize_relation).equals(msg)) {
            pendingMessage = new TenantManageMessage(Operate.CANCEL);
            ViewUtil.showNoticeDialog(mActivity, msg, view -> {
                refreshLayout.setEnableRefresh(false);
                notAuthorizeLayout.setVisibility(View.VISIBLE);
                authorizeLayout.setVisibility(View.GONE);
                showLoadingView(); // 重新获取一下
                mPresenter.checkCommonTenantTrusteeshipStatus();
            });
        } else if (code == 4 || code == 5 || code == 6) {
            ToastUtil.showToastBottom(msg);
        } else {
            ToastUtil.showToastBottom(R.string.oasis_cancel_authorize_failure);
        }
    }

    /**
     * Same flow as cancelTenantApplySuccess, with the cancel-authorization success text.
     */
    @Override
    public void cancelTenantAuthorizeSuccess() {
        hideLoadingView();
        pendingMessage = new TenantManageMessage(Operate.CANCEL);
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_cancel_authorize_success, view -> {
            refreshLayout.setEnableRefresh(false);
            notAuthorizeLayout.setVisibility(View.VISIBLE);
            authorizeLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Ends the pull refresh as failed if one is running, and otherwise hides the loading view. The
     * layouts stay as they were.
     */
    @Override
    public void checkCommonTenantTrusteeshipStatusFailure(int code, String msg) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void checkCommonTenantTrusteeshipStatusSuccess(TenantAuthorizeStatusBean bean) {
        authorizeStatus = bean;
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }

        int status = bean.getStatus();
        // Status -2 turns refresh off, sets the provider flag in LoginState and, in the dialog
        // callback, records an MSP message and closes this screen. Status -1 shows the
        // not-authorized layout. Any other value shows the details: 1 selects the authorized
        // texts, and every other value selects the applied texts.
        if (status == -2) {
            refreshLayout.setEnableRefresh(false);
            LoginState.getInstance().setMspStatus(true);
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_the_user_is_msp, view -> {
                pendingMessage = new TenantManageMessage(Operate.MSP);
                mActivity.finishCurrFragment();
            });
        } else if (status == -1) {
            notAuthorizeLayout.setVisibility(View.VISIBLE);
            authorizeLayout.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(false);
        } else { // 已授权或已申请
            refreshLayout.setEnableRefresh(true);
            notAuthorizeLayout.setVisibility(View.GONE);
            authorizeLayout.setVisibility(View.VISIBLE);

            TextView authorizeInfoView = findViewById(R.id.authorize_info_view);
            TextView cancelAuthorizeOrApplyView = findViewById(R.id.cancel_authorize_or_apply_view);
            if (status == 1) { // 已授权
                authorizeInfoView.setText(R.string.oasis_tenant_authorize_info);
                cancelAuthorizeOrApplyView.setText(R.string.oasis_cancel_authorize);
            } else { // 已申请
                authorizeInfoView.setText(R.string.oasis_tenant_authorize_info_2);
                cancelAuthorizeOrApplyView.setText(R.string.oasis_cancel_apply);
            }

            ViewUtil.setTextViewText(mspNameView, bean.getMspName());
            ViewUtil.setTextViewText(companyNameView, bean.getCompanyName(), R.string.default_count_2);
            ViewUtil.setTextViewText(authorizeTimeView, bean.getApplyTime());
            ViewUtil.setTextViewText(expireTimeView, bean.getExpireTime());
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_tenant_manage;
    }

    /**
     * Refresh starts on, but the status callback turns it off for status -2 or -1. The first
     * request uses the loading view rather than the refresh indicator, because refreshing is still
     * false.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.oasis_account_manage);
        initLoadingView();

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        notAuthorizeLayout = findViewById(R.id.not_authorize_layout);
        authorizeLayout = findViewById(R.id.authorize_layout);

        findViewById(R.id.start_authorize_view).setOnClickListener(this);
        mspNameView = findViewById(R.id.msp_name_view);
        companyNameView = findViewById(R.id.company_name_view);
        authorizeTimeView = findViewById(R.id.authorize_time_view);
        expireTimeView = findViewById(R.id.expire_time_view);
        findViewById(R.id.cancel_authorize_or_apply_view).setOnClickListener(this);

        showLoadingView();
        mPresenter.checkCommonTenantTrusteeshipStatus();
    }

    /**
     * Sticky, so an event posted before this fragment registered in onCreate is still delivered.
     * When isFromMineFragment is true the event is only remembered; otherwise an APPLY message is
     * recorded and the status is loaded again to show the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAuthorizeSuccessMessage(AuthorizeSuccessMessage bean) {
        EventBus.getDefault().removeStickyEvent(bean);
        if (bean.isFromMineFragment()) {
            authorizeSuccessPending = true;
        } else {
            pendingMessage = new TenantManageMessage(Operate.APPLY);
            showLoadingView();
            mPresenter.checkCommonTenantTrusteeshipStatus();
        }
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.start_authorize_view) {
            mActivity.nextFragment(SelectMspFragment.class);
        } else if (id == R.id.cancel_authorize_or_apply_view) {
            // Reads authorizeStatus, which the first successful status load sets. Status 1 picks
            // the cancel-authorization texts and request, and any other value picks the
            // cancel-application ones. The request is sent only from the confirmation dialog's
            // callback.
            boolean isAuthorized = this.authorizeStatus.getStatus() == 1;
            int contentResource = (isAuthorized ? R.string.oasis_if_sure_cancel_authorize : R.string.oasis_if_sure_cancel_apply);
            ViewUtil.showNoticeDialog(mActivity, contentResource, true, view -> {
                showLoadingView(isAuthorized ? R.string.oasis_cancel_authorize : R.string.oasis_cancel_apply);
                if (isAuthorized) {
                    mPresenter.cancelTenantAuthorize(authorizeStatus.getMspName());
                } else {
                    mPresenter.cancelTenantApply(authorizeStatus.getMspName());
                }
            });
        }
    }

    /**
     * Clears the pending-success flag so each new instance starts without one, and registers for
     * the sticky authorize-success event.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authorizeSuccessPending = false;
        EventBus.getDefault().register(this);
    }

    /**
     * Posts the pending message before unregistering. A remembered success becomes an APPLY
     * message only when no CANCEL, APPLY or MSP message was recorded. The post is not sticky, so
     * only subscribers already registered receive it.
     */
    @Override
    public void onDestroyView() {
        if (authorizeSuccessPending && pendingMessage == null) {
            pendingMessage = new TenantManageMessage(Operate.APPLY);
        }
        if (pendingMessage != null) {
            EventBus.getDefault().post(pendingMessage);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Sets the flag so the status callback ends this refresh instead of hiding a loading view that
     * was never shown.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        mPresenter.checkCommonTenantTrusteeshipStatus();
    }

    @Override
    public ITenantManageFragmentPresenter initPresenter() {
        return new TenantManagePresenter(this);
    }
}
