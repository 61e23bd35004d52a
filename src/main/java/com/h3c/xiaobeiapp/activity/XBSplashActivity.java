/*
 * Runs the launch screen: it finishes at once when opened without the param bundle while a
 * BaseMainActivity is already live, and otherwise shows the splash layout. Once the privacy policy
 * is accepted, onStart or the dialog's accept button calls toNextActivity, which waits and then
 * opens XBMainActivity for a logged-in user or the XBLoginFragment screen otherwise. For a
 * logged-in user who has accepted, checkCookieStatus runs alongside the wait, and the shared
 * doingCookieCheck flag adds one extra 1000 ms delay if the check is still running. Without
 * acceptance, a modal policy dialog blocks the flow.
 */
package com.h3c.xiaobeiapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.app.ActLifeListener;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseMainActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.utils.privacy_policies.AgreementPoliciesUtil;
import com.h3c.xiaobeiapp.R;
import com.h3c.xiaobeiapp.fragment.XBLoginFragment;
import com.h3c.xiaobeiapp.oasis.OasisUserUtil;
import com.h3c.xiaobeiapp.oasis.UserCallback;
import com.h3c.xiaobeiapp.utils.it_web.ITWebViewUtil;

public class XBSplashActivity extends Activity {
    private final String TAG = "SplashCookie";
    private ImageView imageView1;
    private Handler mHandler;
    /**
     * Set by toNextActivity and cleared in onStop; the delayed runnable reads it together with
     * isDestroyed.
     */
    private boolean mFlag;
    private Dialog dialog;
    /**
     * True from the start of checkCookieStatus until a callback clears it; toNextActivity reads it
     * to delay navigation once.
     */
    private boolean doingCookieCheck = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("Activity", "XBSplashActivity onCreate");
        DisplayUtil.initActivityStatusBar(this, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A plain relaunch with no param bundle while a BaseMainActivity is in the tracked list
        // goes straight back to the running app instead of splashing again.
        if (intent != null && intent.getBundleExtra(getString(R.string.param_bundle)) == null) {
            if (!ArrayUtil.isEmpty(ActLifeListener.activityList)) {
                for (Activity activity : ActLifeListener.activityList) {
                    if (activity instanceof BaseMainActivity) {
                        finish();
                        return;
                    }
                }
            }
        }
        setContentView(R.layout.activity_xb_splash);
        imageView1 = findViewById(R.id.image_view_1);

        // Unless launched from the login flow, a leftover visitor session is turned into
        // logged-out before navigation decides where to go.
        if (!getIntent().getBooleanExtra(getString(R.string.bundle_type_login), false) && UserManager.isVisitor()) {
            UserManager.notifyLoggedChanged(false, new UserInfoBean());
        }
        mHandler = new Handler();

        // The cookie check needs both a login and policy acceptance, since the dialog path would
        // otherwise talk to the server before consent.
        if (UserManager.isLoggedIn() && CommonConstants.isAcceptPrivacyPolicy(getBaseContext())) {
            ITWebViewUtil.initITWebView(UserManager.getMspPhone(), UserManager.getCookie());
            checkCookieStatus();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so navigation is rescheduled each time;
        // without acceptance it also forces logged-out state.
        if (CommonConstants.isAcceptPrivacyPolicy(getBaseContext())) {
            toNextActivity(2000);
        } else {
            UserManager.notifyLoggedChanged(false, new UserInfoBean());
            // The dialog is built once and reused, and isShowing stops a second show on a later
            // onStart.
            if (dialog == null) {
                initDialog();
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFlag = false;
    }

    public void toNextActivity(long delayTime) {
        mFlag = true;
        mHandler.postDelayed(() -> {
            if (mFlag && !isDestroyed()) {
                // The flag is cleared before rescheduling, so a slow check delays navigation only
                // once: 2000 ms plus 1000 ms gives at most 3000 ms, whether or not the check has
                // answered.
                if (doingCookieCheck) {
                    doingCookieCheck = false;
                    toNextActivity(1000);
                    return;
                }
                if (UserManager.isLoggedIn()) {
                    Intent intent = new Intent(getApplication(), XBMainActivity.class);
                    Intent getI = getIntent();
                    // A param bundle passed to the splash is forwarded unchanged so XBMainActivity
                    // receives it.
                    if (getI != null && getI.getBundleExtra(getString(R.string.param_bundle)) != null) {
                        intent.putExtra(getString(R.string.param_bundle), getI.getBundleExtra(getString(R.string.param_bundle)));
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplication(), OtherStacksActivity.class);
                    intent.putExtra(getString(R.string.param_fragment_name), XBLoginFragment.class.getName());
                    startActivity(intent);
                }
                finish();
            }
        }, delayTime);
    }

    /**
     * Empty so Back cannot leave the splash or dismiss the flow; only the dialog's negative button
     * exits.
     */
    @Override
    public void onBackPressed() {
    }

    private void initDialog() {
        View view = View.inflate(this, R.layout.view_alertdialog_oasis_privacy_policy, null);
        dialog = new Dialog(this, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The dialog width is 85% of the screen width, rounded: a 1080 px screen gives
        // Math.round(918.0) = 918 px.
        view.setLayoutParams(
                new FrameLayout.LayoutParams(Math.round(0.85f * DisplayUtil.getScreenWidthPixel(this)),
                        FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView otherText = view.findViewById(R.id.other_text);
        otherText.setText(R.string.activity_splash_permission_description);

        CheckBox checkBox = view.findViewById(R.id.check_box);
        TextView contentView = view.findViewById(R.id.text_view);
        AgreementPoliciesUtil.initAgreementPolicies(this, contentView, getString(R.string.oasis_user_rule_text), false, getColor(R.color.oasis_color_5a7df8));
        view.findViewById(R.id.btn_pos).setOnClickListener(v -> {
            // Acceptance is saved before toNextActivity so the next onStart takes the accepted
            // branch; the other config setup runs only after consent.
            if (checkBox.isChecked()) {
                dialog.dismiss();
                CommonConstants.acceptPrivacyPolicy(getBaseContext());
                toNextActivity(2000);
                AppConfig.initOtherConfig(getApplicationContext());
            } else {
                // An unchecked box shows the agreement text, with terms-of-use and privacy-policy
                // names filled into its format string, and keeps the dialog open.
                ToastUtil.showToastBottom(String.format(getString(R.string.oasis_user_rule_text),
                        getString(R.string.oasis_terms_of_Use),
                        getString(R.string.oasis_privacy_policies)));
            }
        });
        // Declining closes the activity without saving acceptance, so the dialog reappears on the
        // next launch.
        view.findViewById(R.id.btn_neg).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
    }

    /**
     * 判断cookie有效性并静默登录
     * 检查完成前不会跳转后面的页面
     */
    private void checkCookieStatus() {
        // Set before the request starts, so a toNextActivity delay that ends before the reply sees
        // the check as pending.
        doingCookieCheck = true;
        new OasisUserUtil(new UserCallback() {
            @Override
            public void getOasisUserInfo(boolean result, String message) {
                // Callbacks that arrive after the activity is finishing or destroyed change
                // nothing.
                if (!isDestroyed() && !isFinishing()) {
                    doingCookieCheck = false;
                }
            }

            @Override
            public void backLogin(boolean success) {
                if (!isDestroyed() && !isFinishing()) {
                    // A failed silent login marks the user logged out, so the delayed navigation
                    // then opens the login screen.
                    if (!success) {
                        UserManager.notifyLoggedChanged(false, new UserInfoBean());
                    }
                    doingCookieCheck = false;
                }
            }
        }).getOasisUserInfo();
    }
}
