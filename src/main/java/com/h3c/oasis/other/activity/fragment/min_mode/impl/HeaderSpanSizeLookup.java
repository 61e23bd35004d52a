/*
 * Span lookup for a GridLayoutManager. The 2 returned for position 2 fills a whole row only when
 * the grid has two spans.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 位置 2 的条目占两列，其余条目占一列
 */
public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    @Override
    public int getSpanSize(int position) {
        switch (position) {
            case 2:
                return 2;
            default:
                return 1;
        }
    }

}
