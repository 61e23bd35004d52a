/*
 * Message payload pairing a list of phone number strings with a WeChatInfoBean; it is built empty,
 * so both fields stay null until their setters run.
 */
package com.h3c.oasis.other.domain.message.user;

import com.h3c.oasis.other.domain.response.user.WeChatInfoBean;

import java.util.List;

public class ToBindPhoneUserFragmentMessage {
    private List<String> phoneNumberList;
    private WeChatInfoBean weChatInfoBean;

    public List<String> getPhoneNumberList() {
        return phoneNumberList;
    }

    public WeChatInfoBean getWeChatInfoBean() {
        return weChatInfoBean;
    }

    /**
     * Stores the caller's list reference, so later changes made through that list also show
     * through this message.
     */
    public void setPhoneNumberList(List<String> phoneNumberList) {
        this.phoneNumberList = phoneNumberList;
    }

    public void setWeChatInfoBean(WeChatInfoBean weChatInfoBean) {
        this.weChatInfoBean = weChatInfoBean;
    }
}
