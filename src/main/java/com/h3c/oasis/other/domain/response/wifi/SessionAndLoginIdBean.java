/*
 * Pairs a login id with a session id; both are strings that stay null until set and are kept
 * exactly as given.
 */
package com.h3c.oasis.other.domain.response.wifi;

public class SessionAndLoginIdBean {
    private String loginId;
    private String sessionId;

    public String getLoginId() {
        return loginId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
