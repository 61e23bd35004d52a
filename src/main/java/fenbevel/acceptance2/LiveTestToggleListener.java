/*
 * Flips the live stream test flag on the activity's criteria when tapped, and swaps
 * liveSpeedTestIcon between the checked and unchecked images so the icon always reflects the
 * flag's new value.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

/**
 * 直播测试开关
 */
public final class LiveTestToggleListener implements View.OnClickListener {

    public final WirelessAcceptanceCriteriaActivity activity;

    public LiveTestToggleListener(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A read-only screen ignores the tap, so neither the flag nor the icon changes.
        if (activity.readOnly) {
            return;
        }

        if (activity.criteria.isLiveTestOpen()) {
            activity.criteria.setLiveTestOpen(false);
            activity.liveSpeedTestIcon.setImageResource(R.mipmap.icon_upload_no_checked);
        } else {
            activity.criteria.setLiveTestOpen(true);
            activity.liveSpeedTestIcon.setImageResource(R.mipmap.icon_upload_checked);
        }

    }
}
