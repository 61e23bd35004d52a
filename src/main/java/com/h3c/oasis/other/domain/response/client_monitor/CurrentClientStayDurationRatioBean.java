/*
 * Response wrapper that pairs the BaseResponse fields with the data object holding the stay
 * duration buckets.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

import com.h3c.oasis.base.domain.BaseResponse;

public class CurrentClientStayDurationRatioBean extends BaseResponse{
    private CurrentClientStayDurationRatioBeanData data;

    public CurrentClientStayDurationRatioBeanData getData() {
        return data;
    }

    public void setData(CurrentClientStayDurationRatioBeanData data) {
        this.data = data;
    }
}
