/*
 * Reports the result of saving roaming settings from a MinModeRoamingTuningFragment as a toast:
 * success only when the reply code is 0, and failure for any other code or an error. Each callback
 * first returns silently if the fragment is destroyed, each with its own check.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeRoamingTuningFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

/**
 * 漫游保存回调。
 */
public final class RoamingTuningSaveObserver extends HttpObserverImpl {

    public final MinModeRoamingTuningFragment fragment;

    public RoamingTuningSaveObserver(MinModeRoamingTuningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable error) {
        if (MinModeRoamingTuningFragment.isDestroyedForError(fragment)) {
            return;
        }
        ToastUtil.showToastBottom(R.string.oasis_config_failure);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object o) {
        BaseJsonResponse<Boolean> result = (BaseJsonResponse<Boolean>) o;
        if (MinModeRoamingTuningFragment.isDestroyedForSave(fragment)) {
            return;
        }
        // The Boolean payload is not read; only the code decides which toast appears.
        if (result.getCode() == 0) {
            ToastUtil.showToastBottom(R.string.oasis_config_success);
        } else {
            ToastUtil.showToastBottom(R.string.oasis_config_failure);
        }
    }

}
