/*
 * Timer callback for the channel analysis screen: every tick passed to doNext starts a fresh
 * WifiScanWork through RxUtiles.startRx, and the Disposable handed to cancel is stored in the
 * activity's timerDisposable field.
 */
package fenbevel.channel;

import com.h3c.oasis.other.activity.fragment.wifi.channel.ChannelAnalysisActivity;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

public final class ChannelScanTimer implements RxTimerUtil.IRNext {
    public final ChannelAnalysisActivity activity;

    public ChannelScanTimer(ChannelAnalysisActivity activity) {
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
