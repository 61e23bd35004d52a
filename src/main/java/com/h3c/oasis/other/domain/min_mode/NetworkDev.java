/*
 * Ties one device serial number to a list of service port names, with its own _id. It is the
 * element type of Network's devList.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

/**
 * 无线网络关联设备类
 *
 */
public class NetworkDev {

    private String devSN;
    private List<String> servicePorts;
    private String _id;

    public String getDevSN() {
        return devSN;
    }

    public List<String> getServicePorts() {
        return servicePorts;
    }

    public String get_id() {
        return _id;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setServicePorts(List<String> servicePorts) {
        this.servicePorts = servicePorts;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

}
