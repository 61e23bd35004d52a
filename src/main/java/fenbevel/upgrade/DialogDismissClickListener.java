/*
 * Click listener that only dismisses the AlertDialog given at construction.
 */
package fenbevel.upgrade;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {

    /**
     * Holds the dialog it dismisses; one listener instance is tied to one dialog.
     */
    public final AlertDialog dialog;

    public DialogDismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
