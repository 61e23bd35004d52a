/*
 * Static helpers that keep a RecyclerView adapter's change notifications matched to its data. One
 * refreshes the rows between two positions; the others find or change an entity's place in the
 * adapter's bean list and then notify that exact index.
 */
package com.h3c.oasis.other.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class AdapterUtil {

    /**
     * @description:列表item刷新动画
     */
    public static <T extends RecyclerView.ViewHolder> void notifyItemChanged
    (RecyclerView.Adapter<T> adapter, int btnPosition, int closePosition) {
        final int itemCount = adapter.getItemCount();
        // Returns only when both positions are past the end, or both are negative; if one is
        // valid, it still goes on.
        if ((btnPosition >= itemCount && closePosition >= itemCount)
                || (btnPosition < 0 && closePosition < 0)) {//两个条目都是不合法值才不刷新
            return;
        }
        if (btnPosition < 0 || btnPosition == closePosition) {//更新关闭条目
            adapter.notifyItemChanged(closePosition);
        } else if (closePosition < 0) {//更新按钮条目
            adapter.notifyItemChanged(btnPosition);
        } else {//更新需要的条目
            // Both positions are valid and differ, so the whole span between them is refreshed.
            // For example, btn 5 and close 2 give min 2 and abs 3, so the range is 4 items, rows 2
            // to 5.
            final int min = Math.min(btnPosition, closePosition);
            final int abs = Math.abs(btnPosition - closePosition);
            adapter.notifyItemRangeChanged(min, abs + 1);
        }
    }

    /**
     * @description:使该实体所在项删除
     */
    public static <T> void notifyItemDelete
    (BaseRecyclerAdapter<T, ?> adapter, T entity) {
        List<T> beanList = adapter.getBeanList();
        if (beanList != null
                && beanList.contains(entity)) {
            // The index is read before removal because the row has to be reported at its old
            // position. With duplicates, only the first equal entity is removed and notified.
            int idx = beanList.indexOf(entity);
            beanList.remove(entity);
            adapter.notifyItemRemoved(idx);
        }
    }

    /**
     * @description:使该实体所在项插入
     */
    public static <T> void notifyItemInserted
    (BaseRecyclerAdapter<T, ?> adapter, T entity, int idx) {
        List<T> beanList = adapter.getBeanList();
        if (beanList == null) {
            return;
        }
        if (idx < beanList.size()) {
            beanList.add(idx, entity);
        } else {
            // An index past the end is clamped so that the entity is appended. With size 3 and idx
            // 7, it is added at 3 and row 3 is notified.
            idx = beanList.size();
            beanList.add(entity);
        }
        adapter.notifyItemInserted(idx);
    }
    /**
     * @description:使该实体所在刷新
     */
    public static <T> void notifyItemChanged
    (BaseRecyclerAdapter<T, ?> adapter, T entity) {
        List<T> beanList = adapter.getBeanList();
        if (beanList != null
                && beanList.contains(entity)) {
            int idx = beanList.indexOf(entity);
            adapter.notifyItemChanged(idx);
        }
    }
}
