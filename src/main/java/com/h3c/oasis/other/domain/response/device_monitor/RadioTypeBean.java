/*
 * Holds a list of channel strings, a list of integer bindWidth values and a radioType name for one
 * radio type; the two lists are filled separately and need not be the same length.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

import java.util.ArrayList;

public class RadioTypeBean {
    public ArrayList<String> radioChannel;
    /**
     * Boxed Integers, so elements may be null.
     */
    public ArrayList<Integer> bindWidth;
    public String radioType;

    public ArrayList<Integer> getBindWidth() {
        return bindWidth;
    }

    public ArrayList<String> getRadioChannel() {
        return radioChannel;
    }

    public String getRadioType() {
        return radioType;
    }

    public void setBindWidth(ArrayList<Integer> bindWidth) {
        this.bindWidth = bindWidth;
    }

    public void setRadioChannel(ArrayList<String> radioChannel) {
        this.radioChannel = radioChannel;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }
}
