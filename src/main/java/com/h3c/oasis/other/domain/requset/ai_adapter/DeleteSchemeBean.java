/*
 * Plain request bean naming one scheme by its scheme id, together with a system id and a user
 * name. All three start as null and are set only through setters, with no validation.
 */
package com.h3c.oasis.other.domain.requset.ai_adapter;

public class DeleteSchemeBean {

    private String systemId;
    private String userName;
    private String schemeId;

    public String getSchemeId() {
        return schemeId;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getUserName() {
        return userName;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
