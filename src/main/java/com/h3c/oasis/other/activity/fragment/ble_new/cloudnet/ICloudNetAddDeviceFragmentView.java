package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.view.IBaseView;

/**
 * <p>内容描述：添加设备视图</p>
 *
 */
public interface ICloudNetAddDeviceFragmentView extends IBaseView {
    /**
     * 检查设备是否存在成功
     *
     * @param deviceBean 添加设备的信息
     */
    void checkDeviceExistSuccess(BoolStrBean deviceBean);

    /**
     * 检查设备是否存在失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void checkDeviceExistFailure(int errorCode, String errorMsg);

    /**
     * 添加设备成功
     *
     * @param deviceId 添加的设备ID
     */
    void addDeviceSuccess(String deviceId);

    /**
     * 添加设备失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void addDeviceFailure(int errorCode, String errorMsg);
}
