/*
 * Carries the replacement type (0 switch/router, 1 AP) to the pick-old-device screens as a sticky
 * EventBus event; they read it and remove it.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.event;

public class DeviceReplaceTypeMessage {
    private int type;

    public DeviceReplaceTypeMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
