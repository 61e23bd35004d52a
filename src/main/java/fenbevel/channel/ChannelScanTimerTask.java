/*
 * Timer callback that keeps the channel analysis scans going: each doNext call launches a new
 * WifiScanWork via RxUtiles.startRx, while cancel records the supplied Disposable in the
 * activity's timerDisposable field.
 */
package fenbevel.channel;

import com.h3c.oasis.other.activity.fragment.wifi.channel.ChannelAnalysisActivity;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

public final class ChannelScanTimerTask implements RxTimerUtil.IRNext {
    public final ChannelAnalysisActivity activity;

    public ChannelScanTimerTask(ChannelAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel(Disposable disposable) {
        activity.timerDisposable = disposable;
    }

    @Override
    public void doNext(Object o) {
        RxUtiles.startRx(new WifiScanWork(activity));
    }
}
