/*
 * EventBus message sent when the radio configuration page closes; configured is true when a
 * change was applied, so the detail page reloads its radio list.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.bean;

public class MsgRadioConfig {

    private boolean configured;

    public MsgRadioConfig(boolean configured) {
        this.configured = configured;
    }

    public boolean isConfigured() {
        return configured;
    }
}
