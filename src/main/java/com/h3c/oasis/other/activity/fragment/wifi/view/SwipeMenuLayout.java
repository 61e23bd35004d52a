/*
 * List item that opens a menu by a left swipe: the first child is the content and fills the width,
 * the other children are the menu buttons laid out to its right. A swipe past half the menu width
 * opens it, otherwise it springs back. Only one item is open at a time: the open one is kept in a
 * static cache (getViewCache), which the lists close with quickClose or smoothClose before
 * reacting to a touch elsewhere.
 */
package com.h3c.oasis.other.activity.fragment.wifi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {

    /**
     * This static field is shared by every instance in the process and holds at most one open
     * item, until that item closes or leaves the window.
     */
    private static SwipeMenuLayout mViewCache;

    private final int mScaleTouchSlop;
    /**
     * It is recomputed in each measure pass as the total width of the visible menu children.
     */
    private int mRightMenuWidth;
    private float mDownX;
    private float mLastX;
    /**
     * It turns true once a move in the current gesture passes the touch slop, and ACTION_DOWN
     * resets it.
     */
    private boolean isUserSwiped;
    private ValueAnimator mExpandAnim;
    private ValueAnimator mCloseAnim;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /**
     * The item whose menu is open now, or null.
     */
    public static SwipeMenuLayout getViewCache() {
        return mViewCache;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        mRightMenuWidth = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                height = Math.max(height, child.getMeasuredHeight());
                // If the parent sets no width limit, the row takes the content's own width.
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    width = child.getMeasuredWidth();
                }
            } else {
                // Menu children are measured with an unspecified width so they take their natural
                // width; two 80px buttons give mRightMenuWidth 160.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                mRightMenuWidth += child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // The height is the tallest child plus the vertical padding, resolved against the parent's
        // spec.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content takes the full inner width, so the menu starts just past the right edge
            // and stays hidden until the row scrolls; the buttons follow one after another.
            int childWidth = i == 0 ? getMeasuredWidth() - getPaddingLeft() - getPaddingRight() : child.getMeasuredWidth();
            child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
            left += childWidth;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This work is done in dispatchTouchEvent so the layout sees every event even when a child
        // consumes it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isUserSwiped = false;
                mDownX = ev.getRawX();
                mLastX = mDownX;
                // Touching another item closes the one that is open.
                if (mViewCache != null && mViewCache != this) {
                    mViewCache.smoothClose();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // gap is positive when the finger moves left, which scrolls the content left and
                // reveals the menu.
                float gap = mLastX - ev.getRawX();
                if (Math.abs(ev.getRawX() - mDownX) > mScaleTouchSlop) {
                    isUserSwiped = true;
                    // This stops the parent list from taking over the horizontal swipe as a
                    // vertical scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (isUserSwiped) {
                    scrollBy((int) gap, 0);
                }
                // The scroll is clamped to 0..mRightMenuWidth, so the row cannot move right or
                // past the end of the menu.
                if (getScrollX() < 0) {
                    scrollTo(0, 0);
                }
                if (getScrollX() > mRightMenuWidth) {
                    scrollTo(mRightMenuWidth, 0);
                }
                mLastX = ev.getRawX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isUserSwiped) {
                    // The threshold is half the menu width, worked out in integers: with a 160px
                    // menu, a scroll of 81 opens and a scroll of 80 closes.
                    if (getScrollX() > mRightMenuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                }
                break;
            default:
                break;
        }
        // The event still goes on to the children, so taps with no swipe reach the content and the
        // buttons.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a move passes the slop, intercepting sends the children ACTION_CANCEL, so a button
        // under the finger is not pressed. The UP that ends a swipe is taken for the same reason.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getRawX() - mDownX) > mScaleTouchSlop) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP && isUserSwiped) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void smoothExpand() {
        // The item registers as the open one before animating, and it scrolls from its current
        // offset to the full menu width over 300 ms.
        mViewCache = this;
        cancelAnim();
        mExpandAnim = ValueAnimator.ofInt(getScrollX(), mRightMenuWidth);
        mExpandAnim.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        mExpandAnim.setDuration(300).start();
    }

    public void smoothClose() {
        // The cache is cleared only if it holds this item, so closing a closed item leaves another
        // open item registered.
        if (mViewCache == this) {
            mViewCache = null;
        }
        cancelAnim();
        mCloseAnim = ValueAnimator.ofInt(getScrollX(), 0);
        mCloseAnim.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        mCloseAnim.setDuration(300).start();
    }

    /**
     * Closes the menu at once, without animation.
     */
    public void quickClose() {
        if (this == mViewCache) {
            cancelAnim();
            // The row jumps straight to 0 with no animation, as when a list must redraw at once.
            mViewCache.scrollTo(0, 0);
            mViewCache = null;
        }
    }

    /**
     * Both animators are cancelled so that an expand and a close never both drive scrollX at once.
     */
    private void cancelAnim() {
        if (mCloseAnim != null && mCloseAnim.isRunning()) {
            mCloseAnim.cancel();
        }
        if (mExpandAnim != null && mExpandAnim.isRunning()) {
            mExpandAnim.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The static reference is cleared when the open item leaves the window, for example when a
        // list recycles it.
        if (this == mViewCache) {
            mViewCache.quickClose();
        }
        super.onDetachedFromWindow();
    }
}
