/*
 * Carries one WeChatInfoBean as a message payload; the constructor requires the bean, and the
 * setter can replace it later, so a receiver sees whatever was stored last.
 */
package com.h3c.oasis.other.domain.message.user;

import com.h3c.oasis.other.domain.response.user.WeChatInfoBean;

public class ToBindOasisUserFragmentMessage {

    public ToBindOasisUserFragmentMessage(WeChatInfoBean weChatInfoBean) {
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
