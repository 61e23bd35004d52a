/*
 * EventBus message sent back to the min-mode shop manage screen; type says what to refresh.
 */
package com.h3c.oasis.other.domain.min_mode;

public class BackMinModeShopManageMessage {

    private int type;

    public BackMinModeShopManageMessage() {
    }

    public BackMinModeShopManageMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
