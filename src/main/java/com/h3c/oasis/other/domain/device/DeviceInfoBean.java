/*
 * Holds one customer device as a data bean, with paired getters and setters over public fields,
 * plus logic for sorting, identity and display. Sorting works through compareTo: the raw
 * customType string is mapped by DeviceUtil to a DeviceCustomType, turned into a numeric rank, and
 * ties are broken by serial number. Identity rests on deviceId alone. handleVersionData filters
 * and sorts versionList in place, so it needs a modifiable list. toString gives a shortened alias
 * for display.
 */
package com.h3c.oasis.other.domain.device;

import android.text.TextUtils;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.domain.DeviceVersion;
import com.h3c.oasis.other.domain.PageSearchBean;

import java.util.Collections;
import java.util.List;

/**
 * 功能描述：客户设备
 */

public class DeviceInfoBean extends PageSearchBean implements Comparable<DeviceInfoBean> {

    public String devAlias;

    public String devModel;

    public String devSn;

    public String devVer;

    public String softVer;

    public String hardVer;

    public long deviceId;

    public String customType;

    public String customTypeStr;

    public String macAddr;

    public String firstOnlineTimeStr;

    public String onlineTimeStr;

    public String offlineTimeStr;

    public String powerOnTimeStr;

    public String onlineDurationStr;

    public String offlineDurationStr;

    public String powerOnDurationStr;

    public long firstOnlineTime;

    public long onlineTime;

    public long offlineTime;

    public long powerOnTime;

    /**
     * Matches DeviceStatus, where OFFLINE is 0 and ONLINE is 1.
     */
    public int status; // 0: 离线 ; 1：在线

    public String oldVer;

    public String shopName;

    public long shopId;

    public String regionName;

    public long regionId;

    /**设备类型
     **/
    public int devType;

    public List<DeviceVersion> versionList;

    //版本转换为double
    public double versionNum;

    /**
     * Rank used only by compareTo, where a smaller value sorts first. The hundreds digit groups
     * families: 1xx routers, 2xx cloud gateway and firewall, 3xx ACG and security, 4xx AC and
     * XIAO_XIAO_BEI, 5xx switches, 6xx APs and 5G CPE, 7xx the IoT gateway. Unknown types get
     * 1000, so they sort last. For example, ROUTER (101) against SWITCH (501) gives -400, so the
     * router comes first.
     */
    private int getDeviceOrder() {
        switch (getDeviceCustomType()) {
            //路由器（路由器、mer路由器、er-G3路由器、ur路由器）
            case ROUTER:
                return 101;
            case MER_ROUTER:
                return 102;
            case ER_G3_ROUTER:
                return 103;
            case UR_ROUTER:
                return 104;
            case CLOUD_GATEWAY:
                return 201;
            case XIAO_BEI_FW:
                return 202;
            case ACG:
                return 301;
            //安全设备
            case SECURITY:
                return 302;
            case AC:
                return 401;
            //小小贝
            case XIAO_XIAO_BEI:
                return 402;
            case SWITCH:
                return 501;
            case SIMPLE_SWITCH:
                return 502;
            case CLOUD_AP:
                return 601;
            case ROVER_AP:
                return 602;
            case FAT_AP:
                return 603;
            case FIT_AP:
                return 604;
            case G5_CPE:
                return 605;
            case AP:
                return 606;
            //物联网关
            case WU_LIAN_WANG:
                return 701;
            default:
                return 1000;
        }
    }

    /**
     * Alternative public rank that compareTo does not use. It differs from getDeviceOrder:
     * XIAO_XIAO_BEI (106) joins the routers, AC (501) falls after the APs, and the AP kinds are
     * reordered (FIT_AP 402 before AP 403). This matches DeviceLargeType, which lists
     * XIAO_XIAO_BEI under ROUTE.
     */
    public int getDeviceOrder2() {
        switch (getDeviceCustomType()) {
            case ROUTER:
                return 101;
            case MER_ROUTER:
                return 102;
            case ER_G3_ROUTER:
                return 103;
            case UR_ROUTER:
                return 104;
            case CLOUD_GATEWAY:
                return 105;
            case XIAO_BEI_FW:
                return 201;
            case ACG:
                return 202;
            case SECURITY:
                return 203;
            case AC:
                return 501;
            //小小贝
            case XIAO_XIAO_BEI:
                return 106;
            case SWITCH:
                return 301;
            case SIMPLE_SWITCH:
                return 302;
            case CLOUD_AP:
                return 401;
            case ROVER_AP:
                return 404;
            case FAT_AP:
                return 405;
            case FIT_AP:
                return 402;
            case G5_CPE:
                return 406;
            case AP:
                return 403;
            //物联网关
            case WU_LIAN_WANG:
                return 601;
            default:
                return 1000;
        }
    }

