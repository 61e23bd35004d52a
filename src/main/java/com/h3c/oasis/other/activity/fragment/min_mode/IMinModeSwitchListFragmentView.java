/*
 * Declares the success and failure results for listing a shop's switches, modifying a device and
 * deleting one.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

import java.util.List;

public interface IMinModeSwitchListFragmentView extends IBaseView {

    void getSwitchListOfShopSuccess(List<DeviceBean> deviceBeans);

    void getSwitchListOfShopFailure(int code, String msg);

    /**
     * Success receives the ModifyDeviceRequest itself rather than a response bean.
     */
    void modifyDeviceSuccess(ModifyDeviceRequest modifyDeviceRequest);

    void modifyDeviceFailure(int code, String msg);

    /**
     * Success passes the DeviceBean that was targeted, so the view can find that entry.
     */
    void deleteDeviceSuccess(DeviceBean deviceBean);

    void deleteDeviceFailure(int code, String msg);
}
