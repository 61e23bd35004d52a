/*
 * Swallows Back-key events for a dialog: onKey returns true only for KEYCODE_BACK, so Back cannot
 * dismiss it.
 */
package fenbevel.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
