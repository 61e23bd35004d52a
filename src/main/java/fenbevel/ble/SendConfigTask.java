/*
 * Sends a prepared configuration command through the activity's BLE manager. Before sending, it
 * arms a timer that posts message 2010 to the activity's handler 30 seconds later.
 */
package fenbevel.ble;

import android.os.Message;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.msg.BleMsgConfigureActivity;

import java.util.Timer;
import java.util.TimerTask;

public final class SendConfigTask implements Runnable {
    public final BleMsgConfigureActivity activity;
    public final String configCmd;

    public SendConfigTask(BleMsgConfigureActivity activity, String configCmd) {
        this.activity = activity;
        this.configCmd = configCmd;
    }

    @Override
    public final void run() {
        // Each run stores a new Timer in activity.timer, replacing whatever reference the activity
        // held before.
        activity.timer = new Timer();
        int unused = BleMsgConfigureActivity.maxSctOid;
        activity.timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                Message msg = new Message();
                msg.what = 2010;
                activity.handler.sendMessage(msg);
            }
        }, 30000);
        // The timer is armed before the command is sent, so the 30-second countdown starts ahead
        // of the send.
        activity.bleManager.sendText(configCmd);
    }
}
