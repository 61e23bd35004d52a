/*
 * Carries one fromFragment string, null until setFromFragment is called, for the receiver to read.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.message;

public class RFFindDeviceMessage {

    private String fromFragment;

    public String getFromFragment() {
        return fromFragment;
    }

    public void setFromFragment(String fromFragment) {
        this.fromFragment = fromFragment;
    }
}
