/*
 * A ListView whose rows are SwipeItemLayout rows: a horizontal drag on a row slides it to show or
 * hide its menu, and it settles open or closed when the finger lifts. Starting a touch on another
 * row closes the open one. closeAllItems closes every shown row except the one given (null closes
 * them all).
 */
package com.h3c.oasis.other.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * onInterceptTouchEvent records where a touch starts and which row it hit, and closes the other
 * rows. Once a move is clearly horizontal, it claims the gesture by returning true. onTouchEvent
 * then moves that row with dragBy on each move and calls settle when the finger lifts. touchItem,
 * the stored coordinates and dragging carry one gesture from the first method to the second, and
 * they are reset on every down event.
 */
public class SwipeListView extends ListView {

    /**
     * Distance in pixels the finger must travel before a move can count as a swipe.
     */
    private final int touchSlop;
    private SwipeItemLayout touchItem;
    private float downX;
    private float downY;
    /**
     * Each move drags by the distance from the previous event, not from the down point, so the row
     * follows the finger step by step.
     */
    private float lastX;
    private boolean dragging;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes every shown SwipeItemLayout row but except. */
    public void closeAllItems(View except) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeItemLayout && child != except) {
                ((SwipeItemLayout) child).close();
            }
        }
    }

    /**
     * getChildAt counts only the rows on screen, so the adapter position is offset by the first
     * visible one: position 12 with row 10 at the top gives child 2. Returns null when no row is
     * hit or the row is not a SwipeItemLayout.
     */
    private SwipeItemLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                touchItem = rowAt(ev.getX(), ev.getY());
                // The touched row is left as it is, so a swipe can go on from an already open row.
                closeAllItems(touchItem);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchItem != null && !dragging) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    // With a slop of 8, a move of 20 px across and 5 px down starts a drag, while
                    // 20 across and 25 down is left to the list to scroll.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        lastX = ev.getX();
                        // Stops the list's ancestors from taking the rest of the gesture.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging && touchItem != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // lastX minus the new x is positive when the finger moves left: 10 px left
                    // opens the row 10 px further.
                    touchItem.dragBy((int) (lastX - ev.getX()));
                    lastX = ev.getX();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchItem.settle();
                    dragging = false;
                    return true;
                default:
                    // Every event is consumed during a drag, so the list neither scrolls nor
                    // clicks a row.
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
