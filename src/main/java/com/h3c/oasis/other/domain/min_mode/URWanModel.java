/*
 * One WAN mode row of the router LAN/WAN switch screen: the mode number, its name, and the
 * device's current mode.
 */
package com.h3c.oasis.other.domain.min_mode;

public class URWanModel {

    private int mode;
    private String name;
    private int currentMode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

}
