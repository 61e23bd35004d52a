/*
 * Hosts a small device-configuration screen that switches between native fragments in
 * other_stacks_container and a WebView showing local H5 pages addressed to the Wi-Fi gateway.
 * Pages open through webViewLoadUrl, which blanks the WebView, installs a MyWebViewClient that
 * reports page completion to a MinModeCallback, and loads a URL built by getH5Path or
 * CommonConstants. Native code calls into the page with appCallWeb, and answers come back through
 * the MinModeJsBridge exposed as oasisAppObj. A WifiStateReceiver, plus permission and location
 * checks, watches the Wi-Fi link and warns with dialogs when the phone leaves the saved gateway
 * and SSID. The destroyed flag, set first in onDestroy, stops dialog and receiver work once the
 * activity is closing.
 */
package com.h3c.oasis.other.activity.impl;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OasisWebChromeClient;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.ui.NoticeDialog;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.fragment.wifi_open.WifiChangedListener;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode.LogHelper;
import fenbevel.minmode.TimestampUtil;
import fenbevel.minmode4.MinModeJsBridge;

public class MinModeActivity extends OtherStacksActivity {
    private final static String TAG = "Min_Mode";
    /**
     * Log file name handed to OasisWebChromeClient, so page console output goes to this file under
     * TAG.
     */
    private final static String LOG_FILE = "min_mode.log";
    public WifiManager wifiManager;
    public ConnectivityManager connectivityManager;
    public NoticeDialog wifiStatusDialog;
    public NoticeDialog locationServiceDialog;
    public NoticeDialog localPermissionDialog;
    /**
     * Created by registerWiFiStateReceiver and set back to null by unregisterWiFiStateReceiver, so
     * a second unregister skips unregisterReceiver.
     */
    public WifiStateReceiver wifiStateReceiver;
    /**
     * Holds the loading indicator from the latest goH5 call; its page callback dismisses it on
     * success or on failure.
     */
    public KProgressHUD progressHud;
    public FrameLayout webViewContainer;
    public WebView webView;
    /**
     * Saved values set through setConnectedSSID and setGatewayIpAddress; the receiver compares
     * them with the live link to spot a switch to another network.
     */
    public String connectedSSID, gatewayIp;
    public MinModeJsBridge jsBridge;
    /**
     * Per the back-handling comment, 1 marks local device mode; that value turns on Wi-Fi checks
     * in the receiver and the login-page reload on back.
     */
    public int activityType = 0;
    /**
     * demoMode comes from the "isDemo" intent extra; destroyed is set first in onDestroy and makes
     * dialogs and broadcasts return early.
     */
    public boolean demoMode, destroyed;

    public String getLOG_FILE() {
        return LOG_FILE;
    }

    public String getTAG() {
        return TAG;
    }

    public String getUserName() {
        return null;
    }

    public String getPassword() {
        return null;
    }

    /**
     * Page routes of the H5 app: code matches a constant's name() inside loaded URLs
     * (login_device), while getUrl gives the path. Enum constants are single shared instances, so
     * setUrl changes the path for every user of that constant.
     */
    public enum ConfigRoute {
        login_device("/login_device"),
        ports("/cfg/ports"),
        portsDetail("/cfg/portSet/"),
        vlan("/cfg/vlan"),
        networkReboot("/cfg/networkReboot"),
        networkConnection("/cfg/networkConnection"),
        wirelessList("/cfg/wirelessList"),
        DNS("/cfg/dnsConfig"),
        wan("/cfg/lineconfig"),
        cloudApRadioConfig("/cfg/apRadioConfig");

        private String url;

        ConfigRoute(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each create so the dialog and receiver guards work again after the activity is
        // recreated.
        destroyed = false;
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Missing extra means normal, non-demo mode.
        demoMode = getIntent().getBooleanExtra("isDemo", false);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_min_mode;
    }

