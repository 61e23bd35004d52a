/*
 * First step of loading the shop's Wi-Fi list. It handles the response to the QR-code config
 * request and always chains a second request, getWirelessNetwork, for the same shop. The configs
 * are passed along only when the first call succeeded with a non-empty list; otherwise
 * WifiNetworkListObserver gets null and shows the networks without config flags.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiListFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;

import java.util.List;

public final class WifiListFetchObserver extends HttpObserverImpl {

    public final MinModeScanQRConnectWiFiListFragment fragment;

    public WifiListFetchObserver(MinModeScanQRConnectWiFiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNext(Object response) {
        BaseJsonResponse rsp = (BaseJsonResponse) response;
        // Code 0 alone is not enough: the data must also be a non-empty list before it is passed
        // on as configs.
        if (rsp.getCode() == 0 && rsp.getData() != null &&
                ((List) rsp.getData()).size() > 0) {
            final List configs = (List) rsp.getData();
            // 再获取网络列表
            EngineeringMethods.getWirelessNetwork(fragment.shopInfoBean.getShopId(), new WifiNetworkListObserver(fragment, configs));
            return;
        }
        EngineeringMethods.getWirelessNetwork(fragment.shopInfoBean.getShopId(), new WifiNetworkListObserver(fragment, null));
    }

    @Override
    public final void onError(Throwable e) {
        // A failed config request still loads the network list, so the screen fills even without
        // configs.
        EngineeringMethods.getWirelessNetwork(fragment.shopInfoBean.getShopId(), new WifiNetworkListObserver(fragment, null));
    }
}
