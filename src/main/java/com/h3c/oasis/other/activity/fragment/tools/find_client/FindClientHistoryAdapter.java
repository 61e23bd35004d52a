/*
 * Binds stored client scans (ScanHistory) into swipeable history rows labelled with time and SSID.
 * A tap on the label and the delete button go to swipeListener through HistoryClickListener and
 * HistoryDeleteListener, built from this adapter and the row position.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_client;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.HistoryAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

import java.util.List;

import fenbevel.findclient.ScanHistory;
import fenbevel.holder.CommonViewHolder;

public final class FindClientHistoryAdapter extends BaseAdapter<ScanHistory> {

    public HistoryAdapter.onSwipeListener swipeListener;

    public FindClientHistoryAdapter(Context context, List<ScanHistory> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public final void onBind(CommonViewHolder holder, ScanHistory history, int position) {
        LinearLayout delete = (LinearLayout) holder.getView(R.id.item_history_delete);
        LinearLayout share = (LinearLayout) holder.getView(R.id.item_history_share);
        SwipeMenuLayout menuLayout = (SwipeMenuLayout) holder.getView(R.id.item_history_swipe);
        TextView keyTextView = (TextView) holder.getView(R.id.item_history_key);

        keyTextView.setText(history.getTime() + " " + history.getSsid());
        keyTextView.setOnClickListener(new HistoryClickListener(this, position));
        share.setVisibility(View.GONE);
        delete.setOnClickListener(new HistoryDeleteListener(this, position, menuLayout));
    }
}
