/*
 * Handles the first step of saving or sharing a Wi-Fi QR configuration: it checks the network list
 * reply and, if the check passes, chains the save request. isShareMode chooses which failure toast
 * appears, with 1 for share and any other value for save. Every path that ends the flow here hides
 * the loading view.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiConfigurationFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.domain.min_mode.NetworkList;

/** 二维码配置 */
public final class QrCodeConfigObserver extends HttpObserverImpl {

    public final int isShareMode;
    public final MinModeScanQRConnectWiFiConfigurationFragment fragment;

    public QrCodeConfigObserver(MinModeScanQRConnectWiFiConfigurationFragment fragment, int isShareMode) {
        this.fragment = fragment;
        this.isShareMode = isShareMode;
    }

    @Override
    public void onError(Throwable t) {
        fragment.hideLoadingView();
        if (isShareMode == 1) {
            ToastUtil.showToastBottom(R.string.oasis_share_failure);
        } else {
            ToastUtil.showToastBottom(R.string.oasis_save_failure);
        }
    }

    @Override
    public void onNext(Object response) {
        BaseJsonResponse<NetworkList> jsonResponse = (BaseJsonResponse<NetworkList>)response;

        // Only a present but empty network list stops the flow, with the no-Wi-Fi toast; a missing
        // data object or a null list still falls through to the save request.
        if (jsonResponse.getCode() == 0) {
            if (jsonResponse.getData() != null && jsonResponse.getData().getNetworkList() != null
                    && jsonResponse.getData().getNetworkList().size() == 0) {
                fragment.hideLoadingView();
                ToastUtil.showToastBottom(R.string.wifi_inexistence);
            } else {
                // The loading view stays up here; the chained request's ShareQrWiFiObserver
                // receives this observer.
                EngineeringMethods.saveQrcodeCfg(MinModeScanQRConnectWiFiConfigurationFragment.getNetwork(fragment), new ShareQrWiFiObserver(this));
            }
        } else {
            // A non-zero code ends the flow with the failure toast for the current mode.
            fragment.hideLoadingView();
            if (isShareMode == 1) {
                ToastUtil.showToastBottom(R.string.oasis_share_failure);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_save_failure);
            }
        }
    }
}
