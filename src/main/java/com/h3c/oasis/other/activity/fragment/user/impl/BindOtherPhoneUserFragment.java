/*
 * Registers a new account bound to a phone number, using login data received earlier through a
 * sticky EventBus message, and then signs in. Registering in onCreate delivers that message to
 * onParamsEvent, which fills weChatInfo before initView builds the views and asks the presenter
 * for an image captcha. Requesting a phone code validates the phone number and the 4-character
 * captcha, checks with the presenter whether the phone is already bound, then sends the SMS code
 * and starts a 90-second countdown on a Timer. Binding validates the agreement, phone and SMS
 * code, creates the user and logs in. It then either hands a result to the calling activity or
 * opens the main screen, deferring that through resumeRunListener if the fragment is stopped.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.user.IBindPhoneUserFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.user.ToBindOtherPhoneUserFragmentMessage;
import com.h3c.oasis.other.domain.requset.user.CreateOasisUserAndBindWeChatBean;
import com.h3c.oasis.other.domain.response.user.CreateOasisUserBean;
import com.h3c.oasis.other.domain.response.user.WeChatInfoBean;
import com.h3c.oasis.other.presenter.user.IBindPhoneUserFragmentPresenter;
import com.h3c.oasis.other.ui.svg.SVGBuilder;
import com.h3c.oasis.other.utils.privacy_policies.AgreementPoliciesUtil;

import java.util.Timer;

import fenbevel.account.BindPhoneUserFragmentPresenter;
import fenbevel.countdown.BindOtherPhoneUserCountdownTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机号码并注册用户
 */
public class BindOtherPhoneUserFragment extends BaseStacksFragment<IBindPhoneUserFragmentPresenter, OtherStacksActivity> implements IBindPhoneUserFragmentView, View.OnClickListener {

    /**
     * 输入的手机号码
     */
    public EditText phoneEdit;
    /**
     * 输入的图片验证码
     */
    public EditText imageCodeEdit;
    /**
     * 图片验证码
     */
    public ImageView imageCodeView;
    /**
     * 输入的手机验证码
     */
    public EditText phoneVCodeEdit;
    /**
     * 获取验证码按钮
     */
    public TextView getVCodeView;
    /**
     * 倒计时时间
     */
    public int countdownSeconds = 90;
    /**
     * 倒计时任务
     */
    public Timer countdownTimer;

    /**
     * 是否同意了条款checkbox
     */
    public CheckBox agreeCheckBox;

    /**
     * Work held back until the next onResume: loginSuccess sets it when the fragment is stopped,
     * and onResume runs it at most once and always clears it.
     */
    public ResumeRunListener resumeRunListener;

    /**
     * 微信登录信息
     */
    public WeChatInfoBean weChatInfo;

    @Override
    public int getContentView() {
        return R.layout.fragment_bind_other_phone_user;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The bind request cannot be built without weChatInfo, which only onParamsEvent sets, so
        // with no pending message the fragment closes itself before touching any view.
        if (weChatInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.base_bind_register_title);
        initLoadingView();

        // The background has no branch of its own in onClick, so tapping it only hides the soft
        // keyboard.
        View parentView = findViewById(R.id.linear_layout);
        parentView.setOnClickListener(this);

        // 输入的手机号码
        phoneEdit = (EditText) findViewById(R.id.phone_number);
        // 输入的图片验证码
        imageCodeEdit = (EditText) findViewById(R.id.image_code_text);
        // 图片验证码
        imageCodeView = (ImageView) findViewById(R.id.image_code);
        imageCodeView.setOnClickListener(this);
        // Stays disabled until the captcha request answers, so taps cannot stack requests; both
        // the success and failure callbacks enable it again.
        imageCodeView.setEnabled(false);
        // 输入的手机验证码
        phoneVCodeEdit = (EditText) findViewById(R.id.phone_vcode);
        // 获取验证码按钮
        getVCodeView = (TextView) findViewById(R.id.get_phone_vcode);
        getVCodeView.setOnClickListener(this);
        View bindImmediately = findViewById(R.id.bind_immediately);
        bindImmediately.setOnClickListener(this);

        TextView ruleTextView = (TextView) findViewById(R.id.user_rule_text);
        String ruleText;
        // The rule text depends on the app variant; the bind-click toast always uses
        // oasis_user_rule_text.
        if (CommonConstants.isCloudNetApp()){
            ruleText = getString(R.string.oasis_user_rule_text);
        }else{
            ruleText = getString(R.string.oasis_user_rule_text_2);
        }
        AgreementPoliciesUtil.initAgreementPolicies(mActivity, ruleTextView, ruleText, false,  getColor(R.color.oasis_color_5a7df8));

        // 同意规则的checkbox
        agreeCheckBox = (CheckBox) findViewById(R.id.check_box);

        // The result comes back through getImageVCodeSuccess or getImageVCodeFailure.
        mPresenter.getImageVCode();
    }

