/*
 * EventBus message about an AP deletion; delete is true when the AP was deleted.
 */
package com.h3c.oasis.other.domain.message.ap_monitor;

public class ApDeleteMessage {

    private boolean delete;

    public ApDeleteMessage() {
    }

    public ApDeleteMessage(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

}
