/*
 * Timer callback for WirelessAcceptanceTestActivity that samples getRxNetSpeed for the app's uid
 * on each tick and appends the result to downSamples. cancel keeps the timer's Disposable in
 * downloadDisposable.
 */
package fenbevel.acceptance2;

import android.os.Message;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceTestActivity;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

import fenbevel.speedtest.TrafficSpeedUtil;

/**
 * 下行速率采样
 */
public final class DownloadRateSampler implements RxTimerUtil.IRNext{

    public final WirelessAcceptanceTestActivity activity;

    public DownloadRateSampler(WirelessAcceptanceTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel(Disposable disposable) {
        activity.downloadDisposable = disposable;
    }

    @Override
    public void doNext(Object aLong) {
        BigDecimal kb = new BigDecimal(TrafficSpeedUtil.getRxNetSpeed(activity.getApplicationInfo().uid));
        Message message = new Message();
        // The value is rounded half-even to one decimal and then truncated by intValue: a reading
        // of 1000 gives 7.8125, then 7.8, stored as 7; a reading of 127 becomes 1.0, stored as 1.
        BigDecimal speed = kb.divide(new BigDecimal(128), 1, BigDecimal.ROUND_HALF_EVEN);
        activity.downSamples.add(new BigDecimal(speed.intValue()));

    }

}
