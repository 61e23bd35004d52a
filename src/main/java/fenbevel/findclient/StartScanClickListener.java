/*
 * Starts a client scan on click. prepareScan runs first, then the progress view is shown, then
 * message 1102 is queued on scanHandler, which handles it after this click returns.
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
        activity.prepareScan();
        activity.progressView.setVisibility(View.VISIBLE);
        activity.scanHandler.sendEmptyMessage(1102);
    }
}
