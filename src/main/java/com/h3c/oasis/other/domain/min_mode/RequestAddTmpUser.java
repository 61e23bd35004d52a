/*
 * Request body that adds a temporary user: a description and the expiry date (days) as text.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestAddTmpUser {

    private String description;
    private String expireDate;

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
