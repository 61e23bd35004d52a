/*
 * Guides the user onto a gateway's Wi-Fi and then hands the rest of the setup to a local web page
 * shown in an embedded WebView, which talks back to the app through a JavaScript bridge. A timer
 * polls every 300 ms and the Wi-Fi callbacks also fire, and both refresh a row that shows the
 * current SSID only when it passes checkSsidIsLegal. Confirming that row, or coming back from the
 * system Wi-Fi settings, records gatewaySsid and gatewayAddress and calls startGatewayConnection,
 * which loads the login page and slides the web layout in. A NETCONF-over-SOAP login path with
 * retries and a credential dialog drives a two-step progress display through updateStepStatus, and
 * demo mode fakes the same steps with timed posts. The delayed callbacks check isDestroyView
 * before touching views, because the Handler and Timer can fire after the view is gone.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.listener.OasisWebChromeClient;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.ui.NoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi_open.WifiChangedListener;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import fenbevel.minmode.OtherFragmentAnimatorListener;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a WifiChangedListener so that Wi-Fi connect and disconnect events redraw the SSID row,
 * and as the click listener for the back button, the SSID row, the settings button and the
 * web-layout button.
 */
public class MinModeOpenOtherFragment extends BaseMinModeFragment implements View.OnClickListener,
        WifiChangedListener {

    public WebView webView;
    public Timer wifiPollTimer;
    public Handler handler;
    public Dialog loginDialog;
    /**
     * SSID recorded when a connection attempt starts; loginGatewayDeviceError compares the live
     * SSID against it to decide between retrying and giving up.
     */
    public String gatewaySsid;
    /**
     * Address the login page and the SOAP request target; when it is empty, no connection is
     * started and a toast is shown instead.
     */
    public String gatewayAddress;
    /**
     * Credentials taken from the login dialog and reused unchanged by every retry; they are
     * cleared when the retries run out or the web layout is hidden.
     */
    public String userName;
    public String password;
    /**
     * Set just before a login page load, so that the next onPageFinished or onReceivedError clears
     * history and page storage once and then resets the flag.
     */
    public boolean clearStoragePending;
    /**
     * Guards the slide-in animation so the web layout is not animated in twice; the slide-out's
     * end listener sets it back to false.
     */
    public boolean webLayoutShown;
    /**
     * Set on return from the system Wi-Fi settings so that the next onStart only refreshes the
     * SSID row and skips the permission request.
     */
    public boolean returnedFromWifiSettings;
    /**
     * Number of login retries already made; it is reset to 0 on success, on a credential failure
     * and when retries are exhausted.
     */
    public int retryCount;

    public ImageView guideConnectWifiImage;
    public ImageView connectGatewayImage;
    public ImageView loginGatewayStatusImage;
    public ImageView discoverGatewayStatusImage;
    public TextView currSsidText;
    public TextView userNameInput;
    public TextView passwordInput;
    public TextView errorText;
    public TextView toWebLayout;
    public NoticeDialog noticeDialog;
    public ProgressBar loginGatewayProgress;
    public ProgressBar discoverGatewayProgress;
    public FrameLayout connectDeviceLayout;
    public LinearLayout connectGatewayLayout;
    public LinearLayout wifiWebLayout;
    public LinearLayout guideConnectWifiLayout;
    public LinearLayout currSsidLayout;
    public LinearLayout loginGatewayLayout;
    public LinearLayout discoverGatewayLayout;

    /**
     * Runs on the Timer's own thread, so it checks isDestroyView there and again after switching
     * to the UI thread, since the view can be torn down between the post and its execution.
     */
    public final TimerTask wifiPollTask = new TimerTask() {
        @Override public final void run() {
            if (isDestroyView) return;
            mActivity.runOnUiThread(() -> {
                if (isDestroyView) return;
                refreshSsidDisplay();
            });
        }
    };


    @Override public int getContentView() {
        return R.layout.fragment_min_mode_open_other;
    }

    @Override public int getStatusBarBgColor() {
        return Color.WHITE;
    }

    @Override public int getStatusBarTextColor() {
        return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    @Override public void initView(Bundle savedInstanceState) {
        connectGatewayLayout = findViewById(R.id.connect_gateway_layout);

        View statusBarView = findViewById(R.id.status_bar_view);
        statusBarView.setVisibility(View.GONE);

        // The fragment itself handles the back button's click, which onClick maps to
        // finishCurrFragment.
        initBackView(this);
        initTitleView(R.string.oasis_connect_device);
        initLoadingView();

        // 还未连接到网关
        guideConnectWifiLayout = findViewById(R.id.guide_connect_wifi_layout);
        currSsidText = findViewById(R.id.curr_ssid_text);
        currSsidLayout = findViewById(R.id.curr_ssid_layout);
        findViewById(R.id.curr_ssid_is_need).setOnClickListener(this);

        guideConnectWifiImage = findViewById(R.id.guide_connect_wifi_image_view);
        int imageWidth;
        int imageHeight;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                guideConnectWifiImage.getLayoutParams();
        guideConnectWifiImage.setImageResource(R.mipmap.local_open_guide_connect_wifi_img);
        // Scales the guide image to 670/750 of the screen width and keeps a 750:987 aspect ratio;
        // on a 1080 px screen the width rounds to 965 and the height to 1270.
        imageWidth = Math.round(DisplayUtil.getScreenWidthPixel(mActivity) / 750f * 670);
        imageHeight = Math.round(imageWidth * 987 / 750f);
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;

        // 打开系统连接界面
        findViewById(R.id.to_system_wifi_setting).setOnClickListener(this);

        // 正在连接到设备
        connectDeviceLayout = findViewById(R.id.connect_device_layout);
        connectGatewayImage = findViewById(R.id.connect_gateway_image_view);
        discoverGatewayLayout = findViewById(R.id.discover_gateway_device_layout);
        discoverGatewayProgress = findViewById(R.id.discover_gateway_device_progress_bar);
        discoverGatewayStatusImage =
                findViewById(R.id.discover_gateway_device_status_image);
        loginGatewayLayout = findViewById(R.id.login_gateway_device_layout);
        loginGatewayProgress = findViewById(R.id.login_gateway_device_progress_bar);
        loginGatewayStatusImage = findViewById(R.id.login_gateway_device_status_image);
        toWebLayout = findViewById(R.id.to_web_layout);
        toWebLayout.setOnClickListener(this);

        // web界面
        initWebView();

        // In demo mode the settings button takes the already-connected wording, since onClick
        // sends it straight into the simulated connection.
        if (mActivity.isDemo()) {
            TextView toSystemWifiSetting = findViewById(R.id.to_system_wifi_setting);
            toSystemWifiSetting.setText(R.string.connect_wifi_wifi_connected_and_next);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler bound to the main thread's looper; all step transitions and retries are posted
        // through it.
        handler = new Handler();
        mActivity.registerWiFiStateReceiver();
        this.wifiPollTimer = new Timer();
        // First poll runs after 10 ms, then every 300 ms until onDestroyView cancels the timer.
        this.wifiPollTimer.schedule(wifiPollTask, 10, 300);
    }

    @Override public void onDestroyView() {
        // The timer is cancelled before the WebView is destroyed, so no queued poll touches views
        // from a dead layout.
        if (wifiPollTimer != null) {
            wifiPollTimer.cancel();
            wifiPollTimer = null;
        }
        mActivity.unregisterWiFiStateReceiver();
        ViewUtil.destroyWebView(webView);
        webView = null;
        super.onDestroyView();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when opening the system Wi-Fi settings from onClick.
        if (requestCode == 101) {
            if (mActivity.isDemo()) {
                showDemoConnecting();
            } else {
                // 从系统WiFi设置界面返回
                returnedFromWifiSettings = true;
                LogUtil.e(mActivity.getTAG(), "系统连接WiFi界面返回");
                // The checks run in order: location permission on Android 8+, then location
                // service on Android 10+, then Wi-Fi on, then a connected and accepted SSID, then
                // a gateway address. The connection starts only if every check passes; each
                // failure shows a dialog or toast with no step marked, because step is -1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        !PermissionUtil.isHasThePermission(mActivity, 23, Manifest
                        .permission.ACCESS_FINE_LOCATION)) {
                    mActivity.showLocalPermissionDialog();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        !WiFiUtiles.isLocationEnabled(mActivity)) {
                    // 未检测到定位开启
                    mActivity.showLocationServiceDialog();
                } else if (!mActivity.isWifiEnabled()) {
                    showErrorNotice(-1, 100, getString(R.string.connect_wifi_dialog_connect_nothing));
                } else {
                    String connectedSSID = mActivity.getConnectedSSID();
                    if (TextUtils.isEmpty(connectedSSID)) {
                        // 没有连接Wifi
                        showErrorNotice(-1, 100, getString(R.string.connect_wifi_dialog_connect_nothing));
                    } else if (!checkSsidIsLegal(connectedSSID)) {
                        // 连接的Wifi不合法
                        showErrorNotice(-1, 100, String.format(
                                getString(R.string.connect_wifi_dialog_connect_not_h3c_ssid)
                                , connectedSSID));
                    } else {
                        // The accepted SSID becomes the reference that loginGatewayDeviceError
                        // later compares against.
                        gatewaySsid = connectedSSID;

                        gatewayAddress = mActivity.getGatewayAddress();
                        if (TextUtils.isEmpty(gatewayAddress)) {
                            // 获取网关失败
                            ToastUtil.showToastBottom(R.string.oasis_obtain_device_ip_failure);
                        } else {
                            startGatewayConnection();
                        }
                    }
                }
            }
        }
    }

    @Override public boolean onBackPressedEvent() {
        // While the web layout is visible, back first walks the WebView's history and only hides
        // the layout once no history is left; it returns true in both cases so the activity does
        // not also handle the key.
        if (wifiWebLayout.getVisibility() == View.VISIBLE) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                hideWebLayout();
            }
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are dropped before any branch runs.
        if(ViewUtil.isClickIllegal()){
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.curr_ssid_is_need) {
            if (mActivity.isDemo()) {
                showDemoConnecting();
            } else {
                // No legality check here, because refreshSsidDisplay only makes this row visible
                // when the current SSID passes checkSsidIsLegal.
                gatewaySsid = mActivity.getConnectedSSID();
                gatewayAddress = mActivity.getGatewayAddress();
                if (TextUtils.isEmpty(gatewayAddress)) {
                    ToastUtil.showToastBottom(R.string.oasis_obtain_device_ip_failure);
                } else {
                    startGatewayConnection();
                }
            }
        } else if (id == R.id.to_system_wifi_setting) {
            // 前往系统WiFi设置界面
            if (mActivity.isDemo()) {
                showDemoConnecting();
            } else {
                // The same permission and location-service checks as on return are made before
                // leaving, so the user is not sent to settings when the SSID could not be read
                // afterwards.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        !PermissionUtil.isHasThePermission(mActivity, 23, Manifest
                        .permission.ACCESS_FINE_LOCATION)) {
                    mActivity.showLocalPermissionDialog();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        !WiFiUtiles.isLocationEnabled(mActivity)) {
                    mActivity.showLocationServiceDialog();
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 101);
                }
            }
        } else if (id == R.id.to_web_layout) {
            // 显示网页
            toWebLayout.setEnabled(false);
            // The button is disabled first and re-enabled only by updateStepStatus(2, 2);
            // webLayoutShown stops a second slide-in while one is already shown.
            if (!webLayoutShown) {
                wifiWebLayout.setVisibility(View.VISIBLE);
                webLayoutShown = true;
                // Slides the layout from one screen width to the right (its starting offset from
                // initWebView) to 0 over 200 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(wifiWebLayout, "translationX",
                        DisplayUtil.getScreenWidthPixel(mActivity), 0);
                animator.addListener(new OtherFragmentAnimatorListener(this));
                animator.setDuration(200).start();
            }
        }
    }

    @Override public void onStart() {
        super.onStart();
        // This return path only clears the flag and refreshes the row, so the permission flow
        // below is not triggered again by the settings round trip.
        if (returnedFromWifiSettings) {
            returnedFromWifiSettings = false;
            refreshSsidDisplay();
            return;
        }
        if (!mActivity.isDemo()) {
            // 需要Wifi信息 -> 显示WLAN定位权限和位置服务以保证获取Wifi信息正常
            boolean granted = XXPermissions.getPermission(mActivity, new OnPermissionCallback() {
                @Override public void onGranted(List<String> permissions, boolean isAllGranted) {
                    if (isAllGranted) {
                        // 权限已经打开
                        mActivity.hideLocalPermissionDialog();
                        // 检测GPS是否打开
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles
                                .isLocationEnabled(mActivity)) {
                            mActivity.showLocationServiceDialog();
                        } else {
                            mActivity.hideLocationServiceDialog();
                            refreshSsidDisplay();
                        }
                    }
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

            if (granted) {
                mActivity.hideLocalPermissionDialog();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles
                        .isLocationEnabled(mActivity)) {
                    mActivity.showLocationServiceDialog();
                } else {
                    mActivity.hideLocationServiceDialog();
                    refreshSsidDisplay();
                }
            }
        }
    }

    @Override public void onWifiConnected() {
        // In demo mode Wi-Fi events are ignored so the SSID row is not redrawn.
        if (mActivity.isDemo()) return;
        LogUtil.e(mActivity.getTAG(), "Wi-Fi CONNECTED");
        refreshSsidDisplay();
    }

    @Override public void onWifiDisconnected() {
        if (mActivity.isDemo()) return;
        LogUtil.e(mActivity.getTAG(), "Wi-Fi DISCONNECTED");
        refreshSsidDisplay();
    }

    /**
     * Simulated flow: step 1 runs immediately; after 3 s step 1 succeeds and step 2 starts; after
     * 3 s more the login page loads and step 2 succeeds, which enables the button; 2 s later the
     * web layout opens if the button is still enabled.
     */
    public final void showDemoConnecting() {
        if (!isDestroyView) {
            connectDeviceLayout.setVisibility(View.VISIBLE);
            guideConnectWifiLayout.setVisibility(View.GONE);
            Glide.with(mActivity)
                    .load(R.drawable.wifi_connect_gateway_device_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(connectGatewayImage);
            updateStepStatus(1, 1);

            // Greyed and disabled until updateStepStatus(2, 2) restores the colour and enables it.
            toWebLayout.setBackgroundColor(getColor(R.color.line_color_cc));
            toWebLayout.setEnabled(false);
        }
        // The post is made even when the view is already destroyed; each nested step rechecks
        // isDestroyView before touching views.
        handler.postDelayed(() -> {
            if (!isDestroyView) {
                updateStepStatus(1, 2);
                updateStepStatus(2, 1);
                handler.postDelayed(() -> {
                    if (!isDestroyView) {
                        loadLoginPage();
                        updateStepStatus(2, 2);
                        handler.postDelayed(() -> {
                            if (isDestroyView) return;
                            if (toWebLayout.isEnabled()) onClick(toWebLayout);
                        }, 2000);
                    }
                }, 3000);
            }
        }, 3000);
    }

    /**
     * Builds the credential dialog once; loginGatewayDeviceFailure creates it lazily and then
     * reuses it. It cannot be dismissed by touching outside or by back, so the user must pick one
     * of the two buttons.
     */
    public final void createLoginDialog() {
        View loginDialogContentView =
                View.inflate(mActivity, R.layout.view_alertdialog_wifi_login_gateway_vcode, null);
        loginDialog = new Dialog(mActivity, R.style.AlertDialogStyle);
        loginDialog.setContentView(loginDialogContentView);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setCancelable(false);
        // The dialog content is 85% of the screen width, e.g. 918 px on a 1080 px screen, with its
        // height wrapping the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Math.round(DisplayUtil.getScreenWidthPixel(mActivity) * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loginDialogContentView.setLayoutParams(params);
        errorText = loginDialogContentView.findViewById(R.id.error_text);
        userNameInput = loginDialogContentView.findViewById(R.id.user_name_input_view);
        passwordInput = loginDialogContentView.findViewById(R.id.password_input_view);
        loginDialogContentView.findViewById(R.id.vcode_layout).setVisibility(View.GONE);
        // Rejects empty trimmed input with a toast and keeps the dialog open; otherwise it stores
        // the credentials, marks step 2 in progress and sends the login request to the recorded
        // gateway address.
        loginDialogContentView.findViewById(R.id.btn_pos).setOnClickListener(view -> {
            String userName = userNameInput.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ToastUtil.showToastBottom(R.string.connect_wifi_toast_input_username);
                return;
            }
            String password = passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showToastBottom(R.string.connect_wifi_toast_input_password);
                return;
            }
            MinModeOpenOtherFragment.this.userName = userName;
            MinModeOpenOtherFragment.this.password = password;
            hideSoftKeyboard();
            loginDialog.dismiss();
            updateStepStatus(2, 1);
            sendLoginRequest(gatewayAddress, MinModeOpenOtherFragment.this.userName,
                    MinModeOpenOtherFragment.this.password);
        });
        // Cancelling abandons the attempt and returns to the guide layout without clearing the
        // stored gateway fields.
        loginDialogContentView.findViewById(R.id.btn_neg).setOnClickListener(view -> {
            loginDialog.dismiss();
            hideSoftKeyboard();
            guideConnectWifiLayout.setVisibility(View.VISIBLE);
            connectDeviceLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Creates the WebView in code and adds it to web_container, so its layout params come from
     * that FrameLayout and are stretched to fill it.
     */
    public final void initWebView() {
        wifiWebLayout = findViewById(R.id.wifi_web_layout);
        // The web layout starts one screen width off to the right; the slide-in animates
        // translationX from there to 0.
        wifiWebLayout.setTranslationX(DisplayUtil.getScreenWidthPixel(mActivity));

        View webStatusBarView =
                findViewById(R.id.web_status_bar_view);
        webStatusBarView.setVisibility(View.GONE);
        int statusBarHeight = DisplayUtil.getStatusBarHeight(mActivity);
        // The spacer takes the status bar height when one is reported, but it stays hidden.
        if (statusBarHeight > 0) webStatusBarView.getLayoutParams().height = statusBarHeight;

        webView = new WebView(mActivity.getApplicationContext());
        FrameLayout webContainer = findViewById(R.id.web_container);

        webContainer.addView(webView);
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // Any earlier interface under the same name is removed before the bridge is registered
        // again at the end.
        webView.removeJavascriptInterface("oasisAppObj");

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new MyWebViewClient());
        OasisWebChromeClient webChromeClient = new OasisWebChromeClient("wifi_opening.log");
        webView.setWebChromeClient(webChromeClient);

        ViewUtil.setWebView(webView, true);

        // Registered last, under the name "oasisAppObj", which pages call to reach WebBridge.
        webView.addJavascriptInterface(new WebBridge(), "oasisAppObj");
    }

    public final void loadLoginPage() {
        WebStorage.getInstance().deleteAllData();
        String urlParams = "deviceIP=" + (mActivity.isDemo() ? "192.168.0.1" : gatewayAddress);
        String webPath = CommonConstants.getLocalWebHtmlPathDemo("#/login_device",
                mActivity.isDemo(), urlParams);
        // Set before the load so that whichever of onPageFinished or onReceivedError comes first
        // runs the one-time history and storage clear.
        clearStoragePending = true;
        ViewUtil.webViewLoadUrl(webView, webPath);
    }

    /**
     * 开启网关连接流程
     */
    public final void startGatewayConnection() {
        // The page loads behind a loading view, and after a fixed 2 s the layout slides in whether
        // or not the page has finished.
        loadLoginPage();
        showLoadingView(R.string.oasis_please_waiting);
        handler.postDelayed(this::showWebLayout, 2000);
    }

    /**
     * Hides the loading view even when the layout is already shown, so the loader from
     * startGatewayConnection is always cleared.
     */
    private void showWebLayout() {
        if (isDestroyView) return;
        hideLoadingView();
        if (!webLayoutShown) {
            wifiWebLayout.setVisibility(View.VISIBLE);
            webLayoutShown = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(wifiWebLayout, "translationX",
                    DisplayUtil.getScreenWidthPixel(mActivity), 0);
            animator.addListener(new OtherFragmentAnimatorListener(this));
            animator.setDuration(200).start();
        }
    }

    public final void hideWebLayout() {
        if (webLayoutShown) return;
        // Clearing the gateway fields and credentials means a later attempt has to record them
        // again from the current connection.
        gatewaySsid = null;
        gatewayAddress = null;
        password = null;
        userName = null;

        connectDeviceLayout.setVisibility(View.GONE);
        guideConnectWifiLayout.setVisibility(View.VISIBLE);
        connectGatewayLayout.setVisibility(View.VISIBLE);

        webLayoutShown = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(wifiWebLayout, "translationX", 0,
                DisplayUtil.getScreenWidthPixel(mActivity));
        animator.addListener(new AnimatorListenerAdapter() {
            // Once the slide-out ends, the page is replaced with about:blank and history is
            // cleared, so reopening starts with no back stack, and the flag is reset so the layout
            // can slide in again.
            @Override public void onAnimationEnd(Animator animation) {
                if (isDestroyView) return;
                wifiWebLayout.clearAnimation();
                wifiWebLayout.setVisibility(View.GONE);
                webView.loadUrl("about:blank");
                webView.clearHistory();
                webLayoutShown = false;
            }
        });
        animator.setDuration(200).start();
    }

    // 转义XML特殊字符
    private static String escapeXml(String value) {
        // htmlEncode turns characters such as &, < and > into entities, so user input cannot break
        // the SOAP XML; null passes through as null.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public final void sendLoginRequest(String deviceIP, String userName, String password) {
        // Plain HTTP POST to the gateway's /soap/netconf/ path at the given address.
        String url = "http://" + deviceIP + "/soap/netconf/";
        String escapedPassword = escapeXml(password);
        // A SOAP 1.2 envelope that carries the credentials in an Authentication header and a
        // NETCONF base 1.0 hello in the body.
        String params =
                "<env:Envelope xmlns:env=\"http://www.w3.org/2003/05/soap-envelope\"><env:Header><auth:Authentication env:mustUnderstand=\"1\" xmlns:auth=\"http://www.vendor.example/netconf/base:1.0\"><auth:UserName>" +
                        escapeXml(userName) + "</auth:UserName><auth:Password>" + escapedPassword +
                        "</auth:Password></auth:Authentication></env:Header><env:Body><hello " +
                        "xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\"><capabilities><capability" +
                        ">urn:ietf:params:netconf:base:1.0</capability></capabilities></hello></env" +
                        ":Body></env:Envelope>";
        // 日志中隐藏密码
        String logParams = params.replace("<auth:Password>" + escapedPassword + "</auth:Password>",
                "<auth:Password>******</auth:Password>");
        // The masked copy is built from the escaped password, which is the exact text inside the
        // envelope, so the replacement matches.
        LogUtil.e(mActivity.getTAG(), "url === " + url + "\nparams === " + logParams);
        FileUtil.writeLog(mActivity.getLOG_FILE(), "url === " + url + "\nparams === " + logParams, true);
        Request request =
                new Request.Builder().url(url).post(FormBody.create(MediaType.parse(
                        "application/xml;charset=utf-8"), params)).addHeader("Accept",
                        "application/xml, text/plain, */*").build();
        // enqueue runs the callbacks off the main thread, so every outcome below switches to the
        // UI thread before touching views.
        Call call = OkHttpUtil.createClient().newCall(request);
        call.enqueue(new OkHttpCallback() {

            // Network failures go to the retrying error path, not the credential-failure path.
            @Override public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                mActivity.runOnUiThread(() -> loginGatewayDeviceError());
            }

            @Override public void onRequestResponse(Call call, Response response) {
                try {
                    // Non-empty text inside auth:AuthInfo counts as a successful login. A
                    // non-empty body without it is a credential failure, and an empty body is
                    // treated as a network error. The offset 15 is the length of
                    // "<auth:AuthInfo>". If the closing tag is missing, indexOf returns -1 and
                    // substring throws; the catch below routes that to the error path.
                    String value = getResponseResult(response);
                    if (!TextUtils.isEmpty(value)) {
                        if (value.contains("<auth:AuthInfo>")) {
                            String text = value.substring(value.indexOf("<auth:AuthInfo>") + 15,
                                    value.indexOf("</auth:AuthInfo>"));
                            if (!TextUtils.isEmpty(text)) {
                                LogUtil.e(mActivity.getTAG(), "authInfo : ******");
                                FileUtil.writeLog(mActivity.getLOG_FILE(), "登陆成功, authInfo : ******\n", true);
                                mActivity.runOnUiThread(() -> loginGatewayDeviceSuccess());
                                return;
                            }
                        }
                        mActivity.runOnUiThread(() -> loginGatewayDeviceFailure(getString(R.string.oasis_username_or_password_error)));
                    } else {
                        mActivity.runOnUiThread(() -> loginGatewayDeviceError());
                    }
                } catch (Exception e) {
                    mActivity.runOnUiThread(() -> loginGatewayDeviceError());
                }
            }
        });
    }

    /**
     * Retries only when Wi-Fi is on and the device is still on gatewaySsid. Otherwise it marks
     * step 1 failed after 2 s and shows a dialog naming the problem: Wi-Fi is off, no SSID is
     * connected, or a different SSID is connected.
     */
    public void loginGatewayDeviceError() {
        if (isDestroyView) return;
        FileUtil.writeLog(mActivity.getLOG_FILE(), String.format("登陆请求失败第%d次", retryCount), true);
        LogUtil.e("登陆请求失败第" + retryCount + "次");
        boolean abort = true;
        if (!mActivity.isWifiEnabled()) {
            // wifi未打开
            showErrorNotice(1, 2000, getString(R.string.connect_wifi_dialog_check_not_connect_ssid));
        } else {
            String connectedSSID = mActivity.getConnectedSSID();
            if (TextUtils.isEmpty(connectedSSID)) {
                // wifi 未连接
                showErrorNotice(1, 2000, getString(R.string.connect_wifi_dialog_check_not_connect_ssid));
            } else if (!connectedSSID.equals(gatewaySsid)) {
                // 当前连接ssid不是用户所需要连接的
                showErrorNotice(1, 2000, String.format(getString(R.string.connect_wifi_dialog_your_connect_ssid), connectedSSID));
            } else {
                abort = false;
            }
        }
        if (abort) return;

        // Retries while the count is 0 to 7, each 2 s after the failure, so at most nine requests
        // are sent including the first; the failure seen with the count at 8 resets state and
        // reports that the gateway was not found.
        if (retryCount <= 7) {
            handler.postDelayed(() -> {
                if (isDestroyView) return;
                retryCount++;
                sendLoginRequest(gatewayAddress, userName, password);
            }, 2000);
        } else {
            retryCount = 0;
            gatewayAddress = null;
            userName = null;
            password = null;
            // gatewaySsid is left set, so the message can still name the network that was being
            // joined.
            showErrorNotice(1, 2000, String.format(getString(R.string.connect_wifi_dialog_not_discover_gateway), gatewaySsid));
        }
    }

    /**
     * Wrong credentials do not retry. After 2 s the steps show discovery done and login running; 2
     * s later login is marked failed and the dialog opens with the message in its error line.
     */
    public void loginGatewayDeviceFailure(String message) {
        if (isDestroyView) return;
        FileUtil.writeLog(mActivity.getLOG_FILE(), "账号密码错误：" + message, true);
        retryCount = 0;
        handler.postDelayed(() -> {
            if (isDestroyView) return;
            updateStepStatus(1, 2);
            updateStepStatus(2, 1);
            handler.postDelayed(() -> {
                if (isDestroyView) return;
                if (loginDialog == null) {
                    createLoginDialog();
                }
                updateStepStatus(2, 3);
                errorText.setText(message);
                errorText.setVisibility(View.VISIBLE);
                // The dialog is reused between failures, so show is skipped if it is already on
                // screen.
                if (!loginDialog.isShowing()) {
                    loginDialog.show();
                }
            }, 2000);
        }, 2000);
    }

    /**
     * After 2 s the steps show discovery done, login running and the login page reloaded; after 2
     * s more login is marked done, which enables the button; 2 s later the web layout opens if the
     * button is still enabled.
     */
    public void loginGatewayDeviceSuccess() {
        retryCount = 0;
        handler.postDelayed(() -> {
            if (isDestroyView) return;
            updateStepStatus(1, 2);
            updateStepStatus(2, 1);
            FileUtil.writeLog(mActivity.getLOG_FILE(), "登录设备成功", true);
            loadLoginPage();
            handler.postDelayed(() -> {
                if (isDestroyView) return;
                updateStepStatus(2, 2);
                handler.postDelayed(() -> {
                    if (isDestroyView) return;
                    if (toWebLayout.isEnabled()) onClick(toWebLayout);
                }, 2000);
            }, 2000);
        }, 2000);
    }

    /**
     * Accepts "Vendor_AutoNet", any name StringUtil.isLegalWifiOpenSSID accepts, "Vendor-G-"
     * followed by exactly six hex digits (e.g. "Vendor-G-1a2B3c" gives key "1a2B3c"), and any name
     * that starts with "Vendor".
     */
    public final boolean checkSsidIsLegal(String ssid) {
        if ("Vendor_AutoNet".equals(ssid) || StringUtil.isLegalWifiOpenSSID(ssid)) return true;

        if (ssid.startsWith("Vendor-G-")) {
            String[] split = ssid.split("Vendor-G-");
            String key = split[1];
            String regex = "^([a-fA-F0-9]{6})$";
            if (!TextUtils.isEmpty(key) && key.length() == 6 && key.matches(regex)) return true;
        }
        if (ssid.startsWith("Vendor")) return true;
        if (ssid.startsWith("Vendor_")) {
            String[] split = ssid.split("Vendor_");
            String key = split[1];
            String regex = "^([a-fA-F0-9]{6})$";
            if (!TextUtils.isEmpty(key) && key.length() == 6 && key.matches(regex)) return true;
        }
        return false;
    }

    /**
     * On Android 10+ with location services off, the SSID cannot be read, so the row is left as it
     * is rather than hidden.
     */
    public final void refreshSsidDisplay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !WiFiUtiles
                .isLocationEnabled(mActivity)) {
            return;
        }
        if (mActivity.isWifiEnabled()) {
            String currSsid = mActivity.getConnectedSSID();
            // The row appears only for a non-empty SSID that passes checkSsidIsLegal; in every
            // other case, including Wi-Fi off, it is hidden.
            if (TextUtils.isEmpty(currSsid) || !checkSsidIsLegal(currSsid)) {
                currSsidLayout.setVisibility(View.GONE);
            } else {
                currSsidLayout.setVisibility(View.VISIBLE);
                currSsidText.setText(currSsid);
            }
        } else {
            currSsidLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Step 1 is discovery and step 2 is login; status 1 means in progress, 2 means success, and
     * any other value means failure. Selecting step 1 also hides the login row, so a restarted
     * flow shows only discovery until step 2 is set.
     */
    public final void updateStepStatus(int step, int status) {
        ProgressBar progressBar = null;
        ImageView imageView = null;
        if (step == 1) {
            loginGatewayLayout.setVisibility(View.GONE);
            discoverGatewayLayout.setVisibility(View.VISIBLE);
            progressBar = discoverGatewayProgress;
            imageView = discoverGatewayStatusImage;
        } else {
            loginGatewayLayout.setVisibility(View.VISIBLE);
            progressBar = loginGatewayProgress;
            imageView = loginGatewayStatusImage;
        }
        switch (status) {
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                if (step == 1) {
                    TextView textView = findViewById(R.id.discover_gateway_device);
                    textView.setText(R.string.connect_wifi_discover_gateway);
                } else {
                    TextView textView = findViewById(R.id.login_gateway_device);
                    textView.setText(R.string.connect_wifi_connect_gateway);
                    Glide.with(mActivity)
                            .load(R.drawable.wifi_connect_gateway_device_img)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(connectGatewayImage);
                }
                break;
            case 2:
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.wifi_connect_gateway_finish_success);
                if (step == 1) {
                    TextView textView = findViewById(R.id.discover_gateway_device);
                    textView.setText(R.string.connect_wifi_discover_gateway_success);
                } else {
                    TextView textView = findViewById(R.id.login_gateway_device);
                    textView.setText(R.string.connect_wifi_connect_gateway_success);
                    connectGatewayImage.setImageResource(R.mipmap.wifi_connect_gateway_success_img);
                    // Only success on step 2 re-enables the web-layout button and gives it the
                    // active colour; this is the condition the auto-open posts test for.
                    toWebLayout.setBackgroundColor(getColor(R.color.oasis_color_5a7df8));
                    toWebLayout.setEnabled(true);
                }
                break;
            // Failure swaps the large illustration for the failure image, whatever the step.
            default:
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.wifi_connect_gateway_finish_failure);
                connectGatewayImage.setImageResource(R.mipmap.wifi_connect_gateway_failure_img);
                if (step == 1) {
                    TextView textView = findViewById(R.id.discover_gateway_device);
                    textView.setText(R.string.connect_wifi_discover_gateway_failure);
                } else {
                    TextView textView = findViewById(R.id.login_gateway_device);
                    textView.setText(R.string.connect_wifi_connect_gateway_failure);
                }
                break;

        }
    }

    /**
     * After the delay, a positive step is marked failed and the message is written to the log
     * file; step -1 only shows the dialog. Dismissing that dialog always returns the screen to the
     * guide layout.
     */
    public final void showErrorNotice(int step, long delayTime, String errorMessage) {
        handler.postDelayed(() -> {
            if (isDestroyView) return;
            if (step > 0) {
                updateStepStatus(step, 3);
                FileUtil.writeLog(mActivity.getLOG_FILE(), errorMessage, true);
            }
            ViewUtil.showNoticeDialog(mActivity, errorMessage, view -> {
                guideConnectWifiLayout.setVisibility(View.VISIBLE);
                connectDeviceLayout.setVisibility(View.GONE);
            });
        }, delayTime);
    }

    /**
     * Serves local script, style and font files with explicit types and CORS headers, clears state
     * after a fresh login page load, and keeps only file URLs inside the WebView.
     */
    public class MyWebViewClient extends WebViewClient {
        /**
         * The charset passed to WebResourceResponse is always utf-8; the encoding argument ends up
         * only as the content-type header, next to permissive CORS headers.
         */
        public WebResourceResponse _webResourceResponse(String contentType, String encoding, FileInputStream fileInputStream) {
            WebResourceResponse webResourceResponse = new WebResourceResponse(contentType, "utf-8", fileInputStream);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("content-type", encoding);
            headers.put("Access-Control-Allow-Origin", "*");
            headers.put("Access-Control-Allow-Headers", "Origin, X-Requested-With, Content-Type, Accept, username, AuthToken");
            headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE, OPTIONS");
            headers.put("Access-Control-Allow-Credentials", "true");
            webResourceResponse.setResponseHeaders(headers);
            return webResourceResponse;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs once per loadLoginPage call; it clears history so back cannot return to an
            // earlier session and calls the page's clearStorage function, ignoring its result.
            if (clearStoragePending) {
                clearStoragePending = false;
                webView.clearHistory();
                webView.evaluateJavascript("javascript:clearStorage()", value -> {
                });
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The same one-time clear runs on a load error, so the flag never stays set when the
            // page fails.
            if (clearStoragePending) {
                clearStoragePending = false;
                webView.clearHistory();
                webView.evaluateJavascript("javascript:clearStorage()", value -> {
                });
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String urlString = request.getUrl().toString();
            LogUtil.e(urlString);
            if (urlString.startsWith("file:///")) {
                try {
                    // main.js is tested before the general .js case so that it is served as
                    // application/javascript rather than text/javascript.
                    if (urlString.endsWith("main.js")) {
                        return _webResourceResponse("application/javascript", "application/javascript", new FileInputStream(urlString.replace("file://", "")));
                    }
                    if (urlString.endsWith(".js")) {
                        return _webResourceResponse("text/javascript", "text/javascript", new FileInputStream(urlString.replace("file://", "")));
                    }
                    if (urlString.endsWith(".css")) {
                        return _webResourceResponse("text/css", "text/css; charset=UTF-8", new FileInputStream(urlString.replace("file://", "")));
                    }
                    if (urlString.endsWith(".ttf")) {
                        return _webResourceResponse("application/x-font-ttf", "application/x-font-ttf", new FileInputStream(urlString.replace("file://", "")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Always returns true, so the WebView never navigates on its own: file URLs are loaded
         * again here, anything else goes to an ACTION_VIEW intent, and a null URL is dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) return true;
            if (url.startsWith("file:///")) {
                view.loadUrl(url);
            } else {
                try {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * The object exposed to pages as oasisAppObj. JavascriptInterface methods run on a WebView
     * background thread, so the ones that touch UI switch to the UI thread first.
     */
    @SuppressWarnings("unused")
    public final class WebBridge{
        public List<BomModelBean> bomModels;

        /**
         * Starts the asynchronous BOM model load; until it succeeds, bomModels is null and the
         * query methods answer {"code":1}.
         */
        public WebBridge() {
            loadBomModels();
        }

        public final void loadBomModels() {
            CommonConstants.initBomModel(new MinModeCallback("") {
                @SuppressWarnings("unchecked")
                @Override public void onSuccess(Object response) {
                    List<BomModelBean> models = (List<BomModelBean>) response;
                    if (bomModels == null) {
                        bomModels = new ArrayList<>();
                    } else {
                        bomModels.clear();
                    }
                    bomModels.addAll(models);
                }
                @Override public void onFailure(int code, String message) {

                }
            });
        }

        /**
         * Both overloads let the page close the web layout, with or without an argument; the
         * argument is ignored.
         */
        @JavascriptInterface
        public void webBackEvent(String message) {
            mActivity.runOnUiThread(() -> hideWebLayout());
        }

        @JavascriptInterface
        public void webBackEvent() {
            mActivity.runOnUiThread(() -> hideWebLayout());
        }

        /**
         * Stores the whole JSON message under "<user name>_<key>" in a preferences file named
         * after the current domain. Messages without a key field throw in getString and are
         * dropped by the catch.
         */
        @JavascriptInterface
        public void webSaveData(String message) {
            try {
                JSONObject json = new JSONObject(message);
                String key = json.getString("key");
                if (!TextUtils.isEmpty(key)) {
                    String xmlName = CommonConstants.getDomain() + "_local_open_data.xml";
                    String keys = UserManager.getUserName() + "_" + key;
                    SpUtil.putValue(mActivity, xmlName, keys, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads back what webSaveData stored for the same user and key, returning "" for an empty
         * key or when nothing is stored.
         */
        @JavascriptInterface
        public String getWebSaveData(String key) {
            if (TextUtils.isEmpty(key)) return "";
            String xmlName = CommonConstants.getDomain() + "_local_open_data.xml";
            String keys = UserManager.getUserName() + "_" + key;
            return SpUtil.getValue(mActivity, xmlName, keys, "");
        }

        /**
         * Logs the page's final parameters and finishes the whole activity, not just this
         * fragment.
         */
        @JavascriptInterface
        public void wifiOpeningFinish(String message) {
            mActivity.runOnUiThread(() -> {
                FileUtil.writeLog(mActivity.getLOG_FILE(), String.format("开局结束，params  :  %s"
                        , message), true);
                mActivity.finish();
            });
        }

        /**
         * Returns {"code":1} while no models are loaded; otherwise it returns the full list as
         * JSON under data with code 0.
         */
        @JavascriptInterface
        public String queryDevBomInfo() {
            if (ArrayUtil.isEmpty(bomModels)) return "{\"code\":1}";
            return "{\"code\":0,\"data\":"
                    + new Gson().toJson(bomModels)
                    + "}";
        }

        /**
         * A value that starts with "[" is parsed as a JSON array and answered as a list; malformed
         * arrays return code 1. A plain string returns the first model whose BOM matches ignoring
         * case, e.g. "abc" matches "ABC", or code 1 if none does.
         */
        @JavascriptInterface
        public String queryDevInfoByBom(String bom) {
            if (TextUtils.isEmpty(bom) || ArrayUtil.isEmpty(bomModels)) return "{\"code\":1}";
            LogUtil.e("Min_Mode", "bom : " + bom);
            if (bom.startsWith("[")) {
                try {
                    JSONArray bomArray = new JSONArray(bom);
                    return filterByBom(bomArray);
                } catch (JSONException e) {
                    return "{\"code\":1}";
                }
            }
            BomModelBean modelBean = null;
            for (BomModelBean bomModel : bomModels) {
                if (bom.equalsIgnoreCase(bomModel.getBom())) {
                    modelBean = bomModel;
                    break;
                }
            }
            if (modelBean == null) return "{\"code\":1}";
            return "{\"code\":0,\"data\":"
                    + new Gson().toJson(modelBean)
                    + "}";
        }

        /**
         * Same contract as queryDevInfoByBom, but the match is on the device model instead of the
         * BOM.
         */
        @JavascriptInterface
        public String queryDevInfoByModel(String model) {
            if (TextUtils.isEmpty(model) || ArrayUtil.isEmpty(bomModels)) return "{\"code\":1}";
            LogUtil.e("Min_Mode", "model : " + model);
            if (model.startsWith("[")) {
                try {
                    JSONArray modelArray = new JSONArray(model);
                    return filterByModel(modelArray);
                } catch (JSONException e) {
                    return "{\"code\":1}";
                }
            }
            BomModelBean modelBean = null;
            for (BomModelBean bomModel : bomModels) {
                if (model.equalsIgnoreCase(bomModel.getDevModel())) {
                    modelBean = bomModel;
                    break;
                }
            }
            if (modelBean == null) return "{\"code\":1}";
            return "{\"code\":0,\"data\":"
                    + new Gson().toJson(modelBean)
                    + "}";
        }

        /**
         * Only one notice is kept: a shown one is dismissed before the new one is created, and
         * confirming the new one hides the web layout.
         */
        @JavascriptInterface
        public void onNetconfDisconnect() {
            mActivity.runOnUiThread(() -> {
                LogUtil.e(mActivity.getTAG(), "onNetconfDisconnect  调用成功");
                if (noticeDialog != null && noticeDialog.isShowed()) {
                    noticeDialog.dismiss();
                }
                noticeDialog = ViewUtil.showNoticeDialog(mActivity
                        , getString(R.string.connect_wifi_dialog_connect_gateway_abnormal), view -> hideWebLayout());
            });
        }


        /**
         * Looks up each array entry by model ignoring case and joins the matches with commas;
         * unmatched and unreadable entries are skipped. For ["A","X"] where only A matches, the
         * result is {"code":0,"data":[{…A…}]}.
         */
        public final String filterByModel(JSONArray modelArray) {
            StringBuilder json = new StringBuilder();
            BomModelBean modelBean;
            Gson gson = new Gson();
            for (int i = 0; i < modelArray.length(); i++) {
                try {
                    String model = modelArray.getString(i);
                    modelBean = null;
                    for (BomModelBean bomModel : bomModels) {
                        if (model.equalsIgnoreCase(bomModel.getDevModel())) {
                            modelBean = bomModel;
                            break;
                        }
                    }
                    if (modelBean != null) {
                        if (json.length() > 0) json.append(",");
                        json.append(gson.toJson(modelBean));
                    }
                } catch (JSONException e) {
                    // 跳过无法解析的项
                }
            }
            // The wrapper is added after the loop, so code is 0 even when nothing matched, giving
            // {"code":0,"data":[]}.
            json.insert(0, "{\"code\":0,\"data\":[").append("]}");
            return json.toString();
        }

        /**
         * Same as filterByModel, but it matches each entry against the BOM and skips entries that
         * do not match.
         */
        public final String filterByBom(JSONArray bomArray) {
            StringBuilder json = new StringBuilder();
            BomModelBean modelBean;
            Gson gson = new Gson();
            for (int i = 0; i < bomArray.length(); i++) {
                try {
                    String bom = bomArray.getString(i);
                    modelBean = null;
                    for (BomModelBean bomModel : bomModels) {
                        if (bom.equalsIgnoreCase(bomModel.getBom())) {
                            modelBean = bomModel;
                            break;
                        }
                    }
                    if (modelBean != null) {
                        if (json.length() > 0) json.append(",");
                        json.append(gson.toJson(modelBean));
                    }
                } catch (JSONException e) {
                    // 跳过无法解析的项
                }
            }
            json.insert(0, "{\"code\":0,\"data\":[").append("]}");
            return json.toString();
        }
    }

    // For OtherFragmentAnimatorListener, which leaves the views alone once they are gone.
    public static boolean isViewDestroyedOnStart(MinModeOpenOtherFragment fragment) {
        // Gives code outside this class a static way to read the fragment's isDestroyView flag.
        return fragment.isDestroyView;
    }
}
