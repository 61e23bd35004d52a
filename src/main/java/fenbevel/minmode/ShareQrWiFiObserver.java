/*
 * Handles the server reply to saving the QR Wi-Fi configuration, then shares or saves the QR
 * image. On a zero code it posts two sticky EventBus messages carrying the fragment's shop info.
 * An isShareMode of 1 then runs the network check and share, and any other value starts
 * SaveQrPictureTask on a new thread. A non-zero code or a transport error shows a share or save
 * failure toast, chosen by the same flag.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiConfigurationFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiListMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeScanQRConnectWiFiMessage;

import org.greenrobot.eventbus.EventBus;

public final class ShareQrWiFiObserver extends HttpObserverImpl {
    /**
     * Holds the fragment and the isShareMode flag that every branch here depends on.
     */
    public final QrCodeConfigObserver params;

    public ShareQrWiFiObserver(QrCodeConfigObserver params) {
        this.params = params;
    }

    @Override
    public void onError(Throwable e) {
        params.fragment.hideLoadingView();
        if (params.isShareMode == 1) {
            ToastUtil.showToastBottom(R.string.oasis_share_failure);
        } else {
            ToastUtil.showToastBottom(R.string.oasis_save_failure);
        }
    }

    @Override
    public void onNext(Object object) {

        BaseJsonResponse httpResponse = (BaseJsonResponse) object;

        if (httpResponse.getCode() == 0) {
            // Sticky posts stay on the bus, so subscribers that register later still receive the
            // latest message.
            EventBus.getDefault().postSticky(new MinModeScanQRConnectWiFiMessage(MinModeScanQRConnectWiFiConfigurationFragment.getShopInfo(params.fragment),true));
            EventBus.getDefault().postSticky(new MinModeScanQRConnectWiFiListMessage(MinModeScanQRConnectWiFiConfigurationFragment.getShopInfo(params.fragment),true));
            if (params.isShareMode == 1) {
                MinModeScanQRConnectWiFiConfigurationFragment.checkNetworkAndShare(params.fragment);
            } else {
                // The file work runs on a plain thread, and the task posts its own UI updates back
                // to the main thread, where it also hides the loading view.
                new Thread(new SaveQrPictureTask(this)).start();
            }
        } else {
            params.fragment.hideLoadingView();
            if (params.isShareMode == 1) {
                ToastUtil.showToastBottom(R.string.oasis_share_failure);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_save_failure);
            }
        }
    }
}
