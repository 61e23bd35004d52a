/*
 * Handles the reply to a flash-light update for the AP down-light fragment. Both callbacks return
 * early once the fragment's view is gone, and otherwise stop the loading state. On success it
 * reloads the AP list, posts a MinModeApFlashDownUpdateMessage on the default EventBus and shows a
 * success toast. Errors go to the base handler first and then show an operation-failed toast.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeAPDownLightFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApFlashDownUpdateMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 闪灯状态更新
 */
public final class ApFlashUpdateObserver extends HttpObserverImpl {

    public final MinModeAPDownLightFragment fragment;

    public ApFlashUpdateObserver(MinModeAPDownLightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        if (MinModeAPDownLightFragment.isViewReleased(fragment)) {
            return;
        }
        super.onError(e);
        MinModeAPDownLightFragment.refreshOrHideLoading(fragment);
        ToastUtil.showToastBottom(R.string.operation_failed);
    }

    @Override
    public void onNext(Object value) {
        BaseJsonResponse response = (BaseJsonResponse)value;
        if (MinModeAPDownLightFragment.isViewTornDown(fragment)) {
            return;
        }
        MinModeAPDownLightFragment.refreshOrHideLoading(fragment);
        // A non-zero code shows the server's own message, and the AP list is not reloaded.
        if (response.getCode() == 0) {
            MinModeAPDownLightFragment.reloadApList(fragment);
            EventBus.getDefault().post(new MinModeApFlashDownUpdateMessage());
            ToastUtil.showToastBottom(R.string.operation_success);
        } else {
            ToastUtil.showToastBottom(response.getMessage());
        }
    }
}
