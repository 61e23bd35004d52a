/*
 * Describes one report section as a title plus an array of modIds; RequestPdfKey carries an array
 * of these.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

public class ReportConfig {
    /**
     * 用例的标题
     */
    public String title;
    /**
     * The array is stored and returned by reference, so later changes to it show through.
     */
    public int[] modIds;

    public int[] getModIds() {
        return modIds;
    }

    public String getTitle() {
        return title;
    }

    public void setModIds(int[] modIds) {
        this.modIds = modIds;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
