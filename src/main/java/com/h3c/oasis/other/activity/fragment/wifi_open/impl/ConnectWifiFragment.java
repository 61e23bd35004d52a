/*
 * Gets the phone onto a gateway's Wi-Fi, logs in to the gateway and hands off to a locally stored
 * web page. initViews either shows a manual guide or starts a scan loop through wifiHandler. The
 * loop's list lets the user pick an SSID, wifiConnect joins it, and onGatewayDiscovered then
 * starts the SOAP login. The presenter answers through the view callbacks, which retry on shared
 * counters, drive the two progress steps through updateGatewayStep and, on success, store session
 * and credentials in the activity for loadWebPage. The page reports back through WebJsBridge.
 * Delays run on mainHandler, so each delayed block re-checks isDestroyView.
 */
package com.h3c.oasis.other.activity.fragment.wifi_open.impl;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.listener.OasisWebChromeClient;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.ui.NoticeDialog;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_manage.impl.AddDeviceFragment;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.fragment.wifi_open.IConnectWifiFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi_open.WifiChangedListener;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.message.device_manage.AddDeviceMessage;
import com.h3c.oasis.other.domain.message.shop.ShopManageMessage;
import com.h3c.oasis.other.domain.response.wifi.SessionAndLoginIdBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.wifi.IConnectWifiFragmentPresenter;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenbevel.home2.ClassExtraHelper;
import fenbevel.wifi_open_ui.ConnectWifiAnimatorListener;
import fenbevel.wifi_open_ui.ConnectWifiReceiver;
import fenbevel.wifiopen.ConnectWifiPresenter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 连接WiFi
 */
