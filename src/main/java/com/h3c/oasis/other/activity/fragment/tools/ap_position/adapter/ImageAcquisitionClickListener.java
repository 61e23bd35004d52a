/*
 * Click handler for one row that passes the tap to the adapter's swipeListener.imageAcquisition,
 * using the position given when the listener was built; the adapter itself is not notified of any
 * change.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.adapter;

import android.view.View;

public final class ImageAcquisitionClickListener implements View.OnClickListener {
    private final int position;
    private final AdapterApPositionAp adapter;

    public ImageAcquisitionClickListener(AdapterApPositionAp noteLogAdapter, int position) {
        this.adapter = noteLogAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.swipeListener.imageAcquisition(position);
    }
}
