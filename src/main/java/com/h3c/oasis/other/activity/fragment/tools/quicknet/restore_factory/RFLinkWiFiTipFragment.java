/*
 * Drives the factory-reset step where the user joins the device's WiFi: it asks for location
 * permission, opens the system WiFi settings, and on return checks permission, location service,
 * SSID and gateway before trying to reach the device. If WiFi is the active network it logs in at
 * once with the fixed initial account; otherwise a one-second Timer task polls, reaching this
 * fragment's state through the public static helpers. Login results go one of three ways: a
 * success or HTTP_401 opens RFLoginWiFiFragment, an HTTP_404 switches to the old-version model SN
 * request, and other failures retry through handlerPostDelayed3. Navigation is deferred into
 * resumeRunListener while isFragmentStop is set.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.BaseQNFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.QNLowVerFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.QNOpenLowVerMessage;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFLinkWiFiTipFragmentPresenter;
import com.h3c.oasis.other.utils.QNUtil;
import com.h3c.oasis.other.utils.SpannableUtil;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.permission.XXPermissions;

import java.util.Timer;

import fenbevel.data.TextHolder;
import fenbevel.restore.WiFiLinkTimerTask;
import fenbevel.restorefactory.LinkWiFiTipFragmentPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * RFLinkWiFiTipFragment 恢复出厂连接WiFi提示
 */
