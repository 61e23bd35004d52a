/*
 * Click listener tied to one AlertDialog at construction; clicking the attached view dismisses
 * that dialog and does nothing else.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.app.AlertDialog;
import android.view.View;

public final class DismissDialogListener3 implements View.OnClickListener {
    private final AlertDialog dialog;

    public DismissDialogListener3(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
