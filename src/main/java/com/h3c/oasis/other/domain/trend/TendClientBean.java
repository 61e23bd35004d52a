/*
 * The client-count histogram of a shop: its ranges.
 */
package com.h3c.oasis.other.domain.trend;

import java.util.List;

public class TendClientBean {

    private List<TendClientDetailBean> datail;

    public List<TendClientDetailBean> getDatail() {
        return datail;
    }

    public void setDatail(List<TendClientDetailBean> datail) {
        this.datail = datail;
    }

}
