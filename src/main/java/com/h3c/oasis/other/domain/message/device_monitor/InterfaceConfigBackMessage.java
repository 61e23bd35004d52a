/*
 * EventBus message sent when the interface configuration screen closes; configured is true
 * when a change was applied, so the monitor reloads its interfaces.
 */
package com.h3c.oasis.other.domain.message.device_monitor;

public class InterfaceConfigBackMessage {

    private boolean configured;

    public InterfaceConfigBackMessage() {
    }

    public InterfaceConfigBackMessage(boolean configured) {
        this.configured = configured;
    }

    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

}
