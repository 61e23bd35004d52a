/*
 * Shows a screen where the user either applies to put their company under a named MSP or withdraws
 * a pending application or an existing authorization. On creation both layouts are hidden and a
 * status query goes to the presenter; its success callback decides which layout to reveal. Buttons
 * validate input or ask for confirmation, then show a loading view and call the presenter. Each
 * presenter callback hides loading and shows a toast; successful outcomes also post a
 * TenantManageMessage on EventBus and close the fragment. Visitors are stopped before any request
 * is made.
 */
package com.h3c.oasis.other.activity.fragment.me.msp.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.msp.ITenantAuthorizeFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.msp_namage.Operate;
import com.h3c.oasis.other.domain.message.msp_namage.TenantManageMessage;
import com.h3c.oasis.other.domain.response.msp.TenantAuthorizeStatusBean;
import com.h3c.oasis.other.presenter.msp.ITenantAuthorizeFragmentPresenter;

import fenbevel.popup.EditTextUtil;
import fenbevel.msp2.TenantAuthorizePresenter;

import org.greenrobot.eventbus.EventBus;

public class TenantAuthorizeFragment extends
        BaseStacksFragment<ITenantAuthorizeFragmentPresenter, OtherStacksActivity>
        implements ITenantAuthorizeFragmentView,
        View.OnClickListener {

    /**
     * Input fields on the apply layout; submitTenantAuthorize trims them and writes the trimmed
     * text back.
     */
    public EditText myCompanyNameEditText, mspNameEditText;
    /**
     * Read-only labels on the cancel layout, filled by the status callback; the MSP label's text
     * is what a cancel request sends.
     */
    public TextView myCompanyNameTextView, mspNameTextView;
    /**
     * Alternative layouts: after a successful status check at most one of them is visible.
     */
    public View tenantAuthorizeLayout,
            cancelTenantAuthorizeLayout;

    @Override
    public int getContentView() {
        return R.layout.fragment_tenant_authorize;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // This fragment is passed as the listener, which is why onClick handles R.id.back.
        initBackView(this);
        initTitleView(R.string.tenant_authorize_title_authorize);
        initLoadingView();

        tenantAuthorizeLayout = findViewById(R.id.tenant_authorize_layout);
        myCompanyNameEditText = (EditText) findViewById(R.id.my_company_name_edit_text);
        mspNameEditText = (EditText) findViewById(R.id.msp_name_edit_text);
        findViewById(R.id.tenant_authorize).setOnClickListener(this);

        cancelTenantAuthorizeLayout = findViewById(R.id.cancel_tenant_authorize_layout);
        myCompanyNameTextView = (TextView) findViewById(R.id.my_company_name_text_view);
        mspNameTextView = (TextView) findViewById(R.id.msp_name_text_view);
        findViewById(R.id.cancel_tenant_authorize).setOnClickListener(this);
        findViewById(R.id.cancel_tenant_apply).setOnClickListener(this);

        // Both stay hidden until the status callback decides which form applies, so neither can be
        // used too early.
        tenantAuthorizeLayout.setVisibility(View.GONE);
        cancelTenantAuthorizeLayout.setVisibility(View.GONE);
        showLoadingView(R.string.oasis_loading);
        // The result arrives in checkCommonTenantTrusteeshipStatusSuccess or Failure, and both of
        // them hide the loading view.
        mPresenter.checkCommonTenantTrusteeshipStatus();
    }

    @Override
    public ITenantAuthorizeFragmentPresenter initPresenter() {
        // The presenter gets this view so it can call the success and failure methods below.
        return new TenantAuthorizePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // A click rejected by isClickIllegal is ignored entirely, including the back button.
        if (isClickIllegal()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.tenant_authorize) {
            submitTenantAuthorize();
        } else if (id == R.id.cancel_tenant_apply) {
            showCancelDialog(R.string.oasis_if_sure_cancel_apply, R.string.oasis_cancel_apply);
        } else if (id == R.id.cancel_tenant_authorize) {
            showCancelDialog(
                    R.string.oasis_if_sure_cancel_authorize, R.string.oasis_cancel_authorize);
        }
    }

    /**
     * Visitors get a toast and no dialog. On confirm, toastResId becomes the loading text and the
     * MSP name shown in the label is passed to cancelTenantApply for the cancel-application button
     * (oasis_cancel_apply) or to cancelTenantAuthorize for the cancel-authorization one.
     */
    public final void showCancelDialog(int tipResId, final int toastResId) {
        if (UserManager.isVisitor()) {
            ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
            return;
        }
        ViewUtil.showNoticeDialog(mActivity,
                getString(tipResId),
                true,
                v -> {
                    showLoadingView(toastResId);
                    String mspName = mspNameTextView.getText().toString();
                    if (toastResId == R.string.oasis_cancel_apply) {
                        mPresenter.cancelTenantApply(mspName);
                    } else {
                        mPresenter.cancelTenantAuthorize(mspName);
                    }
                });
    }

    @Override
    public void cancelTenantAuthorizeSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_cancel_authorize_success);
        // Listeners of TenantManageMessage learn of the cancel before this screen closes.
        EventBus.getDefault().post(new TenantManageMessage(Operate.CANCEL));
        mActivity.finishCurrFragment();
    }

    @Override
    public void cancelTenantAuthorizeFailure(int errCode, String errDesc) {
        hideLoadingView();
        // A failure whose text equals oasis_not_authorize_relation is handled like a success:
        // CANCEL is posted, the fragment closes, and the server text is still shown.
        if (getString(R.string.oasis_not_authorize_relation).equals(errDesc)) {
            EventBus.getDefault().post(new TenantManageMessage(Operate.CANCEL));
            mActivity.finishCurrFragment();
            ToastUtil.showToastBottom(errDesc);
        } else {
            // Codes 4, 5 and 6 show the server's own description; any other code, for example 1,
            // shows the generic oasis_cancel_authorize_failure text.
            switch (errCode) {
                case 4:
                case 5:
                case 6:
                    ToastUtil.showToastBottom(errDesc);
                    break;
                default:
                    ToastUtil.showToastBottom(R.string.oasis_cancel_authorize_failure);
                    break;
            }
        }
    }

    @Override
    public void checkCommonTenantTrusteeshipStatusSuccess(TenantAuthorizeStatusBean bean) {
        int status = bean.getStatus();
        // -2: the current user is an MSP, -1: no authorization yet, 0: own application pending
        if (status == -2) {
            // For status -2 the MSP flag is stored in LoginState; confirming the dialog posts an
            // MSP message and closes the screen.
            LoginState.getInstance().setMspStatus(true);
            ViewUtil.showNoticeDialog(mActivity,
                    getString(R.string.oasis_the_user_is_msp),
                    v -> {
                        EventBus.getDefault().post(new TenantManageMessage(Operate.MSP));
                        mActivity.finishCurrFragment();
                    });
        } else if (status == -1) {
            tenantAuthorizeLayout.setVisibility(View.VISIBLE);
            cancelTenantAuthorizeLayout.setVisibility(View.GONE);
            // A null company name becomes an empty field, and the MSP field is cleared so a name
            // must always be typed.
            myCompanyNameEditText.setText(bean.getCompanyName() == null?"":bean.getCompanyName());
            mspNameEditText.setText("");
        } else {
            tenantAuthorizeLayout.setVisibility(View.GONE);
            cancelTenantAuthorizeLayout.setVisibility(View.VISIBLE);
            ViewUtil.setTextViewText(myCompanyNameTextView, bean.getCompanyName());
            ViewUtil.setTextViewText(mspNameTextView, bean.getMspName());
            // These buttons are looked up here because the fields keep only the enclosing layouts.
            TextView cancelAuthorizeTextView = (TextView) findViewById(R.id.cancel_tenant_authorize);
            TextView cancelApplyTextView = (TextView) findViewById(R.id.cancel_tenant_apply);
            if (status == 0) {
                cancelApplyTextView.setVisibility(View.VISIBLE);
                cancelAuthorizeTextView.setVisibility(View.GONE);
            } else {
                cancelApplyTextView.setVisibility(View.GONE);
                cancelAuthorizeTextView.setVisibility(View.VISIBLE);
            }
        }
        // Runs after every branch, including while the -2 dialog is still open.
        hideLoadingView();
    }

    @Override
    public void checkCommonTenantTrusteeshipStatusFailure(int errCode, String errDesc) {
        hideLoadingView();
        // After a failure both layouts stay hidden, so only the back button still does anything.
        ToastUtil.showToastBottom(errDesc);
    }

    @Override
    public void applyTenantAuthorizeSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_apply_authorize_success);
        EventBus.getDefault().post(new TenantManageMessage(Operate.APPLY));
        mActivity.finishCurrFragment();
    }

    @Override
    public void applyTenantAuthorizeFailure(int errCode, String errDesc) {
        hideLoadingView();
        // The form keeps what was typed, so the user can correct it and submit again.
        ToastUtil.showToastBottom(errDesc);
    }

    @Override
    public void cancelTenantApplySuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_cancel_apply_success);
        EventBus.getDefault().post(new TenantManageMessage(Operate.CANCEL));
        mActivity.finishCurrFragment();
    }

    @Override
    public void cancelTenantApplyFailure(int errCode, String errDesc) {
        hideLoadingView();
        // Same handling as the cancel-authorize failure, except that the fallback text is
        // oasis_cancel_apply_failure.
        if (getString(R.string.oasis_not_authorize_relation).equals(errDesc)) {
            EventBus.getDefault().post(new TenantManageMessage(Operate.CANCEL));
            mActivity.finishCurrFragment();
            ToastUtil.showToastBottom(errDesc);
        } else {
            switch (errCode) {
                case 4:
                case 5:
                case 6:
                    ToastUtil.showToastBottom(errDesc);
                    break;
                default:
                    ToastUtil.showToastBottom(R.string.oasis_cancel_apply_failure);
                    break;
            }
        }
    }

    /**
     * Checks run in order: visitor, company name, MSP name, MSP name rule. Because the checks are
     * nested, at most one toast is shown per attempt.
     */
    public final void submitTenantAuthorize() {
        if (UserManager.isVisitor()) {
            ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
            return;
        }
        boolean isLegal = true;
        // The trimmed text is written back with the cursor at its end, so the confirm action later
        // reads trimmed values from the fields.
        String myCompanyName = EditTextUtil.getTrimmedText(myCompanyNameEditText);
        if (TextUtils.isEmpty(myCompanyName)) {
            ToastUtil.showToastBottom(R.string.tenant_authorize_toast_input_company_name);
            isLegal = false;
        } else {
            myCompanyNameEditText.setText(myCompanyName);
            myCompanyNameEditText.setSelection(myCompanyName.length());

            String mspName = EditTextUtil.getTrimmedText(mspNameEditText);
            if (TextUtils.isEmpty(mspName)) {
                ToastUtil.showToastBottom(R.string.tenant_authorize_toast_input_msp_name);
                isLegal = false;
            } else {
                mspNameEditText.setText(mspName);
                mspNameEditText.setSelection(mspName.length());

                // A result of 2, 3 or 4 rejects the name; any other value lets submission go on.
                int type = StringUtil.isLegalOaisAccount(mspName);
                if (type == 2 || type == 3 || type == 4) {
                    ToastUtil.showToastBottom(R.string.tenant_authorize_toast_msp_name_rule);
                    isLegal = false;
                }
            }
        }

        if (!isLegal) {
            return;
        }
        ViewUtil.showNoticeDialog(mActivity,
                getString(R.string.oasis_if_sure_authorize),
                true,
                v -> {
                    showLoadingView(R.string.tenant_authorize_apply_authorize);
                    // Text is re-read from the fields, which now hold trimmed values; the MSP name
                    // is passed first, then the company name.
                    String companyName = myCompanyNameEditText.getText().toString();
                    String mspName1 = mspNameEditText.getText().toString();
                    mPresenter.applyTenantAuthorize(mspName1, companyName);
                });
    }
}
