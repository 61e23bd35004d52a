/*
 * Handles the buttons of the exit confirmation in SpeedTestNewTestActivity. Both buttons clear
 * exitDialogShown, marking the dialog as closed; only the positive one also finishes the activity.
 */
package fenbevel.speedtest;

import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestNewTestActivity;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

public final class SpeedTestExitDialogListener implements DialogManager.OnButtonClickListener {
    public final SpeedTestNewTestActivity activity;

    public SpeedTestExitDialogListener(SpeedTestNewTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClick() {
        // finish only requests teardown, so the flag below is still written on this activity
        // object.
        activity.finish();
        activity.exitDialogShown = false;
    }

    @Override
    public void onNegativeButtonClick() {
        activity.exitDialogShown = false;
    }
}
