/*
 * A LinearLayoutManager with the default orientation that reports it cannot scroll vertically, so
 * the RecyclerView using it does not scroll vertically itself.
 */
package fenbevel.minmode;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

public final class NonScrollLayoutManager extends LinearLayoutManager {
    public NonScrollLayoutManager(BaseStacksFragmentActivity activity) {
        super(activity);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
