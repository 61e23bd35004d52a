/*
 * Lets items of the channel grid be dragged in any direction but never swiped, enlarging the held
 * item and restoring it on release. ItemTouchHelper calls onSelectedChanged when a drag starts,
 * onMove for each target the item passes over, and clearView at the end. onMove forwards both
 * adapter positions to the adapter when it implements OnItemMovedListener. Because long-press drag
 * is off, drags start only when other code calls ItemTouchHelper.startDrag.
 */
package fenbevel.channel_drag;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.activity.fragment.home.OnItemMovedListener;

/**
 * RecyclerView 项目拖拽时用的回调，适配器实现 OnItemMovedListener 时会收到移动通知。
 */
 public class ChannelDragCallback extends ItemTouchHelper.Callback {

	/**
	 * 禁用长按启动拖动
	 */
	@Override
	public boolean isLongPressDragEnabled() {
		return false;
	}

	/**
	 * 上下左右拖动都同时开启，不支持滑动
	 */
	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
		// Passing 0 as the swipe flags turns swiping off, which is why onSwiped has nothing to do.
		return makeMovementFlags(dragFlags, 0);
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		super.onSelectedChanged(viewHolder, actionState);
		// 0 is ItemTouchHelper.ACTION_STATE_IDLE, which arrives with a null viewHolder when a drag
		// ends, so the early return also avoids dereferencing it.
		if (actionState == 0) {
			return;
		}
		//非空闲状态时放大选中项
		viewHolder.itemView.setScaleX(1.2f);
		viewHolder.itemView.setScaleY(1.2f);
	}

	/**
	 * 当动作执行完毕时恢复缩放
	 */
	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		viewHolder.itemView.setScaleX(1.0f);
		viewHolder.itemView.setScaleY(1.0f);
	}

	/**
	 * 拖动项移到目标项上时回调，只有两者类型相同时才通知适配器移动。
	 */
	@Override
	public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
	                      @NonNull RecyclerView.ViewHolder viewHolder1) {

		// Refusing moves across view types keeps a type 1 full-row item and a one-cell item from
		// trading places.
		if (viewHolder.getItemViewType() != viewHolder1.getItemViewType()) {
			return false;
		}
		final RecyclerView.Adapter recyclerViewAdapter = recyclerView.getAdapter();
		if (recyclerViewAdapter instanceof OnItemMovedListener) {
			((OnItemMovedListener) recyclerViewAdapter).onItemMoved(viewHolder.getAdapterPosition(), viewHolder1.getAdapterPosition());
		}
		// true is returned even when the adapter lacks the listener, so ItemTouchHelper treats the
		// move as done although nothing was reordered.
		return true;
	}

	/**
	 * 滑动删除的时候回调此方法，其中参数 viewHolder 为当前滑动View，i 为滑动的方向
	 */
	@Override
	public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

	}



}
