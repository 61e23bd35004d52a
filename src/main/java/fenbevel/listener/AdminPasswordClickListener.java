/*
 * Click listener that fills the activity's login command list with two plain-text lines, the user
 * name admin and the password, each ending in a newline. It then sends the first line with first
 * argument 3 and a logging-in loading text, and closes the dialog.
 */
package fenbevel.listener;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleScanConnectActivity;
import fenbevel.popup.EditTextUtil;

public final class AdminPasswordClickListener implements View.OnClickListener {
    public final BleScanConnectActivity    activity;
    public final EditText          passwordField;
    public final Dialog            dialog;

    public AdminPasswordClickListener(BleScanConnectActivity activity, EditText passwordField, Dialog dialog) {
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

        // Unlike the JSON login, these lines are raw text; clearing first leaves exactly one pair
        // per click.
        activity.loginCommands.clear();
        activity.loginCommands.add("admin\n");
        activity.loginCommands.add(password + "\n");

        activity.hideSoftKeyboard(passwordField);
        activity.sendCommand(3, (String) activity.loginCommands.get(0), 1, activity.getString(R.string.base_ble_loading_logining));
        dialog.dismiss();
    }
}
