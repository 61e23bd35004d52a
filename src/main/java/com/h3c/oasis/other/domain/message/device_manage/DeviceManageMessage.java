/*
 * Carries the shop whose device list is shown, the chosen device type, the serial numbers in that
 * list and an int replace marker. Both constructors require the shop; the first one lists all
 * device types. devSNList stays null until its setter runs.
 */
package com.h3c.oasis.other.domain.message.device_manage;

import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public class DeviceManageMessage {

    private ShopInfoBean ShopInfoBean; //商铺信息
    private DeviceCustomType displayType; //当前所选设备类型
    private List<String> devSNList; //该设备列表中的设备SN列表
    /**
     * Starts at 0 and is read through isFromDeviceReplace(), which returns this int rather than a
     * boolean, so callers must compare its value.
     */
    private int isFromDeviceReplace = 0;

    public DeviceManageMessage(ShopInfoBean ShopInfoBean) {
        this(ShopInfoBean, DeviceCustomType.ALL);
    }

    public DeviceManageMessage(ShopInfoBean ShopInfoBean, DeviceCustomType displayType) {
        this.ShopInfoBean = ShopInfoBean;
        this.displayType = displayType;
    }

    public List<String> getDevSNList() {
        return devSNList;
    }

    public DeviceCustomType getDisplayType() {
        return displayType;
    }

    public ShopInfoBean getShopInfoBean() {
        return ShopInfoBean;
    }

    public int isFromDeviceReplace() {
        return isFromDeviceReplace;
    }

    public void setDevSNList(List<String> devSNList) {
        this.devSNList = devSNList;
    }

    public void setDisplayType(DeviceCustomType displayType) {
        this.displayType = displayType;
    }

    public void setFromDeviceReplace(int fromDeviceReplace) {
        isFromDeviceReplace = fromDeviceReplace;
    }

    public void setShopInfoBean(ShopInfoBean ShopInfoBean) {
        this.ShopInfoBean = ShopInfoBean;
    }
}
