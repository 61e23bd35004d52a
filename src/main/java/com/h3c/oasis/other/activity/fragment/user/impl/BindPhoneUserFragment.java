/*
 * Lets a user who signed in with WeChat pick one of up to four masked phone numbers, confirm it
 * with an image code and an SMS code, and then create and bind an account and log in. The phone
 * list and WeChat profile come from a sticky ToBindPhoneUserFragmentMessage taken in onParamsEvent
 * once onCreate registers with EventBus, and initView needs both. Clicking for a code runs
 * requestPhoneCheck, then presenter checkPhoneExist, then getPhoneVCode, then a 90-second
 * countdown on countdownTimer. Binding runs submitBind, then createOasisUserAndBindWeChat, then
 * userLogin with the WeChat refresh token, then loginSuccess or loginFailure. The PhoneBean whose
 * status is true is the one selected number that every request reads.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.user.IBindPhoneUserFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.user.ToBindOtherPhoneUserFragmentMessage;
import com.h3c.oasis.other.domain.message.user.ToBindPhoneUserFragmentMessage;
import com.h3c.oasis.other.domain.requset.user.CreateOasisUserAndBindWeChatBean;
import com.h3c.oasis.other.domain.response.user.CreateOasisUserBean;
import com.h3c.oasis.other.domain.response.user.WeChatInfoBean;
import com.h3c.oasis.other.presenter.user.IBindPhoneUserFragmentPresenter;
import com.h3c.oasis.other.ui.svg.SVGBuilder;
import com.h3c.oasis.other.utils.privacy_policies.AgreementPoliciesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import fenbevel.countdown.BindPhoneUserCountdownTask;
import fenbevel.account.BindPhoneUserFragmentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：微信登录-已存在手机号绑定时，跳转绑定手机
 */

