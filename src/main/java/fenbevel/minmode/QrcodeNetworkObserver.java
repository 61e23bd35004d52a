/*
 * Handles the wireless-network response for the QR Wi-Fi start screen, working from the configs
 * that ScanQRWiFiObserver already fetched. Networks that match a config are enriched with that
 * config's QR data and listed. When nothing matches, or the call fails, the screen falls back to
 * the QR-code and ps views with the "use now" button text.
 */
package fenbevel.minmode;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiStartFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ConnectNetwork;
import com.h3c.oasis.other.domain.min_mode.NetworkList;
import com.h3c.oasis.other.domain.min_mode.QrcodeCfg;

import java.util.ArrayList;
import java.util.List;

public final class QrcodeNetworkObserver extends HttpObserverImpl {

    /**
     * The fragment is reached through owner.fragment, so this observer depends on the
     * ScanQRWiFiObserver that created it.
     */
    public final ScanQRWiFiObserver owner;
    public final List configs;

    public QrcodeNetworkObserver(ScanQRWiFiObserver owner, List configs) {
        this.owner = owner;
        this.configs = configs;
    }

    @Override
    public final void onNext(Object response) {
        BaseJsonResponse rsp = (BaseJsonResponse) response;
        // The refresh indicator is stopped first on every path, including the onError path.
        MinModeScanQRConnectWiFiStartFragment.isRefreshing(owner.fragment);
        MinModeScanQRConnectWiFiStartFragment.stopRefreshOrLoading(owner.fragment);
        if (rsp.getCode() == 0) {
            if (rsp.getData() != null && ((NetworkList) rsp.getData()).getNetworkList() != null &&
                    ((NetworkList) rsp.getData()).getNetworkList().size() > 0) {
                List<ConnectNetwork> connectNetworks = ((NetworkList) rsp.getData()).getNetworkList();
                ArrayList<ConnectNetwork> connectList = new ArrayList<>();
                // configs is read without a null check, so the creator must pass a list. For each
                // config, the first network with an equal service template name is flagged. It
                // then gets the config's QR, fail, logo and success images, its type, tagline and
                // custom password, and is added. connectList follows config order. Networks
                // without a config are left out, and two configs naming the same template add that
                // network twice.
                for (int i = 0; i < configs.size(); i++) {
                    QrcodeCfg cfg = (QrcodeCfg) configs.get(i);
                    for (int j = 0; j < connectNetworks.size(); j++) {
                        ConnectNetwork network = connectNetworks.get(j);
                        if (cfg.getServiceTemplate().equals(network.getServiceTemplateName())) {
                            network.setConfig(true);
                            network.setQrcodeImage(cfg.getQrcodeImage());
                            network.setFailImage(cfg.getFailImage());
                            network.setLogoImage(cfg.getLogoImage());
                            network.setSuccessImage(cfg.getSuccessImage());
                            network.setType(cfg.getType());
                            network.setTagline(cfg.getTagline());
                            network.setCustomPassword(cfg.getCustomPassword());
                            connectList.add(network);
                            break;
                        }
                    }
                }
                // The adapter always gets connectList, even when it is empty, so stale rows are
                // cleared before the empty-state views are chosen.
                MinModeScanQRConnectWiFiStartFragment.getAdapter(owner.fragment).setData(connectList);
                // An empty list shows the QR-code and ps views, hides the list and labels the
                // button "use now". A non-empty list does the reverse and labels it "generate QR
                // code".
                if (connectList.size() == 0) {
                    MinModeScanQRConnectWiFiStartFragment.getQrCodeView(owner.fragment).setVisibility(View.VISIBLE);
                    MinModeScanQRConnectWiFiStartFragment.getPsView(owner.fragment).setVisibility(View.VISIBLE);
                    MinModeScanQRConnectWiFiStartFragment.getRecyclerView(owner.fragment).setVisibility(View.GONE);
                    MinModeScanQRConnectWiFiStartFragment.getUseNowView(owner.fragment).setText(R.string.use_now);
                } else {
                    MinModeScanQRConnectWiFiStartFragment.getQrCodeView(owner.fragment).setVisibility(View.GONE);
                    MinModeScanQRConnectWiFiStartFragment.getPsView(owner.fragment).setVisibility(View.GONE);
                    MinModeScanQRConnectWiFiStartFragment.getRecyclerView(owner.fragment).setVisibility(View.VISIBLE);
                    MinModeScanQRConnectWiFiStartFragment.getUseNowView(owner.fragment).setText(R.string.generate_qr_code);
                }
            } else {
                // Success with no networks gives the same fallback layout as an empty match list.
                MinModeScanQRConnectWiFiStartFragment.getQrCodeView(owner.fragment).setVisibility(View.VISIBLE);
                MinModeScanQRConnectWiFiStartFragment.getPsView(owner.fragment).setVisibility(View.VISIBLE);
                MinModeScanQRConnectWiFiStartFragment.getRecyclerView(owner.fragment).setVisibility(View.GONE);
                MinModeScanQRConnectWiFiStartFragment.getUseNowView(owner.fragment).setText(R.string.use_now);
            }
        } else {
            // A non-zero code also gives the fallback layout, with no toast.
            MinModeScanQRConnectWiFiStartFragment.getQrCodeView(owner.fragment).setVisibility(View.VISIBLE);
            MinModeScanQRConnectWiFiStartFragment.getPsView(owner.fragment).setVisibility(View.VISIBLE);
            MinModeScanQRConnectWiFiStartFragment.getRecyclerView(owner.fragment).setVisibility(View.GONE);
            MinModeScanQRConnectWiFiStartFragment.getUseNowView(owner.fragment).setText(R.string.use_now);
        }
    }

    @Override
    public final void onError(Throwable e) {
        MinModeScanQRConnectWiFiStartFragment.isRefreshing(owner.fragment);
        MinModeScanQRConnectWiFiStartFragment.stopRefreshOrLoading(owner.fragment);
        MinModeScanQRConnectWiFiStartFragment.getQrCodeView(owner.fragment).setVisibility(View.VISIBLE);
        MinModeScanQRConnectWiFiStartFragment.getPsView(owner.fragment).setVisibility(View.VISIBLE);
        MinModeScanQRConnectWiFiStartFragment.getRecyclerView(owner.fragment).setVisibility(View.GONE);
        MinModeScanQRConnectWiFiStartFragment.getUseNowView(owner.fragment).setText(R.string.use_now);
    }
}
