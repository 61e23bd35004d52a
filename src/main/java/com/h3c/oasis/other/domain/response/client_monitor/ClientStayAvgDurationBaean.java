/*
 * Response wrapper that pairs the BaseResponse fields with the average stay duration data object,
 * exposed both as a public field and through its accessors.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

import com.h3c.oasis.base.domain.BaseResponse;

public class ClientStayAvgDurationBaean extends BaseResponse{

    public ClientStayAvgDurationBeanData data;

    public ClientStayAvgDurationBeanData getData() {
        return data;
    }

    public void setData(ClientStayAvgDurationBeanData data) {
        this.data = data;
    }

}
