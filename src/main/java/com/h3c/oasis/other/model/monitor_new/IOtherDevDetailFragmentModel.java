/*
 * Extends the panel model with support checks for Wi-Fi, radio and configuration, and fetches
 * client count, radio list and Wi-Fi list. The support checks answer through BoolStrBean or
 * IntStrBean callbacks.
 */
package com.h3c.oasis.other.model.monitor_new;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.WiFiBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public interface IOtherDevDetailFragmentModel extends IPanelACFragmentModel {
    /**
     * Checks by device id alone.
     */
    void checkDevIsSupportWifi(String id, OasisCallback<BoolStrBean> callback);

    /**
     * Unlike checkDevIsSupportWifi, this check also takes the shop id.
     */
    void checkDevIsSupportRadio(long shopId, String id, OasisCallback<BoolStrBean> callback);

    void getDevClientCount(String id, OasisCallback<Integer> callback);

    void getDevRadioList(long shopId, String id, OasisCallback<List<RespRadioBean>> callback);

    void getDevWifiList(long shopId, String shopName, String devName, String devSN,
                        OasisCallback<List<WiFiBean>> callback);

    /**
     * Answers with an IntStrBean rather than the BoolStrBean used by the two checks above.
     */
    void checkDevIsSupportCfg(ShopInfoBean shopInfo, DeviceInfoBean deviceInfo, OasisCallback<IntStrBean> callback);

}
