/*
 * Drives a two-stage password reset on one screen. In stage 1 the user enters a user name and a
 * four-character image code, and the presenter checks them. On success,
 * checkUserNameOrEmailExistSuccess switches to stage 2, where the new and confirmed passwords are
 * validated and sent through enResetUserPassword. The presenter answers every request through the
 * matching Success or Failure method, and each of these hides the loading view shown before the
 * call. The stage and resumed fields are shared with the focus listeners so that each listener
 * validates only its own stage while the fragment is resumed, and from, delivered by a sticky
 * EventBus message, decides where back and the final dialog lead.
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
import com.h3c.oasis.other.activity.fragment.user.IEnForgetPasswordFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.user.ToForgetPasswordFragmentMessage;
import com.h3c.oasis.other.presenter.user.IEnForgetPasswordFragmentPresenter;
import com.h3c.oasis.other.ui.svg.SVGBuilder;

import fenbevel.account.ForgetPasswordPresenter;
import fenbevel.popup.EditTextUtil;
import fenbevel.util.EditTextHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnForgetPasswordFragment extends BaseStacksFragment<IEnForgetPasswordFragmentPresenter, OtherStacksActivity>
        implements IEnForgetPasswordFragmentView, View.OnClickListener, BaseFragmentActivity.KeyBackEventListener {

    /**
     * Set only by onParamsEvent. A value of 1 makes back replace this fragment with the class
     * named by AppConfig.LOGIN_FRGMT_NAME. Any other value, including 0 when no message arrived,
     * just finishes the current fragment.
     */
    public int from;

    /**
     * Previous-step action in the title bar. It is hidden in stage 1 and shown in stage 2, where
     * clicking it returns to stage 1.
     */
    public TextView operateTextView;

    public LinearLayout getPhoneVcodeLayout;

    public EditText userNameView;
    public EditText imageVcodeText;
    public ImageView imageVcode;

    public LinearLayout changePasswordLayout;

    public EditText userPassword;
    public EditText confirmPassword;
    public ImageView passwordEye;
    public ImageView confirmPasswordEye;
    /**
     * True while userPassword shows plain text, paired with image level 2 on passwordEye; false
     * goes with level 1.
     */
    public boolean passwordVisible;
    public boolean confirmPasswordVisible;
    /**
     * 1 while the user-name and image-code layout is shown, 2 while the new-password layout is
     * shown. The focus listeners check it so fields in the hidden layout never raise toasts.
     */
    public int stage;

    /**
     * True only between onResume and onPause. The listeners ignore focus changes outside that
     * window, so focus lost while the screen goes away shows no toast.
     */
    public boolean resumed;

    @Override
    public IEnForgetPasswordFragmentPresenter initPresenter() {
        // The presenter is handed this view and answers through the image-code, user-check and
        // reset callbacks below.
        return new ForgetPasswordPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_forget_password_en;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);

        initTitleView(R.string.fragment_forget_psw_title);
        // Kept so the stage switches can show and hide it; its clicks arrive in onClick.
        operateTextView = initTextOperateView(R.string.oasis_app_pre_step, this);

        initLoadingView();

        getPhoneVcodeLayout = findViewById(R.id.get_phone_vcode_layout);

        userNameView = findViewById(R.id.user_name_view);
        imageVcodeText = findViewById(R.id.image_vcode_text);
        imageVcodeText.setOnFocusChangeListener(new VcodeFocusListener());
        imageVcode = findViewById(R.id.image_vcode);
        imageVcode.setOnClickListener(this);

        findViewById(R.id.get_phone_vcode).setOnClickListener(this);

        // Starts in stage 1; the visibility calls below set the matching layout.
        stage = 1;

        changePasswordLayout = findViewById(R.id.change_password_layout);

        userPassword = findViewById(R.id.user_password);
        userPassword.setOnFocusChangeListener(new PasswordFocusListener());
        confirmPassword = findViewById(R.id.confirm_password);
        confirmPassword.setOnFocusChangeListener(new ConfirmPasswordFocusListener());
        passwordEye = findViewById(R.id.password_eye);
        passwordEye.setOnClickListener(this);
        passwordEye.setImageLevel(1);
        passwordVisible = false;
        confirmPasswordEye = findViewById(R.id.confirm_password_eye);
        confirmPasswordEye.setOnClickListener(this);
        confirmPasswordEye.setImageLevel(1);
        confirmPasswordVisible = false;

        findViewById(R.id.change_user_password).setOnClickListener(this);

        getPhoneVcodeLayout.setVisibility(View.VISIBLE);
        changePasswordLayout.setVisibility(View.GONE);

        operateTextView.setVisibility(View.GONE);

        // When OSUtil.isEmui() holds and the SDK is O_MR1 or later, both fields get a fixed input
        // type. The password transformation is applied after it so the fields still start masked,
        // in step with the false visibility flags.
        if (OSUtil.isEmui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            userPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            userPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // 初始化获取图形验证码
        mPresenter.getImageVCode();
        // The image stays disabled until getImageVCodeSuccess or getImageVcodeFailure re-enables
        // it, so taps cannot start a second request while one is pending.
        imageVcode.setEnabled(false);
    }

    @Override
    public void onBackKeyDown() {
        if (from == 1) {
            Class clz = CommonConstants.getClassByName(AppConfig.LOGIN_FRGMT_NAME);
            mActivity.replaceCurrFragment(clz);
        } else {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets a sticky ToForgetPasswordFragmentMessage posted before this
        // fragment existed be delivered to onParamsEvent at once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // 移除黏性事件
        EventBus.getDefault().removeStickyEvent(ToForgetPasswordFragmentMessage.class);
        // The sticky message type is removed before unregistering so a later instance of this
        // fragment does not pick up a stale from value.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 来源页面 - 会话间传值(黏性的事件)
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ToForgetPasswordFragmentMessage eventMessageBean) {
        // 获取到所需要的参数
        EventBus.getDefault().removeStickyEvent(eventMessageBean);

        // The event is removed from EventBus's sticky events first so it is consumed once; only
        // its from value is kept.
        from = eventMessageBean.getFrom();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back-key routing to onBackKeyDown is active only while resumed; onPause removes it
        // again.
        mActivity.registerKeyBackEventListener(this);
        resumed = true;
    }

    @Override
    public void onPause() {
        resumed = false;
        mActivity.unregisterKeyBackEventListener();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.back) {
            onBackKeyDown();
        } else if (viewId == R.id.image_vcode) {
            // A refresh disables the image and shows a blank placeholder until the new code
            // arrives.
            imageVcode.setEnabled(false);
            imageVcode.setImageResource(R.drawable.rectangle_sideline_cccccc);
            mPresenter.getImageVCode();
        } else if (viewId == R.id.get_phone_vcode) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            String userName = EditTextUtil.getTrimmedText(userNameView);
            // The trimmed name is written back so the field shows exactly what will be sent; an
            // empty name stops here with a toast.
            userNameView.setText(userName);
            if (TextUtils.isEmpty(userName)) {
                ToastUtil.showToastBottom(R.string.en_psw_hint_input_user_name);
                return;
            }
            // All spaces are stripped, not only the ends. For example, "a b 1 2" becomes "ab12",
            // which passes the exact-length-4 check, while "ab1" gets the code-error toast.
            String imageVcode = imageVcodeText.getText().toString().replaceAll(" ", "");
            imageVcodeText.setText(imageVcode);
            if (TextUtils.isEmpty(imageVcode)) {
                // 图形验证码不能为空
                ToastUtil.showToastCenter(R.string.fragment_forget_psw_toast_input_vcode);
                return;
            } else if (!(imageVcode.length() == 4)) {
                // 图形验证码错误
                ToastUtil.showToastCenter(R.string.fragment_forget_psw_toast_vcode_error);
                return;
            }
            // The loading view stays up until checkUserNameOrEmailExistSuccess or
            // checkUserNameOrEmailExistFailure hides it.
            showLoadingView(R.string.oasis_loading);
            mPresenter.checkUserNameOrEmailExist(userName, imageVcode);
        } else if (viewId == R.id.operate_text_view) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            // Previous step: returns to stage 1 and clears the image-code text, since a fresh
            // image was already requested on entering stage 2. The user name is kept.
            stage = 1;

            imageVcodeText.setText("");

            getPhoneVcodeLayout.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.GONE);

            operateTextView.setVisibility(View.GONE);
        } else if (viewId == R.id.password_eye) {
            // Toggles between masked and plain text and switches the eye image level with it;
            // refreshCursor runs after each switch.
            if (passwordVisible) {
                userPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEye.setImageLevel(1);
            } else {
                userPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEye.setImageLevel(2);
            }
            passwordVisible = !passwordVisible;
            EditTextHelper.refreshCursor(userPassword);
        } else if (viewId == R.id.confirm_password_eye) {
            // Same toggle for the confirmation field, using its own flag and eye.
            if (confirmPasswordVisible) {
                confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPasswordEye.setImageLevel(1);
            } else {
                confirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPasswordEye.setImageLevel(2);
            }
            confirmPasswordVisible = !confirmPasswordVisible;
            EditTextHelper.refreshCursor(confirmPassword);
        } else if (viewId == R.id.change_user_password) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            changeUserPassword();
        }
    }

    @Override
    public void getImageVCodeSuccess(Object result) {
        // The code arrives either as a ready Bitmap or as an SVG string. The string is parsed and
        // drawn at the drawable's intrinsic size into a new ARGB_8888 bitmap, so a 120 by 40
        // drawable yields a 120 by 40 image.
        if (result instanceof Bitmap) {
            imageVcode.setImageBitmap((Bitmap) result);
        } else {
            try {
                Drawable drawable = new SVGBuilder().readFromString((String) result).build().getDrawable();
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                Bitmap svgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(svgBitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);

                imageVcode.setImageBitmap(svgBitmap);
            } catch (Exception e) {
                LogUtil.e(String.valueOf(e));
            }
        }
        // Re-enabled for either format so the user can tap for another code.
        imageVcode.setEnabled(true);
    }

    @Override
    public void getImageVcodeFailure(int status, String msg) {
        LogUtil.e(msg);
        // A failure is only logged; re-enabling the image lets the user tap to retry.
        imageVcode.setEnabled(true);
    }

    @Override
    public void checkUserNameOrEmailExistSuccess() {
        hideLoadingView();

        // The image is blanked and a new code requested on entering stage 2, so returning to stage
        // 1 needs that new code.
        imageVcode.setImageResource(R.drawable.rectangle_sideline_cccccc);
        mPresenter.getImageVCode();

        // Switches to stage 2. The password fields are cleared below so entries from an earlier
        // visit are not reused.
        stage = 2;
        getPhoneVcodeLayout.setVisibility(View.GONE);
        changePasswordLayout.setVisibility(View.VISIBLE);

        operateTextView.setVisibility(View.VISIBLE);

        userPassword.setText("");
        confirmPassword.setText("");
    }

    @Override
    public void checkUserNameOrEmailExistFailure(int status, String msg) {
        hideLoadingView();
        // The server message is shown and the screen stays in stage 1.
        ToastUtil.showToastBottom(msg);
    }

    /**
     * 更改用户密码
     */
    public void changeUserPassword() {
        // 校验重置密码的几个EditText 是否符合要求
        String password = userPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastCenter(R.string.fragment_forget_psw_toast_input_password);
            return;
        } else if (!(password.length() >= 8 && password.length() <= 32) || StringUtil.isIllageOasisPassword(password)) {
            ToastUtil.showToastCenter(R.string.fragment_forget_psw_toast_password_illegal);
            return;
        }
        // The confirmation is compared exactly, without trimming, and only after the first
        // password has passed its own checks.
        String confirmPassword = this.confirmPassword.getText().toString();
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.showToastCenter(R.string.fragment_forget_psw_toast_input_confirm_password);
            return;
        } else if (!password.equals(confirmPassword)) {
            ToastUtil.showToastCenter(R.string.oasis_password_not_equal);
            return;
        }
        // The user name is read again from the stage-1 field. It still holds the checked name
        // because going back only clears the image code.
        String userName = EditTextUtil.getTrimmedText(userNameView);
        showLoadingView(R.string.fragment_forget_psw_loading_reset_password);
        mPresenter.enResetUserPassword(userName, password);
    }

    @Override
    public void resetUserPasswordSuccess() {
        hideLoadingView();
        // Confirming the dialog leaves through onBackKeyDown, so the user ends up where the back
        // key would take them, chosen by from.
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.en_psw_reset_psw_success), view -> onBackKeyDown());
    }

    @Override
    public void resetUserPasswordFailure(int status, String msg) {
        hideLoadingView();
        ToastUtil.showToastCenter(msg);
    }

    public final class VcodeFocusListener implements View.OnFocusChangeListener {
        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            // Validates only in stage 1 while resumed. When focus leaves non-empty input, spaces
            // are stripped and any length other than 4 shows the code-error toast; empty input
            // stays silent.
            if (!resumed || stage != 1) {
                return;
            }
            TextView textView = (TextView) v;
            String imageVcode = textView.getText().toString().replaceAll(" ", "");
            if (!hasFocus && !TextUtils.isEmpty(imageVcode)) {
                if (TextUtils.isEmpty(imageVcode)) {
                } else if (!(imageVcode.length() == 4)) {
                    // 图形验证码错误
                    ToastUtil.showToastCenter(R.string.fragment_forget_psw_toast_vcode_error);
                }
            }
        }
    }

    public final class PasswordFocusListener implements View.OnFocusChangeListener {
        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            // Active only in stage 2 while resumed. When focus leaves non-empty text, it applies
            // the same 8-to-32 and StringUtil.isIllageOasisPassword rule as changeUserPassword and
            // shows the rule toast on failure.
            if (!resumed) {
                return;
            } else if (stage != 2) {
                return;
            }
            TextView textView = (TextView) v;
            String text = textView.getText().toString();
            if (!hasFocus && !TextUtils.isEmpty(text)) {
                if (TextUtils.isEmpty(text)) {
                } else if (!(text.length() >= 8 && text.length() <= 32) || StringUtil.isIllageOasisPassword(text)) {
                    ToastUtil.showToastCenter(getString(R.string.toast_user_password_rule));
                }
            }
        }
    }

    public final class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            // Checks the confirmation against the password rule only, not against userPassword; a
            // mismatch is caught only in changeUserPassword.
            if (!resumed) {
                return;
            } else if (stage != 2) {
                return;
            }
            TextView textView = (TextView) v;
            String text = textView.getText().toString();
            if (!hasFocus && !TextUtils.isEmpty(text)) {
                if (TextUtils.isEmpty(text)) {
                } else if (!(text.length() >= 8 && text.length() <= 32) || StringUtil.isIllageOasisPassword(text)) {
                    ToastUtil.showToastCenter(getString(R.string.toast_user_password_rule));
                }
            }
        }
    }
}
