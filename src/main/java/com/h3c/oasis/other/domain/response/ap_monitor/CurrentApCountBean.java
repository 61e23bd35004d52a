/*
 * Response wrapper that adds one CurrentApCountBeanData payload to BaseResponse's common fields;
 * data is null until set.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

import com.h3c.oasis.base.domain.BaseResponse;

public class CurrentApCountBean extends BaseResponse{
    private CurrentApCountBeanData data;

    public CurrentApCountBeanData getData() {
        return data;
    }

    public void setData(CurrentApCountBeanData data) {
        this.data = data;
    }

}
