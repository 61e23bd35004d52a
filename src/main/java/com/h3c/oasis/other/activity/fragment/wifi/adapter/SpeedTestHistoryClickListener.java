/*
 * Forwards a tap on a speed-test history row to swipeListener.click with the index fixed at
 * construction. Each row needs its own instance.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.view.View;

public final class SpeedTestHistoryClickListener implements View.OnClickListener {
    public final SpeedTestHistoryAdapter adapter;
    public final int position;

    public SpeedTestHistoryClickListener(SpeedTestHistoryAdapter adapter, int index) {
        this.adapter = adapter;
        position = index;
    }

    @Override
    public final void onClick(View v) {
        adapter.swipeListener.click(position);
    }
}
