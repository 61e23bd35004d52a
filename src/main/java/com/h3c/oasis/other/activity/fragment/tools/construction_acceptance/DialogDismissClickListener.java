/*
 * Dismisses the BottomSheetDialog it was built with when its view is clicked; the review dialog's
 * cancel button uses it, so the dialog's dismiss listener still runs.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

final class DialogDismissClickListener implements View.OnClickListener {
    private final BottomSheetDialog dialog;

    DialogDismissClickListener(final BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
