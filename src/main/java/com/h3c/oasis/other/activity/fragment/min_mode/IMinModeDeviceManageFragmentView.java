/*
 * Callbacks for a shop device list with modify and delete actions. The list callbacks carry the
 * shop id in both outcomes. Modify succeeds with a ModifyDeviceRequest and delete with a
 * DeviceBean.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

import java.util.List;

public interface IMinModeDeviceManageFragmentView extends IBaseView {
    void getDeviceListOfShopSuccess(long shopId, List<DeviceBean> responseData);

    void getDeviceListOfShopFailure(long shopId, int status, String message);

    void deleteDeviceSuccess(DeviceBean responseData);

    void deleteDeviceFailure(int status, String message);

    void modifyDeviceSuccess(ModifyDeviceRequest responseData);

    void modifyDeviceFailure(int status, String message);
}
