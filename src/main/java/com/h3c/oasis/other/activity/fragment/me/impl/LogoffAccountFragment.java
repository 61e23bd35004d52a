/*
 * Runs the account-deletion screen. The user picks an email or phone tab, enters a four-character
 * image code to request a text code, then confirms in a dialog. Presenter callbacks then move a
 * three-step overlay forward: after the captcha check passes, sub-user deletion is requested and
 * polled every second through statusTimer until it returns code 0, the shop step follows the same
 * way, and then the account itself is logged off. The shared doingLogoff flag blocks leaving the
 * screen while that chain runs, and taskId holds the id from each delete request for the polling
 * that follows. On success a five-second logoffTimer countdown unregisters push and routes to
 * login, deferring through resumeRunListener when the fragment is stopped.
 */
package com.h3c.oasis.other.activity.fragment.me.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.push.PushHelper;
import com.h3c.oasis.base.ui.NoticeDialog;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseMainActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.ILogoffAccountFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.requset.RequestLogoffAccountBean;
import com.h3c.oasis.other.presenter.me.ILogoffAccountFragmentPresenter;
import com.h3c.oasis.other.ui.svg.SVGBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Timer;
import java.util.TimerTask;

import fenbevel.logoff.LogoffCountdownTask;
import fenbevel.logoff.LogoffShopStatusTask;
import fenbevel.logoff.LogoffSubUserStatusTask;
import fenbevel.mepresenter.LogoffAccountPresenter;

/**
 * @desc : 注销账号
 */

public class LogoffAccountFragment extends BaseStacksFragment<ILogoffAccountFragmentPresenter, OtherStacksActivity> implements ILogoffAccountFragmentView, View.OnClickListener, OnRefreshListener {

    /**
     * Used only as a retry gesture: pull-to-refresh is enabled after user info fails to load and
     * disabled again once it loads.
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * Holds a view id, email_account_view or phone_account_view, as the selected account type.
     * Every hint, toast and request compares it against phone_account_view, so any other value is
     * treated as email.
     */
    public int accountTypeId;
    public TextView emailAccountView;
    public TextView phoneAccountView;
    public View statusLineView;

    public EditText imageVCodeEditView;
    public ImageView imageVCodeView;
    public EditText textVCodeEditView;
    public TextView getTextVCodeView;
    /**
     * Null until getUserInfoSuccess, so tab clicks do nothing before user info loads. The email
     * tab needs a non-empty valueStr and the phone tab a non-empty keyStr before it can be
     * selected.
     */
    public StrStrBean accountInfo;

    /**
     * Built on the first confirmation and reused for every later one.
     */
    public NoticeDialog noticeDialog;
    /**
     * A cancelled java.util.Timer rejects new tasks with IllegalStateException, so each timer is
     * set to null after cancel and recreated on demand. vCodeTimer drives the resend countdown,
     * statusTimer the one-shot status polls, and logoffTimer the exit countdown.
     */
    public Timer vCodeTimer;
    public Timer statusTimer;
    public Timer logoffTimer;
    /**
     * Kept so that a new text-code request can cancel the running countdown before starting
     * another.
     */
    public TimerTask vCodeTimerTask;

    /**
     * Set from confirmation until any step fails. While it is true, both the back view and the
     * system back press show a wait toast instead of leaving. It stays true after a successful
     * logoff, up to the exit.
     */
    public boolean doingLogoff;
    /**
     * Overwritten by each delete request, so it holds the sub-user task id first and the shop task
     * id once that step starts.
     */
    public String taskId;

    public FrameLayout logoffProcessLayout;

    public ImageView subUserImageView;
    public ImageView delShopImageView;
    public ImageView delInfoImageView;
    public ProgressBar subUserLoadingView;
    public ProgressBar delShopLoadingView;
    public ProgressBar delInfoLoadingView;
    public TextView subUserTextView;
    public TextView delShopTextView;
    public TextView delInfoTextView;

    public FrameLayout logoffFinishLayout;
    public TextView logoffFailureTextView;
    public TextView logoffSuccessTextView;
    /**
     * One-shot action that onResume runs and then clears; set when the exit countdown ends while
     * the fragment is stopped.
     */
    public ResumeRunListener resumeRunListener;

