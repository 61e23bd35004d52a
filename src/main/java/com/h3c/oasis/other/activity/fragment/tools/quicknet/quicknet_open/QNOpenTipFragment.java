/*
 * Drives the quick-net opening flow after the user joins the device's WiFi. It opens the system
 * WiFi settings and, on return, checks location permission, location service, the WiFi switch and
 * the gateway, then logs into the device with a fixed list of accounts tried in order. A
 * successful login requests project info and then opens either the H5 web fragment or the project
 * fragment; a 404 switches to an older-device path of config check, web login and model/SN lookup
 * that ends in QNLowVerFragment. Each presenter callback keeps its own attempts counter, retries
 * through the delayed handler and sets the counter back to 0 when its step ends. Data for the next
 * fragment travels as sticky EventBus messages.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.QuickNetWebFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.BaseQNFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.QNLowVerFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.QNOpenLowVerMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFLoginWiFiMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFProjectInfoMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFLoginWiFiFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.presenter.quicknet.quicknet_open.IQNOpenTipFragmentPresenter;
import com.h3c.oasis.other.utils.QNUtil;
import com.h3c.oasis.other.utils.SpannableUtil;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.permission.XXPermissions;

import java.util.ArrayList;
import java.util.Timer;

import fenbevel.data.TextHolder;
import fenbevel.data.TextPair;
import fenbevel.quicknet5.QNOpenNetworkCheckTask;
import fenbevel.quicknetopen.QuickNetOpenTipPresenter;

import org.greenrobot.eventbus.EventBus;

public class QNOpenTipFragment extends BaseQNFragment<IQNOpenTipFragmentPresenter> implements IQNOpenTipFragmentView, View.OnClickListener {

    /**
     * Polls the network state when the phone has joined a WiFi that is not yet the active network.
     * java.util.Timer runs its task on a background thread, so the timer is cancelled before it is
     * replaced and again in onDestroyView.
     */
    public Timer wifiStatusTimer;

    /**
     * Accounts are tried in list order; currentAccount always holds one of them, and its index
     * decides which account comes next.
     */
    public ArrayList<StrStrBean> loginAccounts;
    public StrStrBean currentAccount;
    /**
     * Counts down the network-check ticks; it is set to 10 when the timer starts, which ticks once
     * a second.
     */
    public int retryCountdown;
    /**
     * Each attempts counter is 1 on the first request of its step, grows on each delayed retry and
     * returns to 0 when the step succeeds or gives up; login allows up to three tries per account,
     * the other steps two.
     */
    public int loginAttempts;
    public int projectInfoAttempts;
    public int hasConfigAttempts;
    public int modelSNAttempts;
    public int webLoginAttempts;

    /**
     * Opens the system WiFi settings; its result arrives in onWifiSettingsResult.
     */
    public ActivityResultLauncher<Intent> wifiSettingsLauncher;

    /**
     * Static accessors read or change this fragment's state from code that holds only an instance;
     * each mirrors a field or a step below.
     */
    public static boolean isViewDestroyed(QNOpenTipFragment fragment) {
        return fragment.isDestroyView;
    }

    public static BaseStacksFragmentActivity getHostActivity(QNOpenTipFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean hasDestroyedView(QNOpenTipFragment fragment) {
        return fragment.isDestroyView;
    }

    public static int getRetryCountdown(QNOpenTipFragment fragment) {
        return fragment.retryCountdown;
    }

    public static void decrementRetryCountdown(QNOpenTipFragment fragment) {
        fragment.retryCountdown--;
    }

    public static BaseStacksFragmentActivity getOwnerActivity(QNOpenTipFragment fragment) {
        return fragment.mActivity;
    }

    // 使用第一个账号开始登录设备
    public static void startDeviceLogin(QNOpenTipFragment fragment) {
        // Same start as the WiFi branch of onWifiSettingsResult: attempt 1 with the first account,
        // so a later 401 moves on to the second account.
        fragment.loginAttempts = 1;
        fragment.showLoadingView(R.string.oasis_app_finding_device);
        fragment.currentAccount = fragment.loginAccounts.get(0);
        String username = fragment.currentAccount.getKeyStr();
        String password = fragment.currentAccount.getValueStr();
        fragment.mPresenter.requestLoginTMDevice(username, password);
    }

    /**
     * The field is nulled because a cancelled java.util.Timer cannot be scheduled again, so the
     * next start must create a fresh Timer.
     */
    public static void cancelWifiStatusTimer(QNOpenTipFragment fragment) {
        if (fragment.wifiStatusTimer != null) fragment.wifiStatusTimer.cancel();
        fragment.wifiStatusTimer = null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_qn_open_tip;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The back view gets this fragment as its listener, so back taps arrive in onClick.
        initStatusBarView().setVisibility(View.GONE);
        initBackView(this);
        initTitleView(getString(R.string.oasis_connect_ssid));
        initLoadingView();
        TextView step2TipView = (TextView) findViewById(R.id.step_2_tip_view);
        // Puts the WiFi icon image into the step-2 tip text.
        SpannableUtil.setImageSpannableString(step2TipView, R.string.connect_ssid_step_2_2, R.mipmap.oasis_connect_wifi);
        TextView connectWifiView = (TextView) findViewById(R.id.connect_wifi_view);
        connectWifiView.setOnClickListener(this);
    }

    @Override
    public IQNOpenTipFragmentPresenter initPresenter() {
        return new QuickNetOpenTipPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here because AndroidX requires registerForActivityResult to be called before
        // the fragment reaches the created state; a later call throws.
        wifiSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onWifiSettingsResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the Looper of the calling thread, which is the main
        // thread in onCreate.
        mHandler = new Handler();

        // The first account is the default start for both the device login and the old-version web
        // login.
        loginAccounts = new ArrayList<>();
        loginAccounts.add(new StrStrBean("admin", "admin"));
        loginAccounts.add(new StrStrBean("root", "admin"));
        loginAccounts.add(new StrStrBean("admin", "DEVICE_PASSWORD_PLACEHOLDER"));
        currentAccount = loginAccounts.get(0);

        // Location permission is requested on creation. When getPermission returns true, the
        // location-service check runs right away; the callback passed in hides the permission
        // dialog and runs the same check.
        mActivity.hideLocalPermissionDialog();
        if (XXPermissions.getPermission(mActivity, (granted, allGranted) -> {
            mActivity.hideLocalPermissionDialog();
            // Android 10 以后连接wifi需要打开定位功能
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!WiFiUtiles.isLocationEnabled(mActivity)) {
                    mActivity.showLocationServiceDialog();
                }
            }
        }, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
            // Android 10 以后连接wifi需要打开定位功能
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!WiFiUtiles.isLocationEnabled(mActivity)) {
                    mActivity.showLocationServiceDialog();
                }
            }
        }
    }

    /**
     * Runs when the user comes back from WiFi settings. It checks location permission, location
     * service, the WiFi switch, then a usable SSID and gateway, in that order, and stops at the
     * first missing one with the matching dialog.
     */
    private void onWifiSettingsResult(ActivityResult result) {
        LogUtil.e("QuickNet", "系统连接WiFi界面返回");
        // 检查是否有定位权限
        if (!PermissionUtil.isHasThePermission(mActivity, Build.VERSION_CODES.M, Manifest.permission.ACCESS_FINE_LOCATION)) {
            mActivity.showLocalPermissionDialog();
        } else {
            // Android 10 以后需要打开定位服务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!WiFiUtiles.isLocationEnabled(mActivity)) {
                    mActivity.showLocationServiceDialog();
                    return;
                }
            }
            // 检查是否打开WIFI
            if (!mActivity.isWifiEnabled()) {
                mActivity.showNoWiFiDialog();
            }
            // 检查是否有连接WIFI
            else {
                final String lastSsId = mActivity.getQuickNetConnectedSSID();
                final String lastGateway = mActivity.getGatewayAddress();
                String log = "开局：" + lastSsId + " : " + lastGateway;
                LogUtil.e("QuickNet", log);
                QNUtil.writeQuickNetLog(log);
                if (TextUtils.isEmpty(lastSsId) || TextUtils.isEmpty(lastGateway) || "0.0.0.0".equals(lastGateway)) {
                    mActivity.showNoWiFiDialog();
                } else {
                    // Stored on the activity before any login starts, so that later steps can read
                    // them.
                    mActivity.setSsid(lastSsId);
                    mActivity.setGatewayAddr(lastGateway);
                    // The phone may have joined the WiFi while another network is still the active
                    // one; only an active WiFi network starts login at once.
                    if (NetworkUtil.checkNetworkIsWiFi(mActivity)) {
                        Log.d("QuickNet", "当前是WiFi网络");
                        // 当前为WiFi网络，直接开始登录流程
                        loginAttempts = 1;
                        showLoadingView(R.string.oasis_app_finding_device);
                        currentAccount = loginAccounts.get(0);
                        String username = currentAccount.getKeyStr();
                        String password = currentAccount.getValueStr();
                        mPresenter.requestLoginTMDevice(username, password);
                    } else {
                        // 每秒检查一次网络状态，最多10次
                        showLoadingView(R.string.oasis_app_finding_device);
                        // Any earlier timer is cancelled first, so two pollers never run together.
                        if (wifiStatusTimer != null) wifiStatusTimer.cancel();
                        wifiStatusTimer = null;
                        wifiStatusTimer = new Timer();
                        retryCountdown = 10;
                        // The first check runs after 1000 ms and then every 1000 ms; with
                        // retryCountdown at 10, this gives about ten seconds of polling.
                        wifiStatusTimer.schedule(new QNOpenNetworkCheckTask(this), 1000, 1000);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown order: stop the activity's WiFi timer and this fragment's own timer, then
        // destroy the shared WebView before the base class clears the view.
        mActivity.stopWiFiStatusTimer(getClass().getSimpleName() + " onDestroyView");
        if (wifiStatusTimer != null) wifiStatusTimer.cancel();
        wifiStatusTimer = null;
        mActivity.destroyWebView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        wifiSettingsLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The navigate methods start the activity's WiFi status timer when leaving this fragment,
        // so the timer is stopped once this fragment is shown again.
        if (!hidden) {
            mActivity.stopWiFiStatusTimer(getClass().getSimpleName() + " onHiddenChanged");
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when ViewUtil.isClickIllegal rejects the tap.
        if (ViewUtil.isClickIllegal()) return;
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.connect_wifi_view) {
            mActivity.hideLocalPermissionDialog();
            // Same permission and location checks as onCreate, but each path ends by opening WiFi
            // settings through the launcher. A disabled location service on Android 10 and later
            // returns before that point.
            if (XXPermissions.getPermission(mActivity, (granted, allGranted) -> {
                mActivity.hideLocalPermissionDialog();
                // Android 10 以后连接wifi需要打开定位功能
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!WiFiUtiles.isLocationEnabled(mActivity)) {
                        mActivity.showLocationServiceDialog();
                        return;
                    }
                }
                NetworkUtil.nextWiFiSettings(wifiSettingsLauncher);
            }, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                // Android 10 以后需要打开定位服务
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!WiFiUtiles.isLocationEnabled(mActivity)) {
                        mActivity.showLocationServiceDialog();
                        return;
                    }
                }
                NetworkUtil.nextWiFiSettings(wifiSettingsLauncher);
            }
        }
    }

    @Override
    public void requestLoginTMDeviceSuccess(final TextHolder info) {
        // The login counter is reset, and the login info is kept in the static QNUtil.qnLoginInfo
        // for later steps.
        loginAttempts = 0;
        QNUtil.qnLoginInfo = info;
        // 获取项目信息
        projectInfoAttempts = 1;
        mPresenter.getProjectInfo();
    }

    @Override
    public void requestLoginTMDeviceFailure(int code, String msg) {
        // The action depends on the msg text: HTTP_401 moves to the next account, HTTP_404
        // switches to the old-version path, 2001 allows two tries with the same account, and any
        // other text allows three. A switch on a null String throws NullPointerException, so msg
        // must not be null.
        switch (msg) {
            case "HTTP_401":
                // 认证失败，尝试下一个账号登录
                tryNextAccount();
                break;
            case "HTTP_404":
                // 旧版本设备，检查是否已配置
                loginAttempts = 0;
                hasConfigAttempts = 1;
                showLoadingView(R.string.oasis_app_finding_device);
                mPresenter.requestOldVersionHasConfig();
                break;
            case "2001":
                // Trace for 2001: the first try has loginAttempts 1, so a delayed retry raises it
                // to 2, and a second 2001 lands here and gives up. A 2001 after other failures
                // pushed the count to 3 falls to the else below and also gives up.
                if (loginAttempts == 2) {
                    loginAttempts = 0;
                    hideLoadingView();
                    // The error dialog is shown only when onRequestFailure returns true.
                    if (mActivity.onRequestFailure()) mActivity.showQNOpenConnectErrorDialog();
                } else {
                    if (loginAttempts < 3) {
                        handlerPostDelayed3(() -> {
                            showLoadingView(R.string.oasis_app_finding_device);
                            ++loginAttempts;
                            final String username = currentAccount.getKeyStr();
                            final String password = currentAccount.getValueStr();
                            mPresenter.requestLoginTMDevice(username, password);
                        });
                    } else {
                        loginAttempts = 0;
                        hideLoadingView();
                        if (mActivity.onRequestFailure()) mActivity.showQNOpenConnectErrorDialog();
                    }
                }
                break;
            default:
                // Trace: failures at tries 1 and 2 schedule a retry with the same account; a
                // failure at try 3 resets the counter and gives up.
                if (loginAttempts < 3) {
                    handlerPostDelayed3(() -> {
                        showLoadingView(R.string.oasis_app_finding_device);
                        ++loginAttempts;
                        final String username = currentAccount.getKeyStr();
                        final String password = currentAccount.getValueStr();
                        mPresenter.requestLoginTMDevice(username, password);
                    });
                } else {
                    loginAttempts = 0;
                    hideLoadingView();
                    if (mActivity.onRequestFailure()) mActivity.showQNOpenConnectErrorDialog();
                }
                break;
        }
    }

    @Override
    public void getProjectInfoSuccess(final TextPair info) {
        projectInfoAttempts = 0;
        // An empty project name leads to the H5 path: the page is preloaded and the web fragment
        // opens after a delay. Any other name opens the project fragment with the info.
        if (TextUtils.isEmpty(info.getValue())) {
            mActivity.preloadOpenH5();
            handlerPostDelayed2(() -> {
                hideLoadingView();
                // While the fragment is stopped, the navigation is stored in resumeRunListener
                // instead of running at once; the later navigations follow the same pattern.
                if (isFragmentStop) resumeRunListener = this::navigateToWebFragment;
                else navigateToWebFragment();
            });
        } else {
            hideLoadingView();
            if (isFragmentStop) resumeRunListener = () -> navigateToProjectInfo(info);
            else navigateToProjectInfo(info);
        }
    }

    // 跳到H5界面
    public final void navigateToWebFragment() {
        // QNOpenWebFragment shows the activity's WebView, so without one this call does nothing.
        if (mActivity.webView == null) {
            return;
        }
        mActivity.nextFragment(QNOpenWebFragment.class);
        mActivity.startWiFiStatusTimer();
    }

    private void navigateToProjectInfo(final TextPair info) {
        RFProjectInfoMessage message = new RFProjectInfoMessage();
        message.setInfo(info);
        // A sticky post keeps the message for subscribers that register later, so the next
        // fragment can read it after it is created. The cast requires the host to be a
        // WifiOpeningActivity.
        EventBus.getDefault().postSticky(message);
        mActivity.nextFragment(QNOpenProjectFragment.class);
        mActivity.startWiFiStatusTimer();
    }

    @Override
    public void getProjectInfoFailure(int code, String msg) {
        QNUtil.writeQuickNetLog("获取项目信息失败，返回：" + msg);
        // projectInfoAttempts starts at 1, so one delayed retry runs and a second failure gives
        // up.
        if (projectInfoAttempts < 2) {
            handlerPostDelayed3(() -> {
                projectInfoAttempts++;
                showLoadingView(R.string.oasis_app_finding_device);
                mPresenter.getProjectInfo();
            });
        } else {
            projectInfoAttempts = 0;
            hideLoadingView();
            if (mActivity.onRequestFailure()) mActivity.showQNOpenConnectErrorDialog();
        }
    }

    /**
     * Called on an authentication failure; after the last account, the flow turns to
     * RFLoginWiFiFragment instead of trying again.
     */
    public final void tryNextAccount() {
        loginAttempts = 0;
        int current = loginAccounts.indexOf(currentAccount);
        // Example with three accounts: index 0 or 1 passes, and the next account starts at attempt
        // 1; index 2 fails this test.
        if (current < loginAccounts.size() - 1) {
            loginAttempts = 1;
            showLoadingView(R.string.oasis_app_finding_device);
            currentAccount = loginAccounts.get(current + 1);
            String username = currentAccount.getKeyStr();
            String password = currentAccount.getValueStr();
            mPresenter.requestLoginTMDevice(username, password);
        } else {
            hideLoadingView();
            if (isFragmentStop) resumeRunListener = this::navigateToRFLogin;
            else navigateToRFLogin();
        }
    }

    public final void navigateToRFLogin() {
        // The true flag reaches RFLoginWiFiFragment through a sticky event posted before that
        // fragment opens.
        RFLoginWiFiMessage message = new RFLoginWiFiMessage(true);
        EventBus.getDefault().postSticky(message);
        mActivity.nextFragment(RFLoginWiFiFragment.class);
        mActivity.startWiFiStatusTimer();
    }

    @Override
    public void requestOldVersionHasConfigSuccess(boolean has) {
        hasConfigAttempts = 0;
        // A configured device goes straight to the model/SN lookup; an unconfigured one tries web
        // login with the first account.
        if (has) {
            modelSNAttempts = 1;
            showLoadingView(R.string.oasis_app_finding_device);
            mPresenter.requestOldVersionModelSN();
        } else {
            // 使用第一个账号进行网页登录
            webLoginAttempts = 1;
            showLoadingView(R.string.oasis_app_finding_device);
            currentAccount = loginAccounts.get(0);
            String username = currentAccount.getKeyStr();
            String password = currentAccount.getValueStr();
            mPresenter.requestOldVersionWebLogin(username, password);
        }
    }

    @Override
    public void requestOldVersionHasConfigFailure(int code, String msg) {
        // Two tries in all. After that, a true onRequestFailure still moves on to the model/SN
        // lookup, while false ends the flow with the loading view hidden.
        if (hasConfigAttempts < 2) {
            handlerPostDelayed3(() -> {
                hasConfigAttempts++;
                showLoadingView(R.string.oasis_app_finding_device);
                mPresenter.requestOldVersionHasConfig();
            });
        } else {
            if (mActivity.onRequestFailure()) {
                hasConfigAttempts = 0;
                modelSNAttempts = 1;
                showLoadingView(R.string.oasis_app_finding_device);
                mPresenter.requestOldVersionModelSN();
            } else {
                hasConfigAttempts = 0;
                hideLoadingView();
            }
        }
    }

    @Override
    public void requestOldVersionModelSNSuccess(final StrStrBean bean) {
        modelSNAttempts = 0;
        hideLoadingView();
        if (isFragmentStop) resumeRunListener = () -> navigateToLowVer(bean);
        else navigateToLowVer(bean);
    }

    @Override
    public void requestOldVersionModelSNFailure(int code, String msg) {
        // After the second failure, a true onRequestFailure opens QNLowVerFragment without a
        // model/SN message.
        if (modelSNAttempts < 2) {
            handlerPostDelayed3(() -> {
                modelSNAttempts++;
                showLoadingView(R.string.oasis_app_finding_device);
                mPresenter.requestOldVersionModelSN();
            });
        } else {
            modelSNAttempts = 0;
            hideLoadingView();
            if (mActivity.onRequestFailure()) {
                if (isFragmentStop) resumeRunListener = () -> navigateToLowVer(null);
                else navigateToLowVer(null);
            }
        }
    }

    public final void navigateToLowVer(StrStrBean bean) {
        // Without a bean, no sticky message is posted, so QNLowVerFragment opens with no model/SN
        // data from this flow.
        if (bean == null) {
            mActivity.nextFragment(QNLowVerFragment.class);
        } else {
            QNOpenLowVerMessage message = new QNOpenLowVerMessage();
            message.setStrStrBean(bean);
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(QNLowVerFragment.class);
        }
    }

    @Override
    public void requestOldVersionWebLoginSuccess(boolean login) {
        // A false result is handled like a rejected account: the next account is tried, and after
        // the last one the flow falls back to the model/SN lookup.
        if (login) {
            webLoginAttempts = 0;
            hideLoadingView();
            // navigate to h5
            Intent mainIntent = new Intent(mActivity, MinModeActivity.class);
            mainIntent.putExtra(getString(R.string.param_fragment_name), QuickNetWebFragment.class.getName());
            startActivity(mainIntent);
        } else {
            int current = loginAccounts.indexOf(currentAccount);
            if (current < loginAccounts.size() - 1) {
                webLoginAttempts = 1;
                showLoadingView(R.string.oasis_app_finding_device);
                currentAccount = loginAccounts.get(current + 1);
                String username = currentAccount.getKeyStr();
                String password = currentAccount.getValueStr();
                mPresenter.requestOldVersionWebLogin(username, password);
            } else {
                webLoginAttempts = 0;
                modelSNAttempts = 1;
                showLoadingView(R.string.oasis_app_finding_device);
                mPresenter.requestOldVersionModelSN();
            }
        }
    }

    @Override
    public void requestOldVersionWebLoginFailure(int code, String msg) {
        // A failed request retries the same account once. After that, a true onRequestFailure
        // moves on as if the login were rejected; false stops the flow.
        if (webLoginAttempts < 2) {
            handlerPostDelayed3(() -> {
                webLoginAttempts++;
                showLoadingView(R.string.oasis_app_finding_device);
                final String username = currentAccount.getKeyStr();
                final String password = currentAccount.getValueStr();
                mPresenter.requestOldVersionWebLogin(username, password);
            });
        } else {
            if (mActivity.onRequestFailure()) {
                int current = loginAccounts.indexOf(currentAccount);
                if (current < loginAccounts.size() - 1) {
                    webLoginAttempts = 1;
                    showLoadingView(R.string.oasis_app_finding_device);
                    currentAccount = loginAccounts.get(current + 1);
                    String username = currentAccount.getKeyStr();
                    String password = currentAccount.getValueStr();
                    mPresenter.requestOldVersionWebLogin(username, password);
                } else {
                    webLoginAttempts = 0;
                    modelSNAttempts = 1;
                    showLoadingView(R.string.oasis_app_finding_device);
                    mPresenter.requestOldVersionModelSN();
                }
            } else {
                webLoginAttempts = 0;
                hideLoadingView();
            }
        }
    }
}
