/*
 * Handles the reply to removing an AP from the region map. On a zero code it removes the matching
 * entry by serial number from the fragment's AP list and redraws the markers. On a non-zero code
 * or an error it dismisses the HUD and shows a delete failure toast.
 */
package fenbevel.shophealth;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.CurrentApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

public final class ApDeleteObserver extends HttpObserverImpl {

    public final ShopHealthManageRegionMapFragment mapFragment;
    public final CurrentApInfo apInfo;

    public ApDeleteObserver(final ShopHealthManageRegionMapFragment mapFragment,
                     final CurrentApInfo apInfo) {
        this.mapFragment = mapFragment;
        this.apInfo = apInfo;
    }

    @Override
    public final void onError(final Throwable throwable) {

        ProgressUtil.hudDismiss(ShopHealthManageRegionMapFragment.getProgressHud(mapFragment));
        ToastUtil.showToastBottom(mapFragment.getString(R.string.oasis_delete_failure));
    }

    @Override
    public final void onNext(final Object o) {
        final BaseJsonResponse response = (BaseJsonResponse) o;
        if (response.getCode() == 0) {
            // The scan runs from the end and stops at the first match. If serial numbers repeat,
            // only the last occurrence is removed.
            for (int i = mapFragment.areaApList.size() - 1; i >= 0; i--) {
                final CurrentApInfo ap = mapFragment.areaApList.get(i);
                // Entries are matched by serial number, not by identity, so apInfo need not be the
                // instance held in the list. Each list entry's getApSN must be non-null.
                if (ap.getApSN().equals(apInfo.getApSN())) {
                    mapFragment.areaApList.remove(ap);
                    break;
                }
            }
            // refreshMarkers is called with false whether or not a match was found, and this
            // success path does not dismiss the HUD.
            ShopHealthManageRegionMapFragment.refreshMarkers(mapFragment, mapFragment.areaApList, false);
        } else {
            ProgressUtil.hudDismiss(ShopHealthManageRegionMapFragment.getProgressHud(mapFragment));
            ToastUtil.showToastBottom(mapFragment.getString(R.string.oasis_delete_failure));
        }
    }
}
