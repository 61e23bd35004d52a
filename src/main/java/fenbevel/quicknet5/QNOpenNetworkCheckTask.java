/*
 * Checks once per tick whether the phone is on Wi-Fi while a retry countdown kept by the fragment
 * runs down. If the view is destroyed on the timer thread, the fragment's wifiCheckTimer is
 * cancelled and cleared. Otherwise the work moves to the UI thread, where the destroyed flag is
 * checked again and the countdown is decremented. The check stops and its result is handled when
 * Wi-Fi is found or the countdown reaches 0.
 */
package fenbevel.quicknet5;

import android.util.Log;

import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.QNOpenTipFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that periodically checks whether the phone is connected to Wi-Fi
 */
public final class QNOpenNetworkCheckTask extends TimerTask {
    public final QNOpenTipFragment fragment;

    public QNOpenNetworkCheckTask(QNOpenTipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (QNOpenTipFragment.isViewDestroyed(fragment)) {
            Timer timer = fragment.wifiStatusTimer;
            if (timer != null) {
                timer.cancel();
            }
            // The field is cleared even when it was already null, so later code sees no running
            // timer.
            fragment.wifiStatusTimer = null;
            return;
        }
        ((WifiOpeningActivity) QNOpenTipFragment.getHostActivity(fragment)).runOnUiThread(() -> {
            //每秒实时检查页面是否存活，否则关闭TimerTask
            if (QNOpenTipFragment.hasDestroyedView(fragment)) {
                QNOpenTipFragment.cancelWifiStatusTimer(fragment);
                return;
            } else {
                // The decrement comes before the test below, so a countdown of N allows at most N
                // checks before the result is handled.
                QNOpenTipFragment.decrementRetryCountdown(fragment);
            }
            Log.d("QuickNet", "定时器检测网络中");
            // 已连接WiFi或倒计时结束时停止检测
            if (NetworkUtil.checkNetworkIsWiFi(QNOpenTipFragment.getOwnerActivity(fragment))
                    || QNOpenTipFragment.getRetryCountdown(fragment) == 0) {
                // The timer is cancelled before the result handler runs, so the check cannot fire
                // again while the result is handled.
                QNOpenTipFragment.cancelWifiStatusTimer(fragment);
                QNOpenTipFragment.startDeviceLogin(fragment);
            }
        });
    }
}
