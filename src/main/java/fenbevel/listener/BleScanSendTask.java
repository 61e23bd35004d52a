/*
 * Runnable that sends bytes through the scan activity's BLE manager and arms a 30-second timeout.
 * When the timeout fires, the message it posts to the activity's handler depends on the activity's
 * current state and sub-state, and it then clears the timer field. Each send first cancels any
 * earlier timeout.
 */
package fenbevel.listener;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleScanConnectActivity;

import java.util.Timer;
import java.util.TimerTask;

public final class BleScanSendTask implements Runnable {
    public final BleScanConnectActivity scanActivity;
    public final byte[]            data;

    public BleScanSendTask(BleScanConnectActivity scanActivity, byte[] data) {
        this.scanActivity = scanActivity;
        this.data = data;
    }

    @Override
    public final void run() {
        scanActivity.cancelTimer();

        // serviceSelected is reset before the one-second sleep, so only one send pays the delay.
        if (scanActivity.serviceSelected) {
            scanActivity.serviceSelected = false;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Without a manager nothing is sent and no timer is armed.
        if (scanActivity.bleManager != null) {
            final Timer timer = new Timer();
            scanActivity.timer = timer;
            scanActivity.timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    int subState;
                    // Example: state 1 with sub-state 3 posts 1003, and with sub-state 5 or more
                    // posts 2005; state 3 posts 2002; any other state posts 2005.
                    switch (scanActivity.currentState) {
                        case 1:
                            subState = scanActivity.currentSubState;
                            if (subState < 5) {
                                scanActivity.handler.sendEmptyMessage(1003);
                                break;
                            } else {
                                scanActivity.handler.sendEmptyMessage(2005);
                            }
                            break;
                        case 3:
                            scanActivity.handler.sendEmptyMessage(2002);
                            break;
                        default:
                            scanActivity.handler.sendEmptyMessage(2005);
                    }
                    timer.cancel();
                    if (scanActivity.timer == timer) {
                        scanActivity.timer = null;
                    }
                }
            }, 30000L);
            scanActivity.bleManager.sendBytes(data);

        }
    }
}
