/*
 * Opens the speed-test popup of SpeedTestResActivity, anchored at the view that getPopupAnchor
 * returns, and logs the click.
 */
package fenbevel.speedtest;

import android.view.View;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestResActivity;

public final class ShowPopupClickListener implements View.OnClickListener {
    public final SpeedTestResActivity activity;

    public ShowPopupClickListener(SpeedTestResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("SpeedTestResActivity", "showPopWindow: onClick");
        // The anchor is looked up again on every click, not kept in this listener.
        SpeedTestResActivity.showSpeedTestPopup(activity, SpeedTestResActivity.getPopupAnchor(activity));
    }
}
