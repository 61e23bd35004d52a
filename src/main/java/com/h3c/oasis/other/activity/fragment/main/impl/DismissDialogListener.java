/*
 * Click listener that dismisses the AlertDialog passed to its constructor, whichever view was
 * clicked.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
