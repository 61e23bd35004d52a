/*
 * Delete action for a location row. It calls swipeListener.del with the fixed index, quick-closes
 * the row's swipe menu, then sends notifyItemRemoved for that index.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

public final class MultiPointLocationDeleteListener implements View.OnClickListener {
    public final MultiPointTestProjectLocationAdapter adapter;
    public final int position;
    public final SwipeMenuLayout layout;

    public MultiPointLocationDeleteListener(MultiPointTestProjectLocationAdapter adapter, int index,
                                            SwipeMenuLayout swipeMenuLayout) {
        this.adapter = adapter;
        position = index;
        layout = swipeMenuLayout;
    }

    @Override
    public final void onClick(View v) {
        adapter.swipeListener.del(position);
        layout.quickClose();
        // notifyItemRemoved runs after del has had the chance to change the data; the rows after it
        // are then rebound so that their listeners hold their current indices.
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
    }
}
