/*
 * Describes a scheduled switch task: open and close times as text, target device serials or an
 * all-devices flag held as an int, the shop id, an integer task type and a user name. Fields are
 * stored exactly as given. Nothing checks that the times parse or that devSns is filled when
 * isAllDevices is 0.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class RequestSwitchCronTask {

    /**
     * closeTime : 22:50 指示灯关闭的时间
     * devSns : ["21022365F3D164000006"]  设备SN
     * isAllDevices : 0    是否全部
     * openTime : 22:51  指示灯开启的时间
     * shopId : 1269229787718   商铺ID
     * taskType : 8  任务类型灯闪烁是8
     * userName : 认证的用户名
     */

    private String closeTime;
    /**
     * Starts null, and the setter keeps the caller's list reference, so later changes to that list
     * show through the getter.
     */
    private List<String> devSns;
    private int isAllDevices;
    private String openTime;
    private long shopId;
    private int taskType;
    private String userName;

    public String getCloseTime() {
        return closeTime;
    }

    public List<String> getDevSns() {
        return devSns;
    }

    public int getIsAllDevices() {
        return isAllDevices;
    }

    public String getOpenTime() {
        return openTime;
    }

    public long getShopId() {
        return shopId;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getUserName() {
        return userName;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setDevSns(List<String> devSns) {
        this.devSns = devSns;
    }

    public void setIsAllDevices(int isAllDevices) {
        this.isAllDevices = isAllDevices;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
