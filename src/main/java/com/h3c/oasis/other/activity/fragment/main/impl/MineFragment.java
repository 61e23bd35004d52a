/*
 * Drives the "Me" screen of the main activity: it shows the user card, the feedback counts, the
 * license and MSP blocks, the account and service entries, and the current version. It routes taps
 * either to a fragment hosted in OtherStacksActivity or to the popup, share and mode actions.
 * Layout visibility is rebuilt in a fixed order: `updateModuleVisibility` first, then
 * `refreshUserState`, then `refreshTheme`, and `loadRemoteData` runs last. Network work goes
 * through `MinePresenter`, which calls back into the success and failure methods below. The
 * `pendingRequests` and `maxErrorCode` fields are shared by every loading path, so one loading
 * view and one error toast close each batch of requests. EventBus messages from other screens
 * trigger targeted reloads while the fragment is visible.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.domain.message.WebFragmentMessage;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseActivity;
import com.h3c.oasis.base.view.activity.BaseMainActivity;
import com.h3c.oasis.base.view.fragment.BaseMainFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.WebFragment;
import com.h3c.oasis.other.activity.fragment.main.IMineFragmentView;
import com.h3c.oasis.other.activity.fragment.me.account_manage.impl.AccountManageFragment;
import com.h3c.oasis.other.activity.fragment.me.feedback.impl.FeedbackListFragment;
import com.h3c.oasis.other.activity.fragment.me.feedback.impl.OasisFeedbackFragment;
import com.h3c.oasis.other.activity.fragment.me.impl.GratitudeFragment;
import com.h3c.oasis.other.activity.fragment.me.impl.LogoffAccountFragment;
import com.h3c.oasis.other.activity.fragment.me.impl.OasisQRCodeFragment;
import com.h3c.oasis.other.activity.fragment.me.impl.SupportFragment;
import com.h3c.oasis.other.activity.fragment.me.license.impl.LicenseManageFragment;
import com.h3c.oasis.other.activity.fragment.me.msp.impl.TenantAuthorizeFragment;
import com.h3c.oasis.other.activity.fragment.me.msp_report.impl.MspReportProblemListFragment;
import com.h3c.oasis.other.activity.fragment.me.msp_report.impl.MspReportProblemTenantListFragment;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.impl.NewMspManageFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.CheckAppVersionBean;
import com.h3c.oasis.other.domain.message.ChangeAppLanguageMessage;
import com.h3c.oasis.other.domain.message.mine.FeedbackSuccessBackMessage;
import com.h3c.oasis.other.domain.message.msp_namage.TenantManageMessage;
import com.h3c.oasis.other.domain.message.msp_report.BackMspReportProblemListMessage;
import com.h3c.oasis.other.domain.message.msp_report.ToMspReportProblemListMessage;
import com.h3c.oasis.other.domain.requset.feedback.FeedbackRequest;
import com.h3c.oasis.other.domain.response.feedback.SuggestCountBean;
import com.h3c.oasis.other.presenter.main.IMineFragmentPresenter;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import fenbevel.popup.PopupWindowUtil;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.home2.ClassExtraHelper;
import fenbevel.home2.TextViewUtil;
import fenbevel.mainpresenter.MinePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面的 'Me' 片段 - MineFragment
 *
 * <p>该类是应用程序主界面中用户的个人设置和功能管理的屏幕。它允许用户查看和管理他们的账户信息，执行包括登出、提交反馈和检查应用程序版本更新在内的各种操作。</p>
 *
 * <p>关键功能:</p>
 * <ul>
 * <li>在顶部展示用户的个人信息。</li>
 * <li>显示与用户交互相关的统计数据或徽章（例如，反馈计数）。</li>
 * <li>提供对账户管理、反馈提交、分享应用程序以及隐私政策的访问。</li>
 * <li>包括允许用户登出的功能。</li>
 * </ul>
 *
 * <p>使用模式:</p>
 * <ul>
 * <li>继承自 {@link BaseMainFragment} 并实现 {@link IMineFragmentView} 用于View与Presenter交互</li>
 * <li>使用 EventBus 处理和响应各种事件。</li>
 * <li>该类根据用户的状态和交互动态更新用户界面。</li>
 * </ul>
 */
public class MineFragment extends BaseMainFragment<IMineFragmentPresenter, BaseMainActivity<?>> implements IMineFragmentView, View.OnClickListener {

    /**
     * Besides holding the background colour set by `refreshTheme`, this view is the anchor the
     * contact-service popup is shown against.
     */
    public FrameLayout rootLayout; // 根布局，包含 MineFragment 的所有视图元素。
    public FrameLayout topUserInfoLayout; // 顶部包含用户信息的布局。
    public ImageView userImage; // 显示用户个人资料照片的图像视图。
    public TextView userName; // 显示用户姓名的文本视图。
    public TextView loginDescriptionView; // 登录说明的文本视图。
    public LinearLayout suggestInfoLayout; // 包含反馈和建议部分的布局。

    public TextView allCount; // 反馈/建议总数的文本视图。
    public TextView finishCount; // 完成的反馈/建议数量的文本视图。
    public TextView unfinishCount; // 未完成的反馈/建议数量的文本视图。

    // ####################################################################################
    public LinearLayout licenseMspLayout; // 包含许可证管理信息的布局。
    public FrameLayout oasisLicenseLayout; // Oasis 许可证信息的布局。

    // ####################################################################################
    public FrameLayout mspInfoLayout; // 包含 MSP 相关信息的布局。
    public LinearLayout mspLayout; // MSP 特定信息的布局。
    public LinearLayout tenantLayout; // 租户特定信息的布局。
    public FrameLayout mspReportProblemLayout; // 报告 MSP 问题的布局。
    public FrameLayout tenantReportProblemLayout; // 报告租户问题的布局。
    public TextView manageTenantName; // 显示租户名称的文本视图。
    public TextView mspManagerName; // 显示 MSP 管理者名称的文本视图。
    public TextView mspReportProblemCountView; // 显示 MSP 问题报告计数的文本视图。
    public TextView tenantReportProblemCountView; // 显示租户问题报告计数的文本视图。


    // ####################################################################################
    public FrameLayout feedbackLayout; // 用户反馈布局。
    public FrameLayout shareLayout; // 分享应用程序布局。
    public FrameLayout contactServiceLayout; // 联系服务布局。
    public FrameLayout expressGratitudeLayout; // 表达感谢布局。
    public FrameLayout accountManageLayout; // 账户管理布局。
    public FrameLayout logoffAccountLayout; // 注销账户布局。

    public TextView modeTextView; // 显示当前使用模式（普通/极简）的文本视图。
    public TextView versionText; // 版本信息的文本视图。
    public ImageView versionStatusView; // 版本状态信息的图像视图。

