/*
 * Carries an authorize operation request made of an int flag, the target ids and a reason.
 */
package com.h3c.oasis.other.domain.tenant_manage;

public class OperateAuthorizeBean{
    private int flag;
    private int[] ids;
    private String reason;
    public int getFlag() {
        return flag;
    }

    public int[] getIds() {
        return ids;
    }

    public String getReason() {
        return reason;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
    /**
     * Wraps the single deviceId in a one-element ids array. The reason stays null until setReason
     * is called, and a later setIds replaces the array reference outright.
     */
    public OperateAuthorizeBean(int flag,int deviceId) {
        this.flag = flag;
        ids = new int[1];
        ids[0] = deviceId;
    }


}
