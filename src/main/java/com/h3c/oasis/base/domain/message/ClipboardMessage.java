/*
 * Message object carrying a shop name, a user name and a code as strings.
 */
package com.h3c.oasis.base.domain.message;

public class ClipboardMessage {

    /**
     * The fields are public and also wrapped by accessors, so code can write them directly without
     * going through the setters.
     */
    public String shopName;
    public String userName;
    public String code;

    public String getCode() {
        return code;
    }

    public String getShopName() {
        return shopName;
    }

    public String getUserName() {
        return userName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
