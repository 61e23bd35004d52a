/*
 * One radio of a device as shown on the detail pages: its band type, on/off status (1 is on),
 * channel ("AUTO" when none is configured), bandwidth in MHz and power, all filled by the models
 * from the radio query replies.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.bean;

public class RespRadioBean {

    private String type;
    private int status;
    private String channel;
    private String bandwidth;
    private String power;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
