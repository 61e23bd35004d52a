/*
 * Callbacks for the add-device flow that checks existence with an IntStrBean result and reports a
 * successful add by the device's name. Each failure carries a code and a message.
 */
package com.h3c.oasis.other.activity.fragment.device_manage;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;

public interface INewAddDeviceFragmentView extends IBaseView {
    void checkDeviceIsExistSuccess(IntStrBean intStrBean);

    void checkDeviceIsExistFailure(int errCode, String errMsg);

    void addDeviceToOasisSuccess(String deviceName);

    void addDeviceToOasisFailure(int errCode, String errMsg);
}
