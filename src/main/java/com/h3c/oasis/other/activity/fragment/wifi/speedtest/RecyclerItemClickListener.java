/*
 * Turns touches on a RecyclerView into item-click callbacks. Every intercepted touch is first
 * matched to the child view under it. When that child and a listener exist and the gesture
 * detector reports the event as handled, onItemClick receives the child and its adapter position,
 * and the event is consumed. The detector's listener is built with this instance and the
 * RecyclerView.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener itemClickListener;
    private GestureDetectorCompat gestureDetector;


    public RecyclerItemClickListener(RecyclerView recyclerView, OnItemClickListener listener) {
        itemClickListener = listener;

        // 在这里获得触摸手势识别
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new RecyclerLongPressListener(this, recyclerView));
    }

    /**
     * Static accessor for the private listener of the given instance, so code holding only the
     * instance can reach it.
     */
    public static OnItemClickListener getItemClickListener(RecyclerItemClickListener listener) {
        return listener.itemClickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        // 获得单击的位置

        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // The gesture detector only sees touches that land on a child while a listener is set.
        // Returning false in every other case leaves scrolling and other handling to the
        // RecyclerView.
        if (childView != null && itemClickListener != null && gestureDetector.onTouchEvent(e)) {
            itemClickListener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            return true;
        }
        return false;
    }
}
