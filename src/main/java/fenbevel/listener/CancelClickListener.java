/*
 * Click listener that abandons the password dialog. It hides the keyboard and the loading view,
 * sets the sub-state to -1, dismisses the dialog and closes the BLE connection with code 102.
 */
package fenbevel.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleScanConnectActivity;

public final class CancelClickListener implements View.OnClickListener {
    public final BleScanConnectActivity    activity;
    public final EditText          passwordField;
    public final Dialog            dialog;

    public CancelClickListener(BleScanConnectActivity activity, EditText passwordField, Dialog dialog) {
        this.activity = activity;
        this.passwordField = passwordField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.hideSoftKeyboard(passwordField);
        activity.hideLoading();
        // 0xFFFFFFFF is -1 as an int, so a later state-1 timeout takes the sub-state-below-5
        // branch.
        activity.currentSubState = 0xFFFFFFFF;
        dialog.dismiss();
        activity.bleManager.closeConnection(102);
    }
}
