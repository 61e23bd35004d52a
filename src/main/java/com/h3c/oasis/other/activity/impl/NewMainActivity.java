/*
 * Hosts the app's main screen. A bottom NavigationView picks a menu entry, and the matching
 * BaseFragment is created on first use from the entry's fragment name. Fragments are cached in
 * fragmentList, tagged with the menu id, and hidden or shown in one container; currentFragment
 * always tracks the visible one. Login, logout, tenant change and mode change rebuild the menu
 * layout and drop every cached fragment except the tool and mine pages; a language switch on the
 * Me tab starts the main screen again in the new language. The activity also drives
 * the upgrade flow (timed version check, dialog, download callbacks, APK install) and license
 * alerts (presenter results shown as a dialog or banner, refreshed by a timer), and posts picker
 * results over EventBus.
 */
package com.h3c.oasis.other.activity.impl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.domain.message.ClipboardMessage;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.ui.NoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseMainActivity;
import com.h3c.oasis.base.view.fragment.BaseFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.IMainActivityView;
import com.h3c.oasis.other.activity.fragment.main.impl.BWBDFragment;
import com.h3c.oasis.other.activity.fragment.main.impl.NewHomeFragment;
import com.h3c.oasis.other.activity.fragment.main.impl.NewShopFragment;
import com.h3c.oasis.other.activity.fragment.main.impl.NewToolsFragment;
import com.h3c.oasis.other.activity.fragment.me.license.impl.LicenseManageFragment;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.activity.NetworkReceiverActivity;
import com.h3c.oasis.other.activity.fragment.user.impl.ForgetPasswordFragment;
import com.h3c.oasis.other.activity.fragment.user.impl.LoginFragment;
import com.h3c.oasis.other.domain.CheckAppVersionBean;
import com.h3c.oasis.other.domain.message.ChangeAppLanguageMessage;
import com.h3c.oasis.other.domain.message.home.ITFileMessage;
import com.h3c.oasis.other.domain.message.user.ToForgetPasswordFragmentMessage;
import com.h3c.oasis.other.domain.response.license.DefaultLicenseInfoBean;
import com.h3c.oasis.other.domain.response.license.LicenseCountBean;
import com.h3c.oasis.other.manager.AppUpgradeManager;
import com.h3c.oasis.other.manager.LocalWebManager;
import com.h3c.oasis.other.manager.NewWifiWebManager;
import com.h3c.oasis.other.presenter.IMainActivityPresenter;
import com.h3c.oasis.other.service.MainService;
import com.h3c.oasis.other.ui.navigation.NavigationMenu;
import com.h3c.oasis.other.ui.navigation.NavigationView;
import com.h3c.oasis.other.ui.navigation.OnNavigationItemSelected;
import com.h3c.oasis.other.utils.it_web.OasisITWebViewUtil;
import com.h3c.oasis.other.utils.wuwei.filePick.EssFile;
import com.h3c.oasis.other.utils.wuwei.filePick.FilePicker;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import fenbevel.listeners.CheckVersionTask;
import fenbevel.listeners.LicenseCheckTask;
import fenbevel.presenters.MainActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMainActivity extends BaseMainActivity<IMainActivityPresenter> implements IMainActivityView,
        AppUpgradeManager.AppUpgradeCallback, View.OnClickListener, OnNavigationItemSelected {
    /**
     * Root constraint layout; the keyboard callbacks rewrite the bottom constraint of the content
     * container inside it.
     */
    public ConstraintLayout mainLayout;
    /**
     * Holds the navigation bar; hidden while the soft keyboard is shown and restored when it
     * closes.
     */
    public FrameLayout bottomLayout;
    // 底部导航栏
    public NavigationView navigationView;
    // 当前fragment
    public BaseFragment currentFragment;
    // fragment集合
    public List<BaseFragment> fragmentList;
    // 使用模式，默认为极简模式
    public int appMode = 20;
    // 提示
    public NoticeDialog noticeDialog;
    // app版本相关
    public TextView appVersionText;
    /**
     * Shows either a numbered list of change notes or a default upgrade prompt when the list is
     * empty.
     */
    public TextView appVersionDescription;
    /**
     * Built once in showUpgradeNotice and reused; it is not cancelable, so only its buttons or the
     * download callbacks dismiss it.
     */
    public Dialog upgradeDialog;
    /**
     * Reset to 0 each time the dialog is shown and on retry; onDownloadProgress moves it.
     */
    public ProgressBar downloadProgressBar;
    // 升级相关
    public View upgradeSureView;
    /**
     * Cancel/confirm row, visible before a download starts; onDownloadProgress swaps it for the
     * download row.
     */
    public LinearLayout upgradeCancelSureLayout;
    /**
     * Row holding the cancel-download button, visible only while a download is reporting progress.
     */
    public LinearLayout upgradeCancelDownloadLayout;
    // 最新版本名
    public String newVersionName;
    // license信息
    public DefaultLicenseInfoBean defaultLicenseInfo;
    /**
     * Latest license counts from the presenter; a response without a count bean leaves the
     * previous value in place.
     */
    public LicenseCountBean licenseCountInfo;
    /**
     * License banner; its VISIBLE state, together with a showing licenseDialog, marks an active
     * alert for onResume and timerRequestLicenseInfoSuccess.
     */
    public FrameLayout licenseNoticeLayout;
    /**
     * Text view inside the license dialog; it stays null until the dialog is first built, so
     * showLicenseNotice only fills it when it exists.
     */
    public TextView licenseNoticeView;
    /**
     * Created lazily by showLicenseDialog and reused for later alerts.
     */
    public Dialog licenseDialog;
    // 检查更新定时器
    public Timer checkVersionTimer;
    // license检查定时器
    public Timer licenseTimer;
    // 服务
    public BaseMainActivity.MainConnection mainConnection;

    // 文件与图片选择的请求码
    public final byte REQUEST_CODE_CHOOSE_FILE = 21;
    /**
     * Request code for the Matisse photo picker; onActivityResult uses it and
     * REQUEST_CODE_CHOOSE_FILE to tell the two picker results apart.
     */
    public final byte REQUEST_CODE_CHOOSE = 11;

    @Override
    public int getContentView() {
        return R.layout.activity_new_main_oasis;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration is undone at the very end of onDestroy.
        EventBus.getDefault().register(this);
        // Cloud-net builds take the mode from the launch intent. A missing extra reads as 0 and
        // falls back to the saved preference, which defaults to 20. Other builds keep the field
        // default.
        if (CommonConstants.isCloudNetApp()) {
            appMode = getIntent().getIntExtra(getString(R.string.param_mode), 0);
            if (appMode == 0) {
                appMode = SpUtil.getValue(getApplication(), CommonConstants.SP_FILE_NAME_COMMON,
                        CommonConstants.SP_KEY_USE_MODE, 20);
            }
        }
        // appMode must already be resolved here, and the lines below already use navigationView,
        // which only initView assigns.
        super.onCreate(savedInstanceState);
        fragmentList = new ArrayList<>();
        // Seeds the cache with the fragment for whatever entry the navigation view reports as
        // selected, so currentFragment is non-null before any later hide() call.
        NavigationMenu menu = navigationView.getSelectedMenu();
        BaseFragment fragment = createFragment(menu.getFragmentName(), null);
        fragment.setFragmentId(menu.getId());
        fragmentList.add(fragment);
        currentFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_container, currentFragment);
        transaction.commit();
        NewWifiWebManager.getInstance().check(null);
        LocalWebManager.getInstance().check(null);
        if (AppConfig.LICENSE_PUBLISH) {
            // License data is requested only for a logged-in user; the timer below is scheduled
            // either way.
            if (UserManager.isLoggedIn() && AppConfig.LICENSE_PUBLISH) {
                // license信息获取
                mPresenter.startRequestLicenseInfo();
            }
            if (AppConfig.LICENSE_PUBLISH && !isDestroyed()) {
                // Cancels any earlier timer so only one LicenseCheckTask runs; the new one fires
                // first after 180000 ms (3 minutes) and then every 3 minutes.
                if (licenseTimer != null) {
                    licenseTimer.cancel();
                    licenseTimer = null;
                }
                licenseTimer = new Timer();
                licenseTimer.schedule(new LicenseCheckTask(this), 180000L, 180000L);
            }
        }
        applyLoginTheme();
        mPresenter.getAllBomModel();
        // The connection is kept in a field so onDestroy can unbind the same instance.
        bindService(new Intent(this, MainService.class), mainConnection = new BaseMainActivity.MainConnection(),
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void initView() {
        mainLayout = findViewById(R.id.main_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        navigationView = findViewById(R.id.main_navigation_view);
        navigationView.setListener(this);
        // Picks the menu layout. Cloud-net builds choose by login state and by mode (20 selects
        // the min-mode list); every other build uses a single layout. English versions hide the
        // BWBD entry when logged in in common mode, and the info entry when logged out.
        if (CommonConstants.isCloudNetApp()) {
            if (UserManager.isLoggedIn()) {
                // 用户已登录
                if (appMode == 20) {
                    // 极简模式
                    navigationView.setMenuItemLayout(R.layout.layout_min_mode_navigation_item_list);
                } else {
                    navigationView.setMenuItemLayout(R.layout.layout_common_navigation_item_list);
                    if (CommonConstants.isEnglishVersion()) {
                        NavigationMenu navigationMenu = navigationView.getNavigationMenuById(R.id.main_bwbd_page);
                        navigationMenu.setVisible(false);
                    }
                }
            } else {
                navigationView.setMenuItemLayout(R.layout.layout_not_login_navigation_item_list);
                if (CommonConstants.isEnglishVersion()) {
                    NavigationMenu navigationMenu = navigationView.getNavigationMenuById(R.id.main_info_page);
                    navigationMenu.setVisible(false);
                }
            }
        } else {
            navigationView.setMenuItemLayout(R.layout.layout_xb_navigation_item_list);
        }

        // 告警布局
        licenseNoticeLayout = findViewById(R.id.license_notice_layout);
        // The banner starts hidden; only showLicenseDialog makes it visible.
        licenseNoticeLayout.setVisibility(View.GONE);
        licenseNoticeLayout.setOnClickListener(this);
        // The close button routes through onClick, which only hides the banner and stores nothing,
        // so the banner can reappear on the next check.
        findViewById(R.id.notice_close_view).setOnClickListener(this);

        if (AppConfig.DEBUG) {
            showCommitDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each flag is cleared before its action runs, so one return triggers the login rebuild or
        // the jump home only once.
        if (backLoginSuccess) {
            backLoginSuccess = false;
            onUserLoggedInResult();
        } else if (toHomeFragment) {
            // 回到主页
            toHomeFragment = false;
            if (CommonConstants.isCloudNetApp()) {
                navigationView.setSelectedByItemId(appMode == 20 ?
                        R.id.main_home_page_min_mode : R.id.main_home_page);
                onNavigationItemSelected(navigationView.getSelectedMenu());
            }
        }
        // The last check time is written only when the user taps cancel or confirm in the upgrade
        // dialog. Until then every onStart outside the 4 hour window (14,400,000 ms) schedules a
        // check. For example, with a check 5 hours ago, CheckVersionTask runs 180000 ms after this
        // start.
        if (CommonConstants.isCloudNetApp()) {
            long beforeUpdateCheckTime = SpUtil.getValue(this, CommonConstants.SP_FILE_NAME_COMMON,
                    "get_app_version_time", 0L);
            long current = System.currentTimeMillis();
            // 检查更新（4小时一次）
            if (current - beforeUpdateCheckTime > 4 * 60 * 60 * 1000) {
                if (!isDestroyed() && !CommonConstants.isEnglishVersion()) {
                    // Cancels a pending check so repeated onStart calls do not stack several
                    // tasks.
                    if (checkVersionTimer != null) {
                        checkVersionTimer.cancel();
                    }
                    checkVersionTimer = null;
                    checkVersionTimer = new Timer();
                    checkVersionTimer.schedule(new CheckVersionTask(this), 180000L);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flag cleared first, then the tab and fragments are reset the same way as after a tenant
        // change.
        if (appBackReception) {
            appBackReception = false;
            onOtherReasonBack();
        }
        // After coming back from the background, the license alert is shown again in banner-only
        // form. If a dialog or banner is already up, the early return also skips clearing
        // appBackstage and the tab re-sync below.
        if (appBackstage && AppConfig.LICENSE_PUBLISH) {
            if ((licenseDialog != null && licenseDialog.isShowing())
                    || licenseNoticeLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            showLicenseDialog(true);
        }
        appBackstage = false;
        // Re-highlights the tab that matches the fragment actually shown, in case the selection
        // changed while the screen was away.
        if (currentFragment != null) {
            int id = currentFragment.getFragmentId();
            navigationView.setSelectedByItemId(id);
        }
    }

    @Override
    public void startGetFile(String... params) {
        // The picker opens only when storage permission is already granted; otherwise nothing
        // happens in this call. One file of the given types is allowed, and the result arrives in
        // onActivityResult.
        if (PermissionUtil.checkExternalStoragePermission(this, 101)) {
            FilePicker.from(NewMainActivity.this)
                    .chooseForBrowser()
                    .setMaxCount(1)
                    .setFileTypes(params)
                    .requestCode(REQUEST_CODE_CHOOSE_FILE)
                    .start();
        }
    }

    @Override
    public void startGetPhoto() {
        // Opens only with camera permission. At most one item of any MIME type can be picked, with
        // in-picker capture enabled.
        if (PermissionUtil.checkCameraPermission(this, 104)) {
            Matisse.from(this)
                    .choose(MimeType.ofAll())
                    .countable(true)
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .imageEngine(new GlideEngine())
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, getString(R.string.oasis_file_provider)))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设置
                    .forResult(REQUEST_CODE_CHOOSE);
        }
    }

    @Override
    public void toBWBDFragment() {
        // Same hide / reuse-or-add / show sequence as onNavigationItemSelected, but with a fixed
        // fragment class; a cached instance is reused so its state survives.
        navigationView.setSelectedByItemId(R.id.main_bwbd_page);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(currentFragment);
        BaseFragment fragment = getFragmentById(R.id.main_bwbd_page);
        if (fragment == null) {
            fragment = new BWBDFragment();
            fragment.setFragmentId(R.id.main_bwbd_page);
            transaction.add(R.id.main_container, fragment);
            fragmentList.add(fragment);
        }
        transaction.show(fragment);
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    public void toShopFragment() {
        // Mirrors toBWBDFragment for the shop tab.
        navigationView.setSelectedByItemId(R.id.main_shop_page);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(currentFragment);
        BaseFragment fragment = getFragmentById(R.id.main_shop_page);
        if (fragment == null) {
            fragment = new NewShopFragment();
            fragment.setFragmentId(R.id.main_shop_page);
            transaction.add(R.id.main_container, fragment);
            fragmentList.add(fragment);
        }
        transaction.show(fragment);
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理文件选择返回
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_FILE) {
                // Only the first selection is used, matching the max count of 1. On Android N and
                // later, the path becomes a FileProvider content Uri through toUri.
                List<EssFile> stringList = data.getParcelableArrayListExtra("extra_result_selection");
                Uri[] uris = {toUri(stringList.get(0).getAbsolutePath())};
                EventBus.getDefault().post(new ITFileMessage(uris));
                return;
            } else if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> select = Matisse.obtainResult(data);
                Uri[] uris = {select.get(0)};
                EventBus.getDefault().post(new ITFileMessage(uris));
                return;
            }
        } else {
            // A cancelled or failed pick still posts a message, with null uris, so whoever started
            // the pick is told it ended.
            if (requestCode == REQUEST_CODE_CHOOSE_FILE || requestCode == REQUEST_CODE_CHOOSE) {
                ITFileMessage message = new ITFileMessage(null);
                EventBus.getDefault().post(message);
                return;
            }
        }
        // Other screens return a "bundle" whose type is compared with string resource ids: login
        // rebuilds the logged-in UI, a tenant change resets the tabs, and logout finishes the
        // activity and then resets the UI to logged out.
        if (data != null && data.getBundleExtra("bundle") != null) {
            Bundle bundle = data.getBundleExtra("bundle");
            int bundleType = bundle.getInt(getString(R.string.param_bundle_type));
            if (bundleType == R.string.bundle_type_login) {
                onUserLoggedInResult();
            } else if (bundleType == R.string.bundle_type_change_tenant) {
                onOtherReasonBack();
            } else if (bundleType == R.string.bundle_type_logout) {
                finish();
                onUserLogoutResult(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the MainService binding made in onCreate.
        if (mainConnection != null) {
            unbindService(mainConnection);
        }
        // Destroys the IT web view held for this build variant, then clears web view cookies.
        if (CommonConstants.isCloudNetApp()) {
            OasisITWebViewUtil.destroyWebView();
        } else {
            OasisConstruct.getXBBridge().destroyITWebView();
        }
        ViewUtil.removeWebViewCookie();
        // Both timer tasks were built with this activity, so they are cancelled before it goes
        // away.
        if (checkVersionTimer != null) {
            checkVersionTimer.cancel();
        }
        checkVersionTimer = null;
        if (licenseTimer != null) {
            licenseTimer.cancel();
            licenseTimer = null;
        }
        // A visitor session is reported as logged out when the main screen is destroyed.
        if (UserManager.isVisitor()) {
            UserManager.notifyLoggedChanged(false, new UserInfoBean());
        }
        // The presenter is released before super.onDestroy and cleared only after it returns.
        mPresenter.release();
        super.onDestroy();
        mPresenter = null;
        // Drops any pending sticky clipboard message before unregistering.
        EventBus.getDefault().removeStickyEvent(ClipboardMessage.class);
        EventBus.getDefault().unregister(this);
    }

    // 剪切板消息接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClipboardMessage(ClipboardMessage message) {
        // Checks run in order: private domain, visitor, manage tenant, then non-master account.
        // Only a master account of an ordinary tenant reaches NetworkReceiverActivity. The sticky
        // event is removed only on that path.
        if (CommonConstants.isPrivateDomain()) {
            ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
            return;
        }
        if (UserManager.isVisitor()) {
            ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
            return;
        }
        if (UserManager.isManageTenant()) {
            ToastUtil.showToastBottom(R.string.oasis_xtcs_being_manage_tenant);
        } else if (!UserManager.isMasterAccount()) {
            ToastUtil.showToastBottom(R.string.currently_a_sub_account);
        } else {
            Intent intent = new Intent(NewMainActivity.this, NetworkReceiverActivity.class);
            intent.putExtra("code", message.getCode());
            intent.putExtra("shopName", message.getShopName());
            startActivity(intent);
            EventBus.getDefault().removeStickyEvent(ClipboardMessage.class);
        }
    }

    // 切换语言重启: the language that the Me tab stored is applied, and the main screen is built
    // again in it.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeAppLanguageMessage(ChangeAppLanguageMessage message) {
        CommonConstants.applyAppLanguage(getApplication());
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }

    public void onUserChangePassword() {
        // Logs the user out locally and resets the UI before opening the password screen on top.
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        onUserLogoutResult(false);
        // 跳转到修改密码
        Intent registerIntent = new Intent(this, OtherStacksActivity.class);
        registerIntent.putExtra(getString(R.string.param_fragment_name), ForgetPasswordFragment.class.getName());

        // Opened with request code 1. The sticky post keeps ToForgetPasswordFragmentMessage(1)
        // available to a subscriber that registers after this call.
        startActivityForResult(registerIntent, 1);
        ToForgetPasswordFragmentMessage toForgetPasswordFragmentMessage = new ToForgetPasswordFragmentMessage(1);
        EventBus.getDefault().postSticky(toForgetPasswordFragmentMessage);
    }

    @Override
    public void onNavigationItemSelected(NavigationMenu navigationMenu) {
        int id = navigationMenu.getId();
        // Re-tapping the visible tab does nothing.
        if (currentFragment != null && currentFragment.getFragmentId() == id) {
            return;
        }
        // In cloud-net builds, entering or leaving the min-mode scheme tab schedules a relayout of
        // main_layout 50 ms later. The isDestroyed check covers the delayed run landing after the
        // activity is gone.
        if (CommonConstants.isCloudNetApp() && (id == R.id.main_scheme_page_min_mode ||
                (currentFragment != null && currentFragment.getFragmentId() == R.id.main_scheme_page_min_mode))) {
            // 进入或离开极简模式选项卡时延迟刷新布局
            new Handler().postDelayed(() -> {
                if (isDestroyed()) {
                    return;
                }
                ViewGroup mainLayout = findViewById(R.id.main_layout);
                mainLayout.requestLayout();
            }, 50);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Relies on currentFragment being set, which onCreate guarantees from the start.
        transaction.hide(currentFragment);

        // Cache lookup by menu id. On a miss, the fragment is built from the menu's class name,
        // tagged with the id and added to both the container and the list, so a later tap reuses
        // it.
        BaseFragment fragment = getFragmentById(id);
        if (fragment == null) {
            fragment = (BaseFragment) createFragment(navigationMenu.getFragmentName(), null);
            fragment.setFragmentId(id);
            transaction.add(R.id.main_container, fragment);
            fragmentList.add(fragment);
        }
        transaction.show(fragment);
        transaction.commit();

        currentFragment = fragment;
    }

    @Override
    public void onUserLoggedInResult() {
        // Theme first, so the navigation colors match the new login state before fragments change.
        applyLoginTheme();
        // Cloud-net builds swap the menu layout, keep only the tool and mine fragments (hidden,
        // with tools told about the login change), and always create a fresh fragment for the
        // entry now selected.
        if (CommonConstants.isCloudNetApp()) {
            // 用户已登录
            if (appMode == 20) {
                // 极简模式
                navigationView.setMenuItemLayout(R.layout.layout_min_mode_navigation_item_list);
            } else {
                navigationView.setMenuItemLayout(R.layout.layout_common_navigation_item_list);
                if (CommonConstants.isEnglishVersion()) {
                    NavigationMenu navigationMenu = navigationView.getNavigationMenuById(R.id.main_bwbd_page);
                    navigationMenu.setVisible(false);
                }
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            removeStaleFragments(transaction);
            BaseFragment fragment = getFragmentById(R.id.main_mine_page);
            if (fragment != null) {
                transaction.hide(fragment);
            }
            BaseFragment fragment1 = getFragmentById(R.id.main_tool_page);
            if (fragment1 != null) {
                transaction.hide(fragment1);
                if (fragment1 instanceof NewToolsFragment) {
                    ((NewToolsFragment) fragment1).onUserLoginStatusChanged();
                }
            }

            NavigationMenu menu = navigationView.getSelectedMenu();
            BaseFragment baseFragment = createFragment(menu.getFragmentName(), null);
            baseFragment.setFragmentId(menu.getId());
            fragmentList.add(baseFragment);
            transaction.add(R.id.main_container, baseFragment);
            transaction.show(baseFragment);
            transaction.commit();
            currentFragment = baseFragment;
        } else {
            // Non-cloud builds simply select the first entry and run the normal selection path.
            onXBUserLoggedInResult();
        }
        // Fetches license data for the new user; the result arrives in
        // startRequestLicenseInfoSuccess.
        if (AppConfig.LICENSE_PUBLISH) {
            // license信息获取
            mPresenter.startRequestLicenseInfo();
        }
    }

    @Override
    public void onUserLogoutResult(boolean isClose) {
        // license弹窗与告警关闭
        if (licenseDialog != null && licenseDialog.isShowing()) {
            licenseDialog.dismiss();
        }
        licenseNoticeLayout.setVisibility(View.GONE);
        defaultLicenseInfo = null;
        // After removing stale fragments, a cached tool fragment is notified and shown as the
        // current page. Only without one is a fragment created for the selected entry.
        if (CommonConstants.isCloudNetApp()) {
            // 用户未登录
            navigationView.setMenuItemLayout(R.layout.layout_not_login_navigation_item_list);
            if (CommonConstants.isEnglishVersion()) {
                NavigationMenu navigationMenu = navigationView.getNavigationMenuById(R.id.main_info_page);
                navigationMenu.setVisible(false);
            }
            applyLoginTheme();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            removeStaleFragments(transaction);
            BaseFragment fragment = getFragmentById(R.id.main_mine_page);
            if (fragment != null) {
                transaction.hide(fragment);
            }
            BaseFragment fragment1 = getFragmentById(R.id.main_tool_page);
            if (fragment1 != null) {
                if (fragment1 instanceof NewToolsFragment) {
                    ((NewToolsFragment) fragment1).onUserLoginStatusChanged();
                }
            } else {
                NavigationMenu menu = navigationView.getSelectedMenu();
                fragment1 = createFragment(menu.getFragmentName(), null);
                fragment1.setFragmentId(menu.getId());
                fragmentList.add(fragment1);
                transaction.add(R.id.main_container, fragment1);
            }
            transaction.show(fragment1);
            transaction.commit();
            currentFragment = fragment1;
        } else {
            // Non-cloud builds leave this screen for the login screen instead of rebuilding tabs.
            onXBUserLogoutResult();
        }
    }

    public void onXBUserLoggedInResult() {
        // Selects index 0 and calls the handler directly; setSelectedItem alone is not relied on
        // to switch fragments.
        navigationView.setSelectedItem(0);
        onNavigationItemSelected(navigationView.getSelectedMenu());
    }

    public void onXBUserLogoutResult() {
        // Starts OtherStacksActivity with LoginFragment, clears CommonConstants.activity and
        // finishes this activity.
        Intent loginIntent = new Intent(NewMainActivity.this.getApplication(), OtherStacksActivity.class);
        loginIntent.putExtra(getString(R.string.param_fragment_name), LoginFragment.class.getName());
        startActivity(loginIntent);
        CommonConstants.activity = null;
        NewMainActivity.this.finish();
    }

    @Override
    public void onOtherReasonBack() {
        // Manage tenants never see the license banner.
        if (UserManager.isManageTenant()) {
            // 管理租户隐藏告警
            licenseNoticeLayout.setVisibility(View.GONE);
        }
        if (CommonConstants.isCloudNetApp()) {
            // Jumps to the home tab for the current mode (min-mode home when appMode is 20). Mine
            // and tools are hidden, everything else is removed, and a new home fragment becomes
            // current.
            navigationView.setSelectedByItemId(appMode == 20 ?
                    R.id.main_home_page_min_mode : R.id.main_home_page);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            BaseFragment mineFragment = getFragmentById(R.id.main_mine_page);
            if (mineFragment != null) {
                transaction.hide(mineFragment);
            }
            BaseFragment toolsFragment = getFragmentById(R.id.main_tool_page);
            if (toolsFragment != null) {
                transaction.hide(toolsFragment);
            }
            removeStaleFragments(transaction);

            NavigationMenu nPage = navigationView.getSelectedMenu();
            BaseFragment fragment = (BaseFragment) createFragment(nPage.getFragmentName(), null);
            fragment.setFragmentId(nPage.getId());
            fragmentList.add(fragment);
            transaction.add(R.id.main_container, fragment);
            transaction.show(fragment);
            transaction.commit();
            currentFragment = fragment;
        } else {
            navigationView.setSelectedItem(0);
            onNavigationItemSelected(navigationView.getSelectedMenu());
        }
    }

    // 更新新旧模式主页index
    @Override
    public void onChangedAppMode() {
        // Toggles between 20 and 10 and saves the value, so the next onCreate without an intent
        // extra starts in the new mode.
        appMode = appMode == 20 ? 10 : 20;
        SpUtil.putValue(this, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USE_MODE, appMode);
        // While logged in, swaps the menu layout, selects the mine entry and drops stale
        // fragments. This transaction only removes fragments; it shows nothing new.
        if (UserManager.isLoggedIn()) {
            if (appMode == 20) {
                navigationView.setMenuItemLayout(R.layout.layout_min_mode_navigation_item_list);
            } else {
                navigationView.setMenuItemLayout(R.layout.layout_common_navigation_item_list);
            }
            navigationView.setSelectedByItemId(R.id.main_mine_page);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            removeStaleFragments(transaction);
            transaction.commit();
        }
    }

    @Override
    public void onKeyBoardShow() {
        // Posted to the bar's queue so it runs on the UI thread. The bar is hidden, and the
        // container's bottom is re-pinned to the parent so content takes the freed space.
        bottomLayout.post(() -> {
            bottomLayout.setVisibility(View.GONE);
            ConstraintSet set = new ConstraintSet();
            set.clone(mainLayout);
            int id = R.id.main_container_layout;
            // The old bottom constraint must be cleared before connect, or the two would conflict.
            set.clear(id, ConstraintSet.BOTTOM);
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.applyTo(mainLayout);
        });
    }

    @Override
    public void onKeyBoardHide() {
        // Reverse of onKeyBoardShow: the bar is shown again, and the container's bottom is pinned
        // to the top of bottom_layout.
        bottomLayout.post(() -> {
            bottomLayout.setVisibility(View.VISIBLE);
            ConstraintSet set = new ConstraintSet();
            set.clone(mainLayout);
            int id = R.id.main_container_layout;
            set.clear(id, ConstraintSet.BOTTOM);
            set.connect(id, ConstraintSet.BOTTOM, R.id.bottom_layout, ConstraintSet.TOP);
            set.applyTo(mainLayout);
        });
    }

    @Override
    public void showUpgradeNotice(String newVersionName, List<String> versionDescriptionList) {
        // Stored so retryDownload can restart the same version.
        this.newVersionName = newVersionName;
        // A visible simple-password notice is closed, and the mine page continues its first
        // request, just as that dialog's cancel button would do.
        if (noticeDialog != null && noticeDialog.isShowed()) {
            noticeDialog.dismiss();
            BaseFragment mineFragment = getFragmentById(R.id.main_mine_page);
            if (mineFragment instanceof NewHomeFragment) {
                ((NewHomeFragment) mineFragment).firstRequestMspCheckAndZiXun();
            }
        }
        // Built once. The width is 85% of the screen (1080 px gives 918), the height is -2
        // (WRAP_CONTENT), and all three buttons route to onClick.
        if (upgradeDialog == null) {
            @SuppressLint("InflateParams") View contentView = View.inflate(this, R.layout.view_alertdialog_app_upgrade, null);
            upgradeDialog = new Dialog(this, R.style.AlertDialogStyle);
            upgradeDialog.setContentView(contentView);
            upgradeDialog.setCanceledOnTouchOutside(false);
            upgradeDialog.setCancelable(false);
            contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (DisplayUtil.getScreenWidthPixel(this) * 0.85), -2));
            appVersionText = contentView.findViewById(R.id.app_version_text_view);
            appVersionDescription = contentView.findViewById(R.id.app_version_description_view);
            downloadProgressBar = contentView.findViewById(R.id.progress_bar);
            upgradeCancelSureLayout = contentView.findViewById(R.id.upgrade_cancel_sure_layout);
            contentView.findViewById(R.id.upgrade_cancel_view).setOnClickListener(this);
            upgradeSureView = contentView.findViewById(R.id.upgrade_sure_view);
            upgradeSureView.setOnClickListener(this);
            upgradeCancelDownloadLayout = contentView.findViewById(R.id.upgrade_cancel_download_layout);
            contentView.findViewById(R.id.cancel_upgrade_view).setOnClickListener(this);
            upgradeDialog.show();
        } else if (!upgradeDialog.isShowing()) {
            upgradeDialog.show();
        }
        appVersionText.setText("V" + newVersionName);
        // The tag carries the version to onClick, which reads it when confirm is tapped.
        upgradeSureView.setTag(newVersionName);
        downloadProgressBar.setProgress(0);
        StringBuilder descriptionSb = new StringBuilder();
        if (ArrayUtil.isEmpty(versionDescriptionList)) {
            descriptionSb = new StringBuilder(getString(R.string.oasis_new_version_if_upgrade));
        } else {
            // Numbers notes from 1 without a trailing newline, e.g. ["A","B"] becomes "1、A\n2、B".
            for (int i = 1; i <= versionDescriptionList.size(); i++) {
                String s = versionDescriptionList.get(i - 1);
                descriptionSb.append(i).append("、").append(s);
                if (i < versionDescriptionList.size()) {
                    descriptionSb.append("\n");
                }
            }
        }
        appVersionDescription.setText(descriptionSb.toString());
        // Every show starts on the cancel/confirm row, even after a previous download.
        upgradeCancelSureLayout.setVisibility(View.VISIBLE);
        upgradeCancelDownloadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // ViewUtil.isClickIllegal gates every click; when it returns true the click is ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        // Cancel aborts any download and stamps the check time, so the next automatic check waits
        // 4 hours.
        if (id == R.id.upgrade_cancel_view) {
            AppUpgradeManager.getInstance().cancel();
            upgradeDialog.dismiss();
            SpUtil.putValue(getApplication(), CommonConstants.SP_FILE_NAME_COMMON,
                    "get_app_version_time", System.currentTimeMillis());
        } else if (id == R.id.upgrade_sure_view) {
            // The time is stamped before the permission check. Being sent to the install-source
            // settings still postpones the automatic check, and the user must tap confirm again
            // afterwards.
            SpUtil.putValue(getApplication(), CommonConstants.SP_FILE_NAME_COMMON,
                    "get_app_version_time", System.currentTimeMillis());
            if (!hasInstallPermission()) {
                return;
            }
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            String newVersionName = (String) upgradeSureView.getTag();
            // On mobile data, the user must confirm the download first; declining closes the
            // upgrade dialog only when install permission is present. Other networks download at
            // once.
            if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // 弹出网络切换警告
                ViewUtil.showNoticeDialog(this, R.string.oasis_network_is_5g, view -> {
                    downloadUpgrade(newVersionName, view);
                }, view -> {
                    if (hasInstallPermission()) {
                        upgradeDialog.dismiss();
                    }
                });
            } else if (hasInstallPermission()) {
                AppUpgradeManager.getInstance().download(newVersionName, this);
            }
        } else if (id == R.id.cancel_upgrade_view) {
            // Cancel button on the download row: aborts the transfer and closes the dialog.
            AppUpgradeManager.getInstance().cancel();
            upgradeDialog.dismiss();
        } else if (id == R.id.license_cancel_view) {
            // Stores today's midnight under a key per domain and account name. showLicenseDialog
            // then keeps the dialog away for 7 days counted from that midnight, so a dismissal
            // late in the day still counts from its start.
            long currentTime = TimeUtil2.getTodayStartTimeMillisecond();
            SpUtil.putValue(this, CommonConstants.SP_FILE_NAME_COMMON,
                    CommonConstants.getDomain() + "_" + LoginState.getInstance().getMspName()
                            + "_pre_license_notice_time", currentTime);
            if (licenseDialog != null) {
                licenseDialog.dismiss();
            }
        } else if (id == R.id.license_sure_view) {
            // Stores 0, so the next check is always far past 7 days and shows the full dialog
            // again.
            SpUtil.putValue(this, CommonConstants.SP_FILE_NAME_COMMON,
                    CommonConstants.getDomain() + "_" + LoginState.getInstance().getMspName()
                            + "_pre_license_notice_time", 0L);
            if (licenseDialog != null) {
                licenseDialog.dismiss();
            }
        } else if (id == R.id.notice_close_view) {
            licenseNoticeLayout.setVisibility(View.GONE);
        }
    }

    // 下载新版本
    private void downloadUpgrade(String newVersionName, View view) {
        // Same download call as the direct path in onClick; this activity receives the progress
        // callbacks.
        AppUpgradeManager.getInstance().download(newVersionName, this);
    }

    /**
     * Linear search returning the first fragment with the id, or null, which callers treat as
     * "create it now".
     */
    public BaseFragment getFragmentById(int fragmentId) {
        for (BaseFragment fragment : fragmentList) {
            if (fragment.getFragmentId() == fragmentId) {
                return fragment;
            }
        }
        return null;
    }

    // 移除工具页与我的页以外的fragment
    public final void removeStaleFragments(FragmentTransaction transaction) {
        // Iterates a copy so fragmentList can be modified inside the loop. The caller must commit
        // the transaction, and tool and mine pages always survive.
        List<BaseFragment> tempList = new ArrayList<>(fragmentList);
        for (BaseFragment fragment : tempList) {
            if (fragment.getFragmentId() == R.id.main_tool_page || fragment.getFragmentId() == R.id.main_mine_page) {
                continue;
            }
            fragmentList.remove(fragment);
            transaction.remove(fragment);
        }
    }

    // 判断是否授予安装未知来源安装权限
    public final boolean hasInstallPermission() {
        // On API 26 and later, a missing permission opens the unknown-sources settings screen and
        // returns false, so callers stop. Earlier versions always return true.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                Uri packageURI = Uri.parse("package:" + getPackageName());
                //注意这个是8.0新API
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivity(intent);
            }
            return canInstall;
        }
        return true;
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Callbacks can arrive after the activity is destroyed, so they return early then. The
        // first progress swaps the button rows.
        if (isDestroyed()) {
            return;
        }
        upgradeCancelSureLayout.setVisibility(View.GONE);
        upgradeCancelDownloadLayout.setVisibility(View.VISIBLE);
        downloadProgressBar.setProgress(progress);
    }

    @Override
    public void onDownloadSuccess(String apkPath) {
        if (isDestroyed()) {
            return;
        }
        ToastUtil.showToastBottom(R.string.oasis_version_download_success);
        upgradeDialog.dismiss();
        // Installs at once in the foreground. If the activity is paused, a notice dialog waits for
        // the user before installing.
        if (hasInstallPermission()) {
            if (isActivityPause) {
                // 页面处于后台时弹出安装提示
                ViewUtil.showNoticeDialog(this, getString(R.string.oasis_install_now_upgrade), true,
                        view -> installApk(apkPath));
            } else {
                // 直接安装
                installApk(apkPath);
            }
        } else {
            ToastUtil.showToastBottom(R.string.oasis_no_permission_install);
        }
    }

    @Override
    public void onDownloadFailure(String reason, boolean isApkError) {
        if (isDestroyed()) {
            return;
        }
        // Formats the reason into the message; retry resets the bar and downloads newVersionName
        // again, and cancel closes the upgrade dialog.
        ViewUtil.showNoticeDialog(this, String.format(getString(R.string.oasis_reason_reload), reason)
                , this::retryDownload, view -> upgradeDialog.dismiss());
    }

    private void retryDownload(View v) {
        downloadProgressBar.setProgress(0);
        AppUpgradeManager.getInstance().download(newVersionName, this);
    }

    public void installApk(String saveFileName) {
        File apkFile = new File(saveFileName);
        // A missing file shows a failure toast and stops before building the intent.
        if (!apkFile.exists()) {
            ToastUtil.showToastBottom(R.string.cloud_net_device_list_status_upgrade_failure);
            return;
        }

        try {
            // Widens the file's permissions so the installer can read it; any exception here is
            // printed and ignored.
            apkFile.setExecutable(true, false);
            apkFile.setReadable(true, false);
            apkFile.setWritable(true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent installIntent;
        // 兼容7.0
        installIntent = new Intent();
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        // From Android N, a file Uri cannot be handed to another app, so a FileProvider content
        // Uri plus a temporary read grant is used; earlier versions use the plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getString(R.string.oasis_file_provider), apkFile);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else {
            uri = Uri.fromFile(apkFile);
        }
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(installIntent); //安装程序
    }

    @Override
    public void checkHasNewVersionSuccess(CheckAppVersionBean response) {
        // Strips the dots from the local version and parses the digits, e.g. "3.2.10" becomes
        // 3210. Any difference from the server number, higher or lower, shows the dialog.
        // Non-digit characters left over make parseInt throw.
        int currentVersion = Integer.parseInt(CommonConstants.getAppVersionName().replaceAll("\\.", ""));
        if (response.getVersion() != currentVersion && !isDestroyed()) {
            showUpgradeNotice(response.getVersionStr(), response.getVersionDescriptionList());
        }
    }

    @Override
    public void showSimplePasswordDialog() {
        // Built once: confirm starts the password change, and cancel lets the mine page continue
        // its first request. Later calls only re-show it.
        if (this.noticeDialog == null) {
            this.noticeDialog = ViewUtil.showNoticeDialog(this, getString(R.string.main_new_home_simple_password),
                    view -> onUserChangePassword(),
                    view -> {
                        BaseFragment mineFragment = getFragmentById(R.id.main_mine_page);
                        if (mineFragment instanceof NewHomeFragment) {
                            ((NewHomeFragment) mineFragment).firstRequestMspCheckAndZiXun();
                        }
                    });
        } else {
            if (!this.noticeDialog.isShowed()) {
                this.noticeDialog.show();
            }
        }
    }

    @Override
    public void timerRequestLicenseInfoSuccess(List<Object> o) {
        // Periodic refresh: typed entries update the fields and other types are ignored. The text
        // is refreshed only if an alert is already visible; this path never opens a new one.
        if (isDestroyed()) {
            return;
        }
        if (!ArrayUtil.isEmpty(o)) {
            for (Object object : o) {
                if (object instanceof DefaultLicenseInfoBean) {
                    defaultLicenseInfo = (DefaultLicenseInfoBean) object;
                } else if (object instanceof LicenseCountBean) {
                    licenseCountInfo = (LicenseCountBean) object;
                }
            }
        }
        if ((licenseDialog != null && licenseDialog.isShowing()) || licenseNoticeLayout.getVisibility() == View.VISIBLE) {
            showLicenseNotice(licenseCountInfo, defaultLicenseInfo);
        }
    }

    @Override
    public void startRequestLicenseInfoSuccess(List<Object> o) {
        // Same parsing as the timer path, but it then runs the full decision in showLicenseDialog,
        // which may open the dialog.
        if (!ArrayUtil.isEmpty(o)) {
            for (Object object : o) {
                if (object instanceof DefaultLicenseInfoBean) {
                    defaultLicenseInfo = (DefaultLicenseInfoBean) object;
                } else if (object instanceof LicenseCountBean) {
                    licenseCountInfo = (LicenseCountBean) object;
                }
            }
        }
        showLicenseDialog(false);
    }

    public final void showLicenseNotice(LicenseCountBean licenseCountBean, DefaultLicenseInfoBean defaultLicenseInfoBean) {
        StringBuilder sb = new StringBuilder();
        // Builds the count sentence in a fixed order: about to arrear, arrears, then downtime. For
        // example, counts 2, 0, 1 give message1 + comma + "2" + message2 + comma + "1" + message4
        // + full stop + newline.
        if (licenseCountBean != null && (licenseCountBean.getWouldArrearsCount() > 0 || licenseCountBean.getDowntimeCount() > 0
                || licenseCountBean.getArrearsCount() > 0)) {
            sb.append(getString(R.string.license_alarm_message_1));
            if (licenseCountBean.getWouldArrearsCount() > 0) {
                sb.append(getString(R.string.oasis_ch_comma)).append(licenseCountBean.getWouldArrearsCount())
                        .append(getString(R.string.license_alarm_message_2));
            }
            if (licenseCountBean.getArrearsCount() > 0) {
                sb.append(getString(R.string.oasis_ch_comma)).append(licenseCountBean.getArrearsCount())
                        .append(getString(R.string.license_alarm_message_3));
            }
            if (licenseCountBean.getDowntimeCount() > 0) {
                sb.append(getString(R.string.oasis_ch_comma)).append(licenseCountBean.getDowntimeCount())
                        .append(getString(R.string.license_alarm_message_4));
            }
            sb.append(getString(R.string.oasis_ch_full_stop)).append("\n");
        }
        if (defaultLicenseInfoBean != null && defaultLicenseInfoBean.getBindCount() > 0) {
            String defaultLicenseNotice = getString(R.string.license_alarm_message_default);
            // Fills the template's X, Y and Z with the time spec, bind count and expiry date
            // (yyyy-MM-dd); replace() changes every occurrence of those letters.
            sb.append(defaultLicenseNotice.replace("X", defaultLicenseInfoBean.getTimeSpecif())
                    .replace("Y", defaultLicenseInfoBean.getBindCount() + "")
                    .replace("Z", TimeUtil2.formatTimeStampToString(defaultLicenseInfoBean.getExpireTime(), "yyyy-MM-dd")))
                    .append("\n");
        }
        // With nothing to report, both the banner and the dialog are closed and no text is set.
        if (sb.length() == 0) {
            licenseNoticeLayout.setVisibility(View.GONE);
            if (licenseDialog != null && licenseDialog.isShowing()) {
                licenseDialog.dismiss();
            }
            return;
        }
        // The manage link is appended last, so its span is [length - manage.length, length); e.g.
        // a 40-char string with a 4-char link spans 36 to 40.
        String manage = getString(R.string.license_alarm_message_manage);
        sb.append(manage);
        String s = sb.toString();
        int end = s.length();
        int start = end - manage.length();
        // The dialog's text view exists only after showLicenseDialog has built the dialog once.
        if (licenseNoticeView != null) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (ViewUtil.isClickIllegal()) {
                        return;
                    }
                    Intent licenseIntent = new Intent(NewMainActivity.this.getApplication(), OtherStacksActivity.class);
                    licenseIntent.putExtra(NewMainActivity.this.getString(R.string.param_fragment_name), LicenseManageFragment.class.getName());
                    NewMainActivity.this.startActivity(licenseIntent);
                }
            };
            SpannableStringBuilder ssb = new SpannableStringBuilder(s);
            ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getColor(R.color.oasis_color_5a7df8)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            licenseNoticeView.setText(ssb);
            licenseNoticeView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The banner's text view is looked up and updated every time, whether or not it is
        // visible; both links open LicenseManageFragment in OtherStacksActivity.
        TextView noticeView = findViewById(R.id.license_notice_view_2);
        noticeView.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ViewUtil.isClickIllegal()) {
                    return;
                }
                Intent licenseIntent = new Intent(NewMainActivity.this.getApplication(), OtherStacksActivity.class);
                licenseIntent.putExtra(NewMainActivity.this.getString(R.string.param_fragment_name), LicenseManageFragment.class.getName());
                NewMainActivity.this.startActivity(licenseIntent);
            }
        };
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getColor(R.color.oasis_color_5a7df8)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticeView.setText(ssb);
        noticeView.setHighlightColor(getColor(R.color.oasis_color_0000));
    }

    public void showLicenseDialog(boolean isOnlyShowNotice) {
        // Starts by hiding both alerts, so the checks below decide from scratch which one, if any,
        // appears.
        licenseNoticeLayout.setVisibility(View.GONE);
        if (licenseDialog != null && licenseDialog.isShowing()) {
            licenseDialog.dismiss();
        }
        if (!AppConfig.LICENSE_PUBLISH) {
            return;
        }
        DefaultLicenseInfoBean defaultLicenseInfoTemp = defaultLicenseInfo;
        LicenseCountBean licenseCountTemp = licenseCountInfo;
        LoginState loginState = LoginState.getInstance();
        // Only a logged-in, non-manage tenant with a nonzero count or bound default licenses gets
        // an alert.
        if (loginState.isLogined() && !loginState.isManageTenant()) {
            if ((licenseCountTemp != null && (licenseCountTemp.getWouldArrearsCount() > 0
                    || licenseCountTemp.getArrearsCount() > 0 || licenseCountTemp.getDowntimeCount() > 0))
                    || (defaultLicenseInfoTemp != null && defaultLicenseInfoTemp.getBindCount() > 0)) {
                long currentTime = System.currentTimeMillis();
                long preNoticeTime = SpUtil.getValue(this, CommonConstants.SP_FILE_NAME_COMMON,
                        CommonConstants.getDomain() + "_" + LoginState.getInstance().getMspName() + "_pre_license_notice_time", 0L);
                // The full dialog needs a non-notice-only call and at least 604,800,000 ms (7
                // days) since the stored dismissal time. Otherwise the banner is shown, unless a
                // dialog is still on screen.
                if (!isOnlyShowNotice && currentTime - preNoticeTime >= 7 * 24 * 60 * 60 * 1000) {
                    licenseNoticeLayout.setVisibility(View.GONE);
                    if (licenseDialog == null) {
                        @SuppressLint("InflateParams") View contentView = View.inflate(this, R.layout.view_alertdialog_license, null);
                        licenseDialog = new Dialog(this, R.style.AlertDialogStyle);
                        licenseDialog.setContentView(contentView);
                        licenseDialog.setCanceledOnTouchOutside(false);
                        licenseDialog.setCancelable(false);
                        // Same 85% width as the upgrade dialog, rounded instead of truncated.
                        contentView.setLayoutParams(new FrameLayout.LayoutParams(Math.round(DisplayUtil.getScreenWidthPixel(this) * 0.85f), -2));
                        licenseNoticeView = contentView.findViewById(R.id.license_notice_view);
                        contentView.findViewById(R.id.license_cancel_view).setOnClickListener(this);
                        contentView.findViewById(R.id.license_sure_view).setOnClickListener(this);
                        licenseDialog.show();
                    } else if (!licenseDialog.isShowing()) {
                        licenseDialog.show();
                    }
                } else {
                    if (licenseDialog != null && licenseDialog.isShowing()) {
                        return;
                    }
                    licenseNoticeLayout.setVisibility(View.VISIBLE);
                }
                // Runs after the dialog is built, because licenseNoticeView is assigned only
                // during that build.
                showLicenseNotice(licenseCountTemp, defaultLicenseInfoTemp);
            }
        }
    }

    public final void applyLoginTheme() {
        // Logged in gets the light theme with a divider line; logged out gets the dark theme
        // without it. The selected text color also depends on the build.
        boolean isLogined = UserManager.isLoggedIn();
        View view = findViewById(R.id.main_container);
        if (isLogined) {
            findViewById(R.id.line_view).setVisibility(View.VISIBLE);
            navigationView.setSelectTextColor(getColor(CommonConstants.isCloudNetApp() ? R.color.oasis_color_5b7ef7 : R.color.oasis_color_37aef2));
            navigationView.setBackgroundColor(getColor(R.color.white));
            view.setBackgroundColor(getColor(R.color.oasis_bright_colour_bg));
        } else {
            findViewById(R.id.line_view).setVisibility(View.GONE);
            navigationView.setSelectTextColor(getColor(R.color.oasis_color_78fbbc));
            navigationView.setBackgroundColor(getColor(R.color.oasis_color_2b));
            view.setBackgroundColor(getColor(R.color.oasis_deep_colour_bg));
        }
    }

    @Override
    public IMainActivityPresenter initPresenter() {
        // Called by the base activity to supply mPresenter, which onCreate already uses.
        return new MainActivityPresenter(this);
    }

    /**
     * Static helper that cancels the license timer and clears the field, so a later schedule
     * starts fresh.
     */
    public static void cancelLicenseTimer(NewMainActivity mainActivity) {
        if (mainActivity.licenseTimer != null) {
            mainActivity.licenseTimer.cancel();
            mainActivity.licenseTimer = null;
        }
    }

    /**
     * From Android N, returns a FileProvider content Uri under the package name plus
     * ".fileprovider"; earlier versions return a file Uri.
     */
    public Uri toUri(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            return FileProvider.getUriForFile(this,
                    getApplicationInfo().packageName + ".fileprovider",
                    new File(path));
        } else {
            return Uri.fromFile(new File(path));
        }
    }

    /**
     * Static accessor for the presenter; it returns null after onDestroy has cleared it.
     */
    public static IBasePresenter getPresenter(NewMainActivity mainActivity) {
        return mainActivity.mPresenter;
    }

    /**
     * Returns the same presenter field as getPresenter.
     */
    public static IBasePresenter getActivityPresenter(NewMainActivity mainActivity) {
        return mainActivity.mPresenter;
    }

    /**
     * Debug-only dialog with build information, shown from initView.
     */
    public void showCommitDialog() {
        String title = getString(R.string.debug_build);
        String content = getString(R.string.debug_time) + "2023/04/07 16:50" + "\n" +
                getString(R.string.publish_object) + "IT" + "\n" +
                getString(R.string.publish_content) + "修改导出清单01" + "\n";

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, so the custom view is not
        // overwritten by the layout AlertDialog installs when it is shown.
        dialog.show();

        View view = View.inflate(this, R.layout.dialog_minmode_connect_ssid, null);
        TextView mTvTitle = view.findViewById(R.id.txt_title);
        TextView mTvContent = view.findViewById(R.id.txt_msg);
        TextView mTvCancel = view.findViewById(R.id.dialog_commit_commit);
        mTvTitle.setText(title);
        mTvContent.setText(content);
        dialog.setCancelable(true);
        mTvCancel.setOnClickListener(new DialogDismissListener(dialog));

        Window window = dialog.getWindow();
        window.setContentView(view);
    }
}
