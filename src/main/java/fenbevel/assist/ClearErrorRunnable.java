/*
 * Clears the activity's error text each time it runs by setting it to an empty string. The
 * activity is fixed at construction.
 */
package fenbevel.assist;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.assist.RemoteAssistActivity;

//清除错误提示
public final class ClearErrorRunnable implements Runnable{
		RemoteAssistActivity activity;
		public ClearErrorRunnable(RemoteAssistActivity activity) {
			this.activity = activity;
		}
		@Override
		public void run() {
			activity.setErrorMessage("");
		}
	}
