/*
 * Has no fields, so only its class distinguishes it.
 */
package com.h3c.oasis.other.domain.message.device_monitor;

public class VlanConfigBackMessage {
    public VlanConfigBackMessage() {
    }

}
