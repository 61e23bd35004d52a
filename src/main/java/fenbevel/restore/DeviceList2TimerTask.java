/*
 * Counts down the restore-factory confirm button for the second device-list fragment. Each tick
 * checks the view, then on the UI thread decrements the fragment's countdownSeconds and shows it
 * in the button text. At zero the timer stops and the button becomes enabled with its normal
 * style.
 */
package fenbevel.restore;

import android.app.Activity;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFDeviceListFragment2;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;

import java.util.TimerTask;

public final class DeviceList2TimerTask extends TimerTask {
    public final RFDeviceListFragment2 fragment;

    public DeviceList2TimerTask(RFDeviceListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Timer-thread check, so a destroyed view cancels the timer before any UI post.
        if (RFDeviceListFragment2.isViewDestroyed(fragment)) {
            fragment.stopRestoreFactoryTimer();
            return;
        }
        final Activity activity = RFDeviceListFragment2.getHostActivity(fragment);
        ((WifiOpeningActivity) activity).runOnUiThread(() -> {
            // Repeated on the UI thread because the view can die, or confirmDialog can close,
            // while the runnable waits in the queue.
            if (RFDeviceListFragment2.hasViewDestroyed(fragment) || !fragment.confirmDialog.isShowing()) {
                fragment.stopRestoreFactoryTimer();
                return;
            }
            fragment.countdownSeconds--;
            // Stops exactly at zero; for example, 2 shows 1 on the next tick and enables the
            // button on the tick after that.
            if (fragment.countdownSeconds == 0) {
                fragment.stopRestoreFactoryTimer();
                fragment.sureView.setEnabled(true);
                fragment.sureView.setBackgroundResource(R.drawable.rounded_rectangle_bg_0076cc_r40);
                fragment.sureView.setText(R.string.oasis_app_sure);
                fragment.sureView.setTextColor(RFDeviceListFragment2.resolveColor(fragment, R.color.white));
            } else {
                fragment.sureView.setText(String.format(fragment.getString(R.string.oasis_app_sure_s), fragment.countdownSeconds));
            }
        });
    }
}
