/*
 * Wraps a list of LocalTopo entries; the getter returns that same list, which is null until set.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import java.util.List;

public class LocalLevel {

    private List<LocalTopo> list;

    public List<LocalTopo> getList() {
        return list;
    }

    public void setList(List<LocalTopo> list) {
        this.list = list;
    }
}
