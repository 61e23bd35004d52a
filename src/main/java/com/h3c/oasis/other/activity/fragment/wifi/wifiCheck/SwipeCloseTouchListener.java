/*
 * Closes whichever swipe menu SwipeMenuLayout holds in its cache whenever a finger lifts from the
 * view this listener is attached to.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wifiCheck;

import android.view.MotionEvent;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

public final class SwipeCloseTouchListener implements View.OnTouchListener{

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP){
            SwipeMenuLayout swipeMenuLayout = SwipeMenuLayout.getViewCache();
            if(swipeMenuLayout != null){
                swipeMenuLayout.smoothClose();
            }
        }
        // Returning false leaves the event unconsumed, so scrolling and item clicks still work.
        return false;
    }
}
