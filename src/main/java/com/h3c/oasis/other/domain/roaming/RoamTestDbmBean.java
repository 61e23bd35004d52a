/*
 * The signal chart of a roaming test: one RSSI value in dBm per ping round, oldest first.
 */
package com.h3c.oasis.other.domain.roaming;

import java.util.List;

public class RoamTestDbmBean {
    private List<Integer> list;

    public List<Integer> getList() {
        return list;
    }

    public void setList(List<Integer> list) {
        this.list = list;
    }
}
