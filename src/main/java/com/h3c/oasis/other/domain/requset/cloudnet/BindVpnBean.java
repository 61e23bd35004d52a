/*
 * Request body that binds VPN entries to the devices of one shop. A BindVpnBean holds the user,
 * the shopId and a list of DeviceVpnBean, and each DeviceVpnBean names a device by alias and SN
 * and carries its own list of Vpn entries. DeviceVpnBean and Vpn are inner, non-static classes, so
 * they can only be created through an enclosing BindVpnBean, which is what getDeviceVpnBean and
 * getVpn are for.
 */
package com.h3c.oasis.other.domain.requset.cloudnet;

import java.util.List;

public class BindVpnBean {
    public String user;
    public long shopId;
    public List<DeviceVpnBean> deviceList;

    public List<DeviceVpnBean> getDeviceList() {
        return deviceList;
    }

    /**
     * Returns a new DeviceVpnBean on every call and does not store it; the caller must add it to a
     * deviceList itself, and getVpn likewise returns an unattached Vpn.
     */
    public DeviceVpnBean getDeviceVpnBean() {
        return new DeviceVpnBean();
    }

    public long getShopId() {
        return shopId;
    }

    public String getUser() {
        return user;
    }

    public Vpn getVpn() {
        return new Vpn();
    }

    public void setDeviceList(List<DeviceVpnBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setUser(String user) {
        this.user = user;
    }


    public class DeviceVpnBean {
        public String devAlias;
        public String devSN;
        public List<Vpn> vpnList;

        public String getDevAlias() {
            return devAlias;
        }

        public String getDevSN() {
            return devSN;
        }

        public List<Vpn> getVpnList() {
            return vpnList;
        }

        public void setDevAlias(String devAlias) {
            this.devAlias = devAlias;
        }

        public void setDevSN(String devSN) {
            this.devSN = devSN;
        }

        public void setVpnList(List<Vpn> vpnList) {
            this.vpnList = vpnList;
        }
    }
    public class Vpn {
        public String domainName;
        public String ifName;

        public String getDomainName() {
            return domainName;
        }

        public String getIfName() {
            return ifName;
        }

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }

        public void setIfName(String ifName) {
            this.ifName = ifName;
        }
    }
}
