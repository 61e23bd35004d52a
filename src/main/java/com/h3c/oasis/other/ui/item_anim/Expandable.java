/*
 * Gives access to the view that expands and collapses within an item.
 */
package com.h3c.oasis.other.ui.item_anim;

import android.view.View;

/**
 * Description: 可展开与收起的Item
 */
public interface Expandable {
    View getExpandView();
}
