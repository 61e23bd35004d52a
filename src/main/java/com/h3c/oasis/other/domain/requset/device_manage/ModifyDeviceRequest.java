/*
 * Request that renames a device: the new alias, the device id and the id of its shop.
 */
package com.h3c.oasis.other.domain.requset.device_manage;

/**
 * @description:修改设备别名 请求
 */

public class ModifyDeviceRequest {

    public long shopId;
    public long id;
    public String devAlias;

    /**
     * The parameters come in the order alias, id, shopId, which differs from the field order, and
     * two long arguments in the wrong order still compile.
     */
    public ModifyDeviceRequest(String devAlias,long id,long shopId) {
        this.devAlias=devAlias;
        this.id=id;
        this.shopId=shopId;
    }

    public String getDevAlias() {
        return devAlias;
    }

    public long getId() {
        return id;
    }

    public long getShopId() {
        return shopId;
    }

    public void setDevAlias(String devAlias) {
        this.devAlias = devAlias;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }
}
