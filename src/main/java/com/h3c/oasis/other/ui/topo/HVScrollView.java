/*
 * A scroll view for the topology picture that scrolls both ways: it holds one child, measures it
 * at its full size in both directions and lets a drag move it horizontally and vertically, kept
 * inside the child's bounds (scrollTo clamps as well).
 */
package com.h3c.oasis.other.ui.topo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class HVScrollView extends FrameLayout {

    /**
     * Distance in pixels a finger must move before this view takes the gesture from its child.
     */
    private final int touchSlop;
    /**
     * Shared by both touch handlers: the point of the last handled event, from which each move
     * step is measured.
     */
    private float lastX;
    private float lastY;
    private boolean dragging;

    public HVScrollView(Context context) {
        this(context, null);
    }

    public HVScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HVScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Both measure overrides give the child an unspecified size so it takes its full wanted
        // width and height, larger than this view if it likes; margins are not counted.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    private int maxScrollX() {
        if (getChildCount() == 0) {
            return 0;
        }
        // For a child 1500 wide in a view 1000 wide with 20 padding on each side: 1500 - 960 =
        // 540; a smaller child gives 0.
        return Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int maxScrollY() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy goes through scrollTo, so drags are clamped here too.
        super.scrollTo(Math.max(0, Math.min(x, maxScrollX())), Math.max(0, Math.min(y, maxScrollY())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop either way, the gesture is taken; the last point is reset so
                // the first scroll step does not jump by the slop, and the parent is asked not to
                // take the gesture.
                if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                // Up and cancel end the drag so the next gesture starts over.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // Returning true on down keeps the following moves coming here when no child took
                // the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving right gives a negative step, scrolling left, so the content
                // follows the finger.
                scrollBy(Math.round(lastX - ev.getX()), Math.round(lastY - ev.getY()));
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
