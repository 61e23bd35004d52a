/*
 * Flips the encryption mode test flag on the activity's criteria when tapped, and swaps
 * encryptionModeIcon between the checked and unchecked images so the icon always shows the flag's
 * new value.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

/**
 * 加密模式测试开关
 */
public final class SecurityToggleListener implements View.OnClickListener {

    public final WirelessAcceptanceCriteriaActivity activity;

    public SecurityToggleListener(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // In read-only mode the tap is ignored, and both the criteria and the icon stay as they
        // are.
        if (activity.readOnly) {
            return;
        }

        if (activity.criteria.isSecurityOpen()) {
            activity.criteria.setSecurityOpen(false);
            activity.encryptionModeIcon.setImageResource(R.mipmap.icon_upload_no_checked);
        } else {
            activity.criteria.setSecurityOpen(true);
            activity.encryptionModeIcon.setImageResource(R.mipmap.icon_upload_checked);
        }

    }

}
