/*
 * Models a paged device query for a region. data holds online, total and offline counts plus a
 * DeviceBasicInfo, which declares no members.
 */
package com.h3c.oasis.other.domain.response.device_manager;

import com.h3c.oasis.base.domain.BaseResponse;

/**
 * 云管理-设备管理-根据园区ID分页查询设备信息
 */

public class DeviceListOfRegionBean extends BaseResponse {

    public Data data;


    public class Data {

        public DeviceBasicInfo deviceBasicInfo;
        public int onlineCnt;
        public int totalCnt;
        public int offlineCnt;

        /**
         * Data has no no-argument constructor, and as an inner class it needs an enclosing
         * instance.
         */
        public Data(DeviceBasicInfo deviceBasicInfo, int onlineCnt, int totalCnt,
                    int offlineCnt) {
            this.deviceBasicInfo = deviceBasicInfo;
            this.onlineCnt = onlineCnt;
            this.totalCnt = totalCnt;
            this.offlineCnt = offlineCnt;
        }
    }

    public class DeviceBasicInfo {
    }

}