    public enum DeviceType {
        AC,
        XXB,
        ROUTER,
        SWITCH,
        CLOUD_AP
    }

    /**
     * Checks the raw customType with exact, case-sensitive string matches, and both router strings
     * map to ROUTER. A null value or any unlisted string, such as a security or AP kind other than
     * cloudap, falls through to AC.
     */
    public DeviceType getDeviceType() {
        if ("router".equals(customType) || "merrouter".equals(customType)) {
            return DeviceType.ROUTER;
        } else if ("switch".equals(customType)) {
            return DeviceType.SWITCH;
        } else if ("xiaoxiaobei".equals(customType)) {
            return DeviceType.XXB;
        } else if ("cloudap".equals(customType)) {
            return DeviceType.CLOUD_AP;
        } else {
            return DeviceType.AC;
        }
    }

    /**
     * Maps the customType string to a fixed rank; TextUtils.isEmpty handles both null
     * and "", and must run first because a switch on a null String throws NullPointerException.
     * Empty gives -1 and unlisted types give 0, so any named type ranks above them.
     */
    public int getCustomTypeSortValue() {
        if (TextUtils.isEmpty(customType)) {
            return -1;
        }
        // Matching is exact and case-sensitive: "router" gives 99, "merrouter" 98, "erg3router"
        // 97, "ac" 89, "cloudgateway" 88, "switch" 79, "xiaoxiaobei" 69, "cloudap" 59, "roverap"
        // 58, while "Router" falls to default and gives 0.
        switch (customType) {
            case "erg3router":
                return 97;
            case "xiaoxiaobei":
                return 69;
            case "router":
                return 99;
            case "switch":
                return 79;
            case "ac":
                return 89;
            case "cloudgateway":
                return 88;
            case "cloudap":
                return 59;
            case "roverap":
                return 58;
            case "merrouter":
                return 98;
            default:
                return 0;
        }
    }

    @Override
    public int compareTo(DeviceInfoBean deviceInfoBean) {
        // Equal ranks are broken by serial number. A null or empty serial sorts after a set one,
        // and two such serials compare equal.
        if (getDeviceOrder() == deviceInfoBean.getDeviceOrder()) {
            if (TextUtils.isEmpty(deviceInfoBean.getDevSn())) {
                return TextUtils.isEmpty(getDevSn()) ? 0 : -1;
            }
            if (TextUtils.isEmpty(getDevSn())) {
                return 1;
            }
            // Lexicographic String order, so "SN10" sorts before "SN9".
            return getDevSn().compareTo(deviceInfoBean.getDevSn());
        } else {
            // Ranks lie between 101 and 1000, so the difference cannot overflow and its sign gives
            // the order.
            return getDeviceOrder() - deviceInfoBean.getDeviceOrder();
        }
    }

    /**
     * Runs only when versionList is non-empty. For a user name that, lowercased, is not in
     * UserManager.SPECIAL_USERS, it drops every version whose type is not 1. The list is then
     * sorted by DeviceVersion's natural order for every user. It changes the shared list in place
     * and returns nothing.
     */
    public void handleVersionData() {
        if (!ArrayUtil.isEmpty(versionList)) {
            String userName = LoginState.getInstance().getUserName().toLowerCase();
            if (!UserManager.SPECIAL_USERS.contains(userName)) {
                // The index moves on only when an element is kept, because a removal shifts the
                // rest down into the same slot. For example, types [2,1,2]: the first is removed,
                // giving [1,2] with i still 0; the 1 is kept and i becomes 1; the 2 is removed;
                // the result is [1].
                for (int i = 0; i < versionList.size();) {
                    DeviceVersion version = versionList.get(i);
                    if (version.getType() != 1) {
                        versionList.remove(version);
                    } else {
                        i++;
                    }
                }
            }
            Collections.sort(versionList);
        }
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is also false for null, so equals(null) returns false.
        if (!(o instanceof DeviceInfoBean)) {
            return false;
        }
        // Two beans with the same deviceId are equal even if every other field differs.
        return getDeviceId() == ((DeviceInfoBean) o).getDeviceId();
    }

