/*
 * Region device query that adds devType, 1 unless changed, to the region filters.
 */
package com.h3c.oasis.other.domain.requset.device_manage;

/**
 * @description: 获取分权下的设备列表
 * devType = 1
 */

public class DeviceTypeDeviceListOfRegionRequest extends DeviceListOfRegionRequest {
    /** 设备类型 */
    public int devType = 1;

    public DeviceTypeDeviceListOfRegionRequest(long regionId, int start) {
        super(regionId, start);
    }

    /**
     * The single typeStr reaches the parent as a one-element array, so it always lands in
     * customTypeStr, even when it is null.
     */
    public DeviceTypeDeviceListOfRegionRequest(long regionId, int start, String typeStr) {
        super(regionId, start, typeStr);
    }



}
