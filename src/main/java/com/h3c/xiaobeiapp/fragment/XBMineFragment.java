/*
 * Account page: it shows the user name and opens feedback, the privacy-policy page or account
 * logoff in OtherStacksActivity. Logout shows a loading view and asks XBMineFragmentPresenter,
 * which reports back through logoutSuccess or logoutNetworkError, and both hide the loading view.
 */
package com.h3c.xiaobeiapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.domain.message.WebFragmentMessage;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseMainActivity;
import com.h3c.oasis.base.view.fragment.BaseMainFragment;
import com.h3c.oasis.other.activity.fragment.WebFragment;
import com.h3c.oasis.other.activity.fragment.me.feedback.impl.OasisFeedbackFragment;
import com.h3c.oasis.other.activity.fragment.me.impl.LogoffAccountFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.fragment.view.IXBMineFragmentView;
import com.h3c.xiaobeiapp.presenter.IXBMineFragmentPresenter;
import com.h3c.xiaobeiapp.presenter.XBMineFragmentPresenter;

import org.greenrobot.eventbus.EventBus;

public class XBMineFragment extends BaseMainFragment<IXBMineFragmentPresenter, BaseMainActivity<?>>
    implements IXBMineFragmentView, View.OnClickListener {
    @Override
    public IXBMineFragmentPresenter initPresenter() {
        return new XBMineFragmentPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initLoadingView();
        TextView userNameView = (TextView) findViewById(R.id.user_name_view);
        userNameView.setText(UserManager.getMspName());
        findViewById(R.id.feedback_layout).setOnClickListener(this);
        findViewById(R.id.user_rule_layout).setOnClickListener(this);
        // Only a master account gets the logoff entry; for other accounts it is hidden and gets no
        // click listener.
        if (UserManager.isMasterAccount()) {
            findViewById(R.id.logoff_account_layout).setOnClickListener(this);
        } else {
            findViewById(R.id.logoff_account_layout).setVisibility(View.GONE);
        }
        findViewById(R.id.login_out_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are dropped, so repeated taps do not open a
        // screen twice.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.login_out_view) {
            // 退出登录
            showLoadingView(R.string.oasis_loading);
            // The loading view stays until the presenter calls back one of the two logout result
            // methods.
            mPresenter.requestLogout();
        } else if (v.getId() == R.id.feedback_layout) {
            Intent feedIntent = new Intent(mActivity, OtherStacksActivity.class);
            feedIntent.putExtra(getString(R.string.param_fragment_name), OasisFeedbackFragment.class.getName());
            startActivity(feedIntent);
        } else if (v.getId() == R.id.user_rule_layout) {
            WebFragmentMessage webFragmentMessage = new WebFragmentMessage(getString(R.string.activity_splash_privacy_policy),
                "file:///android_asset/newPrivacyPolicy.html");
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), WebFragment.class.getName());
            // Posted sticky before startActivity, so WebFragment can receive the title and local
            // asset URL even though it subscribes after this post.
            EventBus.getDefault().postSticky(webFragmentMessage);
            startActivity(intent);
        } else if (v.getId() == R.id.logoff_account_layout) {
            Intent logoffIntent = new Intent(mActivity, OtherStacksActivity.class);
            logoffIntent.putExtra(getString(R.string.param_fragment_name), LogoffAccountFragment.class.getName());
            startActivity(logoffIntent);
        }
    }

    @Override
    public void logoutSuccess() {
        hideLoadingView();
        // Local state is cleared only after the server confirms; the login screen then opens and
        // the hosting activity finishes.
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        Intent intent = new Intent(mActivity, OtherStacksActivity.class);
        intent.putExtra(getString(R.string.param_fragment_name), XBLoginFragment.class.getName());
        startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void logoutNetworkError() {
        // On a network error the user stays logged in and only a toast is shown.
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_xb_main_mine;
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }
}
