/*
 * EventBus message sent when the Wi-Fi configuration page closes; configured is true when a
 * change was applied, so the detail page reloads its Wi-Fi list.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.bean;

public class MsgWifiConfig {

    private boolean configured;

    public MsgWifiConfig(boolean configured) {
        this.configured = configured;
    }

    public boolean isConfigured() {
        return configured;
    }
}
