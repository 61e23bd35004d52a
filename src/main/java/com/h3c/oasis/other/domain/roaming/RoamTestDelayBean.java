/*
 * The delay chart of a roaming test: the delays in ms of the received ping replies, oldest first.
 */
package com.h3c.oasis.other.domain.roaming;

import java.util.List;

public class RoamTestDelayBean {
    private List<Integer> list;

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }
}
