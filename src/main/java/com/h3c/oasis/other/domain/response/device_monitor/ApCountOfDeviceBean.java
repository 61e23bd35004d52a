/*
 * Holds AP totals for a device: total, online and offline counts, plus a private clientCount.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

public class ApCountOfDeviceBean {
    private int clientCount;
    public int total;
    public int online;
    public int offline;

    public int getClientCount() {
        return clientCount;
    }

    public int getOffline() {
        return offline;
    }

    public int getOnline() {
        return online;
    }

    public int getTotal() {
        return total;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    /**
     * Returns this so the setters can chain, as in new
     * ApCountOfDeviceBean().setTotal(5).setOnline(3).setOffline(2). setClientCount returns void
     * and cannot join such a chain.
     */
    public ApCountOfDeviceBean setOffline(int offline) {
        this.offline = offline;
        return this;
    }

    public ApCountOfDeviceBean setOnline(int online) {
        this.online = online;
        return this;
    }

    public ApCountOfDeviceBean setTotal(int total) {
        this.total = total;
        return this;
    }
}
