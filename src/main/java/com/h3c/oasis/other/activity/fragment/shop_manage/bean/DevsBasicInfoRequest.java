/*
 * Wraps an array of device serial numbers, and the setter stores the given array itself, so later
 * edits to that array show through here.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * 获取设备基本信息请求参数
 *
 */
public class DevsBasicInfoRequest {

    private String[] devSN;

    public String[] getDevSN() {
        return devSN;
    }

    public void setDevSN(String[] apSN) {
        this.devSN = apSN;
    }
}
