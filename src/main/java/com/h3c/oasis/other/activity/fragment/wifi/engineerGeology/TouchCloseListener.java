/*
 * On every finger lift over the view it is attached to, this listener smoothly closes the swipe
 * menu that SwipeMenuLayout holds as its cached view, if there is one. It returns false, so the
 * touch is still handled normally.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

import android.view.MotionEvent;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

public final class TouchCloseListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                SwipeMenuLayout viewCache = SwipeMenuLayout.getViewCache();
                if (null != viewCache) {
                    viewCache.smoothClose();
                }
                break;
        }
        return false;
    }
}
