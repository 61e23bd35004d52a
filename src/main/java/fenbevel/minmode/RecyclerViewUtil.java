/*
 * Applies the given item animator and linear layout manager to the recycler view and returns a
 * new, empty, raw ArrayList that is not attached to the view.
 */
package fenbevel.minmode;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class RecyclerViewUtil {
    public static ArrayList setupRecyclerView(RecyclerView recyclerView, RecyclerView.ItemAnimator itemAnimator,
        LinearLayoutManager linearLayoutManage) {
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(linearLayoutManage);
        return new ArrayList<>();
    }
}
