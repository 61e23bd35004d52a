/*
 * Handles the response to a flash-down setup request on MinModeApFlashDownFragment. Both callbacks
 * do nothing if the fragment's view is destroyed. Otherwise loading ends; code 0 then re-requests
 * the cron status so the screen shows the new schedule, and any other code shows the server's
 * message as a toast.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeApFlashDownFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class FlashDownSetupObserver extends HttpObserverImpl {
    public final MinModeApFlashDownFragment fragment;

    public FlashDownSetupObserver(MinModeApFlashDownFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onError(Throwable e) {
        if (MinModeApFlashDownFragment.isViewDestroyedOnClick(fragment)) {
            return;
        }

        // super.onError runs only after the destroyed-view check, so nothing at all happens for a
        // fragment that has gone away.
        super.onError(e);
        MinModeApFlashDownFragment.finishLoadingOf(fragment);
        ToastUtil.showToastBottom(R.string.operation_failed);
    }

    @Override
    public final void onNext(Object o) {
        BaseResponse r = (BaseJsonResponse) o;

        if (MinModeApFlashDownFragment.isViewDestroyedOnSearch(fragment)) {
            return;
        }

        // Loading ends before branching, so it is cleared on both success and failure.
        MinModeApFlashDownFragment.finishLoadingOf(fragment);

        if (r.getCode() == 0) {
            MinModeApFlashDownFragment.requestCronStatusOf(fragment);
        } else {
            ToastUtil.showToastBottom(r.getMessage());
        }
    }
}
