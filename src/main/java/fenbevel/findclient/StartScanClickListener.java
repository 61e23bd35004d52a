/*
 * Positive button of the cancel-scan dialog: stopScan runs first, then the result layout is shown,
 * then message 1102 (scan complete) is queued on the activity's handler, which handles it after
 * this click returns.
 */
package fenbevel.findclient;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.tools.find_client.FindClientScanningActivity;

public final class StartScanClickListener implements View.OnClickListener {
    public final FindClientScanningActivity activity;

    public StartScanClickListener(FindClientScanningActivity findClientScanningActivity) {
        activity = findClientScanningActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.stopScan();
        activity.resultLayout.setVisibility(View.VISIBLE);
        activity.handler.sendEmptyMessage(1102);
    }
}
