/*
 * A two-step password reset screen: step 1 takes a phone number and a picture captcha, asks the
 * presenter whether the number is registered and then asks for a phone code. Step 2 takes that
 * code and a new password typed twice, then asks the presenter to reset the password. The
 * presenter answers through the success and failure callbacks here, which hide the loading view,
 * show toasts and swap which layout is visible. The step and isResumed fields are shared with the
 * four focus listeners, which only check fields of the current step while the fragment is in the
 * foreground. The from value, set by a sticky EventBus message, decides whether every exit path
 * returns to the login fragment or just closes this one.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OSUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.user.IForgetPasswordFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.user.ToForgetPasswordFragmentMessage;
import com.h3c.oasis.other.presenter.user.IForgetPasswordFragmentPresenter;
import com.h3c.oasis.other.ui.svg.SVGBuilder;

import fenbevel.popup.EditTextUtil;
import fenbevel.account.PhoneForgetPasswordPresenter;
import fenbevel.util.EditTextHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码界面
 */
public class ForgetPasswordFragment extends BaseStacksFragment<IForgetPasswordFragmentPresenter, OtherStacksActivity>
        implements IForgetPasswordFragmentView, View.OnClickListener, BaseFragmentActivity.KeyBackEventListener {
    /**
     * 当前界面的步骤1 输入手机号和图形验证码。2 修改密码步骤
     */
    public int step;
    /**
     * 输入手机号和图形验证码步骤,获取手机验证码
     */
    public LinearLayout phoneVCodeLayout;
    /**
     * 输入手机号
     */
    public EditText phoneInput;
    /**
     * 输入图形验证码
     */
    public EditText imageVCodeInput;
    /**
     * 图形验证码
     */
    public ImageView imageVCodeView;
    /**
     * 修改密码步骤
     */
    public LinearLayout changePasswordLayout;
    /**
     * 输入手机验证码
     */
    public EditText phoneVCodeInput;
    /**
     * 输入新密码
     */
    public EditText passwordInput;
    /**
     * 密码显示
     */
    public boolean passwordVisible;
    /**
     * 密码显示切换按钮
     */
    public ImageView passwordEyeView;
    /**
     * 再次输入新密码
     */
    public EditText confirmPasswordInput;
    /**
     * 密码显示
     */
    public boolean confirmPasswordVisible;
    /**
     * 密码显示切换按钮
     */
    public ImageView confirmPasswordEyeView;
    /**
     * 上一步
     */
    public TextView preStepView;
    /**
     * 标记 fragment 是否处于前台
     */
    public boolean isResumed;
    /**
     * 1：返回时回到登录界面；其他：返回时结束当前界面
     */
    public int from = 2;

    /**
     * Ends the loading view that onClick showed once step-1 input passed its checks; the server
     * message is shown unchanged.
     */
    @Override
    public void checkPhoneExistFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    /**
     * Second link of the chain started in onClick: only a registered number goes on to
     * getPhoneVCode, with the phone and captcha read again from the inputs at this moment. The
     * loading view stays up until a getPhoneVCode callback hides it.
     */
    @Override
    public void checkPhoneExistSuccess(boolean isExist) {
        if (isExist) {
            String phoneNumber = phoneInput.getText().toString();
            // Spaces are removed so "ab 12" is sent as "ab12", the same form onClick checked for
            // length 4.
            String vCode = imageVCodeInput.getText().toString().replace(" ", "");
            mPresenter.getPhoneVCode(phoneNumber, vCode);
        } else {
            ToastUtil.showToastCenter(R.string.fragment_forget_psw_toast_phone_not_register);
            hideLoadingView();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_forget_password;
    }

    /**
     * The captcha arrives either as a ready Bitmap or, in any other case, as a String of SVG
     * markup that is drawn into a bitmap at its intrinsic size. A wrong type, bad markup or a zero
     * size, which makes createBitmap throw, falls into the catch and leaves the placeholder image.
     */
    @Override
    public void getImageVCodeSuccess(Object object) {
        if (object instanceof Bitmap) {
            imageVCodeView.setImageBitmap((Bitmap) object);
        } else {
            try {
                String imageData = (String) object;
                Drawable svgDrawable = new SVGBuilder().readFromString(imageData).build().getDrawable();
                int width = svgDrawable.getIntrinsicWidth();
                int height = svgDrawable.getIntrinsicHeight();
                // Example: an SVG with intrinsic size 120 by 40 gives a 120x40 ARGB_8888 bitmap,
                // and setBounds gives the drawable that same area before it is drawn onto the
                // canvas.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                svgDrawable.setBounds(0, 0, width, height);
                svgDrawable.draw(canvas);
                imageVCodeView.setImageBitmap(bitmap);
            } catch (Exception e) {
                LogUtil.e(String.valueOf(e));
            }
        }

        // Re-enabled on every outcome, so tapping the image can request a new captcha.
        imageVCodeView.setEnabled(true);
    }

    @Override
    public void getImageVcodeFailure(int errorCode, String errorMsg) {
        // Only logged; re-enabling the view lets the user tap the image to try again.
        LogUtil.e(errorMsg);
        imageVCodeView.setEnabled(true);
    }

    @Override
    public void getPhoneVCodeFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastCenter(errorMsg);

        //获取验证码失败后，清空已经输入的验证码
        imageVCodeInput.setText("");
        //重新获取图形验证码
        imageVCodeView.setEnabled(false);
        // The placeholder frame stays visible until getImageVCodeSuccess puts in the new image;
        // the view is disabled meanwhile because a disabled view gets no clicks, so no overlapping
        // captcha requests start.
        imageVCodeView.setImageResource(R.drawable.rectangle_sideline_cccccc);
        mPresenter.getImageVCode();
    }

    @Override
    public void getPhoneVCodeSuccess() {
        // A new captcha is fetched even though the screen moves on, so going back with the
        // previous-step action shows a fresh one.
        hideLoadingView();
        imageVCodeView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                R.drawable.rectangle_sideline_cccccc, null));
        //重新获取图形验证码
        mPresenter.getImageVCode();

        // Setting step to 2 makes the step-2 focus listeners active and the step-1 ones silent.
        step = 2;
        phoneVCodeLayout.setVisibility(View.GONE);
        changePasswordLayout.setVisibility(View.VISIBLE);
        preStepView.setVisibility(View.VISIBLE);
        // All step-2 fields are cleared here, so values from an earlier round are never reused.
        phoneVCodeInput.setText("");
        passwordInput.setText("");
        confirmPasswordInput.setText("");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds views and listeners, starts at step 1 with the step-2 layout and the previous-step
        // action hidden, and shows both password fields masked with their eye icons at level 1.
        initBackView(this);
        initTitleView(R.string.fragment_forget_psw_title);
        // The title bar text action serves as the previous-step button; onClick matches it by
        // R.id.operate_text_view.
        preStepView = initTextOperateView(R.string.oasis_app_pre_step, this);
        initLoadingView();

        //step1
        phoneVCodeLayout = (LinearLayout) findViewById(R.id.get_phone_vcode_layout);
        phoneInput = (EditText) findViewById(R.id.user_phone);
        phoneInput.setOnFocusChangeListener(new PhoneFocusListener());
        imageVCodeInput = (EditText) findViewById(R.id.image_vcode_text);
        imageVCodeInput.setOnFocusChangeListener(new VCodeFocusListener());
        imageVCodeView = (ImageView) findViewById(R.id.image_vcode);
        imageVCodeView.setOnClickListener(this);
        findViewById(R.id.get_phone_vcode).setOnClickListener(this);

        //step2
        step = 1;
        changePasswordLayout = (LinearLayout) findViewById(R.id.change_password_layout);
        phoneVCodeInput = (EditText) findViewById(R.id.phone_vcode);
        passwordInput = (EditText) findViewById(R.id.user_password);
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener());
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_password);
        confirmPasswordInput.setOnFocusChangeListener(new ConfirmPasswordFocusListener());
        passwordEyeView = (ImageView) findViewById(R.id.password_eye);
        passwordEyeView.setOnClickListener(this);
        passwordEyeView.setImageLevel(1);
        passwordVisible = false;
        confirmPasswordEyeView = (ImageView) findViewById(R.id.confirm_password_eye);
        confirmPasswordEyeView.setOnClickListener(this);
        confirmPasswordEyeView.setImageLevel(1);
        confirmPasswordVisible = false;
        findViewById(R.id.change_user_password).setOnClickListener(this);

        phoneVCodeLayout.setVisibility(View.VISIBLE);
        changePasswordLayout.setVisibility(View.GONE);
        preStepView.setVisibility(View.GONE);
        // On EMUI devices at API level 27 (O_MR1) or higher, both password fields get an
        // email-address text input type, with masking set explicitly through the transformation
        // method.
        if (OSUtil.isEmui() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        //获取图片验证码
        mPresenter.getImageVCode();
        // The captcha view stays disabled until the first getImageVCode callback turns it back on.
        imageVCodeView.setEnabled(false);
    }

    @Override
    public void onBackKeyDown() {
        // Same routing as the title back button and the success dialog: from 1 replaces this
        // fragment with the login fragment looked up by name; any other value, 2 by default,
        // finishes this fragment.
        if (from == 1) {
            Class clazz = CommonConstants.getClassByName(AppConfig.LOGIN_FRGMT_NAME);
            mActivity.replaceCurrFragment(clazz);
        } else {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when isClickIllegal reports that the click should be ignored.
        if (isClickIllegal()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.back) {
            if (from == 1) {
                Class clazz = CommonConstants.getClassByName(AppConfig.LOGIN_FRGMT_NAME);
                mActivity.replaceCurrFragment(clazz);
            } else {
                mActivity.finishCurrFragment();
            }
        } else if (viewId == R.id.image_vcode) {
            imageVCodeView.setEnabled(false);
            imageVCodeView.setImageResource(R.drawable.rectangle_sideline_cccccc);
            mPresenter.getImageVCode();
        } else if (viewId == R.id.get_phone_vcode) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());

            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToastBottom(R.string.fragment_forget_psw_toast_input_phone_number);
            } else if (!StringUtil.isPhoneNumber(phone)) {
                ToastUtil.showToastBottom(R.string.fragment_forget_psw_toast_phone_number_error);
            } else {
                String vcode = imageVCodeInput.getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(vcode)) {
                    ToastUtil.showToastCenter(R.string.fragment_forget_psw_toast_input_vcode);
                } else if (vcode.length() != 4) {
                    ToastUtil.showToastCenter(R.string.fragment_forget_psw_toast_vcode_error);
                } else {
                    showLoadingView(R.string.fragment_forget_psw_loading_get_phone_vcode);
                    mPresenter.checkPhoneExist(phone);
                }
            }
        } else if (viewId == R.id.operate_text_view) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());

            step = 1;
            imageVCodeInput.setText("");
            phoneVCodeLayout.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.GONE);
            preStepView.setVisibility(View.GONE);
        } else if (viewId == R.id.password_eye) {
            if (passwordVisible) {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEyeView.setImageLevel(1);
            } else {
                HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                passwordInput.setTransformationMethod(method);
                passwordEyeView.setImageLevel(2);
            }
            passwordVisible = !passwordVisible;
            EditTextHelper.moveCursorToEnd(passwordInput);
        } else if (viewId == R.id.confirm_password_eye) {
            if (confirmPasswordVisible) {
                confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPasswordEyeView.setImageLevel(1);
            } else {
                HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                confirmPasswordInput.setTransformationMethod(method);
                confirmPasswordEyeView.setImageLevel(2);
            }
            confirmPasswordVisible = !confirmPasswordVisible;
            EditTextHelper.moveCursorToEnd(confirmPasswordInput);
        } else if (viewId == R.id.change_user_password) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());

            // changeUserPassword runs its own checks and only calls the presenter when all pass.
            changeUserPassword();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before the view is used, lets a sticky ToForgetPasswordFragmentMessage
        // posted earlier reach onParamsEvent right away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The sticky message is also removed by class, so a message this instance never read
        // cannot reach a later instance.
        EventBus.getDefault().removeStickyEvent(ToForgetPasswordFragmentMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ToForgetPasswordFragmentMessage eventObject) {
        // The event is removed once read, so it is used only once; without a message, from keeps
        // its default of 2.
        EventBus.getDefault().removeStickyEvent(eventObject);
        from = eventObject.getFrom();
    }

    @Override
    public void onPause() {
        // With isResumed false, focus changes during pause produce no toasts, and the back key
        // listener is only registered while the fragment is resumed.
        isResumed = false;
        mActivity.unregisterKeyBackEventListener();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.registerKeyBackEventListener(this);
        isResumed = true;
    }

    @Override
    public void resetUserPasswordFailure(int errorCode, String errorMsg) {
        // Any failure ends the loading view; step 2 and its inputs stay as they are for another
        // try.
        hideLoadingView();

        ToastUtil.showToastCenter(errorMsg);
    }

    @Override
    public void resetUserPasswordSuccess() {
        hideLoadingView();

        // The dialog button uses the same from routing as the back key: login fragment for 1,
        // otherwise this fragment is finished.
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.fragment_forget_psw_dialog_reset_password_success),
                v -> {
                    if (from == 1) {
                        Class clazz = CommonConstants.getClassByName(AppConfig.LOGIN_FRGMT_NAME);
                        mActivity.replaceCurrFragment(clazz);
                    } else {
                        mActivity.finishCurrFragment();
                    }
                });
    }

    @Override
    public IForgetPasswordFragmentPresenter initPresenter() {
        // The presenter gets this fragment as its view and reports back through the callbacks
        // above.
        return new PhoneForgetPasswordPresenter(this);
    }

    /**
     * 重置密码
     */
    public void changeUserPassword() {
        // Checks run in order and the first failure shows a toast and returns: phone code empty
        // after removing spaces, password empty, password length outside 8 to 32 or rejected by
        // isIllageOasisPassword, confirmation empty, confirmation not equal. Example: 7 or 33
        // characters fail, 12 characters pass only if isIllageOasisPassword returns false.
        String vCode = phoneVCodeInput.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(vCode)) {
            ToastUtil.showToastCenter(R.string.oasis_input_phone_vcode);
            return;
        }

        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastCenter(R.string.fragment_forget_psw_toast_input_password);
            return;
        }

        if ((password.length() < 8 || password.length() > 32) ||
                StringUtil.isIllageOasisPassword(password)) {
            ToastUtil.showToastCenter(R.string.fragment_forget_psw_toast_password_illegal);
            return;
        }

        String confirmPassword = confirmPasswordInput.getText().toString();
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.showToastCenter(R.string.fragment_forget_psw_toast_input_confirm_password);
            return;
        }

        if (!password.equals(confirmPassword)) {
            ToastUtil.showToastCenter(R.string.oasis_password_not_equal);
            return;
        }

        // The phone is read again from the step-1 field, which still holds it because the
        // previous-step action and step switches never clear it.
        String phoneNumber = EditTextUtil.getTrimmedText(phoneInput);

        showLoadingView(R.string.fragment_forget_psw_loading_reset_password);
        mPresenter.resetUserPassword(phoneNumber, password, vCode);
    }

    /**
     * @ClassName PhoneFocusListener
     * @Description 获取输入手机号码焦点监听器
     */
    public final class PhoneFocusListener implements View.OnFocusChangeListener {

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            // Acts only while resumed and at step 1. When focus leaves a non-empty field whose
            // text is not a phone number, a toast appears; empty text is left for onClick to
            // report.
            if (!ForgetPasswordFragment.this.isResumed ||
                    ForgetPasswordFragment.this.step != 1) {
                return;
            }

            String phoneNumber = ((TextView) v).getText().toString();
            if (!hasFocus) {
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        if (!StringUtil.isPhoneNumber(phoneNumber)) {
                            ToastUtil.showToastCenter(R.string.fragment_forget_psw_toast_phone_number_error);
                        }
                    }
                }
            }
        }
    }

    /**
     * @ClassName VCodeFocusListener
     * @Description 获取输入图形验证码焦点监听器
     */
    public final class VCodeFocusListener implements View.OnFocusChangeListener {

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            // Same gating as the phone listener: on losing focus, a non-empty answer without
            // spaces whose length is not 4 gets a toast.
            if (!ForgetPasswordFragment.this.isResumed ||
                    ForgetPasswordFragment.this.step != 1) {
                return;
            }

            String vCode = ((TextView) v).getText().toString().replaceAll(" ", "");
            if (!hasFocus) {
                if (!TextUtils.isEmpty(vCode)) {
                    if (!TextUtils.isEmpty(vCode)) {
                        if (vCode.length() != 4) {
                            ToastUtil.showToastCenter(R.string.fragment_forget_psw_toast_vcode_error);
                        }
                    }
                }
            }
        }
    }

    /**
     * @ClassName PasswordFocusListener
     * @Description 获取输入新密码焦点监听器
     */
    public final class PasswordFocusListener implements View.OnFocusChangeListener {

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            // Acts only while resumed and at step 2. On losing focus it uses the same length and
            // isIllageOasisPassword rule as changeUserPassword, but shows the
            // toast_user_password_rule text.
            if (!ForgetPasswordFragment.this.isResumed ||
                    ForgetPasswordFragment.this.step != 2) {
                return;
            }

            String password = ((TextView) v).getText().toString();
            if (!hasFocus) {
                if (!TextUtils.isEmpty(password)) {
                    if ((password.length() < 8 || password.length() > 32) ||
                            StringUtil.isIllageOasisPassword(password)) {
                        ToastUtil.showToastCenter(getString(R.string.toast_user_password_rule));
                    }
                }
            }
        }
    }

    /**
     * @ClassName ConfirmPasswordFocusListener
     * @Description 获取再次输入新密码焦点监听器
     */
    public final class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            // Checks the confirmation only against the password rule; whether it equals the first
            // password is checked in changeUserPassword.
            if (!ForgetPasswordFragment.this.isResumed ||
                    ForgetPasswordFragment.this.step != 2) {
                return;
            }

            String password = ((TextView) v).getText().toString();
            if (!hasFocus) {
                if (!TextUtils.isEmpty(password)) {
                    if ((password.length() < 8 || password.length() > 32) ||
                            StringUtil.isIllageOasisPassword(password)) {
                        ToastUtil.showToastCenter(getString(R.string.toast_user_password_rule));
                    }
                }
            }
        }
    }
}
