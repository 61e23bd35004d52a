/*
 * Edit action for a swipe-menu row. It reports its fixed index to swipeListener.edit, then
 * quick-closes the row's menu. Unlike delete, it sends no removal notice, so the row stays in the
 * list.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

public final class MultiPointHistoryEditListener implements View.OnClickListener {
    public final MultiPointTestHistoryAdapter adapter;
    public final int position;
    public final SwipeMenuLayout layout;

    public MultiPointHistoryEditListener(MultiPointTestHistoryAdapter adapter, int index,
                                         SwipeMenuLayout swipeMenuLayout) {
        this.adapter = adapter;
        position = index;
        layout = swipeMenuLayout;
    }

    @Override
    public final void onClick(View v) {
        adapter.swipeListener.edit(position);
        layout.quickClose();
    }
}
