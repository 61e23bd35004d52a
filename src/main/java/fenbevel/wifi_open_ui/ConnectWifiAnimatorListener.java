/*
 * Ends a ConnectWifiFragment animation by changing that fragment's fields directly, so renaming
 * connectGatewayLayout, wifiWebLayout or webShown there breaks this listener.
 */
package fenbevel.wifi_open_ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi_open.impl.ConnectWifiFragment;

/**
 * 动画结束后隐藏布局、清除动画并重置状态
 */
public final class ConnectWifiAnimatorListener extends AnimatorListenerAdapter {
	private final ConnectWifiFragment fragment;

	public ConnectWifiAnimatorListener(ConnectWifiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// When the fragment reports its view as destroyed, nothing is touched and webShown keeps
		// its old value.
		if (ConnectWifiFragment.isViewDestroyedForJs(fragment)) {
			return;
		}
		// The superclass method is an empty default, so calling it only after the check has no
		// effect on ordering.
		super.onAnimationEnd(animation);
		fragment.connectGatewayLayout.setVisibility(View.GONE);
		fragment.wifiWebLayout.clearAnimation();
		fragment.webShown = false;
	}
}
