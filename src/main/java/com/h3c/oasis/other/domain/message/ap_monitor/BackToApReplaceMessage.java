/*
 * Returns an AP detail bean to a receiver, together with an isDetail flag.
 */
package com.h3c.oasis.other.domain.message.ap_monitor;

import com.h3c.oasis.other.domain.response.ap_monitor.ApInfoDetailBean;

public class BackToApReplaceMessage {
    private ApInfoDetailBean bean;
    /**
     * Starts false for every message, because the constructor takes only the bean; only setDetail
     * turns it on.
     */
    private boolean isDetail = false;


    public BackToApReplaceMessage(ApInfoDetailBean bean) {
        this.bean = bean;
    }

    public ApInfoDetailBean getBean() {
        return bean;
    }

    public boolean isDetail() {
        return isDetail;
    }

    public void setBean(ApInfoDetailBean bean) {
        this.bean = bean;
    }

    public void setDetail(boolean detail) {
        isDetail = detail;
    }
}
