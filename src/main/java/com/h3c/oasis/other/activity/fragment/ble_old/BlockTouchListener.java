/*
 * Consumes every touch event, so the view it is attached to keeps touches from reaching views
 * behind it.
 */
package com.h3c.oasis.other.activity.fragment.ble_old;

import android.view.MotionEvent;
import android.view.View;

/**
 * Description :屏蔽触屏（默认True）
 */
public final class BlockTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
