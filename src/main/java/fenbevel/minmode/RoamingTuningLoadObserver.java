/*
 * Loads roaming tuning settings into a MinModeRoamingTuningFragment and mirrors the selected level
 * on five radio buttons. On code 0 it stores the reply's power level and customize value in the
 * fragment, then reads getSelectedPowerLevel and checks the matching radio. On any other code or
 * an error it shows a load-failure toast. Each callback returns at once if the fragment is
 * destroyed.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeRoamingTuningFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ResponseNetPlanConfig;

/**
 * 漫游加载回调。
 */
public final class RoamingTuningLoadObserver extends HttpObserverImpl {

    public final MinModeRoamingTuningFragment fragment;

    public RoamingTuningLoadObserver(MinModeRoamingTuningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable error) {
        if (MinModeRoamingTuningFragment.isDestroyedForLoadError(fragment)) {
            return;
        }
        ToastUtil.showToastBottom(R.string.oasis_get_failure);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object o) {
        // The cast happens before the destroyed check, so the reply type must match even when the
        // result is then discarded.
        BaseJsonResponse<ResponseNetPlanConfig> responseData = (BaseJsonResponse<ResponseNetPlanConfig>) o;
        if (MinModeRoamingTuningFragment.isDestroyedForLoad(fragment)) {
            return;
        }
        if (responseData.getCode() == 0) {
            ResponseNetPlanConfig response = responseData.getData();
            // Both values are stored before getSelectedPowerLevel is read below; keep this order
            // if that accessor depends on them.
            MinModeRoamingTuningFragment.setPowerLevel(fragment, response.getPowerLevel());
            MinModeRoamingTuningFragment.setCustomize(fragment, response.getCustomize());
            // Every case sets all five radios explicitly, so no earlier check survives. 1 to 4
            // check the high density, hotel, independent office and commercial stores radios, 6
            // checks none, and every other value checks the default radio. Example: level 3
            // leaves only the independent office radio checked, and level 7 falls through to the
            // default radio.
            switch (MinModeRoamingTuningFragment.getSelectedPowerLevel(fragment)) {
                // Adding a new level means adding a case that sets all five radios, or it will
                // land in the default and check the default radio.
                case 1:
                    MinModeRoamingTuningFragment.getHighDensityRadio(fragment).setChecked(true);
                    MinModeRoamingTuningFragment.getHotelRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getIndependentOfficeRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getCommercialStoresRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getDefaultRadio(fragment).setChecked(false);
                    break;
                case 2:
                    MinModeRoamingTuningFragment.getHighDensityRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getHotelRadio(fragment).setChecked(true);
                    MinModeRoamingTuningFragment.getIndependentOfficeRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getCommercialStoresRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getDefaultRadio(fragment).setChecked(false);
                    break;
                case 3:
                    MinModeRoamingTuningFragment.getHighDensityRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getHotelRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getIndependentOfficeRadio(fragment).setChecked(true);
                    MinModeRoamingTuningFragment.getCommercialStoresRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getDefaultRadio(fragment).setChecked(false);
                    break;
                case 4:
                    MinModeRoamingTuningFragment.getHighDensityRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getHotelRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getIndependentOfficeRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getCommercialStoresRadio(fragment).setChecked(true);
                    MinModeRoamingTuningFragment.getDefaultRadio(fragment).setChecked(false);
                    break;
                // Level 6 unchecks every radio, so the screen shows no selection for it.
                case 6:
                    MinModeRoamingTuningFragment.getHighDensityRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getHotelRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getIndependentOfficeRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getCommercialStoresRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getDefaultRadio(fragment).setChecked(false);
                    break;
                // Catches 5 and every unlisted value, including 0 and negatives, so an unknown
                // level looks the same as level 5.
                default:
                    MinModeRoamingTuningFragment.getHighDensityRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getHotelRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getIndependentOfficeRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getCommercialStoresRadio(fragment).setChecked(false);
                    MinModeRoamingTuningFragment.getDefaultRadio(fragment).setChecked(true);
                    break;
            }
        } else {
            // A non-zero code leaves the stored power level, customize value and radios untouched.
            ToastUtil.showToastBottom(R.string.oasis_get_failure);
        }
    }
}
