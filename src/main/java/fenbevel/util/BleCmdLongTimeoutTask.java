/*
 * Same flow as the command timeout task, but posts message 300002 to the fragment's handler before
 * clearing its sendCmdTimer reference.
 */
package fenbevel.util;

import com.h3c.oasis.other.activity.fragment.ble_new.impl.BaseBleFragment;

import java.util.TimerTask;

public final class BleCmdLongTimeoutTask extends TimerTask {
	public final BaseBleFragment fragment;

	public BleCmdLongTimeoutTask(BaseBleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.messageHandler.sendEmptyMessage(300002);
		fragment.sendCmdTimer = null;
	}
}
