/*
 * Click listener that dismisses the AlertDialog it was built with; the clicked view is ignored.
 */
package fenbevel.projectlist;

import android.app.AlertDialog;
import android.view.View;

public final class ProjectDialogCloseClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ProjectDialogCloseClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
