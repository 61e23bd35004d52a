/*
 * Timer tick for the restore-factory confirm countdown. Each run checks that the fragment view is
 * alive, then on the UI thread lowers the fragment's countdownSeconds by one. It either shows the
 * remaining seconds on the sure button or, at zero, stops the timer and enables the button with
 * its normal background, text and colour.
 */
package fenbevel.restore;

import android.app.Activity;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFDeviceListFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;

import java.util.TimerTask;

public final class DeviceListTimerTask extends TimerTask {
    public final RFDeviceListFragment fragment;

    public DeviceListTimerTask(RFDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Checked on the timer thread first, so a dead view stops the timer without posting
        // anything to the UI thread.
        if (RFDeviceListFragment.isViewDestroyed(fragment)) {
            fragment.stopRestoreFactoryTimer();
            return;
        }
        final Activity activity = RFDeviceListFragment.getHostActivity(fragment);
        ((WifiOpeningActivity) activity).runOnUiThread(() -> {
            // Rechecked on the UI thread, because the view may be destroyed or the dialog
            // dismissed between posting and running.
            if (RFDeviceListFragment.checkViewDestroyed(fragment) || !fragment.restoreFactoryDialog.isShowing()) {
                fragment.stopRestoreFactoryTimer();
                return;
            }
            fragment.countdownSeconds--;
            // Only an exact zero ends the countdown: starting from 3, the button shows 2, then 1,
            // and is enabled on the third tick.
            if (fragment.countdownSeconds == 0) {
                fragment.stopRestoreFactoryTimer();
                fragment.sureView.setEnabled(true);
                fragment.sureView.setBackgroundResource(R.drawable.rounded_rectangle_bg_0076cc_r40);
                fragment.sureView.setText(R.string.oasis_app_sure);
                fragment.sureView.setTextColor(RFDeviceListFragment.getColorOf(fragment, R.color.white));
            } else {
                fragment.sureView.setText(String.format(fragment.getString(R.string.oasis_app_sure_s), fragment.countdownSeconds));
            }
        });
    }
}
