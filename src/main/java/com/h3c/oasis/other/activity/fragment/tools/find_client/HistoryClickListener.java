/*
 * Click handler bound to one history row; it forwards the row's position, fixed when the handler
 * is built, to the adapter's swipeListener.click.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_client;

import android.view.View;

public final class HistoryClickListener implements View.OnClickListener {

    public final int position;
    public final FindClientHistoryAdapter adapter;

    public HistoryClickListener(FindClientHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        adapter.swipeListener.click(position);
    }
}
