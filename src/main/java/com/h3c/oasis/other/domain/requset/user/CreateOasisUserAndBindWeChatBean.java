/*
 * Holds a phone number with its check code next to the WeChat openid, nickname and avatar address.
 * With setters and no getters, code outside the class can fill this body but never read it back.
 */
package com.h3c.oasis.other.domain.requset.user;

/**
 * 用手机号创建用户并绑定微信的请求体
 */
public class CreateOasisUserAndBindWeChatBean {
    private String phone;
    private String checkCode;
    private String openid;
    private int oauthType;
    private String nickname;
    private String headimgurl;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOauthType(int oauthType) {
        this.oauthType = oauthType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
