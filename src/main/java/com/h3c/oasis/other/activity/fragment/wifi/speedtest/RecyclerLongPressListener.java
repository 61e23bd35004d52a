/*
 * Gesture callbacks for a RecyclerView that turn a long press on an item into onItemLongClick on
 * the item click listener obtained from the given RecyclerItemClickListener.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能：长按监听器
 */
public final class RecyclerLongPressListener extends GestureDetector.SimpleOnGestureListener {
    public RecyclerLongPressListener(RecyclerItemClickListener listener, RecyclerView recyclerView) {
        this.itemListener = listener;
        this.recyclerView = recyclerView;
    }

    public final RecyclerView recyclerView;

    public final RecyclerItemClickListener itemListener;

    /**
     * Always reports single taps as handled.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Maps the press to the child under the touch point and passes its adapter position;
        // nothing is sent when no child is there or no item click listener is set.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && RecyclerItemClickListener.getItemClickListener(itemListener) != null) {
            RecyclerItemClickListener.getItemClickListener(itemListener)
                .onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
        }

    }
}
