/*
 * Reads the phone's Wi-Fi state for the WiFi tools: the connected network (SSID, BSSID, link speed,
 * addresses from the DHCP info), the last scan as AreaApBean rows (one per access point, or grouped
 * by SSID as AreaApBeanList), the channel of a frequency, and whether Wi-Fi and location are on.
 * One shared instance (getInstance) also holds the Wi-Fi lock that long tests take.
 */
package com.h3c.oasis.other.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBeanList;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.ResourceUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WiFiUtiles {

    private static final String UNKNOWN_SSID = "<unknown ssid>";
    private static volatile WiFiUtiles instance;
    private WifiManager.WifiLock wifiLock;

    private WiFiUtiles() {
    }

    public static WiFiUtiles getInstance() {
        if (instance == null) {
            synchronized (WiFiUtiles.class) {
                if (instance == null) {
                    instance = new WiFiUtiles();
                }
            }
        }
        return instance;
    }

    public WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The connection info of the current Wi-Fi network (never null on a phone with Wi-Fi). */
    public WifiInfo getCurrentWifiInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    /** The current SSID without the quotes that Android puts around it; "" when unknown. */
    public String getCurrentWifiSSID(Context context) {
        WifiInfo info = getCurrentWifiInfo(context);
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        if (UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public String getCurrentWifiBSSID(Context context) {
        WifiInfo info = getCurrentWifiInfo(context);
        return info == null ? null : info.getBSSID();
    }

    /** Link speed of the current connection, for example "72Mbps". */
    public String getLinkSpeed(Context context) {
        WifiInfo info = getCurrentWifiInfo(context);
        return info == null ? "" : info.getLinkSpeed() + WifiInfo.LINK_SPEED_UNITS;
    }

    private DhcpInfo getDhcpInfo(Context context) {
        return getWifiManager(context).getDhcpInfo();
    }

    public String getCurrentIp(Context context) {
        WifiInfo info = getCurrentWifiInfo(context);
        return info == null ? "" : intToIp(info.getIpAddress());
    }

    public String getCurrentGateway(Context context) {
        DhcpInfo dhcp = getDhcpInfo(context);
        return dhcp == null ? "" : intToIp(dhcp.gateway);
    }

    public String getCurrentNetmask(Context context) {
        DhcpInfo dhcp = getDhcpInfo(context);
        return dhcp == null || dhcp.netmask == 0 ? "" : intToIp(dhcp.netmask);
    }

    public String getCurrentDns(Context context) {
        DhcpInfo dhcp = getDhcpInfo(context);
        return dhcp == null ? "" : intToIp(dhcp.dns1);
    }

    public String getCurrentDhcpServer(Context context) {
        DhcpInfo dhcp = getDhcpInfo(context);
        return dhcp == null ? "" : intToIp(dhcp.serverAddress);
    }

    /** The Wi-Fi IP, or else the first IPv4 address of any interface that is not loopback. */
    public String getLocalIp(Context context) {
        String ip = getCurrentIp(context);
        if (!TextUtils.isEmpty(ip) && !"0.0.0.0".equals(ip)) {
            return ip;
        }
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("WiFiUtiles", "getLocalIp: " + e.getMessage());
        }
        return "";
    }

    /** Android stores IPv4 addresses little-endian in an int. */
    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /** The last scan, one row per access point, strongest first. */
    public List<AreaApBean> getScanResult(Context context) {
        List<AreaApBean> list = new ArrayList<>();
        List<ScanResult> results = getWifiManager(context).getScanResults();
        if (results == null) {
            return list;
        }
        for (ScanResult result : results) {
            AreaApBean bean = new AreaApBean();
            bean.setSsid(result.SSID);
            bean.setMac(result.BSSID);
            bean.setDbm(result.level);
            bean.setFrequency(result.frequency);
            bean.setChannel(String.valueOf(getChannelByFrequency(result.frequency)));
            bean.setCapabilities(result.capabilities);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bean.setChannelWidth(result.channelWidth);
            }
            String brand = ResourceUtils.getBrand(context, result.BSSID);
            bean.setBrand(brand);
            bean.setLogo(ImageUtils.getLogo(brand));
            list.add(bean);
        }
        Collections.sort(list, (a, b) -> b.getDbm() - a.getDbm());
        return list;
    }

    /** The last scan grouped by SSID; each row shows its strongest access point. */
    public List<AreaApBeanList> getScanResultList(Context context) {
        Map<String, List<AreaApBean>> groups = new LinkedHashMap<>();
        for (AreaApBean bean : getScanResult(context)) {
            String ssid = bean.getSsid() == null ? "" : bean.getSsid();
            List<AreaApBean> group = groups.get(ssid);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(ssid, group);
            }
            group.add(bean);
        }
        List<AreaApBeanList> list = new ArrayList<>();
        for (Map.Entry<String, List<AreaApBean>> entry : groups.entrySet()) {
            AreaApBean best = entry.getValue().get(0);
            AreaApBeanList row = new AreaApBeanList();
            row.setSsid(entry.getKey());
            row.setMac(best.getMac());
            row.setChannel(best.getChannel());
            row.setDbm(best.getDbm());
            row.setBrand(best.getBrand());
            row.setLogo(best.getLogo());
            row.setAreaApBean(entry.getValue());
            list.add(row);
        }
        return list;
    }

    /** Keeps Wi-Fi at full performance until releaseWifiLock. */
    public void wifiLock(Context context) {
        if (wifiLock == null) {
            wifiLock = getWifiManager(context).createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "WiFiUtiles");
        }
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    public void releaseWifiLock() {
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /** The 2.4 GHz, 5 GHz or 6 GHz channel number of a frequency in MHz; -1 when none. */
    public static int getChannelByFrequency(int frequency) {
        if (frequency == 2484) {
            return 14;
        } else if (frequency >= 2412 && frequency < 2484) {
            return (frequency - 2407) / 5;
        } else if (frequency >= 4910 && frequency <= 4980) {
            return (frequency - 4000) / 5;
        } else if (frequency >= 5000 && frequency < 5925) {
            return (frequency - 5000) / 5;
        } else if (frequency >= 5955 && frequency <= 7115) {
            return (frequency - 5950) / 5;
        }
        return -1;
    }

    /** The MAC address of wlan0, upper case with colons; "" when it cannot be read. */
    public static String getMacAddress() throws SocketException {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtil.e("WiFiUtiles", "getMacAddress: " + e.getMessage());
        }
        return "";
    }

    /** Whether the active network is Wi-Fi and connected. */
    public static boolean isConnectWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether GPS or network location is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Whether the location switch in the system settings is on. */
    public static boolean locationSwitch(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return isLocationEnabled(context);
        }
        int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
        return mode != Settings.Secure.LOCATION_MODE_OFF;
    }
}
