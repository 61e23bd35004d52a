/*
 * Callbacks for a region code screen. Fetching the shop's device, syncing the region code from it,
 * loading the code list and saving a code are each reported as success or failure, with a status
 * code and message.
 */
package com.h3c.oasis.other.activity.fragment.region_code;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RespGetRegionCode;
import com.h3c.oasis.other.domain.device.DeviceBean;

public interface IRegionCodeView extends IBaseView {
    void getDevInfoOfShopSuccess(DeviceBean devInfo);

    void getDevInfoOfShopFailure(int statusCode, String message);

    void reqSyncRegionCodeFormDevSuccess();

    void reqSyncRegionCodeFormDevFailure(int statusCode, String message);

    void getRegionCodeListSuccess(RespGetRegionCode respGetRegionCode);

    void getRegionCodeListFailure(int statusCode, String message);

    void reqConfigRegionCodeSuccess();

    void reqConfigRegionCodeFailure(int statusCode, String message);
}
