/*
 * One network connection entry of the data pool, stored under its request id: the URL and the
 * time it was opened.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest.network;

public class NetworkFeedBean {
    private String requestId;
    private String url;
    private long createTime;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