    @Override
    public int getContentView() {
        return R.layout.fragment_logoff_account;
    }

    @Override
    public void initView(Bundle bundle) {
        initBackView(this);
        initTitleView(R.string.main_mine_logoff_account);
        initLoadingView();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Both gestures are off at first; only getUserInfoFailure turns refresh on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(this);

        // Tapping the background hides the soft keyboard.
        findViewById(R.id.linear_layout).setOnClickListener(this);

        // Email is the default tab; getUserInfoSuccess switches to phone only when there is no
        // email value but a phone value exists.
        accountTypeId = R.id.email_account_view;
        emailAccountView = (TextView) findViewById(R.id.email_account_view);
        emailAccountView.setOnClickListener(this);

        phoneAccountView = (TextView) findViewById(R.id.phone_account_view);
        phoneAccountView.setOnClickListener(this);

        statusLineView = findViewById(R.id.status_line_view);

        imageVCodeEditView = (EditText) findViewById(R.id.image_vcode_edit_view);
        imageVCodeView = (ImageView) findViewById(R.id.image_vcode_view);
        imageVCodeView.setOnClickListener(this);

        textVCodeEditView = (EditText) findViewById(R.id.text_vcode_edit_view);
        getTextVCodeView = (TextView) findViewById(R.id.get_text_vcode_view);
        getTextVCodeView.setOnClickListener(this);

        findViewById(R.id.logoff_account_view).setOnClickListener(this);

        // The loading view stays until getUserInfoSuccess or getUserInfoFailure hides it.
        showLoadingView();
        mPresenter.getUserInfo();

        logoffProcessLayout = (FrameLayout) findViewById(R.id.logoff_process_layout);
        logoffProcessLayout.setVisibility(View.GONE);
        // onClick has no branch for this id, so the listener only absorbs taps and keeps them from
        // reaching the form under the overlay.
        logoffProcessLayout.setOnClickListener(this);

        subUserImageView = (ImageView) findViewById(R.id.sub_user_image_view);
        delShopImageView = (ImageView) findViewById(R.id.del_shop_image_view);
        delInfoImageView = (ImageView) findViewById(R.id.del_info_image_view);

        subUserLoadingView = (ProgressBar) findViewById(R.id.sub_user_loading_view);
        delShopLoadingView = (ProgressBar) findViewById(R.id.del_shop_loading_view);
        delInfoLoadingView = (ProgressBar) findViewById(R.id.del_info_loading_view);

        subUserTextView = (TextView) findViewById(R.id.sub_user_text_view);
        delShopTextView = (TextView) findViewById(R.id.del_shop_text_view);
        delInfoTextView = (TextView) findViewById(R.id.del_info_text_view);

        logoffFinishLayout = (FrameLayout) findViewById(R.id.logoff_finish_layout);
        logoffFinishLayout.setVisibility(View.GONE);
        logoffFailureTextView = (TextView) findViewById(R.id.logoff_failure_text_view);
        logoffFailureTextView.setOnClickListener(this);
        logoffSuccessTextView = (TextView) findViewById(R.id.logoff_success_text_view);
        logoffSuccessTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The debounce guard covers every click, including back and the finish buttons.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = view.getId();

        if (id == R.id.back) {
            // Leaving is refused while a logoff chain is running, the same rule onBackPressedEvent
            // applies.
            if (doingLogoff) {
                ToastUtil.showToastBottom(R.string.oasis_doing_logoff_waiting);
            } else {
                mActivity.finishCurrFragment();
            }
        } else if (id == R.id.linear_layout) {
            hideSoftKeyboard();

        } else if (id == R.id.email_account_view) {
            // Switching is refused when the chosen account type has no value, so the current tab
            // stays selected.
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getValueStr())) {
                accountTypeId = id;
                emailAccountView.setEnabled(false);
                phoneAccountView.setEnabled(true);

                // Both codes are cleared because they were entered for the other account type.
                imageVCodeEditView.setText("");
                textVCodeEditView.setText("");

                // The indicator under the tabs moves through its left margin: 0 under email,
                // R.dimen.x230 under phone.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) statusLineView.getLayoutParams();
                layoutParams.leftMargin = 0;
                statusLineView.setLayoutParams(layoutParams);

                textVCodeEditView.setHint(R.string.oasis_input_email_vcode);
            }

        } else if (id == R.id.phone_account_view) {
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getKeyStr())) {
                accountTypeId = id;
                phoneAccountView.setEnabled(false);
                emailAccountView.setEnabled(true);

                imageVCodeEditView.setText("");
                textVCodeEditView.setText("");

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) statusLineView.getLayoutParams();
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.x230);
                statusLineView.setLayoutParams(layoutParams);

                textVCodeEditView.setHint(R.string.oasis_input_phone_vcode);
            }

        } else if (id == R.id.image_vcode_view) {
            // Disabled and shown as a placeholder until the presenter answers; both image
            // callbacks enable it again.
            imageVCodeView.setEnabled(false);
            imageVCodeView.setImageResource(R.drawable.rectangle_sideline_cccccc);
            mPresenter.getImageVCode();

        } else if (id == R.id.get_text_vcode_view) {
            // Edges are trimmed and inner spaces removed, so " a b 1 2 " becomes "ab12" and passes
            // the length check of exactly 4, while "ab1" is rejected.
            String vCode = imageVCodeEditView.getText().toString().trim().replaceAll(" ", "");
            if (TextUtils.isEmpty(vCode)) {
                ToastUtil.showToastCenter(R.string.oasis_input_image_vcode);
            } else if (vCode.length() != 4) {
                ToastUtil.showToastCenter(R.string.oasis_input_image_vcode_error);
            } else {
                if (accountTypeId == R.id.phone_account_view) {
                    showLoadingView(R.string.oasis_get_phone_vcode);
                } else {
                    showLoadingView(R.string.oasis_get_email_vcode);
                }
                // accountTypeId is passed so the presenter knows whether to send the code by phone
                // or email.
                mPresenter.getTextVCode(vCode, accountTypeId);
            }

        } else if (id == R.id.logoff_account_view) {
            showConfirmDialog();

        } else if (id == R.id.logoff_failure_text_view) {
            // 退回上级页面并重试
            logoffProcessLayout.setVisibility(View.GONE);

        } else if (id == R.id.logoff_success_text_view) {
            // 注销退出到登录页面
            logoffAndExit();
        }
    }


    /**
     * 展示弹窗
     */
    public final void showConfirmDialog() {
        // Only the text code is checked here. When it is empty, a toast matching the selected tab
        // appears and no dialog opens.
        String phoneVCode = textVCodeEditView.getText().toString().trim().replaceAll(" ", "");
        if (TextUtils.isEmpty(phoneVCode)) {
            if (accountTypeId == R.id.phone_account_view) {
                ToastUtil.showToastBottom(R.string.oasis_input_phone_vcode);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_input_email_vcode);
            }
        } else {
            // The lambda reads accountTypeId and the text field when the button is tapped, not
            // when the dialog is built, so a tab change after the first build still applies.
            if (noticeDialog == null) {
                noticeDialog = new NoticeDialog(mActivity).builder();
                noticeDialog.setTitle(R.string.oasis_sure_logoff_account)
                        .setMsg(R.string.oasis_logoff_account_tips)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setNegativeButton(R.string.oasis_app_cancel, null)
                        .setPositiveButton(R.string.oasis_app_sure, v -> {
                            showLoadingView(R.string.main_mine_logoff_account);
                            RequestLogoffAccountBean requestBean = new RequestLogoffAccountBean();
                            // The request type is the literal "phone" or "email", derived from the
                            // selected tab id.
                            requestBean.setType(accountTypeId == R.id.phone_account_view ? "phone" : "email");
                            requestBean.setCaptcha(textVCodeEditView.getText().toString().trim().replaceAll(" ", ""));

                            // Set before the check result arrives so back is blocked during the
                            // request; requestVCodeCheckFailure and non-zero check codes clear it.
                            doingLogoff = true;
                            mPresenter.requestVCodeCheck(requestBean);
                        });
            }
            noticeDialog.show();
            // Called on every show, not only when the dialog is built, so it starts again each
            // time the dialog opens.
            noticeDialog.startTimer(3, R.string.oasis_app_sure_s, R.string.oasis_app_sure);
        }
    }


    @Override
    public void onDestroyView() {
        // The resend countdown and the exit countdown are stopped before the view is torn down.
        if (vCodeTimerTask != null) {
            vCodeTimerTask.cancel();
            vCodeTimerTask = null;
        }
        if (vCodeTimer != null) {
            vCodeTimer.cancel();
            vCodeTimer = null;
        }
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
        }
        cancelLogoffTimer();
        super.onDestroyView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reachable only after getUserInfoFailure has enabled refresh.
        mPresenter.getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The deferred action runs only when the fragment is visible. The field is cleared either
        // way, so a hidden resume drops it.
        if (!isHidden() && resumeRunListener != null) {
            resumeRunListener.onResumeRun();
        }
        resumeRunListener = null;
    }

    @Override
    public ILogoffAccountFragmentPresenter initPresenter() {
        return new LogoffAccountPresenter(this);
    }

    /**
     * 获取用户信息失败
     *
     * @param code
     * @param msg
     */
    @Override
    public void getUserInfoFailure(int code, String msg) {
        hideLoadingView();
        refreshLayout.finishRefresh();
        // Enabling refresh here is the only way to retry loading user info after a failure.
        refreshLayout.setEnableRefresh(true);

        // The form is hidden, leaving only the pull-to-refresh retry.
        findViewById(R.id.content_layout).setVisibility(View.GONE);

        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void getUserInfoSuccess(StrStrBean bean) {
        // Stored before anything else so later tab clicks can check which account types exist.
        accountInfo = bean;

        // A fresh image code is requested on every successful load; the image view stays disabled
        // until a callback enables it.
        imageVCodeView.setEnabled(false);
        mPresenter.getImageVCode();

        hideLoadingView();
        refreshLayout.finishRefresh();
        // Refresh is disabled again once info is loaded, so pulling no longer reloads.
        refreshLayout.setEnableRefresh(false);
        findViewById(R.id.content_layout).setVisibility(View.VISIBLE);

        // Phone is selected only when email is empty and phone is present; the result of the tab
        // click checks is mirrored here without clearing any input.
        if (TextUtils.isEmpty(bean.getValueStr()) && !TextUtils.isEmpty(bean.getKeyStr())) {
            accountTypeId = R.id.phone_account_view;

            phoneAccountView.setEnabled(false);
            emailAccountView.setEnabled(true);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) statusLineView.getLayoutParams();
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.x230);
            statusLineView.setLayoutParams(layoutParams);

            textVCodeEditView.setHint(R.string.oasis_input_phone_vcode);
        }
    }

    /**
     * 获取图片验证码失败
     *
     * @param code
     * @param msg
     */
    @Override
    public void getImageVCodeFailure(int code, String msg) {
        // The failure is only logged; enabling the view lets the user tap it to fetch another
        // image code.
        LogUtil.e("errorCode = " + code + "   reason = " + msg);
        imageVCodeView.setEnabled(true);
    }

    @Override
    public void getImageVCodeSuccess(Object object) {
        // The presenter delivers either a decoded Bitmap or an SVG document as a String.
        if (object instanceof Bitmap) {
            imageVCodeView.setImageBitmap((Bitmap) object);
        } else {
            try {
                SVGBuilder builder = new SVGBuilder();
                // The SVG is rasterized at its intrinsic size. A parse failure, a non-String
                // object, or a zero or negative size (which makes createBitmap throw
                // IllegalArgumentException) all land in the catch, and the previous image stays.
                Drawable svgDrawable = builder.readFromString((String) object).build().getDrawable();
                int w = svgDrawable.getIntrinsicWidth();
                int h = svgDrawable.getIntrinsicHeight();
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                svgDrawable.setBounds(0, 0, w, h);
                svgDrawable.draw(canvas);
                imageVCodeView.setImageBitmap(bitmap);
            } catch (Exception e) {
                LogUtil.e(String.valueOf(e));
            }
        }
        // Enabled in every case so the user can request another image.
        imageVCodeView.setEnabled(true);
    }

    @Override
    public void getTextVCodeSuccess() {
        hideLoadingView();

        if (vCodeTimer == null) {
            vCodeTimer = new Timer();
        }
        // The old countdown is cancelled, and purge drops it from the timer queue before the
        // replacement is added.
        if (vCodeTimerTask != null) {
            vCodeTimerTask.cancel();
            vCodeTimer.purge();
        }
        vCodeTimerTask = new LogoffCountdownTask(this);
        // First tick after 1000 ms, then every 1000 ms.
        vCodeTimer.schedule(vCodeTimerTask, 1000, 1000);

        getTextVCodeView.setEnabled(false);
        // 90 is shown right away because the first tick comes a second later; the button stays
        // disabled here.
        getTextVCodeView.setText(String.format(getString(R.string.oasis_resend_s), 90));
    }

    @Override
    public void getTextVCodeFailure(int code, String msg) {
        hideLoadingView();

        ToastUtil.showToastBottom(msg);
        // A failed text-code request clears the image code and fetches a new one, so the next
        // attempt needs a fresh image code.
        imageVCodeEditView.setText("");
        imageVCodeView.setImageResource(R.drawable.rectangle_sideline_cccccc);
        imageVCodeView.setEnabled(false);
        mPresenter.getImageVCode();
    }


    @Override
    public void requestVCodeCheckSuccess(IntStrBean bean) {
        // Only 0 starts the deletion chain; every other value ends the attempt with a toast.
        int code = bean.getIntValue();
        hideLoadingView();

        if (code == 0) {
            doingLogoff = true;
            logoffProcessLayout.setVisibility(View.VISIBLE);

            // All three steps, the connector lines and the step images are reset to their first
            // state. The user can close the overlay through the failure view and confirm again,
            // and that must start from a clean display.
            subUserImageView.setVisibility(View.GONE);
            subUserLoadingView.setVisibility(View.VISIBLE);
            subUserTextView.setText(R.string.oasis_delete_sub_user);

            delShopImageView.setVisibility(View.VISIBLE);
            delShopImageView.setImageResource(R.mipmap.min_mode_network_wait_config_img);
            delShopLoadingView.setVisibility(View.GONE);
            delShopTextView.setText(R.string.oasis_delete_user_shop);

            delInfoImageView.setVisibility(View.VISIBLE);
            delInfoImageView.setImageResource(R.mipmap.min_mode_network_wait_config_img);
            delInfoLoadingView.setVisibility(View.GONE);
            delInfoTextView.setText(R.string.oasis_delete_user_info);

            int lineColor = getColor(R.color.oasis_color_cf);
            findViewById(R.id.line_view_2).setBackgroundColor(lineColor);
            findViewById(R.id.line_view_3).setBackgroundColor(lineColor);
            findViewById(R.id.line_view_4).setBackgroundColor(lineColor);

            ((ImageView) findViewById(R.id.image_view_2)).setImageResource(R.mipmap.radio_button_2_check_false);
            ((ImageView) findViewById(R.id.image_view_3)).setImageResource(R.mipmap.radio_button_2_check_false);

            logoffFinishLayout.setVisibility(View.GONE);

            // Only the first step is requested here; each later step starts from the success of
            // the one before it.
            mPresenter.requestDeleteSubUser();
        } else {
            doingLogoff = false;
            // Codes 15, 10, 13 and 14 each get their own message; any other non-zero code gets the
            // generic logoff failure message.
            if (code == 15) {
                ToastUtil.showToastBottom(R.string.oasis_vcode_error);
            } else if (code == 10) {
                ToastUtil.showToastBottom(R.string.oasis_account_not_exist);
            } else if (code == 13) {
                ToastUtil.showToastBottom(R.string.oasis_params_error);
            } else if (code == 14) {
                ToastUtil.showToastBottom(R.string.oasis_sub_user_do_not_logoff);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_logoff_account_failure);
            }
        }
    }

    @Override
    public void requestVCodeCheckFailure(int code, String msg) {
        hideLoadingView();
        // Clearing the flag lets the user leave again; the overlay was never shown, so only a
        // toast is needed.
        doingLogoff = false;
        ToastUtil.showToastBottom(msg);
    }


    @Override
    public void requestDeleteSubUserSuccess(String taskId) {
        this.taskId = taskId;

        if (statusTimer == null) {
            statusTimer = new Timer();
        }
        // A single poll after 1000 ms; each status callback schedules the next one until a final
        // code arrives.
        statusTimer.schedule(new LogoffSubUserStatusTask(this), 1000);
    }

    @Override
    public void requestDeleteSubUserFailure(int code, String msg) {
        // A failure shows the failure mark on the first step and the finish panel with only the
        // retry view.
        doingLogoff = false;

        LogUtil.e("删除子账号失败，" + msg);
        subUserImageView.setVisibility(View.VISIBLE);
        subUserImageView.setImageResource(R.mipmap.tan_hao_bg_y_img);
        subUserLoadingView.setVisibility(View.GONE);
        subUserTextView.setText(R.string.oasis_delete_sub_user_failure);

        logoffFinishLayout.setVisibility(View.VISIBLE);
        logoffFailureTextView.setVisibility(View.VISIBLE);
        logoffSuccessTextView.setVisibility(View.GONE);
    }

    @Override
    public void getDeleteSubUserStatusSuccess(IntStrBean bean) {
        int code = bean.getIntValue();
        if (code == 0) {
            subUserImageView.setVisibility(View.VISIBLE);
            subUserImageView.setImageResource(R.mipmap.msp_report_problem_complete_img);
            subUserLoadingView.setVisibility(View.GONE);
            subUserTextView.setText(R.string.oasis_delete_sub_user_success);

            delShopImageView.setVisibility(View.GONE);
            delShopLoadingView.setVisibility(View.VISIBLE);
            findViewById(R.id.line_view_2).setBackgroundColor(getColor(R.color.oasis_color_5a7df8));
            ((ImageView) findViewById(R.id.image_view_2)).setImageResource(R.mipmap.radio_button_2_check_true);
            mPresenter.requestDeleteShop();

        } else if (1 == code) {
            // 1 schedules another one-shot poll one second later. There is no limit on repeats, so
            // polling continues while the server keeps returning 1.
            if (statusTimer == null) {
                statusTimer = new Timer();
            }
            statusTimer.schedule(new LogoffSubUserStatusTask(this), 1000);


        } else {
            // Any other code ends the chain with the same failure display as
            // requestDeleteSubUserFailure.
            doingLogoff = false;
            LogUtil.e("删除子账号失败，" + bean.getStrValue());
            subUserImageView.setVisibility(View.VISIBLE);
            subUserImageView.setImageResource(R.mipmap.tan_hao_bg_y_img);
            subUserLoadingView.setVisibility(View.GONE);
            subUserTextView.setText(R.string.oasis_delete_sub_user_failure);

            logoffFinishLayout.setVisibility(View.VISIBLE);
            logoffFailureTextView.setVisibility(View.VISIBLE);
            logoffSuccessTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDeleteSubUserStatusFailure(int code, String msg) {
        // A failed status request only shows a toast and polls again; doingLogoff stays true, so
        // the user still can't leave.
        ToastUtil.showToastBottom(msg);
        if (statusTimer == null) {
            statusTimer = new Timer();
        }
        statusTimer.schedule(new LogoffSubUserStatusTask(this), 1000);
    }


    @Override
    public void requestDeleteShopSuccess(String taskId) {
        // The shop task id replaces the sub-user task id for the shop polling.
        this.taskId = taskId;

        if (statusTimer == null) {
            statusTimer = new Timer();
        }
        statusTimer.schedule(new LogoffShopStatusTask(this), 1000);
    }

    @Override
    public void requestDeleteShopFailure(int code, String msg) {
        // Failure display for the shop step; the completed sub-user step is left as done.
        doingLogoff = false;

        LogUtil.e("删除项目失败，" + msg);
        delShopImageView.setVisibility(View.VISIBLE);
        delShopImageView.setImageResource(R.mipmap.tan_hao_bg_y_img);
        delShopLoadingView.setVisibility(View.GONE);
        delShopTextView.setText(R.string.oasis_delete_user_shop_failure);

        logoffFinishLayout.setVisibility(View.VISIBLE);
        logoffFailureTextView.setVisibility(View.VISIBLE);
        logoffSuccessTextView.setVisibility(View.GONE);
    }

    @Override
    public void getDeleteShopStatusSuccess(IntStrBean bean) {
        int code = bean.getIntValue();
        if (code == 0) {
            delShopImageView.setVisibility(View.VISIBLE);
            delShopImageView.setImageResource(R.mipmap.msp_report_problem_complete_img);
            delShopLoadingView.setVisibility(View.GONE);
            delShopTextView.setText(R.string.oasis_delete_user_shop_success);

            delInfoImageView.setVisibility(View.GONE);
            delInfoLoadingView.setVisibility(View.VISIBLE);

            findViewById(R.id.line_view_3).setBackgroundColor(getColor(R.color.oasis_color_5a7df8));
            ((ImageView) findViewById(R.id.image_view_3)).setImageResource(R.mipmap.radio_button_2_check_true);

            // accountTypeId is passed along so the last request matches the verified account type.
            mPresenter.requestLogoffAccount(accountTypeId);

        } else if (1 == code) {
            // 1 keeps polling every second, the same way as the sub-user step.
            if (statusTimer == null) {
                statusTimer = new Timer();
            }
            statusTimer.schedule(new LogoffShopStatusTask(this), 1000);


        } else {
            // Any other code ends the chain with the shop failure display.
            doingLogoff = false;
            LogUtil.e("删除项目失败，" + bean.getStrValue());
            delShopImageView.setVisibility(View.VISIBLE);
            delShopImageView.setImageResource(R.mipmap.tan_hao_bg_y_img);
            delShopLoadingView.setVisibility(View.GONE);
            delShopTextView.setText(R.string.oasis_delete_user_shop_failure);

            logoffFinishLayout.setVisibility(View.VISIBLE);
            logoffFailureTextView.setVisibility(View.VISIBLE);
            logoffSuccessTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDeleteShopStatusFailure(int code, String msg) {
        // Status request failures retry without limit, the same way as the sub-user step.
        ToastUtil.showToastBottom(msg);
        if (statusTimer == null) {
            statusTimer = new Timer();
        }
        statusTimer.schedule(new LogoffShopStatusTask(this), 1000);
    }


    @Override
    public void requestLogoffAccountSuccess() {
        // Stays true so back stays blocked until logoffAndExit routes away.
        doingLogoff = true;

        // 移除本地用户信息状态
        UserManager.notifyLoggedChanged(false, new UserInfoBean());

        delInfoImageView.setVisibility(View.VISIBLE);
        delInfoImageView.setImageResource(R.mipmap.msp_report_problem_complete_img);
        delInfoLoadingView.setVisibility(View.GONE);
        delInfoTextView.setText(R.string.oasis_delete_user_info_success);
        findViewById(R.id.line_view_4).setBackgroundColor(getColor(R.color.oasis_color_5a7df8));

        // Only the success view is shown; the retry view is hidden.
        logoffFinishLayout.setVisibility(View.VISIBLE);
        logoffFailureTextView.setVisibility(View.GONE);
        logoffSuccessTextView.setVisibility(View.VISIBLE);

        // Any earlier countdown is cancelled before a new Timer is made, so a repeated success
        // callback can't run two countdowns.
        cancelLogoffTimer();
        logoffTimer = new Timer();
        // The TimerTask runs on the Timer thread; fragment state is read through this reference
        // and UI work is posted to the activity's UI thread.
        LogoffAccountFragment finalThis = LogoffAccountFragment.this;
        logoffTimer.schedule(new TimerTask() {
            // Counts down from 5. With a 1000 ms delay and period, ticks at 1 s to 4 s show 4, 3,
            // 2 and 1, and the tick at 5 s reaches 0 and exits.
            public int remainingSeconds = 5;

            @Override
            public final void run() {
                // Checked on the Timer thread: once the view is destroyed, the countdown stops
                // without exiting.
                if (finalThis.isDestroyView) {
                    cancelLogoffTimer();
                } else {
                    finalThis.mActivity.runOnUiThread(() -> {
                        // Decremented on the UI thread, so the counter and the label change
                        // together.
                        remainingSeconds--;
                        if (remainingSeconds == 0) {
                            // When stopped, the exit is deferred to the next visible onResume
                            // instead of running in the background.
                            if (finalThis.isFragmentStop) {
                                cancelLogoffTimer();
                                resumeRunListener = () -> logoffAndExit();

                            } else {
                                logoffAndExit();
                            }

                        } else {
                            logoffSuccessTextView.setText(String.format(getString(R.string.oasis_logoff_account_success), remainingSeconds));
                        }
                    });
                }
            }
        }, 1000, 1000);
        // The first value is shown at once because the first tick comes a second later.
        logoffSuccessTextView.setText(String.format(getString(R.string.oasis_logoff_account_success), 5));
    }

    @Override
    public void requestLogoffAccountFailure(int code, String msg) {
        // Clears the flag so the user can retry through the failure view or leave.
        doingLogoff = false;

        delInfoImageView.setVisibility(View.VISIBLE);
        delInfoImageView.setImageResource(R.mipmap.tan_hao_bg_y_img);
        delInfoLoadingView.setVisibility(View.GONE);

        delInfoTextView.setText(R.string.oasis_logoff_account_failure);

        // The loading view is hidden here as well, in case it is still showing.
        hideLoadingView();

        logoffFinishLayout.setVisibility(View.VISIBLE);
        logoffFailureTextView.setVisibility(View.VISIBLE);
        logoffSuccessTextView.setVisibility(View.GONE);
    }

    public final void logoffAndExit() {
        // Cancelled first so a pending tick can't call this method a second time.
        cancelLogoffTimer();

        // Push alias is unregistered on both exit paths.
        PushHelper.unregisterAlias(mActivity.getApplication());
        // The cloud-net build hands a logout bundle with login state false to the hosting
        // activity; other builds finish the stored main activity and replace this screen with the
        // login fragment.
        if (CommonConstants.isCloudNetApp()) {
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.param_bundle_type), R.string.bundle_type_logout);
            bundle.putBoolean(CommonConstants.SP_KEY_LOGIN_STATE, false);
            mActivity.onCurrFragmentFinish(bundle);
        } else {
            BaseMainActivity activity = CommonConstants.activity;
            // The stored activity is finished only when it exists and isn't already destroyed.
            if (activity != null && !activity.isDestroyed()) {
                CommonConstants.activity.finish();
            }
            mActivity.replaceFragment(AppConfig.LOGIN_FRGMT_NAME);
        }
    }

    /**
     * Shared by onDestroyView, the success path, the countdown itself and logoffAndExit. Setting
     * the field to null lets the next success create a fresh Timer.
     */
    public final void cancelLogoffTimer() {
        if (logoffTimer != null) {
            logoffTimer.cancel();
            logoffTimer = null;
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        // Returning true consumes the back press while the chain runs; otherwise the base class
        // handles it.
        if (doingLogoff) {
            ToastUtil.showToastBottom(R.string.oasis_doing_logoff_waiting);
            return true;
        } else {
            return super.onBackPressedEvent();
        }
    }

    // Accessors for the timer tasks in fenbevel.logoff: each stops once the view is gone
    public static OtherStacksActivity getHostActivity(LogoffAccountFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isCountdownStopped(LogoffAccountFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isShopStatusPollingStopped(LogoffAccountFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isSubUserStatusPollingStopped(LogoffAccountFragment fragment) {
        return fragment.isDestroyView;
    }

    public static ILogoffAccountFragmentPresenter getPresenterForShopStatus(LogoffAccountFragment fragment) {
        return fragment.mPresenter;
    }

    public static ILogoffAccountFragmentPresenter getPresenterForSubUserStatus(LogoffAccountFragment fragment) {
        return fragment.mPresenter;
    }
}
