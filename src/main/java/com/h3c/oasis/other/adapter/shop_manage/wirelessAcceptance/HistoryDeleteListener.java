/*
 * Handles a tap on a history row's swipe-revealed delete action by notifying the adapter's
 * listener, closing that row's swipe menu, and telling the adapter the item at the bound position
 * was removed.
 */
package com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

public final class HistoryDeleteListener implements View.OnClickListener {
    public final AdapterWirelessAcceptanceHistory adapter;
    public final int position;
    public final SwipeMenuLayout layout;

    public HistoryDeleteListener(AdapterWirelessAcceptanceHistory adapter, int position, SwipeMenuLayout layout) {
        this.adapter = adapter;
        this.position = position;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The listener runs first, then the menu is closed, and only then is the removal announced
        // for the position captured at bind time.
        adapter.listener.del(position);
        layout.quickClose();
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);

    }
}
