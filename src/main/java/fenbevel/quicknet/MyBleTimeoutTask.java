/*
 * When the timer fires, passes whatever the manager has collected so far to its handler as a
 * message with what 64. It then resets the packet count and closes and drops the buffer, so the
 * next transfer starts empty.
 */
package fenbevel.quicknet;

import android.os.Message;

import com.h3c.oasis.other.manager.MyBleManager;

import java.io.IOException;
import java.util.TimerTask;

public final class MyBleTimeoutTask extends TimerTask {
    public final MyBleManager manager;

    public MyBleTimeoutTask(MyBleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        final Message msg = new Message();
        msg.what = 64;
        String data;
        try {
            // If the buffer is already null, this call throws, the catch below handles it, and
            // null is sent as the message object.
            data = manager.receiveBuffer.toString("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        msg.obj = data;
        manager.handler.sendMessage(msg);
        //重置变量
        manager.packetCount = 0;
        if (null != manager.receiveBuffer) {
            try {
                manager.receiveBuffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            manager.receiveBuffer = null;
        }
    }
}
