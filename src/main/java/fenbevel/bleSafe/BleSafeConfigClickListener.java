/*
 * Click handler that calls submitConfig on the held configuration activity for every click,
 * whichever view was clicked.
 */
package fenbevel.bleSafe;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.ble_old.ble.safe.BleSafeConfigActivity;

public final class BleSafeConfigClickListener implements View.OnClickListener {

    public final BleSafeConfigActivity activity;

    public BleSafeConfigClickListener(BleSafeConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.submitConfig();
    }
}
