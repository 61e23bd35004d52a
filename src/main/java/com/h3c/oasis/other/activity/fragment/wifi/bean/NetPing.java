/*
 * Serializable pair of a URL and its delay, both kept as strings, whose setters return this so
 * they chain, as in new NetPing().setUrl(u).setDelay(d).
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import java.io.Serializable;

public class NetPing implements Serializable {
    private String delay;
    private String url;

    public String getDelay() {
        return delay;
    }

    public String getUrl() {
        return url;
    }

    public NetPing setDelay(String delay) {
        this.delay = delay;
        return this;
    }

    public NetPing setUrl(String url) {
        this.url = url;
        return this;
    }
}
