/*
 * Closes the FindClientScanningActivity it was constructed with by calling finish on every click.
 */
package fenbevel.findclient;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.tools.find_client.FindClientScanningActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final FindClientScanningActivity activity;

    public FinishClickListener(FindClientScanningActivity findClientScanningActivity) {
        activity = findClientScanningActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
