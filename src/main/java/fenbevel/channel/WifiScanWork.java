/*
 * One Wi-Fi scan job run through RxUtiles: send asks WiFiUtiles for the activity's scan result,
 * and receive wraps a non-null result list in a WifiEvent with the hidden-SSID setting and posts
 * it on the default EventBus.
 */
package fenbevel.channel;

import com.h3c.oasis.other.activity.fragment.wifi.channel.ChannelAnalysisActivity;
import com.h3c.oasis.other.activity.fragment.wifi.event.WifiEvent;
import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class WifiScanWork implements RxUtiles.RxWork {
    public final ChannelAnalysisActivity activity;

    public WifiScanWork(ChannelAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel(Disposable disposable) {
        // The Disposable for this job goes to intervalDisposable, kept apart from the timer's
        // timerDisposable.
        activity.intervalDisposable = disposable;
    }

    @Override
    public void receive(Object o) {
        if (o == null) {
            return;
        }
        WifiEvent wifiEvent = new WifiEvent();
        wifiEvent.setAreaApBeans((List) o);
        // The hidden-SSID flag is read when the result is delivered, not when the scan was
        // started.
        wifiEvent.setSsidShowFlag(ChannelAnalysisActivity.isSsidHidden());
        EventBus.getDefault().post(wifiEvent);
    }

    @Override
    public Object send() {
        return WiFiUtiles.getInstance().getScanResult(activity);
    }
}
