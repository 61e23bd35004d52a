/*
 * On tap, hands the row index it was built with to the Wi-Fi check history adapter's
 * swipeListener.click. The index is not updated later.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.view.View;

public final class WifiCheckHistoryClickListener implements View.OnClickListener {
    public final WifiCheckHistoryAdapter adapter;
    public final int position;

    public WifiCheckHistoryClickListener(WifiCheckHistoryAdapter adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public final void onClick(View v) {
        adapter.swipeListener.click(position);
    }
}
