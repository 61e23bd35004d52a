/*
 * Three counters filled by setters with nothing derived. The ints and the long requestTime all
 * read 0 until set, so a zero count cannot be told apart from one never filled in.
 */
package com.h3c.oasis.other.domain.shop;

public class WeakSignalBean {
    private int weakApCount;//弱信号AP数
    private int weakClientCount;//弱信号AP已连接的用户数
    private long requestTime;//请求时间

    public long getRequestTime() {
        return requestTime;
    }

    public int getWeakApCount() {
        return weakApCount;
    }

    public int getWeakClientCount() {
        return weakClientCount;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setWeakApCount(int weakApCount) {
        this.weakApCount = weakApCount;
    }

    public void setWeakClientCount(int weakClientCount) {
        this.weakClientCount = weakClientCount;
    }
}
