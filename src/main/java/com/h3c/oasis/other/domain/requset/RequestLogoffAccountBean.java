/*
 * Two-field request bean holding a captcha string and a user type string. Both stay null until
 * their setters are called.
 */
package com.h3c.oasis.other.domain.requset;

public class RequestLogoffAccountBean {


    /**
     * captcha:验证码
     */
    private String captcha;

    /**
     * type:用户类型
     */
    private String type;

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
