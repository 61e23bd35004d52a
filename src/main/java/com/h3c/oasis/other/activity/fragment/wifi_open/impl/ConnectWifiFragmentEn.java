/*
 * Drives the English-language gateway onboarding screen: it guides the user onto the gateway's
 * Wi-Fi, logs into the gateway through the presenter's SOAP login, shows a two-step progress
 * display, and then slides in a WebView that runs the bundled wifi_opening_soap page. The entry
 * points are the buttons, the return from the system Wi-Fi settings screen, and the Wi-Fi change
 * callbacks. Each of them records ssid and gatewayAddr, then calls showGatewayConnecting and
 * loginWithDefaultAccount. The presenter answers through the loginGatewayDeviceSoap* callbacks,
 * which either retry, open the credentials dialog, or store the session data on the activity and
 * call loadWifiOpeningPage. The page calls back through WebBridge, and all delayed UI work goes
 * through one Handler whose callbacks stop early once isDestroyView is set.
 */
package com.h3c.oasis.other.activity.fragment.wifi_open.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.TextView;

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
import com.h3c.oasis.other.activity.fragment.wifi_open.IConnectWifiFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi_open.WifiChangedListener;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.message.device_manage.AddDeviceMessage;
import com.h3c.oasis.other.domain.message.shop.ShopManageMessage;
import com.h3c.oasis.other.domain.response.wifi.SessionAndLoginIdBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.wifi.IConnectWifiFragmentPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import fenbevel.minmode.ShopIdAppender;
import fenbevel.cloudnet2.ConcatBuilderFactory;
import fenbevel.wifi_open_ui.ConnectWifiEnAnimatorListener;
import fenbevel.home2.ClassExtraHelper;
import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.wifiopen.ConnectWifiPresenter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Fragment whose presenter is ConnectWifiPresenter and whose host is WifiOpeningActivity; it also
 * serves as the activity's back-key listener while started and as a WifiChangedListener.
 */
