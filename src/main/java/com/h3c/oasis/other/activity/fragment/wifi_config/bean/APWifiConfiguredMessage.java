/*
 * Posted on the EventBus when an AP WiFi template was saved, so the template list reloads. operate
 * tells what was done: 1 add, 2 modify, 3 delete.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

public class APWifiConfiguredMessage {

    private int operate;

    public APWifiConfiguredMessage(int operate) {
        this.operate = operate;
    }

    public int getOperate() {
        return operate;
    }
}
