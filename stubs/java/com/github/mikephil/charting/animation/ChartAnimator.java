// Stand-in for the MPAndroidChart 3.x library (not served): the animation phases of a chart. Charts are
// plain views here, so an animation jumps straight to its end and asks the view to redraw.
package com.github.mikephil.charting.animation;

import android.view.View;

public class ChartAnimator {
    private final View view;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator() {
        this(null);
    }

    public ChartAnimator(View view) {
        this.view = view;
    }

    public void animateX(int durationMillis) {
        mPhaseX = 1f;
        redraw();
    }

    public void animateY(int durationMillis) {
        mPhaseY = 1f;
        redraw();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mPhaseX = 1f;
        mPhaseY = 1f;
        redraw();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseX(float phase) {
        mPhaseX = Math.max(0f, Math.min(1f, phase));
    }

    public void setPhaseY(float phase) {
        mPhaseY = Math.max(0f, Math.min(1f, phase));
    }

    private void redraw() {
        if (view != null) {
            view.postInvalidate();
        }
    }
}
