/*
 * Runnable that sends one byte array through the activity's BLE manager and arms a 30-second
 * timer, which calls onCommandFailed and clears the timer field if nothing cancels it first.
 */
package fenbevel.listener;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleBaseCommunicationAvtivity;

import java.util.Timer;
import java.util.TimerTask;

public final class BleSendTask implements Runnable {
    public final BleBaseCommunicationAvtivity  communicationActivity;
    public final byte[]                    data;

    public BleSendTask(BleBaseCommunicationAvtivity communicationActivity, byte[] data) {
        this.communicationActivity = communicationActivity;
        this.data = data;
    }

    @Override
    public final void run() {
        // Stopping any earlier timer first keeps only one failure timer pending per send.
        communicationActivity.cancelTimer();
        // A set autoConnect flag is consumed once, so only the next send after it waits one extra
        // second.
        if (communicationActivity.autoConnect) {
            communicationActivity.autoConnect = false;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        final Timer timer = new Timer();
        communicationActivity.timer = timer;
        communicationActivity.timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                communicationActivity.onCommandFailed();
                timer.cancel();
                if (communicationActivity.timer == timer) {
                    communicationActivity.timer = null;
                }
            }
        }, 30000L);
        communicationActivity.bleManager.sendBytes(data);
    }

}
