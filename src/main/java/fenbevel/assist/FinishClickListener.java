/*
 * A click listener that closes the remote assist activity passed at construction by calling its
 * finish(), whichever view was tapped.
 */
package fenbevel.assist;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.assist.RemoteAssistActivity;

//finish()
	public final class FinishClickListener implements View.OnClickListener {
		private RemoteAssistActivity activity;

		public FinishClickListener(RemoteAssistActivity activit) {
			this.activity = activit;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
