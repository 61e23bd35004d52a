/*
 * Reads the devinfo reply after dismissing the HUD and sends control to one of three outcomes. A
 * code 0 reply with a data object sets targetShop from its shopId and shopName. If that shop is
 * the current shop, it calls loadReplaceDevice; otherwise it only shows the need-in-shop toast. A
 * null data object, an exception while reading it, an unlisted code or a network error all send
 * the SN to queryDevsBasicInfo, and codes 17 and 18181 stop with their own toasts.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceInfo;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

// Resolves the shop of a scanned or typed device; falls back to the basic device info query on failure.
class DeviceInfoObserver extends OasisObserver {
    /**
     * The fragment whose targetShop this observer writes, and the uppercased SN that both
     * follow-up calls reuse.
     */
    public final DeviceReplaceNewFragment fragment;
    public final String devSn;

    public DeviceInfoObserver(DeviceReplaceNewFragment fragment, String devSn) {
        this.fragment = fragment;
        this.devSn = devSn;
    }

    @Override
    public void onNext(Object o) {
        JsonObject response = (JsonObject) o;
        // The HUD is dismissed before branching; the fallback query then shows a fresh one through
        // showProgress.
        ProgressUtil.hudDismiss(DeviceReplaceNewFragment.getProgressHud(this.fragment));
        switch (response.get("code").getAsInt()) {
            case 0:
                // Any exception, such as data that is not an object or a field of the wrong type,
                // falls through to the basic-info query.
                try {
                    JsonObject jo = response.get("data").getAsJsonObject();
                    if (jo != null) {
                        DeviceInfo bean = new DeviceInfo();
                        if (jo.get("shopId") != null) {
                            bean.setShopId(jo.get("shopId").getAsLong());
                        }
                        if (jo.get("shopName") != null) {
                            bean.setShopName(jo.get("shopName").getAsString());
                        }
                        // targetShop is replaced even when the shops differ. Fields missing from
                        // the reply stay at DeviceInfo's defaults.
                        DeviceReplaceNewFragment.setTargetShop(this.fragment, new ShopInfoBean());
                        DeviceReplaceNewFragment.getTargetShop(this.fragment).setShopId(bean.getShopId());
                        DeviceReplaceNewFragment.getTargetShop(this.fragment).setShopName(bean.getShopName());
                        // For example, a device found in shop 12 while the current shop is 12 goes
                        // on to load the replace list; shop 9 only shows the toast.
                        if (DeviceReplaceNewFragment.getTargetShop(this.fragment).getShopId() != DeviceReplaceNewFragment.getCurrentShop(this.fragment).getShopId()) {
                            ToastUtil.showToastBottom(R.string.oasis_device_need_in_shop);
                            return;
                        } else {
                            DeviceReplaceNewFragment.loadReplaceDevice(this.fragment, this.devSn, bean.getShopId());
                            return;
                        }
                    }
                    // Reached when the data object is null.
                    DeviceReplaceNewFragment.queryDevsBasicInfo(this.fragment, this.devSn);
                    return;
                } catch (Exception e) {
                    DeviceReplaceNewFragment.queryDevsBasicInfo(this.fragment, this.devSn);
                    return;
                }
            case 17:
                ToastUtil.showToastBottom(R.string.oasis_no_permission);
                return;
            case 18181:
                ToastUtil.showToastBottom(R.string.oasis_lack_license);
                return;
            default:
                DeviceReplaceNewFragment.queryDevsBasicInfo(this.fragment, this.devSn);
                return;
        }
    }

    @Override
    public void onError(Throwable e) {
        DeviceReplaceNewFragment.queryDevsBasicInfo(this.fragment, this.devSn);
    }
}
