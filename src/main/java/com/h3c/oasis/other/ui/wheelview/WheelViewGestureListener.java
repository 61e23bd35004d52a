/*
 * Turns a fling gesture into a wheel scroll by handing only the vertical fling velocity to the
 * held WheelView's scrollBy; horizontal velocity is ignored.
 */
package com.h3c.oasis.other.ui.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public WheelViewGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        // Returning true reports the fling as consumed.
        return true;
    }
}