    public String getDevAlias() {
        return devAlias;
    }

    public void setDevAlias(String devAlias) {
        this.devAlias = devAlias;
    }

    public String getDevModel() {
        return devModel;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getDevVer() {
        return devVer;
    }

    public void setDevVer(String devVer) {
        this.devVer = devVer;
    }

    public String getSoftVer() {
        return softVer;
    }

    public void setSoftVer(String softVer) {
        this.softVer = softVer;
    }

    public String getHardVer() {
        return hardVer;
    }

    public void setHardVer(String hardVer) {
        this.hardVer = hardVer;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getCustomType() {
        return customType;
    }

    /**
     * Parsed again on every call. Both rank methods and the sort go through this mapping.
     */
    public DeviceCustomType getDeviceCustomType() {
        return DeviceUtil.getDeviceCustomType(customType);
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getCustomTypeStr() {
        return customTypeStr;
    }

    public void setCustomTypeStr(String customTypeStr) {
        this.customTypeStr = customTypeStr;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getFirstOnlineTimeStr() {
        return firstOnlineTimeStr;
    }

    public void setFirstOnlineTimeStr(String firstOnlineTimeStr) {
        this.firstOnlineTimeStr = firstOnlineTimeStr;
    }

    public String getOnlineTimeStr() {
        return onlineTimeStr;
    }

    public void setOnlineTimeStr(String onlineTimeStr) {
        this.onlineTimeStr = onlineTimeStr;
    }

    public String getOfflineTimeStr() {
        return offlineTimeStr;
    }

    public void setOfflineTimeStr(String offlineTimeStr) {
        this.offlineTimeStr = offlineTimeStr;
    }

    public String getPowerOnTimeStr() {
        return powerOnTimeStr;
    }

    public void setPowerOnTimeStr(String powerOnTimeStr) {
        this.powerOnTimeStr = powerOnTimeStr;
    }

    public String getOnlineDurationStr() {
        return onlineDurationStr;
    }

    public void setOnlineDurationStr(String onlineDurationStr) {
        this.onlineDurationStr = onlineDurationStr;
    }

    public String getOfflineDurationStr() {
        return offlineDurationStr;
    }

    public void setOfflineDurationStr(String offlineDurationStr) {
        this.offlineDurationStr = offlineDurationStr;
    }

    public String getPowerOnDurationStr() {
        return powerOnDurationStr;
    }

    public void setPowerOnDurationStr(String powerOnDurationStr) {
        this.powerOnDurationStr = powerOnDurationStr;
    }

    public long getFirstOnlineTime() {
        return firstOnlineTime;
    }

    public void setFirstOnlineTime(long firstOnlineTime) {
        this.firstOnlineTime = firstOnlineTime;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public long getPowerOnTime() {
        return powerOnTime;
    }

    public void setPowerOnTime(long powerOnTime) {
        this.powerOnTime = powerOnTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOldVer() {
        return oldVer;
    }

    public void setOldVer(String oldVer) {
        this.oldVer = oldVer;
    }

    /**
     * Returns the same value as getCustomTypeStr.
     */
    public String getDeviceTypeStr() {
        return getCustomTypeStr();
    }


    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public long getRegionId() {
        return regionId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public List<DeviceVersion> getVersionList() {
        return versionList;
    }

    public void setVersionList(List<DeviceVersion> versionList) {
        this.versionList = versionList;
    }

    public double getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(double versionNum) {
        this.versionNum = versionNum;
    }

    @Override
    public String toString() {
        // A null alias shows as an empty string rather than "null".
        if (devAlias == null) {
            return "";
        } else {
            // Aliases longer than 12 characters keep the first 6 and the last 5 around an
            // ellipsis, giving 12 characters. For example, "ABCDEFGHIJKLMNO" (15 characters)
            // becomes "ABCDEF…KLMNO". An alias of exactly 12 characters is returned whole.
            if (devAlias.length() > 12) {
                return devAlias.substring(0, 6) + "…" + devAlias.substring(devAlias.length() - 5, devAlias.length());
            } else {
                return devAlias;
            }
        }
    }

}
