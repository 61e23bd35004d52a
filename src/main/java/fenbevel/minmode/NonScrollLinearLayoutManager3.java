package fenbevel.minmode;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

public final class NonScrollLinearLayoutManager3 extends LinearLayoutManager{

    public NonScrollLinearLayoutManager3(BaseStacksFragmentActivity activity) {
        super(activity);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }
}
