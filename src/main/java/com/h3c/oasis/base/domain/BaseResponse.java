/*
 * Common part of the server's JSON replies: a result code (0 for success) and a message.
 * Response beans extend it and add their payload.
 */
package com.h3c.oasis.base.domain;

public class BaseResponse {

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
