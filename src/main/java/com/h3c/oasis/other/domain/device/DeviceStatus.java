/*
 * Device status filter values; ALL (-1) matches neither stored status, 0 or 1.
 */
package com.h3c.oasis.other.domain.device;

/**
 * 功能描述：设备状态类型
 */

public enum DeviceStatus {

    /**
     * 在线离线状态
     */
    ALL(-1),OFFLINE(0),ONLINE(1);

    private final int status;

    DeviceStatus(int status){
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

}
