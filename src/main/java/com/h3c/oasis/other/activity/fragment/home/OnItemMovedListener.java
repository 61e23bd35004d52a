/*
 * Callback that reports an item moved from one position to another.
 */
package com.h3c.oasis.other.activity.fragment.home;

public interface OnItemMovedListener {
    void onItemMoved(int fromPosition, int toPosition);
}
