/*
 * Timer task that, while the scan activity has a BLE manager, disconnects it with code 100 and
 * clears its response buffer.
 */
package fenbevel.listener;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleScanConnectActivity;

import java.util.TimerTask;

public final class StopScanTask extends TimerTask {
    public final BleScanConnectActivity activity;

    public StopScanTask(BleScanConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.bleManager != null) {
            activity.bleManager.disconnect(100);
            activity.responseBuffer.clear();
        }
    }
}
