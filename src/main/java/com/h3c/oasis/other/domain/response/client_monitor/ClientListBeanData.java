/*
 * Carries one page of client records in info, together with totalPage, the total page count that
 * accompanies them.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

import java.util.List;

public class ClientListBeanData {
    private int totalPage;

    private List<ClientInfoBean>info;

    public List<ClientInfoBean> getInfo() {
        return info;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setInfo(List<ClientInfoBean> info) {
        this.info = info;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
