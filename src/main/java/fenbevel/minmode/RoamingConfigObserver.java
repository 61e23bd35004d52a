/*
 * Loads the network plan configuration into MinModeRoamingOptimizeFragment. A usable response
 * (code 0, data present and a non-null customize) stores the customize power and power level in
 * the fragment. It then picks a layout from the anti-sticky status: when both 2G and 5G1 are "0"
 * it shows the enabled layout, and otherwise it opens the switch, selects the power level and
 * shows the disabled layout. Errors and unusable responses toast a get failure and fall back to
 * the same layout as the both-off case.
 */
package fenbevel.minmode;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeRoamingOptimizeFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.Power;
import com.h3c.oasis.other.domain.min_mode.PowerItem;
import com.h3c.oasis.other.domain.min_mode.ResponseNetPlanConfig;

/** 获取网络规划配置Observer */
public final class RoamingConfigObserver extends HttpObserverImpl {
    public final MinModeRoamingOptimizeFragment fragment;

    public RoamingConfigObserver(MinModeRoamingOptimizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(Throwable e) {
        if (MinModeRoamingOptimizeFragment.isViewDestroyedOnConfig(fragment)) {
            return;
        }

        fragment.hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_get_failure);
        // The fallback layout is the same one shown when anti-sticky is off on both bands.
        MinModeRoamingOptimizeFragment.getDisabledLayout(fragment).setVisibility(View.GONE);
        MinModeRoamingOptimizeFragment.getEnabledLayout(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onNext(Object o) {
        BaseJsonResponse r = (BaseJsonResponse) o;

        if (MinModeRoamingOptimizeFragment.isViewDestroyedOnConfigResult(fragment)) {
            return;
        }

        // Loading is hidden before the response is inspected, so every outcome clears it.
        fragment.hideLoadingView();

        // All three parts must be present; a missing customize is handled like a nonzero code.
        if (r.getCode() == 0 && r.getData() != null && ((ResponseNetPlanConfig) r.getData()).getCustomize() != null) {
            ResponseNetPlanConfig data = (ResponseNetPlanConfig) r.getData();
            Power customize = ((ResponseNetPlanConfig) r.getData()).getCustomize();
            PowerItem power2g = customize.getPowerItem2G();
            PowerItem power5g1 = customize.getPowerItem5G1();
            MinModeRoamingOptimizeFragment.setPower(fragment, ((ResponseNetPlanConfig) r.getData()).getCustomize());
            MinModeRoamingOptimizeFragment.setPowerLevel(fragment, ((ResponseNetPlanConfig) r.getData()).getPowerLevel());

            // Only 2G and 5G1 decide the layout, and a null status fails the "0" test, e.g. 2G "0"
            // with 5G1 "1" or null takes the anti-sticky-on branch.
            if ("0".equalsIgnoreCase(power2g.getAntiStickyStatus()) && "0".equalsIgnoreCase(
                power5g1.getAntiStickyStatus())) {
                MinModeRoamingOptimizeFragment.getDisabledLayout(fragment).setVisibility(View.GONE);
                MinModeRoamingOptimizeFragment.getEnabledLayout(fragment).setVisibility(View.VISIBLE);
            } else {
                // The power level is read only on this branch, where it is used to select the
                // matching option.
                int powerLevel = data.getPowerLevel();
                MinModeRoamingOptimizeFragment.getAntiStickySwitch(fragment).setOpened(true);
                MinModeRoamingOptimizeFragment.selectPowerLevel(fragment, powerLevel);
                MinModeRoamingOptimizeFragment.getDisabledLayout(fragment).setVisibility(View.VISIBLE);
                MinModeRoamingOptimizeFragment.getEnabledLayout(fragment).setVisibility(View.GONE);
            }
        } else {
            ToastUtil.showToastBottom(R.string.oasis_get_failure);
            MinModeRoamingOptimizeFragment.getDisabledLayout(fragment).setVisibility(View.GONE);
            MinModeRoamingOptimizeFragment.getEnabledLayout(fragment).setVisibility(View.VISIBLE);
        }
    }
}
