/*
 * Gathers the parameters of a report request: project names, shop id and name, report name, start
 * and end times as strings, an appReport flag and an array of ReportConfig sections. The fields
 * are public and also have accessors, so both routes read and write the same values.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

public class RequestPdfKey {

    public String projectName;
    public String projectNameApp;
    public String shopId;
    public String shopName;
    /**
     * Defaults to false, and its getter is isAppReport, following the JavaBeans boolean naming
     * rule.
     */
    public boolean appReport;
    public String reportName;
    public String endTime;
    public String startTime;
    /**
     * Null until set; each ReportConfig entry holds its own title and modIds, and the array is
     * kept by reference.
     */
    public ReportConfig[] reportConfig;

    public String getEndTime() {
        return endTime;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectNameApp() {
        return projectNameApp;
    }

    public ReportConfig[] getReportConfig() {
        return reportConfig;
    }

    public String getReportName() {
        return reportName;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isAppReport() {
        return appReport;
    }

    public void setAppReport(boolean appReport) {
        this.appReport = appReport;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectNameApp(String projectNameApp) {
        this.projectNameApp = projectNameApp;
    }

    public void setReportConfig(ReportConfig[] reportConfig) {
        this.reportConfig = reportConfig;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
