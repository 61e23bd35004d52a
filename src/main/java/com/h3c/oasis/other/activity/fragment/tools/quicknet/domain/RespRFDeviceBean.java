/*
 * Holds one device's reset outcome as read from the reply: the device's IP address plus an error
 * code and message.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.domain;

/**
 * 设备重置结果（smartmc_reset_device 的 result_list 项）
 */

public class RespRFDeviceBean {
    private String ip_address;
    /**
     * An int field, so it reads 0 until set.
     */
    private int error_code;
    private String error_msg;

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
