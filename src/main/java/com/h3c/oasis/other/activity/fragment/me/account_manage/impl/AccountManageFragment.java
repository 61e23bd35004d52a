/*
 * Shows the signed-in user's phone, name and company, and is the entry point for changing the
 * phone, name or WeChat binding, logging out and deleting the account. Each load goes through the
 * presenter into getUserInfoSuccess or getUserInfoFailure. On success the fragment fetches an IT
 * token only if it does not already hold one, then queries the company with that token. Every path
 * ends in updateAccountViews, which stops the loading or refresh indicator and renders the fields.
 * EventBus events, received between onCreate and onDestroyView, trigger reloads after a name edit
 * or a phone rebinding; the rebinding case is tracked through the pending-phone fields.
 */
package com.h3c.oasis.other.activity.fragment.me.account_manage.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.push.PushHelper;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.OasisWebFragment;
import com.h3c.oasis.other.activity.fragment.me.account_manage.IAccountManageFragmentView;
import com.h3c.oasis.other.activity.fragment.me.impl.LogoffAccountFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.OasisWebMessage;
import com.h3c.oasis.other.domain.message.account_manage.AccountManageEditNameComplateMessage;
import com.h3c.oasis.other.domain.message.account_manage.AccountManageEditNameMessage;
import com.h3c.oasis.other.domain.message.account_manage.UserPhoneChangedMessage;
import com.h3c.oasis.other.domain.message.account_manage.PhoneBoundInWebMessage;
import com.h3c.oasis.other.presenter.account_manage.IAccountManageFragmentPresenter;
import com.h3c.oasis.other.utils.CookieCheckUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.net.UnknownHostException;

import fenbevel.accountmanage.AccountManagePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号管理
 */
@SuppressWarnings("all")
public class AccountManageFragment extends BaseStacksFragment<IAccountManageFragmentPresenter, OtherStacksActivity> implements IAccountManageFragmentView, View.OnClickListener, OnRefreshListener {

    /**
     * Bound in initView. Written from the network callbacks only after they check isDestroyView.
     */
    public TextView phoneView;
    public TextView companyView;
    public TextView nameView;

    /**
     * Stays null until the first successful load, and every click handler that needs account data
     * checks for that. It also carries the IT token from one reload to the next.
     */
    public UserInfoBean userInfo;

    /**
     * 下拉刷新View
     */
    public SmartRefreshLayout refreshLayout;

    /**
     * 是否是下拉刷新导致的加载
     */
    public boolean refreshing = false;

    /**
     * 是否正在修改绑定的手机号
     */
    public boolean bindPhonePending;

    /**
     * Set together with bindPhonePending by onBindPhoneChanged. Both are cleared once the next
     * load succeeds or fails.
     */
    public PhoneBoundInWebMessage pendingPhoneMessage;

    @Override
    public int getContentView() {
        return R.layout.fragment_account_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.oasis_account_manage2);
        initLoadingView();
        phoneView = findViewById(R.id.phone_view);
        phoneView.setOnClickListener(this);
        companyView = findViewById(R.id.company_view);
        nameView = findViewById(R.id.name_view);
        TextView wechatView = findViewById(R.id.wechat_view);

