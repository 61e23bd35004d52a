/*
 * Holds a boxed isCorp flag and a corpType string. The no-argument constructor and setters allow
 * field-by-field filling, and isCorp stays null until set.
 */
package com.h3c.xiaobeiapp.bean;

public class XbJsonBean {
    private Boolean isCorp;
    private String corpType;

    public XbJsonBean() {

    }
    public XbJsonBean(Boolean isCorp, String corpType) {
        this.isCorp = isCorp;
        this.corpType = corpType;
    }
    public void setIsCorp(Boolean isCorp) {
        this.isCorp = isCorp;
    }
    public Boolean getIsCorp() {
        return this.isCorp;
    }
    public void setCorpType(String corpType) {
        this.corpType = corpType;
    }
    public String getCorpType() {
        return this.corpType;
    }

}
