/*
 * Region device query filtered by status and optional custom types, with devType 1 added; both
 * constructors pass their arguments straight to StatusDeviceListOfRegionRequest.
 */
package com.h3c.oasis.other.domain.requset.device_manage;

/**
 * @description: 获取分权下的设备列表 自定义设备类型 及状态
 */

public class StatusAndDeviceTypeDeviceListOfRegionRequest extends StatusDeviceListOfRegionRequest{
    /** 设备类型 */
    public int devType = 1;

    public StatusAndDeviceTypeDeviceListOfRegionRequest(long regionId, int start, int status) {
        super(regionId, start, status);
    }

    public StatusAndDeviceTypeDeviceListOfRegionRequest(long regionId, int start,int status,
            String... typeStr) {
        super(regionId, start, status,typeStr);
    }


}
