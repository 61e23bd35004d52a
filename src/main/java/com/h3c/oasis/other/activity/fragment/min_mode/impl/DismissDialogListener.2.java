/*
 * Click listener that dismisses the AlertDialog it was built with; it holds only that dialog, so
 * each instance serves one dialog.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {

    private final AlertDialog dialog;

    public DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
