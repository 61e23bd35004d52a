/*
 * Click listener on an ImageView that switches the password field between masked and plain text
 * input. It sets the view's image level to match and puts the cursor back at the end of the text.
 */
package fenbevel.listener;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.BleScanConnectActivity;
import fenbevel.util.EditTextHelper;

public final class PasswordToggleListener implements View.OnClickListener {
    public final BleScanConnectActivity    activity;
    /**
     * Starts false, so the first click shows the password as plain text and sets image level 2.
     */
    public boolean         passwordVisible;
    public final EditText          passwordField;

    public PasswordToggleListener(BleScanConnectActivity activity, EditText passwordField) {
        this.activity = activity;
        passwordVisible = false;
        this.passwordField = passwordField;
    }

    @Override
    public final void onClick(View view) {
        activity.hideSoftKeyboard(passwordField);
        if(passwordVisible) {
            ((ImageView) view).setImageLevel(1);
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            ((ImageView) view).setImageLevel(2);
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        EditTextHelper.moveCursorToEnd(passwordField);
        // The flag flips only after the field is updated, so it always names the mode just
        // applied.
        passwordVisible = !passwordVisible;
    }
}
