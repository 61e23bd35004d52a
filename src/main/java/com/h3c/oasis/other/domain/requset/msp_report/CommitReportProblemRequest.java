/*
 * Collects everything submitted with a new problem report: app and OS details, a description,
 * optional image URLs, the submitter, shop and contact data, an MSP name and two levels of
 * classification. There is no explicit constructor, so every field starts at its Java default
 * (null for strings and lists, zero for the ints and the long shop id) and must be filled through
 * the setters before sending. Nothing here is read from login state, unlike the other report
 * requests.
 */
package com.h3c.oasis.other.domain.requset.msp_report;

import java.util.List;

public class CommitReportProblemRequest {
    /**
     * Defaults to 0 if setAppType is never called.
     */
    private int appType;// 应用程序类型
    private String appVersion;//应用程序版本
    /**
     * Stored by reference in setImgUrls and left null when no images are set.
     */
    private List<String> imgUrls; //图片引用地址
    private String osVersion; //操作系统版本
    private String suggestion; //详细描述
    private String submitUserId; // 用户id
    private String submitUserName;//用户名称
    private String shopName;//门店名称
    /**
     * A primitive long, so a shop that was never set reads as 0 rather than null.
     */
    private long shopId;//门店id
    private String contact;//联系人信息
    private String mspName; //msp名称
    /**
     * Also a plain int, so it defaults to 0 when unset.
     */
    private int devType;//操作系统类型
    /**
     * firstClassify and secondClassify are public as well as having getters and setters, so code
     * can write them directly without going through the setters.
     */
    public String firstClassify;
    public String secondClassify;

    public int getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getContact() {
        return contact;
    }

    public int getDevType() {
        return devType;
    }

    public String getFirstClassify() {
        return firstClassify;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getMspName() {
        return mspName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSecondClassify() {
        return secondClassify;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setFirstClassify(String firstClassify) {
        this.firstClassify = firstClassify;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setMspName(String mspName) {
        this.mspName = mspName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSecondClassify(String secondClassify) {
        this.secondClassify = secondClassify;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSubmitUserId(String submitUserId) {
        this.submitUserId = submitUserId;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
