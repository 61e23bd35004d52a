/*
 * Opens SpeedTestUrlResActivity to list app test entries when the view is tapped. Nothing happens
 * if ViewUtil.isClickIllegal() rejects the click or SpeedTestResActivity.isTesting reports a test
 * in progress. If the activity was opened from history, the list comes from the saved result;
 * otherwise it comes from the activity's current appTraces.
 */
package fenbevel.speedtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestResActivity;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestUrlResActivity;

import java.io.Serializable;

public final class AppTestClickListener implements View.OnClickListener {

    public final SpeedTestResActivity activity;

    public AppTestClickListener(SpeedTestResActivity activity) {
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
                    ? activity.speedTestRes.getAppTestList() : activity.appTraces));
            // Type 2 marks app entries; the game and live listeners send 0 and 1 under the same
            // keys.
            bundle.putInt("NET_URL_TYPE", 2);
            intent.putExtra("net_url", bundle);
            activity.startActivity(intent);
        }

    }

}
