/*
 * Keeps a device-list response in step with a flat display list. data carries the counts and the
 * DeviceBean list. adapterList is supplied separately and mixes ShopInfoBean headers, each
 * followed by that shop's devices. remove() deletes a device from both lists, drops a header left
 * with no devices, and reports which display rows changed.
 */
package com.h3c.oasis.other.domain.response.device_manager;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

/**
 * 设备列表数据
 */

public class DeviceListBean extends BaseResponse {

    public Data data;
    /**
     * Must be set through setAdapterList before remove() runs. Nothing in this class builds it
     * from data.
     */
    private List<Object> adapterList;
    private ShopInfoBean lastShopInfoBean;

    /**
     * Scans the list in order and compares device ids. It returns null when data or its list is
     * null or empty, or when no id matches.
     */
    public DeviceBean findDeviceBean(long deviceId) {
        if (data == null || data.getData() == null ||data.getData().size() == 0) {
            return null;
        }
        for (DeviceBean bean : data.getData()) {
            if (bean.getDeviceId() == deviceId) {
                return bean;
            }
        }
        return null;
    }

    /**
     * indexOf matches by equals(). The method returns -1 when adapterList is unset or does not
     * hold the bean.
     */
    public int findDisplayDeviceBeanPosition(DeviceBean deviceBean) {
        if (adapterList != null) {
            return adapterList.indexOf(deviceBean);
        }
        return -1;
    }

    public List<Object> getAdapterList() {
        return adapterList;
    }

    public void setAdapterList(List<Object> adapterList) {
        this.adapterList = adapterList;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        public int totalCnt;
        public int rowCount;
        public int offlineCnt;
        public int onlineCnt;
        public List<DeviceBean> data;

        public int getTotalCnt() {
            return totalCnt;
        }

        public void setTotalCnt(int totalCnt) {
            this.totalCnt = totalCnt;
        }

        public int getRowCount() {
            return rowCount;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public int getOfflineCnt() {
            return offlineCnt;
        }

        public void setOfflineCnt(int offlineCnt) {
            this.offlineCnt = offlineCnt;
        }

        public int getOnlineCnt() {
            return onlineCnt;
        }

        public void setOnlineCnt(int onlineCnt) {
            this.onlineCnt = onlineCnt;
        }

        public List<DeviceBean> getData() {
            return data;
        }

        public void setData(List<DeviceBean> data) {
            this.data = data;
        }

    }

    /**
     * 移除设备，同时从数据和adapterList中移除；若所在门店已无设备，一并移除门店项
     * @param deviceInfoBean 需要删除的设备
     * @return 被移除项的起始位置，以及移除的项数（移除两项时）
     */
    public int[] remove(DeviceBean deviceInfoBean) {
        DeviceBean deleteDeviceBean = deviceInfoBean;
        // First tries the bean as given. If the list holds no equal element, it falls back to the
        // first element with the same device id, so the removal hits the stored instance. If
        // neither matches, the argument itself is used.
        if (!getData().getData().contains(deleteDeviceBean)) {
            for (DeviceInfoBean deviceBeanForeach : getData().getData()) {
                if (deviceInfoBean.getDeviceId() == deviceBeanForeach.getDeviceId()) {
                    deleteDeviceBean = (DeviceBean) deviceBeanForeach;
                    break;
                }
            }
        }
        // Position and size are read before anything is removed, so both describe the display list
        // as it was.
        int deviceBeanPosition = getAdapterList().indexOf(deleteDeviceBean);
        int size = getAdapterList().size();

        getData().getData().remove(deleteDeviceBean);

        // A last device whose previous item is a header leaves that shop empty, so both rows go.
        // Example: removing d2 from [ShopA, d1, ShopB, d2] gives position 3 and size 4. The list
        // becomes [ShopA, d1], ShopA becomes lastShopInfoBean, and {2, 2} is returned.
        if (deviceBeanPosition == size - 1) {
            if (getAdapterList().get(deviceBeanPosition-1) instanceof ShopInfoBean) {
                getAdapterList().remove(deleteDeviceBean);
                // The device sat right after its header, so after the device is removed the header
                // is still at deviceBeanPosition - 1.
                getAdapterList().remove(deviceBeanPosition-1);
                for (int index = adapterList.size() - 1; index >= 0; index --) {
                    if (adapterList.get(index) instanceof ShopInfoBean) {
                        lastShopInfoBean = (ShopInfoBean) adapterList.get(index);
                        break;
                    }
                }
                return new int[]{(deviceBeanPosition - 1),2};
            } else {
                getAdapterList().remove(deleteDeviceBean);
                return new int[]{deviceBeanPosition};
            }
        } else {
            // Both neighbours are read, so the device needs a header before it. A device between
            // two headers was its shop's only one. Example: removing d1 from [ShopA, d1, ShopB,
            // d2] removes d1 and ShopA and returns {0, 2}.
            if (getAdapterList().get(deviceBeanPosition - 1) instanceof ShopInfoBean &&
                    getAdapterList().get(deviceBeanPosition + 1) instanceof ShopInfoBean) {

                getAdapterList().remove(deleteDeviceBean);
                getAdapterList().remove(deviceBeanPosition - 1);

                return new int[]{(deviceBeanPosition - 1),2};

            } else {
                // Other devices remain in the shop, so only the device row goes. The one-element
                // result marks its old position.
                getAdapterList().remove(deviceBeanPosition);
                return new int[]{deviceBeanPosition};
            }
        }
    }

    public ShopInfoBean getLastShopInfoBean() {
        return lastShopInfoBean;
    }

    public void setLastShopInfoBean(ShopInfoBean lastShopInfoBean) {
        this.lastShopInfoBean = lastShopInfoBean;
    }
}
