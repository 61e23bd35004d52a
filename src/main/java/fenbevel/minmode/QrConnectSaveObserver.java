/*
 * Checks the network query result for a QR-connect customization and, if it passes, saves the QR
 * configuration through EngineeringMethods. The save reply goes to a SaveConfigObserver that holds
 * this observer. Errors and non-zero codes hide the loading view and show a save-failure toast.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiCustomizeResultFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.domain.min_mode.NetworkList;

public final class QrConnectSaveObserver extends HttpObserverImpl {

    public final MinModeScanQRConnectWiFiCustomizeResultFragment fragment;

    public QrConnectSaveObserver(MinModeScanQRConnectWiFiCustomizeResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        fragment.hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_save_failure);
    }

    @Override
    public void onNext(Object value) {
        BaseJsonResponse response = (BaseJsonResponse) value;
        if (response.getCode() == 0) {
            // Only a present but empty network list counts as missing Wi-Fi. Null data or a null
            // list go on to the save call, and the loading view is not hidden on that branch.
            if (response.getData() != null && ((NetworkList) response.getData()).getNetworkList() != null
                    && ((NetworkList) response.getData()).getNetworkList().size() == 0) {
                fragment.hideLoadingView();
                ToastUtil.showToastBottom(R.string.wifi_inexistence);
            } else {
                EngineeringMethods
                    .saveQrcodeCfg(MinModeScanQRConnectWiFiCustomizeResultFragment.getConnectNetwork(fragment),
                        new SaveConfigObserver(this));
            }
        } else {
            fragment.hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_save_failure);
        }
    }
}
