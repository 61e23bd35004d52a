/*
 * Measures device-wide download throughput and broadcasts it about every 150 ms while the service
 * runs. onStart posts speedTask at once, and each run schedules the next one, samples the
 * received-byte delta through getDownSpeed and sends it to the handler as a what=1 message.
 * handleMessage turns that message into a float "speed" extra on the download-speed broadcast.
 * lastRxBytes is the baseline that each sample moves forward, and onDestroy removes pending runs
 * to end the loop.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

public class NetDownService extends Service {

    /**
     * The baseline is taken when the service object is built, so the first sample covers
     * everything received since then rather than exactly 150 ms.
     */
    private long lastRxBytes = TrafficStats.getTotalRxBytes();

    private Handler handler;
    private Runnable speedTask =new Runnable() {
        @Override
        public void run() {
            // The next run is scheduled before sampling, so the cadence continues until onDestroy
            // removes the callback.
            handler.postDelayed(speedTask,150);
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.arg1 = getDownSpeed();
            handler.sendMessage(msg);
        }
    };

    private int getDownSpeed() {
        // Example: if the counter moved from 5000 to 5300, tottalBytes is 300 and the rate is
        // 300*10/1.5 = 2000 bytes per second, truncated to int.
        long tottalBytes = TrafficStats.getTotalRxBytes() - lastRxBytes;
        Log.d("NetDownService", "getNetSpeed:  traffic_data = "+tottalBytes+ " total_data = " +lastRxBytes);
        lastRxBytes = TrafficStats.getTotalRxBytes();
        // bytes received in the last 150 ms, scaled to a per-second rate
        int speed = (int) (tottalBytes * 10L / 1.5);
        return speed;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler is created in onCreate, and speedTask dereferences it, so speedTask can only
        // be posted after onCreate has run.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Log.d("NetDownService", "handleMessage: ");
                if (msg.what==1){
                    // arg1 carries the integer rate, and it is widened here because the extra is
                    // stored as a float.
                    float speed  = msg.arg1;
                    Intent intent = new Intent();
                    Log.d("NetDownService", "getNetSpeed: "+speed);
                    intent.setAction("com.h3c.wlan.wifi.speed.down");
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
        // Stops the self-rescheduling loop. Without this call, runs would keep posting to the
        // handler after the service is destroyed.
        handler.removeCallbacks(speedTask);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Posts the first sample immediately; every later sample is scheduled by the task itself.
        handler.removeCallbacks(speedTask);
        handler.postDelayed(speedTask, 0);
    }
}
