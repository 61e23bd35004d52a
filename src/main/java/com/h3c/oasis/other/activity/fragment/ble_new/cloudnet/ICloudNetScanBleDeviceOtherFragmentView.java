package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.view.IBaseView;

/**
 * <p>内容描述：扫描其他设备视图</p>
 *
 */
public interface ICloudNetScanBleDeviceOtherFragmentView extends IBaseView {
    /**
     * 查询SN成功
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

    /**
     * 查询SN结果
     *
     * @param shopId 分支ID
     */
    void getShopInfoByDeviceSnSuccess(long shopId);

    /**
     * 查询SN失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void getShopInfoByDeviceSnFailure(int errorCode, String errorMsg);
}
