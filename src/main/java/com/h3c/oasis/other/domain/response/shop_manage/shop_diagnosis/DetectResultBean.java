/*
 * Adds a DetectResult payload to BaseResponse for the result query; the data path runs from
 * DetectResult to Results, then to CfgDetect and OperatingState.
 */
package com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis;

import com.h3c.oasis.base.domain.BaseResponse;

/**
 * shop diagnosis DetectResult
 * 结果查询接口
 */

public class DetectResultBean extends BaseResponse {
    private DetectResult data;

    public DetectResult getData() {
        return data;
    }

    public void setData(DetectResult data) {
        this.data = data;
    }
}
