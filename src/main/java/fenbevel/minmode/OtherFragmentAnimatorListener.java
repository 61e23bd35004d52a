/*
 * End listener for the fragment's web-layout animation.
 */
package fenbevel.minmode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeOpenOtherFragment;

public final class OtherFragmentAnimatorListener extends AnimatorListenerAdapter {

    public final MinModeOpenOtherFragment fragment;

    public OtherFragmentAnimatorListener(MinModeOpenOtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (MinModeOpenOtherFragment.isViewDestroyedOnStart(fragment)) return;
        super.onAnimationEnd(animation);
        fragment.connectGatewayLayout.setVisibility(View.GONE);
        fragment.wifiWebLayout.clearAnimation();
        fragment.webLayoutShown = false;
    }
}
