/*
 * Flips the game speed test flag on the activity's criteria when tapped, and swaps
 * gameSpeedTestIcon between the checked and unchecked images so the icon always reflects the
 * flag's new value.
 */
package fenbevel.acceptance2;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCriteriaActivity;

/**
 * 游戏测试开关
 */
public final class GameTestToggleListener implements View.OnClickListener {

    public final WirelessAcceptanceCriteriaActivity activity;

    public GameTestToggleListener(WirelessAcceptanceCriteriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A read-only screen ignores the tap entirely, so nothing on the criteria or the icon
        // changes.
        if (activity.readOnly) {
            return;
        }

        if (activity.criteria.isGameTestOpen()) {
            activity.criteria.setGameTestOpen(false);
            activity.gameSpeedTestIcon.setImageResource(R.mipmap.icon_upload_no_checked);
        } else {
            activity.criteria.setGameTestOpen(true);
            activity.gameSpeedTestIcon.setImageResource(R.mipmap.icon_upload_checked);
        }

    }

}
