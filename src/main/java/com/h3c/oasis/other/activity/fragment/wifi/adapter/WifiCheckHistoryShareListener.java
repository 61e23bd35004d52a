/*
 * Share action for a Wi-Fi check history row. It calls swipeListener.share with the fixed index,
 * then quick-closes the swipe menu. No removal notice is sent, so the row stays.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

public final class WifiCheckHistoryShareListener implements View.OnClickListener {
    public final WifiCheckHistoryAdapter adapter;
    public final int position;
    public final SwipeMenuLayout layout;

    public WifiCheckHistoryShareListener(WifiCheckHistoryAdapter adapter, int index,
                                         SwipeMenuLayout swipeMenuLayout) {
        this.adapter = adapter;
        position = index;
        layout = swipeMenuLayout;
    }

    @Override
    public final void onClick(View v) {
        adapter.swipeListener.share(position);
        layout.quickClose();
    }
}
