/*
 * Wraps a list of ConnectNetwork items. The field is public, so it can be read or replaced without
 * going through the accessors.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

/**
 * 无线网络请求类
 *
 */
public class NetworkList {

    public List<ConnectNetwork> getNetworkList() {
        return networkList;
    }

    public void setNetworkList(List<ConnectNetwork> networkList) {
        this.networkList = networkList;
    }

    public List<ConnectNetwork> networkList;
}
