/*
 * Timer task that simulates report-creation progress on the report fragment. Each tick spends one
 * unit of progressMax, folds in pending requestProgress, adds small random increments and pushes
 * the value to the bar and text on the UI thread. When progressMax runs out, it stops the timer
 * and reports failure.
 */
package fenbevel.report;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.report.CreateReportFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.util.TimerTask;

public final class ProgressTimerTask extends TimerTask {
	public final CreateReportFragment fragment;
	/**
	 * Sum of the random increments added so far; once it reaches 30, no more are added.
	 */
	public int randomTotal;

	public ProgressTimerTask(CreateReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (CreateReportFragment.isViewDestroyedState(fragment) || fragment.isCreateFailure) {
			fragment.cancelProgressTimer();
			return;
		}
		--fragment.progressMax;
		if (fragment.progressMax <= 0) {
			fragment.cancelProgressTimer();
			CreateReportFragment.getCurrentActivity(fragment)
					.runOnUiThread(() -> fragment.onCreateReportFailure());
			return;
		}
		// Pending real progress is consumed once and reset to 0, so it is not counted again.
		if (fragment.requestProgress > 0) {
			fragment.progressStep += fragment.requestProgress;
			fragment.setRequestProgress(0);
		}
		// Every fifth tick (progressMax 15, 10, 5) adds getRandomInt(0, 2) while the random total
		// is under 30.
		if (fragment.progressMax % 5 == 0 && randomTotal < 30) {
			int random = fragment.getRandomInt(0, 2);
			randomTotal += random;
			fragment.progressStep += random;
		}
		// Capped at 95, so this task alone never shows 100.
		if (fragment.progressStep > 95) {
			fragment.progressStep = 95;
		}
		// Refreshes the UI only every tenth tick; the view is checked again on the UI thread
		// because it may be destroyed after posting.
		if (fragment.progressMax % 10 == 0) {
			CreateReportFragment.getOwnerActivity(fragment).runOnUiThread(() -> {
				if (CreateReportFragment.isViewDestroyed(fragment)) {
					fragment.cancelProgressTimer();
				} else {
					fragment.progressBar.setProgress(fragment.progressStep, true);
					String progress = fragment.progressStep + fragment.getString(R.string.unit_percent);
					fragment.progressTextView.setText(progress);
				}
			});
		}
	}
}
