/*
 * Vertical LinearLayoutManager that refuses vertical scrolling, so the RecyclerView lays out its
 * items but never scrolls them itself.
 */
package fenbevel.minmode;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

public final class NonScrollLinearLayoutManager2 extends LinearLayoutManager{

    public NonScrollLinearLayoutManager2(BaseStacksFragmentActivity activity) {
        super(activity);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
