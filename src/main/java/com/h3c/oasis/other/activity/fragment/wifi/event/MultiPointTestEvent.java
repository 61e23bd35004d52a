/*
 * Event tagged with a message type, meant to be CHANGE_USERNAME or CHANGE_SHOPID; the constructor
 * does not check it.
 */
package com.h3c.oasis.other.activity.fragment.wifi.event;

public class MultiPointTestEvent {

    private int mMsgType;
    public static final int CHANGE_USERNAME = 1;
    public static final int CHANGE_SHOPID = 2;

    public MultiPointTestEvent(int msgType) {
        this.mMsgType = msgType;
    }

    public int getMsgType() {
        return mMsgType;
    }
}
