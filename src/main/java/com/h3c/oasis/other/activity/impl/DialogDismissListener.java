/*
 * Click listener that closes the AlertDialog passed to its constructor, used by the debug
 * build-info dialog's button.
 */
package com.h3c.oasis.other.activity.impl;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
    }
}
