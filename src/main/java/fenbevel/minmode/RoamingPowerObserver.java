/*
 * Handles the RadioWnm version check before a roaming power level is applied on
 * MinModeRoamingOptimizeFragment. When the check returns code 0 and either no data or a device
 * that is not a lower version, it builds a RequestSetPowerLevel from the fragment's power level,
 * shop id and name and its customize object. It stamps each band's anti-sticky status from the
 * antiSticky flag and sends the request with a SetPowerLevelObserver, which reaches the fragment
 * back through this observer. A lower version, a nonzero code or an error hides loading, finishes
 * configuration and shows a toast.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeRoamingOptimizeFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.domain.min_mode.RadioWnm;
import com.h3c.oasis.other.domain.min_mode.RequestSetPowerLevel;

/** 检查RadioWnm版本后设置功率级别的Observer */
public final class RoamingPowerObserver extends HttpObserverImpl {
    public final MinModeRoamingOptimizeFragment fragment;
    /**
     * Switch state captured when the observer is created; it decides whether every band gets
     * anti-sticky "1" or "0".
     */
    public final boolean antiSticky;

    public RoamingPowerObserver(MinModeRoamingOptimizeFragment fragment, boolean antiSticky) {
        this.fragment = fragment;
        this.antiSticky = antiSticky;
    }

    @Override
    public final void onError(Throwable e) {
        // Unlike the flash-down observers, super.onError runs before the destroyed-view check.
        super.onError(e);

        if (MinModeRoamingOptimizeFragment.isViewDestroyedOnRadioWnm(fragment)) {
            return;
        }
        fragment.hideLoadingView();
        MinModeRoamingOptimizeFragment.finishConfig(fragment);
        ToastUtil.showToastBottom(R.string.oasis_config_failure);
    }

    @Override
    public final void onNext(Object o) {
        BaseJsonResponse r = (BaseJsonResponse) o;

        if (MinModeRoamingOptimizeFragment.isViewDestroyedOnPower(fragment)) {
            return;
        }

        if (r.getCode() == 0) {
            // Missing data is treated as a supported version, so the request still goes ahead;
            // only an explicit lower version stops it.
            if (r.getData() == null || !((RadioWnm) r.getData()).isLowerVersion()) {
                RequestSetPowerLevel requestSetPowerLevel = new RequestSetPowerLevel();
                requestSetPowerLevel.setPowerLevel(MinModeRoamingOptimizeFragment.getPowerLevel(fragment));
                // The shop id is turned into a string by concatenating it with an empty string.
                requestSetPowerLevel.setShopId(MinModeRoamingOptimizeFragment.getShopInfo(fragment).getShopId() + "");
                requestSetPowerLevel.setShopName(MinModeRoamingOptimizeFragment.getShopInfo(fragment).getShopName());
                // 按开关状态设置各频段的防粘滞状态
                if (antiSticky) {
                    // The fragment's own customize object is changed in place, so all three bands
                    // (2G, 5G1, 5G2) carry the switch state both in the request and afterwards in
                    // the fragment.
                    MinModeRoamingOptimizeFragment.getCustomize(fragment).getPowerItem2G().setAntiStickyStatus("1");
                    MinModeRoamingOptimizeFragment.getCustomize(fragment).getPowerItem5G1().setAntiStickyStatus("1");
                    MinModeRoamingOptimizeFragment.getCustomize(fragment).getPowerItem5G2().setAntiStickyStatus("1");
                } else {
                    MinModeRoamingOptimizeFragment.getCustomize(fragment).getPowerItem2G().setAntiStickyStatus("0");
                    MinModeRoamingOptimizeFragment.getCustomize(fragment).getPowerItem5G1().setAntiStickyStatus("0");
                    MinModeRoamingOptimizeFragment.getCustomize(fragment).getPowerItem5G2().setAntiStickyStatus("0");
                }
                // Customize is attached only after the statuses are stamped, so the request
                // carries the updated values.
                requestSetPowerLevel.setCustomize(MinModeRoamingOptimizeFragment.getCustomize(fragment));
                // Passing this lets SetPowerLevelObserver reach the fragment through its owner
                // field.
                EngineeringMethods.setPowerLevel(requestSetPowerLevel, new SetPowerLevelObserver(this));
            } else {
                fragment.hideLoadingView();
                ToastUtil.showToastBottom(R.string.roaming_sensitivity_low_ver);
                MinModeRoamingOptimizeFragment.finishConfig(fragment);
            }
        } else {
            fragment.hideLoadingView();
            MinModeRoamingOptimizeFragment.finishConfig(fragment);
            ToastUtil.showToastBottom(R.string.oasis_config_failure);
        }
    }
}
