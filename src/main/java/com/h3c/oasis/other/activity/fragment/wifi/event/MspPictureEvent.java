/*
 * Posted when the Wi-Fi check result image has been saved; carries the path of the picture file
 * for the problem report.
 */
package com.h3c.oasis.other.activity.fragment.wifi.event;

public class MspPictureEvent {
    private final String picPath;

    public MspPictureEvent(String picPath) {
        this.picPath = picPath;
    }

    public String getPicPath() {
        return picPath;
    }
}
