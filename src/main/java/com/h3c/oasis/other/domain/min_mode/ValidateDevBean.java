/*
 * Holds one device's identity fields plus the time and status of its last validation. It defines a
 * natural order so lists of these beans can be sorted with Collections.sort. The order groups
 * devices by the rank that DeviceUtil.getDeviceOrder gives their custom type, then by serial
 * number.
 */
package com.h3c.oasis.other.domain.min_mode;

import android.text.TextUtils;

import com.h3c.oasis.other.domain.device.DeviceUtil;

public class ValidateDevBean implements Comparable <ValidateDevBean>{
    private String devSN;
    private String devModel;
    private String devType;
    private String devName;
    private String devUserName;
    private String customType;
    private long lastValidateTime;
    private int validateStatus;

    public String getCustomType() {
        return customType;
    }

    public String getDevModel() {
        return devModel;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getDevType() {
        return devType;
    }

    public String getDevUserName() {
        return devUserName;
    }

    public long getLastValidateTime() {
        return lastValidateTime;
    }

    public int getValidateStatus() {
        return validateStatus;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDevUserName(String devUserName) {
        this.devUserName = devUserName;
    }

    public void setLastValidateTime(long lastValidateTime) {
        this.lastValidateTime = lastValidateTime;
    }

    public void setValidateStatus(int validateStatus) {
        this.validateStatus = validateStatus;
    }

    @Override public int compareTo(ValidateDevBean bean) {
        // TextUtils.isEmpty treats null and "" alike. A bean with no custom type sorts after one
        // that has a type, and two beans with no type compare equal. The argument's custom type is
        // checked only after this bean's.
        if (TextUtils.isEmpty(customType)) {
            return TextUtils.isEmpty(bean.getCustomType()) ? 0 : 1;
        } else if (TextUtils.isEmpty(bean.getCustomType())) {
            return -1;
        } else {
            // A smaller rank sorts first. For example, ranks 2 and 5 give 2 - 5 = -3, which places
            // this bean ahead.
            int i = DeviceUtil.getDeviceOrder(this.getCustomType());
            int j = DeviceUtil.getDeviceOrder(bean.getCustomType());
            if (i == j) {
                // When ranks are equal, the serial number decides: an empty serial goes last,
                // otherwise plain String order applies, so "A10" comes before "A2".
                if (TextUtils.isEmpty(devSN)) {
                    return TextUtils.isEmpty(bean.getDevSN()) ? 0 : 1;
                } else if (TextUtils.isEmpty(bean.getDevSN())) {
                    return -1;
                }
                return devSN.compareTo(bean.getDevSN());
            } else {
                return i - j;
            }
        }
    }
}
