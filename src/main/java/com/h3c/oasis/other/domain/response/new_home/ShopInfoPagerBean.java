/*
 * Holds one shop's summary, keeping counts, rates and WAN speeds as strings. Most getters replace
 * a null or empty value with the default_count_1 resource text from CommonConstants, so callers
 * always get something to show. The speed and unit getters also depend on wanStatus. While it is
 * below 0, which is the default, they return the defaults whatever speeds were stored, so
 * setWanStatus must be given 0 or more before stored speeds appear.
 */
package com.h3c.oasis.other.domain.response.new_home;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;

public class ShopInfoPagerBean {
    private long    shopId;
    private String  shopName;
    private String  deviceAllCount;
    private String  deviceOnlineCount;
    private String  warningCount;
    private String  clientCount;
    private String  apOnlineRate;
    private int     wanStatus = -1;// 小于0时速率和单位取默认值
    private String  upSpeed;
    private String  upUnit;
    private String  downSpeed;
    private String  downUnit;
    /**
     * regionId and customType are public and also have accessors, so direct writes and setter
     * calls change the same field.
     */
    public long     regionId;//区域id

    public int      customType;

    /**
     * TextUtils.isEmpty treats null and "" alike, so both fall back to the default text. Any other
     * string, even whitespace, is returned as is.
     */
    public String getApOnlineRate() {
        return TextUtils.isEmpty(apOnlineRate) ? CommonConstants.getString(
                R.string.default_count_1) : apOnlineRate;
    }

    public void setApOnlineRate(String apOnlineRate) {
        this.apOnlineRate = apOnlineRate;
    }

    public String getClientCount() {
        return TextUtils.isEmpty(clientCount) ? CommonConstants.getString(
                R.string.default_count_1) : clientCount;
    }

    public void setClientCount(String clientCount) {
        this.clientCount = clientCount;
    }

    public String getDeviceAllCount() {
        return TextUtils.isEmpty(deviceAllCount) ? CommonConstants.getString(
                R.string.default_count_1) : deviceAllCount;
    }

    public void setDeviceAllCount(String deviceAllCount) {
        this.deviceAllCount = deviceAllCount;
    }

    public String getDeviceOnlineCount() {
        return TextUtils.isEmpty(deviceOnlineCount) ? CommonConstants.getString(
                R.string.default_count_1) : deviceOnlineCount;
    }

    public void setDeviceOnlineCount(String deviceOnlineCount) {
        this.deviceOnlineCount = deviceOnlineCount;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    /**
     * Unlike the count getters, getShopName has no fallback and may return null.
     */
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getWarningCount() {
        return TextUtils.isEmpty(warningCount) ? CommonConstants.getString(
                R.string.default_count_1) : warningCount;
    }

    public void setWarningCount(String warningCount) {
        this.warningCount = warningCount;
    }

    public int getWanStatus() {
        return wanStatus;
    }

    public void setWanStatus(int wanStatus) {
        this.wanStatus = wanStatus;
    }

    /**
     * Either condition leads to the default. With wanStatus -1 and upSpeed "12" the default text
     * comes back; with wanStatus 0 and upSpeed "12" the result is "12".
     */
    public String getUpSpeed() {
        if (wanStatus < 0 || TextUtils.isEmpty(upSpeed)) {
            return CommonConstants.getString(R.string.default_count_1);
        }
        return upSpeed;
    }

    public void setUpSpeed(String upSpeed) {
        this.upSpeed = upSpeed;
    }

    /**
     * The unit falls back to the literal "K/s" rather than a resource string, under the same
     * wanStatus rule as the speed.
     */
    public String getUpUnit() {
        if (wanStatus < 0 || TextUtils.isEmpty(upUnit)) {
            return "K/s";
        }
        return upUnit;
    }

    public void setUpUnit(String upUnit) {
        this.upUnit = upUnit;
    }

    public String getDownSpeed() {
        if (wanStatus < 0 || TextUtils.isEmpty(downSpeed)) {
            return CommonConstants.getString(R.string.default_count_1);
        }
        return downSpeed;
    }

    public void setDownSpeed(String downSpeed) {
        this.downSpeed = downSpeed;
    }

    public String getDownUnit() {
        if (wanStatus < 0 || TextUtils.isEmpty(downUnit)) {
            return "K/s";
        }
        return downUnit;
    }

    public void setDownUnit(String downUnit) {
        this.downUnit = downUnit;
    }

    public long getRegionId() {
        return regionId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }
}
