/*
 * Response wrapper that adds one SingleApInfoBeanData payload to BaseResponse's fields; data is
 * null until set.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

import com.h3c.oasis.base.domain.BaseResponse;

public class SingleApInfoBean  extends BaseResponse{
    private SingleApInfoBeanData data;

    public SingleApInfoBeanData getData() {
        return data;
    }

    public void setData(SingleApInfoBeanData data) {
        this.data = data;
    }
}
