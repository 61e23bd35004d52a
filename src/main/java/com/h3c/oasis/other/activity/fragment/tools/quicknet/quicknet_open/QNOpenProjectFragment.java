/*
 * Shows who a project is bound to and offers a restore-factory path. The project TextPair arrives
 * as a sticky RFProjectInfoMessage, which is delivered when the fragment registers in onCreate, so
 * it is set before initView runs; without it the fragment closes itself. An empty value switches
 * to a not-supported layout whose clickable span opens a tip page. Otherwise the name is shown
 * either as the current user's binding or as a phone number. The buttons go back, move on to
 * RFFindDeviceFragment, or finish the host activity.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.BaseQNFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFProjectInfoMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFFindDeviceFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.utils.SpannableUtil;

import fenbevel.data.TextPair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QNOpenProjectFragment extends BaseQNFragment<IBasePresenter>
        implements View.OnClickListener {

    ////////////////////////////////////////// public field //////////////////////////////////////////

    public TextPair projectInfo;

    ////////////////////////////////////////// life cycle ////////////////////////////////////////////
    @Override
    public int getContentView() {
        // initView looks up the project, support, restore, SSID-link, exit, linear_layout and
        // scroll_view ids in this layout.
        return R.layout.fragment_rf_project_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Null means no RFProjectInfoMessage arrived before the view was built, so the fragment
        // pops itself and skips all view setup.
        if (projectInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initStatusBarView().setVisibility(View.GONE);

        initBackView(this);
        initTitleView(R.string.oasis_app_find_device);

        TextView projectDescView = (TextView) findViewById(R.id.project_desc_view);
        TextView appNotSupportView = (TextView) findViewById(R.id.app_not_support_view);
        // The name of the TextPair is treated as the binding phone; the value only decides which
        // layout is shown.
        String phone = projectInfo.getName();
        TextView projectRestoreFactoryView = (TextView) findViewById(R.id.project_restore_factory_view);
        projectRestoreFactoryView.setOnClickListener(this);
        TextView sureSsidView = (TextView) findViewById(R.id.sure_ssid_quick);
        // A null or zero-length value hides the restore button and the description, and shows the
        // not-supported text with its link.
        if (TextUtils.isEmpty(projectInfo.getValue())) {
            projectRestoreFactoryView.setVisibility(View.GONE);
            projectDescView.setVisibility(View.GONE);
            appNotSupportView.setVisibility(View.VISIBLE);
            sureSsidView.setVisibility(View.VISIBLE);
            // A ClickableSpan is attached to sureSsidView through SpannableUtil, together with the
            // two strings and the link colour.
            SpannableUtil.setTextViewClickSpan(sureSsidView, getString(R.string.sure_ssid_quick_1), getString(R.string.RF_no_ap_desc_a), getColor(R.color.oasis_color_0076CC), new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Applies the same tap filter as onClick, so repeated taps on the span are
                    // handled the same way.
                    if (ViewUtil.isClickIllegal()){
                        return;
                    }
                    mActivity.nextToH5TipHtml("#/quickNet/handleRecoverGuide");
                }
            });
        } else {
            // A non-empty value takes the opposite branch: the link and the not-supported text are
            // hidden, and the description and restore button are shown.
            sureSsidView.setVisibility(View.GONE);
            appNotSupportView.setVisibility(View.GONE);
            projectDescView.setVisibility(View.VISIBLE);
            projectRestoreFactoryView.setVisibility(View.VISIBLE);
            // 手机号为空或是当前用户时，显示为本人绑定
            if (TextUtils.isEmpty(phone)
                    || phone.equals(UserManager.getMspPhone())) {
                projectDescView.setText(R.string.oasis_device_bind_mine);
            } else {
                // Any other phone is put into the oasis_device_bind_phone format string.
                projectDescView.setText(getString(R.string.oasis_device_bind_phone, phone));
            }
        }

        findViewById(R.id.exit_view).setOnClickListener(this);

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.linear_layout);
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        // After layout, the content gets a minimum height equal to the taller of the scroll view
        // and the height stored by QNOpenGuideFragment. Example: content 600, scroll view 800,
        // stored 900 gives a minimum of 900; content of 1000 is left unchanged.
        mainLayout.post(() -> {
            int mainHeight = mainLayout.getHeight();
            int svHeight = scrollView.getHeight();
            int maxHeight = Math.max(svHeight, mActivity.getContentLayoutHeight());
            if (mainHeight < maxHeight) {
                mainLayout.setMinimumHeight(maxHeight);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        // back pops only this fragment, project_restore_factory_view pushes RFFindDeviceFragment,
        // and exit_view finishes the whole host activity.
        int resId = v.getId();
        if (resId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (resId == R.id.project_restore_factory_view) {
            mActivity.nextFragment(RFFindDeviceFragment.class);
        } else if (resId == R.id.exit_view) {
            mActivity.finish();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky RFProjectInfoMessage to onParamsEvent, which fills
        // projectInfo before initView reads it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Stops event delivery once the view is torn down, before the base class cleans up.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //////////////////////////////////////////// event ////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(RFProjectInfoMessage message) {
        // Removing the sticky event uses it up, so a later registration does not receive the same
        // project info again.
        EventBus.getDefault().removeStickyEvent(message);
        projectInfo = message.getInfo();
    }
}
