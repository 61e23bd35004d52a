/*
 * Timer task that posts message 2002 to the scan activity's handler and clears its response
 * buffer, but only while a BLE manager is present.
 */
package fenbevel.listener;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleScanConnectActivity;

import java.util.TimerTask;

public final class ScanTimeoutTask extends TimerTask {
    public final BleScanConnectActivity activity;

    public ScanTimeoutTask(BleScanConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.bleManager != null) {
            activity.handler.sendEmptyMessage(2002);
            activity.responseBuffer.clear();
        }
    }
}