    public TextView logoutView; // 注销按钮的文本视图。

    public FrameLayout changeModeLayout; // 切换模式布局。
    public FrameLayout versionUpgradeLayout; // 版本升级布局。

    // 用于控制同时加载数据个数和错误码
    public int pendingRequests; // 等待的 Presenter 请求计数。
    /**
     * Holds the largest status code reported during the current batch; success callbacks report 1,
     * so only failure codes can raise it, and `onRequestComplete` resets it to 0 when the batch
     * ends.
     */
    public int maxErrorCode; // Presenter 请求返回的最大错误码。

    /**
     * Stays null until the first successful version check; while it is null the upgrade entry does
     * nothing on tap, and `loadRemoteData` always asks for a new check.
     */
    public CheckAppVersionBean latestVersion; // 存储最新应用程序版本信息。
    /* 记录上一次检查版本信息的时间点 */
    public long lastVersionCheckTime; // 上次检查版本的时间戳。

    /**
     * Built once by `showAddDevicePopup` at the end of `initView` and reused on every
     * contact-service tap, so it exists before any click can reach it.
     */
    public PopupWindow addDevicePopup; // 用于添加设备的弹窗。

    /**
     * 从布局ID获取内容视图的方法重写。返回 MineFragment 的布局资源ID。
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_main_me;
    }

    /**
     * 初始化状态栏的方法重写。设置状态栏为白色。
     */
    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    /**
     * 初始化界面的方法重写。初始化 MineFragment 的视图和相关组件。
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Done first because `loadRemoteData`, called later in this method, may already call
        // `showLoadingView`.
        initLoadingView(); // 初始化加载视图

        rootLayout = (FrameLayout) findViewById(R.id.root_view);
        topUserInfoLayout = (FrameLayout) findViewById(R.id.top_user_info_layout);
        userImage = (ImageView) findViewById(R.id.user_image);
        userName = (TextView) findViewById(R.id.user_name);
        loginDescriptionView = (TextView) findViewById(R.id.login_description_text_view);

        // 第一模块 (意见反馈信息)
        allCount = (TextView) findViewById(R.id.all_count);
        finishCount = (TextView) findViewById(R.id.finish_count);
        unfinishCount = (TextView) findViewById(R.id.unfinish_count);
        suggestInfoLayout = (LinearLayout) findViewById(R.id.suggest_info_layout);
        // Taps on the feedback summary go to `onClick`, which opens the feedback list only on
        // servers that support it.
        suggestInfoLayout.setOnClickListener(this);

        licenseMspLayout = (LinearLayout) findViewById(R.id.license_msp_layout);

        // 第二模块 (License信息 和 MSP信息)
        oasisLicenseLayout = (FrameLayout) findViewById(R.id.oasis_license_layout);
        oasisLicenseLayout.setOnClickListener(this);

        // 第三模块 (MSP 运维信息)
        mspInfoLayout = (FrameLayout) findViewById(R.id.msp_info_layout);
        mspLayout = (LinearLayout) findViewById(R.id.msp_layout);
        findViewById(R.id.change_tenant_layout).setOnClickListener(this);
        manageTenantName = (TextView) findViewById(R.id.msp_manage_tenant_name);
        mspReportProblemLayout = (FrameLayout) findViewById(R.id.msp_msp_report_problem_layout);
        mspReportProblemLayout.setOnClickListener(this);
        mspReportProblemCountView = (TextView) findViewById(R.id.msp_msp_report_problem_count_view);
        // The badge stays hidden until a report count above zero arrives from the presenter.
        mspReportProblemCountView.setVisibility(View.GONE);

        tenantLayout = (LinearLayout) findViewById(R.id.tenant_layout);
        findViewById(R.id.account_trusteeship_layout).setOnClickListener(this);
        mspManagerName = (TextView) findViewById(R.id.msp_manager_name);
        tenantReportProblemLayout = (FrameLayout) findViewById(R.id.tenant_msp_report_problem_layout);
        tenantReportProblemLayout.setOnClickListener(this);
        tenantReportProblemCountView = (TextView) findViewById(R.id.tenant_msp_report_problem_count_view);
        tenantReportProblemCountView.setVisibility(View.GONE);


        // 第四模块 (账户信息, 分享信息)
        feedbackLayout = (FrameLayout) findViewById(R.id.feedback_layout);
        feedbackLayout.setOnClickListener(this);
        shareLayout = (FrameLayout) findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(this);
        contactServiceLayout = (FrameLayout) findViewById(R.id.contact_service_layout);
        contactServiceLayout.setOnClickListener(this);
        findViewById(R.id.user_rule_layout).setOnClickListener(this);
        findViewById(R.id.oasis_rq_code_layout).setOnClickListener(this);
        expressGratitudeLayout = (FrameLayout) findViewById(R.id.express_gratitude_layout);
        expressGratitudeLayout.setOnClickListener(this);
        accountManageLayout = (FrameLayout) findViewById(R.id.account_manage_layout);
        accountManageLayout.setOnClickListener(this);
        logoffAccountLayout = (FrameLayout) findViewById(R.id.logoff_account_layout);
        logoffAccountLayout.setOnClickListener(this);
        findViewById(R.id.change_language_layout).setOnClickListener(this);

        changeModeLayout = (FrameLayout) findViewById(R.id.change_mode_layout);
        changeModeLayout.setOnClickListener(this);
        modeTextView = (TextView) findViewById(R.id.mode_text_view);
        // 使用模式: 20 为普通模式，默认 10
        int useMode = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USE_MODE, 10);
        if (useMode == 20) {
            modeTextView.setText(R.string.oasis_common_mode);
        } else {
            modeTextView.setText(R.string.oasis_min_mode);
        }

        versionUpgradeLayout = (FrameLayout) findViewById(R.id.version_upgrade_layout);
        versionUpgradeLayout.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.version_text);
        // The label is the localized prefix followed directly by the version code string, with no
        // separator added here.
        String versionStr = getString(R.string.main_mine_curr_app_version) + CommonConstants.getAppVersionName();
        if (AppConfig.DEBUG) {
            // Debug builds append `AppConfig.MIN_VERSION` to the same label, so testers can see
            // both values.
            versionStr = StringBuilderUtil.startBuilder(versionStr).append(AppConfig.MIN_VERSION).toString();
        }
        versionText.setText(versionStr);
        versionStatusView = (ImageView) findViewById(R.id.version_status);
        // Hidden until `checkHasNewVersionSuccess` finds a server version that differs from the
        // installed one.
        versionStatusView.setVisibility(View.GONE);

        findViewById(R.id.user_info_layout).setOnClickListener(this);
        logoutView = (TextView) findViewById(R.id.login_out);
        logoutView.setOnClickListener(this);

        // 隐藏模块
        updateModuleVisibility();

        // 刷新用户状态
        refreshUserState();

        // 请求接口获取消息个数
        loadRemoteData();

        // Runs after the visibility passes above because it restyles views those passes may have
        // hidden; the popup is built after it, so it is ready before the first tap.
        refreshTheme();

        // 生成添加设备弹出框
        showAddDevicePopup();
    }

    /**
     * 根据应用类型和语言版本显示不同的模块
     */
    public final void updateModuleVisibility() {
        // Only ever hides views and never makes them visible again. Cloud-net apps lose the
        // repair, share and thanks entries only in the English version, while every other app type
        // loses the whole feedback, license/MSP, share, service, thanks, mode and upgrade set.
        if (CommonConstants.isCloudNetApp()) {
            /* 当为英文版时不需要 报修、分享、感谢等功能 */
            if (CommonConstants.isEnglishVersion()) {
                mspReportProblemLayout.setVisibility(View.GONE);
                tenantReportProblemLayout.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
                expressGratitudeLayout.setVisibility(View.GONE);
            }
        } else {
            suggestInfoLayout.setVisibility(View.GONE);
            licenseMspLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            contactServiceLayout.setVisibility(View.GONE);
            expressGratitudeLayout.setVisibility(View.GONE);
            changeModeLayout.setVisibility(View.GONE);
            versionUpgradeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新用户状态，根据用户是否已登录更新UI元素。
     */
    public final void refreshUserState() {
        // Applies the login-dependent visibility on top of `updateModuleVisibility`, and must run
        // after it because the last step reads the resulting visibility of the fourth-module
        // children.
        LoginState loginState = LoginState.getInstance();
        // 已登录
        if (loginState.isLogined()) {
            userName.setText(loginState.getMspName());
            loginDescriptionView.setVisibility(View.GONE);
            logoutView.setVisibility(View.VISIBLE);
            feedbackLayout.setVisibility(View.VISIBLE);
            // Only a master account may see the account logoff entry; sub-accounts never get it,
            // even when logged in.
            if (UserManager.isMasterAccount()) {
                logoffAccountLayout.setVisibility(View.VISIBLE);
            } else {
                logoffAccountLayout.setVisibility(View.GONE);
            }
            // When logged in, account management is shown only in debug builds; it is hidden in
            // every logged-out state.
            accountManageLayout.setVisibility(AppConfig.DEBUG ? View.VISIBLE : View.GONE);
        } else {
            userName.setText(R.string.main_not_login_login_immediately);
            loginDescriptionView.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
            accountManageLayout.setVisibility(View.GONE);
            logoffAccountLayout.setVisibility(View.GONE);
        }

        // The cloud-net block repeats some of the settings above, such as logoff visibility, and
        // its values are the ones that remain.
        if (CommonConstants.isCloudNetApp()) {
            if (loginState.isLogined()) {
                suggestInfoLayout.setVisibility(View.VISIBLE);
                // The counts are reset to a placeholder until `getFeedbackCountSuccess` writes the
                // real numbers.
                allCount.setText(R.string.default_count_2);
                finishCount.setText(R.string.default_count_2);
                unfinishCount.setText(R.string.default_count_2);

                /* 针对母账号才显示以下MSP信息 */
                if (UserManager.isMasterAccount()) {
                    mspInfoLayout.setVisibility(View.VISIBLE);
                    logoffAccountLayout.setVisibility(View.VISIBLE);
                } else {
                    mspInfoLayout.setVisibility(View.GONE);
                    logoffAccountLayout.setVisibility(View.GONE);
                }

                // MSP用户显示管理租户信息，否则显示租户托管信息
                if (loginState.isOasisMspUser()) {
                    mspLayout.setVisibility(View.VISIBLE);
                    tenantLayout.setVisibility(View.GONE);
                    // An MSP user who is currently managing a tenant sees that tenant's name;
                    // otherwise the MSP user's own name is shown.
                    if (loginState.isManageTenant()) {
                        manageTenantName.setText(loginState.getManageTenantName());
                    } else {
                        manageTenantName.setText(loginState.getUserName());
                    }
                } else {
                    mspLayout.setVisibility(View.GONE);
                    tenantLayout.setVisibility(View.VISIBLE);
                    mspManagerName.setText(R.string.default_count_2);
                }
                // Both report badges are hidden again here, so a stale count never shows until the
                // reload in `loadRemoteData` answers.
                tenantReportProblemCountView.setVisibility(View.GONE);
                mspReportProblemCountView.setVisibility(View.GONE);

                // 是否Oasis MSP 且 处于管理租户状态 - 不显示，否则显示
                if (!(loginState.isOasisMspUser() && loginState.isManageTenant()) && AppConfig.LICENSE_PUBLISH) {
                    oasisLicenseLayout.setVisibility(View.VISIBLE);
                } else {
                    oasisLicenseLayout.setVisibility(View.GONE);
                }

                // The shared container stays visible if either child is visible; for example, a
                // sub-account whose license entry is hidden loses the whole block, because its MSP
                // info is hidden as well.
                if (oasisLicenseLayout.getVisibility() == View.VISIBLE || mspInfoLayout.getVisibility() == View.VISIBLE) {
                    licenseMspLayout.setVisibility(View.VISIBLE);
                } else {
                    licenseMspLayout.setVisibility(View.GONE);
                }
            } else {
                suggestInfoLayout.setVisibility(View.GONE);
                licenseMspLayout.setVisibility(View.GONE);
            }
        }

        // 第四模块有没有模块显示
        if (expressGratitudeLayout.getVisibility() == View.VISIBLE || accountManageLayout.getVisibility() == View.VISIBLE || logoffAccountLayout.getVisibility() == View.VISIBLE
                || changeModeLayout.getVisibility() == View.VISIBLE || versionUpgradeLayout.getVisibility() == View.VISIBLE) {
            // The fourth-module card is shown if at least one of its five entries is visible, so
            // an empty card never appears.
            findViewById(R.id.fourth_module_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fourth_module_layout).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化Presenter，提供 MinePresenter 的实例。
     */
    @Override
    public IMineFragmentPresenter initPresenter() {
        // The presenter gets this fragment as its view, and every result comes back through the
        // `IMineFragmentView` callbacks below.
        return new MinePresenter(this);
    }

    /**
     * 处理视图点击事件。
     * 根据不同的点击视图ID，执行相应的操作，例如打开不同的Fragment、启动Activity等。
     */
    @Override
    public void onClick(View v) {
        // 对界面元素的连续操作不合法情况进行过滤
        if (ViewUtil.isClickIllegal()) {
            // Taps that `ViewUtil.isClickIllegal` rejects, such as rapid repeats, are dropped
            // before any branch runs.
            return;
        }

        int id = v.getId();
        if (id == R.id.user_info_layout) {
            // The user card opens the login page only when nobody is logged in and the fragment is
            // still attached to an activity.
            if (UserManager.isLoggedIn() || mActivity == null) {
                return;
            }

            // 进入登录页面
            Intent loginIntent = new Intent();
            loginIntent.putExtra(getString(R.string.param_fragment_name), AppConfig.LOGIN_FRGMT_NAME);
            loginIntent.setClass(mActivity, OtherStacksActivity.class);
            // The login page is started for a result with request code 1.
            startActivityForResult(loginIntent, 1);
        } else if (id == R.id.login_out) {
            // 注销
            showLoadingView(R.string.main_mine_exit_login);
            // The loading view opened here is closed by either `logoutSuccess` or
            // `logoutNetworkError`.
            mPresenter.requestLogout();
        } else if (id == R.id.feedback_layout) {
            // 意见反馈
            if (!(CommonConstants.isOasisOrOasisRD() || CommonConstants.isEnglishVersion())) {
                // Feedback is offered only for Oasis or Oasis RD servers, or in the English
                // version; every other server gets a toast and nothing opens.
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
                return;
            }

            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), OasisFeedbackFragment.class.getName());
            startActivity(intent);
        } else if (id == R.id.share_layout) {
            // 分享
            if (CommonConstants.isEnglishVersion()) {
                return;
            }

            // `shareApp` performs its own network and activity checks before it builds anything.
            shareApp();
        } else if (id == R.id.change_tenant_layout) {
            // MSP的切换租户操作
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), NewMspManageFragment.class.getName());
            // The tenant switcher is started for a result with request code 1011.
            startActivityForResult(intent, 1011);
        } else if (id == R.id.oasis_license_layout) {
            // Oasis LICENSE
            if (!AppConfig.LICENSE_PUBLISH) {
                // When the license feature is not published the tap is ignored, matching the
                // hidden entry.
                return;
            }

            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), LicenseManageFragment.class.getName());
            startActivity(intent);
        } else if (id == R.id.msp_msp_report_problem_layout) {
            // MSP 租户报修
            if (CommonConstants.isEnglishVersion()) {
                return;
            }

            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), MspReportProblemTenantListFragment.class.getName());
            startActivity(intent);
        } else if (id == R.id.account_trusteeship_layout) {
            // 账号托管
            Intent trusteeshipIntent = new Intent(mActivity, OtherStacksActivity.class);
            trusteeshipIntent.putExtra(getString(R.string.param_fragment_name), TenantAuthorizeFragment.class.getName());
            startActivity(trusteeshipIntent);
        } else if (id == R.id.tenant_msp_report_problem_layout) {
            // 租户报修
            if (CommonConstants.isEnglishVersion()) {
                return;
            }

            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            // The helper writes the fragment class name into the intent, and a sticky
            // `ToMspReportProblemListMessage(false)` is posted before the activity starts, so the
            // list can still receive it when it subscribes later.
            ClassExtraHelper.putClassNameExtra(MspReportProblemListFragment.class, intent, getString(R.string.param_fragment_name))
                    .postSticky(new ToMspReportProblemListMessage(false));
            startActivity(intent);
        } else if (id == R.id.contact_service_layout) {
            // The English version opens the support fragment; other versions slide the prepared
            // popup up from the bottom of the root layout.
            if (CommonConstants.isEnglishVersion()) {
                Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                intent.putExtra(getString(R.string.param_fragment_name), SupportFragment.class.getName());
                startActivity(intent);
            } else {
                // 联系服务
                // 弹出窗口
                addDevicePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            }
        } else if (id == R.id.user_rule_layout) {
            // 发送消息通知WebFragment页面加载隐私政策网页
            WebFragmentMessage webFragmentMessage = new WebFragmentMessage(getString(R.string.activity_splash_privacy_policy), "file:///android_asset/newPrivacyPolicy.html");
            // The message is posted as sticky before `WebFragment` exists, so EventBus can deliver
            // the title and page address to it once it registers.
            EventBus.getDefault().postSticky(webFragmentMessage);

            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), WebFragment.class.getName());
            startActivity(intent);
        } else if (id == R.id.express_gratitude_layout) {
            // 表达感谢
            if (CommonConstants.isEnglishVersion()) {
                return;
            }
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), GratitudeFragment.class.getName());
            startActivity(intent);
        } else if (id == R.id.account_manage_layout) {
            // 账号设置
            if (CommonConstants.isEnglishVersion()) {
                return;
            }

            // An MSP user who is currently managing a tenant cannot open account settings and gets
            // a toast instead.
            if (UserManager.isOasisMspUser() && UserManager.isManageTenant()) {
                ToastUtil.showToastBottom(R.string.oasis_being_manage_tenant);
                return;
            }
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), AccountManageFragment.class.getName());
            startActivity(intent);
        } else if (id == R.id.logoff_account_layout) {
            // 注销账号
            if (CommonConstants.isEnglishVersion()) {
                return;
            }

            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), LogoffAccountFragment.class.getName());
            // Account logoff is started for a result with request code 101.
            startActivityForResult(intent, 101);
        } else if (id == R.id.change_language_layout) {
            // 切换语言
            CommonConstants.changeAppLanguage(mActivity);

            // 发送主页面刷新
            EventBus.getDefault().post(new ChangeAppLanguageMessage());
        } else if (id == R.id.change_mode_layout) {
            // 切换模式
            if (mActivity == null) {
                return;
            }
            // The mode is read before the host activity toggles it, so the label set below shows
            // the new mode: an old value of 20 leads to the minimal-mode label.
            int useMode = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USE_MODE, 10);

            // 使用父页面处理
            ((BaseMainActivity) mActivity).onChangedAppMode();
            if (useMode == 20) {
                modeTextView.setText(R.string.oasis_min_mode);
            } else {
                modeTextView.setText(R.string.oasis_common_mode);
            }
        } else if (id == R.id.suggest_info_layout) {
            // 意见反馈列表
            if (!(CommonConstants.isOasisOrOasisRD() || CommonConstants.isEnglishVersion())) {
                // This applies the same server rule as the feedback entry to the feedback list.
                ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
                return;
            }

            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), FeedbackListFragment.class.getName());
            ((BaseMainActivity) mActivity).startActivity(intent);
        } else if (id == R.id.oasis_rq_code_layout) {
            // 二维码
            Intent qrIntent = new Intent(mActivity, OtherStacksActivity.class);
            qrIntent.putExtra(getString(R.string.param_fragment_name), OasisQRCodeFragment.class.getName());
            startActivity(qrIntent);
        } else if (id == R.id.version_upgrade_layout) {
            // 版本更新
            int versionCode = Integer.parseInt(CommonConstants.getAppVersionName().replaceAll("\\.", ""));
            // The installed version string has its dots removed before parsing, so "1.2.3" becomes
            // 123. The notice opens only when a check result exists and its version number differs
            // from this value.
            if (latestVersion == null || latestVersion.getVersion() == versionCode) {
                return;
            }
            ((BaseMainActivity) mActivity).showUpgradeNotice(latestVersion.getVersionStr(), latestVersion.getVersionDescriptionList());
        }
    }

    /**
     * Fragment页面属性初始化
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is paired with the unregister in `onDestroy`, which keeps the
        // `@Subscribe` handlers active for the fragment's whole lifetime.
        EventBus.getDefault().register(this);

        // Both batch counters start at zero before any request can be sent.
        pendingRequests = 0;
        maxErrorCode = 0;
    }

    /**
     * 登出成功结果处理
     */
    @Override
    public void logoutSuccess() {
        // 隐藏等待框
        hideLoadingView();
        // Local state is told the user logged out, and an empty `UserInfoBean` is passed in place
        // of user details.
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        // Cloud-net apps stay on this screen and restyle it for the logged-out state, then let the
        // host activity react.
        if (CommonConstants.isCloudNetApp()) {
            // 刷新界面
            refreshTheme();
            // 通知主界面更新
            ((BaseMainActivity) mActivity).onUserLogoutResult(false);
        } else {
            // 注销成功直接转入登录页面
            // 关闭主界面
            ((BaseMainActivity) mActivity).finish();

            // 打开登录界面
            Intent loginIntent = new Intent(mActivity, OtherStacksActivity.class);
            // Other app types close the main activity and open the login page in its place.
            loginIntent.putExtra(getString(R.string.param_fragment_name), AppConfig.LOGIN_FRGMT_NAME);
            startActivity(loginIntent);
        }
    }

    /**
     * 登出事件结果处理，请求网络失败时
     */
    @Override
    public void logoutNetworkError() {
        // 隐藏等待框
        hideLoadingView();
        // Only the loading view and a toast change here; the screen keeps its logged-in state.
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    /**
     * 注销 EventBus 订阅
     */
    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, so no EventBus message reaches the
        // fragment during or after destruction.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * 声明了一个 onFeedbackSuccessBack 方法，用于接收来自应用程序内部事件总线的消息
     *
     * @param feedbackSuccessBackMessage 表示反馈成功返回消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedbackSuccessBack(FeedbackSuccessBackMessage feedbackSuccessBackMessage) {
        // Only successful feedback in a cloud-net app triggers a reload; failures and other app
        // types are ignored.
        if (feedbackSuccessBackMessage.isSuccess() && CommonConstants.isCloudNetApp()) {
            // Any in-flight requests are cancelled first, so the single new request below owns the
            // batch counters.
            mPresenter.requestCancel();

            // 重新请求意见反馈信息
            showLoadingView(R.string.oasis_loading);
            allCount.setText(R.string.default_count_2);
            finishCount.setText(R.string.default_count_2);
            unfinishCount.setText(R.string.default_count_2);

            // Exactly one request is sent, so its callback ends the batch and closes the loading
            // view.
            pendingRequests = 1;
            maxErrorCode = 0;
            mPresenter.getFeedbackCount(new FeedbackRequest(1, 1, 1));
        }
    }

    /**
     * Fragment隐藏状态发生变化时的生命周期回调
     *
     * @param hidden true的话隐藏，否则可见
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Requests are cancelled and the counters reset on every visibility change, whether the
        // fragment is being hidden or shown.
        super.onHiddenChanged(hidden);

        // 取消已发出的请求
        mPresenter.requestCancel();
        pendingRequests = 0;
        maxErrorCode = 0;

        // When the fragment becomes visible, it reapplies module visibility, login state and theme
        // in the same order as `initView`, scrolls back to the top, and reloads remote data.
        if (!hidden) {
            // 隐藏模块
            updateModuleVisibility();

            // 刷新界面
            refreshUserState();
            findViewById(R.id.scroll_view).scrollTo(0, 0);
            refreshTheme();

            // 请求接口获取消息个数
            loadRemoteData();

            // Uses the same mapping as `initView`: a stored 20 shows the common-mode label, and
            // any other value, including the default 10, shows minimal mode.
            int useMode = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USE_MODE, 10);
            if (useMode == 20) {
                modeTextView.setText(R.string.oasis_common_mode);
            } else {
                modeTextView.setText(R.string.oasis_min_mode);
            }
        }
    }

    /**
     * EventBus接收到权限状态变化事件
     *
     * @param tenantManageListBack - EventBus发送过来的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorizeStatusChangeBack(TenantManageMessage tenantManageListBack) {
        // 隐藏时不处理数据
        if (isHidden()) {
            // Ignored while hidden, because `onHiddenChanged` reloads everything when the fragment
            // is shown again.
            return;
        }

        // 刷新MSP 管理租户信息
        LoginState state = LoginState.getInstance();
        // Oasis MSP users get their managed-tenant block refreshed and a new MSP report count;
        // everyone else gets the trusteeship status checked again.
        if (state.isOasisMspUser()) {
            mspLayout.setVisibility(View.VISIBLE);
            tenantLayout.setVisibility(View.GONE);

            mspReportProblemCountView.setVisibility(View.GONE);
            if (state.isManageTenant()) {
                manageTenantName.setText(state.getManageTenantName());
            } else {
                manageTenantName.setText(state.getUserName());
            }

            // 请求MSP未处理报修数量
            mPresenter.requestCancel();
            showLoadingView(R.string.oasis_loading);
            // A single-request batch: any earlier request is cancelled first, so this callback
            // alone closes the loading view.
            pendingRequests = 1;
            maxErrorCode = 0;
            mPresenter.getReportProblemCountForMsp();
        } else {
            // The manager name falls back to the placeholder until
            // `checkCommonTenantTrusteeshipStatusSuccess` fills it.
            mspManagerName.setText(R.string.default_count_2);

            // 请求租户托管状态
            mPresenter.requestCancel();
            showLoadingView(R.string.oasis_loading);
            pendingRequests = 1;
            maxErrorCode = 0;
            mPresenter.checkCommonTenantTrusteeshipStatus();
        }
    }

    /**
     * 接收 MSP 报修列表回退消息并更新界面相关元素
     *
     * @param backMspReportProblemListMessage - 返回消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMspReportBackMessageEvent(BackMspReportProblemListMessage backMspReportProblemListMessage) {
        int message = backMspReportProblemListMessage.getMessage();
        // Only message values 1 and 2 cause a reload; any other value is ignored.
        if (1 == message || 2 == message) {
            mspReportProblemCountView.setVisibility(View.GONE);

            // 请求租户未处理报修数量
            mPresenter.requestCancel();
            showLoadingView(R.string.oasis_loading);
            pendingRequests = 1;
            maxErrorCode = 0;
            // After hiding the MSP badge, this branch requests the tenant report count.
            mPresenter.getReportProblemCountForTenant();
        }
    }

    ////////////////////////////////////////////接口回调处理//////////////////////////////////////////////
    /**
     * 生成联系服务的弹出窗口
     */
    public final void showAddDevicePopup() {
        // Inflates the shared add-device popup layout, then relabels its two options as the
        // service mini program and the phone call.
        View popupView = View.inflate(mActivity, R.layout.popup_layout_add_device, null);
        // The final `true` makes the popup focusable, so it takes key input such as the back key
        // while it is shown.
        addDevicePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupView.findViewById(R.id.cancel).setOnClickListener(cancelView -> addDevicePopup.dismiss());

        ((TextView) popupView.findViewById(R.id.add_device)).setText(R.string.h3c_service_mini_program);
        // Each option dismisses the popup before it acts, so the popup is never left open over the
        // next screen.
        popupView.findViewById(R.id.add_device).setOnClickListener(addDeviceView -> {
            addDevicePopup.dismiss();

            // Hands off to `WXShareUtil` to open the service mini program with the identifier
            // given here.
            WXShareUtil.gotoMiniProgram(mActivity, "YOUR_MINI_PROGRAM_ID");
        });

        ((TextView) popupView.findViewById(R.id.add_ap)).setText(R.string.call_400);
        popupView.findViewById(R.id.add_ap).setOnClickListener(addApView -> {
            addDevicePopup.dismiss();

            // 拨打400电话
            Intent callPhoneIntent = new Intent(Intent.ACTION_DIAL);
            callPhoneIntent.setData(Uri.parse("tel:4001234567"));
            startActivity(callPhoneIntent);
        });

        PopupWindowUtil.setBackgroundColor(0, addDevicePopup);
        // The animation style is set once here and applies every time the popup is shown or
        // dismissed.
        addDevicePopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * 加载远程数据的方法
     */
    public final void loadRemoteData() {
        // 仅云网管应用加载远程数据
        if (CommonConstants.isCloudNetApp()) {
            LoginState loginState = LoginState.getInstance();
            // The batch counter starts at 0 and is raised once for each request sent, so
            // `onRequestComplete` closes the loading view only after the last of them answers.
            pendingRequests = 0;
            if (loginState.isLogined()) {
                // Report counts and trusteeship status are requested only for master accounts. In
                // the English version only non-MSP users get a trusteeship check; otherwise MSP
                // users get the MSP count, and other users get both trusteeship and the tenant
                // count.
                if (UserManager.isMasterAccount()) {
                    // 同步请求时展示请求框
                    showLoadingView(R.string.oasis_loading);

                    if (CommonConstants.isEnglishVersion()) {
                        // 请求租户托管状态
                        if (!loginState.isOasisMspUser()) {
                            pendingRequests++;
                            mPresenter.checkCommonTenantTrusteeshipStatus();
                        }
                    } else {
                        if (loginState.isOasisMspUser()) {
                            // 请求MSP未处理报修数量
                            pendingRequests++;
                            mPresenter.getReportProblemCountForMsp();
                        } else {
                            // 请求租户托管状态
                            pendingRequests++;
                            mPresenter.checkCommonTenantTrusteeshipStatus();

                            // 请求租户未处理报修数量
                            pendingRequests++;
                            mPresenter.getReportProblemCountForTenant();
                        }
                    }
                }

                // 意见反馈信息
                if (CommonConstants.isOasisOrOasisRD() || CommonConstants.isEnglishVersion()) {
                    // 同步请求时展示请求框
                    showLoadingView(R.string.oasis_loading);
                    // This uses the same `FeedbackRequest(1, 1, 1)` arguments as the reload in
                    // `onFeedbackSuccessBack`.
                    pendingRequests++;
                    mPresenter.getFeedbackCount(new FeedbackRequest(1, 1, 1));
                }
            }

            // 非英文版本才允许检测版本更新
            if (!CommonConstants.isEnglishVersion()) {
                // 每次进入界面，请求检测APP版本更新，相隔1小时
                boolean isNewest = (System.currentTimeMillis() - lastVersionCheckTime) <= 1000 * 60 * 60;
                if (latestVersion != null && isNewest) {
                    return;
                }

                // The version check result comes back to `checkHasNewVersionSuccess` or
                // `checkHasNewVersionFailure`, and neither of them calls `onRequestComplete`.
                mPresenter.checkHasNewVersion();
            }
        }
    }

    /**
     * 处理检测版本更新成功回调的方法
     *
     * @param versionInfo 最新版本信息
     */
    @Override
    public void checkHasNewVersionSuccess(CheckAppVersionBean versionInfo) {
        // 视图已销毁时不处理
        if (isDestroyView) {
            // `isDestroyView` guards against writing to views that no longer exist when a late
            // result arrives.
            return;
        }
        // 保存最新版本信息
        latestVersion = versionInfo;

        try {
            int currVersionCode = Integer.parseInt(CommonConstants.getAppVersionName().replaceAll("\\.", ""));
            // The comparison is for inequality rather than greater-than, so any server version
            // different from the installed one shows the indicator and the arrow.
            if (versionInfo.getVersion() != currVersionCode) {
                versionStatusView.setVisibility(View.VISIBLE);
                findViewById(R.id.version_upgrade_arrow_right).setVisibility(View.VISIBLE);
            } else {
                versionStatusView.setVisibility(View.GONE);
                findViewById(R.id.version_upgrade_arrow_right).setVisibility(View.GONE);
            }

            // 更新检测版本更新的请求时间
            lastVersionCheckTime = System.currentTimeMillis();
        } catch (Exception e) {
            // If the installed version string cannot be parsed as a number, both upgrade
            // indicators are hidden.
            versionStatusView.setVisibility(View.GONE);
            findViewById(R.id.version_upgrade_arrow_right).setVisibility(View.GONE);
        }
    }

    /**
     * 处理检测版本更新失败回调的方法
     *
     * @param code  错误码
     * @param error 错误信息
     */
    @Override
    public void checkHasNewVersionFailure(int code, String error) {
        // 视图已销毁时不处理
        if (isDestroyView) {
            return;
        }
        // Only the status icon is hidden here; the arrow keeps whatever state it had before.
        versionStatusView.setVisibility(View.GONE);
    }

    /**
     * 获取意见反馈总数、已处理和未处理- 调用成功
     */
    @Override
    public void getFeedbackCountSuccess(SuggestCountBean suggestCountBean) {
        if (suggestCountBean != null) {
            // Each count is written as a plain decimal string built from an empty prefix.
            allCount.setText(StringBuilderUtil.startBuilder("").append(suggestCountBean.getTotalCount()).toString());
            finishCount.setText(StringBuilderUtil.startBuilder("").append(suggestCountBean.getProcessedCount()).toString());
            unfinishCount.setText(StringBuilderUtil.startBuilder("").append(suggestCountBean.getWaitProcessedCount()).toString());
        } else {
            // A null response shows the placeholders instead of numbers, but still counts as a
            // successful completion.
            allCount.setText(R.string.default_count_2);
            finishCount.setText(R.string.default_count_2);
            unfinishCount.setText(R.string.default_count_2);
        }

        // Successes report 1, which never matches one of the toast codes in `onRequestComplete`.
        onRequestComplete(1);
    }

    /**
     * 获取意见反馈总数、已处理和未处理 - 调用失败
     */
    @Override
    public void getFeedbackCountFailure(int code, String error) {
        // The failure code is passed through, so it can raise `maxErrorCode` and choose the toast
        // at the end of the batch.
        onRequestComplete(code);
    }

    /**
     * 用于处理获取租户未处理问题维护个数成功回调的方法
     *
     * @param countStrBean 响应对象，其中包含成功状态和其他相关信息
     */
    @Override
    public void getReportProblemCountForTenantSuccess(IntStrBean countStrBean) {
        int unhandledCount = countStrBean.getIntValue();
        // A count of zero or below hides the badge; for example, 0 hides it, 7 shows "7", and 150
        // shows "99+".
        if (unhandledCount <= 0) {
            tenantReportProblemCountView.setVisibility(View.GONE);
        } else {
            tenantReportProblemCountView.setVisibility(View.VISIBLE);
            if (unhandledCount > 99) {
                tenantReportProblemCountView.setText("99" + '+');
            } else {
                TextViewUtil.setPrefixedText(unhandledCount, "", tenantReportProblemCountView);
            }
        }

        onRequestComplete(1);
    }

    /**
     * 用于处理获取租户未处理问题维护个数失败回调的方法
     *
     * @param status 状态码，表示获取未处理问题维护个数失败的原因
     */
    @Override
    public void getReportProblemCountForTenantFailure(int status, String error) {
        // On failure the badge is hidden rather than left showing an old count.
        tenantReportProblemCountView.setVisibility(View.GONE);

        onRequestComplete(status);
    }

    /**
     * 用于处理获取MSP未处理问题维护个数成功回调的方法
     *
     * @param countStrBean 包含未处理问题维护个数的响应对象
     */
    @Override
    public void getReportProblemCountForMspSuccess(IntStrBean countStrBean) {
        int unhandledCount = countStrBean.getIntValue();
        // This uses the same badge rule as the tenant count: 0 or less hides it, 1 to 99 are shown
        // as they are, and anything larger shows "99+".
        if (unhandledCount <= 0) {
            mspReportProblemCountView.setVisibility(View.GONE);
        } else {
            mspReportProblemCountView.setVisibility(View.VISIBLE);
            if (unhandledCount > 99) {
                mspReportProblemCountView.setText("99" + '+');
            } else {
                TextViewUtil.setPrefixedText(unhandledCount, "", mspReportProblemCountView);
            }
        }

        onRequestComplete(1);
    }

    /**
     * 用于处理获取MSP未处理问题维护个数失败回调的方法
     *
     * @param status 状态码，表示获取MSP未处理问题维护个数失败的原因
     */
    @Override
    public void getReportProblemCountForMspFailure(int status, String error) {
        mspReportProblemCountView.setVisibility(View.GONE);

        onRequestComplete(status);
    }

    /**
     * 用于处理检查租户托管状态成功回调的方法
     *
     * @param mspManagerBean 响应对象
     */
    @Override
    public void checkCommonTenantTrusteeshipStatusSuccess(IntStrBean mspManagerBean) {
        // -1 means the user never applied, 0 means approval is pending, and any other value means
        // approved; the last two append the returned text to their prefix.
        int temp = mspManagerBean.getIntValue();
        if (temp == -1) {
            // 没有申请过
            mspManagerName.setText(R.string.main_mine_never_apply);
        } else if (temp == 0) {
            // 审核中
            mspManagerName.setText(getString(R.string.main_mine_waiting_approval) + mspManagerBean.getStrValue());
        } else {
            // 申请通过
            mspManagerName.setText(getString(R.string.main_mine_already_apply) + mspManagerBean.getStrValue());
        }

        onRequestComplete(1);
    }


    /**
     * 用于处理检查租户托管状态失败回调的方法
     *
     * @param status 状态码，表示检查租户托管状态失败的原因
     */
    @Override
    public void checkCommonTenantTrusteeshipStatusFailure(int status, String error) {
        // On failure the placeholder replaces any earlier status text.
        mspManagerName.setText(R.string.default_count_2);

        onRequestComplete(status);
    }

    /**
     * 用于处理请求完成的回调方法
     *
     * @param state 状态码，表示请求完成后的状态
     */
    public final void onRequestComplete(int state) {
        // 统计最大错误码
        maxErrorCode = Math.max(maxErrorCode, state);
        // With a count of 2, results coded 1 and then 5 first bring the count down to 1, then
        // close the batch and show the no-permission toast.
        if (pendingRequests > 1) {
            pendingRequests--;
        } else {
            pendingRequests = 0;
            // Only the call that ends the batch hides the loading view and shows at most one
            // toast; codes other than 4, 5 and 6 show nothing.
            hideLoadingView();

            // 根据最大错误码给出提示
            if (maxErrorCode == 5) {
                ToastUtil.showToastBottom(R.string.oasis_no_permission);
            } else if (maxErrorCode == 6) {
                ToastUtil.showToastBottom(R.string.oasis_lack_license);
            } else if (maxErrorCode == 4) {
                ToastUtil.showToastBottom(R.string.oasis_network_error);
            }

            // `maxErrorCode` is cleared here, so the next batch starts with no error.
            maxErrorCode = 0;
        }
    }

    /**
     * 用于获取宿主活动对象的静态方法
     *
     * @param fragment 要获取宿主活动对象的 Fragment 实例
     * @return 返回 BaseActivity 实例
     */
    public static BaseActivity getHostActivity(MineFragment fragment) {
        // Gives the anonymous observer in `shareApp` access to the host activity through the
        // fragment instance.
        return fragment.mActivity;
    }

    /**
     * 用于获取分享时宿主活动对象的静态方法
     *
     * @param fragment 要获取宿主活动对象的 Fragment 实例
     * @return 返回 BaseActivity 实例
     */
    public static BaseActivity getHostActivityForShare(MineFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * 用于分享应用程序的方法
     */
    public final void shareApp() {
        // Nothing happens when the fragment has no host activity, so no loading view is left open.
        if (mActivity == null) {
            return;
        }
        showLoadingView(R.string.oasis_loading);
        // 确认当前网络是否可用
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
            @Override
            public final void onNext(Object o) {
                Boolean networkAvail = (Boolean) o;
                // The loading view is closed as soon as the network answer arrives, whether or not
                // the share goes ahead.
                hideLoadingView();
                if (networkAvail) {
                    // The share image is kept in the app's external files directory, so it is
                    // generated only once and reused on later shares.
                    File file = new File(((BaseMainActivity) getHostActivity(MineFragment.this)).getExternalFilesDir(null), "app_share_image.jpg");
                    // 文件不存在时从资源图片生成
                    if (!file.exists()) {
                        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                            // The image is decoded from the share icon and written as JPEG at
                            // quality 80; a failure deletes the partly written file.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_app);
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                                throw new IOException("compress failed");
                            }
                            out.flush();
                        } catch (Exception e) {
                            file.delete();
                        }
                    }
                    // The second existence check decides the outcome, so a write that failed
                    // quietly shows the share-failure toast.
                    if (!file.exists()) {
                        // 生成失败
                        ToastUtil.showToastBottom(R.string.oasis_share_failure);
                    } else {
                        // 拼接功能进行调用系统服务调用其他地方进行分享
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // From Android N on, the file is passed as a FileProvider content URI
                        // whose authority comes from a string resource, and the receiver is
                        // granted read access to it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            shareIntent.putExtra(Intent.EXTRA_STREAM,
                                    FileProvider.getUriForFile(getHostActivityForShare(MineFragment.this),
                                            getString(R.string.oasis_file_provider), file));

                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            // Before Android N, a file URI built from the `File` is placed in the
                            // stream extra.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        }

                        // 设置要传递的消息类型
                        shareIntent.setType("image/jpeg");
                        // `setFlags` replaces all earlier flags, including the read grant added
                        // above, so the read grant is added again on the next call.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // 列出系统里面所有支持发送分享的组件，并弹出供我们选择
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.oasis_app_share)));
                    }
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_share_failure_by_network);
                }
            }
        });
    }

    /**
     * 刷新应用程序的主题，根据用户登录状态和主题设置更新用户界面元素。
     */
    public final void refreshTheme() {
        // `isDeepColour` records which palette is applied, so each branch restyles the views only
        // when the login state calls for the other palette.
        if (UserManager.isLoggedIn()) {
            // Logged-in users get the light palette only if the dark one is active; otherwise
            // nothing changes.
            if (isDeepColour) {
                isDeepColour = false;
                rootLayout.setBackgroundColor(getColor(R.color.oasis_bright_colour_bg));
                topUserInfoLayout.setBackgroundResource(R.mipmap.main_mine_top_bg);
                userImage.setImageResource(R.mipmap.default_photo);
                userName.setTextColor(getColor(R.color.white));

                findViewById(R.id.third_module_layout).setBackgroundColor(getColor(R.color.white));
                findViewById(R.id.fourth_module_layout).setBackgroundColor(getColor(R.color.white));
                ((TextView) findViewById(R.id.share_text_view)).setTextColor(getColor(R.color.text_color_333));
                ((TextView) findViewById(R.id.contact_service_text_view)).setTextColor(getColor(R.color.text_color_333));
                ((TextView) findViewById(R.id.user_rule_text)).setTextColor(getColor(R.color.text_color_333));
                ((TextView) findViewById(R.id.express_gratitude_text_view)).setTextColor(getColor(R.color.text_color_333));
                versionText.setTextColor(getColor(R.color.text_color_333));
                int lineColor = getColor(R.color.line_color_e5);
                float lineAlpha = 1.0f;
                setLineColorAndAlpha(R.id.express_gratitude_line_view, lineColor, lineAlpha);
                setLineColorAndAlpha(R.id.share_layout_line, lineColor, lineAlpha);
                setLineColorAndAlpha(R.id.contact_service_layout_line, lineColor, lineAlpha);

                modeTextView.setTextColor(getColor(R.color.text_color_333));
                setLineColorAndAlpha(R.id.change_mode_line_view, lineColor, lineAlpha);
            }
        } else {
            if (isDeepColour) {
                // Logged-out users keep the dark palette if it is already applied, which skips
                // repeated restyling.
                return;
            }
            isDeepColour = true;
            int cardsBackColor = getColor(R.color.oasis_color_17);
            int textColor = getColor(R.color.color_CDCDCD);
            rootLayout.setBackgroundColor(getColor(R.color.oasis_deep_colour_bg));
            userImage.setImageResource(R.mipmap.default_photo_deep);
            topUserInfoLayout.setBackgroundColor(cardsBackColor);
            userName.setTextColor(textColor);
            findViewById(R.id.third_module_layout).setBackgroundColor(cardsBackColor);
            findViewById(R.id.fourth_module_layout).setBackgroundColor(cardsBackColor);
            ((TextView) findViewById(R.id.share_text_view)).setTextColor(textColor);
            ((TextView) findViewById(R.id.contact_service_text_view)).setTextColor(textColor);
            ((TextView) findViewById(R.id.user_rule_text)).setTextColor(textColor);
            ((TextView) findViewById(R.id.express_gratitude_text_view)).setTextColor(textColor);
            versionText.setTextColor(textColor);
            int lineColor = getColor(R.color.white);
            // Divider lines become white at alpha 0.2 on the dark background, compared with the
            // line colour at full opacity in the light palette.
            float lineAlpha = 0.2f;
            setLineColorAndAlpha(R.id.express_gratitude_line_view, lineColor, lineAlpha);
            setLineColorAndAlpha(R.id.share_layout_line, lineColor, lineAlpha);
            setLineColorAndAlpha(R.id.contact_service_layout_line, lineColor, lineAlpha);

            modeTextView.setTextColor(textColor);
            setLineColorAndAlpha(R.id.change_mode_line_view, lineColor, lineAlpha);
        }
    }

    /**
     * 用于设置视图的颜色和透明度的方法
     *
     * @param viewId 视图的资源 ID
     * @param color  颜色，通常是一个颜色值
     * @param alpha  透明度，一个介于 0.0 到 1.0 之间的浮点数
     */
    public final void setLineColorAndAlpha(int viewId, int color, float alpha) {
        // Looks up the view, then sets its background colour and its alpha; it expects the view to
        // exist in this layout.
        View lineView = findViewById(viewId);
        lineView.setBackgroundColor(color);
        lineView.setAlpha(alpha);
    }
}
