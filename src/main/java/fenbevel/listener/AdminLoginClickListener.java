/*
 * Click listener for the admin login dialog. It rebuilds the activity's list of login commands
 * around the typed password, then sends only the first one with first argument 1 and a logging-in
 * loading text, and closes the dialog. The remaining commands stay in the activity's list.
 */
package fenbevel.listener;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleScanConnectActivity;
import fenbevel.popup.EditTextUtil;

public final class AdminLoginClickListener implements View.OnClickListener {
    public final BleScanConnectActivity    activity;
    public final EditText          passwordField;
    public final Dialog            dialog;

    public AdminLoginClickListener(BleScanConnectActivity activity, EditText passwordField, Dialog dialog) {
        this.activity = activity;
        this.passwordField = passwordField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Read password; null or empty becomes an empty string
        String password = EditTextUtil.getTrimmedText(passwordField);
        if (TextUtils.isEmpty(password)) {
            password = "";
        }

        // Clearing first keeps repeated clicks from appending a second set of commands.
        activity.loginCommands.clear();
        // Four JSON TransAux commands in a fixed order: a bare newline, the admin user and the
        // password, return and quit, and then a newline again.
        activity.loginCommands.add("{\"Cmd\":\"TransAux\",\"Data\":\"\\n\"}");
        activity.loginCommands.add("{\"Cmd\":\"TransAux\",\"Data\":\"admin\\n" + password.replace("\\", "\\\\").replace("\"", "\\\"") + "\\n\"}");
        activity.loginCommands.add("{\"Cmd\":\"TransAux\",\"Data\":\"return\\nquit\\n\"}");
        activity.loginCommands.add("{\"Cmd\":\"TransAux\",\"Data\":\"\\n\"}");

        activity.hideSoftKeyboard(passwordField);
        activity.sendCommand(1, (String) activity.loginCommands.get(0), 1, activity.getString(R.string.base_ble_loading_logining));
        dialog.dismiss();
    }
}
