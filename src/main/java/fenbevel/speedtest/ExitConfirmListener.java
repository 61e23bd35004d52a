/*
 * Answers the exit confirmation that ExitClickListener shows during a running test. The positive
 * button finishes SpeedTestResActivity, and both buttons clear exitDialogShown, which
 * ExitClickListener set when the dialog opened.
 */
package fenbevel.speedtest;

import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestResActivity;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

public final class ExitConfirmListener implements DialogManager.OnButtonClickListener {
    public final SpeedTestResActivity activity;

    public ExitConfirmListener(SpeedTestResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClick() {
        activity.finish();
        activity.exitDialogShown = false;
    }

    @Override
    public void onNegativeButtonClick() {
        activity.exitDialogShown = false;
    }
}
