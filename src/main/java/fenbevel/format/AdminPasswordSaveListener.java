/*
 * Checks the admin password typed into the activity's password field on click, then either shows
 * an error notice or passes the activity to its static send step. Length is tested before content,
 * so a 4-character password with bad characters reports only the length error. Both error branches
 * fill the notice with showNotice and then show noticeDialog explicitly.
 */
package fenbevel.format;

import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.router.BleRouterAdminSettingActivity;

public final class AdminPasswordSaveListener implements View.OnClickListener {
    public final BleRouterAdminSettingActivity activity;

    public AdminPasswordSaveListener(BleRouterAdminSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String password = BleRouterAdminSettingActivity.getPassword(activity).getText().toString();
        // Password must be 6 to 20 characters long
        if (!TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 20) {
            // Reached only for 6 to 20 characters; a password of that length that fails
            // StringUtil.isCharAndNumber gets the illegal-password notice instead.
            if (!StringUtil.isCharAndNumber(password)) {
                activity.showNotice(activity.getString(R.string.msg_psw_illegal), null);
                activity.noticeDialog.show();
                return;
            }
            // Only input that passes both checks gets here, and only the activity is passed on,
            // not the password string.
            BleRouterAdminSettingActivity.sendReturnToSystem(activity);
            return;
        } else {
            activity.showNotice(activity.getString(R.string.msg_psw_length_error), null);
            activity.noticeDialog.show();
            return;
        }
    }
}
