/*
 * On each timer tick, reads this app's transmit rate by uid, scales it and pushes it to
 * SpeedTestNewTestActivity as an upload update with message what 103. Each nonzero reading also
 * raises the shared static upPeakSpeed, refreshes the peak label and appends a whole-number
 * sample to uploadSamples. A zero reading is dropped with no message.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.os.Message;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

import fenbevel.speedtest.TrafficSpeedUtil;

public final class UidTrafficTimer implements RxTimerUtil.IRNext {

    public UidTrafficTimer(SpeedTestNewTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doNext(Object number) {
        long speed = TrafficSpeedUtil.getTxNetSpeed(activity.getApplicationInfo().uid);
        if (speed == 0) {
            return;
        }

        BigDecimal speedDecimal = new BigDecimal(speed);
        Message msg = new Message();
        // Divides by 128 to one decimal, half-even: 12800 gives 100.0, and 128000 gives 1000.0,
        // which the next check then sends as the whole number 1000.
        speedDecimal = speedDecimal.divide(new BigDecimal(8 * 16), 1, BigDecimal.ROUND_HALF_EVEN);
        if (speedDecimal.intValue() > 999) {
            msg.obj = new BigDecimal(speedDecimal.intValue());
        } else {
            msg.obj = speedDecimal;
        }
        msg.what = 103;
        // The peak keeps the one-decimal value, while the sample stored in uploadSpeeds is
        // truncated to an int.
        SpeedTestNewTestActivity.upPeakSpeed = Math.max(SpeedTestNewTestActivity.upPeakSpeed, speedDecimal.floatValue());
        activity.upPeakView.setText(activity.getString(R.string.peak) + SpeedTestNewTestActivity.upPeakSpeed + "Mbps");
        activity.uploadSamples.add(new BigDecimal(speedDecimal.intValue()));
        activity.uiHandler.sendMessage(msg);
    }

    @Override
    public void cancel(Disposable number) {

    }

    public final SpeedTestNewTestActivity activity;
}
