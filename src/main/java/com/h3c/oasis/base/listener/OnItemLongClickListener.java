/*
 * Callback for a RecyclerView item long press, giving the position and the bound item.
 */
package com.h3c.oasis.base.listener;

/**
 * description： RecyclerView子Item长按事件监听
 */

public interface OnItemLongClickListener<Bean> {

    void onItemLongClickListener(int position, Bean bean);

}
