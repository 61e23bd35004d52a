/*
 * Handles the basic-info fallback reply and turns it into a new device for the replacement. On
 * code 0 it reads the object stored under the exact SN string in the reply's message and builds a
 * fresh DeviceReplaceBean from its devVersion, deviceMode and deviceType fields. The status is
 * forced to 1, the name is copied from the old device, and the SN is this observer's own. It then
 * sets fromSnInput and makes targetShop carry the current shop id, so the online and shop checks
 * of the next button pass. It finishes through showNewDevice. Any other outcome shows a toast, and
 * a network error goes through showNetworkError.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceBean;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DevsBasicInfoResponse;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

class DevsBasicInfoObserver extends OasisObserver {
    /**
     * The fragment to update, and the SN used both as the JSON key and as the new device's SN.
     */
    public final DeviceReplaceNewFragment fragment;
    public final String devSn;

    public DevsBasicInfoObserver(DeviceReplaceNewFragment fragment, String devSn) {
        this.fragment = fragment;
        this.devSn = devSn;
    }

    @Override
    public void onNext(Object o) {
        DevsBasicInfoResponse response = (DevsBasicInfoResponse) o;
        ProgressUtil.hudDismiss(DeviceReplaceNewFragment.getProgressHud(this.fragment));
        switch (response.getCode()) {
            case 0:
                if (response.getMessage() != null) {
                    // Gson key lookup is case-sensitive, so this only finds an entry stored under
                    // exactly the uppercased SN that was sent.
                    JsonObject jo = response.getMessage().getAsJsonObject(this.devSn);
                    // newDevice is replaced before the null check, so it already holds a fresh
                    // bean when the search-failure toast is shown.
                    DeviceReplaceNewFragment.setNewDevice(this.fragment, new DeviceReplaceBean());
                    if (jo == null) {
                        ToastUtil.showToastBottom(R.string.oasis_search_failure);
                        return;
                    }
                    if (jo.get("devVersion") != null) {
                        DeviceReplaceNewFragment.getNewDevice(this.fragment).setDevVersion(jo.get("devVersion").getAsString());
                    }
                    if (jo.get("deviceMode") != null) {
                        DeviceReplaceNewFragment.getNewDevice(this.fragment).setDevModel(jo.get("deviceMode").getAsString());
                    }
                    if (jo.get("deviceType") != null) {
                        // Types are matched ignoring case. switch, router and cloudap become
                        // localised labels, so "CloudAP" gets the cloud AP label, while any other
                        // value, such as "gateway", is stored uppercased as "GATEWAY".
                        if (jo.get("deviceType").getAsString().toLowerCase().equals("switch")) {
                            DeviceReplaceNewFragment.getNewDevice(this.fragment).setDevType(this.fragment.getString(R.string.oasis_app_switch));
                        } else if (jo.get("deviceType").getAsString().toLowerCase().equals("router")) {
                            DeviceReplaceNewFragment.getNewDevice(this.fragment).setDevType(this.fragment.getString(R.string.oasis_app_router));
                        } else if (jo.get("deviceType").getAsString().toLowerCase().equals("cloudap")) {
                            DeviceReplaceNewFragment.getNewDevice(this.fragment).setDevType(this.fragment.getString(R.string.oasis_app_cloud_ap));
                        } else {
                            DeviceReplaceNewFragment.getNewDevice(this.fragment).setDevType(jo.get("deviceType").getAsString().toUpperCase());
                        }
                    }
                    // Forced to 1, which shows the green dot and lets the next button's online
                    // check pass.
                    DeviceReplaceNewFragment.getNewDevice(this.fragment).setStatus(1);
                    // The reply has no name field, so the old device's name is reused;
                    // getOldDevice must therefore be set here.
                    DeviceReplaceNewFragment.getNewDevice(this.fragment).setDevName(DeviceReplaceNewFragment.getOldDevice(this.fragment).getDevName());
                    DeviceReplaceNewFragment.getNewDevice(this.fragment).setDevSN(this.devSn);
                    DeviceReplaceNewFragment.markFromSnInput(this.fragment);
                    // The new targetShop carries only the current shop's id and no name, so the
                    // shop check in onClick passes for this path.
                    DeviceReplaceNewFragment.setTargetShop(this.fragment, new ShopInfoBean());
                    DeviceReplaceNewFragment.getTargetShop(this.fragment).setShopId(DeviceReplaceNewFragment.getCurrentShop(this.fragment).getShopId());
                    // showNewDevice dismisses the HUD again, fills the card and sets deviceLoaded.
                    DeviceReplaceNewFragment.showNewDevice(this.fragment, DeviceReplaceNewFragment.getNewDevice(this.fragment));
                    return;
                }
                ToastUtil.showToastBottom(R.string.oasis_search_failure);
                return;
            case 17:
                ToastUtil.showToastBottom(R.string.oasis_no_permission);
                return;
            case 18181:
                ToastUtil.showToastBottom(R.string.oasis_lack_license);
                return;
            default:
                ToastUtil.showToastBottom(R.string.oasis_search_failure);
                return;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Dismisses the HUD and shows the network-error toast, with no further fallback.
        DeviceReplaceNewFragment.showNetworkError(this.fragment);
    }
}