    @Override
    public void getImageVCodeFailure(int errorCode, String failMessage) {
        // Re-enabled so the user can tap the image to retry; the message is only logged and never
        // shown.
        imageCodeView.setEnabled(true);
        if (TextUtils.isEmpty(failMessage)) {
            failMessage = "获取图片验证失败";
        }
        LogUtil.e(failMessage);
    }

    @Override
    public void getImageVCodeSuccess(Object data) {
        imageCodeView.setEnabled(true);
        // The presenter returns either a ready Bitmap or an SVG string, which is drawn at its
        // intrinsic size; for example, a 120×40 drawable gives a 120×40 ARGB bitmap.
        if (data instanceof Bitmap) {
            imageCodeView.setImageBitmap((Bitmap) data);
        } else {
            try {
                String codeStr = (String) data;
                SVGBuilder builder = new SVGBuilder();
                Drawable drawable = builder.readFromString(codeStr).build().getDrawable();
                int mImLen = drawable.getIntrinsicWidth();
                int mImHei = drawable.getIntrinsicHeight();
                Bitmap bitmap = Bitmap.createBitmap(mImLen, mImHei, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, mImLen, mImHei);
                drawable.draw(canvas);
                imageCodeView.setImageBitmap(bitmap);
            } catch (Exception e) {
                Log.e("BindOtherPhoneUser", "获取图片验证失败", e);
            }
        }
    }

    @Override
    public void checkPhoneExistSuccess(boolean isExist) {
        // A bound phone ends the flow here and restores the send button. Otherwise the SMS request
        // reads both fields again, so it uses the captcha as it stands now, already trimmed of
        // spaces by onClick.
        if (isExist) {
            hideLoadingView();
            getVCodeView.setEnabled(true);
            getVCodeView.setText(R.string.fragment_bind_phone_user_send_vcode);
            ToastUtil.showToastBottom(R.string.fragment_bind_phone_user_toast_phone_already_bind);
        } else {
            String imgCode = imageCodeEdit.getText().toString();
            String phone = phoneEdit.getText().toString();
            mPresenter.getPhoneVCode(phone, imgCode);
        }
    }

