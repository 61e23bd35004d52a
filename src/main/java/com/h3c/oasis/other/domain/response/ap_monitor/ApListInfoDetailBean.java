/*
 * Wraps the AP list response: BaseResponse's common fields plus one ApListInfoDetailBeanData
 * payload, null until assigned.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

import com.h3c.oasis.base.domain.BaseResponse;

public class ApListInfoDetailBean extends BaseResponse{

    public ApListInfoDetailBeanData data;

    public ApListInfoDetailBeanData getData() {
        return data;
    }

    public void setData(ApListInfoDetailBeanData data) {
        this.data = data;
    }
}
