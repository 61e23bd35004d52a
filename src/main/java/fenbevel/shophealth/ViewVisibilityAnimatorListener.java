/*
 * Applies a fixed visibility to a view group once its animation ends, so the show or hide takes
 * effect only after the animation.
 */
package fenbevel.shophealth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class ViewVisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final int visibility;
    
    public ViewVisibilityAnimatorListener(ViewGroup viewGroup, int visibility) {
        this.view = viewGroup;
        this.visibility = visibility;
    }
    
    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so the visibility is applied whether
        // the animation finishes or is cancelled.
        this.view.setVisibility(this.visibility);
    }
}
