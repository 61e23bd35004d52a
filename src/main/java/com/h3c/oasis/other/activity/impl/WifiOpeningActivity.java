/*
 * Runs the Wi-Fi device provisioning flow. It takes its start parameters from a sticky EventBus
 * message and keeps the target SSID and gateway the flow needs. Its fragments query and change the
 * phone's Wi-Fi through WifiManager and ConnectivityManager. A WebView can be preloaded with the
 * H5 opening page and linked to the app through a JavaScript interface. While provisioning runs, a
 * timer polls every 500 ms; if the phone is on a different SSID or gateway and the mismatch still
 * holds 500 ms later, it switches to QNWiFiChangedFragment. Dialogs for no Wi-Fi, mobile data,
 * permissions, location and the wrong network are built lazily and reused.
 */
package com.h3c.oasis.other.activity.impl;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.QNWiFiChangedFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.listener.QNWebChromeClient;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.listener.QNWebViewClient;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.QNToServiceMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.QNOpenWebFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFDeviceListFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFDeviceListFragment2;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFFindDeviceFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFImportDeviceFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFLoginWiFiFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFSnMacLoginFragment;
import com.h3c.oasis.other.activity.fragment.wifi_open.WifiChangedListener;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.min_mode.XiaobeiOpeningMessage;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.QNUtil;
import com.h3c.oasis.other.utils.SpannableUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.quicknet4.QuickNetScript;
import fenbevel.quicknet4.QuickNetOpenListener;
import fenbevel.cloudnet2.ConcatBuilderFactory;
import fenbevel.util.JsonBodyBuilder;
import fenbevel.listeners.CustomerServiceSpan;
import fenbevel.listeners.H5LinkSpan;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiOpeningActivity extends OtherStacksActivity {
    public WifiManager wifiManager;
    public ConnectivityManager connManager;
    public ShopInfoBean shopInfoBean;

    /**
     * Entry code filled from the sticky parameters message. The code here reads it this way: 0 or
     * less finishes in onStart, below 6 registers the Wi-Fi state receiver, 6 changes the no-Wi-Fi
     * text, and 7 picks the restore-factory error dialog in onRequestFailure.
     */
    public int from;

    /**
     * Only stored and returned through the accessors below; nothing in this class reads it
     * otherwise.
     */
    public int contentLayoutHeight;
    public String userName;
    public String password;
    public String session;
    /**
     * Target network name. The Wi-Fi timer and onRequestFailure compare it by equals against the
     * live name after quotes are stripped, so it has to be held without surrounding quotes.
     */
    public String ssid;
    public String gatewayAddr;
    public boolean demo;

    // 开通的页面加载
    public WebView webView;
    public QuickNetOpenListener scriptListener;
    public QuickNetScript scriptUtil;
    public QNWebViewClient webViewClient;
    /**
     * Set to the color_f2f3f5 resource in onCreate; setH5StatusBarColor can replace it.
     */
    public int h5StatusBarColor;


    // 开通的Wifi状态监听定时器
    public Timer wifiStatusTimer;
    // 避免瞬断网的情况
    public Handler handler;
    /**
     * Set before the timer is cancelled. Runnables a tick has already posted to the UI thread, and
     * a pending delayed recheck, test it and bail out.
     */
    public boolean timerStopped;

    public WifiStateReceiver wifiStateReceiver;
    public NewNoticeDialog operateTimeoutDialog;
    public NewNoticeDialog noWifiDialog;
    public NewNoticeDialog locationServiceDialog;
    public NewNoticeDialog localPermissionDialog;
    public NewNoticeDialog mobileDataDialog;
    public Dialog qnOpenErrorDialog;

    public NewNoticeDialog toQNOpenDialog;
    public NewNoticeDialog qnRfErrorDialog;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Builds the provisioning WebView on the application context and installs the page and chrome
     * clients. It binds QuickNetScript as "oasisAppObj" so page scripts call into
     * QuickNetOpenListener, then starts loading the discovering-devices route. The view is not
     * attached to any layout here. Calling this again overwrites the fields without releasing the
     * old objects, so destroyWebView has to run first.
     */
    public void preloadOpenH5() {
        webView = new WebView(getApplication());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.removeJavascriptInterface("oasisAppObj");
        ViewUtil.setWebView(webView, false);
        webView.setWebChromeClient(new QNWebChromeClient());
        webViewClient = new QNWebViewClient();
        webView.setWebViewClient(webViewClient);


        // 给H5代码调用的接口 执行H5中处理APP的方法
        scriptListener = new QuickNetOpenListener(this);
        scriptUtil = new QuickNetScript(scriptListener);
        webView.addJavascriptInterface(scriptUtil, "oasisAppObj");

        // The cookie map is keyed by the portal host, so the opening page is requested with the
        // value QNUtil.getQuickNetCookie returns.
        HashMap<String, String> map = new HashMap();
        map.put("portal.example", QNUtil.getQuickNetCookie());

        webView.clearHistory();
        // 加载开通页面
        StringBuilder urlNormal = ConcatBuilderFactory.create(CommonConstants.getLocalWebHtmlPath(),
                "?is_local=false&isios=false&demo=false&isquicknet=true&androidversiontag=1&oasisname=")
                .append(CommonConstants.urlEncode(UserManager.getUserName()))
                .append("&phone=").append(UserManager.getMspPhone() == null ? "" : UserManager.getMspPhone())
                .append("&oasisdomain=").append("http://portal.example")
                .append("&lang=");
        // The query carries the user name and the MSP phone, which becomes empty text when null.
        // JsonBodyBuilder.build then combines the builder with "en" or "cn" and the hash route.
        // nextToH5TipHtml builds the same query for other routes.
        String url = JsonBodyBuilder.build(urlNormal, CommonConstants.isEnglishVersion() ? "en" : "cn",
                "#/quickNet/discoveringDevices");
        ViewUtil.webViewLoadUrl(webView, url, map);
    }

    /**
     * Releases the bridge in order: the listener first, then the script's link to it, then the
     * view, then the page client's listener. Each field is nulled whether or not it was set, so a
     * repeated call does nothing. The method is synchronized so two callers cannot tear down the
     * same objects at once.
     */
    public synchronized void destroyWebView() {
        if (scriptListener != null) {
            scriptListener.release();
        }
        scriptListener = null;

        if (scriptUtil != null) {
            scriptUtil.setListener(null);
        }
        scriptUtil = null;
        if (webView != null) {
            ViewUtil.destroyWebView(webView);
        }
        webView = null;

        if (webViewClient != null) {
            webViewClient.clearPageListener();
        }
        webViewClient = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate because the parameters arrive as a sticky MAIN-thread
        // event. Registering on the main thread delivers it at once through onParamsEvent, so from
        // is already set when it is tested below and in onStart.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        h5StatusBarColor = getColor(R.color.color_f2f3f5);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only entry codes below 6 listen for Wi-Fi broadcasts. For the rest wifiStateReceiver
        // stays null, and unregisterWiFiStateReceiver skips it.
        if (from < 6) {
            registerWiFiStateReceiver();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // 未收到启动参数时关闭
        if (from <= 0) {
            // from is still 0 when no parameters message was posted before start, so the screen
            // closes instead of running without an entry code or shop data.
            finish();
        }
    }

    @Override
    public void finish() {
        // Unregistering here stops further messages from reaching a screen that is closing.
        // onDestroy repeats it for exits that do not pass through finish.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    public void onDestroy() {
        destroyWebView();
        // The Timer thread keeps firing until cancelled, so it is stopped here. Ticks that are
        // already queued still find isDestroyed true and return.
        stopWiFiStatusTimer();
        CommonConstants.clearBaseUrl();
        OkHttpUtil.clearClient();
        unregisterWiFiStateReceiver();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void backToCustomerService() {
        // The message carries this class's simple name, and the main activity is restarted with
        // the service bundle type.
        QNToServiceMessage message = new QNToServiceMessage(getClass().getSimpleName());
        OasisUtil.restartMainActivity(this, getString(R.string.bundle_type_service), message);
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public int getWifiState() {
        return wifiManager.getWifiState();
    }

    /**
     * Returns false instead of throwing when the call fails.
     */
    public boolean enableWiFi(boolean enabled) {
        try {
            return wifiManager.setWifiEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * startScan only requests a scan, so the list read right after it holds the latest finished
     * scan's results, not necessarily this one's. Returns null on failure.
     */
    public List<ScanResult> scanRoundWiFi() {
        try {
            //开始扫描
            wifiManager.startScan();
            return wifiManager.getScanResults();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null instead of throwing on failure, so callers must check.
     */
    public List<WifiConfiguration> getConfiguredNetworks() {
        try {
            return wifiManager.getConfiguredNetworks();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Tries WifiInfo first. If the SSID is empty or the "<unknown ssid>" placeholder, it falls
     * back to the Wi-Fi NetworkInfo extra info. Surrounding quotes are stripped, so "\"Shop\""
     * gives Shop. Unlike getConnectedSSID, it returns an empty string rather than null when no
     * name is found or a call throws, so callers can call equals on the result directly.
     */
    public String getQuickNetConnectedSSID() {
        try {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = wifiInfo.getSSID();
            if (!TextUtils.isEmpty(ssid) && !ssid.equals("<unknown ssid>")) {
                return stripQuotes(ssid);
            }
            NetworkInfo netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            String ssidByNet = netInfo.getExtraInfo();
            if (TextUtils.isEmpty(ssidByNet) ||
                    ssidByNet.equals("<unknown ssid>")) {
                return "";
            }
            return stripQuotes(ssidByNet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public WifiInfo getCurrWifiInfo() {
        try {
            return wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getQuickNetConnectedSSID, but reports null instead of an empty string when no
     * name is known or a call throws.
     */
    public String getConnectedSSID() {
        try {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = wifiInfo.getSSID();
            if (!TextUtils.isEmpty(ssid) && !ssid.equals("<unknown ssid>")) {
                return stripQuotes(ssid);
            }
            NetworkInfo netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            String ssidByNet = netInfo.getExtraInfo();
            if (TextUtils.isEmpty(ssidByNet) ||
                    ssidByNet.equals("<unknown ssid>")) {
                return null;
            }

            return stripQuotes(ssidByNet);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * BSSID of the current access point as WifiInfo reports it, or null if the lookup throws.
     */
    public String getConnectedBSSID() {
        try {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return wifiInfo.getBSSID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getIpAddress() {
        try {
            //获取wifi信息
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            //获取ip地址
            int ipAddress = wifiInfo.getIpAddress();
            return intToIpString(ipAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gateway from the DHCP lease in the same dotted form. This is the value the timer and
     * scheduleFragmentSwitch compare with gatewayAddr.
     */
    public String getGatewayAddress() {
        try {
            //获取DHCP信息
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            //获取网关
            int gateway = dhcpInfo.gateway;
            return intToIpString(gateway);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Subnet mask from the DHCP lease, converted the same way.
     */
    public String getMaskAddress() {
        try {
            //获取DHCP信息
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            //获取子网掩码
            int mask = dhcpInfo.netmask;
            return intToIpString(mask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Walks every interface, not only Wi-Fi, and returns the first address that is neither
     * loopback nor link-local. Depending on enumeration order this may be a mobile-data or IPv6
     * address. Upper-casing only changes IPv6 hex digits.
     */
    public String getIpAddressByNetwork() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> allIp = intf.getInetAddresses();

                while (allIp.hasMoreElements()) {
                    InetAddress adds = allIp.nextElement();
                    if (!adds.isLoopbackAddress()
                            && !adds.isLinkLocalAddress()) {
                        // 返回大写形式
                        return adds.getHostAddress().toUpperCase();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getClientMac() {
        try {
            WifiInfo info = wifiManager.getConnectionInfo();
            return info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the interface named wlan0 and formats each byte of its hardware address as two
     * upper-case hex digits plus a colon, then drops the last colon. For example, bytes 0x02 and
     * 0xAB give "02:AB". Returns null when there is no wlan0, it has no address, or enumeration
     * fails.
     */
    public String getClientMacAddress() {

        String macAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();

            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                if ("wlan0".equals(networkInterface.getName())) {
                    byte[] bytes = networkInterface.getHardwareAddress();
                    if (bytes == null || bytes.length == 0) {
                        continue;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : bytes) {
                        // %02X prints a Byte as unsigned, so a byte of -1 is written as FF and not
                        // as a sign-extended value.
                        buf.append(String.format("%02X:", b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    macAddress = buf.toString();
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * Signal strength from WifiInfo. The -1 is returned only when the lookup throws.
     */
    public int getRssi() {
        try {
            //获取wifi信息
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return wifiInfo.getRssi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The int holds the first octet in its lowest byte, so each shift by 8 followed by the mask
     * gives the next octet; 0x0101A8C0 gives 192.168.1.1. The mask also removes the sign extension
     * that >> adds when the last octet is 128 or more.
     */
    public String intToIpString(int ipInt) {
        StringBuffer sb = new StringBuffer();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * Saved configurations keep SSIDs wrapped in double quotes, so the plain name is quoted before
     * comparing. Returns the first match, or null when none matches.
     */
    public WifiConfiguration isOnceConnected(String ssid) {
        List<WifiConfiguration> existingConfigs =
                wifiManager.getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            if (existingConfig.SSID.equals("\"" + ssid + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }

    /**
     * Finishes this screen for any XiaobeiOpeningMessage not flagged isNewQNOpen. Messages that
     * arrive while the screen is already finishing or destroyed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOldOpenFinish(XiaobeiOpeningMessage message) {
        if (isFinishing() || isDestroyed() || message.isNewQNOpen()) {
            return;
        }

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ToWifiOpeningActivityMessage message) {
        // The sticky event is removed on receipt so a later instance of this screen does not pick
        // up the same parameters again.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfoBean = message.getShopInfoBean();
        from = message.getFrom();
        demo = message.isDemo();
    }

    /**
     * Listens for both Wi-Fi on/off changes and connection state changes. Only connection changes
     * are passed on to fragments.
     */
    public void registerWiFiStateReceiver() {
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, filter);
    }


    /**
     * Any failure while unregistering is ignored. The field is cleared only after a successful
     * unregister, so a second call finds it null and does nothing.
     */
    public void unregisterWiFiStateReceiver() {
        try {
            if (wifiStateReceiver != null) {
                unregisterReceiver(wifiStateReceiver);
                wifiStateReceiver = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Ignores broadcasts with no action and those arriving while the screen is closing. Wi-Fi
     * on/off changes are only logged. CONNECTED and DISCONNECTED go to the current fragment when
     * it implements WifiChangedListener; the other connection states are only logged.
     */
    public class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null || action.length() == 0 || isDestroyed() || isFinishing()) {
                return;
            }

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                switch (state) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        LogUtil.e("WiFi disabled");
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        LogUtil.e("WiFi disabling");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        LogUtil.e("WiFi enabled");
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        LogUtil.e("WiFi enabling");
                        break;
                    default:
                        LogUtil.e("WiFi state unknown");
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo.State state = networkInfo.getState();
                switch (state) {
                    case CONNECTED:
                        LogUtil.e("NETWORK_STATE CONNECTED");
                        if (mCurrFragment instanceof WifiChangedListener) {
                            ((WifiChangedListener) mCurrFragment)
                                    .onWifiConnected();
                        }
                        break;
                    case DISCONNECTED:
                        LogUtil.e("NETWORK_STATE DISCONNECTED");
                        if (mCurrFragment instanceof WifiChangedListener) {
                            ((WifiChangedListener) mCurrFragment)
                                    .onWifiDisconnected();
                        }
                        break;
                    case CONNECTING:
                        LogUtil.e("NETWORK_STATE CONNECTING");
                        break;
                    case DISCONNECTING:
                        LogUtil.e("NETWORK_STATE DISCONNECTING");
                        break;
                    case SUSPENDED:
                        LogUtil.e("NETWORK_STATE SUSPENDED");
                        break;
                    case UNKNOWN:
                        LogUtil.e("NETWORK_STATE UNKNOWN");
                        break;
                }
            }
        }
    }

    /**
     * Runs the checks in order, and the first failure shows its dialog and returns false: Wi-Fi
     * off, no SSID, SSID different from the target, then mobile data in use. True means the phone
     * is on the target SSID and not on mobile data. A null target SSID never equals the live name,
     * so it leads to the wrong-network dialog.
     */
    public boolean onRequestFailure() {
        if (!isWifiEnabled()) {
            showNoWiFiDialog();
            return false;
        }
        String connectedSSID = getQuickNetConnectedSSID();
        if (TextUtils.isEmpty(connectedSSID)) {
            showNoWiFiDialog();
            return false;
        }
        if (!connectedSSID.equals(getSsid())) {
            // Entry code 7 gets the restore-factory dialog; every other code gets the opening-flow
            // dialog with its help links.
            if (from == 7) {
                showQNRFConnectErrorDialog();
            } else {
                showQNOpenConnectErrorDialog();
            }
            return false;
        }
        if (NetworkUtil.checkNetworkIsMobileData(this)) {
            showMobileDataDialog();
            return false;
        }
        return true;
    }

    /**
     * Built once and reused. Its button closes the dialog and passes this activity and request
     * code 101 to NetworkUtil.nextMobileDataSettings.
     */
    public void showMobileDataDialog() {
        if (mobileDataDialog == null) {
            mobileDataDialog = NewNoticeDialog.getInstance(this)
                    .setTitle(R.string.oasis_qn_mobile_data)
                    .setMessage(R.string.oasis_qn_mobile_data_desc)
                    .setSureText(R.string.tool_go_to_setting)
                    .setSureView(view -> {
                        mobileDataDialog.dismiss();
                        NetworkUtil.nextMobileDataSettings(this, 101);
                    });
            mobileDataDialog.getMessageView().setGravity(Gravity.START|Gravity.LEFT);
        }
        if (!mobileDataDialog.isShowing()) {
            mobileDataDialog.show();
        }
    }
    /**
     * Only the dialog shell is cached. The message is rebuilt on every show because its first part
     * depends on from: 6 gives one wording, anything else the other. The second string becomes a
     * colored clickable span backed by a CustomerServiceSpan that receives the dialog.
     */
    public void showNoWiFiDialog() {
        if (noWifiDialog == null) {
            noWifiDialog = NewNoticeDialog.getInstance(this)
                    .setTitle(R.string.oasis_qn_no_wifi)
                    .setHideCancelView(true);
        }
        TextView textView = noWifiDialog.getMessageView();
        textView.setGravity(Gravity.START|Gravity.LEFT);
        String content1 = from == 6
                ? getString(R.string.oasis_qn_no_wifi_desc)
                : getString(R.string.oasis_qn_no_wifi_desc_1);
        String content2 = getString(R.string.oasis_qn_no_wifi_desc_a);
        int color = getColor(R.color.color_0076CB);
        Dialog dialog = noWifiDialog.getDialog();
        SpannableUtil.setTextViewClickSpan(textView, content1,
                content2, color,
                new CustomerServiceSpan(this, dialog));
        if (!noWifiDialog.isShowing()) {
            noWifiDialog.show();
        }
    }

    /**
     * Cannot be closed by back or an outside touch. Its only button dismisses it and finishes the
     * activity.
     */
    public void showOperateTimeoutDialog() {
        if (operateTimeoutDialog == null) {
            operateTimeoutDialog = NewNoticeDialog.getInstance(this)
                    .setTitle(R.string.oasis_operate_timeout)
                    .setSureText(R.string.oasis_app_exit)
                    .setHideCancelView(true)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setSureView(view -> {
                        operateTimeoutDialog.dismiss();
                        finish();
                    });
        }
        if (!operateTimeoutDialog.isShowing()) {
            operateTimeoutDialog.show();
        }
    }

    /**
     * The settings button opens permission settings but does not dismiss the dialog. It stays up
     * until hideLocalPermissionDialog is called.
     */
    public void showLocalPermissionDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (localPermissionDialog == null) {
            localPermissionDialog = NewNoticeDialog.getInstance(this)
                    .setMessage(R.string.oasis_no_permission_position)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setSureView(R.string.oasis_app_setting,
                            view -> PermissionUtil.goToSettingPermission(this));
        }
        if (!localPermissionDialog.isShowing()) {
            localPermissionDialog.show();
        }
    }


    public void hideLocalPermissionDialog() {
        if (localPermissionDialog != null && localPermissionDialog.isShowing()) {
            localPermissionDialog.dismiss();
        }
    }

    /**
     * Same pattern for location services: the button opens the system location settings, and the
     * dialog stays until hideLocationServiceDialog.
     */
    public void showLocationServiceDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (locationServiceDialog == null) {
            locationServiceDialog = NewNoticeDialog.getInstance(this)
                    .setMessage(R.string.oasis_open_gps_service)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setSureView(R.string.connect_wifi_dialog_open, view -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    });
        }
        if (!locationServiceDialog.isShowing()) {
            locationServiceDialog.show();
        }
    }

    public void hideLocationServiceDialog() {
        if (locationServiceDialog != null && locationServiceDialog.isShowing()) {
            locationServiceDialog.dismiss();
        }
    }

    /**
     * Unlike the other dialogs, this one is not cached: each call creates and shows a new one, so
     * repeated calls stack dialogs. It has no cancel view and cannot be cancelled, so the given
     * listener handles its only button.
     */
    public void showWiFiStatusDialog(String content, View.OnClickListener listener) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        NewNoticeDialog dialog = NewNoticeDialog.getInstance(this)
                .setMessage(content)
                .setHideCancelView(true)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setSureView(listener);

        dialog.show();
    }

    /**
     * Cancels any running timer first, so at most one polling timer exists. The first tick comes
     * after 1 s and then every 500 ms on the timer thread. Each tick moves its work onto the UI
     * thread, so the fragment checks and switches run on the main thread.
     */
    public synchronized void startWiFiStatusTimer() {
        stopWiFiStatusTimer();

        wifiStatusTimer = new Timer();
        LogUtil.e("QuickNet", "开启WiFi监听定时器");
        // Cleared here, after stopWiFiStatusTimer has set it, so the new timer's ticks are not
        // ignored.
        timerStopped = false;
        wifiStatusTimer.schedule(new TimerTask() {
            public int tickCount = 1;

            @Override
            public final void run() {
                runOnUiThread(() -> {
                    // Logs on ticks 1, 21, 41 and so on, about every 10 s at the 500 ms period. It
                    // runs before the early returns, so the log shows the timer is alive even
                    // while the activity is stopped.
                    if (tickCount++ % 20 == 1) {
                        LogUtil.e("QuickNet", "WiFi监听执行中");
                    }
                    if (isActivityStop || isFinishing() || isDestroyed()) {
                        return;
                    }

                    if (timerStopped) {
                        return;
                    }

                    // Does nothing while both the live SSID and the DHCP gateway match the
                    // targets. If Wi-Fi is off, the comparison is skipped and the tick is treated
                    // as a mismatch.
                    if (isWifiEnabled()) {
                        String connectedSSID = getQuickNetConnectedSSID();
                        String gatewayAddress = getGatewayAddress();
                        if (connectedSSID != null && connectedSSID.equals(getSsid())
                                && gatewayAddress != null && gatewayAddress.equals(getGatewayAddr())) {
                            return;
                        }
                    }

                    if (timerStopped) {
                        return;
                    }

                    // 不在配网界面不处理
                    if (!(mCurrFragment instanceof QNOpenWebFragment)
                            && !(mCurrFragment instanceof RFLoginWiFiFragment)
                            && !(mCurrFragment instanceof RFFindDeviceFragment)
                            && !(mCurrFragment instanceof RFDeviceListFragment)
                            && !(mCurrFragment instanceof RFImportDeviceFragment)
                            && !(mCurrFragment instanceof RFSnMacLoginFragment)
                            && !(mCurrFragment instanceof RFDeviceListFragment2)) {
                        return;
                    }

                    // Only the provisioning fragments listed above are watched. A mismatch is not
                    // acted on here; scheduleFragmentSwitch checks again 500 ms later, so a brief
                    // drop that recovers does not leave the page.
                    scheduleFragmentSwitch();
                });
            }
        }, 1000, 500);
    }

    /**
     * Takes an optional reason, and only its first element is logged. The flag is set before
     * cancelling because Timer.cancel does not remove runnables already posted to the UI thread.
     * The pending recheck in scheduleFragmentSwitch also tests the flag.
     */
    public void stopWiFiStatusTimer(String... log) {
        timerStopped = true;

        if (wifiStatusTimer != null) {
            wifiStatusTimer.cancel();
        }
        wifiStatusTimer = null;

        if (log != null && log.length > 0) {
            LogUtil.e("QuickNet", StringBuilderUtil.startBuilder("关闭WiFi监听定时器：").append(log[0]).toString());
        }
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }


    public void setSession(String session) {
        this.session = session;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getSession() {
        return session;
    }

    public String getGatewayAddr() {
        return gatewayAddr;
    }

    public ShopInfoBean getShopInfoBean() {
        return shopInfoBean;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public boolean isDemo() {
        return demo;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }

    public void setH5StatusBarColor(int h5StatusBarColor) {
        this.h5StatusBarColor = h5StatusBarColor;
    }

    public int getH5StatusBarColor() {
        return h5StatusBarColor;
    }

    public void setShopInfoBean(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;
    }

    public int getContentLayoutHeight() {
        return contentLayoutHeight;
    }

    public void setContentLayoutHeight(int contentLayoutHeight) {
        this.contentLayoutHeight = contentLayoutHeight;
    }

    public void setGatewayAddr(String gatewayAddr) {
        this.gatewayAddr = gatewayAddr;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public void setWifiManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public ConnectivityManager getConnManager() {
        return connManager;
    }

    public BroadcastReceiver getReceiver() {
        return wifiStateReceiver;
    }

    /**
     * Built once and reused. scheduleFragmentSwitch dismisses it when it moves to
     * QNWiFiChangedFragment.
     */
    public void showToQNOpenDialog() {
        if (toQNOpenDialog == null) {
            toQNOpenDialog = NewNoticeDialog.getInstance(this)
                    .setMessage(R.string.qn_rf_to_open_desc)
                    .setMsgGravity(Gravity.START|Gravity.LEFT)
                    .setHideCancelView(true)
                    .setSureText(R.string.oasis_me_known);
        }
        if (!toQNOpenDialog.isShowing()) {
            toQNOpenDialog.show();
        }
    }

    /**
     * Built once with a custom layout stretched to the full screen width. Each key text in the
     * message becomes a colored link. The first occurrence of key b opens the deviceType H5 route
     * and its last occurrence the guideLightState route. Key c opens autoRecoverGuide, and key a
     * gets the customer service span. If key b appears only once, both of its spans cover the same
     * text.
     */
    public void showQNOpenConnectErrorDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (qnOpenErrorDialog == null) {
            qnOpenErrorDialog = new Dialog(this, R.style.AlertDialogStyle);
            final View dialog_content = View.inflate(this, R.layout.dialog_qn_open_wifi_error, null);
            qnOpenErrorDialog.setContentView(dialog_content);

            FrameLayout frame_layout = dialog_content.findViewById(R.id.frame_layout);

            //定义宽度
            int screenWidthPixel = DisplayUtil.getScreenWidthPixel(this);
            frame_layout.setLayoutParams(new FrameLayout.LayoutParams(screenWidthPixel,
                    FrameLayout.LayoutParams.WRAP_CONTENT));

            TextView txt_msg = dialog_content.findViewById(R.id.txt_msg);
            String content = getString(R.string.connect_step_2_2);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            int stepTextColor = getColor(R.color.color_0076CB);

            String stepRFinsertKeyForH5 = getString(R.string.connect_step_2_2_b);
            int stepRFinsertIndexForH5 = content.indexOf(stepRFinsertKeyForH5);
            SpannableUtil.setSpannableBuilder(builder, stepRFinsertIndexForH5,
                    stepRFinsertIndexForH5 + stepRFinsertKeyForH5.length(),
                    stepTextColor,
                    new H5LinkSpan(this, "#/quickNet/deviceType"));
            stepRFinsertIndexForH5 = content.lastIndexOf(stepRFinsertKeyForH5);
            SpannableUtil.setSpannableBuilder(builder, stepRFinsertIndexForH5,
                    stepRFinsertIndexForH5 + stepRFinsertKeyForH5.length(),
                    stepTextColor,
                    new H5LinkSpan(this, "#/quickNet/guideLightState"));

            String insertServiceC = getString(R.string.connect_step_2_2_c);
            int insertServiceHelpIndexC = content.indexOf(insertServiceC);
            SpannableUtil.setSpannableBuilder(builder, insertServiceHelpIndexC,
                    insertServiceHelpIndexC + insertServiceC.length(),
                    stepTextColor,
                    new H5LinkSpan(this, "#/quickNet/autoRecoverGuide"));

            String insertServiceA = getString(R.string.connect_step_2_2_a);
            int insertServiceHelpIndexA = content.indexOf(insertServiceA);
            SpannableUtil.setSpannableBuilder(builder, insertServiceHelpIndexA,
                    insertServiceHelpIndexA + insertServiceA.length(),
                    stepTextColor,
                    new CustomerServiceSpan(this, qnOpenErrorDialog));

            txt_msg.setText(builder);
            // LinkMovementMethod is what makes the TextView pass clicks to the clickable spans;
            // without it the colored text would not respond.
            txt_msg.setMovementMethod(LinkMovementMethod.getInstance());

            // Back closes it but an outside touch does not. The confirm button only dismisses it.
            qnOpenErrorDialog.setCancelable(true);
            qnOpenErrorDialog.setCanceledOnTouchOutside(false);

            dialog_content.findViewById(R.id.dialog_commit_commit)
                    .setOnClickListener(v -> qnOpenErrorDialog.dismiss());
        }

        if (!qnOpenErrorDialog.isShowing()) {
            qnOpenErrorDialog.show();
        }
    }


    /**
     * Unlike showNoWiFiDialog, the message is set only when the dialog is first built, because its
     * text does not depend on from.
     */
    public void showQNRFConnectErrorDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (qnRfErrorDialog == null) {
            qnRfErrorDialog = NewNoticeDialog.getInstance(this)
                    .setTitle(R.string.qn_RF_wifi_error_title)
                    .setHideCancelView(true);
            TextView textView = qnRfErrorDialog.getMessageView();
            textView.setGravity(Gravity.START|Gravity.LEFT);
            String content1 = getString(R.string.oasis_qn_no_wifi_desc_2);
            String content2 = getString(R.string.oasis_qn_no_wifi_desc_a);
            int color = getColor(R.color.color_0076CB);
            Dialog dialog = qnRfErrorDialog.getDialog();
            SpannableUtil.setTextViewClickSpan(textView, content1,
                    content2, color,
                    new CustomerServiceSpan(this, dialog));
        }
        if (!qnRfErrorDialog.isShowing()) {
            qnRfErrorDialog.show();
        }
    }

    /**
     * Removes at most one leading and one trailing double quote, each on its own. "\"Shop\"" gives
     * Shop, and a value quoted on one side only loses just that quote.
     */
    public final String stripQuotes(String content) {
        String stripedQuotes = content;
        if (content.startsWith("\"")) {
            stripedQuotes = content.substring(1);
        }
        if (stripedQuotes.endsWith("\"")) {
            stripedQuotes = stripedQuotes.substring(0, stripedQuotes.length() - 1);
        }
        return stripedQuotes;
    }

    /**
     * Builds the same H5 query as preloadOpenH5 for the given route. It posts the page settings as
     * a sticky message before starting OtherWebActivity, so EventBus still holds them when that
     * activity starts. The settings ask for a white status bar with the light-status-bar flag and
     * hardware set.
     */
    public void nextToH5TipHtml(String pageRoute) {
        StringBuilder tipHtml = new StringBuilder().append(CommonConstants.getLocalWebHtmlPath())
                .append("?is_local=false&isios=false&demo=false&isquicknet=true&androidversiontag=1&oasisname=")
                .append(CommonConstants.urlEncode(UserManager.getUserName()))
                .append("&phone=").append(UserManager.getMspPhone() == null ? "" : UserManager.getMspPhone())
                .append("&oasisdomain=").append("http://portal.example")
                .append("&lang=");
        String url = JsonBodyBuilder.build(tipHtml, CommonConstants.isEnglishVersion() ? "en" : "cn", pageRoute);
        NextOasisWebMessage nextMsg = new NextOasisWebMessage();
        nextMsg.setStatusBarColor(Color.WHITE);
        nextMsg.setHardware(true);
        nextMsg.setStatusTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        nextMsg.setUrl(url);

        Intent intent = new Intent(getApplication(), OtherWebActivity.class);
        EventBus.getDefault().postSticky(nextMsg);
        startActivity(intent);
    }

    /**
     * Debounces the switch. It returns at once if a recheck is already pending, the timer was
     * stopped, or the activity is not active. Otherwise it posts a check for 500 ms later that
     * reads the live SSID and gateway again. The check logs current against needed values through
     * LogUtil and QNUtil.writeQuickNetLog, and gives up if they now match.
     */
    public final void scheduleFragmentSwitch() {
        if (handler != null || timerStopped || isActivityStop || isFinishing() || isDestroyed()) {
            return;
        }

        LogUtil.e("QuickNet", "WiFi监听  Handler");
        // The handler field is non-null exactly while this delayed check is pending, and every
        // exit path resets it. new Handler() binds to the calling thread's looper; the timer calls
        // this from its UI-thread runnable, so the check also runs on the main thread.
        handler = new Handler();
        handler.postDelayed(() -> {
            LogUtil.e("QuickNet", "WiFi监听  Handler  执行");
            if (isActivityStop || isFinishing() || isDestroyed() || timerStopped) {
                handler = null;
                return;
            }

            if (isWifiEnabled()) {
                String curSSID = getQuickNetConnectedSSID();
                String curGateway = getGatewayAddress();
                String neededSsid = getSsid();
                String neededGateway = getGatewayAddr();
                String log = StringBuilderUtil.startBuilder("当前：").append(curSSID).append("  :  ").append(curGateway)
                        .append("\n需要：").append(neededSsid).append("  :  ").append(neededGateway).toString();
                LogUtil.e("QuickNet", log);
                QNUtil.writeQuickNetLog(log);
                if (curGateway != null && curGateway.equals(neededGateway)
                        && curSSID != null && curSSID.equals(neededSsid)) {
                    handler = null;
                    return;
                }
            }

            // It moves to QNWiFiChangedFragment and closes the open-flow tip dialog only when the
            // mismatch has lasted across the delay, the timer is still running, and a provisioning
            // fragment is still current. handler is reset afterwards so later ticks can schedule
            // another check.
            if (!timerStopped) {
                OasisFragment currFragment = mCurrFragment;
                if (currFragment instanceof QNOpenWebFragment
                        || currFragment instanceof RFLoginWiFiFragment
                        || currFragment instanceof RFFindDeviceFragment
                        || currFragment instanceof RFDeviceListFragment
                        || currFragment instanceof RFImportDeviceFragment
                        || currFragment instanceof RFSnMacLoginFragment
                        || currFragment instanceof RFDeviceListFragment2) {
                    nextFragment(QNWiFiChangedFragment.class);
                    if (toQNOpenDialog != null && toQNOpenDialog.isShowing()) {
                        toQNOpenDialog.dismiss();
                    }
                }
            }
            handler = null;
        }, 500);
    }
}
