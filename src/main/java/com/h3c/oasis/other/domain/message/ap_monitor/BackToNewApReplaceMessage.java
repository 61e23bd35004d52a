/*
 * Carries one ApInfoDetailBean, given at construction and replaceable through setBean; the class
 * holds no other state.
 */
package com.h3c.oasis.other.domain.message.ap_monitor;

import com.h3c.oasis.other.domain.response.ap_monitor.ApInfoDetailBean;

public class BackToNewApReplaceMessage {
    private ApInfoDetailBean bean;

    public BackToNewApReplaceMessage(ApInfoDetailBean bean) {
        this.bean = bean;
    }

    public ApInfoDetailBean getBean() {
        return bean;
    }

    public void setBean(ApInfoDetailBean bean) {
        this.bean = bean;
    }
}
