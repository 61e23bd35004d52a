/*
 * Sends a tap on a point-type row to the adapter's listener with the AcceptanceCriteria bound to
 * that row.
 */
package com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteria;

public final class PointClickListener implements View.OnClickListener {
    public final AdapterWirelessAcceptancePointList adapter;
    /**
     * The object captured when the row was bound; it is passed on as is on every tap.
     */
    public final AcceptanceCriteria criteria;

    public PointClickListener(AdapterWirelessAcceptancePointList adapter, AcceptanceCriteria criteria) {
        this.adapter = adapter;
        this.criteria = criteria;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.click(criteria);
    }
}
