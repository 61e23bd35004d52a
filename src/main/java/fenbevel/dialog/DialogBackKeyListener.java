/*
 * Same Back-key consumer: returning true for KEYCODE_BACK, on both down and up events, keeps the
 * dialog open while other keys pass through.
 */
package fenbevel.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) { return keyCode == KeyEvent.KEYCODE_BACK; }
}
