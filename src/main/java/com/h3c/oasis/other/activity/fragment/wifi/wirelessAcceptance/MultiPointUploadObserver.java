/*
 * Receives the reply to the multi-point copy of a test result that WirelessAcceptanceTestActivity
 * sends alongside its own upload. The screen shows nothing for it; the outcome is only logged.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.wifi.bean.UploadResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class MultiPointUploadObserver implements Observer<UploadResponse> {
    public final WirelessAcceptanceTestActivity activity;

    public MultiPointUploadObserver(WirelessAcceptanceTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(UploadResponse uploadResponse) {
        LogUtil.d("WirelessAcceptanceTest", "multi-point upload: code = " + uploadResponse.getCode());
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.d("WirelessAcceptanceTest", "multi-point upload failed: " + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
