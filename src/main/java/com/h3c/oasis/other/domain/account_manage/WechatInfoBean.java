/*
 * Holds one WeChat account entry tied to a local user: a record id, an oauth type code, the user's
 * id and name, the WeChat openId, nickname and avatar url, plus a selected flag. Every value is
 * set and read through plain accessors that do no validation.
 */
package com.h3c.oasis.other.domain.account_manage;

public class WechatInfoBean {
    private long id;
    /**
     * Kept as a raw int. This class defines no named values for it.
     */
    private int oauthType;
    private long userId;
    private String userName;
    /**
     * 唯一标识当前用户
     */
    private String openId;
    private String nickName;
    /**
     * 头像
     */
    private String headImgUrl;
    /**
     * Starts false and changes only through setSelected. It is stored next to the account data but
     * comes from none of it.
     */
    private boolean selected;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public long getId() {
        return id;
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

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setId(long id) {
        this.id = id;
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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
