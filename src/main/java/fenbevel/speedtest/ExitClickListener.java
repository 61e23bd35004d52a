/*
 * Leaves the result screen, asking first when a test is running. While testing is true it sets
 * exitDialogShown, shows the confirm dialog and then registers ExitConfirmListener on the shared
 * DialogManager instance. Otherwise it finishes at once.
 */
package fenbevel.speedtest;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestResActivity;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

public final class ExitClickListener implements View.OnClickListener {
    public final SpeedTestResActivity activity;

    public ExitClickListener(SpeedTestResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.testing) {
            activity.exitDialogShown = true;
            DialogManager.showConfirmDialog(activity, activity.getString(R.string.speed_the_progress_sure_to_exit));
            DialogManager.getInstance().setOnButtonClickListener(new ExitConfirmListener(activity));
        } else {
            activity.finish();
        }
    }
}
