/*
 * The app's QR and bar code scanner for screens that wait for the code on the EventBus (add a
 * device or an AP by scanning its serial number): it scans like ScanActivity, then posts the
 * decoded text as a String event before it finishes.
 */
package com.h3c.oasis.other.qrcode;

import com.h3c.oasis.other.activity.fragment.wifi.speedtest.ScanActivity;

import org.greenrobot.eventbus.EventBus;

public class ScannerActivity extends ScanActivity {

    @Override
    public void onScanQRCodeSuccess(String result) {
        // A null result goes out as an empty string, as the parent returns it.
        EventBus.getDefault().post(result == null ? "" : result);
        super.onScanQRCodeSuccess(result);
    }
}
