/*
 * Declares the results for listing a shop's APs and for modifying or deleting one.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

import java.util.List;

public interface INewApManageFragmentView extends IBaseView {

    /**
     * Items arrive as List<Object> rather than DeviceBean, so the implementer must check types
     * before use. The success and failure both carry the request time, which ties a result to its
     * request.
     */
    void getApListOfShopSuccess(long requestTime, List<Object> deviceBeans);

    void getApListOfShopFailure(long requestTime, int code, String msg);

    void modifyCloudApSuccess(ModifyDeviceRequest modifyDeviceRequest);

    void modifyCloudApFailure(int code, String msg);

    /**
     * Success passes the DeviceBean that was removed.
     */
    void deleteCloudApSuccess(DeviceBean deviceBean);

    void deleteCloudApFailure(int code, String msg);

}
