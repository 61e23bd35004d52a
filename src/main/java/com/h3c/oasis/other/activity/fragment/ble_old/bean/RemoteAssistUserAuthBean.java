/*
 * Plain mutable holder of six strings (cookie, deviceSn, nasId, sessionId, url and webSocketUrl),
 * each with a getter and setter and no checks. Every field is null until set, and url and
 * webSocketUrl are kept as separate values with no link between them.
 */
package com.h3c.oasis.other.activity.fragment.ble_old.bean;

public class RemoteAssistUserAuthBean {
    public String cookie;
    public String deviceSn;
    public String nasId;
    public String sessionId;
    public String url;
    public String webSocketUrl;

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getNasId() {
        return nasId;
    }

    public void setNasId(String nasId) {
        this.nasId = nasId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWebSocketUrl() {
        return webSocketUrl;
    }

    public void setWebSocketUrl(String webSocketUrl) {
        this.webSocketUrl = webSocketUrl;
    }
}
