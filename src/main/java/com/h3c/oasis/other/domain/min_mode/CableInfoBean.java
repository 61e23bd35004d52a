/*
 * Describes one cable by name and description with an int status code, which reads 0 until set;
 * all access goes through plain getters and setters.
 */
package com.h3c.oasis.other.domain.min_mode;

public class CableInfoBean {

    private String cableDesc;
    private String cableName;
    private int status;

    public String getCableDesc() {
        return cableDesc;
    }

    public String getCableName() {
        return cableName;
    }

    public int getStatus() {
        return status;
    }

    public void setCableDesc(String cableDesc) {
        this.cableDesc = cableDesc;
    }

    public void setCableName(String cableName) {
        this.cableName = cableName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
