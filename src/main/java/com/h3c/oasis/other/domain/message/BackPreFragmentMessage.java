/*
 * EventBus message that a screen posts when it goes back, so the screen below can refresh;
 * from names the sender (its simple class name).
 */
package com.h3c.oasis.other.domain.message;

public class BackPreFragmentMessage {

    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

}
