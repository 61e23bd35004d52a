/*
 * Forwards a click on a history row to the adapter's mOtherClickListener, along with the row's
 * position and RoamingTestHistory.
 */
package fenbevel.adapter5;

import android.view.View;

import com.h3c.oasis.other.domain.roaming.RoamingTestHistory;

public final class RoamingHistoryClickListener implements View.OnClickListener {
	public final RoamingHistoryAdapter adapter;
	public final int position;
	public final RoamingTestHistory history;

	public RoamingHistoryClickListener(RoamingHistoryAdapter adapter, int position, RoamingTestHistory history) {
		this.adapter = adapter;
		this.position = position;
		this.history = history;
	}

	@Override
	public final void onClick(View view) {
		// The first argument is 0 while the adapter's checkMode is on, and 1 otherwise.
		this.adapter.mOtherClickListener.onOtherClickListener(!this.adapter.checkMode ? 1 : 0, this.position, this.history);
	}
}
