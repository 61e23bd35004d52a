/*
 * Timer task that posts message 100002 to the scan activity's handler on every run, without
 * checking for a manager.
 */
package fenbevel.listener;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleScanConnectActivity;

import java.util.TimerTask;

public final class NotifyTask extends TimerTask {
    public final BleScanConnectActivity activity;

    public NotifyTask(BleScanConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(100002);
    }
}
