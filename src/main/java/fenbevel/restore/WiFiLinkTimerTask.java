/*
 * Polls whether the phone has joined Wi-Fi. Each run checks the fragment, then on the UI thread
 * lowers its poll countdown and logs. When the network is Wi-Fi or the countdown reaches zero, it
 * cancels polling and restarts the login request, so both outcomes lead to the same retry.
 */
package fenbevel.restore;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFLinkWiFiTipFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;

import java.util.Timer;
import java.util.TimerTask;

public final class WiFiLinkTimerTask extends TimerTask {
    public final RFLinkWiFiTipFragment fragment;

    public WiFiLinkTimerTask(RFLinkWiFiTipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (RFLinkWiFiTipFragment.isViewDestroyed(fragment)) {
            Timer timer = fragment.pollTimer;
            if (timer != null) {
                timer.cancel();
            }
            // Set to null after cancel; a cancelled java.util.Timer cannot be reused, so polling
            // again needs a new Timer.
            fragment.pollTimer = null;
            return;
        }
        final Activity activity = RFLinkWiFiTipFragment.activityOf(fragment);
        final Runnable task = () -> {
            if (RFLinkWiFiTipFragment.viewDestroyedOf(fragment)) {
                RFLinkWiFiTipFragment.cancelPollTimer(fragment);
                return;
            }
            // Decremented before the test, so a countdown of 1 reaches 0 on this tick and triggers
            // the restart even without Wi-Fi.
            RFLinkWiFiTipFragment.decreasePollCountdown(fragment);
            Log.d("QuickNet", "定时器检测网络中");
            final Context context = RFLinkWiFiTipFragment.currentActivityOf(fragment);
            if (NetworkUtil.checkNetworkIsWiFi(context)
                    || RFLinkWiFiTipFragment.pollCountdownOf(fragment) == 0) {
                RFLinkWiFiTipFragment.cancelPollTimer(fragment);
                RFLinkWiFiTipFragment.startFindingDevice(fragment);
            }
        };
        ((WifiOpeningActivity) activity).runOnUiThread(task);
    }
}
