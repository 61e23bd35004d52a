package fenbevel.wificheck;

import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WifiCheckRunActivity;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

/**
 * Handles the two buttons of a DialogManager dialog. The negative button only clears
 * dialogShowing. The positive button finishes the activity and clears the flag as well, so both
 * paths leave it false.
 */
public final class ExitDialogListener implements DialogManager.OnButtonClickListener {
    public final WifiCheckRunActivity activity;

    public ExitDialogListener(WifiCheckRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeButtonClick() {
        activity.exitDialogShown = false;
    }

    @Override
    public void onPositiveButtonClick() {
        activity.finish();
        activity.exitDialogShown = false;
    }
}
