/*
 * EventBus message that asks the home screen to show the add-project popup; from names the
 * sender.
 */
package com.h3c.oasis.other.domain;

public class ITShowAddProjectPopupWindowMessage {

    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

}
