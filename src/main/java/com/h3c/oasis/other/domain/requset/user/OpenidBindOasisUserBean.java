/*
 * Pairs the name and password of an existing account with the WeChat openid, nickname and avatar
 * address that are to be linked to it.
 */
package com.h3c.oasis.other.domain.requset.user;

/**
 * 微信openid绑定已有用户的请求体
 */
public class OpenidBindOasisUserBean {
    private String name;
    private String password;
    private String openid;
    private int oauthType;
    private String nickname;
    private String headimgurl;

    /**
     * The name is the only field with a getter. Password and the WeChat fields can be set but not
     * read back from outside the class.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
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
