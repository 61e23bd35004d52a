/*
 * Binds saved search-history entries to rows that show each label with a delete icon, and forwards
 * both taps to the OnItemClick listener set through setOnItemClick.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

import java.util.List;

import fenbevel.excel.SortEntry;
import fenbevel.holder.CommonViewHolder;

public final class SearchHistoryAdapter extends BaseAdapter<SortEntry> {
    public OnItemClick itemClickListener;

    public SearchHistoryAdapter(Context context, List<SortEntry> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public final void onBind(CommonViewHolder viewHolder, SortEntry entry, final int position) {
        TextView key = (TextView) viewHolder.getView(R.id.find_ap_search_history_key);
        ImageView delete = (ImageView) viewHolder.getView(R.id.find_ap_search_history_delete);

        key.setText(entry.label);

        // Sends the row position, which the listener resolves against this adapter's data. The
        // listener must be set before any tap, since it is not null-checked.
        delete.setOnClickListener(v -> itemClickListener.OnDeleteClick(position));

        // A key tap sends only the label; the listener looks up the search type itself.
        key.setOnClickListener(v -> onHistoryKeyClick(entry, v));

    }

    private void onHistoryKeyClick(SortEntry entry, View v) {
        itemClickListener.OnKeyClick(entry.label);
    }


    public interface OnItemClick {
        void OnDeleteClick(int position);

        void OnKeyClick(String key);
    }

    public final void setOnItemClick(OnItemClick listener) {
        itemClickListener = listener;
    }


}
