/*
 * Measures device-wide upload throughput and broadcasts it about every 150 ms, working the same
 * way as the download service but with transmitted bytes. onStart posts speedTask, each run
 * schedules its successor, samples through getUpSpeed and sends the rate as a what=1 message, and
 * handleMessage turns it into the upload-speed broadcast with a float "speed" extra. lastTxBytes
 * is the baseline moved forward on each sample, and onDestroy ends the loop.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class NetUpService extends Service {

    /**
     * The baseline is taken at construction, so the first sample covers all bytes sent since then.
     */
    private long lastTxBytes = TrafficStats.getTotalTxBytes();

    private Handler handler;
    private Runnable speedTask = new Runnable() {
        @Override
        public void run() {
            // Rescheduling happens first, so the loop keeps running until its callback is removed.
            handler.postDelayed(speedTask,150);
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.arg1 = getUpSpeed();
            handler.sendMessage(msg);
        }
    };

    private int getUpSpeed() {
        // Example: 150 bytes sent since the last sample gives 150*10/1.5 = 1000 bytes per second.
        long tottalBytes = TrafficStats.getTotalTxBytes() - lastTxBytes;
        lastTxBytes = TrafficStats.getTotalTxBytes();

       // bytes sent in the last 150 ms, scaled to a per-second rate
       return (int) (tottalBytes *10l / 1.5);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // speedTask depends on this handler, so it must exist before onStart posts the task.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what==1){
                    float speed = msg.arg1;
                    Intent intent = new Intent();
                    intent.setAction("com.h3c.wlan.wifi.speed.up");
                    intent.putExtra("speed",speed);
                    sendBroadcast(intent);
                }
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Removes pending runs of speedTask so that sampling stops with the service.
        handler.removeCallbacks(speedTask);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The first sample runs immediately; later samples follow from the task's own
        // rescheduling.
        handler.removeCallbacks(speedTask);
        handler.postDelayed(speedTask, 0);
    }
}
