/*
 * Carries a single TopoDeviceBean, held as gatewayBean, to open a local AP client list. The
 * constructor requires it, setGatewayBean replaces it, and the class holds no other state.
 */
package com.h3c.oasis.other.domain.message.client_monitor;

import com.h3c.oasis.other.ui.topo.TopoDeviceBean;

/**
 * @Description:  进入本地ap 终端列表
 */

public class LocalClientListMessage {

    private TopoDeviceBean gatewayBean;

    public TopoDeviceBean getGatewayBean() {
        return gatewayBean;
    }

    public void setGatewayBean(TopoDeviceBean gatewayBean) {
        this.gatewayBean = gatewayBean;
    }

    public LocalClientListMessage(TopoDeviceBean gatewayBean) {
        this.gatewayBean = gatewayBean;
    }
}
