/*
 * Binds Wi-Fi check records into swipeable history rows labelled with time and SSID. Taps on the
 * label, delete and share go to listeners built from this adapter and the position. The delete and
 * share listeners also receive the swipe menu.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.WifiCheckInfo;
import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

import java.util.List;

import fenbevel.holder.CommonViewHolder;

/**
 * wifi检测
 */
public final class WifiCheckHistoryAdapter extends BaseAdapter {
    public WifiCheckHistoryAdapter(Context context, List list, int layId) {
        super(context,list,layId);
    }

    

    /**
     * Typed with HistoryAdapter's listener interface rather than the one declared in this class.
     */
    public HistoryAdapter.onSwipeListener swipeListener;

    @Override
    public final void onBind(CommonViewHolder holder, Object data,int position) {
        WifiCheckInfo wifiCheckInfo = (WifiCheckInfo) data;
        LinearLayout delete = (LinearLayout)holder.getView(R.id.item_history_delete);
        LinearLayout share = (LinearLayout)holder.getView(R.id.item_history_share);
        SwipeMenuLayout menuLayout = (SwipeMenuLayout)holder.getView(R.id.item_history_swipe);
        TextView keyTextView = (TextView)holder.getView(R.id.item_history_key);

        keyTextView.setText(wifiCheckInfo.getTime() +" "+wifiCheckInfo.getSsid());
        keyTextView.setOnClickListener(new WifiCheckHistoryClickListener(this,position));
       // The share area is hidden, though it still receives a share listener below, so showing it
       // again needs no further wiring.
       share.setVisibility(View.GONE);
        delete.setOnClickListener(new WifiCheckHistoryDeleteListener(this,position,menuLayout));
        share.setOnClickListener(new WifiCheckHistoryShareListener(this,position,menuLayout));
    }

    public interface onSwipeListener{
        void click(int position);
        void del(int position);
        void share(int position);
    }
}
