/*
 * Click listener that dismisses the AlertDialog given at construction on any click; the clicked
 * view is ignored.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.app.AlertDialog;
import android.view.View;

public final class CancelDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
