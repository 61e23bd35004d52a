/*
 * Request for the status of a device replacement: the operation type, the SN of the failed device
 * and the SN of its replacement.
 */
package com.h3c.oasis.other.domain.requset.cloudnet;

public class GetNewOldStatusBean {
    /** 当前操作类型 */
    public String type;
    /** SN号：故障设备的SN */
    public String oldDevSN;
    /** SN号：新建的设备SN */
    public String newDevSN;

    /**
     * The fields are public and also have getters and setters, so direct access and the accessors
     * read and write the same values.
     */
    public String getNewDevSN() {
        return newDevSN;
    }

    public String getOldDevSN() {
        return oldDevSN;
    }

    public String getType() {
        return type;
    }

    public void setNewDevSN(String newDevSN) {
        this.newDevSN = newDevSN;
    }

    public void setOldDevSN(String oldDevSN) {
        this.oldDevSN = oldDevSN;
    }

    public void setType(String type) {
        this.type = type;
    }
}
