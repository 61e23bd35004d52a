/*
 * Ends a ConnectWifiFragmentEn animation by changing that fragment's fields directly, so renaming
 * gatewayLayout, webLayout or webOpen there breaks this listener.
 */
package fenbevel.wifi_open_ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi_open.impl.ConnectWifiFragmentEn;

/**
 * 动画结束后隐藏布局、清除动画并重置状态
 */
public final class ConnectWifiEnAnimatorListener extends AnimatorListenerAdapter {

	private final ConnectWifiFragmentEn fragment;

	public ConnectWifiEnAnimatorListener(ConnectWifiFragmentEn connectWifiFragmentEn) {
		this.fragment = connectWifiFragmentEn;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// When the bridge check reports the fragment's view as destroyed, no view is touched and
		// webOpen keeps its old value.
		if (ConnectWifiFragmentEn.isViewDestroyedForBridge(fragment)) {
			return;
		}
		// AnimatorListenerAdapter's onAnimationEnd does nothing, so skipping it on the early
		// return is harmless.
		super.onAnimationEnd(animation);
		fragment.gatewayLayout.setVisibility(View.GONE);
		fragment.webLayout.clearAnimation();
		fragment.webOpen = false;
	}
}
