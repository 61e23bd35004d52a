/*
 * Timer callback for WirelessAcceptanceTestActivity that samples getTxNetSpeed for the app's uid
 * on each tick and appends the result to upSamples. cancel keeps the timer's Disposable in
 * uploadDisposable.
 */
package fenbevel.acceptance2;

import android.os.Message;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceTestActivity;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

import fenbevel.speedtest.TrafficSpeedUtil;

/**
 * 上行速率采样
 */
public final class UploadRateSampler implements RxTimerUtil.IRNext {

    public final WirelessAcceptanceTestActivity activity;

    public UploadRateSampler(WirelessAcceptanceTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel(Disposable disposable) {
        activity.uploadDisposable = disposable;
    }

    @Override
    public void doNext(Object aLong) {
        BigDecimal kb = new BigDecimal(TrafficSpeedUtil.getTxNetSpeed(activity.getApplicationInfo().uid));
        Message message = new Message();
        // Rounding half-even to one place and then taking intValue truncates: a reading of 1000
        // gives 7.8125, then 7.8, stored as 7; a reading of 127 rounds up to 1.0 and is stored as
        // 1.
        BigDecimal speed = kb.divide(new BigDecimal(128), 1, BigDecimal.ROUND_HALF_EVEN);
        activity.upSamples.add(new BigDecimal(speed.intValue()));
    }

}
