/*
 * Handles the response to a delete request on the QR Wi-Fi start screen.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiStartFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class DeleteResultObserver extends HttpObserverImpl {

    public final MinModeScanQRConnectWiFiStartFragment fragment;

    public DeleteResultObserver(MinModeScanQRConnectWiFiStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNext(Object response) {
        BaseJsonResponse rsp = (BaseJsonResponse) response;
        // On code 0 it shows the success toast and reloads the QR-code configs. The loading view
        // is not hidden on this path, so the reload carries on from the current loading state.
        if (rsp.getCode() == 0) {
            ToastUtil.showToastBottom(R.string.oasis_delete_success);
            MinModeScanQRConnectWiFiStartFragment.loadQrcodeConfigs(fragment);
        } else {
            // A non-zero code and a network error are handled the same way: the loading view is
            // hidden and the delete-failure toast is shown.
            fragment.hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_delete_failure);
        }
    }

    @Override
    public final void onError(Throwable e) {
        fragment.hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_delete_failure);
    }
}
