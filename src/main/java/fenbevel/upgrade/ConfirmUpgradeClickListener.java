/*
 * Confirm-button listener that opens the activity's upgrade list and then dismisses the dialog it
 * was created with.
 */
package fenbevel.upgrade;

import android.app.AlertDialog;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant.UpgradeAssistantActivity;

public final class ConfirmUpgradeClickListener implements View.OnClickListener {

    public final UpgradeAssistantActivity activity;
    public final AlertDialog dialog;

    public ConfirmUpgradeClickListener(UpgradeAssistantActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        UpgradeAssistantActivity activity = this.activity;
        // The list is opened before the dialog is dismissed, so the dialog stays on screen until
        // openUpgradeList returns.
        activity.openUpgradeList();
        dialog.dismiss();
    }
}
