/*
 * Describes one ping reply: delay and TTL as text, flags for packet loss, unknown host and whether
 * the entry is expanded, plus an index, a syllable string and a numeric time. Getters and setters
 * only read and write these fields, with no conversion between the text and numeric values.
 */
package com.h3c.oasis.other.domain.roaming;

public class PingResultBean {
    /**
     * 延时
     */
    private String delayTime ;
    /**
     * 是否展开
     */
    private boolean isOpen = false ;
    /**
     * 是否丢包
     */
    private boolean lossDate ;
    private String index ;
    private boolean unknownHost ;
    private String syllable  ;
    /**
     * A long that reads 0 until set, unlike delayTime, which is a String and is null until set.
     */
    private long time ;
    private String ttl ;

    public String getDelayTime() {
        return delayTime;
    }

    public String getIndex() {
        return index;
    }

    public String getSyllable() {
        return syllable;
    }

    public long getTime() {
        return time;
    }

    public String getTtl() {
        return ttl;
    }

    public boolean isLossDate() {
        return lossDate;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isUnknownHost() {
        return unknownHost;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setLossDate(boolean lossDate) {
        this.lossDate = lossDate;
    }

    /**
     * The isOpen field is exposed as isOpen()/setOpen(boolean), so bean-style accessors see a
     * property named open rather than isOpen.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setSyllable(String syllable) {
        this.syllable = syllable;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public void setUnknownHost(boolean unknownHost) {
        this.unknownHost = unknownHost;
    }
}
