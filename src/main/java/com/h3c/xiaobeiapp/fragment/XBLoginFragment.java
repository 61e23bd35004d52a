/*
 * Login screen that signs a user in by username and password, by phone number plus SMS code, or by
 * WeChat authorization, with a visitor login shown only in debug builds. The visibility of the
 * layout rows holds the current mode: the switch button flips them, and the login button and the
 * failure callback read usernameLayout's visibility to choose a path or a message. Input checks
 * happen here, and each request goes to the presenter, which answers through the
 * ILoginFragmentView callbacks below. Shared preferences keep the phone, username, password,
 * remember flag and last code-request time across launches. On success it opens XBMainActivity and
 * finishes the host activity, deferring that to onResume if the fragment is stopped.
 */
package com.h3c.xiaobeiapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.activity.fragment.user.ILoginFragmentView;
import com.h3c.oasis.other.activity.fragment.user.impl.ForgetPasswordFragment;
import com.h3c.oasis.other.activity.fragment.user.impl.SelectBindOasisFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.user.ToSelectBindOasisFragmentMessage;
import com.h3c.oasis.other.domain.message.user.WXEntryActivityLoginMessage;
import com.h3c.oasis.other.domain.response.user.WeChatInfoBean;
import com.h3c.oasis.other.presenter.user.ILoginFragmentPresenter;
import com.h3c.oasis.other.presenter.user.impl.LoginFragmentPresenter;
import com.h3c.oasis.other.utils.privacy_policies.AgreementPoliciesUtil;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.activity.XBMainActivity;
import com.h3c.xiaobeiapp.util.MyUtils;
import com.h3c.xiaobeiapp.utils.XBDialogUtil;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XBLoginFragment extends
        BaseStacksFragment<ILoginFragmentPresenter, OtherStacksActivity> implements
        ILoginFragmentView, View.OnClickListener {

    private LinearLayout phoneLayout;
    private LinearLayout vCodeLayout;
    private EditText phoneEditView;
    private ImageView clearPhoneView;
    private EditText vCodeEditView;
    private TextView getVCodeView;
    private TextView vCodeLoginDescView;
    private LinearLayout inviteCodeLayout;
    private EditText inviteCodeEditView;
    private LinearLayout usernameLayout;
    private LinearLayout passwordLayout;
    private EditText userNameEditView;
    private EditText passwordEditView;
    private ImageView clearUserNameView;
    private ImageView clearPswView;
    private ImageView pswEyeView;
    private FrameLayout pswOperateLayout;
    private CheckBox checkBox;         // 记住密码
    private LinearLayout toRegisterLayout;
    private ImageView loginTypeImgView;

    private TextView loginTypeTextView;
    /**
     * Counts successful code requests in this view; reset to 0 in initView, and SMS login is
     * refused while it is still 0.
     */
    private int getCodeCount;
    /**
     * Mirrors whether the password is shown in plain text; the eye click reads it to choose
     * showPassword or hidePassword.
     */
    private boolean isPswDisplay = false;
    /**
     * Phone number captured at the moment a code is requested or a code login starts;
     * getCaptchaForLoginSuccess saves this value, not whatever the field holds when the reply
     * arrives.
     */
    private String currPhoneStr;
    /**
     * Countdown executor for the get-code button; null when no countdown runs, and replaced on
     * each successful request after the old one is shut down.
     */
    private ScheduledExecutorService vCodeTimer;
    /**
     * True only while a visitor login is in flight, so onLoginFailure can report a network error
     * instead of a bad-credentials message.
     */
    private boolean isVisitorLogin;
    private CheckBox userRuleCheckBox;
    /**
     * Built lazily on first need and then reused, so repeated taps never stack a second dialog.
     */
    private Dialog privacyPolicyDialog;
    /**
     * One-shot action saved while the fragment is stopped and run by onResume; this is how
     * navigation after an asynchronous success waits until the screen is visible again.
     */
    private ResumeRunListener resumeRunListener;

    @Override
    public ILoginFragmentPresenter initPresenter() {
        return new LoginFragmentPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters first, then stops any countdown so its thread no longer posts text updates
        // to the button.
        EventBus.getDefault().unregister(this);
        cancelVCodeTimer();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending action runs only when the fragment is not hidden, but the field is cleared
        // either way, so an action skipped while hidden is dropped rather than kept for a later
        // resume.
        if (!isHidden() && resumeRunListener != null) {
            resumeRunListener.onResumeRun();
        }
        resumeRunListener = null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initLoadingView();

        phoneLayout = findViewById(R.id.phone_layout);
        vCodeLayout = findViewById(R.id.verification_code_layout);
        phoneEditView = findViewById(R.id.number_edit_view);
        clearPhoneView = findViewById(R.id.clear_phone_view);
        clearPhoneView.setOnClickListener(this);
        phoneEditView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each clear icon tracks its own field: it is visible while the field holds at
                // least one character and gone when the field is empty.
                clearPhoneView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        vCodeEditView = findViewById(R.id.vCode_edit_view);
        getVCodeView = findViewById(R.id.get_vCode_view);
        getVCodeView.setOnClickListener(this);

        vCodeLoginDescView = findViewById(R.id.vCode_login_desc_view);
        inviteCodeLayout = findViewById(R.id.invite_code_layout);
        inviteCodeEditView = findViewById(R.id.inviteCode_edit_view);

        usernameLayout = findViewById(R.id.username_layout);
        passwordLayout = findViewById(R.id.password_layout);
        userNameEditView = findViewById(R.id.username_edit_view);
        clearUserNameView = findViewById(R.id.clear_username_view);
        clearUserNameView.setOnClickListener(this);
        userNameEditView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clearUserNameView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        passwordEditView = findViewById(R.id.password_edit_view);
        clearPswView = findViewById(R.id.clear_password_view);
        clearPswView.setOnClickListener(this);
        passwordEditView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                clearPswView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Starts as a masked password field, which matches image level 1 on the eye icon and
        // isPswDisplay being false.
        passwordEditView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pswEyeView = findViewById(R.id.password_eye_view);
        pswEyeView.setImageLevel(1);
        pswEyeView.setOnClickListener(this);

        pswOperateLayout = findViewById(R.id.password_operate_layout);
        View forgetPasswordText = findViewById(R.id.forget_password_view);
        forgetPasswordText.setOnClickListener(this);
        checkBox = findViewById(R.id.remember_password_view);

        //登录
        View loginText = findViewById(R.id.login_view);
        loginText.setOnClickListener(this);

        //注册
        toRegisterLayout = findViewById(R.id.to_register_layout);
        View registerText = findViewById(R.id.register_view);
        registerText.setOnClickListener(this);

        //切换登录类型
        View changeLoginTypeLayout = findViewById(R.id.change_login_type_layout);
        changeLoginTypeLayout.setOnClickListener(this);
        loginTypeImgView = findViewById(R.id.login_type_img_view);
        loginTypeTextView = findViewById(R.id.login_type_text_view);

        //微信登录
        View wxLoginLayout = findViewById(R.id.wechat_login_layout);
        wxLoginLayout.setOnClickListener(this);

        LinearLayout tvLoginLayout = findViewById(R.id.visitor_login_layout);
        tvLoginLayout.setOnClickListener(this);
        // Visitor login is reachable only when AppConfig.DEBUG is set; in other builds its row is
        // gone and its click branch cannot fire.
        if (AppConfig.DEBUG) {
            tvLoginLayout.setVisibility(View.VISIBLE);
        } else {
            tvLoginLayout.setVisibility(View.GONE);
        }
        getCodeCount = 0;
        // Prefills the phone saved by the last successful code request or login; an empty default
        // leaves the field blank.
        String phoneStr = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_PHONE,
                "");
        phoneEditView.setText(phoneStr);
        // Posted so the cursor is placed at the end after the text has been laid out.
        phoneEditView.post(() -> {
            phoneEditView.setSelection(phoneStr.length());
        });

        String userName = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USER_NAME,
                "");
        String password = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USER_PASSWORD,
                "");
        userNameEditView.setText(userName);
        // The remember flag defaults to true when never saved, yet the stored password is filled
        // in only if the flag is set and a username was also stored.
        boolean isRememberPassword = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON,
                CommonConstants.SP_KEY_REMEMBER_PSW, true);
        checkBox.setChecked(isRememberPassword);
        if (isRememberPassword && !TextUtils.isEmpty(userName)) {
            passwordEditView.setText(password);
        }

        initUserRuleView();
        // 高度取设计高度与屏幕高度中的较大值
        FrameLayout frameLayout = findViewById(R.id.frame_layout);
        // Runs after layout so the screen height and the frame's layout params are available. For
        // example, a design dimension of 1600 px on a 1400 px screen gives 1600, and the frame
        // scrolls past the bottom edge.
        frameLayout.post(() -> {
            int height1 = getResources().getDimensionPixelSize(R.dimen.x1440);
            int height2 = DisplayUtil.getScreenHeightPixel(mActivity);
            int height = Math.max(height1, height2);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutParams.height = height;
            frameLayout.setLayoutParams(layoutParams);
            frameLayout.requestLayout();
        });
        // With a remembered phone, focus goes straight to the code field, because the phone is
        // usually already correct.
        if (!TextUtils.isEmpty(phoneEditView.getText().toString())) {
            vCodeEditView.setSelection(0);
            vCodeEditView.requestFocus();
        } else {
            phoneEditView.setSelection(phoneEditView.getText().toString().length());
        }
    }

    public void showPrivacyPolicyDialog() {
        if (privacyPolicyDialog == null) {
            // The dialog's confirm callback ticks the agreement box, so a tap on login after
            // accepting gets past the gate.
            privacyPolicyDialog = XBDialogUtil.getPrivacyPolicyDialog(mActivity, view -> {
                userRuleCheckBox.setChecked(true);
            });
        }
        // Skips show() while the dialog is already up, which guards against a second tap arriving
        // before it is dismissed.
        if (!privacyPolicyDialog.isShowing()) {
            privacyPolicyDialog.show();
        }
    }

    private void initUserRuleView() {
        TextView userRuleTextView = findViewById(R.id.user_rule_text_view);
        String content = getString(R.string.oasis_user_rule_text_2);
        // The agreement text is built from the string resource and tinted with the theme blue; the
        // final false is passed through to AgreementPoliciesUtil unchanged.
        AgreementPoliciesUtil.initAgreementPolicies(mActivity, userRuleTextView, content, false,
                getColor(R.color.xb_color_0076CC));
        userRuleCheckBox = findViewById(R.id.user_rule_check_box);
    }

    /**
     * isTypeVCode true shows the phone and code rows and hides the username, password, forgot or
     * remember and register rows; false does the reverse. The icon and label show the mode the
     * user can switch to, not the current one.
     */
    private void changeLoginTypeEvent(boolean isTypeVCode) {
        phoneLayout.setVisibility(isTypeVCode ? View.VISIBLE : View.GONE);
        vCodeLayout.setVisibility(isTypeVCode ? View.VISIBLE : View.GONE);
        vCodeLoginDescView.setVisibility(isTypeVCode ? View.VISIBLE : View.GONE);
        usernameLayout.setVisibility(isTypeVCode ? View.GONE : View.VISIBLE);
        passwordLayout.setVisibility(isTypeVCode ? View.GONE : View.VISIBLE);
        pswOperateLayout.setVisibility(isTypeVCode ? View.GONE : View.VISIBLE);
        toRegisterLayout.setVisibility(isTypeVCode ? View.GONE : View.VISIBLE);
        loginTypeImgView.setImageResource(isTypeVCode ? R.mipmap.username_login : R.mipmap.sms_login);
        loginTypeTextView.setText(isTypeVCode ? R.string.username_login : R.string.sms_login);
        if (isTypeVCode) {
            // Focus is set after the visibility change is laid out: with a phone already entered
            // the code field gets focus, otherwise the cursor goes to the end of the phone field.
            phoneEditView.post(() -> {
                if (!TextUtils.isEmpty(phoneEditView.getText().toString())) {
                    vCodeEditView.setSelection(0);
                    vCodeEditView.requestFocus();
                } else {
                    phoneEditView.setSelection(phoneEditView.getText().toString().length());
                }
            });
        } else {
            userNameEditView.post(() -> {
                userNameEditView.setSelection(userNameEditView.getText().toString().length());
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Returns at once when ViewUtil.isClickIllegal says to ignore the click, before any branch
        // runs.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            hideSoftKeyboard();
            mActivity.finishCurrFragment();
        } else if (id == R.id.password_eye_view) {   //显示或隐藏密码
            if (isPswDisplay) {
                hidePassword();
            } else {
                showPassword();
            }
        } else if (id == R.id.login_view) {
            hideSoftKeyboard();
            // Password and SMS login, like WeChat login below, need the agreement box ticked;
            // otherwise the privacy dialog opens and nothing is sent.
            if (!userRuleCheckBox.isChecked()) {
                showPrivacyPolicyDialog();
                return;
            }
            isVisitorLogin = false;
            // The visible rows decide the mode: username rows visible means password login,
            // otherwise SMS-code login.
            if (usernameLayout.getVisibility() == View.VISIBLE) {
                onUsernameLoginEvent();
            } else {
                onVCodeLoginEvent();
            }
        } else if (id == R.id.forget_password_view) {
            hideSoftKeyboard();
            mActivity.nextFragment(ForgetPasswordFragment.class);
        } else if (id == R.id.clear_username_view) {
            // Clearing the username also clears the password, so a saved password never stays next
            // to a different or empty name.
            userNameEditView.setText("");
            passwordEditView.setText("");
            userNameEditView.requestFocus();
        } else if (id == R.id.clear_phone_view) {
            phoneEditView.setText("");
            phoneEditView.requestFocus();
        } else if (id == R.id.clear_password_view) {
            passwordEditView.setText("");
            passwordEditView.requestFocus();
        } else if (id == R.id.register_view) {
            hideSoftKeyboard();
            mActivity.nextFragment(XBRegisterFragment.class);
        } else if (id == R.id.wechat_login_layout) {
            hideSoftKeyboard();
            if (!userRuleCheckBox.isChecked()) {
                showPrivacyPolicyDialog();
                return;
            }
            OasisWXUtil wxUtil = OasisWXUtil.getInstance(mActivity);
            // Authorization starts only when the WeChat app is installed; otherwise the tap does
            // nothing here, and the result arrives later through onGetWechatCodeSuccess.
            if (wxUtil.isWeiXinAppInstall(mActivity)) {
                wxUtil.weixinLoginAuthorize();
            }
        } else if (id == R.id.change_login_type_layout) {
            // Passes true when the username rows are showing, which switches to SMS mode, and
            // false otherwise, so each tap toggles the mode.
            changeLoginTypeEvent(usernameLayout.getVisibility() == View.VISIBLE);
        } else if (id == R.id.get_vCode_view) {
            onGetVCodeEvent();
        } else if (id == R.id.visitor_login_layout) {
            hideSoftKeyboard();
            // Visitor login works only when the current domain matches the configured domain
            // string, ignoring case; other servers get a not-supported toast.
            if (getString(R.string.oasis_domain_oasis).equalsIgnoreCase(CommonConstants.getDomain())) {
                // Stored and typed credentials are wiped before the visitor credentials from
                // UserManager are sent, so a real account is not left paired with the visitor
                // session.
                SpUtil.putValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USER_NAME, "");
                SpUtil.putValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USER_PASSWORD, "");
                userNameEditView.setText("");
                passwordEditView.setText("");
                isVisitorLogin = true;
                showLoadingView(R.string.visitor_login);
                mPresenter.loginViewEvent(UserManager.getVisitorUsername(), UserManager.getVisitorPassword());
            } else {
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
            }
        }
    }

    private void onVCodeLoginEvent() {
        // 手机号
        currPhoneStr = phoneEditView.getText().toString();
        if (TextUtils.isEmpty(currPhoneStr)) {
            ToastUtil.showToastCenter(R.string.fragment_register_toast_input_phone_number);
            return;
        } else if (!StringUtil.isPhoneNumber(currPhoneStr)) {
            ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_error);
            return;
        }
        // 验证码
        if (getCodeCount == 0) {
            ToastUtil.showToastCenter(R.string.please_obtain_the_verification_code_first);
            return;
        }
        String vCodeStr = vCodeEditView.getText().toString().trim();
        if (TextUtils.isEmpty(vCodeStr)) {
            ToastUtil.showToastCenter(R.string.fragment_register_toast_input_vcode);
            return;
        } else if (vCodeStr.length() != 6) {
            ToastUtil.showToastCenter(R.string.fragment_register_toast_vcode_error);
            return;
        }
        // 登录
        showLoadingView(R.string.fragment_login_loading_being_login);
        mPresenter.loginViewByPhone(currPhoneStr, vCodeStr);
        // The invite code is saved right after the login request is sent, keyed by phone with a
        // null username; the request does not wait for the login result.
        if (inviteCodeLayout.getVisibility() == View.VISIBLE) {
            MyUtils.saveInviteCode(inviteCodeEditView.getText().toString().trim(), currPhoneStr, null);
        }
    }

    private void onUsernameLoginEvent() {
        String userName = userNameEditView.getText().toString();
        String password = passwordEditView.getText().toString();
        // Only emptiness is checked; the presenter receives both values untrimmed.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToastBottom(R.string.fragment_login_hint_input_user_name);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastBottom(R.string.fragment_login_hint_input_password);
            return;
        }
        showLoadingView(R.string.fragment_login_loading_being_login);
        mPresenter.loginViewEvent(userName, password);
        if (inviteCodeLayout.getVisibility() == View.VISIBLE) {
            // The same invite-code save as in SMS login, but keyed by username with an empty
            // phone.
            MyUtils.saveInviteCode(inviteCodeEditView.getText().toString().trim(), "", userName);
        }
    }

    private void onGetVCodeEvent() {
        currPhoneStr = phoneEditView.getText().toString();
        if (TextUtils.isEmpty(currPhoneStr)) {
            ToastUtil.showToastCenter(R.string.fragment_register_toast_input_phone_number);
            return;
        } else if (!StringUtil.isPhoneNumber(currPhoneStr)) {
            ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_error);
            return;
        }

        // 一分钟内只能获取一次验证码
        long startTime = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_VER_CODE, 0L);
        if (startTime != 0 && System.currentTimeMillis() - startTime < 60 * 1000L) {
            ToastUtil.showToastBottom(R.string.you_can_only_get_the_verification_code_once_in_a_minute);
            return;
        }
        showLoadingView(R.string.fragment_register_loading_get_phone_vcode);
        // The region, domain and client-type arguments are fixed; the reply comes back through
        // getCaptchaForLoginSuccess or getCaptchaForLoginError.
        mPresenter.getCaptchaForLogin(currPhoneStr, "cn",
                CommonConstants.getDomain(), "app");
    }

    private void cancelVCodeTimer() {
        // shutdown stops later ticks without interrupting one already running, and nulling the
        // field lets repeated calls from onDestroy, the error path and the final tick do nothing.
        if (vCodeTimer != null) {
            vCodeTimer.shutdown(); // 关闭定时器
            vCodeTimer = null;
        }
    }

    @Override
    public void showPassword() {
        isPswDisplay = true;
        // Swapping the transformation method switches the field between plain and masked display;
        // image level 2 is the open-eye state and 1 the closed-eye state.
        passwordEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        pswEyeView.setImageLevel(2);
        // Moves the cursor back to the end of the text after the transformation is swapped.
        passwordEditView.setSelection(passwordEditView.getText().length());
    }

    @Override
    public void hidePassword() {
        isPswDisplay = false;
        passwordEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pswEyeView.setImageLevel(1);
        passwordEditView.setSelection(passwordEditView.getText().length());
    }

    @Override
    public void getCaptchaForLoginSuccess() {
        // Records the request: the counter unlocks SMS login, the saved phone prefills the field
        // next launch, and the timestamp drives the one-minute limit in onGetVCodeEvent.
        getCodeCount++;
        SpUtil.putValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_PHONE, currPhoneStr);
        SpUtil.putValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_VER_CODE,
                System.currentTimeMillis());

        hideLoadingView();
        // Any countdown still running is shut down before a new one starts, so two timers never
        // write to the button.
        cancelVCodeTimer();
        vCodeTimer = new ScheduledThreadPoolExecutor(8);
        vCodeTimer.scheduleWithFixedDelay(new Runnable() {
            // The button shows 60s at once, and the first tick one second later shows 59s. Each
            // tick shows one less, and the tick that reads 0, about 60 seconds in, restores the
            // label, re-enables the button and shuts the timer down.
            int count = 59;

            @Override
            public void run() {
                // isDestroyView is checked on the timer thread and again on the UI thread, because
                // the view can be torn down between posting the update and running it.
                if (isDestroyView) {
                    return;
                }
                // The value is copied before the decrement, because the lambda below can only
                // capture a local that does not change.
                int vCount = count--;
                mActivity.runOnUiThread(() -> {
                    if (isDestroyView) {
                        return;
                    }
                    if (vCount == 0) {
                        cancelVCodeTimer();
                        getVCodeView.setText(R.string.fragment_register_get_vcode);
                        getVCodeView.setEnabled(true);
                    } else {
                        getVCodeView.setText(vCount + "s");
                    }
                });
            }
        }, 1, 1, TimeUnit.SECONDS);
        getVCodeView.setText("60s");
        getVCodeView.setEnabled(false);
    }

    @Override
    public void getCaptchaForLoginError(int resultCode, String resultMsg) {
        hideLoadingView();
        // A failed request stops any countdown left from an earlier request; the server message is
        // shown as is.
        cancelVCodeTimer();
        ToastUtil.showToastBottom(resultMsg);
    }

    @Override
    public void onLoginSuccess(UserInfoBean bean) {
        hideLoadingView();
        isVisitorLogin = false;
        UserManager.notifyLoggedChanged(true, bean);

        // 清除上一次获取验证码的时间
        SpUtil.putValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_VER_CODE, 0L);
        // 存储用户名和密码
        if (UserManager.getVisitorUsername().equalsIgnoreCase(bean.getUserName())) {
            SpUtil.putValues(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_PHONE, "",
                    CommonConstants.SP_KEY_REMEMBER_PSW, false,
                    CommonConstants.SP_KEY_USER_NAME, "",
                    CommonConstants.SP_KEY_USER_PASSWORD, "");
        } else {
            String userName = userNameEditView.getText().toString();
            String password = passwordEditView.getText().toString();
            // The password is remembered only for loginType 0 with the box ticked. For loginType 2
            // the username and password come from the bean (userName and magicIndex) rather than
            // the input fields; in every other case the typed fields are stored.
            boolean isLogin = bean.getLoginType() == 2;
            SpUtil.putValues(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_PHONE, bean.getPhone(),
                    CommonConstants.SP_KEY_REMEMBER_PSW, bean.getLoginType() == 0 && checkBox.isChecked(),
                    CommonConstants.SP_KEY_USER_NAME, isLogin ? bean.getUserName() : userName,
                    CommonConstants.SP_KEY_USER_PASSWORD, isLogin ? bean.getMagicIndex() : password);
        }
        // 下一步
        if (isFragmentStop) {
            resumeRunListener = () -> {
                startActivity(new Intent(mActivity, XBMainActivity.class));
                mActivity.finish();
            };
        } else {
            startActivity(new Intent(mActivity, XBMainActivity.class));
            mActivity.finish();
        }
    }

    @Override
    public void onLoginNetWorkError() {
        hideLoadingView();
        isVisitorLogin = false;
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    @Override
    public void onLoginFailure(int responseCode, String errMsg) {
        hideLoadingView();
        // A visitor login failure is reported as a network error, and the flag is cleared so later
        // failures use the normal messages.
        if (isVisitorLogin) {
            isVisitorLogin = false;
            ToastUtil.showToastBottom(R.string.oasis_network_error);
            return;
        }
        // The message follows the current mode, just as the login button chose its path from it.
        if (usernameLayout.getVisibility() == View.VISIBLE) {
            ToastUtil.showToastBottom(R.string.fragment_login_toast_username_or_password_error);
        } else {
            ToastUtil.showToastBottom(R.string.fragment_login_toast_verification_code_error);
        }
    }

    /**
     * 获取微信登录验证码
     *
     * @param messageEvent 携带微信授权码的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWechatCodeSuccess(WXEntryActivityLoginMessage messageEvent) {
        // Runs on the main thread per the subscription, so the loading view can be shown directly
        // before the presenter exchanges the code.
        String authCode = messageEvent.getCode();
        showLoadingView(R.string.oasis_loading);
        mPresenter.getWeChatInfo(authCode);
    }

    @Override
    public void getWeChatInfoSuccess(Object info) {
        hideLoadingView();
        // A UserInfoBean means the WeChat account is already bound: it is marked as loginType 1,
        // only the username is stored, and the main screen opens. Any other object goes to the
        // bind-selection screen.
        if (info instanceof UserInfoBean) {
            // 已经绑定
            UserInfoBean bean = (UserInfoBean) info;
            bean.setLoginType(1);
            SpUtil.putValues(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_PHONE, "",
                    CommonConstants.SP_KEY_REMEMBER_PSW, false,
                    CommonConstants.SP_KEY_USER_NAME, bean.getUserName(),
                    CommonConstants.SP_KEY_USER_PASSWORD, "");
            UserManager.notifyLoggedChanged(true, bean);
            // Same deferral as in onLoginSuccess: while stopped, the navigation is parked in
            // resumeRunListener.
            if (isFragmentStop) {
                resumeRunListener = () -> {
                    startActivity(new Intent(mActivity, XBMainActivity.class));
                    mActivity.finish();
                };
            } else {
                startActivity(new Intent(mActivity, XBMainActivity.class));
                mActivity.finish();
            }
        } else {
            if (isFragmentStop) {
                resumeRunListener = () -> {
                    nextToSelectBindOasisFragment(info);
                };
            } else {
                nextToSelectBindOasisFragment(info);
            }
        }
    }

    private void nextToSelectBindOasisFragment(Object info) {
        // Anything that is not a UserInfoBean is cast straight to WeChatInfoBean, so the presenter
        // must supply one of these two types.
        WeChatInfoBean bean = ((WeChatInfoBean) info);
        // Posted as a sticky event before the next fragment is pushed, so SelectBindOasisFragment
        // can still receive it when it registers after creation.
        EventBus.getDefault().postSticky(new ToSelectBindOasisFragmentMessage(bean));
        mActivity.nextFragment(SelectBindOasisFragment.class);
    }

    @Override
    public void getWeChatInfoFailure(int responseCode, String errMsg) {
        hideLoadingView();
        // The raw error text is written through FileUtil to a log named weixin.log, while the user
        // sees only a generic failure toast.
        FileUtil.writeLog("weixin.log", errMsg, true);
        ToastUtil.showToastBottom(R.string.oasis_login_failure);
    }

    @Override
    public void getWeChatInfoNetworkError() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    @Override
    public int getContentView() {
        // Layout resource the base fragment inflates; the IDs looked up in initView must exist in
        // it.
        return R.layout.fragment_xb_login;
    }
}
