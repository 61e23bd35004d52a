/*
 * Builds an AreaApBean from the phone's current connection on each one-second tick and passes it
 * to changUI; it is used when the phone is connected to the target AP. Each tick does its work on
 * a new thread and posts the result to the UI thread.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.ResourceUtils;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 定时读取当前连接的Wi-Fi信息并刷新界面
 */
public final class WifiInfoPoller implements RxTimerUtil.IRNext {

    public final GlobalLayoutListener listener;

    public WifiInfoPoller(GlobalLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void doNext(Object number) {
        new Thread(() -> {
            //获取wifi信号强度
            if (listener.owner.destroyed) return;
            Context context = listener.owner.getApplicationContext();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            AreaApBean connectedBean = null;
            // Channel width is only available from scan results. Scan results are read only below
            // API 26 or when location is on; otherwise connectedBean stays null, the width becomes
            // Integer.MIN_VALUE, and changUI hides the field.
            if (Build.VERSION.SDK_INT < 26 || WiFiUtiles.isLocationEnabled(listener.owner)) {
                List<AreaApBean> scanList1 = WiFiUtiles.getInstance().getScanResult(listener.owner);
                final String bssid = wifiManager.getConnectionInfo().getBSSID();
                if (!TextUtils.isEmpty(bssid)) {
                    for (AreaApBean scanBean : scanList1) {
                        String mac = scanBean.getMac();
                        if (!TextUtils.isEmpty(mac) && mac.equals(bssid)) {
                            connectedBean = scanBean;
                            break;
                        }
                    }
                }
            }

            WifiInfo currentInfo = wifiManager.getConnectionInfo();
            final AreaApBean currentBean = new AreaApBean();
            String ssid = currentInfo.getSSID();
            // Android手机上用WifiManager获取wifi名称会带有双引号 "
            if (!TextUtils.isEmpty(ssid)) {
                // Strips the surrounding quotes, so "\"Office\"" becomes Office.
                if (ssid.startsWith("\"")) {
                    ssid = ssid.substring(1);
                }
                if (ssid.endsWith("\"")) {
                    ssid = ssid.substring(0, ssid.length() - 1);
                }
            }
            currentBean.setSsid(ssid);
            String brand = ResourceUtils.getBrand(listener.owner, currentInfo.getBSSID());
            currentBean.setBrand(brand);
            currentBean.setLogo(ImageUtils.getLogo(brand));
            // The channel is stored as a string so that changUI can parse it back to choose the
            // band label.
            int channel = WiFiUtiles.getChannelByFrequency(currentInfo.getFrequency());
            currentBean.setChannel(channel + "");
            currentBean.setChannelWidth(connectedBean == null ? Integer.MIN_VALUE : connectedBean.getChannelWidth());

            currentBean.setDbm(currentInfo.getRssi());

            listener.owner.runOnUiThread(() -> {
                // Checked again because the activity may be destroyed between posting and running.
                if (listener.owner.destroyed) return;
                // UI操作，刷新UI字段
                listener.owner.changUI(currentBean);
            });
        }).start();
    }

    @Override
    public void cancel(Disposable disposable) {

    }
}
