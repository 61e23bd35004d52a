/*
 * Applies the outcome code of a smart roaming optimisation to its fragment, doing nothing if the
 * fragment's view is gone. The loading view is hidden first. Then 1, -1 and -2 each show a toast,
 * and 0 posts a MinModeRoamingOptimizeSmartMessage on EventBus and closes the current fragment in
 * the host OtherStacksActivity.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeRoamingOptimizeSmartFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeRoamingOptimizeSmartMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 优化结果
 */
public final class RoamingOptimizeResultTask implements Runnable {

    public final MinModeRoamingOptimizeSmartFragment fragment;
    /**
     * Only 1, 0, -1 and -2 are handled; any other code just hides the loading view and shows
     * nothing.
     */
    public final int optimizeResult;

    public RoamingOptimizeResultTask(MinModeRoamingOptimizeSmartFragment fragment, int optimizeResult) {
        this.fragment = fragment;
        this.optimizeResult = optimizeResult;
    }

    @Override
    public void run() {
        if (MinModeRoamingOptimizeSmartFragment.isViewDestroyedUnchecked(fragment)) {
            return;
        }
        fragment.hideLoadingView();
        if (optimizeResult == 1) {
            ToastUtil.showToastBottom(R.string.roaming_sensitivity_low_ver);
        } else if (optimizeResult == 0) {
            // The event is posted before finishCurrFragment is called on the host activity.
            EventBus.getDefault().post(new MinModeRoamingOptimizeSmartMessage());
            ((OtherStacksActivity) MinModeRoamingOptimizeSmartFragment.getHostActivity(fragment)).finishCurrFragment();
        } else if (optimizeResult == -1) {
            ToastUtil.showToastBottom(R.string.oasis_config_failure);
        } else if (optimizeResult == -2) {
            ToastUtil.showToastBottom(R.string.oasis_network_error);
        }
    }
}
