/*
 * Answers the exit confirmation dialog: the positive button finishes the activity, and both
 * buttons clear exitConfirmShown.
 */
package fenbevel.singlepoint;

import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisSinglePointActivity;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

/**
 * 退出监听
 */
public final class ExitDialogClickListener implements DialogManager.OnButtonClickListener {
    public final OasisSinglePointActivity activity;

    public ExitDialogClickListener(OasisSinglePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveButtonClick() {
        activity.finish();
        // Cleared on either button, so the flag does not stay set after the dialog is answered.
        activity.exitConfirmShown = false;
    }

    @Override
    public void onNegativeButtonClick() {
        activity.exitConfirmShown = false;
    }
}
