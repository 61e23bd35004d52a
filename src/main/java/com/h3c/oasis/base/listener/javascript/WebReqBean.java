/*
 * Plain holder that Gson fills from the page's request JSON by matching keys to field names.
 * Fields missing from the JSON stay null for strings and 0 for numbers.
 */
package com.h3c.oasis.base.listener.javascript;

/**
 * Before the listener sees this bean, the bridge changes only reqTime. All other values arrive as
 * the page sent them.
 */
public class WebReqBean {
    /**
     * 请求方法： GET/POST
     */
    private String method;
    /**
     * 请求地址
     */
    private String url;
    /**
     * 请求数据
     */
    private String data;
    /**
     * 业务标识
     */
    private String tag;
    /**
     * 服务器返回时长
     */
    private int readTimeout;
    /**
     * 请求时间戳
     */
    private long reqTime;
    /**
     * 服务器返回时间戳
     */
    private long respTime;

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * A value of 0 or below means the page sent no usable timestamp, and the bridge replaces it
     * with the current time in milliseconds.
     */
    public long getReqTime() {
        return reqTime;
    }

    public long getRespTime() {
        return respTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    /**
     * The bridge never sets respTime, so on arrival it holds whatever the JSON carried, or 0.
     */
    public void setRespTime(long respTime) {
        this.respTime = respTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
