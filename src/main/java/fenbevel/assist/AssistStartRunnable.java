/*
 * Sends a command through the activity's BLE manager, then arms a 30000 ms timer. If that timer is
 * not cancelled first, it calls onCommandFailed and sets the timer field to null.
 */
package fenbevel.assist;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.assist.RemoteAssistActivity;

import java.util.Timer;
import java.util.TimerTask;

//发送开始AT指令线程
public final class AssistStartRunnable implements Runnable {
		private String command;
		private RemoteAssistActivity activity;

		public AssistStartRunnable(RemoteAssistActivity activity, String command) {
			this.activity = activity;
			this.command = command;
		}

		@Override
		public void run() {
			activity.cancelTimer();
			// autoConnect is cleared before sleeping, so only the first run after it is set waits
			// one second. The sleep blocks whichever thread runs this.
			if (activity.autoConnect) {
				activity.autoConnect = false;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			activity.bleManager.sendText(command);
			final Timer timer = new Timer();
			activity.timer = timer;
			activity.timer.schedule(new TimerTask() {

				@Override
				public void run() {

					activity.onCommandFailed();
					timer.cancel();
					if (activity.timer == timer) {
						activity.timer = null;
					}

				}
			}, 30000);
		}
	}
