/*
 * Hides the soft keyboard of the admin settings activity on click. It passes the currently focused
 * view, which can be null when nothing holds focus, to hideSoftKeyboard.
 */
package fenbevel.settings_listeners;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchAdminSettingActivity;

/**
 * 隐藏软键盘
 */
public final class KeyboardHideListener implements View.OnClickListener {
    public final BleSwitchAdminSettingActivity activity;

    public KeyboardHideListener(BleSwitchAdminSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideSoftKeyboard(activity.getCurrentFocus());
    }
}