        findViewById(R.id.phone_layout).setOnClickListener(this);
        findViewById(R.id.name_layout).setOnClickListener(this);
        findViewById(R.id.wechat_layout).setOnClickListener(this);
        findViewById(R.id.exit_login_view).setOnClickListener(this);
        findViewById(R.id.logoff_account_view).setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is used. onRefresh sets the refreshing flag so that the load's
        // outcome handler closes this layout instead of the loading view.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        // Non-master accounts cannot reach the account-deletion screen because the entry is
        // hidden.
        if (UserManager.isMasterAccount()) {
            findViewById(R.id.logoff_account_view).setOnClickListener(this);
        } else {
            findViewById(R.id.logoff_account_view).setVisibility(View.GONE);
        }
        // The first load shows the full loading view; refreshing is still false here, so the
        // outcome handlers hide that view rather than finishing the refresh.
        showLoadingView();
        mPresenter.getUserInfo();
    }

    @Override
    public IAccountManageFragmentPresenter initPresenter() {
        return new AccountManagePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that ViewUtil rejects, so a quick double tap does not open the same page
        // twice.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.phone_view || id == R.id.phone_layout) {
            if (userInfo == null) {
                ToastUtil.showToastBottom(R.string.oasis_refresh_get_info);
                return;
            }
            // With no phone bound, only the row layout is blocked. A tap on the phone text itself
            // still opens the page, which then acts as the bind-phone entry.
            if (TextUtils.isEmpty(userInfo.getPhone()) && id == R.id.phone_layout) {
                return;
            }
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            // Builds the query and fragment part that openOasisWebPage appends to the local
            // management index URL. With no phone bound the phone parameter is left out, giving
            // "?is_local=false&oasisname=<msp>&oasisdomain=<base>#/cfg/accountManage_changePhone".
            String url = "?is_local=false" + (TextUtils.isEmpty(userInfo.getPhone()) ? "" : "&phone=" + userInfo.getPhone()) + "&oasisname=" +
                    CommonConstants.urlEncode(UserManager.getMspName()) + "&oasisdomain=" + OasisUtil.getBaseUrlAndPort() +
                    "#/cfg/accountManage_changePhone";
            openOasisWebPage(url);
        } else if (id == R.id.name_layout) {
            if (userInfo == null) {
                ToastUtil.showToastBottom(R.string.oasis_refresh_get_info);
                return;
            }
            // The bean is posted as sticky before the edit fragment is pushed, so that fragment
            // can read it after it registers, even though it registers after the post.
            AccountManageEditNameMessage message = new AccountManageEditNameMessage(userInfo);
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(AccountManageEditNameFragment.class);
        } else if (id == R.id.wechat_layout) {
            if (userInfo == null) {
                ToastUtil.showToastBottom(R.string.oasis_refresh_get_info);
                return;
            }
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            String url = "?is_local=false&oasisname=" + CommonConstants.urlEncode(UserManager.getMspName()) + "&oasisdomain=" + OasisUtil.getBaseUrlAndPort() +
                    "#/cfg/accountManage_WeChatAccount";
            openOasisWebPage(url);
        } else if (id == R.id.exit_login_view) {
            // The presenter answers with logoutSuccess or logoutNetworkError, and both of them
            // hide this loading view.
            showLoadingView(R.string.main_mine_exit_login);
            mPresenter.requestLogout();
        } else if (id == R.id.logoff_account_view) {
            if (userInfo == null) {
                ToastUtil.showToastBottom(R.string.oasis_refresh_get_info);
                return;
            }
            mActivity.nextFragment(LogoffAccountFragment.class);
        }
    }

    /**
     * 打开OasisWeb页面
     *
     * @param url
     */
    public final void openOasisWebPage(String url) {
        // The cookie check runs first, so an expired session is caught before any web page opens.
        showLoadingView();
        CookieCheckUtil.getOasisUserInfo(result -> {
            hideLoadingView();
            switch (result) {
                // An invalid cookie is treated as a logout: the logged-in state is cleared, the
                // push alias is unregistered and the activity handles the expired session.
                case COOKIE_INVALID:
                    UserManager.notifyLoggedChanged(false, new UserInfoBean());
                    PushHelper.unregisterAlias(mActivity.getApplication());
                    mActivity.onUserCookieInvalid();
                    break;
                case NETWORK_ERROR:
                    ToastUtil.showToastBottom(R.string.oasis_network_error);
                    break;
                default:
                    // Any result other than the two failures opens a new OtherStacksActivity
                    // hosting OasisWebFragment. The message is posted as sticky before
                    // startActivity so that it is still waiting when the web fragment subscribes.
                    OasisWebMessage message = new OasisWebMessage();
                    message.setShowBackView(true);
                    message.setUrl(CommonConstants.getReqUrl(R.string.local_management_index) + url);
                    Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                    intent.putExtra(getString(R.string.param_fragment_name), OasisWebFragment.class.getName());
                    EventBus.getDefault().postSticky(message);
                    startActivity(intent);
                    break;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistration in onDestroyView, so events that arrive
        // after the view is gone are not delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean userInfo) {
        // With no token held, the new bean is stored, a token is requested and queryCompany
        // follows. Otherwise the held token is copied onto the new bean before it replaces the old
        // one, so only the company query is repeated.
        if (this.userInfo == null || TextUtils.isEmpty(this.userInfo.getITToken())) {
            this.userInfo = userInfo;
            EngineeringMethods.getITToken(new HttpObserverImpl() {
                @Override
                public void onError(Throwable throwable) {
                    // Callbacks can arrive after the view is destroyed, and touching the views
                    // then would act on a dead layout.
                    if (isDestroyView) {
                        return;
                    }
                    // A second reachability check decides what to show. If the network is down, or
                    // it is up but the host did not resolve, a network-error toast appears. If it
                    // is up and the error is anything else, the company is shown as not certified.
                    // updateAccountViews always runs afterwards, so the loading state always ends.
                    NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                        @Override
                        public void onNext(Object ok) {
                            if (isDestroyView) {
                                return;
                            }
                            if ((boolean) ok) {
                                if (throwable instanceof UnknownHostException) {
                                    ToastUtil.showToastBottom(R.string.oasis_network_error);
                                } else {
                                    companyView.setText(getString(R.string.not_certified));
                                }
                            } else {
                                ToastUtil.showToastBottom(R.string.oasis_network_error);
                            }
                            updateAccountViews();
                        }
                    });
                }

                @Override
                public void onNext(Object o) {
                    BaseJsonResponse baseJsonResponse = (BaseJsonResponse) o;
                    if (isDestroyView) {
                        return;
                    }
                    // Code 0 means the token was issued. Any other code leaves the token unset, so
                    // the next load asks for it again.
                    if (baseJsonResponse.getCode() == 0) {
                        AccountManageFragment.this.userInfo.setITToken(baseJsonResponse.getToken());
                        queryCompany(AccountManageFragment.this.userInfo.getITToken());
                    } else {
                        companyView.setText(getString(R.string.not_certified));
                        updateAccountViews();
                    }
                }
            });
        } else {
            userInfo.setITToken(this.userInfo.getITToken());
            this.userInfo = userInfo;
            EngineeringMethods.queryCompanyByPhone(userInfo.getITToken(), new HttpObserverImpl() {
                @Override
                public void onError(Throwable throwable) {
                    if (isDestroyView) {
                        return;
                    }
                    NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                        @Override
                        public void onNext(Object ok) {
                            if (isDestroyView) {
                                return;
                            }
                            if ((boolean) ok) {
                                if (throwable instanceof UnknownHostException) {
                                    ToastUtil.showToastBottom(R.string.oasis_network_error);
                                } else {
                                    companyView.setText(getString(R.string.not_certified));
                                }
                            } else {
                                ToastUtil.showToastBottom(R.string.oasis_network_error);
                            }
                            updateAccountViews();
                        }
                    });
                }

                @Override
                public void onNext(Object o) {
                    BaseJsonResponse baseJsonResponse = (BaseJsonResponse) o;
                    if (isDestroyView) {
                        return;
                    }
                    // The company name is the string form of data. A null value or an empty string
                    // falls back to the not-certified label.
                    if (baseJsonResponse.getData() != null) {
                        companyView.setText(TextUtils.isEmpty(baseJsonResponse.getData().toString()) ? getString(R.string.not_certified) : baseJsonResponse.getData().toString());
                    } else {
                        companyView.setText(getString(R.string.not_certified));
                    }
                    updateAccountViews();
                }
            });
        }
    }

    /**
     * 查询所属公司
     *
     * @param itToken
     */
    public void queryCompany(String itToken) {
        // Handles errors and responses the same way as the held-token branch of
        // getUserInfoSuccess, and ends in updateAccountViews in every case.
        EngineeringMethods.queryCompanyByPhone(itToken, new HttpObserverImpl() {
            @Override
            public void onError(Throwable throwable) {
                if (isDestroyView) {
                    return;
                }
                NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                    @Override
                    public void onNext(Object ok) {
                        if (isDestroyView) {
                            return;
                        }
                        if ((boolean) ok) {
                            if (throwable instanceof UnknownHostException) {
                                ToastUtil.showToastBottom(R.string.oasis_network_error);
                            } else {
                                companyView.setText(getString(R.string.not_certified));
                            }
                        } else {
                            ToastUtil.showToastBottom(R.string.oasis_network_error);
                        }
                        updateAccountViews();
                    }
                });
            }

            @Override
            public void onNext(Object o) {
                BaseJsonResponse baseJsonResponse = (BaseJsonResponse) o;
                if (isDestroyView) {
                    return;
                }
                if (baseJsonResponse.getData() != null) {
                    companyView.setText(TextUtils.isEmpty(baseJsonResponse.getData().toString()) ? getString(R.string.not_certified) : baseJsonResponse.getData().toString());
                } else {
                    companyView.setText(getString(R.string.not_certified));
                }
                updateAccountViews();
            }
        });
    }

    /**
     * 更新数据显示
     */
    public void updateAccountViews() {
        // Ends whichever indicator the load started. The pull-to-refresh layout is finished when
        // the load came from onRefresh, and the loading view is hidden otherwise.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
        System.currentTimeMillis();
        // Dereferences userInfo without a null check. Every caller runs after getUserInfoSuccess
        // has assigned it.
        phoneView.setText(TextUtils.isEmpty(userInfo.getPhone()) ? getString(R.string.oasis_bind_immediately) : userInfo.getPhone());
        nameView.setText(TextUtils.isEmpty(userInfo.getRealName()) ? getString(R.string.add_shop_hint_input) : userInfo.getRealName());
        // A null stored phone becomes "" so that equalsIgnoreCase can be called on it.
        String lastPhone = UserManager.getMspPhone() == null ? "" : UserManager.getMspPhone();
        // Reads as (pending rebind AND message present) OR stored phone differs. A null bean phone
        // is compared as "", so a stored "" and a bean phone of null count as equal.
        if (bindPhonePending && pendingPhoneMessage != null || !lastPhone.equalsIgnoreCase(userInfo.getPhone() == null ? "" : userInfo.getPhone())) {
            UserManager.setMspPhone(userInfo.getPhone());
            String newPhone = userInfo.getPhone();
            UserPhoneChangedMessage message = new UserPhoneChangedMessage();
            message.setPhone(newPhone);
            // Every UserPhoneChangedMessage this fragment posts uses a from value of -1.
            message.setFrom(-1);
            EventBus.getDefault().post(message);
        }
        // Cleared on every successful render, so one rebinding event produces at most one forced
        // broadcast.
        bindPhonePending = false;
        pendingPhoneMessage = null;
    }

    @Override
    public void getUserInfoFailure(int code, String msg) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
        // When a phone rebinding is pending, a failed reload still applies the new number from the
        // event. It creates a bean if none exists, updates the phone view and the stored phone,
        // and broadcasts the change. The server message is shown only when no rebinding is
        // pending.
        if (bindPhonePending && pendingPhoneMessage != null) {
            if (userInfo == null) {
                // After this, userInfo holds only a phone number, and the null checks in onClick
                // now let clicks through.
                userInfo = new UserInfoBean();
            }
            String newPhone = pendingPhoneMessage.getPhone();
            userInfo.setPhone(newPhone);
            phoneView.setText(TextUtils.isEmpty(newPhone) ? getString(R.string.oasis_bind_immediately) : newPhone);
            UserManager.setMspPhone(newPhone);
            UserPhoneChangedMessage message = new UserPhoneChangedMessage();
            message.setPhone(newPhone);
            message.setFrom(-1);
            EventBus.getDefault().post(message);
        } else {
            ToastUtil.showToastBottom(msg);
        }
        bindPhonePending = false;
        pendingPhoneMessage = null;
    }

    @Override
    public void logoutSuccess() {
        //友盟统计登出方法
        MobclickAgent.onProfileSignOff();
        hideLoadingView();
        // Clears the logged-in state and push alias the same way as the invalid-cookie path in
        // openOasisWebPage.
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        PushHelper.unregisterAlias(mActivity.getApplication());
        // The cloud-net app hands a logout bundle back to the hosting activity. Other apps first
        // finish the activity held in CommonConstants if it is still alive, then swap this
        // fragment for the login fragment.
        if (CommonConstants.isCloudNetApp()) {
            Bundle bundle = new Bundle();
            bundle.putInt(getString(R.string.param_bundle_type), R.string.bundle_type_logout);
            bundle.putBoolean(CommonConstants.SP_KEY_LOGIN_STATE, false);
            mActivity.onCurrFragmentFinish(bundle);
        } else {
            if (CommonConstants.activity != null && !CommonConstants.activity.isDestroyed()) {
                CommonConstants.activity.finish();
            }
            mActivity.replaceCurrFragment(AppConfig.LOGIN_FRGMT_NAME);
        }

    }

    @Override
    public void logoutNetworkError() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The flag sends the outcome handlers to finishRefresh instead of hideLoadingView.
        refreshing = true;
        mPresenter.getUserInfo();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(AccountManageEditNameComplateMessage tag) {
        // The sticky event is removed on receipt; otherwise it would be delivered again and cause
        // another reload whenever the fragment registers.
        EventBus.getDefault().removeStickyEvent(tag);
        showLoadingView();
        mPresenter.getUserInfo();
    }

    /**
     * Non-sticky, so it is only received while this fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhoneChanged(PhoneBoundInWebMessage message) {
        if (isDestroyView) {
            return;
        }
        // Marks a rebinding in progress. Whichever outcome handler runs next broadcasts the phone
        // from the fresh data, or from this message if the load fails.
        bindPhonePending = true;
        pendingPhoneMessage = message;
        showLoadingView();
        mPresenter.getUserInfo();
    }
}
