/*
 * Holds the outcome of a device import: counters for total, success and fail, a status code,
 * identifying strings and a JSONObject of failure details. All of them are set and read through
 * plain accessors.
 */
package com.h3c.oasis.other.domain.min_mode;

import org.json.JSONObject;

/**
 * 设备导入结果类
 *
 */
public class ImportDevResultBean {

    private int fail;
    /**
     * failInfo is an org.json JSONObject kept by reference. Its keys are not defined here, and it
     * is null until set.
     */
    private JSONObject failInfo;
    private String operatorKey;
    private int status;
    /**
     * No method keeps success plus fail equal to total; the three counters are independent ints.
     */
    private int success;
    private String timestamp;
    private int total;
    private String uuid;

    public int getFail() {
        return fail;
    }

    public JSONObject getFailInfo() {
        return failInfo;
    }

    public String getOperatorKey() {
        return operatorKey;
    }

    public int getStatus() {
        return status;
    }

    public int getSuccess() {
        return success;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getTotal() {
        return total;
    }

    public String getUuid() {
        return uuid;
    }

    public void setFail(int fail) {
        this.fail = fail;
    }

    public void setFailInfo(JSONObject failInfo) {
        this.failInfo = failInfo;
    }

    public void setOperatorKey(String operatorKey) {
        this.operatorKey = operatorKey;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
