/*
 * One command relayed from the cloud to the device during remote assist: its position in the
 * list, the command text and its state (1 sent and waiting, 2 failed, 3 answered).
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

public class RemoteAssistCmdBean {
    private int index;
    private String cmd;
    private int state;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
