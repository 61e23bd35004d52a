/*
 * Receives the device looked up by serial within a shop. When no device comes back, it falls back
 * to the fragment's fit-AP list lookup with the same shop, serial and shop info. When a device is
 * found, it moves to the main thread, re-enables querying and dismisses the HUD. If the device
 * type maps to a monitor page, it then posts the filled message as a sticky event and opens that
 * page. Every failure callback goes to the fragment's shared error routine.
 */
package fenbevel.shophealth;

import android.app.Activity;

import com.h3c.oasis.base.model.callback.OasisCallbackImpl;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthLocationFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import org.greenrobot.eventbus.EventBus;

public final class DeviceLookupCallback extends OasisCallbackImpl<DeviceBean> {

    public final ShopHealthLocationFragment fragment;

    public final long shopId;

    public final String apSn;

    public final ShopInfoBean shopInfo;

    public final MinModeDeviceMonitorMessage message;

    public DeviceLookupCallback(long shopId,
            ShopHealthLocationFragment fragment,
            MinModeDeviceMonitorMessage message,
            ShopInfoBean shopInfo,
            String apSn) {
        this.fragment = fragment;
        this.shopId = shopId;
        this.apSn = apSn;
        this.shopInfo = shopInfo;
        this.message = message;
    }

    @Override
    public final void onSuccess(DeviceBean data) {
        // A null device is not treated as an error; the search continues with the same shop,
        // serial and shop info.
        if (data == null) {
            ShopHealthLocationFragment.fetchFitApList(
                    fragment, shopId, apSn, shopInfo);
        } else {
            Activity activity = (OtherStacksActivity) ShopHealthLocationFragment.getSettingsHost(fragment);
            activity.runOnUiThread(() -> {
                // Querying is re-enabled and the HUD dismissed before the stopped check, so a page
                // that has gone to the background is not left blocked.
                ShopHealthLocationFragment.setCanQuery(fragment, true);
                ProgressUtil.hudDismiss(fragment.progressHud);
                if (ShopHealthLocationFragment.isStopped(fragment)) {
                    return;
                }
                // A device type with no monitor page yields null, and then nothing opens. The HUD
                // has already been dismissed by this point.
                Class aClass = DeviceUtil.getDevMntClass(data.getDeviceCustomType());
                if (aClass != null) {
                    message.setDeviceBean(data);
                    message.setHealth(true);
                    // The message is posted sticky before navigation so the new page still
                    // receives it when it subscribes after being created.
                    EventBus.getDefault().postSticky(message);
                    Activity activityH = (Activity)
                            ShopHealthLocationFragment.getDialogHost(fragment);
                    ((OtherStacksActivity) activityH).nextFragment(aClass);
                }
            });
        }
    }

    @Override
    public final void onNetworkError() {
        ShopHealthLocationFragment.runOnMainThread(fragment);
    }

    @Override
    public final void onFailure(String errorMsg) {
        ShopHealthLocationFragment.runOnMainThread(fragment);
    }

    @Override
    public final void onRequestTimeOut() {
        ShopHealthLocationFragment.runOnMainThread(fragment);
    }

    @Override
    public final void onAnalyticDataError() {
        ShopHealthLocationFragment.runOnMainThread(fragment);
    }

    @Override
    public final void onGetDataError() {
        ShopHealthLocationFragment.runOnMainThread(fragment);
    }
}