public class RFLinkWiFiTipFragment extends BaseQNFragment<IRFLinkWiFiTipFragmentPresenter> implements
       IRFLinkWiFiTipFragmentView, View.OnClickListener {
    /** 调用系统WiFi连接设置界面时 */
    public ActivityResultLauncher<Intent> wifiSettingsLauncher;
    
    /**
     * Polling timer started when WiFi is not the active network; it is replaced on each settings
     * return and cancelled and nulled in onDestroyView and cancelPollTimer.
     */
    public Timer pollTimer;
    /** 轮询倒计时 */
    public int pollCountdown;
    /** 使用初始账号密码请求登录的次数 */
    public int loginRetryCount;
    /** 请求老版本modelSN的次数 */
    public int oldVersionRetryCount;
    
    // 以下静态方法供轮询计时任务访问本页面状态
    public static BaseStacksFragmentActivity activityOf(RFLinkWiFiTipFragment fragment) {
        // activityOf, hostActivityOf and currentActivityOf all return the same mActivity field,
        // and isViewDestroyed and viewDestroyedOf both return isDestroyView.
        return fragment.mActivity;
    }
    
    public static boolean isViewDestroyed(RFLinkWiFiTipFragment fragment) {
        return fragment.isDestroyView;
    }
    
    public static void cancelPollTimer(RFLinkWiFiTipFragment fragment) {
        // Cancelling and then nulling lets a later onLinkWiFiResult or onDestroyView see that no
        // timer is live; calling this when the timer is already null only clears the field.
        Timer timer = fragment.pollTimer;
        if (timer != null) {
            timer.cancel();
        }
        fragment.pollTimer = null;
    }
    
    public static BaseStacksFragmentActivity hostActivityOf(RFLinkWiFiTipFragment fragment) {
        return fragment.mActivity;
    }
    
    public static boolean viewDestroyedOf(RFLinkWiFiTipFragment fragment) {
        return fragment.isDestroyView;
    }
    
    public static int pollCountdownOf(RFLinkWiFiTipFragment fragment) {
        return fragment.pollCountdown;
    }
    
    public static void decreasePollCountdown(RFLinkWiFiTipFragment fragment) {
        // No lower bound is applied here, so the caller must read pollCountdownOf to decide when
        // polling ends; onLinkWiFiResult starts it at 10.
        fragment.pollCountdown--;
    }
    
    public static BaseStacksFragmentActivity currentActivityOf(RFLinkWiFiTipFragment fragment) {
        return fragment.mActivity;
    }
    
    public static void startFindingDevice(RFLinkWiFiTipFragment fragment) {
        // Starting at 1 matches onLinkWiFiResult, so requestLoginTMDeviceFailure counts this
        // request as the first attempt.
        fragment.loginRetryCount = 1;
        fragment.showLoadingView(R.string.oasis_app_finding_device);
        fragment.mPresenter.requestLoginTMDevice("123456", "123456");
    }
    
    @Override
    public int getContentView() {
        return R.layout.fragment_rf_link_wifi_tip;
    }
    
    @Override
    public void initView(Bundle savedInstanceState) {
        initStatusBarView().setVisibility(View.GONE);
        initBackView(this);
        initTitleView(R.string.oasis_connect_ssid);
        initLoadingView();
        // 连接不上手机热点
        TextView textView = (TextView) findViewById(R.id.text_view);
        String link = getString(R.string.RF_no_ap_desc_a);
        // The span's click casts mActivity to WifiOpeningActivity, so this fragment must be hosted
        // by that activity.
        SpannableUtil.setTextViewClickSpan(textView, getString(R.string.RF_no_ap_desc), link, getColor(R.color.oasis_color_0076CC), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (ViewUtil.isClickIllegal()) return;
                mActivity.nextToH5TipHtml("#/quickNet/handleRecoverGuide");
            }
        });
        // 连接WiFi按钮
        findViewById(R.id.connect_wifi_view).setOnClickListener(this);
    
        // 布局完成后记录内容区域高度
        ViewGroup contentLayout = (ViewGroup) findViewById(R.id.content_layout);
        // Posting defers the read until after layout, when getHeight returns the measured height
        // rather than 0.
        contentLayout.post(()->{
            mActivity.setContentLayoutHeight(contentLayout.getHeight());
        });
    }
    
    @Override
    public IRFLinkWiFiTipFragmentPresenter initPresenter() {
        return new LinkWiFiTipFragmentPresenter(this);
    }
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The result code is ignored; the user may return from settings by any route, so every
        // return re-checks the real WiFi state.
        ActivityResultCallback<ActivityResult> callback = result -> {
            onLinkWiFiResult();
        };
        // Registering in onAttach puts the launcher in place before the fragment is created, which
        // registerForActivityResult needs.
        wifiSettingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callback);
    }
    
    public void onLinkWiFiResult() {
        // 重新判断权限
        if (!PermissionUtil.isHasThePermission(mActivity, Build.VERSION_CODES.M, Manifest.permission.ACCESS_FINE_LOCATION)) {
            mActivity.showLocalPermissionDialog();
            return;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                mActivity.showLocationServiceDialog();
                return;
            }
        }
    
    
        LogUtil.e("QuickNet", "系统连接WiFi界面返回");
        // 重新判断WiFi
        if (!mActivity.isWifiEnabled()) {
            mActivity.showNoWiFiDialog();
            return;
        }
        String ssid = mActivity.getQuickNetConnectedSSID();
        String gateway = mActivity.getGatewayAddress();
        String writeStr = "恢复出厂：" + ssid + " : " + gateway;
        LogUtil.e("QuickNet", writeStr);
        LogUtil.e("QuickNet", mActivity.getCurrWifiInfo().toString());
        LogUtil.e("QuickNet", mActivity.getWifiManager().getDhcpInfo().toString());
        QNUtil.writeQuickNetLog(writeStr);
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(gateway) || "0.0.0.0".equals(gateway)) {
            mActivity.showNoWiFiDialog();
        } else {
            mActivity.setSsid(ssid);
            mActivity.setGatewayAddr(gateway);
            // 判断WiFi连接
            if (NetworkUtil.checkNetworkIsWiFi(mActivity)) {
                LogUtil.e("QuickNet", "当前是WiFi网络");
                QNUtil.writeQuickNetLog("当前是WiFi网络");
                loginRetryCount = 1;
                showLoadingView(R.string.oasis_app_finding_device);
                mPresenter.requestLoginTMDevice("123456", "123456");
            } else {
                showLoadingView(R.string.oasis_app_finding_device);
                // Any earlier timer is cancelled first so repeated returns from settings never
                // leave two polls running.
                if (pollTimer != null) {
                    pollTimer.cancel();
                }
                pollTimer = null;
                pollTimer = new Timer();
                pollCountdown = 10;
                // The first tick comes after one second and then every second, with pollCountdown
                // starting at 10.
                pollTimer.schedule(new WiFiLinkTimerTask(this), 1000L, 1000L);
            }
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        // 请求位置权限
        mActivity.hideLocalPermissionDialog();
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // getPermission returns true when both permissions are already held; otherwise the lambda
        // runs once the user answers the request.
        if (XXPermissions.getPermission(mActivity, (grantedPermissions, isAll) -> {
            mActivity.hideLocalPermissionDialog();
            // Android 10及以上需开启位置服务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                mActivity.showLocationServiceDialog();
            }
        }, permissions)) {
            // 已经获取过位置权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                mActivity.showLocationServiceDialog();
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) return;
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.connect_wifi_view) {
            mActivity.hideLocalPermissionDialog();
            String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            // Both the grant callback and the already-granted path open WiFi settings, even after
            // showing the location service dialog.
            if (XXPermissions.getPermission(mActivity, (grantedPermissions, isAll) -> {
                mActivity.hideLocalPermissionDialog();
                // Android 10及以上需开启位置服务
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                    mActivity.showLocationServiceDialog();
                }
                NetworkUtil.nextWiFiSettings(wifiSettingsLauncher);
            }, permissions)) {
                // 已经获取过位置权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles.isLocationEnabled(mActivity)) {
                    mActivity.showLocationServiceDialog();
                }
                NetworkUtil.nextWiFiSettings(wifiSettingsLauncher);
            }
        }
    }
    
    @Override
    public void onDestroyView() {
        String desc = getClass().getSimpleName() + " onDestroyView";
        // Stops the WiFi status timer that openLoginWiFiPage starts, so it does not outlive this
        // page.
        mActivity.stopWiFiStatusTimer(desc);
        if (pollTimer != null) pollTimer.cancel();
        pollTimer = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The launcher was registered in onAttach, so it is released with the fragment, not with
        // the view.
        wifiSettingsLauncher.unregister();
        super.onDestroy();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this fragment shows again after a later page, the activity's WiFi status timer that
        // openLoginWiFiPage started is stopped.
        if (!hidden) {
            String desc = getClass().getSimpleName() + " onHiddenChanged";
            mActivity.stopWiFiStatusTimer(desc);
        }
    }
    
    @Override
    public void requestLoginTMDeviceSuccess(TextHolder textHolder) {
        hideLoadingView();
        loginRetryCount = 0;
        // While the fragment is stopped, the navigation is stored in resumeRunListener instead of
        // switching fragments at once.
        if (isFragmentStop) {
            resumeRunListener = this::openLoginWiFiPage;
        } else {
            openLoginWiFiPage();
        }
        
    }
    
    @Override
    public void requestLoginTMDeviceFailure(int statusCode, String errorCode) {
        // HTTP_404 is taken to mean the device lacks this login endpoint, so the old-version model
        // SN request runs with its own counter starting at 1.
        switch (errorCode) {
            case "HTTP_404":
                loginRetryCount=0;
                oldVersionRetryCount = 1;
                showLoadingView(R.string.oasis_app_finding_device);
                mPresenter.requestOldVersionModelSN();
                break;
            case "HTTP_401":
                hideLoadingView();
                if (isFragmentStop) {
                    resumeRunListener = this::openLoginWiFiPage;
                } else {
                    openLoginWiFiPage();
                }
                break;
            // Code 2001 gives up once the second attempt has failed; with any other count it falls
            // through to the default retry.
            case "2001":
                if ( 2 == loginRetryCount) {
                    loginRetryCount = 0;
                    hideLoadingView();
                    if (mActivity.onRequestFailure()) {
                        mActivity.showQNRFConnectErrorDialog();
                    }
                    break;
                }
                // 其余情况按默认方式重试
            default:
                // The count rises inside the delayed runnable, so it equals the number of attempts
                // sent: fail at 1 retries as 2, fail at 2 retries as 3, and a failure at 3 shows
                // the error dialog.
                if (loginRetryCount < 3) {
                    handlerPostDelayed3((()->{
                        ++loginRetryCount;
                        showLoadingView(R.string.oasis_app_finding_device);
                        mPresenter.requestLoginTMDevice("123456", "123456");
                    }));
                } else {
                    loginRetryCount = 0;
                    hideLoadingView();
                    if (mActivity.onRequestFailure()) {
                        mActivity.showQNRFConnectErrorDialog();
                    }
                }
                break;
        }
    }
    
    @Override
    public void requestOldVersionModelSNSuccess(StrStrBean strStrBean) {
        oldVersionRetryCount = 0;
        hideLoadingView();
        if (isFragmentStop) {
            resumeRunListener = () -> {
                openLowVerFragment(strStrBean);
            };
        } else {
            openLowVerFragment(strStrBean);
        }
        
    }
    
    @Override
    public void requestOldVersionModelSNFailure(int statusCode, String errorCode) {
        // Counting starts at 1, so a failure at 1 retries as 2 and a failure at 2 gives up, for
        // two requests in all.
        if (oldVersionRetryCount < 2) {
            handlerPostDelayed3((()->{
                ++oldVersionRetryCount;
                showLoadingView(R.string.oasis_app_finding_device);
                mPresenter.requestOldVersionModelSN();
            }));
        } else {
            // When onRequestFailure returns true the low-version page still opens, with null
            // because no model SN was obtained; otherwise only the loading view is hidden.
            if (mActivity.onRequestFailure()) {
                oldVersionRetryCount = 0;
                hideLoadingView();
                if (isFragmentStop) {
                    // 未获取modelSN
                    resumeRunListener = () -> {
                        openLowVerFragment(null);
                    };
                } else {
                    // 未获取modelSN
                    openLowVerFragment(null);
                }
            } else {
                oldVersionRetryCount = 0;
                hideLoadingView();
            }
        }
    }
    
    /**
     * 打开低版本引导页面
     */
    public final void openLowVerFragment(StrStrBean strStrBean) {
        // With no bean, no message is posted and QNLowVerFragment opens without model SN data.
        if (strStrBean == null) {
            mActivity.nextFragment(QNLowVerFragment.class);
        } else {
            QNOpenLowVerMessage message = new QNOpenLowVerMessage();
            message.setStrStrBean(strStrBean);
            // The sticky post happens before nextFragment so the new fragment can still receive
            // the message when it subscribes later.
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(QNLowVerFragment.class);
        }
    }
    
    /**
     * 打开登录WiFi提示页面
     */
    public final void openLoginWiFiPage(){
        mActivity.nextFragment(RFLoginWiFiFragment.class);
        // The timer started here is stopped by onHiddenChanged and onDestroyView of this fragment.
        mActivity.startWiFiStatusTimer();
    }
    
}
