/*
 * Groups three lists for one response: device rows, device details and BOM strings. Each list is
 * null until its setter runs.
 */
package com.h3c.oasis.other.activity.fragment.report.bean;

import java.util.List;

public class RespReportDevBean {
    private List<ReportDevListBean> devListBeans;
    private List<ReportDevDetailBean> devDetailBeans;

    private List<String> bomList;

    /**
     * The getters return the stored list objects themselves, so changes made through them are
     * visible to every holder of this bean.
     */
    public List<String> getBomList() {
        return bomList;
    }

    public List<ReportDevDetailBean> getDevDetailBeans() {
        return devDetailBeans;
    }

    public List<ReportDevListBean> getDevListBeans() {
        return devListBeans;
    }

    public void setBomList(List<String> bomList) {
        this.bomList = bomList;
    }

    public void setDevDetailBeans(List<ReportDevDetailBean> devDetailBeans) {
        this.devDetailBeans = devDetailBeans;
    }

    public void setDevListBeans(List<ReportDevListBean> devListBeans) {
        this.devListBeans = devListBeans;
    }
}
