/*
 * Binds an openid identity to an existing Oasis account, then logs in with it. The identity data
 * arrives as a sticky ToBindOasisUserFragmentMessage after EventBus registration in onCreate, and
 * initView closes the fragment if none came. The bind button validates the agreement box, user
 * name and password, then hands an OpenidBindOasisUserBean to the presenter. A bind success starts
 * a login with the refresh token. A login success either returns RESULT_OK to the caller or opens
 * the main activity; while the fragment is stopped, the navigation is deferred to onResume.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.OSUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.user.IBindOasisUserFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.user.ToBindOasisUserFragmentMessage;
import com.h3c.oasis.other.domain.requset.user.OpenidBindOasisUserBean;
import com.h3c.oasis.other.domain.response.user.WeChatInfoBean;
import com.h3c.oasis.other.presenter.user.IBindOasisUserFragmentPresenter;
import com.h3c.oasis.other.utils.privacy_policies.AgreementPoliciesUtil;

import fenbevel.minmode.TextInputChecker;
import fenbevel.util.EditTextHelper;
import fenbevel.account.BindOasisUserPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindOasisUserFragment extends
    BaseStacksFragment<IBindOasisUserFragmentPresenter, OtherStacksActivity> implements IBindOasisUserFragmentView,
    View.OnClickListener
{
    
    /**
     * Set only by onParamsEvent from the sticky message. It supplies openid, nickname, avatar URL
     * and oauth type for the bind request, and the refresh token for the follow-up login.
     */
    public WeChatInfoBean weChatInfo;
    
    
    public EditText userNameEdit;
    public EditText passwordEdit;
    public CheckBox agreementCheckBox;
    public ImageView eyeImage;
    /**
     * 密码当前是否可见
     **/
    public boolean passwordVisible = false;
    /**
     * Fragment停止期间登录成功时，延迟到onResume执行的跳转任务
     **/
    public ResumeRunListener resumeRunListener;
    
    
    @Override
    public int getContentView()
    {
        return R.layout.fragment_bind_oasis_user;
    }
    
    @Override
    public void initView(Bundle savedInstanceState)
    {
        
        
        // Without weChatInfo there is nothing to bind, so the fragment closes itself and skips
        // view setup, leaving every view field null.
        if (weChatInfo == null)
        {
            mActivity.finishCurrFragment();
            
            return;
        }
        
        initBackView(this);
        initTitleView(R.string.base_bind_oasis_user_title);
        initLoadingView();
        userNameEdit = (EditText) findViewById(R.id.user_name);
        
        passwordEdit = (EditText) findViewById(R.id.password);
        
        eyeImage = (ImageView) findViewById(R.id.eye);
        // Level 1 is the masked icon, which matches passwordVisible starting false; showPassword
        // switches it to level 2.
        eyeImage.setImageLevel(1);
        eyeImage.setOnClickListener(this);
        
        // On EMUI with API 27 or later, the field uses the email-address text variation and relies
        // on PasswordTransformationMethod for masking. Elsewhere, the password variation does the
        // masking.
        if (OSUtil.isEmui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
        {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            
        }
        else
        {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        
        
        findViewById(R.id.bind_immediately).setOnClickListener(this);
        
        TextView userRuleText = (TextView) findViewById(R.id.user_rule_text);
        // The agreement text depends on CommonConstants.isCloudNetApp(); the same check later
        // decides how a login success leaves this screen.
        AgreementPoliciesUtil
            .initAgreementPolicies(mActivity, userRuleText, getString(CommonConstants.isCloudNetApp()
                ? R.string.oasis_user_rule_text : R.string.oasis_user_rule_text_2), false,
                
                getColor(R.color.oasis_color_5a7df8));
        
        agreementCheckBox = (CheckBox) findViewById(R.id.check_box);
    }
    
    @Override
    public IBindOasisUserFragmentPresenter initPresenter()
    {
        return new BindOasisUserPresenter(this);
    }
    
    @Override
    public void openidBindOasisUserSuccess()
    {
        
        // The loading view stays up across the bind and the login that follows; only its message
        // changes. The login uses the refresh token from weChatInfo, not the entered password.
        showLoadingView(R.string.oasis_loading_login);
        
        mPresenter.userLogin(weChatInfo.getRefreshToken());
    }
    
    @Override
    public void openidBindOasisUserFailure(int code, String msg)
    {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
        
    }
    
    @Override
    public void loginSuccess(UserInfoBean object)
    {
        hideLoadingView();
        
        UserManager.notifyLoggedChanged(true, object);
        
        // Stores the user name and clears the phone, the remember-password flag and the stored
        // password, so no password typed here is kept in preferences.
        SpUtil.putValues(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_PHONE, "",
            
            CommonConstants.SP_KEY_REMEMBER_PSW, false, CommonConstants.SP_KEY_USER_NAME, object.getUserName(),
            
            CommonConstants.SP_KEY_USER_PASSWORD, "");
        
        
        // Cloud-net builds hand the login back to the calling activity with RESULT_OK (-1) and a
        // bundle marking the login type and state, and finish the activity to deliver it.
        if (CommonConstants.isCloudNetApp())
        {
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.param_bundle_type), R.string.bundle_type_login);
            bundle.putBoolean(CommonConstants.SP_KEY_LOGIN_STATE, true);
            
            Intent intent = new Intent();
            intent.putExtra(getString(R.string.param_bundle), bundle);
            
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
        else
        {
            
            // Starting an activity while stopped is deferred. The task is stored, and onResume
            // runs it to open the main activity and finish this one.
            if (isFragmentStop)
            {
                resumeRunListener = () -> {
                    startActivity(OasisUtil.getMainActivityIntent(mActivity));
                    mActivity.finish();
                };
                return;
            }
            
            
            startActivity(OasisUtil.getMainActivityIntent(mActivity));
            
            
            mActivity.finish();
        }
        
    }
    
    @Override
    public void loginFailure(int errorCode, String errorMsg)
    {
        hideLoadingView();
        // The error message is appended to weixin.log before the notice dialog appears. Confirming
        // the dialog calls finishAllLastFragment on the host activity.
        FileUtil.writeLog("weixin.log", errorMsg, true);
        
        ViewUtil.showNoticeDialog(mActivity,
            getString(R.string.fragment_bind_oasis_user_dialog_bind_success_login_failure),
            v -> mActivity.finishAllLastFragment());
        
        
    }
    
    @Override
    public void onClick(View v)
    {
        // Clicks that ViewUtil.isClickIllegal rejects are dropped before anything else, including
        // hiding the keyboard.
        if (ViewUtil.isClickIllegal())
        {
            return;
        }
        
        hideSoftKeyboard();
        if (v.getId() == R.id.back)
        {
            mActivity.finishCurrFragment();
        }
        else if (v.getId() == R.id.bind_immediately)
        {
            // Checks run in order and only the first failure is toasted: agreement unchecked, then
            // a user name blank after trim, then an empty password.
            boolean canRequest = true;
            
            if (!agreementCheckBox.isChecked())
            {
                canRequest = false;
                ToastUtil.showToastBottom(String
                    .format(getString(R.string.oasis_user_rule_text), getString(R.string.oasis_terms_of_Use),
                        getString(R.string.oasis_privacy_policies)));
            }
            else if (TextUtils.isEmpty(userNameEdit.getText().toString().trim()))
            {
                canRequest = false;
                
                ToastUtil.showToastBottom(R.string.fragment_bind_oasis_user_toast_input_username);
                
            }
            else if (TextInputChecker.isEmpty(passwordEdit))
            {
                canRequest = false;
                
                ToastUtil.showToastBottom(R.string.fragment_bind_oasis_user_toast_input_password);
            }
            
            if (canRequest)
            {
                
                // The user name goes out as typed, spaces included; trim was applied only for the
                // blank check.
                String userName = userNameEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                
                OpenidBindOasisUserBean bean = new OpenidBindOasisUserBean();
                bean.setName(userName);
                bean.setPassword(password);
                bean.setOpenid(weChatInfo.getOpenId());
                bean.setNickname(weChatInfo.getNickName());
                bean.setHeadimgurl(weChatInfo.getHeaderImgUrl());
                bean.setOauthType(weChatInfo.getOauthType());
                
                // This loading view is hidden by openidBindOasisUserFailure or, after the login
                // step, by loginSuccess or loginFailure.
                showLoadingView(R.string.oasis_loading_bind);
                mPresenter.requestOpenidBindOasisUser(bean);
            }
        }
        else if (v.getId() == R.id.eye)
        {
            // The presenter receives the current visibility flag; showPassword and hidePassword
            // then update the flag, the masking and the icon.
            mPresenter.eyeViewEvent(passwordVisible);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Registering after super.onCreate delivers any pending sticky
        // ToBindOasisUserFragmentMessage to onParamsEvent, so weChatInfo can be set before the
        // view is built.
        super.onCreate(savedInstanceState);
        // 注册事件
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onDestroy()
    {
        
        // 反注册事件
        EventBus.getDefault().removeStickyEvent(ToBindOasisUserFragmentMessage.class);
        // Removing the sticky message by class as well means a later instance cannot receive an
        // old one.
        EventBus.getDefault().unregister(this);
        
        super.onDestroy();
    }
    
    
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ToBindOasisUserFragmentMessage event)
    {
        
        // Removing the sticky event on receipt means each message configures only one fragment
        // instance.
        EventBus.getDefault().removeStickyEvent(event);
        
        this.weChatInfo = event.getWeChatInfoBean();
        
    }
    
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        // The deferred task runs only if the fragment is visible. Either way it is cleared, so a
        // hidden fragment discards it.
        if (!isHidden())
        {
            
            if (resumeRunListener != null)
            {
                resumeRunListener.onResumeRun();
            }
        }
        
        resumeRunListener = null;
    }
    
    @Override
    public void showPassword()
    {
        passwordVisible = true;
        
        // Both toggles keep passwordVisible, the transformation and the eye level (2 shown, 1
        // masked) in step, then put the cursor at the end of the text.
        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        eyeImage.setImageLevel(2);
        EditTextHelper.moveCursorToEnd(passwordEdit);
    }
    
    @Override
    public void hidePassword()
    {
        passwordVisible = false;
        
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        eyeImage.setImageLevel(1);
        EditTextHelper.moveCursorToEnd(passwordEdit);
    }
}
