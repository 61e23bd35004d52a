/*
 * Holds a user's avatar URL, nickname, joint-login type, open id and refresh token. Every setter
 * stores its argument unchanged and every getter returns it, so the bean does no validation or
 * conversion.
 */
package com.h3c.oasis.other.domain.response.user;

public class WeChatInfoBean {
    private String headerImgUrl;
    private String nickName;
    /**
     * Being an int, this reads 0 until setOauthType runs, so an unset type and an explicit 0 look
     * the same.
     */
    private int oauthType;//联合登录类型
    private String openId;
    private String refreshToken;

    public String getHeaderImgUrl() {
        return headerImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOauthType() {
        return oauthType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setHeaderImgUrl(String headerImgUrl) {
        this.headerImgUrl = headerImgUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOauthType(int oauthType) {
        this.oauthType = oauthType;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
