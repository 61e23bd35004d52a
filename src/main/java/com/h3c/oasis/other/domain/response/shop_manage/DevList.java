/*
 * Wraps a list of DeviceInterFace entries in one public field; the getter returns that same list,
 * which is null until set.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import java.util.List;

public class DevList {

    public List<DeviceInterFace> devList;

    public List<DeviceInterFace> getDevList() {
        return devList;
    }

    public void setDevList(List<DeviceInterFace> devList) {
        this.devList = devList;
    }
}
