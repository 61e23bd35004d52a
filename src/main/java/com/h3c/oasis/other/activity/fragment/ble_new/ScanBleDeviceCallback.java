package com.h3c.oasis.other.activity.fragment.ble_new;

import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;

/**
 * <p>内容描述：扫描蓝牙设备监听器</p>
 *
 */
public interface ScanBleDeviceCallback {
    /**
     * 扫描结果发生变化
     *
     * @param bleDeviceBean 蓝牙设备信息
     */
    void onScanBleDeviceChanged(BleDeviceBean bleDeviceBean);

    /**
     * 扫描停止
     */
    void onScanningStop();
}
