package com.h3c.oasis.testing;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;

import stubs.cloud.CloudTunnel;
import stubs.device.QuickNetDevice;

import static org.robolectric.Shadows.shadowOf;

/**
 * The radio environment for the Wi-Fi tools, played through Robolectric's shadows: the access
 * points a scan hears, the network the phone is on (with 127.0.0.1 as its address, gateway and
 * DNS, so pings reach this machine; on the Wi-Fi of the device near the phone, stubs.device.
 * QuickNetDevice, the names that the device's network gives lead to it) and the location
 * permission and switch the scans need.
 */
public final class WifiAir {

    private WifiAir() {
    }

    public static ScanResult ap(String ssid, String bssid, int dbm, int mhz) {
        return ShadowScanResult.newInstance(ssid, bssid, "[WPA2-PSK-CCMP][ESS]", dbm, mhz);
    }

    /**
     * The access points the scans hear from now on; the phone reports them as a finished scan's
     * new results (SCAN_RESULTS_AVAILABLE_ACTION with EXTRA_RESULTS_UPDATED true).
     */
    public static void hear(ScanResult... aps) {
        shadowOf(wifi()).setScanResults(Arrays.asList(aps));
        app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                .putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
    }

    /** Joins the phone to this network; address, gateway and DNS are 127.0.0.1. */
    public static void connect(String ssid, String bssid, int dbm, int mhz) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(dbm);
        shadowOf(info).setFrequency(mhz);
        shadowOf(info).setLinkSpeed(144);
        shadowOf(info).setMacAddress("02:00:00:00:00:10");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        wifi().setWifiEnabled(true);
        shadowOf(wifi()).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        int local = 0x0100007f; // 127.0.0.1 as Android stores it (little-endian)
        dhcp.ipAddress = local;
        dhcp.gateway = local;
        dhcp.dns1 = local;
        dhcp.netmask = 0x00ffffff;
        shadowOf(wifi()).setDhcpInfo(dhcp);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // a network on which the platform answers, as Android validates it
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // on the Wi-Fi of the device near the phone, the names that its network gives lead to it
        CloudTunnel.devicePort = QuickNetDevice.portOnWifi(bssid);
    }

    /** Puts the phone at ip on a LAN of this machine's loopback addresses with this gateway and netmask. */
    public static void lan(String ip, String gateway, String netmask) throws Exception {
        WifiInfo info = wifi().getConnectionInfo();
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf(wifi()).setConnectionInfo(info);
        DhcpInfo dhcp = wifi().getDhcpInfo();
        dhcp.ipAddress = toInt(ip);
        dhcp.gateway = toInt(gateway);
        dhcp.netmask = toInt(netmask);
        shadowOf(wifi()).setDhcpInfo(dhcp);
    }

    /** An address as Android stores it in an int (first octet in the low byte). */
    private static int toInt(String ip) throws Exception {
        byte[] b = InetAddress.getByName(ip).getAddress();
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    /** Grants the location permission and turns the location switch on (or off). */
    public static void location(boolean on) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(on);
    }

    public static WifiManager wifi() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
