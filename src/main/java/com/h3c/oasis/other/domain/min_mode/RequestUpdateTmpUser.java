/*
 * Request body that changes a temporary user's description and expiry date (days) as text.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestUpdateTmpUser {

    private String userName;
    private String description;
    private String expireDate;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

}
