/*
 * Request for a device replacement operation: the operation type, the failed device's SN, the new
 * device's SN and a name for the new device.
 */
package com.h3c.oasis.other.domain.requset.cloudnet;

public class ReplaceOperationBean {

    /** 当前操作类型 */
    public String type;
    /** SN号：故障设备的SN */
    public String oldDevSN;

    /** SN号：新建的设备SN */
    public String newDevSN;

    public String getNewDevName() {
        return newDevName;
    }

    public String getNewDevSN() {
        return newDevSN;
    }

    public String getOldDevSN() {
        return oldDevSN;
    }

    public String getType() {
        return type;
    }

    public void setNewDevName(String newDevName) {
        this.newDevName = newDevName;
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

    /**
     * newDevName is the only private field and is declared after the accessors, so it is reached
     * only through getNewDevName and setNewDevName, while the other three fields are also public.
     */
    private String newDevName;
}
