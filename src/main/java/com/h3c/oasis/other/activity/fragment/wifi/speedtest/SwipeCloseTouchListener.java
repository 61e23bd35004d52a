/*
 * On every finger-up on the view it is attached to, closes the swipe menu cached by
 * SwipeMenuLayout, if there is one. It returns false, so the view still handles the touch as
 * usual.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.view.MotionEvent;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.view.SwipeMenuLayout;

public final class SwipeCloseTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {//事件为抬起
            SwipeMenuLayout mSwipeLayout = SwipeMenuLayout.getViewCache();//获取缓存的item
            if (mSwipeLayout != null) {//如果存在则关闭
                mSwipeLayout.smoothClose();
            }
        }
        return false;
    }
}
