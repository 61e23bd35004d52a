/*
 * Binds search-history strings into swipeable rows. The text, delete and share areas of each row
 * report the row position to swipeListener, which must be set before any tap.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

import fenbevel.holder.CommonViewHolder;

/**
 * 历史记录Adapter
 */
public final class HistoryAdapter extends BaseAdapter<String> {
    public onSwipeListener swipeListener;


    public HistoryAdapter(Context context) {
        super(context,R.layout.item_history_layout);
    }

    @Override
    public final void onBind(CommonViewHolder holder, String data, final int position) {
        // The swipe menu is closed after delete and share so the row returns to its normal state.
        SwipeMenuLayout menuLayout = (SwipeMenuLayout)holder.getView(R.id.item_history_swipe);
       
        TextView keyTextView = (TextView)holder.getView(R.id.item_history_key);

        keyTextView.setText(data);
        keyTextView.setOnClickListener(v -> swipeListener.click(position));
        LinearLayout delete = (LinearLayout)holder.getView(R.id.item_history_delete);
        // This only notifies the removal and closes the menu; the backing list is not changed
        // here. position is the one captured at bind time, so the rows after it are rebound to
        // take their current indices.
        delete.setOnClickListener((view)->{
            swipeListener.del(position);
            menuLayout.quickClose();
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount() - position);
        });
        LinearLayout linearLayout = (LinearLayout)holder.getView(R.id.item_history_share);
        // In the English version the share action is hidden and gets no click handler.
        if (CommonConstants.isEnglishVersion()) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setOnClickListener((view) -> {
                swipeListener.share(position);
                menuLayout.quickClose();
            });
        }
    }

    public interface onSwipeListener{
        void click(int position);
        void del(int position);
        void share(int position);
    }


}
