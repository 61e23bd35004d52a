/*
 * Carries one LocalStaBean describing a local client to a receiver.
 */
package com.h3c.oasis.other.domain.message.client_monitor;

import com.h3c.oasis.other.domain.response.device_monitor.LocalStaBean;

/**
 * @Description:     本地的终端，终端信息
 */

public class LocalClientInfoMessage {

    /**
     * The field is public, so a receiver can reassign it directly without calling setBean.
     */
    public LocalStaBean bean;
    public LocalStaBean getBean() {
        return bean;
    }

    public void setBean(LocalStaBean bean) {
        this.bean = bean;
    }

    public LocalClientInfoMessage(LocalStaBean bean) {
        this.bean = bean;
    }
}
