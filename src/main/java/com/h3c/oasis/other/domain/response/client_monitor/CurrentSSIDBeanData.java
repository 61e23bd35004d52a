/*
 * One SSID entry: the network name, stored in a field named SSID in capitals, and the number of
 * clients on it.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

public class CurrentSSIDBeanData {
    private String SSID;
    private int count;

    public int getCount() {
        return count;
    }

    public String getSSID() {
        return SSID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }
}
