/*
 * Counts offline, online and total access points as plain ints that default to 0. Each is set on
 * its own, so nothing enforces online plus offline equal to total.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

public class CurrentApCountBeanData {

    private int offline;
    private int online;
    private int total;

    public int getOffline() {
        return offline;
    }

    public int getOnline() {
        return online;
    }

    public int getTotal() {
        return total;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
