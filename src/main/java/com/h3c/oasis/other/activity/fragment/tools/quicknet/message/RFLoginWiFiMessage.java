/*
 * Tells RFLoginWiFiFragment whether it is opened from the quick-net opening flow (true) rather
 * than from restore-factory.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.message;

public class RFLoginWiFiMessage {

    private boolean open;

    public RFLoginWiFiMessage(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
