/*
 * Forwards a tap to the project adapter's swipeListener.click with the row index fixed when this
 * listener was made. Each position needs its own instance.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.view.View;

public final class ProjectAdapterClickListener implements View.OnClickListener {
    public final BarcodeScanningProjectAdapter adapter;
    public final int position;

    public ProjectAdapterClickListener(BarcodeScanningProjectAdapter adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public final void onClick(View v) {
        adapter.swipeListener.click(position);
    }
}