    @Override
    public void checkPhoneExistFailure(int errorCode, String failMessage) {
        // Undoes what the send-code click set up: the loading view and the disabled button.
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.fragment_bind_phone_user_toast_get_phone_vcode_failure);
        getVCodeView.setEnabled(true);
        getVCodeView.setText(R.string.fragment_bind_phone_user_send_vcode);
    }

    @Override
    public void getPhoneVCodeSuccess() {
        hideLoadingView();
        // The Timer is reused across resends, and each success schedules a new task with a
        // one-second delay and a one-second period; the button stays disabled while it runs.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        countdownSeconds = 90;
        countdownTimer.schedule(new BindOtherPhoneUserCountdownTask(this), 1000, 1000);
        getVCodeView.setText(countdownSeconds + "s");
        getVCodeView.setEnabled(false);
    }

    @Override
    public void getPhoneVCodeFailure(String failMessage) {
        // After a failed send, the typed captcha is cleared and a new image is requested, with the
        // grey outline shown while it loads, so the next try starts from a fresh captcha.
        hideLoadingView();
        ToastUtil.showToastBottom(failMessage);
        getVCodeView.setEnabled(true);
        getVCodeView.setText(R.string.fragment_bind_phone_user_send_vcode);
        imageCodeEdit.setText("");
        imageCodeView.setEnabled(false);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_sideline_cccccc, null);
        if (drawable != null) {
            imageCodeView.setImageDrawable(drawable);
        }
        mPresenter.getImageVCode();
    }

    @Override
    public void createOasisUserAndBindWeChatSuccess(CreateOasisUserBean loginInfo) {
        // Login uses the refresh token held in weChatInfo, not the phone and code just sent; the
        // profile update goes out at the same time, and its reply is only logged by
        // UpdateUserInfoObserver.
        showLoadingView(R.string.fragment_bind_phone_user_loading_login);
        mPresenter.userLogin(weChatInfo.getRefreshToken());


        EngineeringMethods.updateUserInfo(loginInfo.getName(), 2, new UpdateUserInfoObserver());
    }

    @Override
    public void createOasisUserAndBindWeChatFailure(int errorCode, String failMessage) {
        hideLoadingView();
        ToastUtil.showToastBottom(failMessage);
    }

    @Override
    public void loginFailure(String failMessage) {
        // The account already exists at this point, so a notice dialog is shown and confirming it
        // closes the fragment stack through finishAllLastFragment.
        hideLoadingView();
        LogUtil.e(failMessage);
        FileUtil.writeLog("weixin.log", failMessage, true);
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.fragment_bind_phone_user_dialog_create_bind_success_login_failure), v -> mActivity.finishAllLastFragment());
    }

    @Override
    public void loginSuccess(UserInfoBean userInfoBean) {
        hideLoadingView();
        UserManager.notifyLoggedChanged(true, userInfoBean);
        // Saves the user name, stores an empty phone and password, and turns off
        // remember-password, since this login used no password.
        SpUtil.putValues(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_PHONE, "",CommonConstants.SP_KEY_REMEMBER_PSW,false,CommonConstants.SP_KEY_USER_NAME,userInfoBean.getUserName(),CommonConstants.SP_KEY_USER_PASSWORD,"");
        // In the cloud variant the activity gets RESULT_OK with a login bundle and finishes, which
        // hands the result to the caller; the other variant opens the main screen and finishes.
        if (CommonConstants.isCloudNetApp()) {
            Bundle resultBundle = new Bundle();
            resultBundle.putInt(getString(R.string.param_bundle_type), R.string.bundle_type_login);
            resultBundle.putBoolean(CommonConstants.SP_KEY_LOGIN_STATE, true);
            Intent resultIntent = new Intent();
            resultIntent.putExtra(getString(R.string.param_bundle), resultBundle);
            mActivity.setResult(Activity.RESULT_OK, resultIntent);
            mActivity.finish();
        } else {
            // When the fragment is stopped, starting the activity is deferred to onResume.
            if (isFragmentStop) {
                resumeRunListener = () -> {
                    startActivity(OasisUtil.getMainActivityIntent(mActivity));
                    mActivity.finish();
                };
            } else {
                startActivity(OasisUtil.getMainActivityIntent(mActivity));
                mActivity.finish();
            }
        }
    }

    // 供倒计时任务访问
    public static boolean isViewDestroyed(BindOtherPhoneUserFragment fragment) {
        // isDestroyView is the base-class flag for a destroyed view; checkViewDestroyed returns
        // the same value.
        return fragment.isDestroyView;
    }

    // 供倒计时任务访问
    public static BaseStacksFragmentActivity getHostActivity(BindOtherPhoneUserFragment fragment) {
        return fragment.mActivity;
    }

    // 供倒计时任务访问
    public static boolean checkViewDestroyed(BindOtherPhoneUserFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isDestroyedView(BindOtherPhoneUserFragment fragment) {
        return fragment.isDestroyView;
    }

    @Override
    public void onClick(View v) {
        // Returns early when the base class rejects the click; every other click also hides the
        // keyboard first.
        if (isClickIllegal()) {
            return;
        }
        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
        String imgUrl, phone, imgCode, phoneCode;
        int id = v.getId();
        if (id == R.id.back) {
            // 返回
            mActivity.finishCurrFragment();
        } else if (id == R.id.image_code) {
            imageCodeView.setEnabled(false);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_sideline_cccccc, null);
            if (drawable != null) {
                imageCodeView.setImageDrawable(drawable);
            }
            mPresenter.getImageVCode();
        } else if (id == R.id.get_phone_vcode) {
            // 获取手机验证码
            phone = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToastBottom(R.string.fragment_bind_phone_user_toast_input_phone);
                return;
            }
            if (!StringUtil.isPhoneNumber(phone)) {
                ToastUtil.showToastBottom(R.string.fragment_bind_phone_user_toast_phone_error);
                return;
            }
            imgUrl = imageCodeEdit.getText().toString();
            // Spaces are stripped and written back into the field, so " ab 12" becomes "ab12" and
            // passes the length check. The cursor moves to the end, and checkPhoneExistSuccess
            // later reads this cleaned text.
            imgCode = imgUrl.replaceAll(" ", "");
            imageCodeEdit.setText(imgCode);
            imageCodeEdit.setSelection(imgCode.length());
            if (TextUtils.isEmpty(imgCode)) {
                ToastUtil.showToastBottom(R.string.fragment_bind_phone_user_toast_input_vcode);
                return;
            }
            // The captcha must have exactly 4 characters after trimming; 3 or 5 are rejected
            // before any request is made.
            if (imgCode.length() != 4) {
                ToastUtil.showToastBottom(R.string.fragment_bind_phone_user_toast_vcode_error);
                return;
            }
            showLoadingView(R.string.fragment_bind_phone_user_loading_send_vcode);
            mPresenter.checkPhoneExist(phone);
            // Disabled once the check starts; the failure path and the already-bound path
            // re-enable it, while a successful send leaves it disabled for the countdown.
            getVCodeView.setEnabled(false);
        } else if (id == R.id.bind_immediately) {
            if (!agreeCheckBox.isChecked()) {
                // The toast fills the rule text with the names of the terms of use and the privacy
                // policy.
                String ruleText = String.format(getString(R.string.oasis_user_rule_text), getString(R.string.oasis_terms_of_Use), getString(R.string.oasis_privacy_policies));
                ToastUtil.showToastBottom(ruleText);
                return;
            }
            phone = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToastBottom(R.string.fragment_bind_phone_user_toast_input_phone);
                return;
            }
            if (!StringUtil.isPhoneNumber(phone)) {
                ToastUtil.showToastBottom(R.string.fragment_bind_phone_user_toast_phone_error);
                return;
            }
            phoneCode = phoneVCodeEdit.getText().toString();
            // The SMS code is only stripped of spaces and checked for emptiness, with no length
            // rule unlike the captcha.
            phoneCode = phoneCode.replaceAll(" ", "");
            phoneVCodeEdit.setText(phoneCode);
            phoneVCodeEdit.setSelection(phoneCode.length());
            if (TextUtils.isEmpty(phoneCode)) {
                ToastUtil.showToastBottom(R.string.oasis_input_phone_vcode);
                return;
            }

            // Combines the typed phone and SMS code with the nickname, avatar URL, oauth type and
            // openid held in weChatInfo.
            CreateOasisUserAndBindWeChatBean requestInfo = new CreateOasisUserAndBindWeChatBean();
            requestInfo.setPhone(phone);
            requestInfo.setCheckCode(phoneCode);
            requestInfo.setNickname(weChatInfo.getNickName());
            requestInfo.setHeadimgurl(weChatInfo.getHeaderImgUrl());
            requestInfo.setOauthType(weChatInfo.getOauthType());
            requestInfo.setOpenid(weChatInfo.getOpenId());
            showLoadingView(R.string.fragment_bind_phone_user_loading_binding);
            mPresenter.createOasisUserAndBindWeChat(requestInfo);
        }
    }

    @Override
    public IBindPhoneUserFragmentPresenter initPresenter() {
        return new BindPhoneUserFragmentPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any pending sticky message at once, so weChatInfo is set
        // before initView checks it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops any countdown task from running after destroy, purge drops the
        // cancelled tasks, and nulling lets a new instance start afresh.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        // Removes any message still pending, so a later instance of this fragment cannot pick up
        // old login data.
        EventBus.getDefault().removeStickyEvent(ToBindOtherPhoneUserFragmentMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ToBindOtherPhoneUserFragmentMessage message) {
        // The message is removed as soon as it arrives, so it reaches only one instance.
        EventBus.getDefault().removeStickyEvent(message);
        weChatInfo = message.getWeChatInfoBean();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deferred navigation runs only while the fragment is visible, but it is cleared either
        // way, so it runs at most once.
        if (!isHidden()) {
            if (resumeRunListener != null) {
                resumeRunListener.onResumeRun();
            }
        }
        resumeRunListener = null;
    }

    /**
     * Observer for the profile update; it only logs the reply and changes no state.
     */
    private static final class UpdateUserInfoObserver extends HttpObserverImpl {

        @Override
        public final void onNext(Object o) {
            Log.d("TAG", "onNext: " + (BaseJsonResponse) o);
        }
    }
}
