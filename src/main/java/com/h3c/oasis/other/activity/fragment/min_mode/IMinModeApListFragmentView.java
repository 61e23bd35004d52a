/*
 * Callbacks for an AP list view that loads two kinds of list, fit APs as ApInfoBean and cloud APs
 * as DeviceBean, and that modifies or deletes cloud APs.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;

import java.util.List;

public interface IMinModeApListFragmentView extends IBaseView {
    void getFitApListOfShopSuccess(long currentTimeMillis, List<ApInfoBean> responseData);

    void getFitApListOfShopFailure(long currentTimeMillis, int status, String message);

    /**
     * Both list loads carry a leading long in success and in failure, so the two outcomes share
     * that value.
     */
    void getCloudApListOfShopSuccess(long currentTimeMillis, List<DeviceBean> responseData);

    void getCloudApListOfShopFailure(long currentTimeMillis, int status, String message);

    /**
     * Modify success hands back a ModifyDeviceRequest and delete success hands back a DeviceBean.
     */
    void modifyCloudApSuccess(ModifyDeviceRequest responseData);

    void modifyCloudApFailure(int status, String message);

    void deleteCloudApSuccess(DeviceBean responseData);

    void deleteCloudApFailure(int status, String message);
}
