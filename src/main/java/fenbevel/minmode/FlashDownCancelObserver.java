/*
 * Handles the response to a flash-down cancel request on MinModeApFlashDownFragment, following the
 * same pattern as the setup observer. Both callbacks do nothing once the fragment's view is
 * destroyed. Otherwise loading ends; code 0 re-requests the cron status to refresh the schedule,
 * and any other code shows the server's message.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeApFlashDownFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class FlashDownCancelObserver extends HttpObserverImpl {
    public final MinModeApFlashDownFragment fragment;

    public FlashDownCancelObserver(MinModeApFlashDownFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onError(Throwable e) {
        if (MinModeApFlashDownFragment.isViewDestroyedOnUpdate(fragment)) {
            return;
        }

        // Base error handling runs only for a live view, after the destroyed check.
        super.onError(e);
        MinModeApFlashDownFragment.finishLoadingOf(fragment);
        ToastUtil.showToastBottom(R.string.operation_failed);
    }

    @Override
    public final void onNext(Object o) {
        BaseResponse r = (BaseJsonResponse) o;
        if (MinModeApFlashDownFragment.isViewDestroyedOnRefresh(fragment)) {
            return;
        }

        // Loading is cleared before the code check, so both outcomes end it.
        MinModeApFlashDownFragment.finishLoadingOf(fragment);

        if (r.getCode() == 0) {
            MinModeApFlashDownFragment.requestCronStatusOf(fragment);
        } else {
            ToastUtil.showToastBottom(r.getMessage());
        }
    }
}
