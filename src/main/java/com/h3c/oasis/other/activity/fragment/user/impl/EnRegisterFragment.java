/*
 * Runs the registration form. A click on register validates locally in a fixed order (agreement
 * checkbox, user name, password, confirmation, email) and stops at the first failure with a toast.
 * It then chains three presenter calls: checkUserNameExist, whose success callback calls
 * checkEmailExist, whose success callback calls enRequestUserRegister. One loading view is held
 * across the whole chain and hidden wherever the chain stops. Focus listeners give early format
 * feedback while the fragment is not paused, and usernameExists remembers a taken name until the
 * user edits it.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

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

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.utils.OSUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.user.IEnRegisterFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.requset.user.EnUserRegisterBean;
import com.h3c.oasis.other.presenter.user.IEnRegisterFragmentPresenter;
import com.h3c.oasis.other.utils.privacy_policies.AgreementPoliciesUtil;

import fenbevel.account.RegisterPresenter;
import fenbevel.util.EditTextHelper;

public class EnRegisterFragment extends BaseStacksFragment<IEnRegisterFragmentPresenter, OtherStacksActivity>
        implements IEnRegisterFragmentView, View.OnClickListener {

    public EditText userName;
    public EditText userPassword;
    public EditText confirmPassword;
    public EditText userEmail;
    public boolean passwordVisible;
    public boolean confirmPasswordVisible;
    public ImageView passwordEye;
    public ImageView confirmPasswordEye;
    public CheckBox agreementCheckBox;

    /**
     * True from onPause until onResume. It is also set at once on back so that focus lost while
     * the fragment closes raises no toast from the listeners.
     */
    public boolean paused;

    /**
     * Set only when the server reports the name taken, and cleared by any edit. So an unchanged
     * taken name is refused locally on the next submit without another server call.
     */
    public boolean usernameExists = false;

    @Override
    public IEnRegisterFragmentPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_register_en;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initLoadingView();

        initBackView(this);
        initTitleView(R.string.fragment_register_title);

        userName = findViewById(R.id.user_name);
        userName.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                // Any change, even retyping the same name, clears the flag so the name is checked
                // with the server again.
                usernameExists = false;
            }
        });
        userName.setOnFocusChangeListener(new UserNameFocusListener());
        findViewById(R.id.user_name_rule_view).setOnClickListener(this);
        userPassword = findViewById(R.id.user_password);
        userPassword.setOnFocusChangeListener(new PasswordFocusListener());
        confirmPassword = findViewById(R.id.confirm_password);
        confirmPassword.setOnFocusChangeListener(new ConfirmPasswordFocusListener());
        passwordEye = findViewById(R.id.password_eye);
        // Image level 1 goes with masked text and level 2 with plain text, and the toggles in
        // onClick keep them paired.
        passwordEye.setImageLevel(1);
        passwordVisible = false;
        passwordEye.setOnClickListener(this);
        confirmPasswordEye = findViewById(R.id.confirm_password_eye);
        confirmPasswordEye.setImageLevel(1);
        confirmPasswordVisible = false;
        confirmPasswordEye.setOnClickListener(this);
        userEmail = findViewById(R.id.user_email);
        userEmail.setOnFocusChangeListener(new EmailFocusListener());

        TextView register = findViewById(R.id.register);
        register.setOnClickListener(this);

        // On this OSUtil.isEmui() and SDK combination the input type is replaced. The password
        // transformation is set afterwards so both fields still start masked, matching the false
        // flags.
        if (OSUtil.isEmui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            userPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            userPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        TextView textView = findViewById(R.id.user_rule_text);
        AgreementPoliciesUtil.initAgreementPolicies(mActivity, textView, getString(R.string.oasis_user_rule_text), false,
                getColor(R.color.oasis_color_5a7df8));
        agreementCheckBox = findViewById(R.id.check_box);
    }

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.back) {
            // paused is set before the keyboard is hidden and the fragment finished, so the focus
            // change that follows shows no toast.
            paused = true;
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.user_name_rule_view) {
            ViewUtil.showNoticeDialog(mActivity, R.string.hint_user_name_rule);
        } else if (viewId == R.id.password_eye) {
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
            if (confirmPasswordVisible) {
                confirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPasswordEye.setImageLevel(1);
            } else {
                confirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPasswordEye.setImageLevel(2);
            }
            confirmPasswordVisible = !confirmPasswordVisible;
            EditTextHelper.refreshCursor(confirmPassword);
        } else if (viewId == R.id.register) {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            // The agreement must be checked first. The toast reuses the agreement text formatted
            // with the terms and privacy titles.
            if (!agreementCheckBox.isChecked()) {
                ToastUtil.showToastBottom((String.format(getString(R.string.oasis_user_rule_text),
                        getString(R.string.oasis_terms_of_Use), getString(R.string.oasis_privacy_policies))));
                return;
            }

            String userNameStr = userName.getText().toString();
            // A status of 1 is the empty case and 2, 3 or 4 are format errors. Any other status
            // lets the name through to the usernameExists check.
            int status = StringUtil.isLegalOaisAccount(userNameStr);
            if (status == 1) {
                // 用户名不能为空
                ToastUtil.showToastBottom(R.string.fragment_register_toast_input_username);
                return;
            } else if (status == 2 || status == 3 || status == 4) {
                // 用户名格式不符合要求
                ToastUtil.showToastBottom(R.string.fragment_register_toast_username_illegal);
                return;
            } else if (usernameExists) {
                // 用户名已被占用
                ToastUtil.showToastCenter(R.string.fragment_register_toast_username_exist);
                return;
            }
            // Same length rule as the focus listener: 8 to 32 characters inclusive, also passed
            // through StringUtil.isIllageOasisPassword, so 7 or 33 characters are refused.
            String password = userPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                // 密码不能为空
                ToastUtil.showToastCenter(R.string.fragment_register_toast_input_password);
                return;
            } else if (!(password.length() >= 8 && password.length() <= 32)
                    || StringUtil.isIllageOasisPassword(password)) {
                // 密码不符合要求
                ToastUtil.showToastCenter(R.string.fragment_register_toast_password_error);
                return;
            } else {
                // The confirmation must equal the password exactly; it is checked only after the
                // password itself has passed.
                String confirmPassword = this.confirmPassword.getText().toString();
                if (TextUtils.isEmpty(confirmPassword)) {
                    // 确认密码不能为空
                    ToastUtil.showToastCenter(R.string.fragment_register_toast_input_confirm_password);
                    return;
                } else if (!password.equals(confirmPassword)) {
                    ToastUtil.showToastCenter(R.string.oasis_password_not_equal);
                    return;
                }
            }
            //邮箱校验
            final String userEmailStr = userEmail.getText().toString();
            // Empty and malformed addresses show the same hint toast.
            if (TextUtils.isEmpty(userEmailStr)) {
                //邮箱地址不能为空
                ToastUtil.showToastBottom(R.string.hint_user_email);
                return;
            } else if (!StringUtil.isLegalEmailAddress(userEmailStr)) {
                //邮箱地址格式不对
                ToastUtil.showToastBottom(R.string.hint_user_email);
                return;
            }

            // The loading view shown here stays up through the whole presenter chain, and each
            // path that ends the chain hides it.
            showLoadingView(R.string.fragment_register_loading_registering);
            mPresenter.checkUserNameExist(userNameStr);
        }
    }

    @Override
    public void userRegisterSuccess() {
        hideLoadingView();

        // Confirming the success dialog closes the register fragment.
        ViewUtil.showNoticeDialog(mActivity, R.string.en_register_register_success, view -> mActivity.finishCurrFragment());
    }

    @Override
    public void userRegisterFailure(int status, String msg) {
        hideLoadingView();
        ToastUtil.showToastCenter(msg);
    }

    @Override
    public void checkUserNameExistSuccess(boolean isExist) {
        // A taken name is remembered and reported, and the chain ends here, so the email is never
        // checked.
        if (isExist) {
            usernameExists = true;
            ToastUtil.showToastCenter(R.string.fragment_register_toast_username_exist);
            hideLoadingView();
            return;
        }
        // The email is read from the field at this point and passed to the next step of the chain.
        String email = userEmail.getText().toString();
        mPresenter.checkEmailExist(email);
    }

    @Override
    public void checkUserNameExistFailure(int status, String msg) {
        // A failed name check is treated as a free name, so the chain goes on to the email check
        // and the final register request decides.
        checkUserNameExistSuccess(false);
    }

    @Override
    public void checkEmailExistSuccess(BoolStrBean boolStrBean) {
        // A true status means the address is already registered. The server's string is shown when
        // present, otherwise a default message.
        if (boolStrBean.isStatus()) {
            if (TextUtils.isEmpty(boolStrBean.getStrValue())) {
                ToastUtil.showToastCenter(R.string.en_register_email_address_registered);
            } else {
                ToastUtil.showToastCenter(boolStrBean.getStrValue());
            }
            hideLoadingView();
            return;
        }

        // All three values are read from the fields again here rather than carried over from the
        // submit click.
        String userNameStr = userName.getText().toString();
        String password = userPassword.getText().toString();
        String emailStr = userEmail.getText().toString();
        EnUserRegisterBean enUserRegisterBean = new EnUserRegisterBean();
        enUserRegisterBean.setName(userNameStr);
        enUserRegisterBean.setPassword(password);
        enUserRegisterBean.setEmail(emailStr);

        mPresenter.enRequestUserRegister(enUserRegisterBean);
    }

    @Override
    public void checkEmailExistFailure(int status, String msg) {
        // A failed email check is treated as a free address, so registration is still requested.
        checkEmailExistSuccess(new BoolStrBean(false));
    }

    public final class UserNameFocusListener implements View.OnFocusChangeListener {
        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            // When focus leaves a non-empty name, only format errors (status 2 to 4) are reported;
            // emptiness and existence are left to the submit click.
            if (paused) {
                return;
            }
            TextView textView = (TextView) view;
            String userNameStr = textView.getText().toString();
            if (!hasFocus && !TextUtils.isEmpty(userNameStr)) {
                int status = StringUtil.isLegalOaisAccount(userNameStr);
                if (status == 2 || status == 3 || status == 4) {
                    // 用户名格式不符合要求
                    ToastUtil.showToastCenter(R.string.fragment_register_toast_username_illegal);
                }
            }
        }
    }

    public final class PasswordFocusListener implements View.OnFocusChangeListener {
        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            // Applies the same 8-to-32 and StringUtil.isIllageOasisPassword rule as the submit
            // check whenever the field loses focus with text in it.
            if (paused) {
                return;
            }
            TextView textView = (TextView) view;
            String password = textView.getText().toString();
            if (!hasFocus && !TextUtils.isEmpty(password)) {
                if (!(password.length() >= 8 && password.length() <= 32)
                        || StringUtil.isIllageOasisPassword(password)) {
                    // 密码不符合要求
                    ToastUtil.showToastCenter(R.string.fragment_register_toast_password_error);
                }
            }
        }
    }

    public final class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            // Checks the confirmation against the password rule only; equality with userPassword
            // is checked on submit.
            if (paused) {
                return;
            }
            TextView textView = (TextView) view;
            String password = textView.getText().toString();
            if (!hasFocus && !TextUtils.isEmpty(password)) {
                if (!(password.length() >= 8 && password.length() <= 32)
                        || StringUtil.isIllageOasisPassword(password)) {
                    // 密码不符合要求
                    ToastUtil.showToastCenter(R.string.fragment_register_toast_password_error);
                }
            }
        }
    }


    public final class EmailFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // A malformed non-empty address gets the hint toast when focus leaves; an empty one
            // stays silent.
            if (paused) {
                return;
            }
            TextView textView = (TextView) v;
            String emailStr = textView.getText().toString();
            if (!hasFocus && !TextUtils.isEmpty(emailStr)) {
                //邮箱地址格式不对
                if (!StringUtil.isLegalEmailAddress(emailStr)) {
                    ToastUtil.showToastCenter(R.string.hint_user_email);
                }
            }
        }
    }
}
