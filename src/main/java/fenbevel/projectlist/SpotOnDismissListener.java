/*
 * Calls startSpot on the scan activity's scan view each time the attached dialog is dismissed,
 * whichever way it was closed.
 */
package fenbevel.projectlist;

import android.content.DialogInterface;

import com.h3c.oasis.other.activity.fragment.tools.project_list.ProjectListScanActivity;

public final class SpotOnDismissListener implements DialogInterface.OnDismissListener {
    public final ProjectListScanActivity activity;

    public SpotOnDismissListener(ProjectListScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ProjectListScanActivity.getScanView(activity).startSpot();
    }
}
