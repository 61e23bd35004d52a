/*
 * Holds the authorization code given to the constructor; it is not checked for null or empty, so
 * receivers may get either.
 */
package com.h3c.oasis.other.domain.message.user;

/**
 * @Description: 微信授权登录成功后由WXEntryActivity发出，携带微信返回的授权码
 */
public class WXEntryActivityLoginMessage {
    private String code;

    public WXEntryActivityLoginMessage(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
