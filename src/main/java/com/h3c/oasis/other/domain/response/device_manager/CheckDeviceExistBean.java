/*
 * Carries the result of a device-existence check as a BaseResponse: a device serial string and an
 * int data field, both with plain accessors.
 */
package com.h3c.oasis.other.domain.response.device_manager;

import com.h3c.oasis.base.domain.BaseResponse;

/**
 * 检查设备是否存在
 */

public class CheckDeviceExistBean extends BaseResponse {

    public String deviceSn;
    /**
     * Reads 0 when the field was never set.
     */
    public int data;

    public int getData() {
        return data;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }
}
