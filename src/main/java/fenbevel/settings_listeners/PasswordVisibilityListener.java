/*
 * Toggles whether the password field of the admin settings activity shows its text. The eye icon
 * level and the field's input type are switched together on each click. The visible flag lives in
 * this listener rather than in the field.
 */
package fenbevel.settings_listeners;

import android.text.InputType;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchAdminSettingActivity;

public final class PasswordVisibilityListener implements View.OnClickListener {
    public final BleSwitchAdminSettingActivity activity;
    /**
     * Starts false, matching a masked field. Each click flips it.
     */
    public boolean passwordVisible;

    public PasswordVisibilityListener(BleSwitchAdminSettingActivity activity) {
        this.activity = activity;
        this.passwordVisible = false;
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard of the focused view is hidden before the input type is swapped.
        activity.hideSoftKeyboard(activity.getCurrentFocus());
        if (passwordVisible) {
            // 隐藏密码
            activity.eyeIcon.setImageLevel(1);
            passwordVisible = false;
            activity.passwordInput.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
            );
        } else {
            // 显示密码
            activity.eyeIcon.setImageLevel(2);
            passwordVisible = true;
            activity.passwordInput.setInputType(
                    InputType.TYPE_CLASS_TEXT
            );
        }
    }
}
