/*
 * Extends the panel model with a configuration support check. It takes whole shop and device info
 * beans and answers through an IntStrBean callback.
 */
package com.h3c.oasis.other.model.monitor_new;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

public interface IXBFWDetailFragmentModel extends IPanelACFragmentModel {
    void checkDevIsSupportCfg(ShopInfoBean shopInfo, DeviceInfoBean deviceInfo, OasisCallback<IntStrBean> callback);
}
