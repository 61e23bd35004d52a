/*
 * Carries no data, so only the class itself distinguishes it.
 */
package com.h3c.oasis.other.domain.message.device_monitor;

public class URLanWanSwitchSuccessMessage {

    public URLanWanSwitchSuccessMessage() {
    }
}
