/*
 * Shows the splash screen and then opens VisitorActivity or NewMainActivity, chosen by the
 * min-mode preference. If the privacy policy was already accepted, onStart schedules navigation
 * after 2 seconds. Otherwise it shows a privacy dialog that cannot be cancelled. Its confirm
 * button records acceptance, schedules navigation after 1 second and runs
 * AppConfig.initOtherConfig; its cancel button closes the activity. A visitor session found at
 * creation is reset to logged out.
 */
package com.h3c.oasis.other.splash;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.other.utils.privacy_policies.AgreementPoliciesUtil;
import com.h3c.oasis.other.visitor.VisitorActivity;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Created in onCreate; navigateAfterDelay posts to it, so it must exist before onStart runs.
     */
    public Handler handler;
    /**
     * Built on the first onStart without acceptance and reused later, so returning to the screen
     * shows the same dialog instance.
     */
    public Dialog dialog;

    @Override
    public final int getContentView() {
        return R.layout.activity_splash_common;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Status bar flags are applied before super.onCreate: dark status bar icons, with layout
        // extending behind the bar.
        DisplayUtil.initActivityStatusBar(this, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        super.onCreate(savedInstanceState);

        handler = new Handler();

        // A visitor session is not carried into a new launch.
        if (UserManager.isVisitor()) {
            UserManager.notifyLoggedChanged(false, new UserInfoBean());
        }
    }

    @Override
    public final void initView() {

    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each onStart after acceptance replaces any pending delayed jump with a new one.
        if (CommonConstants.isAcceptPrivacyPolicy(getApplication())) {
            // 延时跳转
            navigateAfterDelay(2000);
        } else {
            // showPrivacyDialog assigns dialog, so the isShowing check below works on the new
            // instance.
            if (dialog == null) {
                showPrivacyDialog();
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Empty override, so the back key does nothing on this screen.
     */
    @Override
    public final void onBackPressed() {

    }

    public final void showPrivacyDialog() {
        View content = View.inflate(this, R.layout.view_alertdialog_oasis_privacy_policy, null);

        dialog = new Dialog(this, R.style.AlertDialogStyle);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The content width is 85% of the screen width; for example, a 1080 px screen gives 918
        // px. Height wraps the content.
        content.setLayoutParams(new FrameLayout.LayoutParams(Math.round(DisplayUtil.getScreenWidthPixel(this) * 0.85f),
                FrameLayout.LayoutParams.WRAP_CONTENT));

        ((TextView) content.findViewById(R.id.other_text)).setText(R.string.activity_splash_permission_description);

        final CheckBox checkBox = content.findViewById(R.id.check_box);

        AgreementPoliciesUtil.initAgreementPolicies(this, (TextView) content.findViewById(R.id.text_view),
                getString(R.string.oasis_user_rule_text), false, getColor(R.color.oasis_color_5a7df8));

        content.findViewById(R.id.btn_pos).setOnClickListener(v -> {
            // Acceptance requires the checkbox. Otherwise a toast shows the agreement text filled
            // with the terms-of-use and privacy-policy names.
            if (checkBox.isChecked()) {
                dialog.dismiss();

                CommonConstants.acceptPrivacyPolicy(getBaseContext());
                navigateAfterDelay(1000);

                // Runs before the navigation fires, because that post is delayed one second.
                AppConfig.initOtherConfig(getApplicationContext());
            } else {
                ToastUtil.showToastBottom(String.format(getString(R.string.oasis_user_rule_text), getString(R.string.oasis_terms_of_Use), getString(R.string.oasis_privacy_policies)));
            }
        });
        content.findViewById(R.id.btn_neg).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
    }

    public final void navigateAfterDelay(long delay) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            // Navigation is skipped when stopped, destroyed or finishing.
            if (isActivityStop || isDestroyed() || isFinishing()) {
                return;
            }

            // The min-mode preference defaults to true, so with no stored value the visitor screen
            // opens.
            if (SpUtil.getValue(getApplication(), CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_MIN_MODE,
                    true)) {
                Intent visitorIntent = new Intent(getApplication(), VisitorActivity.class);
                startActivity(visitorIntent);
            } else {
                Intent mainIntent = new Intent(getApplication(), NewMainActivity.class);
                startActivity(mainIntent);
            }
            // Finishing takes the splash screen off the back stack.
            finish();
        }, delay);
    }
}