public class ConnectWifiFragmentEn extends BaseStacksFragment<IConnectWifiFragmentPresenter, WifiOpeningActivity>
        implements IConnectWifiFragmentView, View.OnClickListener, BaseFragmentActivity.KeyBackEventListener,
        WifiChangedListener {

    /**
     * Screen width in pixels, read in onCreate; initView sizes the step connector lines and the
     * WAN-modify guide image from it.
     */
    public int screenWidth;
    /**
     * Ratio of the screen width to a 750-pixel design width, e.g. 1080 / 750 = 1.44;
     * showGuideImage multiplies design sizes by it.
     */
    public float scale;
    public TextView toWebLayout;
    /**
     * Gateway address on the joined network, taken from the activity just before each login run
     * and cleared by exitWebPanel.
     */
    public String gatewayAddr;
    public ImageView discoverGatewayDeviceStatusImage;
    public ProgressBar discoverGatewayDeviceProgressBar;
    public ProgressBar loginGatewayDeviceProgressBar;
    public LinearLayout guideConnectWifiLayout;
    public ArrayList<ImageView> stepImages;
    public ArrayList<TextView> stepTexts;
    public ArrayList<View> stepLines;
    public FrameLayout connectDeviceLayout;
    public ImageView connectGatewayImageView;
    public LinearLayout discoverGatewayDeviceLayout;
    public LinearLayout loginGatewayDeviceLayout;
    public ImageView loginGatewayDeviceStatusImage;
    /**
     * Credentials dialog, built lazily on the first SOAP login failure and reused afterwards.
     */
    public Dialog vcodeDialog;
    public LinearLayout vcodeLayout;
    public ImageView vcodeImageView;
    /**
     * Runs every delayed UI step; each callback posted to it checks isDestroyView before touching
     * views.
     */
    public Handler handler;
    /**
     * Attempt number within the current login run; loginWithDefaultAccount starts it at 1, success
     * and final failure reset it to 0, and the timeout and data-error paths retry while it is at
     * most 7 or 5 respectively.
     */
    public int loginRetryCount;
    /**
     * SSID chosen for this run; checkWifiMismatch compares the currently connected SSID against it
     * before each retry.
     */
    public String ssid;
    public String userName;
    public String password;
    /**
     * True while the login uses the built-in default account, so that a NAK opens the credentials
     * dialog without an error message instead of marking login failed.
     */
    public boolean autoLogin;
    public ImageView guideConnectWifiImageView;
    public WebView webView;
    public LinearLayout webLayout;
    /**
     * Guard set to true when a slide animation of the web panel starts; onClick only slides the
     * panel in while it is false, and exitWebPanel returns at once while it is true.
     */
    public boolean webOpen;
    /**
     * Created lazily the first time the process network binding has to be cleared.
     */
    public ConnectivityManager connectivityManager;
    /**
     * Dialog shown by WebBridge.onNetconfDisconnect; kept so that a repeated call dismisses the
     * earlier dialog first.
     */
    public NoticeDialog noticeDialog;
    /**
     * Set by loadWifiOpeningPage and consumed by the first onPageFinished or onReceivedError that
     * follows, so history and page storage are cleared once per load.
     */
    public boolean clearStoragePending;
    public FrameLayout wanModifyConnectWifiLayout;
    public ImageView wanModifyGuideImageView;
    public LinearLayout currSsidLayout;
    public TextView currSsidText;
    public View currSsidNeedView;
    public TextView errorText;
    public TextView userNameInputView;
    public TextView passwordInputView;
    public TextView vcodeInputView;
    public LinearLayout wifiOpeningStepLayout;
    public LinearLayout gatewayLayout;

    @Override
    public int getContentView() {
        return R.layout.fragment_connect_wifi_en;
    }

    @Override
    public IConnectWifiFragmentPresenter initPresenter() {
        return new ConnectWifiPresenter(this);
    }

    @Override
    public int getStatusBarTextColor() {
        return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        gatewayLayout = findViewById(R.id.connect_gateway_layout);
        findViewById(R.id.status_bar_view).setVisibility(View.GONE);

        // Passes this fragment to initBackView; onClick handles R.id.back by finishing the current
        // fragment.
        initBackView(this);
        TextView titleView = initTitleView(R.string.connect_wifi_title_wifi_opening);
        // getFrom() == 4 selects the WAN-modify variant throughout this class: a different title
        // here, the WAN-modify layout instead of the step bar and guide, no SSID legality check,
        // and islocalwan=true in the page URL.
        if (mActivity.getFrom() == 4) {
            titleView.setText(R.string.connect_wifi_title_wan_modify);
        }

        // The four step icons, the four labels and the eight connector lines (left and right of
        // each step) are held in lists in on-screen order.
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

        stepLines = new ArrayList<>();
        stepLines.add(findViewById(R.id.step_1_left_view));
        stepLines.add(findViewById(R.id.step_1_right_view));
        stepLines.add(findViewById(R.id.step_2_left_view));
        stepLines.add(findViewById(R.id.step_2_right_view));
        stepLines.add(findViewById(R.id.step_3_left_view));
        stepLines.add(findViewById(R.id.step_3_right_view));
        stepLines.add(findViewById(R.id.step_4_left_view));
        stepLines.add(findViewById(R.id.step_4_right_view));

        // Each connector line gets an eighth of the screen width, so the eight lines together span
        // one screen width; e.g. 1080 px gives 135 px per line. The width is written into each
        // line's existing params object.
        int lineWidth = screenWidth / 8;
        for (View line : stepLines) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) line.getLayoutParams();
            params.width = lineWidth;
        }

        wifiOpeningStepLayout = findViewById(R.id.wifi_opening_step_layout);
        guideConnectWifiLayout = findViewById(R.id.guide_connect_wifi_layout);
        wanModifyConnectWifiLayout = findViewById(R.id.wan_modify_connect_wifi_layout);

        currSsidText = findViewById(R.id.curr_ssid_text);
        currSsidLayout = findViewById(R.id.curr_ssid_layout);
        currSsidNeedView = findViewById(R.id.curr_ssid_is_need);
        // The current-SSID row is shown and enabled by refreshCurrentSsid only when the connected
        // SSID passes isLegalWifiOpenSSID.
        currSsidNeedView.setOnClickListener(this);

        // The WAN-modify variant shows only the WAN-modify layout. Every other branch ends in
        // showGuideImage, which makes the step bar and the guide layout visible, so all origins
        // other than 4, demo or not, end with the same visibility.
        if (mActivity.getFrom() == 4) {
            wifiOpeningStepLayout.setVisibility(View.GONE);
            guideConnectWifiLayout.setVisibility(View.GONE);
            wanModifyConnectWifiLayout.setVisibility(View.VISIBLE);
        } else {
            if (mActivity.isDemo()) {
                showGuideImage();
            } else {
                if (mActivity.getFrom() == 1
                        || mActivity.getFrom() == 2
                        || mActivity.getFrom() == 3) {
                    wifiOpeningStepLayout.setVisibility(View.VISIBLE);
                    guideConnectWifiLayout.setVisibility(View.GONE);
                    wanModifyConnectWifiLayout.setVisibility(View.GONE);
                    showGuideImage();
                } else {
                    showGuideImage();
                }
            }
        }

        TextView toSystemWifiSetting = findViewById(R.id.to_system_wifi_setting);
        // In demo mode this button runs simulateDemoConnect instead of opening the system Wi-Fi
        // screen, so its label is switched to the demo text.
        if (mActivity.isDemo()) {
            toSystemWifiSetting.setText(R.string.connect_wifi_wifi_connected_and_next);
        }
        toSystemWifiSetting.setOnClickListener(this);

        wanModifyGuideImageView = findViewById(R.id.wan_modify_guide_image_view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wanModifyGuideImageView.getLayoutParams();
        wanModifyGuideImageView.setImageResource(R.mipmap.wan_modify_guide_img_en);
        // The WAN-modify guide image spans the screen width less the x180 dimension, with a height
        // of 0.95 of that width; e.g. a width of 900 px gives round(855.0) = 855 px high.
        params.width = screenWidth - getResources().getDimensionPixelSize(R.dimen.x180);
        params.height = Math.round(params.width * 0.95f);
        findViewById(R.id.wan_modify_connect_device).setOnClickListener(this);
        findViewById(R.id.wan_modify_connect_wifi).setOnClickListener(this);

        connectDeviceLayout = findViewById(R.id.connect_device_layout);
        connectGatewayImageView = findViewById(R.id.connect_gateway_image_view);
        discoverGatewayDeviceLayout = findViewById(R.id.discover_gateway_device_layout);
        discoverGatewayDeviceProgressBar = findViewById(R.id.discover_gateway_device_progress_bar);
        discoverGatewayDeviceStatusImage = findViewById(R.id.discover_gateway_device_status_image);
        loginGatewayDeviceLayout = findViewById(R.id.login_gateway_device_layout);
        loginGatewayDeviceProgressBar = findViewById(R.id.login_gateway_device_progress_bar);
        loginGatewayDeviceStatusImage = findViewById(R.id.login_gateway_device_status_image);
        toWebLayout = findViewById(R.id.to_web_layout);
        toWebLayout.setOnClickListener(this);

        // Builds the hidden web panel now so that loadWifiOpeningPage can load into it during the
        // login timeline.
        setupWebView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads screenWidth and scale, which are measured here.
        screenWidth = DisplayUtil.getScreenWidthPixel(mActivity);
        scale = screenWidth / 750.0f;
        handler = new Handler();
    }

    @Override
    public void onDestroyView() {
        ViewUtil.destroyWebView(webView);
        webView = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so back presses reach onBackKeyDown only while
        // the fragment is started.
        mActivity.registerKeyBackEventListener(this);
        //demo模式不检查定位权限和ssid变化
        if (!mActivity.isDemo()) {
            // The permission check and SSID refresh run each time the fragment starts, so
            // returning from a settings screen re-evaluates both.
            boolean isPermitted = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0以上系统需要检查获取位置权限，以获取ssid
                if (mActivity.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    isPermitted = false;

                    // Request code 101 is matched in onRequestPermissionsResult. The Wi-Fi
                    // settings activity uses the same code, but the two results arrive through
                    // different callbacks.
                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                            101);
                }
            }

            // Without the permission nothing more happens here; onRequestPermissionsResult
            // continues the flow.
            if (isPermitted) {
                //高版本系统还需要手机定位服务打开才能获取ssid
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Android 10 and later the GPS provider must be enabled before the SSID is
                    // read. Otherwise a dialog offers the location settings screen and the SSID
                    // row is left as it was.
                    LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
                    boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (!gpsProvider) {
                        //手机定位服务未打开
                        ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_open_gps_service), getString(R.string.connect_wifi_dialog_open),
                                v -> {
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                });
                    } else {
                        //定位服务打开，刷新当前ssid
                        refreshCurrentSsid();
                    }
                } else {
                    //直接获取ssid
                    refreshCurrentSsid();
                }
            }
        }
    }

    @Override
    public void onStop() {
        mActivity.unregisterKeyBackEventListener();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.wan_modify_connect_device) {
            // WAN-modify connect accepts any non-empty SSID. An empty SSID or disabled Wi-Fi shows
            // an error after 100 ms without touching the step display (step -1).
            if (mActivity.isWifiEnabled()) {
                String currWifiSsid = mActivity.getConnectedSSID();
                if (!TextUtils.isEmpty(currWifiSsid)) {
                    showGatewayConnecting();
                    ssid = currWifiSsid;
                    gatewayAddr = mActivity.getGatewayAddress();
                    loginWithDefaultAccount();
                } else {
                    showDelayedErrorDialog(-1, 100, getString(R.string.connect_wifi_dialog_connect_nothing));
                }
            } else {
                showDelayedErrorDialog(-1, 100, getString(R.string.connect_wifi_dialog_connect_nothing));
            }
        } else if (id == R.id.to_system_wifi_setting || id == R.id.wan_modify_connect_wifi) {
            if (mActivity.isDemo()) {
                simulateDemoConnect();
            } else {
                // Opens the system Wi-Fi screen; when the user comes back, control lands in
                // onActivityResult with request code 101.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(intent, 101);
            }
        } else if (id == R.id.curr_ssid_is_need) {
            if (mActivity.isDemo()) {
                simulateDemoConnect();
            } else {
                // This row is only enabled for an SSID that passed isLegalWifiOpenSSID in
                // refreshCurrentSsid, so the SSID is read again and used without a second check.
                ssid = mActivity.getConnectedSSID();
                gatewayAddr = mActivity.getGatewayAddress();
                showGatewayConnecting();
                loginWithDefaultAccount();
            }
        } else if (id == R.id.to_web_layout) {
            // Disabled at the start of the slide-in so that repeated taps cannot start a second
            // animation.
            toWebLayout.setEnabled(false);
            if (!webOpen) {
                webLayout.setVisibility(View.VISIBLE);
                webOpen = true;
                // Slides the web panel from one screen width to the right to 0 over 200 ms; the
                // panel starts at that offset because setupWebView translated it there.
                ObjectAnimator mAnimator = ObjectAnimator.ofFloat(webLayout, "translationX",
                        DisplayUtil.getScreenWidthPixel(mActivity), 0.0f);
                mAnimator.addListener(new ConnectWifiEnAnimatorListener(this));
                mAnimator.setDuration(200).start();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the system Wi-Fi screen opened by onClick.
        if (requestCode == 101) {
            if (mActivity.isDemo()) {
                simulateDemoConnect();
            } else {
                LogUtil.e("系统连接WiFi界面返回");

                if (mActivity.isWifiEnabled()) {
                    String connectedSSID = mActivity.getConnectedSSID();
                    if (!TextUtils.isEmpty(connectedSSID)) {
                        // Outside the WAN-modify variant the joined network must pass
                        // isLegalWifiOpenSSID; otherwise the error names the SSID and no login
                        // starts.
                        if (mActivity.getFrom() != 4) {
                            if (!StringUtil.isLegalWifiOpenSSID(connectedSSID)) {
                                showDelayedErrorDialog(-1, 100, String.format(getString(R.string.connect_wifi_dialog_connect_not_h3c_ssid), connectedSSID));
                                return;
                            }
                        }
                        showGatewayConnecting();
                        // ssid and gatewayAddr are recorded before the login call, because the
                        // retry paths and checkWifiMismatch read them.
                        this.ssid = connectedSSID;
                        this.gatewayAddr = mActivity.getGatewayAddress();
                        loginWithDefaultAccount();
                    } else {
                        showDelayedErrorDialog(-1, 100, getString(R.string.connect_wifi_dialog_connect_nothing));
                    }
                } else {
                    showDelayedErrorDialog(-1, 100, getString(R.string.connect_wifi_dialog_connect_nothing));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the permission state again through checkSelfPermission instead of inspecting
        // grantResults.
        if (requestCode == 101) {
            if (mActivity.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                //用户拒绝了权限申请
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_no_permission_position),
                        getString(R.string.setting),
                        v -> {
                            // Opens this app's details page in system settings, where the location
                            // permission can be granted by hand.
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                            startActivity(intent);
                        });
            } else {
                //用户赋予了权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //需要检查定位服务是否打开
                    LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
                    // Same GPS-provider check as in onStart, now that the permission is held.
                    boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (!gpsProvider) {
                        //手机定位服务未打开
                        ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_open_gps_service), getString(R.string.connect_wifi_dialog_open),
                                v -> {
                                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                });
                    } else {
                        //定位服务打开，刷新当前ssid
                        refreshCurrentSsid();
                    }
                } else {
                    //无需检查定位服务
                    refreshCurrentSsid();
                }
            }
        }
    }

    @Override
    public void onBackKeyDown() {
        // With the web panel showing, back walks the WebView history first and closes the panel
        // only when there is no history left; otherwise back leaves this fragment.
        if (webLayout.getVisibility() == View.VISIBLE) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                exitWebPanel();
            }
        } else {
            mActivity.finishCurrFragment();
        }
    }

    //region 实现IConnectWifiFragmentView接口方法

    @Override
    public void getNeedVcodeImageSuccess(Bitmap responseBody) {

    }

    @Override
    public void getNeedVcodeImageFailure() {

    }

    @Override
    public void loginGatewayDeviceSuccess(final SessionAndLoginIdBean sessionAndLoginIdBean) {

    }

    @Override
    public void loginGatewayDeviceFailure(String msg) {

    }

    @Override
    public void loginGatewayDeviceNetworkError() {

    }

    /**
     * Success runs a fixed timeline on handler. After 2 s, discovery is marked done, login is
     * marked in progress, the session data is stored on the activity and the page is loaded. After
     * 4 s, login is marked done, which enables toWebLayout. After 6 s, the web panel slides in if
     * that button is still enabled.
     */
    @Override
    public void loginGatewayDeviceSoapSuccess(final String session) {
        // Clears the retry state at once, before any delayed step runs.
        loginRetryCount = 0;
        autoLogin = false;
        handler.postDelayed(() -> {
            if (isDestroyView) {
                return;
            }

            updateStepStatus(1, 2);
            updateStepStatus(2, 1);

            FileUtil.writeLog("connect_gateway.log", "登录设备成功", true);

            // These activity fields must be set before loadWifiOpeningPage, which reads the
            // gateway address, session, user name and password back from the activity to build the
            // page URL.
            mActivity.setSsid(ssid);
            mActivity.setSession(session);
            mActivity.setGatewayAddr(this.gatewayAddr);
            mActivity.setUserName(userName);
            mActivity.setPassword(password);

            loadWifiOpeningPage();

            handler.postDelayed(() -> {
                if (isDestroyView) {
                    return;
                }
                updateStepStatus(2, 2);
                handler.postDelayed(() -> {
                    if (isDestroyView) {
                        return;
                    }
                    // Checked again because a tap in the 2 s gap may already have opened the
                    // panel, and that tap disables the button.
                    if (toWebLayout.isEnabled()) {
                        onClick(toWebLayout);
                    }
                }, 2000);
            }, 2000);
        }, 2000);
    }

    /**
     * NAK from the gateway: after 2 s the display shows discovery done and login in progress, and
     * after 4 s the credentials dialog appears.
     */
    @Override
    public void loginGatewayDeviceSoapFailure(final String nakMessage) {
        if (isDestroyView) {
            return;
        }
        FileUtil.writeLog("connect_gateway.log", "登录设备失败：" + nakMessage, true);
        loginRetryCount = 0;
        handler.postDelayed(() -> {
            if (isDestroyView) {
                return;
            }

            updateStepStatus(1, 2);
            updateStepStatus(2, 1);

            handler.postDelayed(() -> {
                if (isDestroyView) {
                    return;
                }
                if (vcodeDialog == null) {
                    createVcodeDialog();
                }
                // A failure of the default-account attempt opens the dialog quietly, with login
                // still shown in progress and no error text. A failure with user-entered
                // credentials marks login failed and shows the NAK message.
                if (autoLogin) {
                    autoLogin = false;
                    updateStepStatus(2, 1);
                    errorText.setText("");
                    errorText.setVisibility(View.GONE);
                } else {
                    updateStepStatus(2, 3);
                    errorText.setText(nakMessage);
                    errorText.setVisibility(View.VISIBLE);
                }
                // The verification-code row is hidden on this path, so the positive button does
                // not require a code here.
                vcodeLayout.setVisibility(View.GONE);
                if (!vcodeDialog.isShowing()) {
                    vcodeDialog.show();
                }
            }, 2000);
        }, 2000);
    }

    /**
     * Timeout handling: while loginRetryCount is at most 7 and the phone is still on the chosen
     * SSID, the same login is retried 2 s later with the count increased. A run started at 1 by
     * loginWithDefaultAccount makes attempts numbered 1 through 8. The timeout reported with count
     * 8 gives up, marks step 1 failed and shows the not-discovered error after 2 s.
     */
    @Override
    public void loginGatewayDeviceSoapNetworkError() {
        if (isDestroyView) {
            return;
        }
        FileUtil.writeLog("connect_gateway.log", "Soap登陆请求超时 第" + loginRetryCount + "次", true);
        LogUtil.e("Soap登陆请求超时 第" + loginRetryCount + "次");
        if (loginRetryCount <= 7) {
            // When checkWifiMismatch returns true it has already scheduled its own error dialog,
            // so a lost or changed Wi-Fi ends the retries.
            if (!checkWifiMismatch(2000, 1)) {
                handler.postDelayed(() -> {
                    if (isDestroyView) {
                        return;
                    }
                    loginRetryCount++;
                    mPresenter.loginGatewayDeviceSoap(gatewayAddr, userName, password);
                }, 2000);
            }
        } else {
            // The final failure resets the run so that the next login starts fresh.
            loginRetryCount = 0;
            autoLogin = false;
            if (!checkWifiMismatch(2000, 1)) {
                showDelayedErrorDialog(1, 2000, String.format(getString(R.string.connect_wifi_dialog_not_discover_gateway), ssid));
            }
        }
    }

    /**
     * Same scheme as the timeout path, but with a limit of 5 and no delay before the retry. From a
     * starting count of 1, attempts 1 through 6 are made, and the error appears 1 s after the last
     * one.
     */
    @Override
    public void loginGatewayDeviceSoapDataError() {
        if (isDestroyView) {
            return;
        }
        FileUtil.writeLog("connect_gateway.log", "Soap登陆返回数据错误 第" + loginRetryCount + "次", true);
        LogUtil.e("Soap登陆返回数据错误 第" + loginRetryCount + "次");
        if (loginRetryCount <= 5) {
            if (!checkWifiMismatch(2000, 1)) {
                if (isDestroyView) {
                    return;
                }
                loginRetryCount++;
                mPresenter.loginGatewayDeviceSoap(gatewayAddr, userName, password);
            }
        } else {
            loginRetryCount = 0;
            autoLogin = false;
            if (!checkWifiMismatch(1000, 1)) {
                showDelayedErrorDialog(1, 1000, String.format(getString(R.string.connect_wifi_dialog_not_discover_gateway), ssid));
            }
        }
    }

    @Override
    public void loginGatewayDeviceIsNeedVcodeSuccess(BoolStrBean response) {

    }

    @Override
    public void loginGatewayDeviceIsNeedVcodeFailure(String msg) {

    }

    @Override
    public void loginGatewayDeviceIsNeedVcodeNetworkError() {

    }

    @Override
    public void loginGatewayDeviceIsNeedVcodeDataError() {

    }

    /**
     * Demo mode ignores SSID changes; otherwise the current-SSID row is refreshed.
     */
    @Override
    public void onWifiConnected() {
        if (mActivity.isDemo()) {
            //demo模式下忽略系统ssid变化
        } else {
            LogUtil.e(this.getClass().getSimpleName() + " CONNECTED");
            refreshCurrentSsid();
        }
    }

    @Override
    public void onWifiDisconnected() {
        if (mActivity.isDemo()) {
            //demo模式下忽略系统ssid变化
        } else {
            LogUtil.e(this.getClass().getSimpleName() + " DISCONNECTED");
            refreshCurrentSsid();

            // Unbinding the process makes later traffic use the default network again.
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            connectivityManager.bindProcessToNetwork(null);
        }
    }
    //endregion

    //region 辅助方法
    public final void showGuideImage() {
        // The guide image size comes from a 670-unit design width scaled by the screen width: at
        // 1080 px, scale 1.44 gives round(964.8) = 965 px wide and round(965 × 1.388) = 1339 px
        // high.
        wifiOpeningStepLayout.setVisibility(View.VISIBLE);
        guideConnectWifiLayout.setVisibility(View.VISIBLE);
        guideConnectWifiImageView = findViewById(R.id.guide_connect_wifi_image_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) guideConnectWifiImageView.getLayoutParams();
        guideConnectWifiImageView.setImageResource(R.mipmap.wifi_guide_connect_wifi_img_en);
        params.width = Math.round(670 * scale);
        params.height = Math.round(params.width * 1.388f);
    }

    /**
     * Step 1 drives the discovery row and any other step number drives the login row. statusCode 1
     * shows the spinner, 2 shows success and anything else shows failure. Showing step 1 hides the
     * login row, and only updateStepStatus(2, 2) enables the button that opens the web panel.
     */
    public final void updateStepStatus(int step, int statusCode) {
        if (step == 1) {
            loginGatewayDeviceLayout.setVisibility(View.GONE);
            discoverGatewayDeviceLayout.setVisibility(View.VISIBLE);
            if (statusCode == 1) {
                discoverGatewayDeviceProgressBar.setVisibility(View.VISIBLE);
                discoverGatewayDeviceStatusImage.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.discover_gateway_device)).setText(R.string.connect_wifi_discover_gateway);
            } else if (statusCode == 2) {
                discoverGatewayDeviceProgressBar.setVisibility(View.GONE);
                discoverGatewayDeviceStatusImage.setVisibility(View.VISIBLE);
                discoverGatewayDeviceStatusImage.setImageResource(R.mipmap.wifi_connect_gateway_finish_success);
                ((TextView) findViewById(R.id.discover_gateway_device)).setText(R.string.connect_wifi_discover_gateway_success);
            } else {
                discoverGatewayDeviceProgressBar.setVisibility(View.GONE);
                discoverGatewayDeviceStatusImage.setVisibility(View.VISIBLE);
                discoverGatewayDeviceStatusImage.setImageResource(R.mipmap.wifi_connect_gateway_finish_failure);
                ((TextView) findViewById(R.id.discover_gateway_device)).setText(R.string.connect_wifi_discover_gateway_failure);
                // A discovery failure also swaps the large picture to the failure image.
                connectGatewayImageView.setImageResource(R.mipmap.wifi_connect_gateway_failure_img);
            }
        } else {
            loginGatewayDeviceLayout.setVisibility(View.VISIBLE);
            if (statusCode == 1) {
                loginGatewayDeviceProgressBar.setVisibility(View.VISIBLE);
                loginGatewayDeviceStatusImage.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.login_gateway_device)).setText(R.string.connect_wifi_connect_gateway);
                // Login in progress reloads the connecting picture through Glide, with caching on
                // disk.
                Glide.with(mActivity).load(R.drawable.wifi_connect_gateway_device_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(connectGatewayImageView);
            } else if (statusCode == 2) {
                loginGatewayDeviceProgressBar.setVisibility(View.GONE);
                loginGatewayDeviceStatusImage.setVisibility(View.VISIBLE);
                loginGatewayDeviceStatusImage.setImageResource(R.mipmap.wifi_connect_gateway_finish_success);
                ((TextView) findViewById(R.id.login_gateway_device)).setText(R.string.connect_wifi_connect_gateway_success);
                connectGatewayImageView.setImageResource(R.mipmap.wifi_connect_gateway_success_img);
                // Success colours and enables toWebLayout; showGatewayConnecting greys it and
                // disables it again at the start of each run.
                toWebLayout.setBackgroundColor(getColor(R.color.oasis_color_5a7df8));
                toWebLayout.setEnabled(true);
            } else {
                loginGatewayDeviceProgressBar.setVisibility(View.GONE);
                loginGatewayDeviceStatusImage.setVisibility(View.VISIBLE);
                loginGatewayDeviceStatusImage.setImageResource(R.mipmap.wifi_connect_gateway_finish_failure);
                connectGatewayImageView.setImageResource(R.mipmap.wifi_connect_gateway_failure_img);
                ((TextView) findViewById(R.id.login_gateway_device)).setText(R.string.connect_wifi_connect_gateway_failure);
            }
        }
    }

    /**
     * Builds the credentials dialog once; it cannot be cancelled by back or an outside touch, and
     * only its two buttons dismiss it. Its width is 85% of the screen, e.g. round(1080 × 0.85) =
     * 918 px.
     */
    public final void createVcodeDialog() {
        View dialogView = View.inflate(mActivity, R.layout.view_alertdialog_wifi_login_gateway_vcode_en, null);
        vcodeDialog = new Dialog(mActivity, R.style.AlertDialogStyle);
        vcodeDialog.setContentView(dialogView);
        vcodeDialog.setCanceledOnTouchOutside(false);
        vcodeDialog.setCancelable(false);
        dialogView.setLayoutParams(new FrameLayout.LayoutParams(
                Math.round(DisplayUtil.getScreenWidthPixel(mActivity) * 0.85f),
                FrameLayout.LayoutParams.WRAP_CONTENT));
        errorText = dialogView.findViewById(R.id.error_text);
        userNameInputView = dialogView.findViewById(R.id.user_name_input_view);
        passwordInputView = dialogView.findViewById(R.id.password_input_view);
        vcodeLayout = dialogView.findViewById(R.id.vcode_layout);
        vcodeInputView = dialogView.findViewById(R.id.vcode_input_view);
        vcodeImageView = dialogView.findViewById(R.id.vcode_image_view);
        // Tapping the code image blanks it and asks the presenter for a new one.
        vcodeImageView.setOnClickListener(v -> {
            vcodeImageView.setImageResource(R.drawable.rectangle_bg_transparent);
            mPresenter.getNeedVcodeImage();
        });
        dialogView.findViewById(R.id.btn_pos).setOnClickListener(v -> {
            // The user name and password are trimmed and required; the verification code has all
            // spaces removed and is required only while its row is visible.
            String user = userNameInputView.getText().toString().trim();
            if (TextUtils.isEmpty(user)) {
                ToastUtil.showToastBottom(R.string.connect_wifi_toast_input_username);
                return;
            }
            String password = passwordInputView.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showToastBottom(R.string.connect_wifi_toast_input_password);
                return;
            }

            String vcode = vcodeInputView.getText().toString().replaceAll(" ", "");
            if (vcodeLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(vcode)) {
                    ToastUtil.showToastBottom(R.string.connect_wifi_toast_input_vcode);
                    return;
                }
            }

            // Kept on the fragment so that timeout retries and the activity fields set on success
            // use the typed credentials. autoLogin is already false at this point, so a further
            // NAK shows the error text.
            userName = user;
            this.password = password;

            mPresenter.loginGatewayDeviceSoap(gatewayAddr, user, password);
            // Login is shown in progress again while the dialog closes; loginRetryCount stays at
            // the 0 set by the failure path, so timeouts allow counts 0 through 8.
            updateStepStatus(2, 1);

            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            vcodeDialog.dismiss();
        });
        // Cancelling returns to the guide or WAN-modify layout and hides the progress screen,
        // leaving the gateway not logged in.
        dialogView.findViewById(R.id.btn_neg).setOnClickListener(v -> {
            mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
            if (mActivity.getFrom() == 4) {
                wanModifyConnectWifiLayout.setVisibility(View.VISIBLE);
            } else {
                guideConnectWifiLayout.setVisibility(View.VISIBLE);
            }
            connectDeviceLayout.setVisibility(View.GONE);
            vcodeDialog.dismiss();
        });
    }

    public final void setupWebView() {
        webLayout = findViewById(R.id.wifi_web_layout);
        // The panel stays laid out but shifted a full screen width to the right until the slide-in
        // animation moves it to 0.
        webLayout.setTranslationX(DisplayUtil.getScreenWidthPixel(mActivity));

        View webStatusBarView = findViewById(R.id.web_status_bar_view);
        webStatusBarView.setVisibility(View.GONE);
        // The status-bar spacer is hidden but still sized to the status-bar height when that
        // height is known.
        int statusBarHeight = DisplayUtil.getStatusBarHeight(mActivity);
        if (statusBarHeight > 0) {
            ViewGroup.LayoutParams lps = webStatusBarView.getLayoutParams();
            lps.height = statusBarHeight;
        }

        // The WebView is created with the application context and added in code to web_container;
        // once it is added, its layout params exist and are set to fill the container.
        webView = new WebView(mActivity.getApplicationContext());
        FrameLayout container = findViewById(R.id.web_container);
        container.addView(webView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Any interface already registered under the name is removed before WebBridge is
        // registered as oasisAppObj, the object the page calls.
        webView.removeJavascriptInterface("oasisAppObj");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new OasisWebChromeClient("wifi_opening.log"));
        ViewUtil.setWebView(webView, true);
        webView.addJavascriptInterface(new WebBridge(), "oasisAppObj");
    }

    /**
     * Starts a login run with the built-in default account: the count is set to 1 and autoLogin to
     * true, so a NAK opens the credentials dialog quietly and timeouts retry as in
     * loginGatewayDeviceSoapNetworkError. Without a presenter nothing happens, and the progress
     * screen stays as it is.
     */
    public final void loginWithDefaultAccount() {
        if (mPresenter == null) {
            return;
        }
        loginRetryCount = 1;
        autoLogin = true;
        userName = "admin";
        password = "admin";
        mPresenter.loginGatewayDeviceSoap(gatewayAddr, userName, password);
    }

    /**
     * 登录网关前自动切换的页面
     */
    public final void showGatewayConnecting() {
        // Skips all view changes once the activity is destroyed.
        if (mActivity.isDestroyed()) {
            return;
        }
        // Switches from the guide to the progress screen and resets both steps: discovery in
        // progress, login row hidden, web button grey and disabled.
        connectDeviceLayout.setVisibility(View.VISIBLE);
        guideConnectWifiLayout.setVisibility(View.GONE);
        wanModifyConnectWifiLayout.setVisibility(View.GONE);
        Glide.with(mActivity).load(R.drawable.wifi_connect_gateway_device_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(connectGatewayImageView);
        updateStepStatus(1, 1);
        toWebLayout.setBackgroundColor(getColor(R.color.line_color_cc));
        toWebLayout.setEnabled(false);
    }

    /**
     * Shows the connected SSID only when Wi-Fi is on, the origin is not 4 and the SSID is
     * non-empty. The row and its connect control are shown and enabled only for an SSID passing
     * isLegalWifiOpenSSID, which is why tapping the row can skip that check.
     */
    public final void refreshCurrentSsid() {
        //来自网关改WAN，不显示当前ssid
        if (mActivity.isWifiEnabled() && mActivity.getFrom() != 4) {
            String currSsid = mActivity.getConnectedSSID();
            if (!TextUtils.isEmpty(currSsid)) {
                LogUtil.e("SSID == " + currSsid);
                currSsidText.setText(currSsid);
                if (StringUtil.isLegalWifiOpenSSID(currSsid)) {
                    currSsidLayout.setVisibility(View.VISIBLE);
                    currSsidNeedView.setEnabled(true);
                } else {
                    currSsidLayout.setVisibility(View.GONE);
                    currSsidNeedView.setEnabled(false);
                }
            } else {
                currSsidLayout.setVisibility(View.GONE);
            }
        } else {
            currSsidLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载云管理页面，配置网关
     */
    public final void loadWifiOpeningPage() {
        // All web storage is wiped before each load, and clearStoragePending makes the page clear
        // its own storage once it has loaded.
        WebStorage.getInstance().deleteAllData();
        String urlPath;

        // Demo mode loads the bundled page with demo=true and none of the gateway or session
        // values.
        if (mActivity.isDemo()) {
            //开局demo模式
            urlPath = StringConcatenator.concat("file:///android_asset/wifi_opening_soap/index.html", "?demo=true");
        } else {
            ShopInfoBean shopInfoBean = mActivity.getShopInfoBean();
            // Live mode passes the gateway as an http address, the session and gateway credentials
            // read back from the activity, the cloud account name and the base URL, with
            // shopisexist=false.
            urlPath = ConcatBuilderFactory.newConcatBuilder("file:///android_asset/wifi_opening_soap/index.html",
                            "?shopisexist=false&gateway=http://")
                    .append(mActivity.getGatewayAddr()).append("&session=")
                    .append(mActivity.getSession()).append("&user=").append(mActivity.getUserName())
                    .append("&password=").append(Uri.encode(mActivity.getPassword()))
                    .append("&oasisname=").append(CommonConstants.urlEncode(LoginState.getInstance().getUserName()))
                    .append("&oasisdomain=").append(CommonConstants.getBaseUrl()).toString();
            // With a known shop, the query gets a second shopisexist=true followed by the shop id,
            // name, custom type and region id. The name is URL-encoded, any '+' in the result
            // becomes %20, and it then goes through escapeEncode before being appended.
            if (shopInfoBean != null) {
                String shopName = CommonConstants.urlEncode(shopInfoBean.getShopName()).replaceAll("\\+", "%20");
                urlPath = ShopIdAppender.appendShopId(shopInfoBean,
                        ConcatBuilderFactory.newConcatBuilder(urlPath, "&shopisexist=true&shopid="), "&shopname=")
                        .append(CommonConstants.escapeEncode(shopName))
                        .append("&customtype=").append(shopInfoBean.getCustomType())
                        .append("&regionid=").append(shopInfoBean.getRegionId()).toString();
            }

            // islocalwan tells the page whether this run is the WAN-modify variant (origin 4).
            if (mActivity.getFrom() == 4) {
                urlPath = StringConcatenator.concat(urlPath, "&islocalwan=true");
            } else {
                urlPath = StringConcatenator.concat(urlPath, "&islocalwan=false");
            }
        }

        // The common tail is appended in both modes and ends with the #lineconfig fragment, so it
        // must come after every query parameter: anything after '#' is not part of the query.
        urlPath = StringConcatenator.concat(urlPath, mActivity.isDemo()
                ? "&isios=false&lang=en#lineconfig"
                : "&isios=false&demo=false&lang=en#lineconfig");

        clearStoragePending = true;
        ViewUtil.webViewLoadUrl(webView, urlPath);
    }

    /**
     * Prefix, including the trailing slash, that a canonical file path must start with to count as
     * part of the bundled page.
     */
    private static final String LOCAL_PAGE_DIR = "/android_asset/wifi_opening_soap/";

    private static boolean isLocalPageUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (!"file".equalsIgnoreCase(uri.getScheme()) || path == null) {
            return false;
        }
        try {
            return new File(path).getCanonicalPath().startsWith(LOCAL_PAGE_DIR);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true when Wi-Fi is off, no SSID is connected, or the connected SSID differs from
     * ssid, and in each case schedules an error dialog that also marks the given step failed.
     * Returns false with no side effect when the phone is still on the chosen network; callers
     * stop retrying on true.
     */
    public final boolean checkWifiMismatch(long delayTimeMillis, int step) {
        if (!mActivity.isWifiEnabled()) {
            showDelayedErrorDialog(step, delayTimeMillis, getString(R.string.connect_wifi_dialog_check_not_connect_ssid));
            return true;
        } else {
            String currSsid = mActivity.getConnectedSSID();
            if (TextUtils.isEmpty(currSsid)) {
                //没有连接ssid
                showDelayedErrorDialog(step, delayTimeMillis, getString(R.string.connect_wifi_dialog_check_not_connect_ssid));
                return true;
            } else if (!currSsid.equals(ssid)) {
                //当前连接的ssid与之前选择的ssid不一致
                showDelayedErrorDialog(step, delayTimeMillis, String.format(getString(R.string.connect_wifi_dialog_your_connect_ssid), currSsid));
                return true;
            }
        }
        return false;
    }

    /**
     * demo模拟连接WiFi交换机
     */
    public final void simulateDemoConnect() {
        // Demo replays the success timeline without a gateway: discovery is done and the page
        // loaded after 3 s, login is done after 6 s, and the web panel opens after 8 s if its
        // button is still enabled.
        showGatewayConnecting();
        handler.postDelayed(() -> {
            if (isDestroyView) return;
            updateStepStatus(1, 2);
            updateStepStatus(2, 1);
            loadWifiOpeningPage();

            handler.postDelayed(() -> {
                if (isDestroyView) return;
                updateStepStatus(2, 2);
                handler.postDelayed(() -> {
                    if (isDestroyView) return;
                    if (toWebLayout.isEnabled()) {
                        onClick(toWebLayout);
                    }
                }, 2000);
            }, 3000);
        }, 3000);
    }


    /**
     * 延迟弹窗
     *
     * @param step            延迟弹窗同时更新步骤状态，如不需要更新{@code step<1}
     * @param delayTimeMillis 延迟时间毫秒
     * @param msg             弹窗内容
     */
    public final void showDelayedErrorDialog(final int step, long delayTimeMillis, String msg) {
        // Posts the dialog after the delay; a positive step also marks that step failed and logs
        // the message. Confirming the dialog returns to the guide or WAN-modify layout and hides
        // the progress screen, e.g. step -1 with 100 ms only shows the dialog.
        handler.postDelayed(() -> {
            if (isDestroyView) {
                return;
            }
            if (step > 0) {
                updateStepStatus(step, 3);
                FileUtil.writeLog("connect_gateway.log", msg, true);
            }
            ViewUtil.showNoticeDialog(mActivity, msg, v -> {
                if (mActivity.getFrom() == 4) {
                    wanModifyConnectWifiLayout.setVisibility(View.VISIBLE);
                } else {
                    guideConnectWifiLayout.setVisibility(View.VISIBLE);
                }
                connectDeviceLayout.setVisibility(View.GONE);
            });
        }, delayTimeMillis);
    }


    /**
     * 退出web面板
     */
    public final void exitWebPanel() {
        // Does nothing while a slide animation has webOpen set. Otherwise it clears the run's
        // SSID, gateway, credentials and session on both fragment and activity, restores the
        // starting layout, then slides the panel out over 200 ms.
        if (webOpen) {
            return;
        }

        ssid = null;
        gatewayAddr = null;
        password = null;
        userName = null;
        mActivity.setSsid(null);
        mActivity.setGatewayAddr(null);
        mActivity.setUserName(null);
        mActivity.setPassword(null);
        mActivity.setSession(null);

        connectDeviceLayout.setVisibility(View.GONE);
        if (mActivity.getFrom() == 4) {
            wanModifyConnectWifiLayout.setVisibility(View.VISIBLE);
        } else {
            guideConnectWifiLayout.setVisibility(View.VISIBLE);
        }
        gatewayLayout.setVisibility(View.VISIBLE);

        // webOpen stays true for the whole slide-out, blocking a second exit and a new slide-in
        // until onAnimationEnd clears it.
        webOpen = true;
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(webLayout, "translationX",
                0.0f, DisplayUtil.getScreenWidthPixel(mActivity));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If the view is gone by the end of the animation, the panel state is left
                // untouched.
                if (isDestroyView) {
                    return;
                }
                super.onAnimationEnd(animation);
                webLayout.clearAnimation();
                webLayout.setVisibility(View.GONE);
                // Loading a blank page and clearing history drops the configuration page, so
                // canGoBack in onBackKeyDown finds no old entries.
                webView.loadUrl("about:blank");
                webView.clearHistory();
                webOpen = false;
            }
        });
        mAnimator.setDuration(200).start();
    }
    //endregion

    public class MyWebViewClient extends WebViewClient {

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The first page event after loadWifiOpeningPage clears the WebView history, so back
            // cannot step to earlier entries. It also calls the page's clearStorage function and
            // ignores its result.
            if (clearStoragePending) {
                clearStoragePending = false;
                webView.clearHistory();
                webView.evaluateJavascript("javascript:clearStorage()", s -> {
                });
            }
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs of the bundled page load in this WebView; any other URL goes to the system
            // through ACTION_VIEW, and failures such as having no app to handle it are only
            // printed. Returning true means the WebView never navigates on its own.
            if (isLocalPageUrl(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The same one-time cleanup runs if the load fails, so the pending flag does not carry
            // over to a later page.
            if (clearStoragePending) {
                clearStoragePending = false;
                view.clearHistory();
                view.evaluateJavascript("javascript:clearStorage()", s -> {
                });
            }
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            //地址参数中带有会话和密码，不写入日志
            int queryStart = url.indexOf('?');
            LogUtil.e(queryStart >= 0 ? url.substring(0, queryStart) : url);

            // Bundled scripts, stylesheets and fonts are served from files with explicit MIME
            // types, and main.js is tested before the general .js case because it would match
            // both. Anything else, including HTML, or a file that fails to open, falls through to
            // the default handling.
            if (isLocalPageUrl(url)) {
                //本地文件
                try {
                    if (url.endsWith("main.js")) {
                        // Removing the scheme leaves the absolute path used to open the file.
                        return buildAssetResponse("application/javascript", "application/javascript",
                                new FileInputStream(url.replace("file://", "")));
                    } else if (url.endsWith(".js")) {
                        return buildAssetResponse("text/javascript", "text/javascript",
                                new FileInputStream(url.replace("file://", "")));
                    } else if (url.endsWith(".css")) {
                        return buildAssetResponse("text/css", "text/css; charset=UTF-8",
                                new FileInputStream(url.replace("file://", "")));
                    } else if (url.endsWith(".ttf")) {
                        return buildAssetResponse("application/x-font-ttf", "application/x-font-ttf",
                                new FileInputStream(url.replace("file://", "")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Wraps the stream as a UTF-8 response with the given MIME type, adding a content-type
         * header and CORS headers that allow any origin, credentials, and the listed methods and
         * headers.
         */
        public static WebResourceResponse buildAssetResponse(String mimeType, String contentType,
                                                             FileInputStream fileInputStream) {
            WebResourceResponse assetResponse = new WebResourceResponse(mimeType, "utf-8", fileInputStream);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("content-type", contentType);
            headers.put("Access-Control-Allow-Origin", "*");
            headers.put("Access-Control-Allow-Headers", "Origin, X-Requested-With, Content-Type, Accept, username, AuthToken");
            headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE, OPTIONS");
            headers.put("Access-Control-Allow-Credentials", "true");
            assetResponse.setResponseHeaders(headers);
            return assetResponse;
        }
    }

    /**
     * Confirm action of the netconf-disconnect dialog: closes the web panel and resets the run.
     */
    public final class ResetClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
            exitWebPanel();
        }
    }

    /**
     * Methods exposed to the page as oasisAppObj. WebView calls them on a background thread, so
     * those that touch views or the activity post their work to the UI thread; return values reach
     * the page as strings.
     */
    public final class WebBridge {

        @JavascriptInterface
        public void onNetconfDisconnect() {
            mActivity.runOnUiThread(() -> {
                LogUtil.e("onNetconfDisconnect  调用成功");
                // Only one disconnect dialog is kept: an earlier one that is still showing is
                // dismissed before the new one replaces it.
                if (noticeDialog != null && noticeDialog.isShowed()) {
                    noticeDialog.dismiss();
                }
                noticeDialog = ViewUtil.showNoticeDialog(mActivity,
                        getString(R.string.connect_wifi_dialog_connect_gateway_abnormal),
                        new ResetClickListener());
            });
        }

        @JavascriptInterface
        public String webToAddDevice(final String params) {
            FileUtil.writeLog("wifi_opening.log", "进入添加设备，params  :  " + params, true);
            final ShopInfoBean bean = new ShopInfoBean();
            try {
                JSONObject data = new JSONObject(params);
                bean.setShopId(data.getLong("shopId"));
                bean.setShopName(data.getString("shopName"));
            } catch (Exception e) {
                FileUtil.writeLog("wifi_opening.log", "参数错误，进入添加设备界面失败", true);
                e.printStackTrace();
                return "{\"success\":2}";
            }
            mActivity.runOnUiThread(() -> {
                mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
                Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                ClassExtraHelper.putClassNameExtra(AddDeviceFragment.class, intent, getString(R.string.param_fragment_name))
                        .postSticky(new AddDeviceMessage(bean, 2));
                ConnectWifiFragmentEn.this.startActivity(intent);
            });
            return "{\"success\":1}";
        }

        @JavascriptInterface
        public void onCookieTimeOutEvent() {
            // On session timeout the app is told the user is logged out, the base class's
            // invalid-cookie handling runs, and the activity closes.
            mActivity.runOnUiThread(() -> {
                UserManager.notifyLoggedChanged(false, new UserInfoBean());
                ConnectWifiFragmentEn.this.onUserCookieInvalid();
                mActivity.finish();
            });
        }

        @JavascriptInterface
        public void goBackWifiOpenSource(String source) {
            // The source argument is not used; the activity simply finishes.
            mActivity.runOnUiThread(() -> mActivity.finish());
        }

        @JavascriptInterface
        public void webBackEvent() {
            mActivity.runOnUiThread(() -> exitWebPanel());
        }

        @JavascriptInterface
        public String getWebSaveData(String key) {
            if (!TextUtils.isEmpty(key)) {
                return SpUtil.getValue(mActivity,
                        CommonConstants.getDomain() + "_wifi_web_data.xml",
                        LoginState.getInstance().getUserName() + "_" + key, "");
            } else {
                return "";
            }
        }

        @JavascriptInterface
        public void webSaveData(String data) {
            // Stores the whole JSON string under '<account name>_<its key field>' in the same
            // preferences file, so getWebSaveData returns it unchanged; invalid JSON or an empty
            // key stores nothing.
            String key;
            try {
                key = new JSONObject(data).getString("key");
                if (!TextUtils.isEmpty(key)) {
                    SpUtil.putValue(mActivity, CommonConstants.getDomain() + "_wifi_web_data.xml",
                            LoginState.getInstance().getUserName() + "_" + key, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void wifiOpeningFinish(String params) {
            // Ending the run unbinds the process from any bound network, then clears the stored
            // base URL and HTTP client so that later requests are set up afresh.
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
                    // Live mode parses shopId, shopName, customType and regionId; only origin 2
                    // posts a ShopManageMessage with that shop before finishing. A parse error is
                    // logged and leaves the activity open.
                    final ShopInfoBean bean = new ShopInfoBean();
                    try {
                        JSONObject data = new JSONObject(params);
                        bean.setShopId(data.getLong("shopId"));
                        bean.setShopName(data.getString("shopName"));
                        bean.setCustomType(data.getInt("customType"));
                        bean.setRegionId(data.getLong("regionId"));
                        FileUtil.writeLog("wifi_opening.log", "结束数据结束", true);
                        mActivity.hideSoftKeyboard(mActivity.getCurrentFocus());
                        if (mActivity.getFrom() == 2) {
                            FileUtil.writeLog("wifi_opening.log", "返回到项目管理界面", true);
                            EventBus.getDefault().post(new ShopManageMessage(bean));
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

        @JavascriptInterface
        public void onLocalWanConfigModifyFinish() {
            // WAN-modify completion just closes the activity.
            mActivity.runOnUiThread(() -> {
                mActivity.finish();
            });
        }
    }

    // For ConnectWifiEnAnimatorListener, which leaves the views alone once they are gone.
    public static boolean isViewDestroyedForBridge(ConnectWifiFragmentEn fragment) {
        return fragment.isDestroyView;
    }
}
