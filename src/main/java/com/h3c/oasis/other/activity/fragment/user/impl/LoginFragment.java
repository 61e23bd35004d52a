/*
 * Runs the login screen, which has two modes: user name and password, or phone number and SMS
 * code. It also offers WeChat and visitor login. initView restores the saved user name, phone and
 * remembered password, then opens in SMS-code mode. onClick checks the input and hands each
 * request to the presenter. The presenter answers through the ILoginFragmentView callbacks, which
 * store credentials, drive the 60-second code countdown, and finish the screen or move on to the
 * next fragment. WeChat results arrive as EventBus events on the main thread, so this fragment is
 * registered from onCreate until onDestroy.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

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
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.user.ILoginFragmentView;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.user.ToForgetPasswordFragmentMessage;
import com.h3c.oasis.other.domain.message.user.ToSelectBindOasisFragmentMessage;
import com.h3c.oasis.other.domain.message.user.WXEntryActivityLoginMessage;
import com.h3c.oasis.other.domain.response.user.WeChatInfoBean;
import com.h3c.oasis.other.presenter.user.ILoginFragmentPresenter;
import com.h3c.oasis.other.presenter.user.impl.LoginFragmentPresenter;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import fenbevel.countdown.LoginCountdownTask;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.util.EditTextHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * User login page.
 */
