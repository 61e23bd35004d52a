/*
 * Generic reply of the device-replace and configuration calls: a result code and a message.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class OasisResponse {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
