/*
 * Timer task that asks the report fragment to reload its topology, but only while the view exists,
 * creation has not failed, and both the web view and the topology data are present.
 */
package fenbevel.report;

import android.text.TextUtils;

import com.h3c.oasis.other.activity.fragment.report.CreateReportFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.util.TimerTask;

public final class FailureTimerTask extends TimerTask {
	public final CreateReportFragment fragment;

	public FailureTimerTask(CreateReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (CreateReportFragment.isViewDestroyedGuard(fragment) || fragment.isCreateFailure) {
			return;
		}
		CreateReportFragment.getBaseActivity(fragment).runOnUiThread(() -> {
			if (CreateReportFragment.isViewDestroyedFlag(fragment) || fragment.isCreateFailure) {
				return;
			}
			if (fragment.webView == null || TextUtils.isEmpty(fragment.topologyData)) {
				return;
			}
			fragment.reloadTopology();
		});
	}
}
