/*
 * Checks the administrator password typed into the settings activity when its save button is
 * clicked. The text must be 6 to 20 characters long and pass StringUtil.isCharAndNumber before
 * returnToSysView is called. If either check fails, a notice dialog explains which rule was
 * broken.
 */
package fenbevel.settings_listeners;

import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.ble.transfer.BleSwitchAdminSettingActivity;

public final class AdminPasswordSaveListener implements View.OnClickListener {
    public final BleSwitchAdminSettingActivity activity;

    public AdminPasswordSaveListener(BleSwitchAdminSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String inputValue = BleSwitchAdminSettingActivity.getPasswordInput(activity).getText().toString();
        // Empty text fails the isEmpty test. A 5-character entry fails the lower bound and a
        // 21-character one fails the upper bound, so all three land in the length-error branch.
        if (!TextUtils.isEmpty(inputValue) &&
                inputValue.length() >= 6 &&
                inputValue.length() <= 20) {
            //判断密码框中的值是否是数字字母的组合
            if (!StringUtil.isCharAndNumber(inputValue)) {
                activity.showNotice(
                        activity.getString(R.string.msg_psw_illegal),
                        null
                );
                activity.noticeDialog.show();
                // The early return keeps a password of the right length but illegal characters
                // from reaching returnToSysView.
                return;
            }
            BleSwitchAdminSettingActivity.returnToSysView(activity);
        } else {
            activity.showNotice(
                    activity.getString(R.string.msg_psw_length_error),
                    null
            );
            activity.noticeDialog.show();
        }
    }
}