public class LoginFragment
        extends BaseStacksFragment<ILoginFragmentPresenter, OtherStacksActivity>
        implements ILoginFragmentView, View.OnClickListener {

    /**
     * Whether the current login attempt is a visitor login
     */
    public boolean visitorLogin;

    /**
     * Text field for the account name, used in password mode; its clear icon is shown only while
     * it has text.
     */
    public EditText userNameEdit;
    public ImageView clearUserNameView;
    public EditText phoneEdit;
    public EditText verificationCodeEdit;
    public ImageView clearPhoneView;
    public ImageView clearPasswordView;
    /**
     * The "get code" button. It is disabled and relabelled when a code is sent, so the countdown
     * task started in getCaptchaForLoginSuccess owns its text while the countdown runs.
     */
    public TextView verificationCodeButton;
    public CheckBox rememberPasswordCheckBox;
    public EditText passwordEdit;
    /**
     * Mirrors how passwordEdit is shown. showPassword and hidePassword keep it in step, and the
     * eye click passes it to the presenter as the current state.
     */
    public boolean passwordVisible = false;
    public ImageView eyeIcon;
    /**
     * The mode-specific layouts below are toggled together by switchLoginMode. onClick and
     * onLoginFailure read usernameLayout's visibility to tell which mode is active.
     */
    public LinearLayout phoneLayout;
    public LinearLayout usernameLayout;
    public LinearLayout passwordLayout;
    public LinearLayout verificationCodeLayout;
    public FrameLayout rememberPasswordLayout;
    public LinearLayout loginToRegisterLayout;
    public TextView unregisteredBoundMobileText;
    public ImageView usernameImage;
    public TextView usernameText;
    /**
     * Last phone number read from phoneEdit, set by both the code request and the SMS login click.
     * getCaptchaForLoginSuccess saves whatever value it holds when the reply arrives.
     */
    public String phoneNumber;

    /**
     * Codes sent successfully since initView reset it to 0. SMS login is refused while it is 0, so
     * a code must be requested on this screen before logging in with one.
     */
    public int captchaSentCount;
    /**
     * Runs the per-second countdown task. It is null until the first code is sent and is shut down
     * before being replaced, on a code error, and in onDestroy.
     */
    public ScheduledThreadPoolExecutor countdownExecutor;

    /**
     * Static accessors that read the base fragment's isDestroyView flag and host activity for a
     * given fragment; the three boolean ones return the same field.
     */
    public static boolean isViewDestroyed(LoginFragment fragment) {
        return fragment.isDestroyView;
    }

    public static BaseStacksFragmentActivity getHostActivity(LoginFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean hasDestroyedView(LoginFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isFragmentDestroyed(LoginFragment fragment) {
        return fragment.isDestroyView;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_login;
    }

    @Override
    public ILoginFragmentPresenter initPresenter() {
        return new LoginFragmentPresenter(this);
    }

    /**
     * Wires the views and applies the saved preferences. Text watchers are attached before
     * setText, so restoring saved text also sets each clear icon's visibility.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initLoadingView();

        // The back arrow is shown only in the cloud-net app. In the other build this screen is
        // finished through the success paths, not by backing out.
        initBackView(this).setVisibility(CommonConstants.isCloudNetApp()
                                        ? View.VISIBLE
                                        : View.GONE);
        initTitleView(R.string.fragment_login_title);
        phoneLayout = findViewById(R.id.phone_layout);
        usernameLayout = findViewById(R.id.username_layout);
        passwordLayout = findViewById(R.id.password_layout);
        verificationCodeLayout = findViewById(R.id.verification_code_layout);
        rememberPasswordLayout = findViewById(R.id.remember_password_layout);
        loginToRegisterLayout = findViewById(R.id.login_to_register);
        unregisteredBoundMobileText = findViewById(R.id.unregistered_bound_mobile);
        View codeSwitcher = findViewById(R.id.code_login_layout);
        codeSwitcher.setOnClickListener(this);
        usernameImage = findViewById(R.id.username_img);
        usernameText = findViewById(R.id.username_txt);

        // Starts in SMS-code mode. captchaSentCount is reset here so each new view needs a fresh
        // code before an SMS login.
        switchLoginMode(true);
        captchaSentCount = 0;

        // All four values come from the common preferences file and default to empty or false when
        // nothing has been saved yet.
        String userName = SpUtil.getValue(mActivity,
                                          CommonConstants.SP_FILE_NAME_COMMON,
                                          CommonConstants.SP_KEY_USER_NAME,
                                          "");
        String userPassword = SpUtil.getValue(mActivity,
                                              CommonConstants.SP_FILE_NAME_COMMON,
                                              CommonConstants.SP_KEY_USER_PASSWORD,
                                              "");
        boolean rememberPassword = SpUtil.getValue(mActivity,
                                                   CommonConstants.SP_FILE_NAME_COMMON,
                                                   CommonConstants.SP_KEY_REMEMBER_PSW,
                                                   false);
        String phone = SpUtil.getValue(mActivity,
                                       CommonConstants.SP_FILE_NAME_COMMON,
                                       CommonConstants.SP_KEY_PHONE,
                                       "");

        userNameEdit = findViewById(R.id.user_name);
        clearUserNameView = findViewById(R.id.clear_user_name);
        clearUserNameView.setOnClickListener(this);
        phoneEdit = findViewById(R.id.phone);
        verificationCodeEdit = findViewById(R.id.code);
        clearPhoneView = findViewById(R.id.clear_phone);
        clearPhoneView.setOnClickListener(this);
        verificationCodeButton = findViewById(R.id.get_verification_code);
        verificationCodeButton.setOnClickListener(this);

        userNameEdit.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearUserNameView.setVisibility(View.VISIBLE);
                } else {
                    clearUserNameView.setVisibility(View.GONE);
                }
            }
        });
        phoneEdit.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearPhoneView.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneView.setVisibility(View.GONE);
                }
            }
        });

        userNameEdit.setText(userName);
        phoneEdit.setText(phone);

        passwordEdit = findViewById(R.id.password);
        clearPasswordView = findViewById(R.id.clear_password);
        clearPasswordView.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearPasswordView.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordView.setVisibility(View.GONE);
                }
            }
        });
        // Starts masked. The eye icon's level 1 below matches this hidden state, and showPassword
        // switches the icon to level 2.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT |
                                  InputType.TYPE_TEXT_VARIATION_PASSWORD);
        eyeIcon = findViewById(R.id.eye);
        eyeIcon.setImageLevel(1);
        eyeIcon.setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
        LinearLayout serviceSettingLayout = findViewById(R.id.service_setting);
        // Service settings show in debug builds or in the Chinese cloud-net build. Its click
        // handler also returns early for the English version.
        if (AppConfig.DEBUG) {
            serviceSettingLayout.setVisibility(View.VISIBLE);
        } else if (CommonConstants.isCloudNetApp() &&
                   !CommonConstants.isEnglishVersion()) {
            serviceSettingLayout.setVisibility(View.VISIBLE);
        } else {
            serviceSettingLayout.setVisibility(View.GONE);
        }
        serviceSettingLayout.setOnClickListener(this);

        TextView versionText = findViewById(R.id.app_version);
        String versionStr = getString(R.string.oasis_app_name) +
                            " V" +
                            CommonConstants.getAppVersionName();
        // Debug builds add AppConfig.MIN_VERSION after the "name Vx" text. Release builds show
        // only the name and version.
        versionText.setText(AppConfig.DEBUG
                            ? StringBuilderUtil
                                    .startBuilder(versionStr)
                                    .append(AppConfig.MIN_VERSION)
                                    .toString()
                            : versionStr);
        rememberPasswordCheckBox = findViewById(R.id.remember_password);
        rememberPasswordCheckBox.setChecked(rememberPassword);
        // The saved password is filled in only when "remember" was saved as true and a user name
        // exists. onLoginSuccess saves "remember" as false for login type 2.
        if (rememberPassword && !TextUtils.isEmpty(userName)) {
            passwordEdit.setText(userPassword);
        }

        LinearLayout visitorLoginLayout = findViewById(R.id.visitor_login_layout);
        visitorLoginLayout.setOnClickListener(this);
        if (CommonConstants.isCloudNetApp() || AppConfig.DEBUG) {
            visitorLoginLayout.setVisibility(View.VISIBLE);
        } else {
            visitorLoginLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.weixin_login_layout).setOnClickListener(this);
        LinearLayout weixinLoginLayout = findViewById(R.id.weixin_login_layout);
        weixinLoginLayout.setOnClickListener(this);
        if (CommonConstants.isEnglishVersion()) {
            weixinLoginLayout.setVisibility(View.GONE);
        } else {
            weixinLoginLayout.setVisibility(View.VISIBLE);
        }

        // Posted so the cursor moves to the end of the restored name after the view has handled
        // the text it was just given.
        userNameEdit.post(() -> userNameEdit.setSelection(userName.length()));
    }

    /**
     * Single click handler that branches on view id. isClickIllegal lets it ignore clicks before
     * any branch runs.
     */
    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            hideSoftKeyboard();
            mActivity.finishCurrFragment();
        } else if (id == R.id.eye) {
            // The presenter gets the current visibility and decides the toggle, so the
            // showPassword/hidePassword callbacks must keep passwordVisible up to date.
            mPresenter.eyeViewEvent(passwordVisible);
        } else if (id == R.id.login) {
            hideSoftKeyboard();
            // The visible layout tells which mode is active. The user-name layout being visible
            // means password mode; otherwise the phone and code fields are checked.
            if (usernameLayout.getVisibility() == View.VISIBLE) {
                String name = userNameEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToastBottom(R.string.fragment_login_hint_input_user_name);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToastBottom(R.string.fragment_login_hint_input_password);
                    return;
                }
                // Cleared before the request so onLoginFailure reports a wrong password or code,
                // not the visitor network message.
                visitorLogin = false;
                showLoadingView(R.string.fragment_login_loading_being_login);
                mPresenter.loginViewEvent(name, password);
            } else {
                phoneNumber = phoneEdit.getText().toString();
                //non-empty judgment
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToastCenter(R.string.fragment_register_toast_input_phone_number);
                    return;
                }

                // legality judgment
                if (!StringUtil.isPhoneNumber(phoneNumber)) {
                    ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_error);
                    return;
                }

                String verificationCode = verificationCodeEdit.getText().toString();
                // non-empty judgment
                if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtil.showToastCenter(R.string.fragment_register_toast_input_vcode);
                    return;
                }

                // legal judgment
                if (verificationCode.length() != 6) {
                    ToastUtil.showToastCenter(R.string.fragment_register_toast_vcode_error);
                    return;
                }

                if (captchaSentCount == 0) {
                    ToastUtil.showToastCenter(R.string.please_obtain_the_verification_code_first);
                    return;
                }
                visitorLogin = false;
                showLoadingView(R.string.fragment_login_loading_being_login);
                mPresenter.loginViewByPhone(phoneNumber, verificationCode);
            }
        } else if (id == R.id.forget_password) {
            // forgot password
            hideSoftKeyboard();
            // Pass the parameter to the forgot password interface
            EventBus.getDefault().postSticky(new ToForgetPasswordFragmentMessage(2));
            if (CommonConstants.isEnglishVersion()) {
                mActivity.nextFragment(EnForgetPasswordFragment.class);
            } else {
                mActivity.nextFragment(ForgetPasswordFragment.class);
            }
        } else if (id == R.id.service_setting) {
            // Service Settings
            if (CommonConstants.isEnglishVersion()) {
                return;
            }
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            mActivity.nextFragment(SettingServiceFragment.class);
        } else if (id == R.id.clear_user_name) {
            // Clearing the user name also clears the password, so a remembered password is not
            // left next to a different account.
            userNameEdit.setText("");
            passwordEdit.setText("");
            userNameEdit.requestFocus();
        } else if (id == R.id.clear_phone) {
            phoneEdit.setText("");
            phoneEdit.requestFocus();
        } else if (id == R.id.clear_password) {
            passwordEdit.setText("");
            passwordEdit.requestFocus();
        } else if (id == R.id.register) {
            hideSoftKeyboard();
            if (CommonConstants.isEnglishVersion()) {
                mActivity.nextFragment(EnRegisterFragment.class);
            } else {
                mActivity.nextFragment(RegisterFragment.class);
            }
        } else if (id == R.id.weixin_login_layout) {
            // WeChat authorization login
            if (CommonConstants.isEnglishVersion()) {
                return;
            }
            // Authorization starts only when WeChat is installed; otherwise the click does
            // nothing. The result comes back later as a WXEntryActivityLoginMessage.
            OasisWXUtil wxUtil = OasisWXUtil.getInstance(mActivity);
            if (wxUtil.isWeiXinAppInstall(mActivity)) {
                wxUtil.weixinLoginAuthorize();
            }
        } else if (id == R.id.visitor_login_layout) {
            // visitor login
            hideSoftKeyboard();
            String appName = getString(R.string.oasis_domain_oasis);
            String domain = CommonConstants.getDomain();
            // Visitor login is allowed only when the configured domain equals the app's own domain
            // string, ignoring case, or in the English version; other servers get a toast.
            if (appName.equalsIgnoreCase(domain) ||
                CommonConstants.isEnglishVersion()) {
                // The stored user name and password are wiped and the fields emptied before the
                // visitor request. After success, onLoginSuccess stores these empty field values
                // rather than the visitor credentials.
                SpUtil.putValue(mActivity,
                                CommonConstants.SP_FILE_NAME_COMMON,
                                CommonConstants.SP_KEY_USER_NAME,
                                "");
                SpUtil.putValue(mActivity,
                                CommonConstants.SP_FILE_NAME_COMMON,
                                CommonConstants.SP_KEY_USER_PASSWORD,
                                "");
                userNameEdit.setText("");
                passwordEdit.setText("");
                // Set so onLoginFailure shows the network error toast for a failed visitor login
                // instead of the credentials error.
                visitorLogin = true;
                showLoadingView(R.string.visitor_login);
                mPresenter.loginViewEvent(UserManager.getVisitorUsername(),
                                          UserManager.getVisitorPassword());
            } else {
                // The current server does not support visitor login
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
            }
        } else if (id == R.id.code_login_layout) {
            // Passing true when the user-name layout is visible switches to SMS mode, and passing
            // false switches back, so each tap flips the mode.
            switchLoginMode(usernameLayout.getVisibility() == View.VISIBLE);
        } else if (id == R.id.get_verification_code) {
            phoneNumber = phoneEdit.getText().toString();
            //非空判断
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtil.showToastCenter(R.string.fragment_register_toast_input_phone_number);
                return;
            }

            // 合法性判断
            if (!StringUtil.isPhoneNumber(phoneNumber)) {
                ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_error);
                return;
            }

            // The loading view is shown before the throttle check, so the throttled branch must
            // hide it again.
            showLoadingView(R.string.fragment_register_loading_get_phone_vcode);
            // The stored timestamp is written by getCaptchaForLoginSuccess and reset to 0 by
            // onLoginSuccess. For example, a code saved at t and a tap at t+45000 gives 45000 <
            // 60000, so no request is sent; at t+60000 it is sent.
            long time = SpUtil.getValue(mActivity,
                                        CommonConstants.SP_FILE_NAME_COMMON,
                                        CommonConstants.SP_KEY_VER_CODE,
                                        0L);
            // 首次获取验证码或距上次获取已超过一分钟时才发送请求
            if (time == 0L || (System.currentTimeMillis() - time) >= 60000) {
                // The fixed "cn" and "app" arguments and the current domain are passed with the
                // number; the reply arrives through getCaptchaForLoginSuccess or
                // getCaptchaForLoginError.
                mPresenter.getCaptchaForLogin(phoneNumber,
                                              "cn",
                                              CommonConstants.getDomain(),
                                              "app");
            } else {
                // 60秒内不能重复发送验证码
                ToastUtil.showToastBottom(R.string.you_can_only_get_the_verification_code_once_in_a_minute);
                hideLoadingView();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must come before any WeChat result is posted, or onParamsEvent is never
        // called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops the countdown task so it does not keep running after the fragment is gone.
        if (countdownExecutor != null) {
            countdownExecutor.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Get normal user login/WeChat user login successfully, complete the corresponding operation.
     */
    @Override
    public void onLoginSuccess(UserInfoBean userBean) {
        // Stores credentials, tells UserManager, then leaves the screen. The storage steps run
        // first because the fields are read before the fragment finishes.
        hideLoadingView();
        visitorLogin = false;
        // Resetting the code timestamp to 0 lets the next code request skip the 60-second
        // throttle.
        SpUtil.putValue(mActivity,
                        CommonConstants.SP_FILE_NAME_COMMON,
                        CommonConstants.SP_KEY_VER_CODE,
                        0L);

        // The visitor account does not overwrite the saved phone number
        if (!userBean
                .getUserName()
                .equals(UserManager.getVisitorUsername())) {
            SpUtil.putValue(mActivity,
                            CommonConstants.SP_FILE_NAME_COMMON,
                            CommonConstants.SP_KEY_PHONE,
                            userBean.getPhone());
        }
        String userName = userNameEdit
                .getText()
                .toString();
        String userPassword = passwordEdit
                .getText()
                .toString();
        // For login type 2, "remember" is saved as false and the user name and password come from
        // userBean. For other types, the typed field values are stored instead.
        SpUtil.putValue(mActivity,
                        CommonConstants.SP_FILE_NAME_COMMON,
                        CommonConstants.SP_KEY_REMEMBER_PSW,
                        userBean.getLoginType() != 2 &&
                        rememberPasswordCheckBox.isChecked());
        SpUtil.putValue(mActivity,
                        CommonConstants.SP_FILE_NAME_COMMON,
                        CommonConstants.SP_KEY_USER_NAME,
                        userBean.getLoginType() == 2
                        ? userBean.getUserName()
                        : userName);
        SpUtil.putValue(mActivity,
                        CommonConstants.SP_FILE_NAME_COMMON,
                        CommonConstants.SP_KEY_USER_PASSWORD,
                        userBean.getLoginType() == 2
                        ? userBean.getMagicIndex()
                        : userPassword);

        UserManager.notifyLoggedChanged(true, userBean);

        // Determine whether the current application is a cloud network application
        if (CommonConstants.isCloudNetApp()) {
            Bundle bundle = new Bundle();
            // The value returned by the callback is to log in successfully
            bundle.putInt(getString(R.string.param_bundle_type),
                          R.string.bundle_type_login);
            bundle.putBoolean(CommonConstants.SP_KEY_LOGIN_STATE, true);
            mActivity.onCurrFragmentFinish(bundle);
        } else {
            mActivity.finish();
            startActivity(new Intent(mActivity, NewMainActivity.class));
        }
    }

    /**
     * Normal user login failed.
     */
    @Override
    public void onLoginFailure(int code, String message) {
        hideLoadingView();
        // A failed visitor login always shows the network error, whatever code or message the
        // server returned, and clears the flag.
        if (visitorLogin) {
            visitorLogin = false;
            ToastUtil.showToastBottom(R.string.oasis_network_error);
            return;
        }
        // The active mode picks the message: a wrong user name or password in password mode, a
        // wrong code in SMS mode.
        if (usernameLayout.getVisibility() == View.VISIBLE) {
            ToastUtil.showToastBottom(R.string.fragment_login_toast_username_or_password_error);
        } else {
            ToastUtil.showToastBottom(R.string.fragment_login_toast_verification_code_error);
        }
        LogUtil.e(message);
    }

    /**
     * The normal user login failed network exception.
     */
    @Override
    public void onLoginNetWorkError() {
        // Also clears visitorLogin so a later credentials failure is not reported as a network
        // error.
        hideLoadingView();
        visitorLogin = false;
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    @Override
    public void showPassword() {
        passwordVisible = true;
        // Shows the password as plain text. Moving the cursor to the end afterwards keeps it there
        // after the transformation changes.
        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        eyeIcon.setImageLevel(2);
        // let the cursor move to the end of the input content
        EditTextHelper.moveCursorToEnd(passwordEdit);
    }

    @Override
    public void hidePassword() {
        passwordVisible = false;
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        eyeIcon.setImageLevel(1);
        EditTextHelper.moveCursorToEnd(passwordEdit);
    }

    /**
     * Get WeChat login event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsEvent(WXEntryActivityLoginMessage message) {
        String code = message.getCode();
        showLoadingView(R.string.oasis_loading);
        mPresenter.getWeChatInfo(code);
    }

    /**
     * WeChat failed to obtain information.
     */
    @Override
    public void getWeChatInfoFailure(int code, String message) {
        hideLoadingView();
        LogUtil.e(message);
        // Appends the failure message to weixin.log as well as the error log.
        FileUtil.writeLog("weixin.log", message, true);
        ToastUtil.showToastBottom(R.string.oasis_login_failure);
    }

    /**
     * WeChat network exception.
     */
    @Override
    public void getWeChatInfoNetworkError() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    /**
     * WeChat login is successful.
     *
     * @param result a UserInfoBean when the WeChat account is already bound, otherwise a WeChatInfoBean used to
     *               bind an account
     */
    @Override
    public void getWeChatInfoSuccess(Object result) {
        // A UserInfoBean means the WeChat account is already bound, so it is marked login type 1
        // and the user goes straight to the same exit as onLoginSuccess. Unlike onLoginSuccess,
        // nothing is written to preferences.
        hideLoadingView();
        if (result instanceof UserInfoBean) {
            UserInfoBean userInfoBean = (UserInfoBean) result;
            userInfoBean.setLoginType(1);
            // WeChat login update UI
            UserManager.notifyLoggedChanged(true, userInfoBean);

            if (CommonConstants.isCloudNetApp()) {
                Bundle bundle = new Bundle();
                bundle.putInt(getString(R.string.param_bundle_type),
                              R.string.bundle_type_login);
                bundle.putBoolean(CommonConstants.SP_KEY_LOGIN_STATE, true);
                mActivity.onCurrFragmentFinish(bundle);
            } else {
                mActivity.finish();
                startActivity(new Intent(mActivity, NewMainActivity.class));
            }
        } else {
            // Any other result is cast to WeChatInfoBean and sent sticky to the bind-selection
            // fragment pushed next, so that fragment can read it when it registers.
            WeChatInfoBean wxInfoBean = (WeChatInfoBean) result;
            EventBus.getDefault().postSticky(new ToSelectBindOasisFragmentMessage(wxInfoBean));
            mActivity.nextFragment(SelectBindOasisFragment.class);
        }
    }

    /**
     * Switch the login mode between password login and verification code login
     *
     * @param isForVerificationCode Whether it is a verification code login
     */
    public final void switchLoginMode(boolean isForVerificationCode) {
        usernameLayout.setVisibility(isForVerificationCode ? View.GONE : View.VISIBLE);
        passwordLayout.setVisibility(isForVerificationCode ? View.GONE : View.VISIBLE);
        rememberPasswordLayout.setVisibility(isForVerificationCode ? View.GONE : View.VISIBLE);
        loginToRegisterLayout.setVisibility(isForVerificationCode ? View.GONE : View.VISIBLE);
        unregisteredBoundMobileText.setVisibility(
                isForVerificationCode ? View.VISIBLE : View.GONE);
        phoneLayout.setVisibility(isForVerificationCode ? View.VISIBLE : View.GONE);
        verificationCodeLayout.setVisibility(isForVerificationCode ? View.VISIBLE : View.GONE);
        usernameImage.setImageResource(isForVerificationCode
                                       ? R.mipmap.username_login
                                       : R.mipmap.sms_login);
        usernameText.setText(isForVerificationCode
                             ? R.string.username_login
                             : R.string.sms_login);
    }

    @Override
    public void getCaptchaForLoginSuccess() {
        // Captures the field now; a later login or code click can reassign phoneNumber.
        final String saveNumber = phoneNumber;

        // Count the verification codes obtained.
        captchaSentCount++;

        // If successful, save the number to the sp.
        SpUtil.putValue(mActivity,
                        CommonConstants.SP_FILE_NAME_COMMON,
                        CommonConstants.SP_KEY_PHONE,
                        saveNumber);

        // Record when the verification code was obtained
        SpUtil.putValue(mActivity,
                        CommonConstants.SP_FILE_NAME_COMMON,
                        CommonConstants.SP_KEY_VER_CODE,
                        System.currentTimeMillis());
        // close the dialog
        hideLoadingView();
        // Close the timer task at the same time
        if (countdownExecutor != null) {
            countdownExecutor.shutdown();
        }
        // start counting
        countdownExecutor = new ScheduledThreadPoolExecutor(8);
        // Execute the first task at the 1st second, and then execute it every 1 second.
        LoginCountdownTask countdownTask = new LoginCountdownTask(this);
        // The task first runs 1 second after scheduling, then 1 second after each run finishes.
        // This fragment is passed in so the task can reach its views and state.
        countdownExecutor.scheduleWithFixedDelay(
                countdownTask,
                1,
                1,
                TimeUnit.SECONDS);

        verificationCodeButton.setText("60s");
        // The button stays disabled while the countdown runs
        verificationCodeButton.setEnabled(false);
    }

    // The server returned an error to obtain the verification code.
    @Override
    public void getCaptchaForLoginError(int code, String error) {
        hideLoadingView();
        // Stops any countdown still running from an earlier code and shows the server's error text
        // as given.
        if (countdownExecutor != null) {
            countdownExecutor.shutdown();
        }
        ToastUtil.showToastBottom(error);
    }

}
