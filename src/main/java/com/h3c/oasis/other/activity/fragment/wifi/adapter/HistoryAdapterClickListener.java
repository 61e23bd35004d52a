/*
 * Passes the row index it was built with to the history adapter's swipeListener.click on every
 * tap. The index never changes after construction.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.view.View;

public final class HistoryAdapterClickListener implements View.OnClickListener {
    public final MultiPointTestHistoryAdapter adapter;
    public final int position;

    public HistoryAdapterClickListener(MultiPointTestHistoryAdapter adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public final void onClick(View v) {
        adapter.swipeListener.click(position);
    }
}
