// Stand-in for the MPAndroidChart 3.x library (not served): the base of the renderers; keeps the animator
// and view port the renderer works with.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.mAnimator = animator;
        this.mViewPortHandler = viewPortHandler;
    }

    public void initBuffers() {
    }

    public void drawData(Canvas c) {
    }

    public void drawValues(Canvas c) {
    }

    public void drawExtras(Canvas c) {
    }
}
