/*
 * View callbacks for three device operations: fetching the latest info, deleting and modifying.
 * Each success carries the device or the modify request, and each failure carries a status code
 * and a message.
 */
package com.h3c.oasis.other.activity.fragment;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

public interface IBaseDeviceMonitorView extends IBaseView {

    void getDevLastInfoSuccess(DeviceBean deviceBean);

    void getDevLastInfoFailure(int status, String msg);

    void deleteDeviceSuccess(DeviceBean bean);

    void deleteDeviceFailure(int status, String msg);

    void modifyDeviceSuccess(ModifyDeviceRequest bean);

    void modifyDeviceFailure(int status, String msg);
}
