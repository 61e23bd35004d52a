/*
 * Callback for clicks on other controls inside an item, carrying a viewType int with the position
 * and item.
 */
package com.h3c.oasis.base.listener;

/**
 * description：RecyclerView子视图中的其他控件点击事件监听
 */

public interface OnOtherClickListener<Bean> {

    void onOtherClickListener(int viewType, int position, Bean bean);

}
