/*
 * Holds one name and a set of boolean flags for a router's services as plain mutable fields, each
 * with a getter and setter pair. Unlike the sibling beans, it is not Parcelable, so it cannot be
 * written into a Parcel. No field depends on another, so callers set each one on its own, in any
 * order.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

public class RouterServerBean {
    /**
     * Only userInterfaceName and bleState are private. The other flags are public, so callers can
     * change them directly or through the setters, with the same effect either way.
     */
    private String userInterfaceName;
    private boolean bleState;
    public boolean containsTerminal;
    public boolean containsHttp;
    public boolean containsHttps;
    public boolean containsTelnet;


    /**
     * Every boolean in this bean starts as false until a setter or a direct write changes it.
     */
    public boolean webState;
    public boolean telnetState;
    public boolean state;
    public boolean telnetAuth;

    public String getUserInterfaceName() {
        return userInterfaceName;
    }

    public boolean isContainsHttps() {
        return containsHttps;
    }

    public boolean isContainsHttp() {
        return containsHttp;
    }




    public boolean isState() {
        return state;
    }

    public boolean isBleState() {
        return bleState;
    }

    public boolean isTelnetState() {
        return telnetState;
    }

    public boolean isWebState() {
        return webState;
    }




    public boolean isContainsTerminal() {
        return containsTerminal;
    }



    public boolean isContainsTelnet() {
        return containsTelnet;
    }

    public boolean isTelnetAuth() {
        return telnetAuth;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setBleState(boolean bleState) {
        this.bleState = bleState;
    }

    public void setWebState(boolean webState) {
        this.webState = webState;
    }

    public void setTelnetState(boolean telnetState) {
        this.telnetState = telnetState;
    }

    public void setUserInterfaceName(String userInterfaceName) {
        this.userInterfaceName = userInterfaceName;
    }

    public void setContainsHttp(boolean containsHttp) {
        this.containsHttp = containsHttp;
    }

    public void setContainsHttps(boolean containsHttps) {
        this.containsHttps = containsHttps;
    }



    public void setContainsTerminal(boolean containsTerminal) {
        this.containsTerminal = containsTerminal;
    }

    public void setContainsTelnet(boolean containsTelnet) {
        this.containsTelnet = containsTelnet;
    }

    public void setTelnetAuth(boolean telnetAuth) {
        this.telnetAuth = telnetAuth;
    }
}