public class ConnectWifiFragment extends BaseStacksFragment<IConnectWifiFragmentPresenter, WifiOpeningActivity> implements
        IConnectWifiFragmentView, View.OnClickListener, WifiChangedListener, BaseFragmentActivity.KeyBackEventListener{
    /**
     * Runs the delayed steps of the login, notice and demo flows. It is created in onCreate, so
     * nothing may post to it before that. Nothing in this class removes its pending callbacks,
     * which is why every posted block checks isDestroyView before touching views.
     */
    public Handler mainHandler;

    //登录设备错误重试次数
    public int soapRetryCount;

    //预存的SSID名称
    public String connectedSsid;
    public ImageView wifiScanImage;
    public ProgressBar loginGatewayProgress;
    public ImageView loginGatewayStatus;
    public String userName;
    public int screenWidth;
    public RelativeLayout connectWifiLoadingLayout;
    /**
     * True while the first automatic login with the fixed credentials is in flight. The failure
     * callbacks use it to open the credential dialog without an error text the first time and with
     * the error text on later attempts.
     */
    public boolean loginPending;
    public String gatewayAddress;
    public String password;
    public TextView toWebButton;
    public ImageView guideConnectWifiImage;
    public TextView errorText;
    public ImageView wanModifyGuideImage;
    public ArrayList<View> stepViews;
    public ArrayList<ImageView> stepImages;
    public String currentSsid;
    public float screenScale;
    public ImageView connectGatewayImage;
    public NoticeDialog netconfDialog;
    public NoticeDialog scanNoticeDialog;
    /**
     * Set by loadWebPage so that the next onPageFinished or onReceivedError clears the history and
     * calls the page's clearStorage() once for that load.
     */
    public boolean pendingWebClear;
    /**
     * Counts retries of the "is a verification code needed" request. Data errors retry while it is
     * at most 1 and timeouts while it is at most 6. Every final outcome resets it to 0.
     */
    public int vcodeRetryCount;
    public FrameLayout guideConnectWifiNewLayout;
    public ProgressBar discoverGatewayProgress;
    public ImageView connectWifiLoadingImage;
    public Dialog vcodeDialog;
    /**
     * Marks that the next verification image result answers the check made during discovery. On
     * success it also marks step 1 done. On failure it shows the "gateway not found" notice
     * instead of a toast.
     */
    public boolean vcodeRequested;
    public ArrayList<TextView> stepTexts;
    public LinearLayout discoverGatewayLayout;

    /**
     * Security string of the scan entry the user tapped. The Next button reads it to choose
     * between an open connection and the password notice, and resets it to "" after each press.
     */
    public String selectedCapabilities;

    public LinearLayout loginGatewayLayout;
    public String selectedSsid;
    public LinearLayout currSsidLayout;
    public LinearLayout connectGatewayLayout;
    public RecyclerView wifiListRecycler;
    public LinearLayout wifiOpeningStepLayout;
    public TextView toNextButton;
    public TextView howToFindWifi;
    public TextView currSsidText;
    public WiFiListAdapter wifiListAdapter;
    public View currSsidIsNeed;
    public FrameLayout connectDeviceLayout;
    public FrameLayout guideConnectWifiLayout;
    public ImageView discoverGatewayStatus;
    public LinearLayout wifiWebLayout;
    public FrameLayout wanModifyConnectWifiLayout;
    public KProgressHUD progressHud;
    /**
     * Guards the slide animations of the web layer. onClick slides the layer in only while this is
     * false and then sets it true. hideWebLayout runs only while it is false, sets it true during
     * the slide out, and its end listener sets it back to false.
     */
    public boolean webShown;

    public static final int VERTICIVOdE_SING = 0;
    /**
     * True from wifiConnect until the first WIFI_ADD message consumes it in wifiHandler. Several
     * paths can report the joined network (the network callback, updateSsidState and addNetWork
     * itself), and this flag makes the gateway login start only once.
     */
    public boolean addingNetwork = false;
    public ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback wifiNetworkCallback;
    public TextView passwordInput;
    public TextView userNameInput;
    public LinearLayout vcodeLayout;
    /**
     * True while a user-requested image refresh runs. It keeps getNeedVcodeImageSuccess from
     * clearing the inputs and reopening the dialog.
     */
    public boolean vcodeRefreshing;
    public TextView vcodeInput;
    public ImageView vcodeImage;
    public WebView webView;

    /**
     * onGatewayDiscovered sets this once the login begins. A scan result arriving later then
     * disposes the scan work instead of redrawing the list.
     */
    public boolean getVcodeOk;
    /**
     * Set in onPause while the scan spinner is on screen. WIFI_CONNECT and WIFI_FOUND ignore their
     * messages while it is set. onResume restarts the scan and clears it.
     */
    public boolean scanPaused = false;
    /**
     * Set in onPause whenever a periodic scan timer exists, so onResume can start a fresh timer
     * after the old one was cleared.
     */
    public boolean intervalPaused = false;
    /**
     * Registered in onCreate for SCAN_RESULTS. The paths that unregister it early also set it to
     * null, so onDestroy unregisters it only while it is still registered. Unregistering a
     * receiver twice throws IllegalArgumentException.
     */
    public BroadcastReceiver scanResultReceiver;
    /**
     * Ensures only the first non-empty scan result starts the periodic rescan from interval().
     */
    public boolean intervalStarted = false;
    public boolean manualConnect = false;

    @Override
    public int getContentView() {
        return R.layout.fragment_connect_wifi;
    }

    /**
     * Binds the views before building the web layer. getVcodeOk starts false, so scan results are
     * shown until a login begins.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
        initWebView();
        getVcodeOk = false;
    }

    @Override
    public IConnectWifiFragmentPresenter initPresenter() {
        return new ConnectWifiPresenter(this);
    }

    /**
     * Builds the web layer that loadWebPage later fills. The layer starts shifted right by one
     * screen width, so the animations in onClick and hideWebLayout slide it between that offset
     * and 0. The WebView is created with the application context and added to web_container first.
     * The container assigns default FrameLayout params on add, and the code below then widens them
     * to match the parent.
     */
    public final void initWebView() {
        wifiWebLayout = findViewById(R.id.wifi_web_layout);
        wifiWebLayout.setTranslationX(DisplayUtil.getScreenWidthPixel(mActivity));
        View webStatusBarView = findViewById(R.id.web_status_bar_view);
        webStatusBarView.setVisibility(View.GONE);
        int statusBarHeight = DisplayUtil.getStatusBarHeight(mActivity);
        // The measured status-bar height is applied only when the query returns a positive value;
        // the view is hidden in either case.
        if (statusBarHeight > 0) {
            webStatusBarView.getLayoutParams().height = statusBarHeight;
        }

        webView = new WebView(mActivity.getApplicationContext());
        FrameLayout webContainer = findViewById(R.id.web_container);
        webContainer.addView(webView);
        //控制大小
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Drops any binding registered under this name. The bridge is added again at the end,
        // after the clients and the ViewUtil settings are in place.
        webView.removeJavascriptInterface("oasisAppObj");
        // 支持硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new OasisWebChromeClient("wifi_opening.log"));
        ViewUtil.setWebView(webView, true);
        // 注入接口
        webView.addJavascriptInterface(new WebJsBridge(), "oasisAppObj");
    }

    /**
     * Every 30000 ms, restarts the loading spinner and then either starts a new Wi-Fi scan or,
     * when Wi-Fi is off, empties the list. The returned container is stored in rxDisposables.
     * showConnectingState, the Next button, onPause and onDestroy clear it to stop the timer, and
     * onResume calls this method again after a pause.
     */
    public void interval() {
        rxDisposables = RxTimerUtil.interval(30000, new RxTimerUtil.IRNext() {
            @Override
            public void cancel(Disposable disposable) {
            }
            @Override
            public void doNext(Object number) {
                Log.d(TAG, "doNext: ");
                // Clearing first makes each tick restart the rotation from 0. Pivot type 1
                // (Animation.RELATIVE_TO_SELF) with 0.5f turns the image about its centre, one
                // full turn every 3000 ms.
                connectWifiLoadingImage.clearAnimation();
                Animation operatingAnim = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                operatingAnim.setDuration(3000);
                operatingAnim.setRepeatCount(Animation.INFINITE);
                operatingAnim.setRepeatMode(Animation.RESTART);
                connectWifiLoadingImage.startAnimation(operatingAnim);
                if (mActivity != null) {
                    if (!mActivity.isWifiEnabled()) {
                        Log.d(TAG, "doNext: not isWifiEnabled");
                        wifiListAdapter.clear();
                    } else {
                        Log.d(TAG, "doNext: isWifiEnabled");
                        WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);
                        // Only a new scan is requested here; this callback reads no results.
                        wifiManager.startScan();
                    }
                }
            }
        });
    }

    /**
     * Finds and wires the buttons, images and progress views of the guide and connect layouts. It
     * runs at the end of initViews and again after every WIFI_FOUND message, which re-sets the
     * same listeners and sizes. The WAN guide image spans the screen width and is round(width ×
     * 0.9467) high: a 1080 px screen gives round(1022.4) = 1022 px.
     */
    public final void bindGuideViews() {
        TextView toSystemWifiSettingButton = findViewById(R.id.to_system_wifi_setting);
        // In demo mode this button runs the simulated login instead of opening system settings
        // (see onClick), so its label changes.
        if (mActivity.isDemo()) {
            toSystemWifiSettingButton.setText(R.string.connect_wifi_wifi_connected_and_next);
        }
        toSystemWifiSettingButton.setOnClickListener(this);

        wanModifyGuideImage = findViewById(R.id.wan_modify_guide_image_view);
        int wanModifyGuideImageHeight = Math.round(screenWidth * 0.9467F);
        FrameLayout.LayoutParams wanModifyGuideImageLayoutParams = (FrameLayout.LayoutParams) wanModifyGuideImage.getLayoutParams();
        wanModifyGuideImageLayoutParams.width = screenWidth;
        wanModifyGuideImageLayoutParams.height = wanModifyGuideImageHeight;

        findViewById(R.id.wan_modify_connect_device).setOnClickListener(this);
        findViewById(R.id.wan_modify_connect_wifi).setOnClickListener(this);

        connectDeviceLayout = findViewById(R.id.connect_device_layout);
        connectGatewayImage = findViewById(R.id.connect_gateway_image_view);

        discoverGatewayLayout = findViewById(R.id.discover_gateway_device_layout);
        discoverGatewayProgress = findViewById(R.id.discover_gateway_device_progress_bar);
        discoverGatewayStatus = findViewById(R.id.discover_gateway_device_status_image);

        loginGatewayLayout = findViewById(R.id.login_gateway_device_layout);
        loginGatewayProgress = findViewById(R.id.login_gateway_device_progress_bar);
        loginGatewayStatus = findViewById(R.id.login_gateway_device_status_image);

        // toWebButton and the step views must be bound before showConnectingState or
        // updateGatewayStep use them. This is why initViews calls this method on every branch.
        toWebButton = findViewById(R.id.to_web_layout);
        toWebButton.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        connectGatewayLayout = findViewById(R.id.connect_gateway_layout);

        findViewById(R.id.status_bar_view).setVisibility(View.GONE);

        initBackView(this);
        TextView  titleView = initTitleView(R.string.connect_wifi_title_wifi_opening);
        if (mActivity.getFrom() == FROM_WAN_MODIFY) {
            titleView.setText(R.string.connect_wifi_title_wan_modify);
        }


        stepImages = new ArrayList<>();
        stepImages.add((ImageView) findViewById(R.id.step_1_1));
        stepImages.add((ImageView) findViewById(R.id.step_2_2));
        stepImages.add((ImageView) findViewById(R.id.step_3_3));
        stepImages.add((ImageView) findViewById(R.id.step_4_4));

        stepTexts = new ArrayList<>();
        stepTexts.add((TextView) findViewById(R.id.step_1_text));
        stepTexts.add((TextView) findViewById(R.id.step_2_text));
        stepTexts.add((TextView) findViewById(R.id.step_3_text));
        stepTexts.add((TextView) findViewById(R.id.step_4_text));

        stepViews = new ArrayList<>();
        stepViews.add(findViewById(R.id.step_1_left_view));
        stepViews.add(findViewById(R.id.step_1_right_view));
        stepViews.add(findViewById(R.id.step_2_left_view));
        stepViews.add(findViewById(R.id.step_2_right_view));
        stepViews.add(findViewById(R.id.step_3_left_view));
        stepViews.add(findViewById(R.id.step_3_right_view));
        stepViews.add(findViewById(R.id.step_4_left_view));
        stepViews.add(findViewById(R.id.step_4_right_view));
        // Each of the eight connector views gets one eighth of the screen width, so together they
        // span it: 1080 / 8 = 135 px each.
        int stepViewWidth = screenWidth / 8;
        for (View stepView : stepViews) {
            FrameLayout.LayoutParams stepViewLayoutParams = (FrameLayout.LayoutParams) stepView.getLayoutParams();
            stepViewLayoutParams.width = stepViewWidth;
        }
        wifiOpeningStepLayout = findViewById(R.id.wifi_opening_step_layout);

        guideConnectWifiLayout = findViewById(R.id.guide_connect_wifi_layout);
        wanModifyConnectWifiLayout = findViewById(R.id.wan_modify_connect_wifi_layout);
        guideConnectWifiNewLayout = findViewById(R.id.guide_connect_wifi_new_layout);
        currSsidText = findViewById(R.id.curr_ssid_text);
        wifiListRecycler = findViewById(R.id.guide_connect_wifi_recylcler);
        currSsidLayout = findViewById(R.id.curr_ssid_layout);
        currSsidIsNeed = findViewById(R.id.curr_ssid_is_need);
        connectWifiLoadingLayout = findViewById(R.id.connect_wifi_loading_layout);
        toNextButton = findViewById(R.id.to_next);
        wifiScanImage = findViewById(R.id.wifi_scan);
        howToFindWifi = findViewById(R.id.how_to_find_wifi);
        currSsidIsNeed.setOnClickListener(this);
        connectWifiLoadingImage = findViewById(R.id.connect_wifi_loading);

        if (mActivity.getFrom() == FROM_WAN_MODIFY) {
            guideConnectWifiNewLayout.setVisibility(View.GONE);// 动画隐藏
            wifiOpeningStepLayout.setVisibility(View.GONE);
            guideConnectWifiLayout.setVisibility(View.GONE);
            wanModifyConnectWifiLayout.setVisibility(View.VISIBLE);
        } else if (mActivity.isDemo()) {
            showGuideConnect();
        } else {
            // Only sources 1, 2 and 3 (FROM_SHOP_MANAGE is 2) get the automatic scan; other
            // non-WAN sources go straight to the guide.
            if (mActivity.getFrom() == 1 || mActivity.getFrom() == 2 || mActivity.getFrom() == 3) {
                wifiOpeningStepLayout.setVisibility(View.VISIBLE);
                guideConnectWifiLayout.setVisibility(View.GONE);
                wanModifyConnectWifiLayout.setVisibility(View.GONE);
                guideConnectWifiNewLayout.setVisibility(View.VISIBLE);
                howToFindWifi.setVisibility(View.VISIBLE);
                howToFindWifi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                howToFindWifi.setOnClickListener(v -> {
                    NoticeDialog dialog = ViewUtil.showNoticeDialog(mActivity, R.string.oasis_find_my_wifi_rule);
                    dialog.setTitle(R.string.wifi_open_identify_your_network);
                    dialog.getTxt_msg().setGravity(Gravity.START);
                });
                // Scanning needs Wi-Fi on. With Wi-Fi off, the user is sent to the manual guide
                // instead.
                if (mActivity.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                    connectWifiLoadingLayout.setVisibility(View.VISIBLE);
                    connectWifiLoadingImage.setVisibility(View.VISIBLE);
                    Animation operatingAnim = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
                    operatingAnim.setFillAfter(true);
                    operatingAnim.setDuration(3000);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    operatingAnim.setRepeatCount(Animation.INFINITE);
                    operatingAnim.setRepeatMode(Animation.RESTART);
                    wifiScanImage.startAnimation(operatingAnim);

                    Animation operatingAnim2 = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
                    operatingAnim2.setInterpolator(new LinearInterpolator());
                    operatingAnim2.setDuration(3000);
                    operatingAnim2.setRepeatCount(Animation.INFINITE);
                    operatingAnim2.setRepeatMode(Animation.RESTART);
                    connectWifiLoadingImage.startAnimation(operatingAnim2);
                    // WIFI_CONNECT starts the scan after the spinners have run for 3000 ms.
                    // onPause removes this message and onResume queues it again.
                    wifiHandler.sendEmptyMessageDelayed(WIFI_CONNECT, 3000);
                } else {
                    showGuideConnect();
                }
            } else {
                showGuideConnect();
            }
        }
        // Runs after the branch so every branch ends with the guide and connect buttons bound.
        bindGuideViews();

    }

    /**
     * Begins the gateway login with the fixed SOAP credentials against gatewayAddress, so callers
     * must set connectedSsid and gatewayAddress first. It sets soapRetryCount to 1 and
     * loginPending so the SOAP callbacks can count retries and recognise the first attempt.
     * Without a presenter nothing happens and no step changes.
     */
    public final void startSoapLogin() {
        if (mPresenter == null) {
            return;
        }
        soapRetryCount = 1;
        loginPending = true;
        userName = SOAP_LOGIN_USER;
        password = SOAP_LOGIN_PWD;
        mPresenter.loginGatewayDeviceSoap(gatewayAddress, SOAP_LOGIN_USER, SOAP_LOGIN_PWD);
    }

    /**
     * Switches from the guide or scan screens to the connect progress view. It stops the periodic
     * scan timer, hides the three guide layouts, marks step 1 running, and disables the web button
     * until step 2 succeeds. The timer is cleared even when the activity is already destroyed and
     * the view changes are skipped.
     */
    public final void showConnectingState() {
        if (rxDisposables != null) {
            rxDisposables.clear();
            rxDisposables = null;
        }
        if (mActivity.isDestroyed()) {
            return;
        }
        connectDeviceLayout.setVisibility(View.VISIBLE);
        guideConnectWifiLayout.setVisibility(View.GONE);
        guideConnectWifiNewLayout.setVisibility(View.GONE);
        wanModifyConnectWifiLayout.setVisibility(View.GONE);

        Glide.with(mActivity).load(R.drawable.wifi_connect_gateway_device_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(connectGatewayImage);
        updateGatewayStep(1, STEP_STATUS_STARTING);

        toWebButton.setBackgroundColor(getColor(R.color.line_color_cc));
        toWebButton.setEnabled(false);
    }

    /**
     * Releases the process-wide network binding that wifiConnect may have set, so later traffic is
     * no longer tied to the gateway Wi-Fi. It then destroys the WebView and drops the reference
     * before the view goes away.
     */
    @Override
    public void onDestroyView() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager)
                    mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        connectivityManager.bindProcessToNetwork(null);
        ViewUtil.destroyWebView(webView);
        webView = null;
        super.onDestroyView();
    }

    /**
     * Unregisters the scan receiver only while it is still registered, stops the periodic timer
     * and both spinners, repeats the network unbinding done in onDestroyView, and drops the
     * network callback of wifiConnect.
     */
    @Override
    public void onDestroy() {
        if (scanResultReceiver != null) {
            mActivity.unregisterReceiver(scanResultReceiver);
        }
        if (rxDisposables != null) {
            rxDisposables.clear();
        }
        connectWifiLoadingImage.clearAnimation();
        wifiScanImage.clearAnimation();
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager)
                    mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        connectivityManager.bindProcessToNetwork(null);
        if (wifiNetworkCallback != null) {
            connectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
            wifiNetworkCallback = null;
        }
        super.onDestroy();
    }

    /**
     * Handles the guide buttons and the web button. Both "connect Wi-Fi" buttons open the system
     * Wi-Fi settings for a result, or run the simulated login in demo mode. The WAN "connect
     * device" button and the current-SSID row start the SOAP login on the current network at once.
     * The web button slides the web layer in.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.wan_modify_connect_wifi || id == R.id.to_system_wifi_setting) {
            if (mActivity.isDemo()) {
                runDemoLogin();
            } else {
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_OPEN_WIFI);
            }
        } else if (id == R.id.wan_modify_connect_device) {
            // The WAN path accepts any connected SSID. An empty SSID or Wi-Fi being off shows a
            // plain notice with no step marked failed (stepIndex -1).
            if (mActivity.isWifiEnabled()) {
                String connectedSSID = mActivity.getConnectedSSID();
                if (TextUtils.isEmpty(connectedSSID)) {
                    showDelayedNotice(-1, 100,
                            getString(R.string.connect_wifi_dialog_connect_nothing));
                } else {
                    showConnectingState();
                    connectedSsid = connectedSSID;
                    gatewayAddress = mActivity.getGatewayAddress();
                    startSoapLogin();
                }
            } else {
                showDelayedNotice(-1, 100,
                        getString(R.string.connect_wifi_dialog_connect_nothing));
            }
        } else if (id == R.id.curr_ssid_is_need) {
            //连接网关
            if (mActivity.isDemo()) {
                runDemoLogin();
            } else {
                // No name check is repeated here. updateSsidState enables this row only for SSIDs
                // that pass the legal-name checks.
                connectedSsid = mActivity.getConnectedSSID();
                gatewayAddress = mActivity.getGatewayAddress();
                showConnectingState();
                startSoapLogin();
            }
        } else if (id == R.id.to_web_layout) {
            // Disabling at once stops a second tap, or the automatic tap posted after login, from
            // starting another slide. updateGatewayStep re-enables the button on the next step-2
            // success.
            toWebButton.setEnabled(false);
            //跳入到WEB网页
            if (!webShown) {
                wifiWebLayout.setVisibility(View.VISIBLE);
                webShown = true;
                // Slides the layer from one screen width to 0 in 200 ms;
                // ConnectWifiAnimatorListener receives the animation events.
                ObjectAnimator webShowAnim = ObjectAnimator.ofFloat(wifiWebLayout, "translationX",
                        DisplayUtil.getScreenWidthPixel(mActivity), 0);
                webShowAnim.addListener(new ConnectWifiAnimatorListener(this));
                webShowAnim.setDuration(200).start();
            }
        }
    }

    /**
     * While the web layer is visible, Back walks the WebView history and, once none is left,
     * slides the layer out. Otherwise Back closes this fragment.
     */
    @Override
    public void onBackKeyDown() {
        if (wifiWebLayout.getVisibility() == View.VISIBLE) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                hideWebLayout();
            }
        } else {
            mActivity.finishCurrFragment();
        }
    }

    /**
     * Leaves the web page and returns to the guide. It clears the SSID, gateway, credentials and
     * session held here and in the activity, swaps the connect view for the WAN or normal guide,
     * and slides the layer out over 200 ms. It does nothing while webShown is true. During the
     * slide it sets webShown, and the end listener blanks the page, clears history and resets the
     * flag.
     */
    public final void hideWebLayout() {
        if (webShown) {
            return;
        }

        connectedSsid = null;
        gatewayAddress = null;
        password = null;
        userName = null;
        mActivity.setSsid(null);
        mActivity.setGatewayAddr(null);
        mActivity.setUserName(null);
        mActivity.setPassword(null);
        mActivity.setSession(null);

        connectDeviceLayout.setVisibility(View.GONE);
        if (mActivity.getFrom() == FROM_WAN_MODIFY) {
            wanModifyConnectWifiLayout.setVisibility(View.VISIBLE);
        } else {
            guideConnectWifiLayout.setVisibility(View.VISIBLE);
        }
        connectGatewayLayout.setVisibility(View.VISIBLE);

        webShown = true;
        ObjectAnimator webShowAnim = ObjectAnimator.ofFloat(wifiWebLayout, "translationX",
                0,DisplayUtil.getScreenWidthPixel(mActivity));
        webShowAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If the view was destroyed during the 200 ms slide, the WebView is already gone,
                // so the page reset is skipped.
                if (isDestroyView) {
                    return;
                }
                super.onAnimationEnd(animation);
                wifiWebLayout.clearAnimation();
                wifiWebLayout.setVisibility(View.GONE);
                webView.loadUrl("about:blank");
                webView.clearHistory();
                webShown = false;
            }
        });
        webShowAnim.setDuration(200).start();
    }


    /**
     * 加载网页
     */
    public final void loadWebPage() {
        // Web storage is wiped before each load so the page starts without stored data from an
        // earlier session. The page is files/wifi_opening/<domain>/<version>/<dir>/index.html.
        // version (default "1.0.0") and dir (default "wifi_opening_soap") are read per domain from
        // shared preferences.
        WebStorage.getInstance().deleteAllData();
        String domain = CommonConstants.getDomain();
        String version = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, domain + "_" + CommonConstants.SP_KEY_WIFI_WEB_VERSION,
                "1.0.0");
        String webLocalDirName = SpUtil.getValue(mActivity, CommonConstants.SP_FILE_NAME_COMMON, domain + "_" + CommonConstants.SP_KEY_WIFI_ZIP_FILE_NAME,
                "wifi_opening_soap");
        String indexPageAbsolutePath = new File(mActivity.getFilesDir(),
                "wifi_opening/" + domain + "/" + version + "/" + webLocalDirName + "/index.html").getAbsolutePath();
        String webLocalPageUrl;
        if (indexPageAbsolutePath.startsWith("/")) {
            webLocalPageUrl = "file://" + indexPageAbsolutePath;
        } else {
            webLocalPageUrl = "file:///" + indexPageAbsolutePath;
        }
        // Demo pages get only the demo flag. Real pages get the gateway address, session, gateway
        // user name and password that the login callbacks stored in the activity, plus the app
        // account name and base URL. Shop fields are added when the activity holds a shop.
        if (mActivity.isDemo()) {
            webLocalPageUrl += "?demo=true";
        } else {
            ShopInfoBean shopInfo = mActivity.getShopInfoBean();
            if (shopInfo != null) {
                // Each "+" produced by urlEncode becomes "%20" before escapeEncode runs. If
                // urlEncode gives "My+Shop", this step yields "My%20Shop".
                String shopName = CommonConstants.urlEncode(shopInfo.getShopName()).replaceAll("\\+", "%20");
                webLocalPageUrl +=
                        "?shopisexist=true&shopid=" + shopInfo.getShopId()
                            + "&shopname=" + CommonConstants.escapeEncode(shopName)
                            + "&customtype=" + shopInfo.getCustomType()
                            + "&regionid=" + shopInfo.getRegionId()
                            + "&gateway=http://" + mActivity.getGatewayAddr()
                            + "&session=" + mActivity.getSession()
                            + "&user=" + mActivity.getUserName()
                            + "&password=" + Uri.encode(mActivity.getPassword())
                            + "&oasisname=" + CommonConstants.urlEncode(LoginState.getInstance().getUserName())
                            + "&oasisdomain=" + CommonConstants.getBaseUrl()
                ;
            } else {
                webLocalPageUrl +=
                        "?shopisexist=false&gateway=http://" + mActivity.getGatewayAddr()
                            + "&session=" + mActivity.getSession()
                            + "&user=" + mActivity.getUserName()
                            + "&password=" + Uri.encode(mActivity.getPassword())
                            + "&oasisname=" + CommonConstants.urlEncode(LoginState.getInstance().getUserName())
                            + "&oasisdomain=" + CommonConstants.getBaseUrl()
                ;
            }
            // WAN modification is passed to the page as islocalwan=true; every other source sends
            // false.
            if (mActivity.getFrom() == FROM_WAN_MODIFY) {
                webLocalPageUrl += "&islocalwan=true";
            } else {
                webLocalPageUrl += "&islocalwan=false";
            }

        }
        // These parameters and the "#lineconfig" fragment are appended in every mode, after the
        // mode-specific query; demo=false only outside demo mode, which already sent demo=true.
        webLocalPageUrl += mActivity.isDemo() ? "&isios=false&lang=cn#lineconfig"
                : "&isios=false&lang=cn&demo=false#lineconfig";

        // Set before the load starts so the first onPageFinished or onReceivedError for this page
        // runs the one-time clear.
        pendingWebClear = true;
        HashMap<String, String> responseHeaders = null;
        // When the gateway address and session are both non-blank, a one-entry map is passed
        // along, keyed by the gateway address with the value session + "=true". Otherwise null is
        // passed.
        if (!StringUtil.isBlank(mActivity.getGatewayAddr()) && !StringUtil.isBlank(mActivity.getSession())) {
            responseHeaders = new HashMap<>();
            responseHeaders.put(mActivity.getGatewayAddr(), mActivity.getSession() + "=true");
        }
        ViewUtil.webViewLoadUrl(webView, webLocalPageUrl, responseHeaders);
    }

    /**
     * Measures the screen once for all later sizing. screenScale is the width divided by 750 (1080
     * px gives 1.44) and is used by showGuideConnect. The SCAN_RESULTS receiver is registered
     * here, so it stays registered until onDestroy, or until the login start or the manual-guide
     * choice unregisters it early.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = DisplayUtil.getScreenWidthPixel(mActivity);
        screenScale = (float) screenWidth / 750;
        mainHandler = new Handler();
        scanResultReceiver = new ConnectWifiReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mActivity.registerReceiver(scanResultReceiver, intentFilter);
    }

    /**
     * Runs when the user returns from the system Wi-Fi settings. Demo mode starts the simulated
     * login. Otherwise Wi-Fi must be on with a connected SSID. The SOAP login then starts when the
     * source is WAN modification (4) or the SSID passes either legal-name check. Any other SSID
     * gets a notice quoting its name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_OPEN_WIFI:
                if (mActivity.isDemo()) {
                    runDemoLogin();
                } else {
                    LogUtil.e("系统连接WiFi界面返回");
                    if (mActivity.isWifiEnabled()) {
                        String connectedSSID = mActivity.getConnectedSSID();
                        if (TextUtils.isEmpty(connectedSSID)) {
                            showDelayedNotice(-1, 100, getString(R.string.connect_wifi_dialog_connect_nothing));
                        } else {
                            if (mActivity.getFrom() == 4
                                    || StringUtil.isLegalWifiOpenSSID(connectedSSID) || isLegalWifiName(connectedSSID)) {
                                showConnectingState();
                                connectedSsid = connectedSSID;
                                gatewayAddress = mActivity.getGatewayAddress();
                                startSoapLogin();
                            } else {
                                showDelayedNotice(-1, 100, String.format(getString(R.string.connect_wifi_dialog_connect_not_h3c_ssid), connectedSSID));
                            }
                        }
                    } else {
                        showDelayedNotice(-1, 100, getString(R.string.connect_wifi_dialog_connect_nothing));
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Stops the scan loop only while its spinner is visible, and records that in scanPaused. The
     * periodic timer is cleared whenever one exists. onResume uses both flags to restart exactly
     * what was stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (connectWifiLoadingLayout.getVisibility() == View.VISIBLE) {
            wifiScanImage.clearAnimation();
            wifiHandler.removeMessages(WIFI_CONNECT);
            scanPaused = true;
        }
        if (rxDisposables != null) {
            intervalPaused = true;
            rxDisposables.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the scanning screen and re-queues WIFI_CONNECT 3000 ms later, the same start as
        // in initViews.
        if (scanPaused) {
            connectWifiLoadingLayout.setVisibility(View.VISIBLE);
            guideConnectWifiLayout.setVisibility(View.GONE);
            Animation operatingAnim = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
            operatingAnim.setFillAfter(true);
            operatingAnim.setDuration(3000);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            operatingAnim.setRepeatCount(Animation.INFINITE);
            operatingAnim.setRepeatMode(Animation.RESTART);

            wifiScanImage.startAnimation(operatingAnim);
            wifiHandler.sendEmptyMessageDelayed(WIFI_CONNECT, 3000);
            scanPaused = false;
        }
        // interval() creates a fresh timer because the old one was cleared in onPause.
        if (intervalPaused) {
            interval();
            intervalPaused = false;
        }
    }

    /**
     * Registers for Back key events and, outside demo mode, refreshes the current-SSID row.
     * Reading the SSID needs location access, so on Android 8 and later fine location is requested
     * first. On Android 10 and later the GPS provider must also be on. With the permission
     * missing, the refresh waits for onRequestPermissionsResult.
     */
    @Override
    public void onStart() {
        super.onStart();
        mActivity.registerKeyBackEventListener(this);
        if (!mActivity.isDemo()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean hasPermission = true;
                if (mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ACCESS_WIFI_PERMISSION);
                    hasPermission = false;
                }
                if (hasPermission) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            updateSsidState();
                        } else {
                            ViewUtil.showNoticeDialog(mActivity,
                                    getString(R.string.oasis_open_gps_service),
                                    getString(R.string.connect_wifi_dialog_open),
                                    v -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
                        }
                    } else {
                        updateSsidState();
                    }
                }
            } else {
                updateSsidState();
            }
        }
    }

    /**
     * Handles the answer to the location request. If the permission is still denied, a dialog
     * offers this app's system settings page. If it is granted, onStart's GPS check is repeated
     * before the SSID row is refreshed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_ACCESS_WIFI_PERMISSION:
                if (mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ViewUtil.showNoticeDialog(mActivity,
                            getString(R.string.oasis_no_permission_position),
                            getString(R.string.setting),
                            v -> {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            });
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            updateSsidState();
                        } else {
                            ViewUtil.showNoticeDialog(mActivity,
                                    getString(R.string.oasis_open_gps_service),
                                    getString(R.string.connect_wifi_dialog_open),
                                    v -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
                        }
                    } else {
                        updateSsidState();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Removes every pending wifiHandler message and disposes the current scan work. Callbacks on
     * mainHandler are left to their isDestroyView checks.
     */
    @Override
    public void onStop() {
        mActivity.unregisterKeyBackEventListener();
        wifiHandler.removeCallbacksAndMessages(null);
        if(wifiScanImage!=null){
            wifiScanImage.clearAnimation();
        }
        RxUtiles.clear(scanDisposable);
        super.onStop();
    }

    @Override
    public int getStatusBarBgColor() {
        return Color.WHITE;
    }

    @Override
    public int getStatusBarTextColor() {
        return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    /**
     * Refreshes the SSID row; while wifiConnect waits, this is also how a matching SSID completes
     * the join (see updateSsidState). Demo mode ignores Wi-Fi changes.
     */
    @Override
    public void onWifiConnected() {
        if (mActivity.isDemo()) {
            return;
        }
        LogUtil.e(getClass().getSimpleName() + " CONNECTED");
        updateSsidState();
    }

    /**
     * Refreshes the SSID row and releases any process network binding, so traffic is no longer
     * tied to the network that was lost.
     */
    @Override
    public void onWifiDisconnected() {
        if (mActivity.isDemo()) {
            return;
        }
        LogUtil.e(getClass().getSimpleName() + " DISCONNECTED");
        updateSsidState();
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        connectivityManager.bindProcessToNetwork(null);
    }

    /**
     * Handles a failed verification-image fetch in two cases. For the first fetch after the
     * need-code check, it reports step 1 failed after 1000 ms unless isConnectedSsidChanged has
     * already scheduled its own notice. For a user refresh, it clears vcodeRefreshing. If the
     * dialog is open, it hides the dialog when the SSID changed and shows a toast otherwise.
     */
    @Override
    public void getNeedVcodeImageFailure() {
        if (isDestroyView) {
            return;
        }
        FileUtil.writeLog("connect_gateway.log", "获取验证码失败", true);
        if (vcodeRequested) {
            vcodeRequested = false;
            if (!isConnectedSsidChanged(1000, 1)) {
                showDelayedNotice(1, 1000,
                        String.format(getString(R.string.connect_wifi_dialog_not_discover_gateway), connectedSsid));
            }
        } else {
            vcodeRefreshing = false;
            if (vcodeDialog.isShowing()) {
                if (isConnectedSsidChanged(2000, 2)) {
                    vcodeDialog.hide();
                } else {
                    ToastUtil.showToastBottom(R.string.connect_wifi_toast_get_vcode_failure);
                }
            }
        }
    }

    /**
     * Shows the image with the code row visible; a first fetch also marks step 1 done. The dialog
     * is built on first use. It opens with empty fields only when it is closed and no refresh is
     * running, so a refresh keeps what the user typed.
     */
    @Override
    public void getNeedVcodeImageSuccess(Bitmap bitmap) {
        if (isDestroyView) {
            return;
        }
        if (vcodeRequested) {
            vcodeRequested = false;
            updateGatewayStep(1, STEP_STATUS_SUCCESS);
        }
        if (vcodeDialog == null) {
            initVcodeDialog();
        }
        vcodeImage.setImageBitmap(bitmap);
        vcodeLayout.setVisibility(View.VISIBLE);
        if (!vcodeDialog.isShowing() && !vcodeRefreshing) {
            userNameInput.setText("");
            passwordInput.setText("");
            vcodeInput.setText("");
            vcodeDialog.show();
        }
        vcodeRefreshing = false;
    }

    /**
     * Opens the credential dialog after 2000 ms; a null msg counts as "". The first automatic
     * attempt (loginPending) clears the flag and shows no error. Later attempts mark step 2 failed
     * and show msg with every "true" and "false" removed. When msg contains "true", the code row
     * appears and a new image is fetched: "bad password true" shows "bad password " together with
     * the code row.
     */
    @Override
    public void loginGatewayDeviceFailure(String msg) {
        if (isDestroyView) {
            return;
        }
        FileUtil.writeLog("connect_gateway.log", "登录设备失败", true);
        String failureMsg = msg == null ? "" : msg;
        mainHandler.postDelayed(() -> {
            if (isDestroyView) {
                return;
            }
            if (vcodeDialog == null) {
                initVcodeDialog();
            }
            if (loginPending) {
                loginPending = false;
                updateGatewayStep(2, STEP_STATUS_STARTING);
                errorText.setText("");
                errorText.setVisibility(View.GONE);
            } else {
                updateGatewayStep(2, STEP_STATUS_FAILURE);
                String errorMsg = failureMsg.replace("true", "").replace("false", "");
                errorText.setText(errorMsg);
                errorText.setVisibility(View.VISIBLE);
            }
            // 失败信息中带 true 表示需要验证码
            if (failureMsg.contains("true")) {
                vcodeLayout.setVisibility(View.VISIBLE);
                vcodeInput.setText("");
                vcodeImage.setImageResource(R.drawable.rectangle_bg_transparent);
                mPresenter.getNeedVcodeImage();
            } else {
                vcodeLayout.setVisibility(View.GONE);
            }
            if (!vcodeDialog.isShowing()) {
                vcodeDialog.show();
            }
        }, 2000);
    }

    /**
     * On a malformed answer, retries at once while vcodeRetryCount is at most 1, which is two
     * retries from 0, and stops early if the SSID changed. After that it resets the count and
     * reports step 1 failed after 1000 ms.
     */
    @Override
    public void loginGatewayDeviceIsNeedVcodeDataError() {
        if (isDestroyView) {
            return;
        }
        FileUtil.writeLog("connect_gateway.log", "请求是否需要验证码返回数据错误 第一次", true);
        if (vcodeRetryCount <= 1) {
            if (!isConnectedSsidChanged(2000, 1) && !isDestroyView) {
                vcodeRetryCount++;
                mPresenter.loginGatewayDeviceIsNeedVcode(gatewayAddress);
            }
        } else {
            vcodeRetryCount = 0;
            if (!isConnectedSsidChanged(1000, 1)) {
                showDelayedNotice(1, 1000,
                        String.format(getString(R.string.connect_wifi_dialog_not_discover_gateway), connectedSsid));
            }
        }
    }

    /**
     * Only logs the message and resets the retry count; no step or dialog changes.
     */
    @Override
    public void loginGatewayDeviceIsNeedVcodeFailure(String msg) {
        LogUtil.e(msg);
        vcodeRetryCount = 0;
    }

    /**
     * Retries timeouts after 2000 ms while the count is at most 6, which is seven retries from 0,
     * before the step-1 failure notice. The increment sits inside the delayed block, so a view
     * destroyed in between changes neither the count nor the request.
     */
    @Override
    public void loginGatewayDeviceIsNeedVcodeNetworkError() {
        if (isDestroyView) {
            return;
        }
        FileUtil.writeLog("connect_gateway.log", "请求是否需要验证码超时 第" + vcodeRetryCount + "次", true);
        if (vcodeRetryCount <= 6) {
            if (!isConnectedSsidChanged(2000, 1)) {
                mainHandler.postDelayed(() -> {
                    if (isDestroyView) {
                        return;
                    }
                    vcodeRetryCount++;
                    mPresenter.loginGatewayDeviceIsNeedVcode(gatewayAddress);
                }, 2000);
            }
        } else {
            vcodeRetryCount = 0;
            if (!isConnectedSsidChanged(2000, 1)) {
                showDelayedNotice(1, 2000,
                        String.format(getString(R.string.connect_wifi_dialog_not_discover_gateway), connectedSsid));
            }
        }
    }

    /**
     * Resets the retry count and acts after 2000 ms. If a code is needed, it sets vcodeRequested
     * and fetches the image; step 1 then completes in getNeedVcodeImageSuccess. If not, it marks
     * step 1 done, sets loginPending with the fixed credentials, logs in through
     * loginGatewayDevice without a code, and starts step 2.
     */
    @Override
    public void loginGatewayDeviceIsNeedVcodeSuccess(BoolStrBean bean) {
        vcodeRetryCount = 0;
        boolean needVcode = bean.isStatus();
        mainHandler.postDelayed(() -> {
            if (needVcode) {
                if (!isDestroyView) {
                    vcodeRequested = true;
                    mPresenter.getNeedVcodeImage();
                }
            } else if (!isDestroyView) {
                updateGatewayStep(1, STEP_STATUS_SUCCESS);
                loginPending = true;
                userName = SOAP_LOGIN_USER;
                password = SOAP_LOGIN_PWD;
                mPresenter.loginGatewayDevice(SOAP_LOGIN_USER, SOAP_LOGIN_PWD, null);
                updateGatewayStep(2, STEP_STATUS_STARTING);
            }
        }, 2000);
    }

    /**
     * Clears loginPending so later failures are shown as errors. Unless the SSID-change notice
     * takes over, it reports a step-2 timeout quoting the SSID after 2000 ms.
     */
    @Override
    public void loginGatewayDeviceNetworkError() {
        if (isDestroyView) {
            return;
        }
        FileUtil.writeLog("connect_gateway.log", "登录设备超时", true);
        loginPending = false;
        if (!isConnectedSsidChanged(2000, 2)) {
            showDelayedNotice(2, 2000,
                    String.format(getString(R.string.connect_wifi_dialog_connect_gateway_timeout), connectedSsid));
        }
    }

    /**
     * Retries at once with the stored credentials while soapRetryCount is at most 5; starting from
     * startSoapLogin's 1, that allows five retries. It then resets the count and loginPending and
     * reports step 1 failed after 1000 ms.
     */
    @Override
    public void loginGatewayDeviceSoapDataError() {
        if (isDestroyView) {
            return;
        }
        FileUtil.writeLog("connect_gateway.log", "Soap登陆返回数据错误 第" + soapRetryCount + "次", true);
        LogUtil.e("Soap登陆返回数据错误 第" + soapRetryCount + "次");
        if (soapRetryCount <= 5) {
            if (!isConnectedSsidChanged(2000, 1) && !isDestroyView) {
                soapRetryCount++;
                mPresenter.loginGatewayDeviceSoap(gatewayAddress, userName, password);
            }
        } else {
            soapRetryCount = 0;
            loginPending = false;
            if (!isConnectedSsidChanged(1000, 1)) {
                showDelayedNotice(1, 1000,
                        String.format(getString(R.string.connect_wifi_dialog_not_discover_gateway), connectedSsid));
            }
        }
    }

    /**
     * Handles a definite rejection. After 2000 ms step 1 shows done and step 2 running. After
     * another 2000 ms the credential dialog opens without the code row. The first automatic
     * attempt clears loginPending and shows no error; later attempts show msg and mark step 2
     * failed.
     */
    @Override
    public void loginGatewayDeviceSoapFailure(String msg) {
        if (isDestroyView) {
            return;
        }
        FileUtil.writeLog("connect_gateway.log", "登录设备失败：" + msg, true);
        soapRetryCount = 0;
        mainHandler.postDelayed(() -> {
            if (isDestroyView) {
                return;
            }
            updateGatewayStep(1, STEP_STATUS_SUCCESS);
            updateGatewayStep(2, STEP_STATUS_STARTING);
            mainHandler.postDelayed(() -> {
                if (isDestroyView) {
                    return;
                }
                if (vcodeDialog == null) {
                    initVcodeDialog();
                }
                if (loginPending) {
                    loginPending = false;
                    updateGatewayStep(2, STEP_STATUS_STARTING);
                    errorText.setText("");
                    errorText.setVisibility(View.GONE);
                } else {
                    updateGatewayStep(2, STEP_STATUS_FAILURE);
                    errorText.setText(msg);
                    errorText.setVisibility(View.VISIBLE);
                }
                vcodeLayout.setVisibility(View.GONE);
                if (!vcodeDialog.isShowing()) {
                    vcodeDialog.show();
                }
            }, 2000);
        }, 2000);
    }

    /**
     * Retries after 2000 ms while soapRetryCount is at most 7: from 1, up to seven retries (eight
     * requests in all), each preceded by the SSID check. It then resets the count and loginPending
     * and reports step 1 failed after 2000 ms.
     */
    @Override
    public void loginGatewayDeviceSoapNetworkError() {
        if (isDestroyView) {
            return;
        }
        FileUtil.writeLog("connect_gateway.log", "Soap登陆请求超时 第" + soapRetryCount + "次", true);
        LogUtil.e("Soap登陆请求超时 第" + soapRetryCount + "次");
        if (soapRetryCount <= 7) {
            if (!isConnectedSsidChanged(2000, 1)) {
                mainHandler.postDelayed(() -> {
                    if (isDestroyView) {
                        return;
                    }
                    soapRetryCount++;
                    mPresenter.loginGatewayDeviceSoap(gatewayAddress, userName, password);
                }, 2000);
            }
        } else {
            soapRetryCount = 0;
            loginPending = false;
            if (!isConnectedSsidChanged(2000, 1)) {
                showDelayedNotice(1, 2000,
                        String.format(getString(R.string.connect_wifi_dialog_not_discover_gateway), connectedSsid));
            }
        }
    }

    /**
     * Runs a 2 + 2 + 2 second sequence. First step 1 shows done and step 2 running, the session
     * and credentials go to the activity where loadWebPage reads them, and the page load starts.
     * Next, step-2 success enables the web button. Last, the button is tapped in code only if it
     * is still enabled, so a user tap in between does not slide the layer twice.
     */
    @Override
    public void loginGatewayDeviceSoapSuccess(String session) {
        soapRetryCount = 0;
        loginPending = false;
        mainHandler.postDelayed(() -> {
            if (isDestroyView) {
                return;
            }
            updateGatewayStep(1, STEP_STATUS_SUCCESS);
            updateGatewayStep(2, STEP_STATUS_STARTING);
            FileUtil.writeLog("connect_gateway.log", "登录设备成功", true);
            mActivity.setSsid(connectedSsid);
            mActivity.setSession(session);
            mActivity.setGatewayAddr(gatewayAddress);
            mActivity.setUserName(userName);
            mActivity.setPassword(password);
            loadWebPage();
            mainHandler.postDelayed(() -> {
                if (isDestroyView) {
                    return;
                }
                updateGatewayStep(2, STEP_STATUS_SUCCESS);
                mainHandler.postDelayed(() -> {
                    if (!isDestroyView && toWebButton.isEnabled()) {
                        onClick(toWebButton);
                    }
                }, 2000);
            }, 2000);
        }, 2000);
    }

    /**
     * Same handoff for the non-SOAP login. The session comes from the bean and the page load
     * starts at once. Step 2 succeeds after 3000 ms, and the automatic tap follows 2000 ms later.
     */
    @Override
    public void loginGatewayDeviceSuccess(SessionAndLoginIdBean bean) {
        FileUtil.writeLog("connect_gateway.log", "登录设备成功", true);
        mActivity.setSession(bean.getSessionId());
        mActivity.setGatewayAddr(gatewayAddress);
        mActivity.setUserName(userName);
        mActivity.setPassword(password);
        loadWebPage();
        mainHandler.postDelayed(() -> {
            if (isDestroyView) {
                return;
            }
            updateGatewayStep(2, STEP_STATUS_SUCCESS);
            mainHandler.postDelayed(() -> {
                if (!isDestroyView && toWebButton.isEnabled()) {
                    onClick(toWebButton);
                }
            }, 2000);
        }, 3000);
    }

    /**
     * 初始化输入账号、密码和验证码的对话框
     */
    public final void initVcodeDialog() {
        // The dialog ignores Back and outside taps, so only its two buttons close it. Its width is
        // 85% of the screen: 1080 px gives 918 px. The input views are kept in fields because the
        // login callbacks fill and reset them.
        View dialogView = View.inflate(mActivity, R.layout.view_alertdialog_wifi_login_gateway_vcode, null);
        vcodeDialog = new Dialog(mActivity, R.style.AlertDialogStyle);
        vcodeDialog.setContentView(dialogView);
        vcodeDialog.setCanceledOnTouchOutside(false);
        vcodeDialog.setCancelable(false);
        dialogView.setLayoutParams(new FrameLayout.LayoutParams(
                Math.round(DisplayUtil.getScreenWidthPixel(mActivity) * 0.85F),
                FrameLayout.LayoutParams.WRAP_CONTENT));
        errorText = dialogView.findViewById(R.id.error_text);
        userNameInput = dialogView.findViewById(R.id.user_name_input_view);
        passwordInput = dialogView.findViewById(R.id.password_input_view);
        vcodeLayout = dialogView.findViewById(R.id.vcode_layout);
        vcodeInput = dialogView.findViewById(R.id.vcode_input_view);
        vcodeImage = dialogView.findViewById(R.id.vcode_image_view);
        // Tapping the image fetches a new one. vcodeRefreshing tells the result callbacks this is
        // a refresh, and the transparent placeholder hides the old code meanwhile.
        vcodeImage.setOnClickListener(v -> {
            vcodeRefreshing = true;
            vcodeImage.setImageResource(R.drawable.rectangle_bg_transparent);
            mPresenter.getNeedVcodeImage();
        });
        // Requires a trimmed user name and password, and a code with spaces removed only while the
        // code row is visible. The entered credentials replace the stored ones, so SOAP retries
        // and the web page use them. With the code row shown the login goes with the code,
        // otherwise through SOAP. Step 2 shows running and the keyboard is hidden before the
        // dialog closes.
        dialogView.findViewById(R.id.btn_pos).setOnClickListener(v -> {
            String inputUserName = userNameInput.getText().toString().trim();
            if (TextUtils.isEmpty(inputUserName)) {
                ToastUtil.showToastBottom(R.string.connect_wifi_toast_input_username);
                return;
            }
            String inputPassword = passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(inputPassword)) {
                ToastUtil.showToastBottom(R.string.connect_wifi_toast_input_password);
                return;
            }
            String inputVcode = vcodeInput.getText().toString().replaceAll(" ", "");
            if (vcodeLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(inputVcode)) {
                ToastUtil.showToastBottom(R.string.connect_wifi_toast_input_vcode);
                return;
            }
            userName = inputUserName;
            password = inputPassword;
            if (vcodeLayout.getVisibility() == View.VISIBLE) {
                mPresenter.loginGatewayDevice(inputUserName, inputPassword, inputVcode);
            } else {
                mPresenter.loginGatewayDeviceSoap(gatewayAddress, inputUserName, inputPassword);
            }
            updateGatewayStep(2, STEP_STATUS_STARTING);
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            vcodeDialog.dismiss();
        });
        // Cancel abandons the login: the WAN or normal guide returns and the progress view is
        // hidden.
        dialogView.findViewById(R.id.btn_neg).setOnClickListener(v -> {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            if (mActivity.getFrom() == FROM_WAN_MODIFY) {
                wanModifyConnectWifiLayout.setVisibility(View.VISIBLE);
            } else {
                guideConnectWifiLayout.setVisibility(View.VISIBLE);
            }
            connectDeviceLayout.setVisibility(View.GONE);
            vcodeDialog.dismiss();
        });
    }

    /**
     * 更新发现网关(step 1)或登录网关(step 2)的进度状态
     */
    public final void updateGatewayStep(int step, int status) {
        // Any step other than 1 is treated as step 2. Step 1 hides the login row, so a restarted
        // flow shows only discovery. Step 2 only adds the login row and leaves the discovery row
        // as it was. Status 1 shows the spinner, 2 a success icon, and anything else a failure
        // icon plus the failure picture.
        View progressView;
        ImageView statusImage;
        if (step == 1) {
            loginGatewayLayout.setVisibility(View.GONE);
            discoverGatewayLayout.setVisibility(View.VISIBLE);
            progressView = discoverGatewayProgress;
            statusImage = discoverGatewayStatus;
        } else {
            loginGatewayLayout.setVisibility(View.VISIBLE);
            progressView = loginGatewayProgress;
            statusImage = loginGatewayStatus;
        }
        if (status == STEP_STATUS_STARTING) {
            progressView.setVisibility(View.VISIBLE);
            statusImage.setVisibility(View.GONE);
            if (step == 1) {
                ((TextView) findViewById(R.id.discover_gateway_device)).setText(R.string.connect_wifi_discover_gateway);
            } else {
                ((TextView) findViewById(R.id.login_gateway_device)).setText(R.string.connect_wifi_connect_gateway);
                Glide.with(mActivity).load(R.drawable.wifi_connect_gateway_device_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(connectGatewayImage);
            }
        } else if (status == STEP_STATUS_SUCCESS) {
            progressView.setVisibility(View.GONE);
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.mipmap.wifi_connect_gateway_finish_success);
            if (step == 1) {
                ((TextView) findViewById(R.id.discover_gateway_device)).setText(R.string.connect_wifi_discover_gateway_success);
            } else {
                ((TextView) findViewById(R.id.login_gateway_device)).setText(R.string.connect_wifi_connect_gateway_success);
                connectGatewayImage.setImageResource(R.mipmap.wifi_connect_gateway_success_img);
                // This is the only place that enables the web button; the automatic taps after
                // login depend on it.
                toWebButton.setBackgroundColor(getColor(R.color.oasis_color_5a7df8));
                toWebButton.setEnabled(true);
            }
        } else {
            progressView.setVisibility(View.GONE);
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.mipmap.wifi_connect_gateway_finish_failure);
            connectGatewayImage.setImageResource(R.mipmap.wifi_connect_gateway_failure_img);
            if (step == 1) {
                ((TextView) findViewById(R.id.discover_gateway_device)).setText(R.string.connect_wifi_discover_gateway_failure);
            } else {
                ((TextView) findViewById(R.id.login_gateway_device)).setText(R.string.connect_wifi_connect_gateway_failure);
            }
        }
    }

    /**
     * 检查当前连接的WiFi是否已不是目标WiFi，是则提示并返回 true
     */
    public final boolean isConnectedSsidChanged(long delayMs, int stepIndex) {
        // Each true result has already scheduled, through showDelayedNotice, a notice that marks
        // stepIndex failed after delayMs. Callers therefore only skip their own notice or retry.
        // The current SSID must equal connectedSsid exactly, so a null connectedSsid counts as
        // changed.
        if (!mActivity.isWifiEnabled()) {
            showDelayedNotice(stepIndex, delayMs, getString(R.string.connect_wifi_dialog_check_not_connect_ssid));
            return true;
        }
        String connectedSSID = mActivity.getConnectedSSID();
        if (TextUtils.isEmpty(connectedSSID)) {
            showDelayedNotice(stepIndex, delayMs, getString(R.string.connect_wifi_dialog_check_not_connect_ssid));
            return true;
        }
        if (!connectedSSID.equals(connectedSsid)) {
            showDelayedNotice(stepIndex, delayMs,
                    String.format(getString(R.string.connect_wifi_dialog_your_connect_ssid), connectedSSID));
            return true;
        }
        return false;
    }

    private static final String TAG = "ConnectWifiFragment";

    /**
     * Source codes compared with mActivity.getFrom(). The literal 4 used in onActivityResult and
     * updateSsidState has the same value as FROM_WAN_MODIFY.
     */
    private static final int FROM_SHOP_MANAGE = 2;
    private static final int FROM_WAN_MODIFY = 4;

    /**
     * Status values for updateGatewayStep; any value other than 1 or 2 falls into its failure
     * branch.
     */
    private static final int STEP_STATUS_STARTING = 1;
    private static final int STEP_STATUS_SUCCESS = 2;
    private static final int STEP_STATUS_FAILURE = 3;

    /**
     * Fixed credentials for the automatic login. The credential dialog replaces them in userName
     * and password.
     */
    private static final String SOAP_LOGIN_USER = "admin";
    private static final String SOAP_LOGIN_PWD = "admin";

    // addNetWork 返回值：目标WiFi已连接
    private static final int ALREADY_CONNECTED = 999;

    /**
     * Set from RxUtiles' cancel callback for the current WIFI_FOUND work. onStop disposes it, and
     * so does receive once a login has begun.
     */
    public Disposable scanDisposable;
    /**
     * Holds the periodic scan timer from interval(); it stays null until the first non-empty scan
     * list.
     */
    public CompositeDisposable rxDisposables;

    /**
     * 开始扫描 网关
     */
    private final static int WIFI_CONNECT = 1002;

    /**
     * Sent to read and show the scan results.
     */
    private final static int WIFI_FOUND = 1003;

    /**
     * Sent once the chosen network is joined; msg.obj carries its SSID.
     */
    private final static int WIFI_ADD = 1004;

    /**
     * Steps the scan-and-join flow on the Looper of the thread that builds the fragment.
     * WIFI_CONNECT requests a scan, WIFI_FOUND turns the results into the list, and WIFI_ADD
     * starts the login once the chosen network is joined.
     */
    public Handler wifiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case WIFI_CONNECT:
                    //先开始检测wifi是否存在
                    if (scanPaused) {
                        return;
                    }
                    WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    // When startScan refuses, the cached results are shown at once through
                    // WIFI_FOUND. When it accepts, nothing more is sent from here.
                    if (!wifiManager.startScan()) {
                        Log.d(TAG, "handleMessage: " + 1);
                        wifiHandler.sendEmptyMessage(WIFI_FOUND);
                    }
                    break;
                case WIFI_FOUND:
                    if (scanPaused) {
                        return;
                    }
                    connectWifiLoadingLayout.setVisibility(View.GONE);
                    RxUtiles.startRx(new RxUtiles.RxWork() {
                        @Override
                        public List<WiFiBean> send() {
                            // Keeps only entries whose SSID passes isLegalWifiName and merges
                            // entries that share an SSID into one WiFiBean. is5G is 0 when only
                            // channels up to 13 were seen, 1 when only higher channels were seen,
                            // and 2 for both; channel 6 followed by channel 36 gives 0, then 2.
                            // Capabilities come from the last entry and the level from the first.
                            // HashMap order is unspecified, so the list order can change between
                            // scans.
                            WifiManager wifiManager1 = (WifiManager) mActivity.getApplicationContext()
                                    .getSystemService(Context.WIFI_SERVICE);
                            List<ScanResult> scanResultList = wifiManager1.getScanResults();
                            if (scanResultList == null || scanResultList.size() == 0) {
                                List<WiFiBean> wifiList = new ArrayList<>();
                                return wifiList;
                            } else {
                                /// filter Legal name;
                                Map< String,WiFiBean> map = new HashMap<>();
                                for (int i = 0; i < scanResultList.size(); i++) {
                                    if (!isLegalWifiName(scanResultList.get(i).SSID)) {
                                        continue;
                                    }
                                    WiFiBean wiFiBean1 = new WiFiBean();
                                    if (map.get(scanResultList.get(i).SSID) == null) {
                                        wiFiBean1.setSSID(scanResultList.get(i).SSID);
                                        wiFiBean1.setCapabilities(scanResultList.get(i).capabilities);
                                        if (WiFiUtiles.getChannelByFrequency(scanResultList.get(i).frequency) > 13) {
                                            wiFiBean1.setIs5G(1);
                                        } else {
                                            wiFiBean1.setIs5G(0);
                                        }
                                        wiFiBean1.setLevel(scanResultList.get(i).level);
                                        map.put(scanResultList.get(i).SSID, wiFiBean1);
                                    } else {
                                        WiFiBean bean = map.get(scanResultList.get(i).SSID);
                                        bean.setCapabilities(scanResultList.get(i).capabilities);
                                        if (WiFiUtiles.getChannelByFrequency(scanResultList.get(i).frequency) > 13) {
                                            if(bean.getIs5G() == 0) {
                                                bean.setIs5G(2);
                                            }
                                        }else{
                                            if(bean.getIs5G() == 1) {
                                                bean.setIs5G(2);
                                            }
                                        }
                                        map.put(scanResultList.get(i).SSID, bean);
                                    }
                                }
                                if (map.size() > 0) {
                                    return  new ArrayList<>(map.values()) ;
                                } else {
                                    return  new ArrayList<>();
                                }
                            }

                        }

                        @Override
                        public void receive(Object result) {
                            List<WiFiBean> wifiBeans = (List<WiFiBean>) result;
                            // Once onGatewayDiscovered has set getVcodeOk, a late result only
                            // disposes the scan and leaves the connect screen alone.
                            if (getVcodeOk && scanDisposable != null
                                    && !scanDisposable.isDisposed()) {
                                scanDisposable.dispose();
                                return;
                            }
                            connectWifiLoadingLayout.setVisibility(View.GONE);
                            wifiScanImage.clearAnimation();
                            // For an empty list, the no-network dialog appears only if Wi-Fi is
                            // on, no such dialog is open, the guide is not on screen and demo mode
                            // is off. The first listener switches to the manual guide for good and
                            // unregisters the receiver. The second restarts the spinner and queues
                            // WIFI_CONNECT after 3000 ms.
                            if (wifiBeans.size() == 0) {
                                if (wifiListAdapter != null) {
                                    wifiListAdapter.clear();
                                }
                                if (!mActivity.isWifiEnabled()) {
                                    return;
                                }
                                if (scanNoticeDialog != null && scanNoticeDialog.isShowed()) {
                                    return;
                                }
                                if (guideConnectWifiLayout.getVisibility() == View.VISIBLE) {
                                    return;
                                }
                                if (mActivity.isDemo()) {
                                    return;
                                }
                                scanNoticeDialog = ViewUtil.showNoticeDialog(mActivity,
                                        getString(R.string.wifi_open_not_scan_wifi),
                                        getString(R.string.find_client_scan_re_scan),
                                        getString(R.string.wifi_open_connect_manually),
                                        v -> {
                                            manualConnect = true;
                                            if (scanResultReceiver != null) {
                                                mActivity.unregisterReceiver(scanResultReceiver);
                                                scanResultReceiver = null;
                                            }
                                            showGuideConnect();
                                        },
                                        v -> {
                                            connectWifiLoadingLayout.setVisibility(View.VISIBLE);
                                            guideConnectWifiLayout.setVisibility(View.GONE);
                                            Animation operatingAnim = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
                                            operatingAnim.setFillAfter(true);
                                            operatingAnim.setDuration(3000);
                                            LinearInterpolator lin = new LinearInterpolator();
                                            operatingAnim.setInterpolator(lin);
                                            operatingAnim.setRepeatCount(Animation.INFINITE);
                                            operatingAnim.setRepeatMode(Animation.RESTART);

                                            wifiScanImage.startAnimation(operatingAnim);
                                            wifiHandler.sendEmptyMessageDelayed(WIFI_CONNECT, 3000);
                                        });
                            } else {
                                if (scanNoticeDialog != null && scanNoticeDialog.isShowed()) {
                                    scanNoticeDialog.dismiss();
                                }

                                // A new adapter is made for each result. Its tap listener records
                                // the SSID and capabilities that the Next button reads.
                                wifiListAdapter = new WiFiListAdapter(getContext(), wifiBeans, R.layout.item_wifi_list);
                                wifiListRecycler.setAdapter(wifiListAdapter);
                                wifiListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                                wifiListAdapter.setItemClickListener(new WiFiListAdapter.Click() {
                                    @Override
                                    public void click(WiFiBean bean) {
                                        currentSsid = bean.getSSID();
                                        selectedSsid = bean.getSSID();
                                        selectedCapabilities = bean.getCapabilities();
                                    }
                                });

                                // Next stops the periodic timer first. With Wi-Fi off it shows a
                                // toast, hides the spinner and empties the list. Otherwise, if the
                                // user tapped nothing, the first entry of this list is used.
                                toNextButton.setOnClickListener(v -> {
                                    if (rxDisposables != null) {
                                        rxDisposables.clear();
                                        rxDisposables = null;
                                    }
                                    if (!mActivity.isWifiEnabled())
                                    {
                                        ToastUtil.showToastBottom(R.string.wifi_open_wifi_switch_close);
                                        if (progressHud != null && progressHud.isShowing()) {
                                            progressHud.dismiss();
                                        }
                                        if (wifiListAdapter != null) {
                                            wifiListAdapter.clear();
                                        }
                                        return;
                                    } else {
                                        connectWifiLoadingImage.clearAnimation();
                                        if (TextUtils.isEmpty(currentSsid)) {
                                            currentSsid = wifiBeans.get(0).getSSID();
                                            selectedSsid = wifiBeans.get(0).getSSID();
                                            selectedCapabilities = wifiBeans.get(0).getCapabilities();
                                        }
                                        // && binds tighter than ||, so the test below reads:
                                        // empty, exactly "[ESS]", or containing none of the listed
                                        // tokens. "[WPA2-PSK-CCMP][ESS]" therefore gets the
                                        // password notice, while "[ESS][WPS]" is joined directly.
                                        Log.d(TAG, "receive: capabilities1 = " + selectedCapabilities);

                                        // 开放网络直接连接，加密网络提示需要密码
                                        if (TextUtils.isEmpty(selectedCapabilities)
                                                || selectedCapabilities.equals("[ESS]")
                                                || !selectedCapabilities.contains("WPA")
                                                && !selectedCapabilities.contains("WPA2")
                                                && !selectedCapabilities.contains("WAPI")
                                                && !selectedCapabilities.contains("WEP")
                                                && !selectedCapabilities.contains("PSK")
                                                && !selectedCapabilities.contains("FT_PSK")
                                                && !selectedCapabilities.contains("PSK_SHA256")
                                                && !selectedCapabilities.contains("EAP")
                                                && !selectedCapabilities.contains("FT_EAP")
                                                && !selectedCapabilities.contains("EAP_SHA256")) {
                                            // wifiConnect only builds open configurations; secured
                                            // networks go to the manual guide through the notice
                                            // below.
                                            wifiConnect(selectedSsid);
                                        } else {
                                            ViewUtil.showNoticeDialog(mActivity,
                                                    getString(R.string.wifi_open_wifi_need_password),
                                                    view -> {
                                                        manualConnect = true;
                                                        showGuideConnect();
                                                    });
                                        }
                                    }
                                    // The selection is reset after every press, so the next press
                                    // without a tap falls back to the first entry again.
                                    currentSsid = "";
                                    selectedCapabilities = "";
                                });
                                // The periodic rescan starts on the first non-empty list only.
                                if (intervalStarted == false) {
                                    intervalStarted = true;
                                    interval();
                                }
                            }
                        }

                        @Override
                        public void cancel(Disposable disposable) {
                            scanDisposable = disposable;
                        }
                    });
                    // Rebinds the guide buttons every time results are read.
                    bindGuideViews();
                    break;

                case WIFI_ADD:
                    // progressHud is created in wifiConnect before any WIFI_ADD can be sent, so it
                    // is set here. The flag is consumed by the first message, and later duplicates
                    // only close the spinner.
                    progressHud.dismiss();
                    if (addingNetwork) {
                        addingNetwork = false;
                        onGatewayDiscovered((String) msg.obj);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Ends scanning and starts the login on the joined network. getVcodeOk makes late scan results
     * dispose themselves. The receiver is unregistered and nulled so onDestroy skips it. The
     * connect view replaces the list, and the gateway address is read before startSoapLogin.
     */
    public final void onGatewayDiscovered(String ssid) {
        getVcodeOk = true;
        if (scanResultReceiver != null) {
            mActivity.unregisterReceiver(scanResultReceiver);
            scanResultReceiver = null;
        }
        guideConnectWifiNewLayout.setVisibility(View.GONE);
        showConnectingState();
        connectedSsid = ssid;
        gatewayAddress = mActivity.getGatewayAddress();
        startSoapLogin();
    }

    /**
     * Serves the page's local files and keeps navigation inside the app's files directory.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // 不记录查询参数，其中带有网关会话和密码
            LogUtil.e(request.getUrl().buildUpon().clearQuery().build().toString());
            if (url.startsWith("file:///")) {
                try {
                    FileInputStream inputStream;
                    if (url.endsWith("main.js")) {
                        inputStream = new FileInputStream(url.replace("file://", ""));
                        return buildWebResponse("application/javascript", "application/javascript", inputStream);
                    } else if (url.endsWith(".js")) {
                        inputStream = new FileInputStream(url.replace("file://", ""));
                        return buildWebResponse("text/javascript", "text/javascript", inputStream);
                    } else if (url.endsWith(".css")) {
                        inputStream = new FileInputStream(url.replace("file://", ""));
                        return buildWebResponse("text/css", "text/css; charset=UTF-8", inputStream);
                    } else if (url.endsWith(".ttf")) {
                        inputStream = new FileInputStream(url.replace("file://", ""));
                        return buildWebResponse("application/x-font-ttf", "application/x-font-ttf", inputStream);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isLocalPageUrl(url)) {
                view.loadUrl(url);
            } else if (url != null) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        private boolean isLocalPageUrl(String url) {
            if (url == null || !url.startsWith("file:///")) {
                return false;
            }
            String path = Uri.parse(url).getPath();
            String baseDir = mActivity.getFilesDir().getAbsolutePath() + "/";
            return path != null && path.startsWith(baseDir) && !path.contains("/../");
        }

        /**
         * The stream is read by the WebView, not closed here. The header map sets content-type,
         * which carries the charset for CSS, and the CORS fields.
         */
        public WebResourceResponse buildWebResponse(String mimeType, String contentType, FileInputStream fileInputStream) {
            WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, "utf-8", fileInputStream);
            Map<String, String> headers = new HashMap<>();
            headers.put("content-type", contentType);
            headers.put("Access-Control-Allow-Origin", "*");
            headers.put("Access-Control-Allow-Headers", "Origin, X-Requested-With, Content-Type, Accept, "
                    + "username, AuthToken");
            headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE, OPTIONS");
            headers.put("Access-Control-Allow-Credentials", "true");
            webResourceResponse.setResponseHeaders(headers);
            return webResourceResponse;
        }

        /**
         * Runs the one-time clear requested by loadWebPage. Dropping the history keeps Back from
         * returning to an earlier page, and the page's clearStorage() result is ignored.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pendingWebClear) {
                pendingWebClear = false;
                webView.clearHistory();
                webView.evaluateJavascript("javascript:clearStorage()", value -> {
                });
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * A failed load also consumes the flag, so the clear is never left pending for a later
         * page.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (pendingWebClear) {
                pendingWebClear = false;
                view.clearHistory();
                view.evaluateJavascript("javascript:clearStorage()", value -> {
                });
            }
        }
    }

    /**
     * Methods exposed to page script as oasisAppObj. The WebView calls them on a background
     * thread, so anything touching views or the activity is posted with runOnUiThread. Return
     * values go straight back to the script.
     */
    public final class WebJsBridge {

        /**
         * The fragment this bridge belongs to.
         */
        public final ConnectWifiFragment fragment = ConnectWifiFragment.this;

        @JavascriptInterface
        public void webBackEvent() {
            // The page's own back action slides the web layer out on the UI thread.
            mActivity.runOnUiThread(() -> hideWebLayout());
        }

        /**
         * Expects JSON with a numeric shopId and a string shopName. Returns {"success":2} when
         * parsing fails, and {"success":1} once opening the add-device screen is queued on the UI
         * thread; the screen opens after this method returns.
         */
        @JavascriptInterface
        public String webToAddDevice(String params) {
            FileUtil.writeLog("wifi_opening.log", "进入添加设备，params  :  " + params, true);
            ShopInfoBean shopInfoBean = new ShopInfoBean();
            try {
                JSONObject json = new JSONObject(params);
                shopInfoBean.setShopId(json.getLong("shopId"));
                shopInfoBean.setShopName(json.getString("shopName"));
            } catch (Exception e) {
                FileUtil.writeLog("wifi_opening.log", "参数错误，进入添加设备界面失败", true);
                e.printStackTrace();
                return "{\"success\":2}";
            }
            mActivity.runOnUiThread(() -> {
                mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
                Class<AddDeviceFragment> fragmentClass = AddDeviceFragment.class;
                Intent addDeviceIntent = new Intent(mActivity, OtherStacksActivity.class);
                ClassExtraHelper.putClassNameExtra(fragmentClass, addDeviceIntent, getString(R.string.param_fragment_name))
                     .postSticky(new AddDeviceMessage(shopInfoBean, 2));
                startActivity(addDeviceIntent);
            });
            return "{\"success\":1}";
        }

        /**
         * An expired session reported by the page logs the user out, invalidates the cookie and
         * closes the activity.
         */
        @JavascriptInterface
        public void onCookieTimeOutEvent() {
            mActivity.runOnUiThread(() -> {
                UserManager.notifyLoggedChanged(false, new UserInfoBean());
                onUserCookieInvalid();
                mActivity.finish();
            });
        }

        /**
         * The params are ignored; the activity just closes.
         */
        @JavascriptInterface
        public void goBackWifiOpenSource(String params) {
            mActivity.runOnUiThread(() -> {
                mActivity.finish();
            });
        }

        /**
         * Releases the network binding and clears the base URL and HTTP client. Demo mode then
         * closes the activity. Otherwise shopId, shopName, customType and regionId are parsed, and
         * when the source is shop management a ShopManageMessage is posted before closing. A parse
         * failure is only logged and leaves the activity open.
         */
        @JavascriptInterface
        public void wifiOpeningFinish(String params) {
            mActivity.runOnUiThread(() -> {
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                }
                connectivityManager.bindProcessToNetwork(null);

                CommonConstants.clearBaseUrl();
                OkHttpUtil.clearClient();
                if (mActivity.isDemo()) {
                    mActivity.finish();
                } else {
                    FileUtil.writeLog("wifi_opening.log", "开局结束进入项目管理，params  :  " + params, true);
                    ShopInfoBean shopInfoBean = new ShopInfoBean();
                    try {
                        JSONObject json = new JSONObject(params);
                        shopInfoBean.setShopId(json.getLong("shopId"));
                        shopInfoBean.setShopName(json.getString("shopName"));
                        shopInfoBean.setCustomType(json.getInt("customType"));
                        shopInfoBean.setRegionId(json.getLong("regionId"));
                        FileUtil.writeLog("wifi_opening.log", "结束数据结束", true);
                        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
                        if (mActivity.getFrom() == FROM_SHOP_MANAGE) {
                            FileUtil.writeLog("wifi_opening.log", "返回到项目管理界面", true);
                            EventBus.getDefault().post(new ShopManageMessage(shopInfoBean));
                        }
                        FileUtil.writeLog("wifi_opening.log", "结束", true);
                        mActivity.finish();
                    } catch (Exception e) {
                        FileUtil.writeLog("wifi_opening.log", "参数错误，进入项目管理界面失败", true);
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Reads from the per-domain file under "<account>_<key>". An empty key returns "". The
         * value is whatever webSaveData stored, which is the whole JSON it received.
         */
        @JavascriptInterface
        public String getWebSaveData(String key) {
            if (!TextUtils.isEmpty(key)) {
                return SpUtil.getValue(mActivity, CommonConstants.getDomain() + "_wifi_web_data.xml",
                        LoginState.getInstance().getUserName() + "_" + key, "");
            }
            return "";
        }

        /**
         * Stores the entire params JSON, not only a value, under "<account>_<key>" in the
         * per-domain file. {"key":"step","v":1} is saved whole under "<account>_step" and read
         * back whole by getWebSaveData("step"). Malformed JSON or a missing key is only logged.
         */
        @JavascriptInterface
        public void webSaveData(String params) {
            try {
                JSONObject json = new JSONObject(params);
                String key = json.getString("key");
                if (!TextUtils.isEmpty(key)) {
                    SpUtil.putValue(mActivity, CommonConstants.getDomain() + "_wifi_web_data.xml",
                            LoginState.getInstance().getUserName() + "_" + key, params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Dismisses any notice of this kind that is still showing, so only one is on screen. The
         * new notice's button leaves the web page through hideWebLayout.
         */
        @JavascriptInterface
        public void onNetconfDisconnect() {
            mActivity.runOnUiThread(() -> {
                LogUtil.e("onNetconfDisconnect  调用成功");
                if (netconfDialog != null && netconfDialog.isShowed()) {
                    netconfDialog.dismiss();
                }
                netconfDialog = ViewUtil.showNoticeDialog(mActivity,
                        getString(R.string.connect_wifi_dialog_connect_gateway_abnormal),
                        new ConnectClickListener(this));
            });
        }

        /**
         * The page reports the WAN change as finished, and the activity closes.
         */
        @JavascriptInterface
        public void onLocalWanConfigModifyFinish() {
            mActivity.runOnUiThread(() -> mActivity.finish());
        }

        /**
         * The constructor argument is not kept; clicks act on the outer fragment.
         */
        private class ConnectClickListener implements View.OnClickListener {
            public ConnectClickListener(WebJsBridge webJsBridge) {
            }

            @Override
            public void onClick(View v) {
                hideWebLayout();
            }
        }
    }

    /**
     * REQUEST_OPEN_WIFI is used when opening the system Wi-Fi settings, and
     * REQUEST_ACCESS_WIFI_PERMISSION for the location request in onStart.
     */
    private static final int REQUEST_OPEN_WIFI = 101;
    private static final int REQUEST_ACCESS_WIFI_PERMISSION = 101;

    /**
     * Simulates the login without any network. After 3000 ms step 1 shows done, step 2 starts and
     * the page loads with the demo flag. After another 3000 ms step 2 succeeds. 2000 ms later the
     * web button is tapped if still enabled, 8 seconds in all.
     */
    public final void runDemoLogin() {
        showConnectingState();
        mainHandler.postDelayed(() -> {
            if (isDestroyView){
                return;
            }
            updateGatewayStep(1, STEP_STATUS_SUCCESS);
            updateGatewayStep(2, STEP_STATUS_STARTING);

            loadWebPage();

            mainHandler.postDelayed(() -> {
                if (isDestroyView){
                    return;
                }
                updateGatewayStep(2, STEP_STATUS_SUCCESS);
                mainHandler.postDelayed(() -> {
                    if (isDestroyView){
                        return;
                    }
                    if (toWebButton.isEnabled()) {
                        onClick(toWebButton);
                    }
                }, 2000);
            }, 3000);
        }, 3000);
    }

    /**
     * After delayMs, shows failureDesc in a notice whose button returns to the WAN or normal
     * guide. A positive stepIndex also marks that step failed and logs the text; -1 only shows the
     * notice. It is posted on mainHandler and dropped if the view is destroyed first.
     */
    public final void showDelayedNotice(int stepIndex, long delayMs, String failureDesc) {
        mainHandler.postDelayed(() -> {
            if (isDestroyView){
                return;
            }
            if (stepIndex > 0) {
                updateGatewayStep(stepIndex, STEP_STATUS_FAILURE);
                FileUtil.writeLog("connect_gateway.log", failureDesc, true);
            }
            ViewUtil.showNoticeDialog(mActivity, failureDesc, v -> {
                if (mActivity.getFrom() == FROM_WAN_MODIFY) {
                    wanModifyConnectWifiLayout.setVisibility(View.VISIBLE);
                } else {
                    guideConnectWifiLayout.setVisibility(View.VISIBLE);
                }
                connectDeviceLayout.setVisibility(View.GONE);
            });
        }, delayMs);
    }

    /**
     * Shows the current-SSID row only when Wi-Fi is on, the source is not WAN modification, and
     * the SSID passes either legal-name check. While wifiConnect waits (addingNetwork), this also
     * settles the wait. A match with the selected SSID posts WIFI_ADD, and any other legal SSID
     * ends the attempt with a failure toast. The spinner closes in both cases.
     */
    public final void updateSsidState() {
        if (mActivity.isWifiEnabled() && mActivity.getFrom() != 4) {
            String connectedSSID = mActivity.getConnectedSSID();
            if (TextUtils.isEmpty(connectedSSID)) {
                currSsidLayout.setVisibility(View.GONE);
            } else {
                LogUtil.e("SSID == " + connectedSSID);
                currSsidText.setText(connectedSSID);
                if (StringUtil.isLegalWifiOpenSSID(connectedSSID) || isLegalWifiName(connectedSSID)) {
                    currSsidLayout.setVisibility(View.VISIBLE);
                    currSsidIsNeed.setEnabled(true);
                    LogUtil.e("wifiCheck isAddWiFi ==" + addingNetwork);
                    if (addingNetwork) {
                        if (progressHud != null && progressHud.isShowing()) {
                            progressHud.dismiss();
                        }

                        if (connectedSSID.equals(selectedSsid)) {
                            Message msgR = new Message();
                            msgR.what = WIFI_ADD;
                            msgR.obj = connectedSSID;
                            wifiHandler.sendMessage(msgR);
                        } else {
                            addingNetwork = false;
                            ToastUtil.showToastBottom(R.string.activity_ble_remote_assist_connect_failure);
                        }
                    }
                } else {
                    currSsidLayout.setVisibility(View.GONE);
                    currSsidIsNeed.setEnabled(false);
                }
            }
        } else {
            currSsidLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the manual guide. The guide image is round(screenScale × 670) wide and
     * round(width × 1.254) high: a 1080 px screen gives 965 × 1210 px.
     */
    public final void showGuideConnect() {
        connectWifiLoadingLayout.setVisibility(View.GONE);
        guideConnectWifiNewLayout.setVisibility(View.GONE);// 从动画change to guide;
        wifiOpeningStepLayout.setVisibility(View.VISIBLE);
        guideConnectWifiLayout.setVisibility(View.VISIBLE);
        guideConnectWifiImage = findViewById(R.id.guide_connect_wifi_image_view);
        int guideConnectWifiImageWidth = Math.round(screenScale * 670);
        int guideConnectWifiImageHeight = Math.round(guideConnectWifiImageWidth * 1.254F);
        LinearLayout.LayoutParams guideConnectWifiImageLayoutParams = (LinearLayout.LayoutParams) guideConnectWifiImage.getLayoutParams();
        guideConnectWifiImageLayoutParams.width = guideConnectWifiImageWidth;
        guideConnectWifiImageLayoutParams.height = guideConnectWifiImageHeight;
    }

    /**
     * Looks up a saved configuration for ssid. Saved SSIDs are quoted, so the name is wrapped in
     * quotes before the exact match. The permission request is asynchronous, so the list is still
     * read at once. Returns null for a missing or empty list, or when nothing matches.
     */
    public WifiConfiguration everConnected(WifiManager wifiManager, String ssid) {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE}, 9999);
        }

        List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();//得到配置好的网络
        if (wifiConfigurations == null || wifiConfigurations.isEmpty()) return null;
        ssid = "\"" + ssid + "\"";
        for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
            if (wifiConfiguration.SSID.equals(ssid)) {
                return wifiConfiguration;
            }
        }
        return null;
    }
    /**
     * Treats the phone as on ssid from authenticating through completed, comparing the name with
     * its quotes stripped. Disconnected, scanning and other states return false.
     */
    public boolean isConnected(WifiManager wifiManager , String ssid) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) return false;
        SupplicantState supplicantState = wifiInfo.getSupplicantState();
        switch (supplicantState) {
            case AUTHENTICATING:
            case ASSOCIATING:
            case ASSOCIATED:
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE:
            case COMPLETED: {
                return wifiInfo.getSSID().replace("\"", "").equals(ssid);
            }
            default: return false;
        }
    }
    /**
     * If the phone is already on scanResultSsid, queues WIFI_ADD and returns ALREADY_CONNECTED
     * (999). Otherwise it reuses a saved configuration's id or adds an open configuration (hidden
     * SSID, no key management) and asks the system to connect to it. It returns that
     * configuration's status as listed by getConfiguredNetworks, or -1 when none matches netId.
     */
    public int addNetWork(String scanResultSsid) {
        WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (isConnected(wifiManager, scanResultSsid)) {
            Message msgR = new Message();
            msgR.what = WIFI_ADD;
            msgR.obj = scanResultSsid;
            wifiHandler.sendMessage(msgR);
            return ALREADY_CONNECTED;
        }
        int netId;
        if (everConnected(wifiManager, scanResultSsid) != null) {
            netId = everConnected(wifiManager, scanResultSsid).networkId;
        } else {
            WifiConfiguration configuration = new WifiConfiguration();
            configuration.allowedAuthAlgorithms.clear();
            configuration.allowedGroupCiphers.clear();
            configuration.allowedKeyManagement.clear();
            configuration.allowedPairwiseCiphers.clear();
            configuration.allowedProtocols.clear();
            configuration.SSID = "\"" + scanResultSsid + "\"";
            configuration.hiddenSSID = true;
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            netId = wifiManager.addNetwork(configuration);
        }
        Log.d(TAG, "addNetWork: netId = " + netId);
        boolean success = wifiManager.enableNetwork(netId, true);
        Log.d(TAG, "addNetWork: success = " + success);
        List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
        if (wifiConfigurations == null) {
            return -1;
        }
        for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
            if (wifiConfiguration.networkId == netId) {
                Log.d(TAG, "addNetWork: wifiConfiguration = " + wifiConfiguration.SSID);
                return wifiConfiguration.status;
            }
        }
        return -1;
    }


    /**
     * True when the SSID is one of two fixed prefixes followed by exactly six hexadecimal digits,
     * either case. Prefix + "a1B2c3" passes, while prefix + "a1B2c3d" and prefix + "GHIJKL" fail.
     * Any SSID without either prefix returns false.
     */
    public final boolean isLegalWifiName(String ssid) {
        LogUtil.d(TAG, "isLegalMac" + ssid);
        if (ssid.startsWith("H3C-G-")) {
            String[] starts = ssid.split("H3C-G-", -1);
            String mac = starts[1];
            if (TextUtils.isEmpty(mac) && mac.length() != 6) {
                return false;
            } else {
                LogUtil.d(TAG,"isLegalMac: mac = " + mac + " mac.matches(regex) = " + mac.matches("^([a-fA-F0-9]{6})$"));
                if(mac.matches("^([a-fA-F0-9]{6})$")) {
                    return true;
                }
            }
        }
        if (ssid.startsWith("H3C_")) {
            String[] starts = ssid.split("H3C_", -1);
            String mac = starts[1];
            if (TextUtils.isEmpty(mac) && mac.length() != 6) {
                return false;
            } else {
                LogUtil.d(TAG,"isLegalMac: mac = " + mac + " mac.matches(regex) = " + mac.matches("^([a-fA-F0-9]{6})$"));
                if(mac.matches("^([a-fA-F0-9]{6})$")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows a cancellable spinner, joins ssid through addNetWork, and then waits with
     * addingNetwork set. When already connected, the WIFI_ADD queued by addNetWork is handled on
     * the main thread after this method returns, so the flag is set in time. On Android 10 and
     * later a default-network callback confirms the join. Earlier versions wait for
     * updateSsidState, except that status 1 fails at once.
     */
    public void wifiConnect(String ssid) {

        progressHud = KProgressHUD
                .create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.wifi_open_connecting))
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        int netId = addNetWork(ssid);
        Log.d(TAG, "addNetWork: success = " + netId);

        if (netId == ALREADY_CONNECTED) {
            addingNetwork = true;
            if (progressHud != null && progressHud.isShowing()) {
                progressHud.dismiss();
            }
        } else {
            addingNetwork = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                connectivityManager = (ConnectivityManager)
                        mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                        if (addingNetwork && capabilities != null
                                && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                && isConnected(wifiManager, ssid)) {
                            // Binding routes this process's traffic over the new network so the
                            // gateway requests that follow use it. onDestroyView, onDestroy,
                            // onWifiDisconnected and wifiOpeningFinish undo the binding. WIFI_ADD
                            // follows 3000 ms later.
                            connectivityManager.bindProcessToNetwork(network);
                            Message msgR = new Message();
                            msgR.what = WIFI_ADD;
                            msgR.obj = ssid;
                            wifiHandler.sendMessageDelayed(msgR, 3000);
                        }
                    }

                    @Override
                    public void onUnavailable() {
                    }
                };
                if (wifiNetworkCallback != null) {
                    connectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
                }
                wifiNetworkCallback = networkCallback;
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } else {
                // Below Android 10 the value is a configuration status; 1
                // (WifiConfiguration.Status.DISABLED) ends the attempt with a failure toast.
                if (netId == 1) {
                    if (progressHud != null && progressHud.isShowing()) {
                        progressHud.dismiss();
                    }
                    addingNetwork = false;
                    ToastUtil.showToastBottom(R.string.activity_ble_remote_assist_connect_failure);
                }
            }
        }
    }

    // Accessors for the receiver and animator listener in fenbevel.wifi_open_ui.
    public static boolean isManualConnect(ConnectWifiFragment fragment) {
        return fragment.manualConnect;
    }

    public static boolean isViewDestroyedForJs(ConnectWifiFragment fragment) {
        return fragment.isDestroyView;
    }
}
