/*
 * Holds only a list of RadioInfo, returned and replaced as the same reference.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

import java.util.List;

public class RadioConfig {
    public List<RadioInfo> list;

    public List<RadioInfo> getList() {
        return list;
    }

    public void setList(List<RadioInfo> list) {
        this.list = list;
    }
}
