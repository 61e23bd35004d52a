/*
 * EventBus message that opens the quick-net detail view of the given type.
 */
package com.h3c.oasis.other.domain.message.min_mode;

public class QuickNetViewDetailMessage {

    private int type;

    public QuickNetViewDetailMessage() {
    }

    public QuickNetViewDetailMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
