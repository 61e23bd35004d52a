/*
 * Holds one fromOpen flag, false unless set, read back through isFromOpen.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.message;

public class RFDeviceListMessage {

    private boolean fromOpen;

    public boolean isFromOpen() {
        return fromOpen;
    }

    public void setFromOpen(boolean fromOpen) {
        this.fromOpen = fromOpen;
    }
}
