/*
 * Reply of the device-replace check: a result code, a message and the list of devices found.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import java.util.List;

public class DeviceReplaceResponse extends OasisResponse {

    private DeviceReplaceList data;

    public DeviceReplaceList getData() {
        return data;
    }

    public void setData(DeviceReplaceList data) {
        this.data = data;
    }

    public static class DeviceReplaceList {
        private List<DeviceReplaceBean> list;

        public List<DeviceReplaceBean> getList() {
            return list;
        }

        public void setList(List<DeviceReplaceBean> list) {
            this.list = list;
        }
    }
}
