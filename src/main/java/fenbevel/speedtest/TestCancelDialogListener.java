/*
 * Handles both buttons of the dialog tracked by SpeedTestUrlResActivity.exitDialogShown, clearing
 * that flag either way so the dialog can be shown again.
 */
package fenbevel.speedtest;

import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestUrlResActivity;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.network.NetWorkUtils;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

public final class TestCancelDialogListener implements DialogManager.OnButtonClickListener {
    public final SpeedTestUrlResActivity activity;

    public TestCancelDialogListener(SpeedTestUrlResActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNegativeButtonClick() {
        activity.exitDialogShown = false;
    }

    @Override
    public final void onPositiveButtonClick() {
        KProgressHUD progressHud = activity.progressHud;
        // progressHud may be null or already hidden, so it is dismissed only when present and
        // showing.
        if (progressHud != null && progressHud.isShowing()) {
            activity.progressHud.dismiss();
        }
        activity.exitDialogShown = false;
        // Cancellation is signalled through the static NetWorkUtils.setTestCancel rather than
        // through the activity itself.
        NetWorkUtils.setTestCancel(true);
    }
}
