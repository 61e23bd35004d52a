/*
 * Holds a history query for one device interface's rate and traffic: the serial, the interface
 * name and a time window given as two longs. The constructor sets the private fields once, and
 * setters allow later changes. Nothing checks that startTime is before endTime.
 */
package com.h3c.oasis.other.domain.requset.device_monitor;

/**
 * 查询设备接口流速流量历史数据 request
 *
 */

public class DeviceInterfaceTrendRequest {

    private String devSN;
    private String interfaceName;
    private long startTime;
    private long endTime;

    /**
     * The sn argument is stored as devSN. There is no no-argument constructor, so every instance
     * starts with caller-supplied values.
     */
    public DeviceInterfaceTrendRequest(String sn, String interfaceName,
                                       long startTime, long endTime) {

        this.devSN = sn;
        this.interfaceName = interfaceName;
        this.startTime = startTime;
        this.endTime = endTime;

    }

    public String getDevSN() {
        return devSN;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
