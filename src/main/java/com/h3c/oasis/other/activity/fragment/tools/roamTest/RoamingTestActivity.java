/*
 * Hosts the roaming-test fragments and gives them Wi-Fi helpers: reading SSID, BSSID, RSSI, IP,
 * MAC, gateway, mask and DNS from WifiManager and ConnectivityManager, switching Wi-Fi on or off,
 * and showing reusable permission, location and Wi-Fi notice dialogs. A broadcast receiver
 * registered in onCreate logs Wi-Fi and network state changes and tells the current fragment when
 * Wi-Fi turns off. A separate monitor, started with startWiFiStatusTimer, polls every 500 ms on
 * the UI thread and compares the connected SSID and gateway with the targets set through setSsid
 * and setGatewayAddr. If they differ while a quick-net or restore-factory fragment is on top,
 * postWifiCheck confirms the mismatch 500 ms later before moving to QNWiFiChangedFragment.
 */
package com.h3c.oasis.other.activity.fragment.tools.roamTest;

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
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.PermissionUtil;
import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.QNWiFiChangedFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.QNOpenWebFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFDeviceListFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFDeviceListFragment2;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFFindDeviceFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFImportDeviceFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFLoginWiFiFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFSnMacLoginFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.utils.QNUtil;
import com.h3c.oasis.other.utils.WiFiUtiles;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

