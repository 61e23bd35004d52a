/*
 * Opens SpeedTestUrlResActivity to list game test entries when the view is tapped. Nothing happens
 * if ViewUtil.isClickIllegal() rejects the click or SpeedTestResActivity.isTesting reports a test
 * in progress. If the activity was opened from history, the list comes from the saved result;
 * otherwise it comes from the activity's current gameTraces.
 */
package fenbevel.speedtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestResActivity;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestUrlResActivity;

import java.io.Serializable;

public final class GameTestClickListener implements View.OnClickListener {

    public final SpeedTestResActivity activity;

    public GameTestClickListener(SpeedTestResActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        if (!ViewUtil.isClickIllegal() && !SpeedTestResActivity.isTesting(activity)) {
            Intent intent = new Intent(activity, SpeedTestUrlResActivity.class);
            Bundle bundle = new Bundle();
            // The cast needs the chosen list to be Serializable at run time, or a
            // ClassCastException is thrown.
            bundle.putSerializable("net_url", (Serializable) (activity.fromHistory
                    ? activity.speedTestRes.getGameTestList() : activity.gameTraces));

            // Type 0 marks game entries; the live and app listeners send 1 and 2 under the same
            // keys.
            bundle.putInt("NET_URL_TYPE", 0);
            intent.putExtra("net_url", bundle);
            activity.startActivity(intent);
        }

    }

}
