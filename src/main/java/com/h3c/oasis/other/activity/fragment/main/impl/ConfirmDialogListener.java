/*
 * Click listener that dismisses its constructor's AlertDialog on every click, whichever view was
 * clicked.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.app.AlertDialog;
import android.view.View;

public final class ConfirmDialogListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public ConfirmDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }


}
