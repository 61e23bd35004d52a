/*
 * Starts a drag of its row through the WanPriorityAdapter's ItemTouchHelper on every touch event
 * it receives, not only the first down. It holds the adapter and holder it was built with.
 */
package fenbevel.adapter4;

import android.view.MotionEvent;
import android.view.View;

import fenbevel.holder.CommonViewHolder;

/**
 * 拖动listener
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final CommonViewHolder holder;
    public final WanPriorityAdapter adapter;

    public DragTouchListener(WanPriorityAdapter adapter, CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //触发拖拽
        adapter.itemTouchHelper.startDrag(holder);

        // 返回false，点击事件才会继续分发
        return false;
    }
}
