/*
 * Timer task that, when it fires, posts message 100002 to the BLE fragment's handler and then
 * clears the fragment's sendCmdTimer reference.
 */
package fenbevel.util;

import com.h3c.oasis.other.activity.fragment.ble_new.impl.BaseBleFragment;

import java.util.TimerTask;

public final class BleCmdTimeoutTask extends TimerTask {
	public final BaseBleFragment fragment;

	public BleCmdTimeoutTask(BaseBleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.messageHandler.sendEmptyMessage(100002);
		fragment.sendCmdTimer = null;
	}
}
