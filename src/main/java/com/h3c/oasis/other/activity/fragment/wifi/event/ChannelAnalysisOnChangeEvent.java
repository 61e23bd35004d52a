/*
 * Event carrying a position index for a channel analysis change; the value can be replaced through
 * its setter after construction.
 */
package com.h3c.oasis.other.activity.fragment.wifi.event;

public class ChannelAnalysisOnChangeEvent {
    private int currPosition;

    public ChannelAnalysisOnChangeEvent(int currPosition) {
        this.currPosition = currPosition;
    }

    public int getCurrPosition() {
        return currPosition;
    }

    public void setCurrPosition(int currPosition) {
        this.currPosition = currPosition;
    }
}
