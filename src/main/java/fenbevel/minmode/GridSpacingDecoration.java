/*
 * Item decoration that spaces a two-column grid in the net list, giving each item a 6dp inner
 * margin on the side that faces the other column.
 */
package fenbevel.minmode;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeNetListFragment;
import com.h3c.oasis.other.utils.wuwei.DensityUtil;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final MinModeNetListFragment fragment;

    public GridSpacingDecoration(MinModeNetListFragment minModeNetListFragment) {
        this.fragment = minModeNetListFragment;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = parent.getChildAdapterPosition(view);
        if (index % 2 == 0) {
            outRect.right = DensityUtil.dip2px(MinModeNetListFragment.getHostActivity(fragment), 6.0F);
        } else {
            outRect.left = DensityUtil.dip2px(MinModeNetListFragment.getActivityRef(fragment), 6.0F);
        }
    }
}