import fenbevel.network.NetworkStateRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoamingTestActivity extends OtherStacksActivity {

    /**
     * Static, so one value is shared by all instances; it starts as CONNECTED.
     */
    public static NetworkInfo.DetailedState detailedState = NetworkInfo.DetailedState.CONNECTED;
    /**
     * Target network for the Wi-Fi monitor: the timer and postWifiCheck treat the phone as being
     * on the right network only when the connected SSID equals ssid and the DHCP gateway string
     * equals gatewayAddr.
     */
    public String ssid;
    public String gatewayAddr;
    public String pingAddrUrl;
    /**
     * Stored for fragments to read back through the getters; this class does not use them itself.
     */
    public float coefficient;
    public int baseValue;
    public int optimalValue;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setGatewayAddr(String gatewayAddr) {
        this.gatewayAddr = gatewayAddr;
    }

    public void setPingAddrUrl(String pingAddrUrl) {
        this.pingAddrUrl = pingAddrUrl;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
    }

    public float getCoefficient() {
        return coefficient;
    }

    public void setBaseValue(int baseValue) {
        this.baseValue = baseValue;
    }

    public int getBaseValue() {
        return baseValue;
    }

    public void setOptimalValue(int optimalValue) {
        this.optimalValue = optimalValue;
    }

    public int getOptimalValue() {
        return optimalValue;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPingAddrUrl() {
        return pingAddrUrl;
    }

    public String getGatewayAddr() {
        return gatewayAddr;
    }

    /**
     * Created by registerWiFiStateReceiver and set back to null by unregisterWiFiStateReceiver, so
     * getReceiver returns null outside that window.
     */
    public WifiStateReceiver wifiStateReceiver;

    public WifiManager wifiManager;

    public ConnectivityManager connectivityManager;

    public NewNoticeDialog localPermissionDialog;

    /**
     * 开启或关闭WiFi
     *
     * @return 操作是否成功
     */
    public boolean enableWiFi(boolean enable) {
        // Defaults to false, so a thrown exception reports the same result as a refused request.
        boolean flag = false;
        try {
            flag = wifiManager.setWifiEnabled(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * @return wifi是否可用
     */
    public boolean isWifiEnabled() {
        // Unlike the other getters, this has no try block; wifiManager is set in onCreate only
        // when there is no saved state, or through setWifiManager.
        return wifiManager.isWifiEnabled();
    }

    /**
     * 关闭位置权限对话框
     */
    public void hideLocalPermissionDialog() {
        if (localPermissionDialog != null && localPermissionDialog.isShowing()) {
            localPermissionDialog.dismiss();
        }
    }

    /**
     * 展示位置权限对话框
     */
    public void showLocalPermissionDialog() {
        // Skipped once the activity is finishing or destroyed, so no dialog is attached to a
        // window that is going away.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Built once and reused; later calls only show it again if it is not already showing.
        if (localPermissionDialog == null) {
            String message = getString(R.string.oasis_local_permission_desc, getString(R.string.oasis_app_name));
            localPermissionDialog = NewNoticeDialog.getInstance(this)
                    .setTitle(R.string.open_gps_notify_title)
                    .setMessage(message)
                    .setSureView(R.string.oasis_app_sure, v -> PermissionUtil.goToSettingPermission(this))
                    .setCancelable(true);
        }
        if (!localPermissionDialog.isShowing()) {
            localPermissionDialog.show();
        }
    }

    /**
     * 检查位置服务状态
     */
    public boolean checkLocationService() {
        //如果服务未打开，且SDK>=29
        if (Build.VERSION.SDK_INT >= 29 && !WiFiUtiles.isLocationEnabled(this)) {
            //弹窗提示用户打开
            showLocationServiceDialog();
            return false;
        } else {
            // Below API 29 the check is skipped, and true is returned whatever the location
            // setting is.
            return true;
        }
    }

    /**
     * 关闭位置服务对话框
     */
    public void hideLocationServiceDialog() {
        if (locationServiceDialog != null && locationServiceDialog.isShowing()) {
            locationServiceDialog.dismiss();
        }
    }

    /**
     * 位置服务对话框
     */
    public NewNoticeDialog locationServiceDialog;

    public void showLocationServiceDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (locationServiceDialog == null) {
            locationServiceDialog = NewNoticeDialog.getInstance(this)
                    .setTitle(R.string.open_gps_notify_title)
                    .setMessage(R.string.open_gps_notify_msg)
                    .setSureView(R.string.setting, v -> {
                        // Opens the system location settings screen; the dialog does not check
                        // afterwards whether location was turned on.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    })
                    .setCancelable(true);
        }
        if (!locationServiceDialog.isShowing()) {
            locationServiceDialog.show();
        }
    }

    public NewNoticeDialog wifiStatusDialog;

    /**
     * 因wifi状态展示的提示信息
     */
    public void showWiFiStatusDialog(String message, View.OnClickListener listener) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The dialog is rebuilt on every call, so the message and listener passed now are applied;
        // a dialog still showing from an earlier call is dismissed first.
        if (wifiStatusDialog != null) {
            if (wifiStatusDialog.isShowing()) {
                wifiStatusDialog.dismiss();
            }
            wifiStatusDialog = null;
        }
        if (wifiStatusDialog == null) {
            wifiStatusDialog = NewNoticeDialog.getInstance(this)
                    .setTitle(R.string.open_gps_notify_title)
                    .setMessage(message)
                    .setSureView(R.string.oasis_app_sure, listener)
                    .setCancelable(true);
        }
        if (!wifiStatusDialog.isShowing()) {
            wifiStatusDialog.show();
        }
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and before the early return below, so even a restored
        // instance that closes at once stays subscribed until finish() unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // When recreated from saved state, the activity closes itself without fetching the
        // managers or registering the receiver, so the Wi-Fi helpers must not be used on that
        // instance.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        // 注册WiFi状态变更监听器
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        registerWiFiStateReceiver();
    }

    @Override
    public void finish() {
        // Unregistering here stops event delivery as soon as finishing starts, before onDestroy
        // runs.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    /**
     * stopWiFiStatusTimer is called without a reason, so it sets the stopped flag and cancels the
     * timer without logging.
     */
    @Override
    public void onDestroy() {
        // 停止定时检查wifi状态
        stopWiFiStatusTimer();
        // Tolerates an instance that never registered: the receiver is null-checked and exceptions
        // are ignored.
        unregisterWiFiStateReceiver();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public int getWifiState() {
        return wifiManager.getWifiState();
    }

    public ConnectivityManager getConnManager() {
        return connectivityManager;
    }

    /**
     * 获取连接的WiFi的BSSID
     */
    public String getConnectedBSSID() {
        // Returns null if reading the connection info throws; the exception is printed and
        // swallowed.
        String bssid = null;
        try {
            bssid = wifiManager.getConnectionInfo().getBSSID();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bssid;
    }

    /**
     * 获取连接的WiFi的SSID
     */
    public String getConnectedSSID() {
        String ssidInfo = null;
        try {
            String realTimeSSid = wifiManager.getConnectionInfo().getSSID();
            Log.d("RoamingTestActivity", "getConnectedSSID: " + realTimeSSid);
            // WifiInfo reports the placeholder "<unknown ssid>" when the name is hidden from the
            // app, so that value and empty strings fall back to the extra info of the Wi-Fi
            // NetworkInfo.
            if (!TextUtils.isEmpty(realTimeSSid) && !realTimeSSid.equals("<unknown ssid>")) {
                ssidInfo = stripQuotes(realTimeSSid);
            } else {
                NetworkInfo mNetWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                String ssid = mNetWorkInfo.getExtraInfo();
                if (!TextUtils.isEmpty(ssid) && !ssid.equals("<unknown ssid>")) {
                    ssidInfo = stripQuotes(ssid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null means neither source gave a usable name; getQuickNetConnectedSSID does the same
        // lookup but returns an empty string instead.
        return ssidInfo;
    }

    /**
     * 获取当前WiFi信息
     */
    public WifiInfo getCurrWifiInfo() {
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wifiInfo;
    }

    /**
     * 获取WiFi信号强度
     */
    public int getRssi() {
        // -1 is returned only when reading the connection info throws.
        int rssi = -1;
        try {
            rssi = wifiManager.getConnectionInfo().getRssi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rssi;
    }

    /**
     * 获取客户端ip
     */
    public String getIpAddress() {
        String ipAddress = null;
        try {
            // Decoded with intToIpString, which reads the lowest byte as the first octet.
            ipAddress = intToIpString(wifiManager.getConnectionInfo().getIpAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipAddress;
    }

    /**
     * 获取第一个非回环、非链路本地的IP地址
     */
    public String getIpAddressByNetwork() {
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                Enumeration<InetAddress> addresses = enumeration.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Returns the first address on any interface that is neither loopback nor
                    // link-local, in the order the system lists them. It may be IPv4 or IPv6 and
                    // may come from an interface other than Wi-Fi. IPv6 text is upper-cased, e.g.
                    // "2001:db8::1" becomes "2001:DB8::1".
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        return address.getHostAddress().toUpperCase();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取客户端mac
     */
    public String getClientMac() {
        String macAddress = null;
        try {
            macAddress = wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * Unlike getClientMac, reads the address from the wlan0 network interface rather than from
     * WifiInfo.
     */
    public String getClientMacAddress() {
        String mac = null;
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface nif = enumeration.nextElement();
                // Only the interface named wlan0 is used; the others are skipped, and null is
                // returned if none matches.
                if ("wlan0".equals(nif.getName())) { // wifi 网络
                    byte[] macBytes = nif.getHardwareAddress();
                    // A missing or empty hardware address moves on to the next interface instead
                    // of producing an empty string.
                    if (macBytes == null || macBytes.length == 0) {
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02X prints each byte as two upper-case hex digits and treats negative
                        // bytes as unsigned, e.g. bytes 0x02 and 0xAB give "02:AB:"; the trailing
                        // colon is then removed to give "02:AB".
                        sb.append(String.format("%02X:", b));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    mac = sb.toString();
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * 获取网关ip
     */
    public String getGatewayAddress() {
        String gateway = null;
        try {
            gateway = intToIpString(wifiManager.getDhcpInfo().gateway);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gateway;
    }

    /**
     * 获取子网掩码
     */
    public String getMaskAddress() {
        String mask = null;
        try {
            mask = intToIpString(wifiManager.getDhcpInfo().netmask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mask;
    }

    /**
     * 获取DNS地址
     */
    public String getDnsAddress() {
        String dns = null;
        try {
            dns = intToIpString(wifiManager.getDhcpInfo().dns1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dns;
    }

    /**
     * 获取当前wifi名称
     */
    public String getQuickNetConnectedSSID() {
        // Starts as an empty string rather than null, so the monitor's null check on the result
        // always passes and an unknown SSID is compared as "".
        String ssidInfo = "";
        try {
            String realTimeSSid = wifiManager.getConnectionInfo().getSSID();
            if (!TextUtils.isEmpty(realTimeSSid) && !realTimeSSid.equals("<unknown ssid>")) {
                ssidInfo = stripQuotes(realTimeSSid);
            } else {
                NetworkInfo mNetWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                String ssid = mNetWorkInfo.getExtraInfo();
                if (!TextUtils.isEmpty(ssid) && !ssid.equals("<unknown ssid>")) {
                    ssidInfo = stripQuotes(ssid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssidInfo;
    }

    public String intToIpString(int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
                + (ipAddress >> 24 & 0xFF);
    }

    public final String stripQuotes(String ssid) {
        // Removes at most one leading and one trailing double quote: the name Lab wrapped in
        // quotes becomes Lab, an unquoted name is unchanged, and a lone quote character becomes an
        // empty string. A null argument throws; both callers avoid this by checking isEmpty first.
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1);
        }
        if (ssid.endsWith("\"")) {
            ssid = ssid.substring(0, ssid.length() - 1);
        }
        return ssid;
    }

    public BroadcastReceiver getReceiver() {
        return wifiStateReceiver;
    }

    public void setWifiManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public void registerWiFiStateReceiver() {
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // WiFi状态
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // 网络连接状态
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // 网络状态改变
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Supplicant状态
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // CONNECTIVITY_ACTION and SUPPLICANT_STATE_CHANGED_ACTION broadcasts are received as well,
        // but onReceive has no branch for them and does nothing with them.
        registerReceiver(wifiStateReceiver, intentFilter);
    }

    public void unregisterWiFiStateReceiver() {
        // Exceptions from unregistering, such as for a receiver that is not registered, are
        // ignored so that onDestroy always continues.
        try {
            if (wifiStateReceiver != null) {
                unregisterReceiver(wifiStateReceiver);
                wifiStateReceiver = null;
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * An inner, non-static class, so it can read the activity's lifecycle state and mCurrFragment.
     */
    public class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null || action.length() == 0) {
                return;
            }
            // Broadcasts that arrive while the activity is finishing or destroyed are dropped
            // before any fragment is touched.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            //wifi 状态改变广播
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                final int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        // Disabled了
                        LogUtil.e("WiFi disabled");
                        // Only a fully disabled state is forwarded, and only to a current fragment
                        // that implements WifiChangedListener; the other states are only logged.
                        if (mCurrFragment instanceof WifiChangedListener) {
                            ((WifiChangedListener) mCurrFragment).onWifiDisabling();
                        }
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        // Disabling
                        LogUtil.e("WiFi disabling");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        // Enabled了
                        LogUtil.e("WiFi enabled");
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        // Enabling
                        LogUtil.e("WiFi enabling");
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                    default:
                        // Unknown
                        LogUtil.e("WiFi state unknown");
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                // Only intermediate detailed states are logged; CONNECTED and DISCONNECTED have no
                // case, so those transitions produce no log and no action.
                NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Returns a finer-grained state of the connectivity
                NetworkInfo.DetailedState state = netInfo.getDetailedState();
                switch (state) {
                    case CONNECTING:
                        // 正在连接
                        LogUtil.e("NETWORK_STATE CONNECTING");

                        break;
                    case DISCONNECTING:
                        // 正在断开连接
                        LogUtil.e("NETWORK_STATE DISCONNECTING");

                        break;
                    case SUSPENDED:
                        // 连接挂起
                        LogUtil.e("NETWORK_STATE SUSPENDED");

                        break;
                    case FAILED:
                        // 连接失败
                        LogUtil.e("NETWORK_STATE FAILED");
                        break;
                    case OBTAINING_IPADDR:
                        // 正在获取设备IP地址
                        LogUtil.e("NETWORK_STATE OBTAINING_IPADDR");
                        break;
                    case IDLE:
                        // 空闲状态
                        LogUtil.e("NETWORK_STATE IDLE");
                        break;
                    case SCANNING:
                        // 正在扫描可用网络
                        LogUtil.e("NETWORK_STATE SCANNING");
                        break;
                    case AUTHENTICATING:
                        // 正在认证
                        LogUtil.e("NETWORK_STATE AUTHENTICATING");
                        break;
                    case VERIFYING_POOR_LINK:
                        // 认证不好
                        LogUtil.e("NETWORK_STATE VERIFYING_POOR_LINK");
                        break;
                    case CAPTIVE_PORTAL_CHECK:
                        // 需认证登录页面
                        LogUtil.e("NETWORK_STATE CAPTIVE_PORTAL_CHECK");
                        break;
                    case BLOCKED:
                        // 连接收到阻止
                        LogUtil.e("NETWORK_STATE BLOCKED");
                        break;
                }
            }
        }
    }


    /**
     * Replaced on every startWiFiStatusTimer call and set to null by stopWiFiStatusTimer.
     */
    public Timer wifiStatusTimer;

    public synchronized void startWiFiStatusTimer() {
        // Stopping first cancels any earlier timer, so only one runs. Stopping also sets the
        // stopped flag, which is then cleared below, so this order must be kept.
        stopWiFiStatusTimer();
        wifiStatusTimer = new Timer();
        LogUtil.e("QuickNet", "开启WiFi监听定时器");
        wifiMonitorStopped = false;
        // First tick after 1000 ms, then one every 500 ms until cancelled.
        wifiStatusTimer.schedule(new TimerTask() {
            // Per-task counter: the check below logs on ticks 1, 21, 41 and so on, about once
            // every 10 seconds at a 500 ms period.
            int runCount = 1;
            @Override
            public final void run() {
                // Each tick only queues a runnable, so reading mCurrFragment and navigating both
                // happen on the main thread.
                runOnUiThread(() -> {
                    if (runCount++ % 20 == 1) {
                        LogUtil.e("QuickNet", "WiFi监听执行中");
                    }
                    // Runnables already queued when the timer is cancelled still run, so this flag
                    // check is what actually stops them.
                    if (isActivityStop || isFinishing() || isDestroyed() || wifiMonitorStopped) {
                        return;
                    }
                    if (isWifiEnabled()) {
                        // If Wi-Fi is on and both the SSID and the gateway match the targets, the
                        // tick ends here. If Wi-Fi is off, no comparison is made and the tick
                        // carries on as a mismatch.
                        String ssid, gateway, needSSID, needGateway;
                        ssid = getQuickNetConnectedSSID();
                        gateway = getGatewayAddress();
                        needSSID = getSsid();
                        needGateway = getGatewayAddr();
                        // 当前连接的WiFi是否为需要的wifi
                        if (gateway != null && gateway.equals(needGateway) &&
                                ssid != null && ssid.equals(needSSID)) {
                            return;
                        }
                    }
                    if (wifiMonitorStopped) {
                        return;
                    }
                    // Only these quick-net and restore-factory screens react to a wrong network;
                    // on any other fragment the mismatch is ignored.
                    if ((mCurrFragment instanceof QNOpenWebFragment) ||
                            (mCurrFragment instanceof RFLoginWiFiFragment) ||
                            (mCurrFragment instanceof RFFindDeviceFragment) ||
                            (mCurrFragment instanceof RFDeviceListFragment) ||
                            (mCurrFragment instanceof RFImportDeviceFragment) ||
                            (mCurrFragment instanceof RFSnMacLoginFragment) ||
                            (mCurrFragment instanceof RFDeviceListFragment2)
                    ) {
                        postWifiCheck();
                    }
                });
            }
        }, 1000, 500);
    }

    /**
     * The reason argument is optional: with none, nothing is logged; with several, only the first
     * is used.
     */
    public void stopWiFiStatusTimer(String... reason) {
        // Set before cancelling, so runnables the timer has already posted and a pending
        // postWifiCheck callback see it and exit.
        wifiMonitorStopped = true;
        if (wifiStatusTimer != null) {
            wifiStatusTimer.cancel();
        }
        wifiStatusTimer = null;
        if (reason != null && reason.length > 0) {
            LogUtil.e("QuickNet", "关闭WiFi监听定时器：" + reason[0]);
        }
    }

    /**
     * Non-null while a confirmation check is pending; postWifiCheck uses it as a guard so that
     * repeated 500 ms ticks schedule at most one check.
     */
    public Handler wifiCheckHandler;
    /**
     * Set by stopWiFiStatusTimer and cleared by startWiFiStatusTimer; every monitor callback
     * checks it before doing anything.
     */
    public boolean wifiMonitorStopped;

    public final void postWifiCheck() {
        // Returns without scheduling if a check is already pending or monitoring has stopped, so a
        // steady mismatch reported on every tick still queues only one check.
        if (wifiCheckHandler != null || wifiMonitorStopped || isActivityStop || isFinishing() || isDestroyed()) {
            return;
        }
        LogUtil.e("QuickNet", "WiFi监听  Handler");
        wifiCheckHandler = new Handler();
        // Checks the network again 500 ms later, so a mismatch that clears within that time does
        // not lead to navigation; for example, a tick that sees the wrong gateway at 0 ms is
        // ignored if the match is back at 500 ms.
        wifiCheckHandler.postDelayed(() -> {
            LogUtil.e("QuickNet", "WiFi监听  Handler  执行");
            // Every exit path resets wifiCheckHandler to null; without that, the guard above would
            // block all later checks.
            if (isActivityStop || isFinishing() || isDestroyed() || wifiMonitorStopped) {
                wifiCheckHandler = null;
                return;
            }
            if (isWifiEnabled()) {
                String ssid, gateway, needSSID, needGateway;
                ssid = getQuickNetConnectedSSID();
                gateway = getGatewayAddress();
                needSSID = getSsid();
                needGateway = getGatewayAddr();
                // The current and expected SSID and gateway go to both LogUtil and
                // QNUtil.writeQuickNetLog before the comparison.
                String wifiNet = "当前：" + ssid + "  :  " + gateway + "\n需要：" + needSSID + "  :  " + needGateway;
                LogUtil.e("QuickNet", wifiNet);
                QNUtil.writeQuickNetLog(wifiNet);
                // 当前连接的WiFi是否为需要的wifi
                if (gateway != null && gateway.equals(needGateway) &&
                        ssid != null && ssid.equals(needSSID)) {
                    wifiCheckHandler = null;
                    return;
                }
            }
            if (wifiMonitorStopped) {
                wifiCheckHandler = null;
                return;
            }
            // mCurrFragment is read again now, so if the user left the listed screens during the
            // 500 ms wait, no navigation happens.
            OasisFragment currFragment = mCurrFragment;
            if ((currFragment instanceof QNOpenWebFragment) ||
                    (currFragment instanceof RFLoginWiFiFragment) ||
                    (currFragment instanceof RFFindDeviceFragment) ||
                    (currFragment instanceof RFDeviceListFragment) ||
                    (currFragment instanceof RFImportDeviceFragment) ||
                    (currFragment instanceof RFSnMacLoginFragment) ||
                    (currFragment instanceof RFDeviceListFragment2)
            ) {
                // 当前WiFi不是需要的WiFi，跳转WiFi断开页
                nextFragment(QNWiFiChangedFragment.class);
            }
            wifiCheckHandler = null;
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsEvent(NetworkStateRecord bean) {

    }
}
