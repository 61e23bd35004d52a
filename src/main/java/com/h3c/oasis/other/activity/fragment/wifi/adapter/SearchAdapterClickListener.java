/*
 * Click listener that passes a fixed row index to the search adapter's swipeListener.click. The
 * index is set at construction, so each row needs its own instance.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.view.View;

public final class SearchAdapterClickListener implements View.OnClickListener {
    public final BarcodeScaningSearchAdapter adapter;
    public final int position;

    public SearchAdapterClickListener(BarcodeScaningSearchAdapter adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public final void onClick(View v) {
        adapter.swipeListener.click(position);
    }
}
