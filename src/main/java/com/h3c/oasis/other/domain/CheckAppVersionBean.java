/*
 * Holds the result of an app version check: an integer version, a display string for that version,
 * and a list of description lines. All three are set and read through plain accessors that do no
 * checks.
 */
package com.h3c.oasis.other.domain;

import java.util.List;

public class CheckAppVersionBean {
    private int version;
    private String versionStr;
    private List<String> versionDescriptionList;


    public int getVersion() {
        return version;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes it also changes
     * this bean.
     */
    public List<String> getVersionDescriptionList() {
        return versionDescriptionList;
    }

    public String getVersionStr() {
        return versionStr;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersionDescriptionList(List<String> versionDescriptionList) {
        this.versionDescriptionList = versionDescriptionList;
    }

    public void setVersionStr(String versionStr) {
        this.versionStr = versionStr;
    }
}
