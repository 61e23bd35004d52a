/*
 * Once the pointer has been laid out, sets it to the -150 degree zero position and removes itself,
 * so this runs only once.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.view.ViewTreeObserver;

public final class PointerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public void onGlobalLayout() {
        SpeedTestNewTestActivity.speedAnim(-150);
        SpeedTestNewTestActivity.imgPointer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
