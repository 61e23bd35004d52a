/*
 * Builds a 200 ms animator that moves a view's layout height from start to end in pixels. It
 * writes each animated value into the view's LayoutParams.
 */
package com.h3c.oasis.other.ui.item_anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 修改指定view的高度动画
 *
 */
public class LayoutAnimator {

	public static Animator ofHeight(final View view, final int start, final int end) {
		final ValueAnimator animator = ValueAnimator.ofInt(start, end);
		final LayoutHeightUpdateListener listener = new LayoutHeightUpdateListener(view);
		animator.addUpdateListener(listener);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(final Animator animation) {
				super.onAnimationEnd(animation);
			}
		});
		animator.setDuration(200);
		return animator;
	}

	public static class LayoutHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

		private final View _view;

		public LayoutHeightUpdateListener(final View view) {
			_view = view;
		}

		@Override
		public void onAnimationUpdate(final ValueAnimator animation) {
			final ViewGroup.LayoutParams lp = _view.getLayoutParams();
			// For ofHeight(view, 0, 300), the height goes from 0 to 300 over the run, and each new
			// value triggers a new layout pass.
			lp.height = (Integer) animation.getAnimatedValue();
			_view.setLayoutParams(lp);
		}
	}
}
