/*
 * Pairs a device serial with a list of filter strings for a capability query.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

/**
 * @ClassName: RequestDevCapability
 * @Description 获取设备相关能力接口入参对象
 */
public class RequestDevCapability {
    private String devSN;
    /**
     * filter stays null until set, and the setter keeps the caller's list rather than copying it.
     */
    private List<String> filter;


    public String getDevSN() {
        return devSN;
    }

    public List<String> getFilter() {
        return filter;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setFilter(List<String> filter) {
        this.filter = filter;
    }
}
