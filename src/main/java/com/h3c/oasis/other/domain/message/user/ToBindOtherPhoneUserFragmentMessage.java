/*
 * Message payload holding one WeChatInfoBean with the same shape as its sibling messages; only the
 * distinct class type lets a receiver tell this message apart from the others carrying the same
 * bean.
 */
package com.h3c.oasis.other.domain.message.user;

import com.h3c.oasis.other.domain.response.user.WeChatInfoBean;

public class ToBindOtherPhoneUserFragmentMessage {

    public ToBindOtherPhoneUserFragmentMessage(WeChatInfoBean weChatInfoBean) {
        this.weChatInfoBean = weChatInfoBean;
    }

    private WeChatInfoBean weChatInfoBean;

    public WeChatInfoBean getWeChatInfoBean() {
        return weChatInfoBean;
    }

    public void setWeChatInfoBean(WeChatInfoBean weChatInfoBean) {
        this.weChatInfoBean = weChatInfoBean;
    }
}
