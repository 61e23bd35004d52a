/*
 * Answer of the version check (XBConstants.API_GET_VERSION) read by MyUtils.checkUpdate: success,
 * and in data the latest version number, its download address, whether the update is forced and
 * whether the version is in use ("Y"/"N"), and the lines of its release notes.
 */
package com.h3c.xiaobeiapp.bean;

import java.util.List;

public class UpdateRespBean {

    private boolean success;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String versionNumber;
        private String versionUrl;
        private String forceUpdate;
        private String isUse;
        private List<String> list;

        public String getVersionNumber() {
            return versionNumber;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

        public String getVersionUrl() {
            return versionUrl;
        }

        public void setVersionUrl(String versionUrl) {
            this.versionUrl = versionUrl;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(String forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getIsUse() {
            return isUse;
        }

        public void setIsUse(String isUse) {
            this.isUse = isUse;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }
}
