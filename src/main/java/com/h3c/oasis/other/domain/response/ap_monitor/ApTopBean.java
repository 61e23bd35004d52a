/*
 * Holds a ranked list for display: a title, an int drawable id for its progress bars, and the
 * ApTopBeanData rows. Because it extends BaseResponse, it also carries that base's fields.
 */
package com.h3c.oasis.other.domain.response.ap_monitor;

import com.h3c.oasis.base.domain.BaseResponse;

import java.util.List;

public class ApTopBean extends BaseResponse{
    private String title;
    private int progressBarDrawable;
    private List<ApTopBeanData> data;

    public ApTopBean() {
    }

    public List<ApTopBeanData> getData() {
        return data;
    }

    public int getProgressBarDrawable() {
        return progressBarDrawable;
    }

    public String getTitle() {
        return title;
    }

    public void setData(List<ApTopBeanData> data) {
        this.data = data;
    }

    public void setProgressBarDrawable(int progressBarDrawable) {
        this.progressBarDrawable = progressBarDrawable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets only title and drawable, so data stays null until setData; the no-argument constructor
     * leaves all three unset.
     */
    public ApTopBean(String title, int progressBarDrawable) {
        this.title = title;
        this.progressBarDrawable = progressBarDrawable;
    }
}
