/*
 * Dismisses its captured AlertDialog on any click of the view it is attached to, whichever view
 * that is.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogListener2 implements View.OnClickListener {

    private final AlertDialog dialog;

    public DismissDialogListener2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
