/*
 * Delete action for a swipe-menu row. It reports its fixed index to swipeListener.del, closes the
 * row's SwipeMenuLayout with quickClose, then calls notifyItemRemoved for the same index.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

public final class MultiPointHistoryDeleteListener implements View.OnClickListener {
    public final MultiPointTestHistoryAdapter adapter;
    public final int position;
    public final SwipeMenuLayout layout;

    public MultiPointHistoryDeleteListener(MultiPointTestHistoryAdapter adapter, int index,
                                           SwipeMenuLayout swipeMenuLayout) {
        this.adapter = adapter;
        position = index;
        layout = swipeMenuLayout;
    }

    @Override
    public final void onClick(View v) {
        adapter.swipeListener.del(position);
        layout.quickClose();
        // The removal notice comes after del, so any data change made in that callback is already
        // in place.
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
    }
}
