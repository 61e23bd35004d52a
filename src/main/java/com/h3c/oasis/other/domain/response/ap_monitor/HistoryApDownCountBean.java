/*
 * Response wrapper that adds a HistoryApDownCountBeanData payload to BaseResponse's common fields;
 * data is null until set.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

import com.h3c.oasis.base.domain.BaseResponse;

public class HistoryApDownCountBean extends BaseResponse{

    private HistoryApDownCountBeanData data;

    public HistoryApDownCountBeanData getData() {
        return data;
    }

    public void setData(HistoryApDownCountBeanData data) {
        this.data = data;
    }
}
