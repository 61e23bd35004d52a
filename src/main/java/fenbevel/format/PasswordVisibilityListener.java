/*
 * Flips the activity's password field between masked and plain text on each click, keeping the
 * toggle icon level, the input type and its own flag in step. The soft keyboard is hidden first on
 * every click.
 */
package fenbevel.format;

import android.text.InputType;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterAdminSettingActivity;

public final class PasswordVisibilityListener implements View.OnClickListener {
    public final BleRouterAdminSettingActivity activity;
    /**
     * Starts false, so the first click always unmasks; the flag is never read back from the field.
     */
    public boolean passwordVisible;

    public PasswordVisibilityListener(BleRouterAdminSettingActivity activity) {
        this.activity = activity;
        passwordVisible = false;
    }

    @Override
    public final void onClick(View view) {
        activity.hideSoftKeyboard(activity.getCurrentFocus());
        if (passwordVisible) {
            // Level 1 goes with the masked field and level 2 with plain text.
            activity.passwordEyeIcon.setImageLevel(1);
            passwordVisible = false;
            // text input with password variation (masked)
            activity.password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            activity.passwordEyeIcon.setImageLevel(2);
            passwordVisible = true;
            // plain text input
            activity.password.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }
}
