/*
 * Sticky EventBus message that tells the message page which tab to show first, by the view id of
 * that tab (for example R.id.msg_warning_layout for the alarms).
 */
package com.h3c.oasis.other.domain.message.msg;

public class ToNewMsgFragmentMessge {

    public int msgType;

    public ToNewMsgFragmentMessge(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }
}
