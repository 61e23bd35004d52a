/*
 * Holds the short form of one reported problem, a subset of the detail record: id, time,
 * classification, shop, submitter, description and status, without app context, images or replies.
 * It adds one flag, displayDetail, that only this bean carries. Everything else is plain storage
 * with no checks.
 */
package com.h3c.oasis.other.domain.response.msp_report;

/**
 * MSP上报的问题的简洁信息
 *
 */

public class MspReportProblemSimpleInfoBean {
    private String _id;
    // 上报时间
    private String createTime;
    private boolean displayDetail;
    // 第1级类别
    public String firstClassify;
    // 编号
    private String mspName;
    // 第2级类别
    public String secondClassify;
    private long shopId;
    // 门店名
    private String shopName;
    // 状态
    private int status;
    // 上报者id
    private String submitUserId;
    // 上报者姓名
    private String submitUserName;
    // 问题描述
    private String suggestion;

    public String getCreateTime() {
        return createTime;
    }

    /**
     * As in the detail bean, firstClassify and secondClassify are public and can be set directly,
     * bypassing these setters.
     */
    public String getFirstClassify() {
        return firstClassify;
    }

    public String getMspName() {
        return mspName;
    }

    public String getSecondClassify() {
        return secondClassify;
    }

    /**
     * shopId is a long that reads as 0 until set, while _id is a String that reads as null until
     * set.
     */
    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getStatus() {
        return status;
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

    public String get_id() {
        return _id;
    }

    /**
     * The boolean getter uses the is prefix. The flag stays false until setDisplayDetail(true) is
     * called.
     */
    public boolean isDisplayDetail() {
        return displayDetail;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDisplayDetail(boolean displayDetail) {
        this.displayDetail = displayDetail;
    }

    public void setFirstClassify(String firstClassify) {
        this.firstClassify = firstClassify;
    }

    public void setMspName(String mspName) {
        this.mspName = mspName;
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

    public void setStatus(int status) {
        this.status = status;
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

    public void set_id(String _id) {
        this._id = _id;
    }
}
