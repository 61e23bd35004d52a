/*
 * Receives the WAN throughput trend for the local shop fragment. A failure is only logged under
 * the host activity's tag, and is skipped once the view is destroyed. A success hands the JSON
 * string to a TrafficSpeedWork started through RxUtiles.startRx, then logs the JSON.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalShopManageFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

/**
 * 获取网络吞吐变化趋势
 */
public final class WanSpeedTrendCallback extends MinModeCallback {

    public final MinModeLocalShopManageFragment fragment;

    public WanSpeedTrendCallback(MinModeLocalShopManageFragment fragment, String device) {
        super(device);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errorNo, String msg) {
        if (MinModeLocalShopManageFragment.isViewDestroyedFlag(fragment)) {
            return;
        }

        LogUtil.e(((MinModeActivity) MinModeLocalShopManageFragment.getHostActivityHolder(fragment))
                .getTAG(), "getWanSpeedTrendData B : " + "code : " + errorNo + "   reason : " + msg);
    }

    @Override
    public void onSuccess(Object data) {
        String json = (String) data;
        // The work is given this callback and the raw JSON; parsing and display are left to it.
        RxUtiles.startRx(new TrafficSpeedWork(this, json));
        LogHelper.log("getWanSpeedTrendData B : ", json,
            ((MinModeActivity) MinModeLocalShopManageFragment.getHostActivityRef(fragment)).getTAG());
    }
}
