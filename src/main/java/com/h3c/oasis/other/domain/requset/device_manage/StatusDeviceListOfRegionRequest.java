/*
 * Region device query that adds an integer status filter to DeviceListOfRegionRequest; each
 * constructor sets status after the parent constructor has set paging and the type filters.
 */
package com.h3c.oasis.other.domain.requset.device_manage;

/**
 * @description: 查询分權下的不同状态的设备
 */

public class StatusDeviceListOfRegionRequest extends DeviceListOfRegionRequest {
    /** 设备状态 1：在线 */
    public int status;

    public StatusDeviceListOfRegionRequest(long regionId, int start, int status) {
        super(regionId, start);
        this.status = status;
    }

    public StatusDeviceListOfRegionRequest(long regionId, int start, int status,String... typeStr) {
        super(regionId, start, typeStr);
        this.status = status;
    }


}
