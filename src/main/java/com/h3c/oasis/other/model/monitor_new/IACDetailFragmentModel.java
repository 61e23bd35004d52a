/*
 * Extends the panel model with requests for a device's client count and Wi-Fi list, plus a support
 * check. The check takes the whole shop and device info beans, not bare ids. Results come back
 * through OasisCallback.
 */
package com.h3c.oasis.other.model.monitor_new;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.WiFiBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IACDetailFragmentModel extends IPanelACFragmentModel {
    void getDevClientCount(String id, OasisCallback<Integer> callback);

    /**
     * Besides the shop id, takes the shop name, the device name and the device serial as strings.
     */
    void getDevWifiList(long shopId, String shopName, String devName, String devSN,
                        OasisCallback<List<WiFiBean>> callback);

    void checkDevIsSupportCfg(ShopInfoBean shopInfo, DeviceInfoBean deviceInfo, OasisCallback<IntStrBean> callback);
}
