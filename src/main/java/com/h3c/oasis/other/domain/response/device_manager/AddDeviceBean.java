/*
 * Models the response to adding devices to a shop. It is a BaseResponse that carries a list of
 * Data entries, and each entry holds a list of Device records. A caller reads getData(), then each
 * entry's getDevices(), then the per-device getters. Nothing here checks for null, so an absent
 * list stays null and callers must check before iterating.
 */
package com.h3c.oasis.other.domain.response.device_manager;

import com.h3c.oasis.base.domain.BaseResponse;

import java.util.List;

/**
 * 门店添加设备bean
 */

public class AddDeviceBean extends BaseResponse {

    public List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

   /**
    * An inner, non-static class, so creating one needs an enclosing AddDeviceBean, as in bean.new
    * Data(). The getter returns the stored list itself, so edits made through it change this
    * object.
    */
   public class Data {
       public List<Device> devices;

        public List<Device> getDevices() {
            return devices;
        }

        public void setDevices(List<Device> devices) {
            this.devices = devices;
        }
    }

    public class Device {

        public String devAlias;
        public String devModel;
        public String devSn;
        /**
         * devType and status are numeric codes held next to the display strings devTypeStr and
         * statusStr. Each member of a pair is set separately, so nothing keeps the code and its
         * text consistent.
         */
        public int devType;
        public String devTypeStr;
        /**
         * The id fields are long, so values beyond the int range are kept whole. An unset id reads
         * as 0.
         */
        public long groupId;
        public String hardVer;
        public long id;
        public long scenarioId;
        public long shopId;
        public String softVer;
        public int status;
        public String statusStr;
        /**
         * Defaults to false. Its getter is isSubIrfDev() rather than a get-prefixed name.
         */
        public boolean subIrfDev;

        public String getDevAlias() {
            return devAlias;
        }

        public void setDevAlias(String devAlias) {
            this.devAlias = devAlias;
        }

        public String getDevModel() {
            return devModel;
        }

        public void setDevModel(String devModel) {
            this.devModel = devModel;
        }

        public String getDevSn() {
            return devSn;
        }

        public void setDevSn(String devSn) {
            this.devSn = devSn;
        }

        public int getDevType() {
            return devType;
        }

        public void setDevType(int devType) {
            this.devType = devType;
        }

        public String getDevTypeStr() {
            return devTypeStr;
        }

        public void setDevTypeStr(String devTypeStr) {
            this.devTypeStr = devTypeStr;
        }

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public String getHardVer() {
            return hardVer;
        }

        public void setHardVer(String hardVer) {
            this.hardVer = hardVer;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getScenarioId() {
            return scenarioId;
        }

        public void setScenarioId(long scenarioId) {
            this.scenarioId = scenarioId;
        }

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public String getSoftVer() {
            return softVer;
        }

        public void setSoftVer(String softVer) {
            this.softVer = softVer;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public boolean isSubIrfDev() {
            return subIrfDev;
        }

        public void setSubIrfDev(boolean subIrfDev) {
            this.subIrfDev = subIrfDev;
        }
    }
}
