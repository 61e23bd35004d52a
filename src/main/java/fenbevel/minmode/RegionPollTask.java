/*
 * Timer tick that drives optimisation progress for the shop's region on a
 * MinModeShopManageFragment. With no region yet, it asks the presenter for the shop's region list.
 * A region with stat 0 or 100 is passed to handleOptimizeProgress as that value. Any other stat
 * asks the presenter again, using the shop id and the region's id.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeShopManageFragmentPresenter;

import java.util.TimerTask;

/**
 * region任务
 */
public final class RegionPollTask extends TimerTask {

    public final MinModeShopManageFragment fragment;

    public RegionPollTask(MinModeShopManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        RegionBean region = fragment.shopList;
        // With no region, the request carries only the shop id.
        if (region == null) {
            MinModeShopManageFragment.getPresenter(fragment)
                    .getRegionList(fragment.shopBean.getShopId());
            return;
        }
        // Example: stat 45 is neither end value, so no progress is reported here and the region is
        // fetched again by its rgnId.
        if (region.getStat() == 0) {
            fragment.handleOptimizeProgress(0);
            return;
        }
        if (fragment.shopList.getStat() == 100) {
            fragment.handleOptimizeProgress(100);
            return;
        }
        MinModeShopManageFragment.getPresenter(fragment)
                .getRegionList(fragment.shopBean.getShopId(), fragment.shopList.getRgnId());
    }
}
