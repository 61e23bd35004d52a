/*
 * Click listener holding a FindClientScanningActivity; its onClick body is empty, so clicks on the
 * attached view have no effect.
 */
package fenbevel.findclient;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.tools.find_client.FindClientScanningActivity;

public final class ScanRetryClickListener implements View.OnClickListener {
    public final FindClientScanningActivity activity;

    public ScanRetryClickListener(FindClientScanningActivity findClientScanningActivity) {
        activity = findClientScanningActivity;
    }

    @Override
    public final void onClick(View view) {
    }
}
