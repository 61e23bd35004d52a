/*
 * Two string conditions, Bd and clientMode, both null until set; the Bd field is capitalised, so
 * field-based mapping uses Bd, not bd.
 */
package com.h3c.oasis.other.domain.min_mode;

public class CurrentClientBriefInfoDetailFindAccurate {

    private String Bd;
    private String clientMode;

    public String getBd() {
        return Bd;
    }

    public String getClientMode() {
        return clientMode;
    }

    public void setBd(String bd) {
        Bd = bd;
    }

    public void setClientMode(String clientMode) {
        this.clientMode = clientMode;
    }
}
