/*
 * Opens and hides a view by animating its height between 0 and the height it had when the
 * animator was made, then leaves it VISIBLE or GONE. isAnimator tells whether an animation is
 * running, so callers can ignore taps meanwhile.
 */
package com.h3c.oasis.base.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public class OpenHideAnimator {

    private static final long DURATION = 300;

    private final View view;
    /**
     * The full height, measured when the animator is made (the view is shown at that time).
     */
    private final int viewHeight;
    private boolean animator;

    public OpenHideAnimator(View view) {
        this.view = view;
        if (view.getMeasuredHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        this.viewHeight = view.getMeasuredHeight();
    }

    public boolean isAnimator() {
        return animator;
    }

    public void openView() {
        view.setVisibility(View.VISIBLE);
        start(0, viewHeight, View.VISIBLE);
    }

    public void hideView() {
        start(viewHeight, 0, View.GONE);
    }

    private void start(int from, int to, int endVisibility) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setDuration(DURATION);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> setHeight((int) animation.getAnimatedValue()));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animator = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = false;
                view.setVisibility(endVisibility);
                // Back to the layout's own height, so the content can still grow or shrink.
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        valueAnimator.start();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
