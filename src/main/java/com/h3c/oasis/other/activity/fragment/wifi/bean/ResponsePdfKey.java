/*
 * Reply of the PDF report export: a result code, a message and the key under which the report is
 * being built (to be passed on to the status query).
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

public class ResponsePdfKey {

    private int code;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
