/*
 * Timer task that, while the scan activity still has a BLE manager, posts the fixed message 2005
 * to its handler and empties its response buffer.
 */
package fenbevel.listener;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleScanConnectActivity;

import java.util.TimerTask;

public final class ClearTimeoutTask extends TimerTask {
    public final BleScanConnectActivity  activity;
    public final int                   messageWhat = 2005;

    public ClearTimeoutTask(BleScanConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.bleManager != null) {
            activity.handler.sendEmptyMessage(messageWhat);
            activity.responseBuffer.clear();
        }
    }
}
