/*
 * Event posted when the upgrade assistant's web page goes back; its params name where it goes
 * ("homePage" closes the start screen too).
 */
package com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant;

public class UpgradeAssistantMessage {

    private final String params;

    public UpgradeAssistantMessage(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}
