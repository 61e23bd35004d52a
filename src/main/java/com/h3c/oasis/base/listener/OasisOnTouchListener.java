/*
 * Touch listener that reports every event as handled, so the view's own touch handling never runs.
 */
package com.h3c.oasis.base.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * description：消费所有touch事件
 */

public class OasisOnTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
