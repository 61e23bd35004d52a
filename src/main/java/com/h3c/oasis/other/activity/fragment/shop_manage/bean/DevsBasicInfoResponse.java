/*
 * Pairs an integer result code with a message kept as a raw Gson JsonObject, so callers must read
 * its members themselves. An unset code reads as 0 and an unset message as null.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import com.google.gson.JsonObject;

/**
 * 获取设备基本信息响应实体
 */

public class DevsBasicInfoResponse {

    private int code;
    private JsonObject message;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public JsonObject getMessage() {
        return message;
    }

    public void setMessage(JsonObject message) {
        this.message = message;
    }
}
