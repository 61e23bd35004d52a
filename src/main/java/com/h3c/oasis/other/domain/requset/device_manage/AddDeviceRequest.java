/*
 * Request that adds devices to one shop. It holds the shopId and a list of Data groups; each group
 * carries an integer operation type and the Device entries it applies to, and each Device is named
 * by alias, SN and an integer type. Data and Device are inner classes, so getDataObj and
 * getDeviceObj create them from an existing request, and each call returns a new object that is
 * not added to any list.
 */
package com.h3c.oasis.other.domain.requset.device_manage;

import java.util.List;

public class AddDeviceRequest {
    public long shopId;
    public List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public Data getDataObj() {
        return new Data();
    }

    public Device getDeviceObj() {
        return new Device();
    }

    public long getShopId() {
        return shopId;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public class Data {

        /**
         * optType here and devType in Device are 0 until set.
         */
        public int optType;
        public List<Device> devices;

        public List<Device> getDevices() {
            return devices;
        }

        public int getOptType() {
            return optType;
        }

        public void setDevices(List<Device> devices) {
            this.devices = devices;
        }

        public void setOptType(int optType) {
            this.optType = optType;
        }
    }

    public class Device {
        public String devAlias;
        public String devSn;
        public int devType;

        public String getDevAlias() {
            return devAlias;
        }

        public String getDevSn() {
            return devSn;
        }

        public int getDevType() {
            return devType;
        }

        public void setDevAlias(String devAlias) {
            this.devAlias = devAlias;
        }

        public void setDevSn(String devSn) {
            this.devSn = devSn;
        }

        public void setDevType(int devType) {
            this.devType = devType;
        }
    }
}
