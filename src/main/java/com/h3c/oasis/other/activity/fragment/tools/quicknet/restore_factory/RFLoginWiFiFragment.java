/*
 * Handles the admin-password login step of the restore-factory Wi-Fi flow. The user's password
 * goes to the presenter, which logs in as admin first and then as root. Each presenter callback
 * then retries, falls back, shows a toast, or moves the hosting WifiOpeningActivity to another
 * fragment. A successful login chains into getProjectInfo, whose result picks the next page. An
 * HTTP_404 login reply instead chains into requestOldVersionModelSN and the low-version page. The
 * account, password and attempt-counter fields are shared between onClick and these callbacks, and
 * openMode must arrive by sticky RFLoginWiFiMessage before initView reads it.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.OSUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.BaseQNFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.QNLowVerFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.QNManualResetFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.QNOpenLowVerMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFLoginWiFiMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFProjectInfoMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.QNOpenProjectFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFLoginWiFiFragmentPresenter;
import com.h3c.oasis.other.utils.QNUtil;

import java.util.ArrayList;

import fenbevel.data.TextHolder;
import fenbevel.data.TextPair;
import fenbevel.util.EditTextHelper;
import fenbevel.restorefactory.RFLoginWiFiPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 恢复出厂连接wifi-登录
 */
public class RFLoginWiFiFragment extends BaseQNFragment<IRFLoginWiFiFragmentPresenter> implements IRFLoginWiFiFragmentView, View.OnClickListener {

    public EditText pswEditView;
    public ImageView showHideView;
    /**
     * False means the password is masked; each show/hide click flips it and swaps the
     * transformation method to match.
     */
    public boolean pswVisible;
    /**
     * Accounts are tried in list order; the list is filled in onCreate, and every new login starts
     * at index 0.
     */
    public ArrayList<String> accountList;
    /**
     * The account being tried and the password captured on confirm; retries and the credential
     * check in showProjectInfoNext reuse both.
     */
    public String account;
    public String password;
    /**
     * Each counter is 1 for a chain's first request, allows one retry while it is below 2, and is
     * reset to 0 once that chain ends.
     */
    public int loginAttempts;
    public int projectInfoAttempts;
    public int oldVersionAttempts;

    //是否是快速上网开局
    public boolean openMode = false;

