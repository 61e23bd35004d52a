/*
 * Drives an account sign-up screen: it checks username, password, confirmation, phone and a
 * four-character image code locally, then hands network work to the presenter and reacts to its
 * callbacks. Requesting an SMS code runs checkPhoneExist, then getPhoneCode, then a 90-second
 * countdown on the button. A failed send clears the image code and fetches a new image.
 * Registering runs checkUserNameExist, then requestUserRegister, and on success updates user info
 * and closes the fragment. The usernameExist and phoneExist flags carry server answers between
 * clicks and are reset on every edit, while isPause silences focus-loss toasts when the screen is
 * leaving.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OSUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.user.IRegisterFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.requset.user.UserRegisterBean;
import com.h3c.oasis.other.presenter.user.IRegisterFragmentPresenter;
import com.h3c.oasis.other.presenter.user.impl.RegisterFragmentPresenter;
import com.h3c.oasis.other.ui.svg.SVGBuilder;
import com.h3c.oasis.other.utils.privacy_policies.AgreementPoliciesUtil;

import java.util.Timer;
import java.util.TimerTask;

import fenbevel.home2.TextViewUtil;
import fenbevel.util.EditTextHelper;

/**
 * 账号注册界面
 */
public class RegisterFragment
        extends BaseStacksFragment<IRegisterFragmentPresenter, OtherStacksActivity>
        implements IRegisterFragmentView, View.OnClickListener {

    /**
     * Form fields and controls are bound once in initView, and every other method assumes initView
     * has already run.
     */
    public EditText userNameInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText imageCodeInput;
    public EditText phoneInput;
    public EditText verificationCodeInput;
    public ImageView passwordEyeIcon;
    public ImageView confirmPasswordEyeIcon;
    public TextView getVerificationCodeButton;
    public ImageView imageCodeView;
    /**
     * Drives the SMS-code countdown and is null whenever no countdown runs. Every cancel path also
     * sets it back to null, so the null checks stay accurate.
     */
    public Timer countDownTimer;
    public CheckBox agreementCheckBox;

    /**
     * True while the fragment is paused or leaving through back. The focus listeners return early
     * on it, so focus loss during teardown shows no toasts.
     */
    public boolean isPause;
    /**
     * These flags must stay in step with the eye icons: level 1 while the field is masked, level 2
     * while it shows plain text.
     */
    public boolean confirmPasswordVisible;
    public boolean passwordVisible;
    /**
     * Set true only when a server check reports the value as taken, and cleared by the text
     * watchers on any edit, so an old answer never blocks a changed value. The register click
     * refuses to go on while either flag is true.
     */
    public boolean usernameExist = false;
    public boolean phoneExist = false;

    @Override
    public int getContentView() {
        return R.layout.fragment_register;
    }

    @Override
    public void initView(Bundle bundle) {
        initLoadingView();
        initBackView(this);
        initTitleView(R.string.fragment_register_title);

        userNameInput = findViewById(R.id.user_name);
        userNameInput.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                usernameExist = false;
            }
        });
        userNameInput.setOnFocusChangeListener(new UsernameFocusListener());

        passwordInput = findViewById(R.id.user_password);
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener());

        confirmPasswordInput = findViewById(R.id.confirm_password);
        confirmPasswordInput.setOnFocusChangeListener(new ConfirmPasswordFocusListener());

        phoneInput = findViewById(R.id.user_phone);
        phoneInput.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                phoneExist = false;
            }
        });
        phoneInput.setOnFocusChangeListener(new PhoneFocusListener());

        imageCodeInput = findViewById(R.id.image_code_text);
        // Although the class is named for the verification code, this listener checks the image
        // code field. That field needs four characters once spaces are removed.
        imageCodeInput.setOnFocusChangeListener(new VerificationCodeFocusListener());
        imageCodeView = findViewById(R.id.image_code);
        imageCodeView.setOnClickListener(this);

        verificationCodeInput = findViewById(R.id.verification_code);

        passwordEyeIcon = findViewById(R.id.password_eye);
        // Fields start masked, so the icon starts at level 1 and the flag at false.
        passwordEyeIcon.setImageLevel(1);
        passwordVisible = false;
        passwordEyeIcon.setOnClickListener(this);

        confirmPasswordEyeIcon = findViewById(R.id.confirm_password_eye);
        confirmPasswordEyeIcon.setImageLevel(1);
        confirmPasswordVisible = false;
        confirmPasswordEyeIcon.setOnClickListener(this);

        getVerificationCodeButton = findViewById(R.id.get_verification_code);
        getVerificationCodeButton.setOnClickListener(this);

        TextView registerButton = findViewById(R.id.register);
        registerButton.setOnClickListener(this);


        // On EMUI at API level O_MR1 or later, both password fields get an explicit input type.
        // The masking transformation is applied afterwards, so it is the last one in effect.
        if (OSUtil.isEmui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        TextView ruleTextView = findViewById(R.id.user_rule_text);
        String text = getString(R.string.oasis_user_rule_text);
        AgreementPoliciesUtil.initAgreementPolicies(mActivity, ruleTextView, text, false, getColor(R.color.oasis_color_5a7df8));

        agreementCheckBox = findViewById(R.id.check_box);
        // The image stays disabled while a fetch is in flight, which prevents overlapping
        // requests. getImageCodeSuccess or getImageCodeFailure enables it again.
        imageCodeView.setEnabled(false);
        mPresenter.getImageCode();
    }

    @Override
    public void onClick(View view) {
        if (isClickIllegal()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.back) {
            // 返回按钮
            isPause = true;
            // isPause is set before the keyboard is hidden and the fragment finished, so focus
            // leaving a field during this teardown raises no validation toast.
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.password_eye) {
            // 密码明文开关
            if (passwordVisible) {
                // 切换为不可视
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEyeIcon.setImageLevel(1);
            } else {
                // 切换为可视
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEyeIcon.setImageLevel(2);
            }
            // 切换开关状态
            passwordVisible = !passwordVisible;
            // Changing the transformation method can move the caret, so it is put back at the end
            // of the text.
            EditTextHelper.moveCursorToEnd(passwordInput);

        } else if (viewId == R.id.confirm_password_eye) {
            // 密码明文开关
            if (confirmPasswordVisible) {
                // 切换为不可视
                confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPasswordEyeIcon.setImageLevel(1);
            } else {
                // 切换为可视
                confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPasswordEyeIcon.setImageLevel(2);
            }
            // 切换开关状态
            confirmPasswordVisible = !confirmPasswordVisible;
            EditTextHelper.moveCursorToEnd(confirmPasswordInput);

        } else if (viewId == R.id.image_code) {
            // 刷新验证码
            imageCodeView.setEnabled(false);
            // The placeholder shows while the new image loads.
            imageCodeView.setImageResource(R.drawable.rectangle_sideline_cccccc);
            mPresenter.getImageCode();

        } else if (viewId == R.id.get_verification_code) {
            // 获取手机验证码
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToastCenter(R.string.fragment_register_toast_input_phone_number);
                return;
            }
            if (!StringUtil.isPhoneNumber(phone)) {
                ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_error);
                return;
            }
            String imageCode = imageCodeInput.getText().toString();
            imageCode = imageCode.replaceAll(" ", "");
            if (TextUtils.isEmpty(imageCode)) {
                ToastUtil.showToastCenter(R.string.fragment_register_toast_input_vcode);
                return;
            }
            if (imageCode.length() != 4) {
                ToastUtil.showToastCenter(R.string.fragment_register_toast_vcode_error);
                return;
            }
            // This loading view stays up until getPhoneCodeSuccess, getPhoneCodeFailure or an
            // exists result in checkPhoneExistSuccess hides it.
            showLoadingView(R.string.fragment_register_loading_get_phone_vcode);
            // The SMS request itself is sent later, from checkPhoneExistSuccess or
            // checkPhoneExistFailure.
            mPresenter.checkPhoneExist(phone);

        } else if (viewId == R.id.register) {
            // 账号注册
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            // The agreement must be ticked first. The toast reuses the rule text, with the terms
            // and privacy-policy names filled into its placeholders.
            if (!agreementCheckBox.isChecked()) {
                ToastUtil.showToastBottom(String.format(getString(R.string.oasis_user_rule_text), getString(R.string.oasis_terms_of_Use), getString(R.string.oasis_privacy_policies)));
                return;
            }
            String username = userNameInput.getText().toString();
            // Flag 1 gets the input-username toast and flags 2 to 4 the illegal-username toast.
            // Any other value passes on to the next check.
            int usernameFlag = StringUtil.isLegalOaisAccount(username);
            switch (usernameFlag) {
                case 1 :
                    // 用户名为空
                    ToastUtil.showToastBottom(R.string.fragment_register_toast_input_username);
                    return;
                case 2 :
                case 3 :
                case 4 :
                    // 用户名不合法
                    ToastUtil.showToastBottom(R.string.fragment_register_toast_username_illegal);
                    return;
                default :
                    break;
            }
            // Only an earlier server answer can set this flag, so the first attempt always reaches
            // the server name check.
            if (usernameExist) {
                // 用户名已存在
                ToastUtil.showToastCenter(R.string.fragment_register_toast_username_exist);
                return;
            }
            String password = passwordInput.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showToastCenter(R.string.fragment_register_toast_input_password);
                return;
            }
            // Accepted lengths are 8 to 32 inclusive: 7 characters fails, 32 passes and 33 fails.
            // The StringUtil check must also return false.
            if (password.length() < 8 || password.length() > 32
                    || StringUtil.isIllageOasisPassword(password)) {
                // 密码不合法
                ToastUtil.showToastCenter(R.string.fragment_register_toast_password_error);
                return;
            }

            String confirmPassword = confirmPasswordInput.getText().toString();
            if (TextUtils.isEmpty(confirmPassword)) {
                // 确认密码为空
                ToastUtil.showToastCenter(R.string.fragment_register_toast_input_confirm_password);
                return;
            }
            if (!password.equals(confirmPassword)) {
                // 两次输入的密码不一致
                ToastUtil.showToastCenter(R.string.oasis_password_not_equal);
                return;
            }

            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                // 手机号码为空
                ToastUtil.showToastBottom(R.string.fragment_register_toast_input_phone_number);
                return;
            }
            if (!StringUtil.isPhoneNumber(phone)) {
                // 手机号码不合法
                ToastUtil.showToastBottom(R.string.fragment_register_toast_phone_number_error);
                return;
            }
            // This flag is set by the check made when an SMS code is requested, so it reflects the
            // last number sent, unless the field has been edited since.
            if (phoneExist) {
                // 手机号码已经绑定过了
                ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_exist);
                return;
            }

            String phoneVCode = verificationCodeInput.getText().toString();
            // Spaces are removed before the emptiness test, so a field holding only blanks counts
            // as empty.
            phoneVCode = phoneVCode.replaceAll(" ", "");
            if (TextUtils.isEmpty(phoneVCode)) {
                // 手机验证码为空
                ToastUtil.showToastBottom(R.string.oasis_input_phone_vcode);
                return;
            }
            showLoadingView(R.string.fragment_register_loading_registering);
            // Registration goes on from checkUserNameExistSuccess or checkUserNameExistFailure,
            // which rebuild the request from the current field values.
            mPresenter.checkUserNameExist(username);
        }
    }

    @Override
    public void getImageCodeFailure(int code, String error) {
        // Enabled again so the user can tap the image to retry.
        imageCodeView.setEnabled(true);
        LogUtil.e(error);
    }

    @Override
    public void getImageCodeSuccess(Object img) {
        // The presenter delivers either a Bitmap or, in any other case, a String of SVG markup.
        // The SVG is drawn onto an ARGB_8888 bitmap at the drawable's intrinsic size.
        if (img instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) img;
            imageCodeView.setImageBitmap(bitmap);
        } else {
            try {
                Drawable drawable = new SVGBuilder().readFromString((String) img).build().getDrawable();
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();

                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                imageCodeView.setImageBitmap(bitmap);
            }  catch (Exception e) {
                LogUtil.e(String.valueOf(e));
            }
        }
        // Enabled on both branches so the image can be tapped for a fresh one.
        imageCodeView.setEnabled(true);
    }

    @Override
    public void getPhoneCodeFailure(int code, String error) {
        hideLoadingView();
        ToastUtil.showToastCenter(error);
        // After a failed send the old image code is cleared and a new image fetched, so the next
        // attempt starts with a fresh image and an empty field.
        imageCodeInput.setText("");
        imageCodeView.setEnabled(false);
        imageCodeView.setImageResource(R.drawable.rectangle_sideline_cccccc);
        mPresenter.getImageCode();
    }

    @Override
    public void getPhoneCodeSuccess() {
        hideLoadingView();
        // Any earlier countdown is cancelled first, so only one timer ever drives the button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.purge();
            countDownTimer = null;
        }
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
            // Starts one below the initial 90s label. The first tick, after 1 s, shows 89; the
            // 90th tick, about 90 s in, sees 0 and restores the button.
            private int value = 89;
            @Override
            public void run() {
                // Checked on the timer thread and again on the UI thread, because the view can be
                // destroyed between the tick and the posted Runnable running.
                if (isDestroyView) {
                    return;
                }
                // The value is captured into a local before the decrement, so the lambda keeps its
                // own number even if later ticks run first.
                int number = value--;
                // 定时器线程中刷新UI控件需要在activity中执行
                mActivity.runOnUiThread(() -> {
                    if (isDestroyView) {
                        return;
                    }
                    // At zero the timer is stopped and set to null here, so onDestroyView and the
                    // next success call see no running timer.
                    if (number == 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer.purge();
                            countDownTimer = null;
                        }
                        getVerificationCodeButton.setText(R.string.fragment_register_get_vcode);
                        getVerificationCodeButton.setEnabled(true);
                    } else {
                        TextViewUtil.setPrefixedText(number, "s", getVerificationCodeButton);
                    }
                });
            }
        }, 1000, 1000);
        // Set at once because the first tick arrives only after one second.
        getVerificationCodeButton.setText("90s");
        getVerificationCodeButton.setEnabled(false);
    }

    @Override
    public void checkUserNameExistSuccess(boolean exist) {
        // An existing name ends the flow and hides the loading view. Otherwise the request is sent
        // and the loading view stays until userRegisterSuccess or userRegisterFailure hides it.
        if (exist) {
            usernameExist = true;
            ToastUtil.showToastCenter(R.string.fragment_register_toast_username_exist);
            hideLoadingView();
        } else {
            String username = userNameInput.getText().toString();
            String password = passwordInput.getText().toString();
            UserRegisterBean user = new UserRegisterBean();
            String phone = phoneInput.getText().toString();
            String vcode = verificationCodeInput.getText().toString();
            user.setName(username);
            user.setPassword(password);
            user.setPhone(phone);
            user.setCheckCode(vcode);
            mPresenter.requestUserRegister(user);
        }
    }

    @Override
    public void checkUserNameExistFailure(int code, String error) {
        // A failed name check does not stop registration: the same request is built and sent as
        // when the name is free.
        String username = userNameInput.getText().toString();
        String password = passwordInput.getText().toString();
        UserRegisterBean user = new UserRegisterBean();
        String phone = phoneInput.getText().toString();
        String vcode = verificationCodeInput.getText().toString();
        user.setName(username);
        user.setPassword(password);
        user.setPhone(phone);
        user.setCheckCode(vcode);
        mPresenter.requestUserRegister(user);
    }

    @Override
    public void checkPhoneExistSuccess(boolean exist) {
        // Only a positive answer marks the phone as taken. A negative answer or a failed check
        // clears the flag and requests the SMS code with the current image code.
        if (exist) {
            phoneExist = true;
            ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_exist);
            hideLoadingView();
        } else {
            phoneExist = false;
            String phone = phoneInput.getText().toString();
            String imageCode = imageCodeInput.getText().toString().replaceAll(" ", "");
            mPresenter.getPhoneCode(phone, imageCode);
        }
    }

    @Override
    public void checkPhoneExistFailure(int code, String error) {
        // The loading view stays visible here, and getPhoneCodeSuccess or getPhoneCodeFailure
        // hides it.
        phoneExist = false;
        String phone = phoneInput.getText().toString();
        String imageCode = imageCodeInput.getText().toString().replaceAll(" ", "");
        mPresenter.getPhoneCode(phone, imageCode);
    }

    @Override
    public void userRegisterSuccess() {
        hideLoadingView();
        ToastUtil.showToastCenter(R.string.fragment_register_toast_register_success);
        // The observer passed here only logs the response, and the fragment closes straight after
        // the call.
        EngineeringMethods.updateUserInfo(userNameInput.getText().toString(), 2, new LoggingObserver());
        mActivity.finishCurrFragment();
    }

    @Override
    public void userRegisterFailure(int code, String error) {
        hideLoadingView();
        ToastUtil.showToastCenter(error);
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer before the view is torn down ends further ticks. The isDestroyView
        // checks in the task cover a tick that is already running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.purge();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Set before super so focus changes while paused stay silent; onResume clears it after
        // super.onResume.
        isPause = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public IRegisterFragmentPresenter initPresenter() {
        return new RegisterFragmentPresenter(this);
    }

    /**
     * 用户名框监听器
     */
    public final class UsernameFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Only losing focus with text gives feedback. Empty input and flag 1 stay silent here
            // and are reported at registration.
            if (isPause) {
                return;
            }
            String username = ((TextView) view).getText().toString();
            if (!hasFocus && !TextUtils.isEmpty(username)) {
                int usernameFlag = StringUtil.isLegalOaisAccount(username);
                switch (usernameFlag) {
                    case 2 :
                    case 3 :
                    case 4 :
                        ToastUtil.showToastCenter(R.string.fragment_register_toast_username_illegal);
                        break;
                    default :
                        break;
                }
            }
        }
    }

    /**
     * 密码框监听器
     */
    public final class PasswordFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (isPause) {
                return;
            }
            String password = ((TextView) view).getText().toString();
            // Applies the same 8 to 32 length rule and StringUtil check as the register click, and
            // shows the toast when the field loses focus with text in it.
            if (!hasFocus && !TextUtils.isEmpty(password)
                    && (password.length() < 8 || password.length() > 32
                    || StringUtil.isIllageOasisPassword(password))) {
                ToastUtil.showToastCenter(R.string.fragment_register_toast_password_error);
            }
        }
    }

    /**
     * 确认密码框监听器
     */
    public final class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (isPause) {
                return;
            }
            // The confirmation gets the same rules as the password itself. Whether the two match
            // is checked only on register.
            String password = ((TextView) view).getText().toString();
            if (!hasFocus && !TextUtils.isEmpty(password)
                    && (password.length() < 8 || password.length() > 32
                    || StringUtil.isIllageOasisPassword(password))) {
                ToastUtil.showToastCenter(R.string.fragment_register_toast_password_error);
            }
        }
    }

    /**
     * 电话号码监听器
     */
    public final class PhoneFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (isPause) {
                return;
            }
            // Shows the format toast when the field loses focus with text in it. Whether the
            // number is taken is learned only when an SMS code is requested.
            String phone = ((TextView) view).getText().toString();
            if (!hasFocus && !TextUtils.isEmpty(phone)) {
                if (!TextUtils.isEmpty(phone)) {
                    if (!StringUtil.isPhoneNumber(phone)) {
                        ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_error);
                    }
                }
            }
        }
    }

    /**
     * 验证码监听器
     */
    public final class VerificationCodeFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (isPause) {
                return;
            }
            String verificationCode = ((TextView) view).getText().toString();
            // For example, 'a1 b2' becomes 'a1b2', four characters, so no toast; 'a1b' gives a
            // toast.
            verificationCode = verificationCode.replaceAll(" ", "");
            if (!hasFocus && !TextUtils.isEmpty(verificationCode)) {
                if (!TextUtils.isEmpty(verificationCode)) {
                    if (verificationCode.length() != 4) {
                        ToastUtil.showToastCenter(R.string.fragment_register_toast_vcode_error);
                    }
                }
            }
        }
    }
}
