/*
 * Samples total transmitted bytes every 100 ms and broadcasts the rate. onStart starts a
 * self-reposting runnable that feeds each reading to the handler built in onCreate; onDestroy
 * removes the runnable to stop it.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class NetUpService extends Service {
	private static final String TAG = "NetUpService";
	/**
	 * This baseline is taken when the service object is built and replaced on every getNetSpeed
	 * call, so the first reading covers bytes sent since construction.
	 */
	private long total_data = TrafficStats.getTotalTxBytes();
	private Handler mHandler;
	private final int count = 1;

	public NetUpService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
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
					intent.setAction("com.h3c.wlan.wifi.speed.up");
					intent.putExtra("speed", speed);
					NetUpService.this.sendBroadcast(intent);
				}
			}
		};
	}

	private int getNetSpeed() {
		long time = TrafficStats.getTotalTxBytes() - total_data;
		total_data = TrafficStats.getTotalTxBytes();
		// Bytes sent since the last call are multiplied by 1000/100 = 10 to give a per-second
		// figure for a 100 ms period, then divided by count (1); for example, 5000 bytes in one
		// period gives 50000.
		return (int) time * (1000 / 100) / count;

	}

	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Reposting before sampling keeps the loop going until onDestroy removes the callback.
			mHandler.postDelayed(mRunnable, 100);
			Message message = mHandler.obtainMessage();
			message.what = 1;
			message.arg1 = getNetSpeed();
			mHandler.sendMessage(message);

		}
	};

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
