/*
 * Timer tick that polls the status of a topology rebuild for a MinModeShopManageFragment. A
 * TimerTask runs on the timer's own thread, so all work is posted to the UI thread. There it stops
 * if the view is gone or no rebuild is recorded, clears the fragment's rebuild timer task, and
 * gives up once four minutes have passed since the request. Otherwise it asks the presenter for
 * the status by the rebuild's key.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.presenter.min_mode.IMinModeShopManageFragmentPresenter;

import java.util.TimerTask;

/**
 * 重建轮询任务。
 */
public final class RebuildTopoPollTask extends TimerTask {

    public final MinModeShopManageFragment fragment;

    public RebuildTopoPollTask(MinModeShopManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        OasisConstruct.runOnUiThread(() -> {
            if (MinModeShopManageFragment.isViewDestroyed(fragment)) {
                return;
            }
            if (MinModeShopManageFragment.getRebuildTopo(fragment) == null) {
                return;
            }
            // Cleared before the age check, so a timed-out poll still has its timer task cleared.
            MinModeShopManageFragment.clearRebuildTimerTask(fragment);
            // 240000 ms is four minutes; reqTime must be in epoch milliseconds to compare with
            // currentTimeMillis. Example: reqTime 1,000,000 and now 1,241,000 give 241,000, so
            // polling stops with only a log line.
            if (System.currentTimeMillis() - MinModeShopManageFragment.getRebuildTopo(fragment).getReqTime()
                    > 240000L) {
                LogUtil.i("RebuildTopo", "4分钟没有获取到结束状态");
                return;
            }
            MinModeShopManageFragment.getPresenter(fragment)
                    .getRebuildTopoStatus(MinModeShopManageFragment.getRebuildTopo(fragment).getKey());
        });
    }
}
