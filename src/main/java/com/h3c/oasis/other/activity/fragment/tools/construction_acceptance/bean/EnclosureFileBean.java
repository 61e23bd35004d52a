/*
 * One uploaded attachment of a check group: its file name and server address.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

public class EnclosureFileBean {

    private String fileName;
    private String url;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
