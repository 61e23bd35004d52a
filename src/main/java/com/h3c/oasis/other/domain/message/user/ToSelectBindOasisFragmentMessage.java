/*
 * Message payload wrapping one WeChatInfoBean given at construction; a null argument is stored as
 * is, and the setter may swap the bean after creation.
 */
package com.h3c.oasis.other.domain.message.user;

import com.h3c.oasis.other.domain.response.user.WeChatInfoBean;

public class ToSelectBindOasisFragmentMessage {
    private WeChatInfoBean weChatInfoBean;

    public ToSelectBindOasisFragmentMessage(WeChatInfoBean weChatInfoBean) {
        this.weChatInfoBean = weChatInfoBean;
    }

    public WeChatInfoBean getWeChatInfoBean() {
        return weChatInfoBean;
    }

    public void setWeChatInfoBean(WeChatInfoBean weChatInfoBean) {
        this.weChatInfoBean = weChatInfoBean;
    }
}
