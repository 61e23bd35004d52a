/*
 * Edits the user's real name: the user info arrives as a sticky AccountManageEditNameMessage, the
 * typed name is validated, then sent to the server with an IT token. The sticky event is delivered
 * during EventBus registration in onCreate, so userInfo is set by the time that call returns;
 * initView closes the screen when it is still null. Saving fetches a token first when userInfo has
 * none, storing it on userInfo, then calls submitRealName. Network callbacks return early once
 * isDestroyView is set, and success posts AccountManageEditNameComplateMessage before closing the
 * fragment.
 */
package com.h3c.oasis.other.activity.fragment.me.account_manage.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.account_manage.AccountManageEditNameComplateMessage;
import com.h3c.oasis.other.domain.message.account_manage.AccountManageEditNameMessage;
import com.h3c.oasis.other.domain.requset.user.RequestCompleteUserInfo;

import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountManageEditNameFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {

    public EditText nameEdit;

    /**
     * Kept so onDestroyView can remove the same sticky event; userInfo is the bean it carries.
     */
    public AccountManageEditNameMessage editNameMessage;
    public UserInfoBean userInfo;

    @Override
    public int getContentView() {
        return R.layout.fragment_accoutment_manage_edit_name;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a delivered message there is nothing to edit, so the fragment closes itself
        // before any view setup.
        if (userInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.staff_name);
        initLoadingView();
        initTextOperateView(R.string.oasis_app_save, this);

        nameEdit = (EditText) findViewById(R.id.name_edit);
        if (!TextUtils.isEmpty(userInfo.getRealName())) {
            // Prefills the current real name; editNameMessage's bean is the same object as
            // userInfo, both set in onParamsEvent.
            nameEdit.setText(editNameMessage.getUserInfoBean().getRealName());
        }

        findViewById(R.id.delete).setOnClickListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Removes the sticky message again before unregistering, so a later instance does not
        // receive this copy.
        if (editNameMessage != null) {
            EventBus.getDefault().removeStickyEvent(editNameMessage);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(AccountManageEditNameMessage editNameMessage) {
        // The sticky copy is removed on receipt, so one message is consumed by one registration.
        EventBus.getDefault().removeStickyEvent(editNameMessage);
        this.editNameMessage = editNameMessage;
        userInfo = editNameMessage.getUserInfoBean();
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by ViewUtil.isClickIllegal() are dropped before any action.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();

        } else if (id == R.id.delete) {
            nameEdit.setText("");

        } else if (id == R.id.operate_text_view) {
            String realName = EditTextUtil.getTrimmedText(nameEdit);

            // Validation runs in order: empty input first, then the character and length rule;
            // either failure shows a toast and sends nothing.
            if (TextUtils.isEmpty(realName)) {
                ToastUtil.showToastBottom(R.string.oasis_input_member_name);
                return;
            }

            if (checkChineseLetter(realName)) {
                ToastUtil.showToastBottom(R.string.name_check_chinese_letter);
                return;
            }

            // Shown once here; every path that runs while the view exists ends by hiding it,
            // directly or through onEditNameSuccess.
            showLoadingView();
            // With no cached IT token one is fetched first; a code-0 reply stores it on userInfo
            // so later saves skip this request.
            if (TextUtils.isEmpty(userInfo.getITToken())) {
                EngineeringMethods.getITToken(new HttpObserverImpl() {
                    @Override
                    public void onError(Throwable e) {
                        // Results arriving after the view is destroyed are dropped, since the
                        // handlers touch views and mActivity.
                        if (isDestroyView) {
                            return;
                        }

                        hideLoadingView();
                        ToastUtil.showToastBottom(R.string.name_edit_error);
                    }

                    @Override
                    public void onNext(Object value) {
                        BaseJsonResponse jsonResponse = (BaseJsonResponse) value;
                        if (isDestroyView) {
                            return;
                        }

                        int errorCode = jsonResponse.getCode();
                        if (errorCode == 0) {
                            userInfo.setITToken(jsonResponse.getToken());
                            submitRealName(realName);
                        } else {
                            hideLoadingView();
                            ToastUtil.showToastBottom(R.string.name_edit_error);
                        }
                    }
                });
            } else {
                submitRealName(realName);
            }
        }
    }

    /**
     * Returns true when the name is invalid: the pattern accepts 1 to 10 characters from ASCII
     * letters, spaces and CJK U+4E00–U+9FA5. E.g. "Li Ming" (7 characters) passes, "Li2" fails on
     * the digit, and an 11-letter name fails on length.
     */
    public boolean checkChineseLetter(String realName) {
        String regex = "^[a-zA-Z\\u4E00-\\u9FA5 ]{1,10}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(realName);
        return !matcher.matches();
    }

    /**
     * Sends the name with the account user name and userInfo's IT token, so it runs only after a
     * token is present.
     */
    private void submitRealName(String realName) {
        RequestCompleteUserInfo requestCompleteUserInfo = new RequestCompleteUserInfo();
        requestCompleteUserInfo.setRealName(realName);
        requestCompleteUserInfo.setName(UserManager.getUserName());
        requestCompleteUserInfo.setItInterfaceToken(userInfo.getITToken());
        EngineeringMethods.completeUserInfo(requestCompleteUserInfo, new HttpObserverImpl() {
            @Override
            public void onError(Throwable e) {
                if (isDestroyView) {
                    return;
                }

                hideLoadingView();
                // The toast depends on a network check: no network or an UnknownHostException
                // gives the network error text, any other error the name edit error.
                NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                    @Override
                    public void onNext(Object result) {
                        boolean available = (Boolean) result;
                        if (available) {
                            // 网络可用
                            if (e instanceof UnknownHostException) {
                                ToastUtil.showToastBottom(R.string.oasis_network_error);
                            } else {
                                ToastUtil.showToastBottom(R.string.name_edit_error);
                            }
                        } else {
                            // 网络不可用
                            ToastUtil.showToastBottom(R.string.oasis_network_error);
                        }
                    }
                });
            }

            @Override
            public void onNext(Object value) {
                BaseJsonResponse jsonResponse = (BaseJsonResponse) value;
                if (isDestroyView) {
                    return;
                }

                int errorCode = jsonResponse.getCode();
                // Code 0 is success, code 17 shows the no-permission message, and any other code
                // shows the generic edit error.
                if (errorCode == 0) {
                    onEditNameSuccess();

                } else if (errorCode == 17) {
                    hideLoadingView();
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);

                } else {
                    hideLoadingView();
                    ToastUtil.showToastBottom(R.string.name_edit_error);
                }
            }
        });
    }

    /**
     * Hides loading, notifies subscribers with AccountManageEditNameComplateMessage, then closes
     * the screen and shows the success toast.
     */
    private void onEditNameSuccess() {
        hideLoadingView();
        EventBus.getDefault().post(new AccountManageEditNameComplateMessage());
        mActivity.finishCurrFragment();
        ToastUtil.showToastBottom(R.string.name_edit_success);
    }
}
