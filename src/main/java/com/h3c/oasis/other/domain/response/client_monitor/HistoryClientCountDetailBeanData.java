/*
 * Holds one time point of client history: a client count, receive and transmit figures with their
 * averages, new and old client counts, and a time label.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

public class HistoryClientCountDetailBeanData {
    /**
     * These five fields and time are public, while newCount and oldCount are private, so code that
     * reads fields directly sees only some of the values.
     */
    public int clientCount;
    public float clientRxMb;
    public float clientTxMb;
    public float avgRxMb;
    public float avgTxMb;

    /**
     * Reachable only through getNewCount and setNewCount, and 0 until set.
     */
    private int newCount;
    private int oldCount;
    /**
     * Kept as a String; nothing here parses it, orders it or checks its format.
     */
    public String time;



    public float getAvgRxMb() {
        return avgRxMb;
    }

    public float getAvgTxMb() {
        return avgTxMb;
    }

    public int getClientCount() {
        return clientCount;
    }

    public float getClientRxMb() {
        return clientRxMb;
    }

    public float getClientTxMb() {
        return clientTxMb;
    }

    public int getNewCount() {
        return newCount;
    }

    public int getOldCount() {
        return oldCount;
    }

    public String getTime() {
        return time;
    }

    public void setAvgRxMb(float avgRxMb) {
        this.avgRxMb = avgRxMb;
    }

    public void setAvgTxMb(float avgTxMb) {
        this.avgTxMb = avgTxMb;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public void setClientRxMb(float clientRxMb) {
        this.clientRxMb = clientRxMb;
    }

    public void setClientTxMb(float clientTxMb) {
        this.clientTxMb = clientTxMb;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public void setOldCount(int oldCount) {
        this.oldCount = oldCount;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
