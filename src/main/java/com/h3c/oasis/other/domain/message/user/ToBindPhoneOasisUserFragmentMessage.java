/*
 * Message payload with two strings and no constructor arguments, so both start null; a sender must
 * call both setters before handing it on, or receivers read null.
 */
package com.h3c.oasis.other.domain.message.user;

public class ToBindPhoneOasisUserFragmentMessage {
    private String oasisUserName;

    private String phoneNumber;

    public String getOasisUserName() {
        return oasisUserName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setOasisUserName(String oasisUserName) {
        this.oasisUserName = oasisUserName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
