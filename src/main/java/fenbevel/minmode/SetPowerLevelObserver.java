/*
 * Handles the result of the set-power-level request that RoamingPowerObserver sends, reporting
 * through bottom toasts on the owner's fragment. Both callbacks first return silently if the
 * fragment's view is already destroyed. Code 0 shows success and finishes configuration; an error
 * or any nonzero code hides the loading view and shows a failure toast.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeRoamingOptimizeFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

/** 设置功率级别Observer */
public final class SetPowerLevelObserver extends HttpObserverImpl {
    /**
     * The observer that sent this request; its fragment is the one every callback here updates.
     */
    public final RoamingPowerObserver owner;

    public SetPowerLevelObserver(RoamingPowerObserver owner) { this.owner = owner; }

    @Override
    public final void onError(Throwable e) {
        if (MinModeRoamingOptimizeFragment.isViewDestroyedOnPowerLevel(owner.fragment)) {
            return;
        }

        owner.fragment.hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_config_failure);
    }

    @Override
    public final void onNext(Object o) {
        BaseResponse r = (BaseJsonResponse) o;

        if (MinModeRoamingOptimizeFragment.isViewDestroyedOnNet(owner.fragment)) {
            return;
        }

        // Only code 0 counts as success, and this branch does not call hideLoadingView itself.
        if (r.getCode() == 0) {
            ToastUtil.showToastBottom(R.string.oasis_config_success);
            MinModeRoamingOptimizeFragment.finishConfig(owner.fragment);
        } else {
            owner.fragment.hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_config_failure);
        }
    }
}
