/*
 * Runs a registration screen. It collects a username, password, confirmation, phone number,
 * picture code and SMS code, checks them locally, and passes network work to a
 * RegisterFragmentPresenter, which reports back through the IRegisterFragmentView callbacks. The
 * SMS request runs check-phone, then get-phone-code, then a 90-second countdown. Registering runs
 * check-username, then register, then closing the fragment. The usernameExist and phoneExist flags
 * keep server answers between these steps and are cleared when the matching field is edited. A
 * java.util.Timer drives the countdown off the UI thread, posts each update back with
 * runOnUiThread, and is cancelled when the view is destroyed.
 */
package com.h3c.xiaobeiapp.fragment;

import android.app.Dialog;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OSUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.activity.fragment.user.IRegisterFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.requset.user.UserRegisterBean;
import com.h3c.oasis.other.presenter.user.IRegisterFragmentPresenter;
import com.h3c.oasis.other.presenter.user.impl.RegisterFragmentPresenter;
import com.h3c.oasis.other.ui.svg.SVGBuilder;
import com.h3c.oasis.other.utils.privacy_policies.AgreementPoliciesUtil;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.utils.XBDialogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class XBRegisterFragment extends BaseStacksFragment<IRegisterFragmentPresenter, OtherStacksActivity>
        implements IRegisterFragmentView, View.OnClickListener {

    private EditText userNameView;
    private EditText userPswView;
    private EditText confirmPswView;
    private EditText userPhoneView;
    private EditText verificationCodeView;
    private TextView getVerificationCodeView;
    private EditText imageCodeTextView;
    /**
     * Set only by checkUserNameExistSuccess(true) and cleared by the username text watcher, so a
     * "taken" answer blocks registerEvent only until the user edits the name.
     */
    private boolean usernameExist = false;
    /**
     * Set by checkPhoneExistSuccess(true) and cleared by the phone text watcher or by any later
     * check that goes on to request a code; registerEvent refuses to continue while it is true.
     */
    private boolean phoneExist = false;
    private ImageView pswEyeView;
    /**
     * Tracks whether the password is shown as plain text; it must stay in step with pswEyeView's
     * image level, where 1 means hidden and 2 means shown.
     */
    private boolean isPswDisplay;
    private ImageView confirmPswEyeView;
    /**
     * Same pairing as isPswDisplay, but for the confirmation field and confirmPswEyeView.
     */
    private boolean isConfirmPswDisplay;
    private CheckBox checkBox;
    private Dialog privacyPolicyDialog;
    private ImageView imageCodeView;
    /**
     * Holds the one live countdown, or null when none runs; getPhoneCodeSuccess cancels any
     * earlier timer before making a new one, so two countdowns never overlap.
     */
    private Timer countDownTimer;

    @Override
    public int getContentView() {
        return R.layout.fragment_xb_register;
    }

    @Override
    public IRegisterFragmentPresenter initPresenter() {
        return new RegisterFragmentPresenter(this);
    }

    /**
     * Stops the countdown before the base teardown, so no timer thread keeps posting label updates
     * for views that are going away.
     */
    @Override
    public void onDestroyView() {
        cancelCountDownTimer();
        super.onDestroyView();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initLoadingView();

        userNameView = findViewById(R.id.user_name);
        // Any edit drops the earlier "name taken" result, so the next registerEvent asks the
        // server again instead of refusing based on old input.
        userNameView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                usernameExist = false;
            }
        });
        userNameView.setOnFocusChangeListener(new UserNameFocusChangeListener());

        userPswView = findViewById(R.id.user_password);
        userPswView.setOnFocusChangeListener(new PasswordFocusChangeListener());

        confirmPswView = findViewById(R.id.confirm_password);
        confirmPswView.setOnFocusChangeListener(new ConfirmPswFocusChangeListener());

        userPhoneView = findViewById(R.id.user_phone);
        // Any edit clears phoneExist for the same reason: an answer about the old number must not
        // block the new one.
        userPhoneView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                phoneExist = false;
            }
        });
        userPhoneView.setOnFocusChangeListener(new PhoneFocusChangeListener());
        imageCodeTextView = findViewById(R.id.image_code_text);
        imageCodeTextView.setOnFocusChangeListener(new ImageCodeFocusChangeListener());
        imageCodeView = findViewById(R.id.image_code);
        imageCodeView.setOnClickListener(this);
        verificationCodeView = findViewById(R.id.verification_code);

        // Both eye icons start at level 1 with the display flag false, matching the masked text
        // the fields start with.
        pswEyeView = findViewById(R.id.password_eye);
        pswEyeView.setImageLevel(1);
        isPswDisplay = false;
        pswEyeView.setOnClickListener(this);

        confirmPswEyeView = findViewById(R.id.confirm_password_eye);
        confirmPswEyeView.setImageLevel(1);
        isConfirmPswDisplay = false;
        confirmPswEyeView.setOnClickListener(this);

        getVerificationCodeView = findViewById(R.id.get_verification_code);
        getVerificationCodeView.setOnClickListener(this);

        TextView registerView = findViewById(R.id.register);
        registerView.setOnClickListener(this);

        // EMUI：密码框改用多行密码输入类型，并重新设置密码转换
        if (OSUtil.isEmui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            userPswView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            userPswView.setMaxLines(2);
            userPswView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmPswView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            confirmPswView.setMaxLines(2);
            confirmPswView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        initUserRuleView();

        FrameLayout frameLayout = findViewById(R.id.frame_layout);
        // Posted so it runs after the layout pass, when layout params exist. The frame is made at
        // least as tall as the screen, and never shorter than the x1440 dimension, so a short
        // screen scrolls instead of squeezing the form.
        frameLayout.post(() -> {
            int threshold = getResources().getDimensionPixelSize(R.dimen.x1440);
            int screenHeight = DisplayUtil.getScreenHeightPixel(mActivity);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            params.height = Math.max(threshold, screenHeight);
            frameLayout.setLayoutParams(params);
            frameLayout.requestLayout();
        });

        // Disabled until getImageCodeSuccess or getImageCodeFailure re-enables it, so taps cannot
        // start a second picture-code request while one is pending.
        imageCodeView.setEnabled(false);
        mPresenter.getImageCode();
    }

    /**
     * The dialog is built once and reused. Its button listener ticks the agreement checkbox, and
     * the isShowing check prevents stacking a second copy when register is tapped again.
     */
    public void showPrivacyPolicyDialog() {
        if (privacyPolicyDialog == null) {
            privacyPolicyDialog = XBDialogUtil.getPrivacyPolicyDialog(mActivity, view -> checkBox.setChecked(true));
        }
        if (!privacyPolicyDialog.isShowing()) {
            privacyPolicyDialog.show();
        }
    }

    private void initUserRuleView() {
        TextView textView = findViewById(R.id.user_rule_text);
        // 设置用户协议与隐私政策
        AgreementPoliciesUtil.initAgreementPolicies(mActivity, textView, getString(R.string.oasis_user_rule_text_2),
                false, getColor(R.color.xb_color_0076CC));

        checkBox = findViewById(R.id.check_box);
    }

    @Override
    public void onClick(View v) {
        // Taps for which ViewUtil.isClickIllegal returns true are dropped before any branch runs.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        // R.id.back reaches this listener because initView passes this to initBackView.
        if (id == R.id.back) { // 返回
            hideSoftKeyboard();
            mActivity.finishCurrFragment();
        } else if (id == R.id.password_eye) { // 密码显示
            showOrHideUserPsw();
        } else if (id == R.id.confirm_password_eye) { // 确认密码显示
            showOrHideConfirmPsw();
        } else if (id == R.id.image_code) { // 点击后刷新图片验证码
            // Disables the view and shows a placeholder shape while the new code loads; the
            // previous picture is replaced even if the new request fails.
            imageCodeView.setEnabled(false);
            imageCodeView.setImageResource(R.drawable.xb_rectangle_sideline_eaeae9);
            mPresenter.getImageCode();
        } else if (id == R.id.get_verification_code) { // 获取验证码
            hideSoftKeyboard();
            getVerificationCodeEvent();
        } else if (id == R.id.register) { // 注册
            hideSoftKeyboard();
            registerEvent();
        }
    }

    /**
     * 密码显示或隐藏
     */
    private void showOrHideUserPsw() {
        // The flag describes the state before the toggle: true means the text is currently shown,
        // so this branch masks it again and sets level 1.
        if (isPswDisplay) {
            userPswView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pswEyeView.setImageLevel(1);
        } else {
            userPswView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pswEyeView.setImageLevel(2);
        }
        isPswDisplay = !isPswDisplay;
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text.
        userPswView.setSelection(userPswView.getText().length());
    }

    /**
     * 确认密码显示或隐藏
     */
    private void showOrHideConfirmPsw() {
        if (isConfirmPswDisplay) {
            confirmPswView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmPswEyeView.setImageLevel(1);
        } else {
            confirmPswView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            confirmPswEyeView.setImageLevel(2);
        }
        isConfirmPswDisplay = !isConfirmPswDisplay;
        confirmPswView.setSelection(confirmPswView.getText().length());
    }

    /**
     * 获取验证码事件
     */
    private void getVerificationCodeEvent() {
        // Checks only the phone and picture code; the other fields do not matter for sending an
        // SMS code.
        String phoneNo = userPhoneView.getText().toString();
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.showToastCenter(R.string.fragment_register_toast_input_phone_number);
            return;
        }
        if (!StringUtil.isPhoneNumber(phoneNo)) {
            ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_error);
            return;
        }
        // Removes all spaces, not just the ends, and writes the cleaned value back, so the value
        // checked, shown and later sent to getPhoneCode is the same. For example, " ab 12 "
        // becomes "ab12", which passes the four-character check.
        String imageCode = imageCodeTextView.getText().toString().trim().replaceAll(" ", "");
        imageCodeTextView.setText(imageCode);
        if (TextUtils.isEmpty(imageCode)) {
            ToastUtil.showToastCenter(R.string.fragment_register_toast_input_vcode);
            return;
        }
        if (imageCode.length() != 4) {
            ToastUtil.showToastCenter(R.string.fragment_register_toast_vcode_error);
            return;
        }
        showLoadingView(R.string.fragment_register_loading_get_phone_vcode);
        // The loading view stays up through checkPhoneExist and getPhoneCode; it is hidden in the
        // exists branch of checkPhoneExistSuccess, in getPhoneCodeSuccess or in
        // getPhoneCodeFailure.
        mPresenter.checkPhoneExist(phoneNo);
    }

    /**
     * 注册事件
     */
    private void registerEvent() {
        // Agreement is checked first; without it the policy dialog appears and no field is
        // checked.
        if (!checkBox.isChecked()) {
            showPrivacyPolicyDialog();
            return;
        }
        String userName = userNameView.getText().toString();
        // Code 1 gets the "enter a username" toast and codes 2, 3 and 4 the "illegal" toast; any
        // other code counts as acceptable here.
        int error = StringUtil.isLegalOaisAccount(userName);
        if (error == 1) {
            ToastUtil.showToastBottom(R.string.fragment_register_toast_input_username);
            return;
        } else if (error == 2 || error == 3 || error == 4) {
            ToastUtil.showToastBottom(R.string.fragment_register_toast_username_illegal);
            return;
        } else if (usernameExist) { // 用户名已存在
            ToastUtil.showToastCenter(R.string.fragment_register_toast_username_exist);
            return;
        }
        String password = userPswView.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastCenter(R.string.fragment_register_toast_input_password);
            return;
        } else if (password.length() < 8 || password.length() > 32 || StringUtil.isIllageOasisPassword(password)) {
            ToastUtil.showToastCenter(R.string.fragment_register_toast_password_error);
            return;
        }
        String confirmPsw = confirmPswView.getText().toString();
        if (TextUtils.isEmpty(confirmPsw)) {
            ToastUtil.showToastCenter(R.string.fragment_register_toast_input_confirm_password);
            return;
        } else if (!password.equals(confirmPsw)) {
            ToastUtil.showToastCenter(R.string.oasis_password_not_equal);
            return;
        }
        // A phone reported as registered in an earlier SMS request blocks registration here until
        // the number is edited.
        String phoneNo = userPhoneView.getText().toString();
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtil.showToastBottom(R.string.fragment_register_toast_input_phone_number);
            return;
        } else if (!StringUtil.isPhoneNumber(phoneNo)) {
            ToastUtil.showToastBottom(R.string.fragment_register_toast_phone_number_error);
            return;
        } else if (phoneExist) { // 手机号已存在
            ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_exist);
            return;
        }
        // Cleaned the same way as the picture code and written back, because
        // checkUserNameExistSuccess reads the field again when it builds the request.
        String verificationCode = verificationCodeView.getText().toString().trim().replaceAll(" ", "");
        verificationCodeView.setText(verificationCode);
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.showToastBottom(R.string.oasis_input_phone_vcode);
            return;
        }
        showLoadingView(R.string.fragment_register_loading_registering);
        // Registration is not sent directly: the username check runs first, and its callbacks
        // either stop with a toast or call requestUserRegister.
        mPresenter.checkUserNameExist(userName);
    }

    private void cancelCountDownTimer() {
        // Cancels pending runs, clears the cancelled task from the queue, and nulls the field so
        // the next countdown starts fresh; calling it again does nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.purge();
            countDownTimer = null;
        }
    }

    @Override
    public void checkUserNameExistSuccess(boolean exist) {
        if (exist) { // 用户名已存在
            usernameExist = true;
            ToastUtil.showToastCenter(R.string.fragment_register_toast_username_exist);
            hideLoadingView();
        } else { // 用户名不存在
            String userName = userNameView.getText().toString();
            String password = userPswView.getText().toString();
            UserRegisterBean bean = new UserRegisterBean();
            String userPhoneNo = userPhoneView.getText().toString();
            String verificationCode = verificationCodeView.getText().toString();
            bean.setName(userName);
            bean.setPassword(password);
            bean.setPhone(userPhoneNo);
            bean.setCheckCode(verificationCode);
            mPresenter.requestUserRegister(bean);
        }
    }

    @Override
    public void checkUserNameExistFailure(int errorCode, String msg) {
        String userName = userNameView.getText().toString();
        String password = userPswView.getText().toString();
        UserRegisterBean bean = new UserRegisterBean();
        String userPhoneNo = userPhoneView.getText().toString();
        String verificationCode = verificationCodeView.getText().toString();
        bean.setName(userName);
        bean.setPassword(password);
        bean.setPhone(userPhoneNo);
        bean.setCheckCode(verificationCode);
        mPresenter.requestUserRegister(bean);
    }

    @Override
    public void getImageCodeSuccess(Object object) {
        Bitmap bitmap;
        if (object instanceof Bitmap) {
            imageCodeView.setImageBitmap((Bitmap) object);
        } else { // 请求接口返回的数据是svg对象字符串
            String svg = (String) object;
            try {
                Drawable drawable = new SVGBuilder().readFromString(svg).build().getDrawable();
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                imageCodeView.setImageBitmap(bitmap);
            } catch (Exception e) {
                LogUtil.e(String.valueOf(e));
            }
        }
        imageCodeView.setEnabled(true);
    }

    @Override
    public void getImageCodeFailure(int code, String msg) {
        imageCodeView.setEnabled(true);
    }

    @Override
    public void checkPhoneExistSuccess(boolean exist) {
        if (exist) { // 手机号已存在
            phoneExist = true;
            ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_exist);
            hideLoadingView();
        } else { // 手机号不存在
            String phoneNo = userPhoneView.getText().toString();
            String imageCode = imageCodeTextView.getText().toString();
            phoneExist = false;
            mPresenter.getPhoneCode(phoneNo, imageCode);
        }
    }

    @Override
    public void checkPhoneExistFailure(int errorCode, String msg) {
        String phoneNo = userPhoneView.getText().toString();
        String imageCode = imageCodeTextView.getText().toString();
        phoneExist = false;
        mPresenter.getPhoneCode(phoneNo, imageCode);
    }

    @Override
    public void getPhoneCodeSuccess() {
        hideLoadingView();

        cancelCountDownTimer();
        countDownTimer = new Timer();
        // First run after 10 ms, then every 1000 ms. Count starts at 91 and is decreased before
        // display, so the label reads 90s, 89s down to 1s; on the 91st run count reaches 0 and the
        // button is restored. The isDestroyView checks on both the timer thread and the UI thread
        // skip work once the view is gone.
        countDownTimer.schedule(new TimerTask() {
            int count = 91;

            @Override
            public void run() {
                if (isDestroyView) {
                    return;
                }
                final int current = --count;
                mActivity.runOnUiThread(() -> {
                    if (isDestroyView) {
                        return;
                    }
                    if (current <= 0) { // 倒计时结束
                        cancelCountDownTimer();
                        getVerificationCodeView.setText(R.string.fragment_register_get_vcode);
                        getVerificationCodeView.setTextColor(getColor(R.color.xb_color_0076CC));
                        // Only the zero branch re-enables the button, so no new SMS request is
                        // possible while the countdown shows.
                        getVerificationCodeView.setEnabled(true);
                    } else { // 倒计时未结束
                        String text = current + "s";
                        getVerificationCodeView.setText(text);
                        getVerificationCodeView.setTextColor(getColor(R.color.xb_color_6000));
                        getVerificationCodeView.setEnabled(false);
                    }
                });
            }
        }, 10, 1000);
    }

    @Override
    public void getPhoneCodeFailure(int errorCode, String msg) {
        // The server message is shown as is, and no countdown starts, so the button stays
        // available for a retry.
        hideLoadingView();
        ToastUtil.showToastCenter(msg);
    }

    @Override
    public void userRegisterSuccess() {
        hideLoadingView();
        ToastUtil.showToastCenter(R.string.fragment_register_toast_register_success);
        // After success the fragment closes itself, so none of the entered values are kept.
        mActivity.finishCurrFragment();
    }

    @Override
    public void userRegisterFailure(int errorCode, String msg) {
        hideLoadingView();
        ToastUtil.showToastCenter(msg);
    }

    /**
     * Gives early feedback on leaving the username field: it warns only for codes 2 to 4, never
     * for an empty field or code 1. The final check stays in registerEvent.
     */
    class UserNameFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Skipped while the fragment is paused, so focus changes caused by leaving the screen
            // do not show toasts.
            if (isFragmentPause) {
                return;
            }
            String userName = ((TextView) v).getText().toString();
            if (!hasFocus) { // 失去焦点
                if (!TextUtils.isEmpty(userName)) {
                    int error = StringUtil.isLegalOaisAccount(userName);
                    if (error == 2 || error == 3 || error == 4) {
                        ToastUtil.showToastCenter(R.string.fragment_register_toast_username_illegal);
                    }
                }
            }
        }
    }

    class PasswordFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (isFragmentPause) {
                return;
            }
            String password = ((TextView) v).getText().toString();
            if (!hasFocus) { // 失去焦点
                // Uses the same 8 to 32 length rule and StringUtil check as registerEvent, but
                // only warns; nothing is blocked here.
                if (!TextUtils.isEmpty(password) && (password.length() < 8 || password.length() > 32
                        || StringUtil.isIllageOasisPassword(password))) {
                    ToastUtil.showToastCenter(R.string.fragment_register_toast_password_error);
                }
            }
        }
    }

    class ConfirmPswFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (isFragmentPause) {
                return;
            }
            String confirmPsw = ((TextView) v).getText().toString();
            if (!hasFocus) { // 失去焦点
                // Checks the confirmation field only by the password rules; whether it matches the
                // password is checked only in registerEvent.
                if (!TextUtils.isEmpty(confirmPsw) && (confirmPsw.length() < 8 || confirmPsw.length() > 32
                        || StringUtil.isIllageOasisPassword(confirmPsw))) {
                    ToastUtil.showToastCenter(R.string.fragment_register_toast_password_error);
                }
            }
        }
    }

    class PhoneFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (isFragmentPause) {
                return;
            }
            String userPhoneNo = ((TextView) v).getText().toString();
            if (!hasFocus) { // 失去焦点
                // Warns only when a non-empty number fails StringUtil.isPhoneNumber; phoneExist is
                // not read here.
                if (!TextUtils.isEmpty(userPhoneNo) && !TextUtils.isEmpty(userPhoneNo)
                        && !StringUtil.isPhoneNumber(userPhoneNo)) {
                    ToastUtil.showToastCenter(R.string.fragment_register_toast_phone_number_error);
                }
            }
        }
    }

    class ImageCodeFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (isFragmentPause) {
                return;
            }
            // Spaces are removed before the length check, matching getVerificationCodeEvent, but
            // the field text is left as typed.
            String imageCode = ((TextView) v).getText().toString().replaceAll(" ", "");
            if (!hasFocus) { // 失去焦点
                if (!TextUtils.isEmpty(imageCode) && !TextUtils.isEmpty(imageCode) && imageCode.length() != 4) {
                    ToastUtil.showToastCenter(R.string.fragment_register_toast_vcode_error);
                }
            }
        }
    }
}
