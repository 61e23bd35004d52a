/*
 * Wraps a client list response: the BaseResponse fields plus a data object that holds the page
 * count and the client records.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

import com.h3c.oasis.base.domain.BaseResponse;

public class ClientListBean extends BaseResponse {
    private ClientListBeanData data;

    public ClientListBeanData getData() {
        return data;
    }

    public void setData(ClientListBeanData data) {
        this.data = data;
    }
}
