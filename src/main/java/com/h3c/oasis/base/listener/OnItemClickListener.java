/*
 * Callback for a RecyclerView item click, giving the position and the bound item.
 */
package com.h3c.oasis.base.listener;

/**
 * description：RecyclerView子Item点击事件监听
 */

public interface OnItemClickListener<Bean> {

    void onItemClickListener(int position, Bean bean);

}
