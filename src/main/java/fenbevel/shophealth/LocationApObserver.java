/*
 * Handles the AP-by-BSSID lookup on the location page. When the response names an AP serial, it
 * finds that AP's shop among the fragment's loaded shops and attaches it to a new device-monitor
 * message. It then asks the device model for the device with that serial in the shop, and
 * DeviceLookupCallback carries the flow on from there. A missing payload, an empty serial or any
 * error goes to the fragment's shared error routine.
 */
package fenbevel.shophealth;

import android.text.TextUtils;
import android.util.Log;

import com.h3c.oasis.other.activity.fragment.shop_manage.bean.LocationApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthLocationFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.impl.MinModeDeviceMonitorFragmentModel;

public final class LocationApObserver extends HttpObserverImpl {

    public final ShopHealthLocationFragment fragment;

    public LocationApObserver(ShopHealthLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(Throwable e) {
        ShopHealthLocationFragment.runOnMainThread(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onNext(Object o) {
        BaseJsonResponse<LocationApInfo> response =
                (BaseJsonResponse<LocationApInfo>) o;
        Log.d("ShopHealthLocationFragment", "onNext: " + response);
        if (response.getData() != null &&
                !TextUtils.isEmpty(response.getData().getApSN())) {
            MinModeDeviceMonitorMessage message = new MinModeDeviceMonitorMessage();
            // The shop ID arrives as text and is parsed so it can be compared with the numeric IDs
            // held in shopInfos.
            long shopId = Long.parseLong(response.getData().getShopId());
            // Stays null if no loaded shop has this ID. The device lookup still runs, and the
            // message then carries no shop.
            ShopInfoBean temp = null;
            for (int i = 0; i < fragment.shopInfos.size(); i++) {
                if (fragment.shopInfos.get(i).getShopId() == shopId) {
                    message.setShopInfoBean(fragment.shopInfos.get(i));
                    temp = fragment.shopInfos.get(i);
                    // The search stops at the first shop with a matching ID.
                    break;
                }
            }
            String apSn = response.getData().getApSN();
            new MinModeDeviceMonitorFragmentModel().getDeviceBySnOfShop(shopId, apSn,
                    new DeviceLookupCallback(
                            shopId, fragment, message, temp, apSn));
        } else {
            ShopHealthLocationFragment.runOnMainThread(fragment);
        }
    }
}