public class BindPhoneUserFragment
    extends BaseStacksFragment<IBindPhoneUserFragmentPresenter, OtherStacksActivity>
    implements IBindPhoneUserFragmentView, View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {
    
    /**
     * One entry per phone number from the event; initView marks the first as selected and
     * onCheckedChanged keeps exactly the checked one flagged.
     */
    public ArrayList<PhoneBean> phoneBeans;
    
    /**
     * WeChat profile from the event; submitBind copies its fields into the bind request and
     * createOasisUserAndBindWeChatSuccess logs in with its refresh token.
     */
    public WeChatInfoBean weChatInfo;
    
    public EditText imageCodeText;
    
    public ImageView imageCodeView;
    
    public EditText phoneVCodeText;
    
    public TextView getVCodeButton;
    
    /**
     * Created lazily by getPhoneVCodeSuccess and reused for later countdowns; onDestroy cancels it
     * and sets it back to null.
     */
    public Timer countdownTimer;
    
    /**
     * Reset to 90 on every successful SMS code request; its value is written on the button as
     * "90s" when the countdown starts.
     */
    public int countdownSeconds = 90;
    
    public CheckBox checkBox;
    
    /**
     * Navigation saved by loginSuccess while the fragment is stopped; onResume runs it at most
     * once and then clears it.
     */
    public ResumeRunListener resumeRunListener;
    
    /**
     * Static accessor exposing the fragment's destroyed-view flag to code that holds only a
     * reference to the fragment.
     */
    public static boolean isDestroyViewState(BindPhoneUserFragment fragment) {
        return fragment.isDestroyView;
    }
    
    /**
     * Static accessor returning the host activity held in mActivity.
     */
    public static BaseStacksFragmentActivity getHostActivity(BindPhoneUserFragment fragment) {
        return fragment.mActivity;
    }
    
    /**
     * Returns the same isDestroyView flag as isDestroyViewState.
     */
    public static boolean checkDestroyView(BindPhoneUserFragment fragment) {
        return fragment.isDestroyView;
    }
    
    @Override
    public int getContentView() {
        return R.layout.fragment_bind_phone_user;
    }
    
    /**
     * Exits the fragment if the event gave no phone numbers or no WeChat info. That guard keeps
     * the loops and the bind request below from reading empty data.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        if (ArrayUtil.isEmpty(phoneBeans) || weChatInfo == null) {
            // 无束绑定手机号或微信信息参数
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.base_bind_register_title);
        initLoadingView();
        // 初始化绑定手机号列表
        RadioGroup radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        ArrayList<RadioButton> radioButtons = new ArrayList<>();
        radioButtons.add(findViewById(R.id.radio_button_1));
        radioButtons.add(findViewById(R.id.radio_button_2));
        radioButtons.add(findViewById(R.id.radio_button_3));
        radioButtons.add(findViewById(R.id.radio_button_4));
        // Always walks all four buttons. Buttons without a matching number are hidden, so one
        // number shows only radio_button_1 and hides the other three. Each shown number is masked
        // by keeping its first three characters and everything from index 7, so "12345678901"
        // becomes "123****8901". Storing the button id in the bean is what lets onCheckedChanged
        // map a checked id back to its number.
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                // 默认选中第一个
                PhoneBean phoneBean = phoneBeans.get(i);
                phoneBean.setStatus(true);
                RadioButton radioButton = radioButtons.get(i);
                String phoneNumber = phoneBean.getPhoneNumber();
                radioButton.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber
                    .substring(7));
                phoneBean.setRadioButtonId(radioButton.getId());
                radioButton.setChecked(true);
            } else if (i < phoneBeans.size()) {
                PhoneBean phoneBean = phoneBeans.get(i);
                phoneBean.setStatus(false);
                RadioButton radioButton = radioButtons.get(i);
                String phoneNumber = phoneBean.getPhoneNumber();
                radioButton.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber
                    .substring(7));
                radioButton.setChecked(false);
                phoneBean.setRadioButtonId(radioButton.getId());
            } else {
                radioButtons.get(i).setVisibility(View.GONE);
            }
        }
        imageCodeText = findViewById(R.id.image_code_text);
        imageCodeView = findViewById(R.id.image_code);
        imageCodeView.setOnClickListener(this);
        // Stays disabled until getImageVCodeSuccess or getImageVCodeFailure answers, so the image
        // can't be tapped for a refresh while a fetch is pending.
        imageCodeView.setEnabled(false);
        phoneVCodeText = findViewById(R.id.phone_vcode);
        getVCodeButton = findViewById(R.id.get_phone_vcode);
        getVCodeButton.setOnClickListener(this);
        findViewById(R.id.bind_immediately).setOnClickListener(this);
        findViewById(R.id.other_phone_bind).setOnClickListener(this);
        TextView userRuleText = findViewById(R.id.user_rule_text);
        // The agreement text differs between cloud-net builds and other builds; checkBox below
        // records whether the user accepted it.
        AgreementPoliciesUtil.initAgreementPolicies(mActivity, userRuleText,
            getString(CommonConstants.isCloudNetApp() ? R.string.oasis_user_rule_text
                : R.string.oasis_user_rule_text_2), false,
            getColor(R.color.oasis_color_5a7df8));
        checkBox = findViewById(R.id.check_box);
        // 获取图形验证码
        mPresenter.getImageVCode();
    }
    
    @Override
    public IBindPhoneUserFragmentPresenter initPresenter() {
        return new BindPhoneUserFragmentPresenter(this);
    }
    
    /**
     * Every click is dropped when isClickIllegal reports it, and the soft keyboard is hidden
     * before the action runs.
     */
    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.image_code) {
            // Disables the image and shows the placeholder drawable while a new image code is
            // fetched; the null check skips the placeholder if the resource is not found.
            imageCodeView.setEnabled(false);
            Drawable imageDrawable = ResourcesCompat
                .getDrawable(getResources(), R.drawable.rectangle_sideline_cccccc, null);
            if (imageDrawable != null) {
                imageCodeView.setImageDrawable(imageDrawable);
            }
            mPresenter.getImageVCode();
        } else if (id == R.id.get_phone_vcode) {
            // 先判断手机号是否已經绑定
            requestPhoneCheck();
        } else if (id == R.id.bind_immediately) {
            submitBind();
        } else if (id == R.id.other_phone_bind) {
            // Posts the WeChat info as a sticky event before opening BindOtherPhoneUserFragment,
            // so that fragment can pick it up when it registers.
            EventBus.getDefault()
                .postSticky(new ToBindOtherPhoneUserFragmentMessage(weChatInfo));
            mActivity
                .nextFragment(BindOtherPhoneUserFragment.class);
        }
        
    }
    
    /**
     * Registering here delivers any pending sticky ToBindPhoneUserFragmentMessage to
     * onParamsEvent, which fills phoneBeans and weChatInfo for initView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
    }
    
    /**
     * Stops the countdown timer and drops the sticky event, so a later instance does not receive
     * stale parameters. EventBus is then unregistered before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        // 取消计时器
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        EventBus.getDefault().removeStickyEvent(ToBindPhoneUserFragmentMessage.class);
        // 取消注册EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    /**
     * Removes the event as soon as it is read so it is consumed once. Every PhoneBean starts
     * unselected, with radioButtonId 0 until initView assigns a button.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ToBindPhoneUserFragmentMessage event) {
        EventBus.getDefault().removeStickyEvent(event);
        phoneBeans = new ArrayList<>();
        weChatInfo = event.getWeChatInfoBean();
        List<String> phoneNumberList = event.getPhoneNumberList();
        for (int i = 0; i < phoneNumberList.size(); i++) {
            PhoneBean phoneBean = new PhoneBean();
            phoneBean.setStatus(false);
            phoneBean.setPhoneNumber(phoneNumberList.get(i));
            phoneBeans.add(phoneBean);
        }
    }
    
    /**
     * A deferred action runs only if the fragment is visible. It is cleared either way, so it
     * never runs on a later resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && resumeRunListener != null) {
            resumeRunListener.onResumeRun();
        }
        resumeRunListener = null;
    }
    
    /**
     * Second step of sending the SMS code. A number that is not yet registered goes on to
     * getPhoneVCode with the image code typed earlier. A registered one restores the send button
     * and shows a toast, and no code is sent.
     */
    @Override
    public void checkPhoneExistSuccess(boolean isExist) {
        if (!isExist) {
            // 该手机号可使用
            String imageCode = imageCodeText.getText().toString();
            // The selected number is looked up again here rather than saved, so it follows any
            // radio change made since requestPhoneCheck.
            String phoneNumber = null;
            for (PhoneBean phoneBean : phoneBeans) {
                if (phoneBean.isStatus()) {
                    phoneNumber = phoneBean.getPhoneNumber();
                    break;
                }
            }
            mPresenter.getPhoneVCode(phoneNumber, imageCode);
        } else {
            // 该手机号已被注册
            hideLoadingView();
            getVCodeButton.setEnabled(true);
            getVCodeButton.setText(R.string.fragment_bind_phone_user_send_vcode);
            ToastUtil.showToastBottom(R.string.fragment_bind_phone_user_toast_phone_already_bind);
        }
    }
    
    /**
     * Restores the send button that requestPhoneCheck disabled, so the user can retry.
     */
    @Override
    public void checkPhoneExistFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
        getVCodeButton.setEnabled(true);
        getVCodeButton.setText(R.string.fragment_bind_phone_user_send_vcode);
    }
    
    /**
     * Accepts either a ready Bitmap or an SVG string. The SVG is drawn at its intrinsic width and
     * height onto an ARGB_8888 bitmap of the same size, so a 120x40 SVG gives a 120x40 bitmap.
     */
    @Override
    public void getImageVCodeSuccess(Object result) {
        imageCodeView.setEnabled(true);
        if (result instanceof Bitmap) {
            imageCodeView.setImageBitmap((Bitmap) result);
        } else {
            try {
                Drawable svgDrawable = new SVGBuilder().readFromString((String) result).build().getDrawable();
                int widget = svgDrawable.getIntrinsicWidth();
                int height = svgDrawable.getIntrinsicHeight();
                Bitmap bitmap = Bitmap.createBitmap(widget, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                svgDrawable.setBounds(0, 0, widget, height);
                svgDrawable.draw(canvas);
                imageCodeView.setImageBitmap(bitmap);
            } catch (Exception e) {
                LogUtil.e(String.valueOf(e));
            }
        }
    }
    
    /**
     * Re-enables the image even on failure, so tapping it can request another image code.
     */
    @Override
    public void getImageVCodeFailure(int errorCode, String errorMsg) {
        imageCodeView.setEnabled(true);
        LogUtil.e(errorMsg);
    }
    
    /**
     * Each success resets the count to 90 and schedules a new BindPhoneUserCountdownTask on the
     * shared timer, first after one second and then every second. The send button stays disabled
     * while the countdown is shown.
     */
    @Override
    public void getPhoneVCodeSuccess() {
        hideLoadingView();
        // 开启定时器开始倒计时
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        countdownSeconds = 90;
        countdownTimer.schedule(new BindPhoneUserCountdownTask(this), 1000L, 1000L);
        getVCodeButton.setText(countdownSeconds + "s");
        getVCodeButton.setEnabled(false);
    }
    
    /**
     * Besides re-enabling the send button, clears the typed image code and fetches a new image, so
     * the next attempt starts from an empty field and a fresh image.
     */
    @Override
    public void getPhoneVCodeFailure(String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
        getVCodeButton.setEnabled(true);
        getVCodeButton.setText(R.string.fragment_bind_phone_user_send_vcode);
        imageCodeText.setText("");
        imageCodeView.setEnabled(false);
        Drawable imageDrawable = ResourcesCompat
            .getDrawable(getResources(), R.drawable.rectangle_sideline_cccccc, null);
        if (imageDrawable != null) {
            imageCodeView.setImageDrawable(imageDrawable);
        }
        mPresenter.getImageVCode();
    }
    
    /**
     * The account is created and bound at this point; login is a separate request using the WeChat
     * refresh token.
     */
    @Override
    public void createOasisUserAndBindWeChatSuccess(CreateOasisUserBean createOasisUserBean) {
        // 登录
        showLoadingView(R.string.fragment_bind_phone_user_loading_login);
        mPresenter.userLogin(weChatInfo.getRefreshToken());
    }
    
    @Override
    public void createOasisUserAndBindWeChatFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }
    
    /**
     * Stores the user name and clears the saved phone, password and remember-password flag.
     * Cloud-net builds set an OK result carrying a login bundle and finish the activity, which
     * hands the result to the caller. Other builds open the main activity and finish this one. If
     * the fragment is stopped, that navigation is deferred to onResume through resumeRunListener.
     */
    @Override
    public void loginSuccess(UserInfoBean bean) {
        hideLoadingView();
        UserManager.notifyLoggedChanged(true, bean);
        // 清空保存的手机号和密码
        SpUtil.putValues(mActivity, CommonConstants.SP_FILE_NAME_COMMON,
            CommonConstants.SP_KEY_PHONE, "", CommonConstants.SP_KEY_REMEMBER_PSW, false,
            CommonConstants.SP_KEY_USER_NAME, bean.getUserName(),
            CommonConstants.SP_KEY_USER_PASSWORD, "");
        if (CommonConstants.isCloudNetApp()) {
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.param_bundle_type), R.string.bundle_type_login);
            bundle.putBoolean(CommonConstants.SP_KEY_LOGIN_STATE, true);
            Intent intent = new Intent();
            intent.putExtra(getString(R.string.param_bundle), bundle);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        } else {
            if (isFragmentStop) {
                resumeRunListener = new ResumeRunListener() {
                    @Override
                    public void onResumeRun() {
                        startActivity(OasisUtil.getMainActivityIntent(mActivity));
                        mActivity.finish();
                    }
                };
            } else {
                startActivity(OasisUtil.getMainActivityIntent(mActivity));
                mActivity.finish();
            }
        }
    }
    
    /**
     * The account may already be created here, so the dialog's button closes all the fragments
     * above the current stack entry rather than only this one.
     */
    @Override
    public void loginFailure(String errorMsg) {
        hideLoadingView();
        LogUtil.e(errorMsg);
        ViewUtil.showNoticeDialog(mActivity,
            getString(R.string.fragment_bind_phone_user_dialog_create_bind_success_login_failure),
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finishAllLastFragment();
                }
            });
    }
    
    /**
     * Marks only the bean whose stored button id equals checkedId as selected, so at most one
     * number is flagged for the requests.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (PhoneBean phoneBean : phoneBeans) {
            if (phoneBean.getRadioButtonId() == checkedId) {
                phoneBean.setStatus(true);
            } else {
                phoneBean.setStatus(false);
            }
        }
    }
    
    /**
     * Removes spaces from the image code and writes the result back with the cursor at the end, so
     * " ab 12" becomes "ab12" and passes. Anything empty or not exactly 4 characters stops here
     * with a toast. Otherwise it starts the existence check for the selected number and disables
     * the send button until a callback re-enables it or the countdown starts.
     */
    public final void requestPhoneCheck() {
        String imageCodeStr = imageCodeText.getText().toString().replaceAll(" ", "");
        imageCodeText.setText(imageCodeStr);
        imageCodeText.setSelection(imageCodeStr.length());
        if (TextUtils.isEmpty(imageCodeStr)) {
            // 图形验证码为空
            ToastUtil.showToastBottom(R.string.fragment_bind_phone_user_toast_input_vcode);
            return;
        } else if (imageCodeStr.length() != 4) {
            // 图形验证码长度不足
            ToastUtil.showToastBottom(R.string.fragment_bind_phone_user_toast_vcode_error);
            return;
        }
        String phoneNumber = null;
        for (PhoneBean phoneBean : phoneBeans) {
            if (phoneBean.isStatus()) {
                phoneNumber = phoneBean.getPhoneNumber();
                break;
            }
        }
        showLoadingView(R.string.fragment_bind_phone_user_loading_send_vcode);
        mPresenter.checkPhoneExist(phoneNumber);
        getVCodeButton.setEnabled(false);
    }
    
    /**
     * Requires the agreement checkbox and a non-empty SMS code, with spaces removed, before it
     * sends anything. The toast reuses the agreement text, formatted with the terms-of-use and
     * privacy-policy strings. The request joins the selected phone and the code with the WeChat
     * nickname, avatar URL, oauth type and openid.
     */
    public final void submitBind() {
        if (!checkBox.isChecked()) {
            ToastUtil.showToastBottom(String.format(getString(R.string.oasis_user_rule_text), getString(R.string.oasis_terms_of_Use), getString(R.string.oasis_privacy_policies)));
            return;
        }
        String phoneVCodeStr = phoneVCodeText.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(phoneVCodeStr)) {
            ToastUtil.showToastBottom(R.string.oasis_input_phone_vcode);
            return;
        }
        String phoneNumber = null;
        for (PhoneBean phoneBean : phoneBeans) {
            if (phoneBean.isStatus()) {
                phoneNumber = phoneBean.getPhoneNumber();
                break;
            }
        }
        // 提交绑定
        CreateOasisUserAndBindWeChatBean createOasisUserAndBindWeChatBean = new CreateOasisUserAndBindWeChatBean();
        createOasisUserAndBindWeChatBean.setPhone(phoneNumber);
        createOasisUserAndBindWeChatBean.setCheckCode(phoneVCodeStr);
        createOasisUserAndBindWeChatBean.setNickname(weChatInfo.getNickName());
        createOasisUserAndBindWeChatBean.setHeadimgurl(weChatInfo.getHeaderImgUrl());
        createOasisUserAndBindWeChatBean.setOauthType(weChatInfo.getOauthType());
        createOasisUserAndBindWeChatBean.setOpenid(weChatInfo.getOpenId());
        showLoadingView(R.string.fragment_bind_phone_user_loading_binding);
        mPresenter.createOasisUserAndBindWeChat(createOasisUserAndBindWeChatBean);
    }
    
    /**
     * Holds one number's selection state and its radio button id. The constructor is private, so
     * only the enclosing fragment creates these, in onParamsEvent.
     */
    public static class PhoneBean {
        
        /**
         * 手机号码
         */
        private String phoneNumber;
        
        /**
         * 选择状态
         */
        private boolean status;
        
        /**
         * RadioButton ID
         */
        private int radioButtonId;
        
        private PhoneBean() {
        }
        
        public String getPhoneNumber() {
            return phoneNumber;
        }
        
        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
        
        public boolean isStatus() {
            return status;
        }
        
        public void setStatus(boolean status) {
            this.status = status;
        }
        
        public int getRadioButtonId() {
            return radioButtonId;
        }
        
        public void setRadioButtonId(int radioButtonId) {
            this.radioButtonId = radioButtonId;
        }
        
    }
    
}
