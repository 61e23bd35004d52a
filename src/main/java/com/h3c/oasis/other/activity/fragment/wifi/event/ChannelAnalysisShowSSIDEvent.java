/*
 * Posted by the channel analysis page when its SSID display mode is toggled; show tells whether
 * the SSID names are drawn.
 */
package com.h3c.oasis.other.activity.fragment.wifi.event;

public class ChannelAnalysisShowSSIDEvent {
    private final boolean show;

    public ChannelAnalysisShowSSIDEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
