/*
 * Sends a tap on a history row to the adapter's listener.click with the position captured when the
 * row was bound.
 */
package com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance;

import android.view.View;

public final class HistoryClickListener implements View.OnClickListener {
    public final AdapterWirelessAcceptanceHistory adapter;
    public final int position;

    public HistoryClickListener(AdapterWirelessAcceptanceHistory adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener is read when the tap happens, not when the row is bound.
        adapter.listener.click(position);
    }
}
