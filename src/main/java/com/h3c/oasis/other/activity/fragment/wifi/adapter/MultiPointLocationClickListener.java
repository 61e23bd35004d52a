/*
 * Tap on a location row calls the location adapter's swipeListener.click with the index given at
 * construction. That index stays fixed for this listener's lifetime.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.view.View;

public final class MultiPointLocationClickListener implements View.OnClickListener {
    public final MultiPointTestProjectLocationAdapter adapter;
    public final int position;

    public MultiPointLocationClickListener(MultiPointTestProjectLocationAdapter adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public final void onClick(View v) {
        adapter.swipeListener.click(position);
    }
}
