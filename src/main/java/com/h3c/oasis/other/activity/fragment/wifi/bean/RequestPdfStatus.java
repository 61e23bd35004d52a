/*
 * Request body of the PDF report status query: the key that the report was created under.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

public class RequestPdfStatus {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
