package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.view.IBaseView;

/**
 * <p>内容描述：扫描设备视图</p>
 *
 */
public interface ICloudNetScanBleDeviceFragmentView extends IBaseView {
    /**
     * 检查设备SN成功
     *
     * @param bindBeans 检查返回的信息
     */
    void checkDeviceExistBySnSuccess(BoolStrBean bindBeans);

    /**
     * 检查设备失败(检查设备SN)
     *
     * @param snErrorCode 错误码
     * @param snErrorMsg  错误信息
     */
    void checkDeviceExistBySnFailure(int snErrorCode, String snErrorMsg);

    /**
     * 查询SN
     *
     * @param device 检查设备返回数据
     */
    void getDeviceTypeByBomSuccess(BoolStrBean device);

    /**
     * 查询SN
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void getDeviceTypeByBomFailure(int errorCode, String errorMsg);
}
