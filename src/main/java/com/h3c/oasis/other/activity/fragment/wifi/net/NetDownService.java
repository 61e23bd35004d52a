/*
 * Service that samples the device's total received bytes every 100 ms and broadcasts the resulting
 * download rate. A self-rescheduling Runnable computes the rate from the counter difference and
 * puts it in arg1 of a message. A Handler built on the main thread in onCreate broadcasts it as a
 * float extra named speed. onStart begins the loop and onDestroy removes the pending Runnable.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/**
 * descritption:通过广播传递下载速率
 *
 */
public class NetDownService extends Service {

    private static final String TAG = "NetDownService";

    /**
     * Counter snapshot taken when the service object is built. Each sample replaces it, so the
     * first rate covers the bytes received since construction.
     */
    private long total_data = TrafficStats.getTotalRxBytes();
    private final int count = 1;

    private Handler mHandler;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Posting the next run first means the loop continues even if the rest of this run
            // throws.
            mHandler.postDelayed(mRunnable, 100);
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.arg1 = getNetSpeed();
            mHandler.sendMessage(msg);
        }
    };

    /**
     * 获取总接收网速(B/s)
     */
    private int getNetSpeed() {
        long traffic_data;
        int speed;
        traffic_data = TrafficStats.getTotalRxBytes() - total_data;
        total_data = TrafficStats.getTotalRxBytes();
        // Bytes in one 100 ms window times 10 gives bytes per second, so 4,000 bytes in a window
        // gives 40,000 B/s. count is 1, so the next division leaves the value unchanged.
        speed = (int) traffic_data *10;//100ms 10组
        speed = speed / count;
        return speed;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {

                    float speed = msg.arg1;

                    Intent intent = new Intent();
                    intent.setAction("com.h3c.wlan.wifi.speed.down");
                    intent.putExtra("speed", speed);
                    sendBroadcast(intent);
                }
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 0);
    }

}
