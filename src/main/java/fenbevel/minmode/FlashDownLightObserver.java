/*
 * Handles the response to a light request on MinModeApFlashDownFragment. Every outcome that
 * reaches a live fragment re-requests the cron status; errors and nonzero codes also show a toast.
 * When the code is 0 and mode is 1, it also ends loading, posts a sticky
 * MinModeApFlashDownLightMessage with the shop info and moves to MinModeAPDownLightFragment
 * through OtherStacksActivity.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeAPDownLightFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeApFlashDownFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApFlashDownLightMessage;

import org.greenrobot.eventbus.EventBus;

public final class FlashDownLightObserver extends HttpObserverImpl {
    public final MinModeApFlashDownFragment fragment;
    /**
     * Only the value 1 triggers navigation to the light fragment; any other value just refreshes
     * the status.
     */
    public final int mode;

    public FlashDownLightObserver(MinModeApFlashDownFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onError(Throwable e) {
        if (MinModeApFlashDownFragment.isViewDestroyedOnToggle(fragment)) {
            return;
        }

        super.onError(e);
        MinModeApFlashDownFragment.requestCronStatusOf(fragment);
        // Unlike the other flash-down observers, the failure text is resolved through the fragment
        // rather than passed as a resource id.
        ToastUtil.showToastBottom(fragment.getString(R.string.operation_failed));
    }

    @Override
    public final void onNext(Object o) {
        BaseResponse r = (BaseJsonResponse) o;

        if (MinModeApFlashDownFragment.isViewDestroyedOnParams(fragment)) {
            return;
        }

        if (r.getCode() == 0) {
            if (mode == 1) {
                MinModeApFlashDownFragment.finishLoadingOf(fragment);
                // A sticky EventBus event stays available to subscribers that register later, so
                // the next fragment can read the shop info after it is created.
                EventBus.getDefault()
                    .postSticky(new MinModeApFlashDownLightMessage(MinModeApFlashDownFragment.getShopInfoOf(fragment)));
                MinModeApFlashDownFragment.getActivityOf(fragment).nextFragment(
                    MinModeAPDownLightFragment.class);
            }

            // The status refresh also runs for mode 1, after navigation has been requested.
            MinModeApFlashDownFragment.requestCronStatusOf(fragment);
        } else {
            MinModeApFlashDownFragment.requestCronStatusOf(fragment);
            ToastUtil.showToastBottom(r.getMessage());
        }
    }
}
