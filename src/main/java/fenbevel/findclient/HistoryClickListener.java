/*
 * Click listener bound to a FindClientScanningActivity whose onClick body is empty, so a click on
 * its view changes nothing.
 */
package fenbevel.findclient;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.tools.find_client.FindClientScanningActivity;

public final class HistoryClickListener implements View.OnClickListener {
    public final FindClientScanningActivity activity;

    public HistoryClickListener(FindClientScanningActivity findClientScanningActivity) {
        activity = findClientScanningActivity;
    }

    @Override
    public final void onClick(View view) {
    }
}
