/*
 * Groups a list of DevVersion rows, an integer rowCount and a list of DevVersionInfo entries, each
 * set and read through plain accessors.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class ResponseDevVersion {
    private List<DevVersion> data;
    /**
     * Stored independently of data; nothing ties it to that list's size.
     */
    private int rowCount;
    private List<DevVersionInfo> verInfo;

    public List<DevVersion> getData() {
        return this.data;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public List<DevVersionInfo> getVerInfo() {
        return this.verInfo;
    }

    public void setData(List<DevVersion> data) {
        this.data = data;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setVerInfo(List<DevVersionInfo> verInfo) {
        this.verInfo = verInfo;
    }
}
