/*
 * LitePal entity for one access point seen in a channel scan, holding its SSID, BSSID and signal
 * as strings. The list field points back to the owning OasisMultiPointTestChanelList, whose beans
 * list gives the other side of a one-to-many link. id is the row key LitePal fills on save or
 * load.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class OasisMultiPointTestChanelBean extends LitePalSupport implements Serializable {
    private long id;
    private String SSID;
    private String BSSID;
    private String signal;
    private OasisMultiPointTestChanelList list;
    public String getBSSID() {
        return BSSID;
    }

    public long getId() {
        return id;
    }

    public OasisMultiPointTestChanelList getList() {
        return list;
    }

    public String getSSID() {
        return SSID;
    }

    public String getSignal() {
        return signal;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setList(OasisMultiPointTestChanelList list) {
        this.list = list;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }
}
