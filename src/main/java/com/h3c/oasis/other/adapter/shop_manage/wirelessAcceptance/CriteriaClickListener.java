/*
 * Sends a tap on a criteria row to the adapter's OnItemClick.click with the position captured when
 * the row was bound.
 */
package com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance;

import android.view.View;

public final class CriteriaClickListener implements View.OnClickListener {
    public final AdapterWirelessAcceptanceCriteriaList adapter;
    public final int position;

    public CriteriaClickListener(AdapterWirelessAcceptanceCriteriaList adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so a listener set after binding is still used.
        adapter.listener.click(position);
    }
}
