/*
 * Asks the system to start a Wi-Fi scan. send returns null, so receive has nothing to handle, and
 * results reach the activity through the scan-results broadcast. cancel stores the disposable on
 * the activity so onDestroy can clear it.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import android.content.Context;

import com.h3c.oasis.other.utils.WiFiUtiles;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

/**
 * 在后台发起一次Wi-Fi扫描
 */
public final class ScanWork implements RxUtiles.RxWork {

    public final ScanTrigger trigger;

    public ScanWork(ScanTrigger trigger) {
        this.trigger = trigger;
    }

    @Override
    public void cancel(Disposable disposable) {
        trigger.listener.owner.scanDisposable = disposable;
    }

    @Override
    public Object send() {
        Context context = trigger.listener.owner.getBaseContext();
        WiFiUtiles.getInstance().getWifiManager(context).startScan();
        return null;
    }

    @Override
    public void receive(Object response) {

    }
}
