/*
 * A plain reply with a code (0 for success) and a message.
 */
package com.h3c.oasis.other.domain.response;

public class CommonResponse {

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