    @Override
    public int getContentView() {
        return R.layout.fragment_rf_login_wifi;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initStatusBarView().setVisibility(View.GONE);
        initBackView(this);
        initTitleView(R.string.RF_login_wifi);
        initLoadingView();

        pswEditView = findViewById(R.id.psw_edit_view);
        showHideView = findViewById(R.id.show_hide_psw_view);
        showHideView.setOnClickListener(this);

        // EMUI 且 Android 8.1 及以上时单独设置输入类型并隐藏密码
        if (OSUtil.isEmui() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)) {
            // On EMUI from Android 8.1 up the field uses a plain text class with the email
            // variation rather than a password variation, so masking comes only from the
            // transformation method set next, the same one the show/hide toggle swaps.
            pswEditView.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            pswEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        findViewById(R.id.sure_view).setOnClickListener(this);

        // openMode is read here, so the sticky message delivered when onCreate registers must
        // already have set it; open mode has no forget-password entry.
        if (openMode) {
            findViewById(R.id.forget_psw_view).setVisibility(View.GONE);
        } else {
            TextView forgetPswView = findViewById(R.id.forget_psw_view);
            String forgetPasswordText = getString(R.string.fragment_login_forget_password);
            // Color and underline span the whole string, from 0 to its length, so it looks like a
            // link; the tap itself is handled in onClick.
            SpannableStringBuilder span = new SpannableStringBuilder(forgetPasswordText);
            // 添加颜色和下划线
            span.setSpan(new ForegroundColorSpan(getColor(R.color.color_0076CB)), 0, forgetPasswordText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new UnderlineSpan(), 0, forgetPasswordText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            forgetPswView.setMovementMethod(LinkMovementMethod.getInstance());
            forgetPswView.setText(span);
            forgetPswView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by ViewUtil.isClickIllegal are dropped, so quick repeats do not start a
        // second login or navigation.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            hideSoftKeyboard();
            mActivity.finishCurrFragment();
        } else if (id == R.id.show_hide_psw_view) {
            pswVisible = !pswVisible;
            if (pswVisible) {
                pswEditView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showHideView.setImageResource(R.mipmap.oasis_psw_display_img);
            } else {
                pswEditView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showHideView.setImageResource(R.mipmap.oasis_psw_hide_img);
            }
            // Keeps the caret after the last character once the transformation method has been
            // swapped.
            EditTextHelper.moveCursorToEnd(pswEditView);
        } else if (id == R.id.sure_view) {
            hideSoftKeyboard();
            password = pswEditView.getText().toString();
            // An empty password only shows a toast; no request is sent and the counters are
            // untouched.
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showToastBottom(R.string.RF_input_admin_psw);
                return;
            }
            // Starts a fresh chain with the counter at 1 and always the first account; later
            // accounts are reached only through the HTTP_401 branch.
            loginAttempts = 1;
            showLoadingView(R.string.oasis_loading_login);
            account = accountList.get(0);
            mPresenter.requestLoginTMDevice(account, password);
        } else if (id == R.id.forget_psw_view) {
            hideSoftKeyboard();
            mActivity.nextFragment(RFSnMacLoginFragment.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        // Registering here, before the view exists, delivers any sticky RFLoginWiFiMessage at
        // once, so openMode is set before initView runs.
        EventBus.getDefault().register(this);
        // 登录账号列表 先使用ADMIN登录，如果失败，则尝试root登录
        accountList = new ArrayList<>();
        accountList.add("admin");
        accountList.add("root");
    }

    @Override
    public void onDestroyView() {
        mActivity.destroyWebView();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(RFLoginWiFiMessage message) {
        // Removing the sticky event stops it from being replayed to later subscribers or to a new
        // instance of this fragment.
        EventBus.getDefault().removeStickyEvent(message);
        openMode = message.isOpen();
    }

    @Override
    public IRFLoginWiFiFragmentPresenter initPresenter() {
        return new RFLoginWiFiPresenter(this);
    }

    @Override
    public void requestLoginTMDeviceSuccess(TextHolder info) {
        // The login result is kept in the static QNUtil.qnLoginInfo for later steps, and the
        // project query then starts its own counter at 1.
        QNUtil.qnLoginInfo = info;
        projectInfoAttempts = 1;
        showLoadingView();
        mPresenter.getProjectInfo();
    }

    @Override
    public void requestLoginTMDeviceFailure(int type, String errCode) {
        switch (errCode) {
            case "HTTP_401":
                // 密码错误
                int index = accountList.indexOf(account);
                if (index < accountList.size() - 1) {
                    loginAttempts = 1;
                    account = accountList.get(index + 1);
                    showLoadingView(R.string.oasis_loading_login);
                    mPresenter.requestLoginTMDevice(account, password);
                    return;
                }
                hideLoadingView();
                ToastUtil.showToastBottom(String.format(getString(R.string.oasis_login_fail_s), getString(R.string.oasis_psw_error)));
                break;
            case "HTTP_404":
                // 版本低
                loginAttempts = 0;
                oldVersionAttempts = 1;
                showLoadingView();
                mPresenter.requestOldVersionModelSN();
                break;
            default:
                // Other errors retry once. The first failure finds 1, and the delayed task raises
                // it to 2 and resends. A second failure finds 2, which is not below 2, so the
                // chain gives up.
                if (loginAttempts < 2) {
                    handlerPostDelayed3(() -> {
                        showLoadingView(R.string.oasis_loading_login);
                        loginAttempts++;
                        mPresenter.requestLoginTMDevice(account, password);
                    });
                    return;
                }

                loginAttempts = 0;
                hideLoadingView();

                // Once retries are spent, a mobile-data connection shows the activity's dialog
                // instead of any error toast.
                if (NetworkUtil.checkNetworkIsMobileData(mActivity)) {
                    mActivity.showMobileDataDialog();
                    break;
                }

                // Codes 2001 and 1001 are placed into the login-failed format with the
                // device-not-responding and unknown-error texts; any other code is shown as is.
                if ("2001".equals(errCode)) {
                    ToastUtil.showToastBottom(String.format(getString(R.string.oasis_login_fail_s), getString(R.string.oasis_dev_not_resp)));
                } else if ("1001".equals(errCode)) {
                    ToastUtil.showToastBottom(String.format(getString(R.string.oasis_login_fail_s), getString(R.string.oasis_unknown_error)));
                } else {
                    ToastUtil.showToastBottom(errCode);
                }
                break;
        }
    }

    @Override
    public void getProjectInfoSuccess(TextPair info) {
        // Callbacks arriving after the view is destroyed are ignored, so no fragment switch
        // happens on a dead view.
        if (isDestroyView) {
            return;
        }
        projectInfoAttempts = 0;
        hideLoadingView();
        // While the fragment is stopped, the navigation is stored in resumeRunListener instead of
        // being run now; the same pattern guards the low-version paths.
        if (isFragmentStop) {
            resumeRunListener = () -> showProjectInfoNext(info);
        } else {
            showProjectInfoNext(info);
        }
    }

    @Override
    public void getProjectInfoFailure(int type, String errCode) {
        QNUtil.writeQuickNetLog("获取项目信息失败，返回：" + errCode);
        // Uses the same one-retry rule as login: counter 1 schedules a second request, and counter
        // 2 falls through to the error handling.
        if (projectInfoAttempts < 2) {
            handlerPostDelayed3(() -> {
                showLoadingView();
                projectInfoAttempts++;
                mPresenter.getProjectInfo();
            });
            return;
        }
        projectInfoAttempts = 0;
        hideLoadingView();

        if (NetworkUtil.checkNetworkIsMobileData(mActivity)) {
            mActivity.showMobileDataDialog();
            return;
        }

        // Unlike login, HTTP_404 here only shows a low-version toast and starts no further
        // request.
        switch (errCode) {
            case "2001":
                ToastUtil.showToastBottom(String.format(getString(R.string.oasis_get_failure_s), getString(R.string.oasis_dev_not_resp)));
                break;
            case "1001":
                ToastUtil.showToastBottom(String.format(getString(R.string.oasis_get_failure_s), getString(R.string.oasis_unknown_error)));
                break;
            case "HTTP_404":
                ToastUtil.showToastBottom(String.format(getString(R.string.oasis_get_failure_s), getString(R.string.oasis_dev_low_version)));
                break;
            default:
                ToastUtil.showToastBottom(errCode);
                break;
        }
    }

    @Override
    public void requestOldVersionModelSNSuccess(StrStrBean strStrBean) {
        oldVersionAttempts = 0;
        hideLoadingView();
        if (isFragmentStop) {
            resumeRunListener = () -> showLowVerNext(strStrBean);
        } else {
            showLowVerNext(strStrBean);
        }
    }

    @Override
    public void requestOldVersionModelSNFailure(int type, String errCode) {
        if (oldVersionAttempts < 2) {
            handlerPostDelayed3(() -> {
                oldVersionAttempts++;
                showLoadingView();
                mPresenter.requestOldVersionModelSN();
            });
            return;
        }
        oldVersionAttempts = 0;
        hideLoadingView();
        // After both attempts fail, the low-version page still opens without data, but only when
        // mActivity.onRequestFailure() returns true.
        if (mActivity.onRequestFailure()) {
            if (isFragmentStop) {
                resumeRunListener = () -> showLowVerNext(null);
            } else {
                showLowVerNext(null);
            }
        }
    }

    public final void showProjectInfoNext(TextPair info) {
        // In open mode the project info is posted as a sticky RFProjectInfoMessage before
        // navigating, so QNOpenProjectFragment can receive it when it registers.
        if (openMode) {
            RFProjectInfoMessage message = new RFProjectInfoMessage();
            message.setInfo(info);
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(QNOpenProjectFragment.class);
        } else {
            // An empty value means no project. Only admin with "admin" or the DEFAULT_AP_PASSWORD
            // string, or root with "admin", gets the quick-net open dialog; any other credentials
            // go to manual reset. A non-empty value goes to RFFindDeviceFragment.
            if (TextUtils.isEmpty(info.getValue())) {
                // 无项目时，如果是admin 且 admin或默认密码 或 root 且  admin 需要编辑快速上网
                if (("admin".equals(account) && ("admin".equals(password) || "DEFAULT_AP_PASSWORD".equals(password))) ||
                        ("root".equals(account) && "admin".equals(password))) {
                    mActivity.showToQNOpenDialog();
                    return;
                }

                mActivity.nextFragment(QNManualResetFragment.class);
                return;
            }
            mActivity.nextFragment(RFFindDeviceFragment.class);
        }
    }

    public final void showLowVerNext(StrStrBean strStrBean) {
        // A null bean, which only the failed old-version query passes, opens the low-version page
        // without posting any message.
        if (strStrBean == null) {
            mActivity.nextFragment(QNLowVerFragment.class);
            return;
        }
        // Otherwise the bean is posted as a sticky QNOpenLowVerMessage before navigating, so the
        // low-version page can read it.
        QNOpenLowVerMessage message = new QNOpenLowVerMessage();
        message.setStrStrBean(strStrBean);
        EventBus.getDefault().postSticky(message);
        mActivity.nextFragment(QNLowVerFragment.class);
    }
}
