/*
 * Second step of loading the shop's Wi-Fi list. It receives the wireless networks and fills the
 * list adapter, marking networks that have a QR-code config. The configs come from
 * WifiListFetchObserver and may be null.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiListFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.min_mode.NetworkList;
import com.h3c.oasis.other.domain.min_mode.QrcodeCfg;

import java.util.List;

public final class WifiNetworkListObserver extends HttpObserverImpl {

    public final MinModeScanQRConnectWiFiListFragment fragment;
    public final List configs;

    public WifiNetworkListObserver(MinModeScanQRConnectWiFiListFragment fragment, List configs) {
        this.fragment = fragment;
        this.configs = configs;
    }

    @Override
    public final void onNext(Object response) {
        BaseJsonResponse rsp = (BaseJsonResponse) response;
        // The refresh indicator is stopped first, so it ends on success, on an empty result and on
        // error alike.
        MinModeScanQRConnectWiFiListFragment.isRefreshing(fragment);
        MinModeScanQRConnectWiFiListFragment.stopRefreshOrLoading(fragment);
        if (rsp.getCode() == 0) {
            if (rsp.getData() != null && ((NetworkList) rsp.getData()).getNetworkList() != null &&
                    ((NetworkList) rsp.getData()).getNetworkList().size() > 0) {
                List<ConnectNetwork> connectNetworks = ((NetworkList) rsp.getData()).getNetworkList();
                // For each config, only the first network whose service template name equals the
                // config's template is flagged. Every network is shown, flagged or not. A config
                // with no matching network changes nothing.
                if (configs != null && configs.size() > 0) {
                    for (int i = 0; i < configs.size(); i++) {
                        QrcodeCfg cfg = (QrcodeCfg) configs.get(i);
                        for (int j = 0; j < connectNetworks.size(); j++) {
                            ConnectNetwork network = connectNetworks.get(j);
                            if (cfg.getServiceTemplate().equals(network.getServiceTemplateName())) {
                                network.setConfig(true);
                                break;
                            }
                        }
                    }
                }
                MinModeScanQRConnectWiFiListFragment.getAdapter(fragment).setData(connectNetworks);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_no_wifi_net_in_shop);
            }
        } else {
            ToastUtil.showToastBottom(R.string.oasis_get_failure);
        }
    }

    @Override
    public final void onError(Throwable e) {
        MinModeScanQRConnectWiFiListFragment.isRefreshing(fragment);
        MinModeScanQRConnectWiFiListFragment.stopRefreshOrLoading(fragment);
        ToastUtil.showToastBottom(R.string.oasis_get_failure);
    }
}
