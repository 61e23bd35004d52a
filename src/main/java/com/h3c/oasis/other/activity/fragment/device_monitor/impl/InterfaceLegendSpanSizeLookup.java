/*
 * Gives each InterfaceManageFragment legend cell a grid column span: a cell whose image resource
 * is -1, meaning it has no image, spans 5, and every other cell spans 6.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor.impl;

import androidx.recyclerview.widget.GridLayoutManager;

public final class InterfaceLegendSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    // 获取GridLayoutManager的SpanSize

    public final InterfaceManageFragment fragment;

    public InterfaceLegendSpanSizeLookup(InterfaceManageFragment interfaceManageFragment) {
        super();

        this.fragment = interfaceManageFragment;
    }

    @Override
    public final int getSpanSize(int position) {
        // position indexes the fragment's legendItems, so that list must hold InterfaceLegendBean
        // items in the adapter's order.
        if (this.fragment.legendItems.get(position).getImgRes() == -1) {
            // 无图片资源的图例项
            return 5;
        } else {
            return 6;
        }
    }
}