    @Override
    public void onDestroy() {
        // Set before anything is torn down, so broadcasts or dialog calls arriving during teardown
        // see the flag and return.
        destroyed = true;
        unregisterWiFiStateReceiver();
        // The field is cleared after destroying, and later webViewLoadUrl calls see null and build
        // a new WebView.
        ViewUtil.destroyWebView(webView);
        webView = null;
        super.onDestroy();
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * True when the native screens are in front; the receiver and onBackPressed both branch on it.
     */
    public boolean h5isHide() {
        return webViewContainer.getVisibility() == View.GONE;
    }

    /**
     * Builds the dialog once and reuses it, calling show only when it is hidden, so repeated calls
     * never stack dialogs. It cannot be cancelled by touch or back; its positive button opens the
     * system location settings.
     */
    public void showLocationServiceDialog() {
        if (destroyed) return;
        if (locationServiceDialog == null) {
            locationServiceDialog = new NoticeDialog(this).builder();
            locationServiceDialog.setTitle(null)
                    .setMsg(R.string.oasis_open_gps_service).setPositiveButton(R.string.connect_wifi_dialog_open, v -> {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }).setNegativeButton(null, null);
            locationServiceDialog.setCanceledOnTouchOutside(false);
            locationServiceDialog.setCancelable(false);
            locationServiceDialog.show();
        } else {
            if (!locationServiceDialog.isShowed()) {
                locationServiceDialog.show();
            }
        }
    }

    public void hideLocationServiceDialog() {
        if (locationServiceDialog != null && locationServiceDialog.isShowed()) {
            locationServiceDialog.dismiss();
        }
    }

    /**
     * Same build-once, show-if-hidden pattern as the location dialog; the button sends the user to
     * this app's permission settings.
     */
    public void showLocalPermissionDialog() {
        if (destroyed) return;
        if (localPermissionDialog == null) {
            localPermissionDialog = new NoticeDialog(this).builder();
            localPermissionDialog.setTitle(null)
                    .setMsg(R.string.oasis_no_permission_position).setPositiveButton(R.string.oasis_app_setting, v -> {
                        PermissionUtil.goToSettingPermission(this);
                    }).setNegativeButton(null, null);
            localPermissionDialog.setCanceledOnTouchOutside(false);
            localPermissionDialog.setCancelable(false);
            localPermissionDialog.show();
        } else {
            if (!localPermissionDialog.isShowed()) {
                localPermissionDialog.show();
            }
        }
    }

    public void hideLocalPermissionDialog() {
        if (localPermissionDialog != null && localPermissionDialog.isShowed()) {
            localPermissionDialog.dismiss();
        }
    }

    @Override
    public void initView() {
        // Fragment name chosen by the caller; "localManage" opens the H5 login page at once
        // instead of the native screens.
        String fname = getIntent().getStringExtra(getString(R.string.param_fragment_name));
        webViewContainer = (FrameLayout) findViewById(R.id.web_view_container);
        if ("localManage".equals(fname)) {
            initWebView();
            webViewLoadUrl(CommonConstants.getLocalWebHtmlPath("#/cfg/login_device", StringBuilderUtil.newBuilder("deviceIP=").append(getGatewayAddress()).toString(), "is_local=true"), new MinModeCallback<String>("1") {
                @Override
                public void onSuccess(String o) {
                    if (o.contains(ConfigRoute.login_device.name())) {
                        hideOther_stacks_container();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        } else {
            super.initView();
            // Native mode starts with the WebView hidden; it appears when webViewLoadUrl is
            // called.
            webViewContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the WebView in webViewContainer and registers the JS bridge under oasisAppObj, the
     * name downloadBlob's script calls back into. It must run before appCallWeb or downloadBlob,
     * which use webView and jsBridge without null checks.
     */
    public void initWebView() {
        webView = ViewUtil.initWebView(this, webViewContainer, new MyWebViewClient());
        jsBridge = new MinModeJsBridge(this);
        webView.setWebChromeClient(new OasisWebChromeClient(LOG_FILE, TAG));
        webView.addJavascriptInterface(jsBridge, "oasisAppObj");
        webView.setDownloadListener(new BlobDownloadListener());
    }

    @Override
    public void onBackPressed() {
        // Back press on the H5 page: on login_device the activity itself goes back, deeper pages
        // step back in WebView history, and with no history the native screens return.
        if (!h5isHide()) {
            if (webView.canGoBack()) {
                if (webView.getUrl().contains(ConfigRoute.login_device.name())) {
                    super.onBackPressed();
                } else {
                    webView.goBack();
                }
            } else if (activityType == 1) {
                // local device mode: back to the local page that the native pages ask
                webViewLoadUrl(CommonConstants.getLocalWebHtmlPath("#/cfg/login_device", "deviceIP=" + gatewayIp, "is_local=true"));
                // showOther_stacks_container hides webViewContainer, so the reloaded login page
                // stays hidden until something shows the container again.
                showOther_stacks_container();
            } else {
                showOther_stacks_container();
                // Leaves an empty page with no history, so the next load starts clean.
                clearWebView();
            }
        } else {
            super.onBackPressed();
        }
    }

    public void showOther_stacks_container() {
        findViewById(R.id.other_stacks_container).setVisibility(View.VISIBLE);
        webViewContainer.setVisibility(View.GONE);
    }

    public void hideOther_stacks_container() {
        findViewById(R.id.other_stacks_container).setVisibility(View.GONE);
    }

    public int getRssi() {
        try {
            // Returns -1 if the Wi-Fi service throws; a normal reading is the raw RSSI from the
            // connection info.
            return wifiManager.getConnectionInfo().getRssi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String getIpAddress() {
        try {
            // The int carries the address low byte first, which intToIpString expects.
            int i = wifiManager.getConnectionInfo().getIpAddress();
            return intToIpString(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getMaskAddress() {
        try {
            // DHCP fields use the same byte order as the connection IP, so the same converter
            // applies.
            int i = wifiManager.getDhcpInfo().netmask;
            return intToIpString(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getGatewayAddress() {
        try {
            int i = wifiManager.getDhcpInfo().gateway;
            return intToIpString(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String intToIpString(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Walks every interface and returns the first address that is neither loopback nor link-local;
     * this can be an IPv6 address, which toUpperCase writes with capital hex digits. Returns null
     * if none is found or listing the interfaces fails.
     */
    public String getIpAddressByNetwork() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {

                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toUpperCase();
                    }

                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getGatewayIpAddress() {
        return gatewayIp;
    }


    public void setGatewayIpAddress(String gatewayIp) {
        this.gatewayIp = gatewayIp;
    }

    public boolean isDemo() {
        return demoMode;
    }

    public void setConnectedSSID(String connectedSSID) {
        this.connectedSSID = connectedSSID;
    }

    /**
     * Prefers WifiManager's SSID and strips the surrounding quotes the system adds, e.g.
     * "\"Office\"" becomes Office. If that is empty or the "<unknown ssid>" placeholder, it tries
     * the Wi-Fi NetworkInfo extra info and strips quotes the same way. Null means no usable name,
     * including when any call throws.
     */
    public String getConnectedSSID() {
        try {
            WifiInfo info = wifiManager.getConnectionInfo();
            String wifiName;
            if (!TextUtils.isEmpty(wifiName = info.getSSID()) && !wifiName.equals("<unknown ssid>")) {
                if (wifiName.startsWith("\"")) {
                    wifiName = wifiName.substring(1);
                }
                if (wifiName.endsWith("\"")) {
                    wifiName = wifiName.substring(0, wifiName.length() - 1);
                }
            } else {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                wifiName = networkInfo.getExtraInfo();
                if (TextUtils.isEmpty(wifiName) || wifiName.equals("<unknown ssid>")) {
                    return null;
                }
                if (wifiName.startsWith("\"")) {
                    wifiName = wifiName.substring(1);
                }
                if (wifiName.endsWith("\"")) {
                    wifiName = wifiName.substring(0, wifiName.length() - 1);
                }
            }
            return wifiName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the hash route "#page" plus deviceIP, is_local=true, userName, password and a time=
     * parameter filled by TimestampUtil, all passed to CommonConstants to form the local page URL.
     */
    public String getH5Path(String page, String deviceIP, String username, String password) {
        StringBuilder sb = StringBuilderUtil.newBuilder("time=");
        return CommonConstants.getLocalWebHtmlPath(StringConcatenator.concat("#", page), StringConcatenator.concat("deviceIP=", deviceIP), "is_local=true", StringConcatenator.concat("userName=", username), StringConcatenator.concat("password=", password), TimestampUtil.appendTimestamp(sb));
    }

    /**
     * Shows a loading HUD and opens the given route. The HUD is dismissed and the native screens
     * hidden once a finished URL contains the route, or at once on a main-frame load error.
     */
    public void goH5(String route, String deviceIP, String username, String password) {
        progressHud = ProgressUtil.showHud(this, getString(R.string.oasis_loading));
        progressHud.show();
        FileUtil.writeLog("getH5.log", "goH5 route " + " : " + route + " deviceIP : " + deviceIP, true);
        webViewLoadUrl(getH5Path(route, deviceIP, username, password), new MinModeCallback<String>(route) {
            @Override
            public void onSuccess(String o) {
                if (o.contains(route)) {
                    hideOther_stacks_container();
                    ProgressUtil.hudDismiss(progressHud);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideOther_stacks_container();
                ProgressUtil.hudDismiss(progressHud);
            }
        });

    }

    /**
     * Loads a URL and reports each finished page URL to callback.onSuccess, and main-frame load
     * errors to onFailure. The blank load and clearHistory come first so the new page starts with
     * no back history; callbacks therefore see about:blank finish too and must check the URL. Each
     * call installs a fresh client, so only the latest callback gets events.
     */
    public void webViewLoadUrl(String url, MinModeCallback<String> callback) {
        if (webView == null) {
            initWebView();
        }
        webViewContainer.setVisibility(View.VISIBLE);
        webView.loadUrl("about:blank");
        webView.clearHistory();
        webView.setWebViewClient(new MyWebViewClient() {
            // 页面加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                callback.onSuccess(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Sub-resource failures such as a missing image are ignored; only a failed page
                // load reaches the callback.
                if (request.isForMainFrame()) {
                    callback.onFailure(error.getErrorCode(), String.valueOf(error.getDescription()));
                }
            }
        });
        LogUtil.e(TAG, "url : " + url);
        ViewUtil.webViewLoadUrl(webView, url);
    }

    /**
     * Same reset-and-load steps as the callback version, but the existing WebViewClient stays in
     * place, so any earlier page callback keeps getting events.
     */
    public void webViewLoadUrl(String url) {
        if (webView == null) {
            initWebView();
        }
        webViewContainer.setVisibility(View.VISIBLE);
        webView.loadUrl("about:blank");
        webView.clearHistory();
        LogUtil.e(TAG, "url : " + url);
        ViewUtil.webViewLoadUrl(webView, url);
    }


    /**
     * Sends a request string to the page function h5NetconfRequestEntry. The callback goes into
     * the bridge before the script runs, so a reply from the page through oasisAppObj can find it.
     * The script's own return value is only logged. Requires initWebView to have run.
     */
    public void appCallWeb(String method, MinModeCallback<String> callback) {
        LogUtil.e(TAG, "params : " + method);
        FileUtil.writeLog("getH5.log", "appCallWeb params : " + method, true);
        // The argument is escaped because it sits inside a single-quoted JS string literal, e.g.
        // it's becomes it\'s.
        method = String.format("javascript:h5NetconfRequestEntry('%s')", escapeJsString(method));
        LogHelper.log("javascript : ", method, TAG);
        jsBridge.addCallback(callback);
        webView.evaluateJavascript(method, value -> {
            if (!TextUtils.isEmpty(value)) {
                LogHelper.log("value : ", value, TAG);
            }
        });
    }

    public void clearWebView() {
        webView.loadUrl("about:blank");
        webView.clearHistory();
    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c == 0x7f || c == '%' || c == '<' || c == '>'
                    || c == '\u2028' || c == '\u2029') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Listens to both the radio on/off broadcast and the connection-state broadcast; each call
     * makes a new receiver, so calls should be paired with unregisterWiFiStateReceiver.
     */
    public void registerWiFiStateReceiver() {
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, filter);
    }

    public int getWifiState() {
        return wifiManager.getWifiState();
    }

    public int getActivity_type() {
        return activityType;
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public void setActivity_type(int activityType) {
        this.activityType = activityType;
    }

    /**
     * Injects a script that fetches the blob URL in the page, reads it as a base64 data URL and
     * passes it to blobDownFile on the oasisAppObj bridge. The URL is escaped because it is placed
     * in a single-quoted literal.
     */
    private void downloadBlob(String url) {
        String script = StringConcatenator.concat("javascript:", "  var request = new XMLHttpRequest();" +
                "        request.open('GET', '" + escapeJsString(url) + "', true);" +
                "        request.setRequestHeader('Content-type', 'text/plain');" +
                "        request.responseType = 'blob';" +
                "        request.onload = function (e) {" +
                "            console.log('执行测试:'+this.status);" +
                "            if (this.status === 200) {" +
                "                var blobFile = this.response;" +
                "                var reader = new FileReader();" +
                "                reader.readAsDataURL(blobFile);" +
                "                reader.onloadend = function() {" +
                "                var base64data = reader.result;" +
                "                window.oasisAppObj.blobDownFile(base64data);" +
                "                }" +
                " " +
                "            }" +
                "        };" +
                "        request.send();");
        webView.loadUrl(script);
    }

    /**
     * Exceptions from unregistering, such as a receiver that was never registered, are swallowed
     * so onDestroy can always go on.
     */
    public void unregisterWiFiStateReceiver() {
        try {
            if (wifiStateReceiver != null) {
                unregisterReceiver(wifiStateReceiver);
            }
            wifiStateReceiver = null;
        } catch (Exception e) {
        }
    }

    /**
     * Skips work when a dialog with the same message is already showing; otherwise a showing
     * dialog is dismissed and a new one built with the new message and listener.
     */
    public void showWiFiStatusDialog(String msg, View.OnClickListener listener) {
        if (destroyed) return;
        if (wifiStatusDialog == null) {
            wifiStatusDialog = ViewUtil.showNoticeDialog(this, msg, listener);
        } else {
            if (wifiStatusDialog.getTxt_msg().getText().toString().equals(msg) && wifiStatusDialog.isShowed()) {
                return;
            }
            if (wifiStatusDialog.isShowed()) {
                wifiStatusDialog.dismiss();
            }
            wifiStatusDialog = ViewUtil.showNoticeDialog(this, msg, listener);
            wifiStatusDialog.setMsg(msg);
            wifiStatusDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the location permission request code this handler answers; other codes only reach
        // the superclass.
        if (requestCode == 101) {
            // With fine location granted, Android 10 and later also need location services on here
            // before the Wi-Fi check; without the permission the settings dialog is shown.
            if (PermissionUtil.isHasThePermission(this, Build.VERSION_CODES.M, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!WiFiUtiles.isLocationEnabled(this)) {
                        showLocationServiceDialog();
                        return;
                    }
                }
                checkWifiStatus();
            } else {
                showLocalPermissionDialog();
            }
        }
    }

    /**
     * Both branches show the same "not connected" dialog: when Wi-Fi is off, or on but
     * getConnectedSSID finds no name. The dialog's click returns to the native screens and clears
     * the saved SSID when more than one fragment is on the stack.
     */
    public final void checkWifiStatus() {
        if (isWifiEnabled()) {
            if (TextUtils.isEmpty(getConnectedSSID())) {
                showWiFiStatusDialog(getString(R.string.connect_wifi_dialog_connect_nothing), (v) -> {
                    showOther_stacks_container();
                    if (mFragmentList.size() != 1) {
                        setConnectedSSID("");
                    }
                });
            }
        } else {
            showWiFiStatusDialog(getString(R.string.connect_wifi_dialog_connect_nothing), (v) -> {
                showOther_stacks_container();
                if (mFragmentList.size() != 1) {
                    setConnectedSSID("");
                }
            });
        }
    }

    /**
     * Drops the given callbacks from the bridge's list; a null or empty list, or no bridge yet,
     * does nothing.
     */
    public void removeCallback(List<MinModeCallback<String>> mCallbacks) { // 移除callback
        if (jsBridge != null && mCallbacks != null && mCallbacks.size() != 0) {
            jsBridge.callbacks.removeAll(mCallbacks);
        }
    }

    public final class BlobDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // Download events can arrive off the main thread, and the dialogs and loadUrl below
            // need the UI thread; the isDestroyed check stops work after the activity has gone.
            runOnUiThread(() -> {
                if (isDestroyed()) return;
                if (PermissionUtil.isHasThePermission(getApplicationContext(),
                        Build.VERSION_CODES.M, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // blob: URLs only exist inside the page, so they are read by script through
                    // downloadBlob.
                    if (url.startsWith("blob")) {
                        downloadBlob(url);
                    } else if (url.startsWith("http")) {
                        onHttpDownload();
                    }
                } else {
                    ViewUtil.showNoticeDialog(getApplicationContext(), R.string.oasis_no_permission_external_storage, true, v -> {
                        PermissionUtil.goToSettingPermission(MinModeActivity.this);
                    });
                }
            });
        }
    }

    private void onHttpDownload() {
        // HTTP downloads are not handled here.
    }

    public class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts with no action, or arriving after onDestroy, are ignored.
            if (action == null || action.length() == 0 || destroyed) {
                return;
            }
            if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                int wifiStatus = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                // Only the disabled state matters; enabling, enabling-in-progress and unknown
                // states are ignored.
                boolean isDisabled = (wifiStatus == WifiManager.WIFI_STATE_DISABLED);
                if (isDisabled) {
                    if (activityType == 1) {
                        if (destroyed) return;
                        checkWifiStatus();
                    }
                }
            } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // The extra is read without a null check, so this branch relies on the system
                // always attaching EXTRA_NETWORK_INFO to this action.
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo.State state = info.getState();
                switch (state) {
                    case CONNECTED:
                        if (mCurrFragment instanceof WifiChangedListener) {
                            if (destroyed) return;
                            ((WifiChangedListener) mCurrFragment).onWifiConnected();
                        }
                        if (activityType == 1) {
                            if (destroyed) return;
                            // The switch warning runs only in local mode, with both a saved
                            // gateway and SSID, and only while the native screens are in front.
                            if (!TextUtils.isEmpty(gatewayIp) && !TextUtils.isEmpty(connectedSSID)) {
                                if (!h5isHide()) return;
                                // Still on the same gateway and SSID means no switch happened, so
                                // no dialog.
                                if (getGatewayAddress().equals(gatewayIp) && connectedSSID.equals(getConnectedSSID())) {
                                    return;
                                }

                                // Names the saved SSID; clicking returns to the native screens
                                // and, when more than one fragment is stacked, closes all but the
                                // first and clears the saved SSID.
                                showWiFiStatusDialog(String.format(getString(R.string.connect_wifi_dialog_your_connect_ssid), connectedSSID), (v) -> {
                                    showOther_stacks_container();
                                    if (mFragmentList.size() != 1) {
                                        finishAllLastFragment();
                                        setConnectedSSID("");
                                    }
                                });
                            }
                        }
                        break;
                    case DISCONNECTED:
                        if (mCurrFragment instanceof WifiChangedListener) {
                            if (destroyed) return;
                            ((WifiChangedListener) mCurrFragment).onWifiDisconnected();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Default client for every page: clears history after each load, serves local script, style
     * and font files from disk, and keeps all navigation inside this WebView.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Uses the activity's webView, not the view argument, so it acts on whichever WebView
            // is current.
            webView.clearHistory();
            LogUtil.e(TAG, "加载Web完成");
            // Calls the page's clearStorage function after each load; the result is ignored.
            webView.evaluateJavascript("javascript:clearStorage()", value -> {

            });
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String requestUrl = request.getUrl().toString();
            LogUtil.e(TAG, "requestUrl : " + requestUrl);
            if (requestUrl.startsWith("file:///")) {
                try {
                    if (requestUrl.endsWith("main.js")) {
                        return buildInterceptResponse("application/javascript", "application/javascript",
                                new FileInputStream(requestUrl.substring(7)));
                    }
                    if (requestUrl.endsWith(".js")) {
                        return buildInterceptResponse("text/javascript", "text/javascript",
                                new FileInputStream(requestUrl.substring(7)));
                    }
                    if (requestUrl.endsWith(".css")) {
                        return buildInterceptResponse("text/css", "text/css; charset=UTF-8",
                                new FileInputStream(requestUrl.substring(7)));
                    }
                    if (requestUrl.endsWith(".ttf")) {
                        return buildInterceptResponse("application/x-font-ttf", "application/x-font-ttf",
                                new FileInputStream(requestUrl.substring(7)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // History is cleared after a load error too, so back cannot return to a failed page.
            webView.clearHistory();
            LogUtil.e(TAG, "加载Web失败");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link in this WebView instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        /**
         * Wraps a file stream as a UTF-8 response carrying the given content type and permissive
         * CORS headers, so pages loaded from file: URLs can use these resources across origins.
         */
        public static WebResourceResponse buildInterceptResponse(String mimeType,
                                                                 String httpContentType,
                                                                 FileInputStream inputStream) {
            WebResourceResponse response = new WebResourceResponse(
                    mimeType,
                    "utf-8",
                    inputStream);
            HashMap<String, String> responseHeaders = new HashMap<>();
            responseHeaders.put("content-type", httpContentType);
            responseHeaders.put("Access-Control-Allow-Origin", "*");
            responseHeaders.put("Access-Control-Allow-Headers", "Origin, X-Requested-With, Content-Type, Accept, username, AuthToken");
            responseHeaders.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE, OPTIONS");
            responseHeaders.put("Access-Control-Allow-Credentials", "true");
            response.setResponseHeaders(responseHeaders);
            return response;
        }

    }
}
