/*
 * Ends a CloudApOpeningFragment animation by writing straight into that fragment's fields, so
 * those fields must stay reachable from this package.
 */
package fenbevel.wifi_open_ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi_open.impl.CloudApOpeningFragment;

/**
 * 动画结束后隐藏布局、清除动画并重置状态
 */
public final class CloudApOpeningAnimatorListener extends AnimatorListenerAdapter {
	private final CloudApOpeningFragment fragment;

	public CloudApOpeningAnimatorListener(CloudApOpeningFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The destroyed flag is checked before any view is touched; on early return, webShowing
		// keeps its old value.
		if (fragment.destroyed) {
			return;
		}
		// AnimatorListenerAdapter's onAnimationEnd is an empty default, so skipping it on the
		// early return changes nothing.
		super.onAnimationEnd(animation);
		fragment.connectWifiLayout.setVisibility(View.GONE);
		fragment.webLayout.clearAnimation();
		fragment.webShowing = false;
	}
}
