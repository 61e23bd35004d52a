/*
 * Handles the cancel button of a dialog in the project scan activity: it opens the device list,
 * then dismisses the dialog. Activity and dialog are fixed at construction.
 */
package fenbevel.projectlist;

import android.app.AlertDialog;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.tools.project_list.ProjectListScanActivity;

public final class ScanCancelClickListener implements View.OnClickListener {
    public final ProjectListScanActivity activity;
    public final AlertDialog dialog;

    public ScanCancelClickListener(ProjectListScanActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.openDeviceList();
        dialog.dismiss();
    }
}
