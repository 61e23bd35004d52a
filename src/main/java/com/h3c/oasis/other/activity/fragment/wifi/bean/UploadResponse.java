/*
 * Reply of the multi-point test upload: the server's message, "success" when the upload was taken.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

public class UploadResponse {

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
