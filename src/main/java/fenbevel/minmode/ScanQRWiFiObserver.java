/*
 * Handles the first response of the QR-code Wi-Fi flow on MinModeScanQRConnectWiFiStartFragment. A
 * code 0 response whose data is a non-empty list starts a wireless network lookup by the shop's
 * id, handing this observer and the list to QrcodeNetworkObserver. Any other response, and any
 * error, puts the fragment back in its idle state: the refresh state is reset and refreshing
 * stops, the QR code and ps views are shown, the recycler view is hidden and the use-now text is
 * restored.
 */
package fenbevel.minmode;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiStartFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;

import java.util.List;

public final class ScanQRWiFiObserver extends HttpObserverImpl {
    public final MinModeScanQRConnectWiFiStartFragment fragment;

    public ScanQRWiFiObserver(MinModeScanQRConnectWiFiStartFragment fragment) { this.fragment = fragment; }

    @Override
    public final void onError(Throwable e) {
        MinModeScanQRConnectWiFiStartFragment.resetRefreshState(fragment);
        MinModeScanQRConnectWiFiStartFragment.stopRefreshOrLoading(fragment);
        // QR code and ps views are shown and the list hidden, so the user sees the scan prompt
        // again instead of an empty list.
        MinModeScanQRConnectWiFiStartFragment.getQrCodeView(fragment).setVisibility(View.VISIBLE);
        MinModeScanQRConnectWiFiStartFragment.getPsView(fragment).setVisibility(View.VISIBLE);
        MinModeScanQRConnectWiFiStartFragment.getRecyclerView(fragment).setVisibility(View.GONE);
        MinModeScanQRConnectWiFiStartFragment.getUseNowView(fragment).setText(R.string.use_now);
    }

    @Override
    public final void onNext(Object o) {
        BaseJsonResponse r = (BaseJsonResponse) o;
        // Data is cast to a List, and null data or an empty list takes the same fallback as a
        // nonzero code, e.g. code 0 with 0 items resets the view.
        if (r.getCode() == 0 && r.getData() != null && ((List) r.getData()).size() > 0) {
            // The items travel on to QrcodeNetworkObserver together with this observer, which
            // carries the fragment reference.
            final List items = (List) r.getData();

            //根据shopId查询无线网络
            EngineeringMethods.getWirelessNetwork(MinModeScanQRConnectWiFiStartFragment.getShopInfo(fragment).getShopId(),
                new QrcodeNetworkObserver(this, items));
        } else {
            // Same reset sequence as onError, so a failed query and an unusable result leave the
            // screen in the same state.
            MinModeScanQRConnectWiFiStartFragment.resetRefreshState(fragment);
            MinModeScanQRConnectWiFiStartFragment.stopRefreshOrLoading(fragment);
            MinModeScanQRConnectWiFiStartFragment.getQrCodeView(fragment).setVisibility(View.VISIBLE);
            MinModeScanQRConnectWiFiStartFragment.getPsView(fragment).setVisibility(View.VISIBLE);
            MinModeScanQRConnectWiFiStartFragment.getRecyclerView(fragment).setVisibility(View.GONE);
            MinModeScanQRConnectWiFiStartFragment.getUseNowView(fragment).setText(R.string.use_now);
        }
    }
}
