/*
 * Turns each broadcast's float "speed" extra into a display rate for SpeedTestNewTestActivity: the
 * raw value is appended to the activity's receiver speed list, and the scaled rate goes out
 * through uiHandler as a message with what 103. The fallback flag, set false by the constructor,
 * chooses the fallback-test path instead.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.h3c.oasis.base.utils.LogUtil;

import java.math.BigDecimal;

public final class SpeedReceiver extends BroadcastReceiver {
    public SpeedReceiver(SpeedTestNewTestActivity activity) {
        this.activity = activity;
        this.fallback = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BigDecimal speed = new BigDecimal(intent.getFloatExtra("speed", 0));
        LogUtil.d("SpeedTestActivity", "onReceive: " + fallback + "   " + intent.getFloatExtra("speed", 0));
        Message msg = new Message();
        msg.what = fallback ? 101 : 103;
        if (fallback) {
            LogUtil.d("SpeedTestActivity", "onReceive: " + speed.doubleValue());
            SpeedTestNewTestActivity.startFallbackTest(activity);
            throw null;
        } else {
            SpeedTestNewTestActivity.getReceiverSpeeds(activity).add(speed);
            // Divides by 131072 (8*16*1024) and keeps one decimal, rounding half-even; for example
            // 262144 gives 2.0.
            BigDecimal rate = speed.divide(new BigDecimal(8 * 16 * 1024), 1, BigDecimal.ROUND_HALF_EVEN);
            msg.obj = rate;
            activity.uiHandler.sendMessage(msg);
        }


    }

    public final boolean fallback;
    public final SpeedTestNewTestActivity activity;
}
