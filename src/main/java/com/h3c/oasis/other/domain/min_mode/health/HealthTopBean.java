/*
 * Aggregates the top health section: device counts, version counts, three description strings and
 * a ShopHealthBean, plus a six-slot requestStatus array. setRequesting marks every slot 3, and
 * each slot is then updated by position through setRequestStatus. isRequestFinish reports true
 * once every slot holds 1 or 2.
 */
package com.h3c.oasis.other.domain.min_mode.health;

import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import java.util.Arrays;

public class HealthTopBean {
    /**
     * Holds one status per request, at index 0 to 5. Passing a position outside that range to
     * setRequestStatus throws ArrayIndexOutOfBoundsException.
     */
    private final int[] requestStatus = new int[6];
    // 设备数量
    private DeviceCountBean deviceCountBean;
    // 版本信息
    private DeviceVersionBean versionBean;
    // 系统信息
    private String systemRateDesc;
    // 运行信息
    private String runTimeDesc;
    // 告警提示
    private String alarmDesc;
    // 门店健康度
    private ShopHealthBean shopHealthBean;

    /**
     * Starts every slot at 1, so a fresh bean already counts as finished until setRequesting is
     * called.
     */
    public HealthTopBean() {
        for (int i = 0; i < 6; i++) {
            requestStatus[i] = 1;
        }
    }

    public String getAlarmDesc() {
        return alarmDesc;
    }

    public DeviceCountBean getDeviceCountBean() {
        return deviceCountBean;
    }

    /**
     * Returns the array itself, not a copy, so writing into it changes what isRequestFinish sees.
     */
    public int[] getRequestStatus() {
        return requestStatus;
    }

    public String getRunTimeDesc() {
        return runTimeDesc;
    }

    public ShopHealthBean getShopHealthBean() {
        return shopHealthBean;
    }

    public String getSystemRateDesc() {
        return systemRateDesc;
    }

    public DeviceVersionBean getVersionBean() {
        return versionBean;
    }

    /**
     * Any slot holding a value other than 1 or 2, such as the 3 from setRequesting or a stored 0,
     * makes the result false. For example, {1,2,1,1,3,2} gives false.
     */
    public boolean isRequestFinish() {
        for (int i : requestStatus) {
            if (i != 1 && i != 2) {
                return false;
            }
        }
        return true;
    }

    public void setAlarmDesc(String alarmDesc) {
        this.alarmDesc = alarmDesc;
    }

    public void setDeviceCountBean(DeviceCountBean deviceCountBean) {
        this.deviceCountBean = deviceCountBean;
    }

    public void setRequestStatus(int position, int requestStatus) {
        this.requestStatus[position] = requestStatus;
    }

    public void setRequesting() {
        Arrays.fill(requestStatus, 3);
    }

    public void setRunTimeDesc(String runTimeDesc) {
        this.runTimeDesc = runTimeDesc;
    }

    public void setShopHealthBean(ShopHealthBean shopHealthBean) {
        this.shopHealthBean = shopHealthBean;
    }

    public void setSystemRateDesc(String systemRateDesc) {
        this.systemRateDesc = systemRateDesc;
    }

    public void setVersionBean(DeviceVersionBean versionBean) {
        this.versionBean = versionBean;
    }
}
