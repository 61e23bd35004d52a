/*
 * Height animation of a RecyclerView item that opens or closes its expand view. ofItemViewHeight
 * takes the item's current height as the start, measures the item again as it is laid out now
 * (the caller has just shown or hidden the expand view) for the end, and animates the height
 * between them with LayoutAnimator. While it runs the holder is not recycled; at the end the
 * item's height goes back to wrap_content.
 */
package com.h3c.oasis.other.ui.item_anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderAnimator {

	public static Animator ofItemViewHeight(final RecyclerView.ViewHolder holder) {
		final View itemView = holder.itemView;
		final View parent = (View) itemView.getParent();
		if (parent == null) {
			throw new IllegalStateException("Cannot animate the height of an item that has no parent");
		}
		final int start = itemView.getMeasuredHeight();
		itemView.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int end = itemView.getMeasuredHeight();
		final Animator animator = LayoutAnimator.ofHeight(itemView, start, end);
		animator.addListener(new ViewHolderAnimatorListener(holder));
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(final Animator animation) {
				final ViewGroup.LayoutParams lp = itemView.getLayoutParams();
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				itemView.setLayoutParams(lp);
			}
		});
		return animator;
	}

	/** Keeps the holder from being recycled while its animation runs. */
	public static class ViewHolderAnimatorListener extends AnimatorListenerAdapter {

		private final RecyclerView.ViewHolder _holder;

		private boolean _locked;

		public ViewHolderAnimatorListener(final RecyclerView.ViewHolder holder) {
			_holder = holder;
		}

		@Override
		public void onAnimationStart(final Animator animation) {
			_locked = true;
			_holder.setIsRecyclable(false);
		}

		@Override
		public void onAnimationEnd(final Animator animation) {
			release();
		}

		@Override
		public void onAnimationCancel(final Animator animation) {
			release();
		}

		private void release() {
			if (_locked) {
				_locked = false;
				_holder.setIsRecyclable(true);
			}
		}
	}
}
