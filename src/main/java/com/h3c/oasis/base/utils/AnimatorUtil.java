/*
 * Builds the value and property animators used for expanding rows and turning arrows.
 */
package com.h3c.oasis.base.utils;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Builds float animators with duration and interpolator set but does not start them. Callers start
 * them and, for the value animator, get each frame through the given update listener.
 */
public class AnimatorUtil {

    private AnimatorUtil() {
    }

    public static ValueAnimator getValueAnimator(long duration, TimeInterpolator interpolator,
                                                 ValueAnimator.AnimatorUpdateListener listener, float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(listener);
        return animator;
    }

    /**
     * propertyName names a float property of target that ObjectAnimator sets through its setter.
     * Values such as 0f, 180f are keyframes run in order.
     */
    public static ObjectAnimator getObjectAnimator(View target, String propertyName, long duration,
                                                   TimeInterpolator interpolator, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, values);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }
}
