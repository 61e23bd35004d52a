/*
 * Keeps at most one list item expanded, by layout position. bind sets each item's state without
 * animation when it is recycled. toggle expands the tapped item with animation and collapses the
 * previously open one if it is still on screen. closeH and openH change the expand view's
 * visibility and alpha, run a height animator from ViewHolderAnimator, and swap the arrow image.
 */
package com.h3c.oasis.other.ui.item_anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.R;

/**
 * Description: 一项展开的动画
 */
public class KeepOneHolder<VH extends ExpandableViewHolder> {

	/**
	 * Position of the expanded item: -1 means none, and 0 at start means the first item begins
	 * expanded.
	 */
	private int _opened;
	private final int imageClose;
	private final int imageOpen;

	public KeepOneHolder() {
		// Default images: arrow_up marks the closed state and arrow_down the open state.
		this(R.mipmap.arrow_up, R.mipmap.arrow_down);
	}

	public KeepOneHolder(final int close, final int open) {
		_opened = 0;
		imageClose = close;
		imageOpen = open;
	}

	/**
	 * Called on every bind, so a recycled holder never keeps the state of the item it showed
	 * before.
	 */
	public void bind(final VH holder, final int position) {
		if (position == _opened) {
			openH(holder, false);
		} else {
			closeH(holder, false);
		}
	}

	public void closeH(final ExpandableViewHolder holder, final boolean animate) {
		final View expandView = holder.getExpandView();
		if (animate) {
			// The view is gone while the height animator is created and visible again before it
			// starts; it is set gone for good only when the animation ends or is cancelled.
			expandView.setVisibility(View.GONE);
			final Animator a = ViewHolderAnimator.ofItemViewHeight(holder);
			expandView.setVisibility(View.VISIBLE);
			a.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationCancel(final Animator animation) {
					expandView.setVisibility(View.GONE);
					expandView.setAlpha(0);
				}
				@Override
				public void onAnimationEnd(final Animator animation) {
					expandView.setVisibility(View.GONE);
					expandView.setAlpha(0);
				}
				@Override
				public void onAnimationStart(final Animator animation) {
					// Fades to 0.1 while collapsing; the alpha is set to 0 when the height
					// animation ends or is cancelled.
					ObjectAnimator.ofFloat(expandView, View.ALPHA, 0.1f).start();
				}
			});
			a.start();
		} else {
			expandView.setVisibility(View.GONE);
			expandView.setAlpha(0);
		}
		if (holder.imageView != null) {
			holder.imageView.setImageResource(imageClose);
		}
	}

	public void openH(final ExpandableViewHolder holder, final boolean animate) {
		final View expandView = holder.getExpandView();
		if (animate) {
			expandView.setVisibility(View.VISIBLE);
			final Animator a = ViewHolderAnimator.ofItemViewHeight(holder);
			a.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(final Animator animation) {
					final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(expandView, View.ALPHA, 1);
					// The alpha fade, not the height animator, carries the
					// ViewHolderAnimatorListener for this holder.
					objectAnimator.addListener(new ViewHolderAnimator.ViewHolderAnimatorListener(holder));
					objectAnimator.start();
				}
			});
			a.start();
		} else {
			expandView.setVisibility(View.VISIBLE);
			expandView.setAlpha(1);
		}
		if (holder.imageView != null) {
			holder.imageView.setImageResource(imageOpen);
		}
	}

	public void toggle(final VH holder) {
		// Tapping the open item closes it and leaves nothing open.
		if (_opened == holder.getLayoutPosition()) {
			_opened = -1;
			closeH(holder, true);
		} else {
			// The old position is saved before _opened changes, so the previous item can be found
			// afterwards.
			final int p = _opened;
			_opened = holder.getLayoutPosition();
			openH(holder, true);
			final ViewGroup parent = (ViewGroup) holder.itemView.getParent();
			final RecyclerView recyclerView = (RecyclerView) parent;
			// Returns null when the previous item is off screen or p is -1; it is then skipped,
			// and bind closes it once it is shown again.
			final RecyclerView.ViewHolder vh = recyclerView.findViewHolderForLayoutPosition(p);
			if (vh instanceof ExpandableViewHolder) {
				closeH((ExpandableViewHolder) vh, true);
			}
		}
	}

}
