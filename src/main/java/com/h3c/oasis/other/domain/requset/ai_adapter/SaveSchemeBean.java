/*
 * Mutable request bean describing a scheme to save: its id, name, image URL and creation time,
 * plus the owning system id and user name. No field is validated. Strings default to null and
 * createTime to 0 until set.
 */
package com.h3c.oasis.other.domain.requset.ai_adapter;

public class SaveSchemeBean {
    /**
     * Stored as a long and left at 0 when never set; this class enforces no unit or range.
     */
    private long createTime;
    private String systemId;
    private String userName;
    private String schemeId;
    private String schemeName;
    private String imgUrl;

    public long getCreateTime() {
        return createTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
