/*
 * Flips the web page test flag on the criteria object held by WirelessAcceptanceCriteriaActivity
 * when its row is tapped, and swaps webPageIcon between the checked and unchecked images so the
 * icon always shows the flag's new value.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

/**
 * 网页测试开关
 */
public final class WebTestToggleListener implements View.OnClickListener {

    public final WirelessAcceptanceCriteriaActivity activity;

    public WebTestToggleListener(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A read-only screen ignores the tap, leaving both the flag and the icon untouched.
        if (activity.readOnly) {
            return;
        }

        if (activity.criteria.isWebTestOpen()) {
            activity.criteria.setWebTestOpen(false);
            activity.webPageIcon.setImageResource(R.mipmap.icon_upload_no_checked);
        } else {
            activity.criteria.setWebTestOpen(true);
            activity.webPageIcon.setImageResource(R.mipmap.icon_upload_checked);
        }

    }

}
