/*
 * Asks a BLE device for its configuration. When the activity's shouldLoad flag is set, it first
 * waits one second. It then arms a timer that posts message 2010 to the activity's handler 30
 * seconds later, and sends the GetDevCfg command.
 */
package fenbevel.ble;

import android.os.Message;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.msg.BleMsgConfigInfoActivity;

import java.util.Timer;
import java.util.TimerTask;

public final class GetDevCfgTask implements Runnable {
    public final BleMsgConfigInfoActivity activity;

    public GetDevCfgTask(BleMsgConfigInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The flag is cleared before the sleep, so only the first run after it is set waits. The
        // sleep blocks whichever thread runs this task.
        if (activity.shouldLoad) {
            activity.shouldLoad = false;
            // 过1秒再请求GetDevCfg
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each run stores a new Timer in activity.timer, replacing any earlier reference. Its task
        // posts message 2010 after 30000 ms.
        activity.timer = new Timer();
        activity.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 2010;
                activity.handler.sendMessage(msg);
            }
        }, 30000);
        // 获取设备配置
        activity.bleManager.sendText("{\"Cmd\":\"GetDevCfg\"}");
    }
}
