/*
 * On each timer tick, starts one ScanWork through RxUtiles. Results come back through
 * WifiStateReceiver's scan broadcast, not through this class.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

/**
 * 定时触发Wi-Fi扫描
 */
public final class ScanTrigger implements RxTimerUtil.IRNext {

    public final GlobalLayoutListener listener;

    public ScanTrigger(GlobalLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void doNext(Object number) {
        RxUtiles.startRx(new ScanWork(this));
    }

    @Override
    public void cancel(Disposable disposable) {

    }
}
