/*
 * Holds the full record of one reported problem: the submitter and shop, app and device context,
 * two-level classification, description with image URLs, current status, and the replies as
 * MspReportProblemAnswerBean items. All members are plain storage. Getters return, and setters
 * store, the very objects passed in, so a list given to setAnswerList or setImgUrls and later
 * changed by the caller shows that change here too.
 */
package com.h3c.oasis.other.domain.response.msp_report;

import java.util.List;

/**
 * 上报问题的详细信息
 *
 */

public class MspReportProblemDetailInfoBean {
    // 答复列表
    private List<MspReportProblemAnswerBean> answerList;
    // 登陆类型
    private int appType;
    // app版本
    private String appVersion;
    // 联系方式
    private String contact;
    // 上报时间
    private String createTime;
    // 设备类型
    private int devType;
    // 第1级类别
    public String firstClassify;
    // 图片地址列表
    private List<String> imgUrls;
    // 编号
    private String mspName;
    // 操作系统版本
    private String osVersion;
    // 第2级类别
    public String secondClassify;
    /**
     * shopId is a long, unlike the String identifiers such as _id and submitUserId, and it reads
     * as 0 until set.
     */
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
    // 问题id
    private String _id;

    /**
     * Returns the stored list itself, or null if none was set, so this bean does not tell an empty
     * reply list apart from a missing one.
     */
    public List<MspReportProblemAnswerBean> getAnswerList() {
        return answerList;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getContact() {
        return contact;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDevType() {
        return devType;
    }

    /**
     * firstClassify and secondClassify are public fields, so code may read or write them directly
     * without these accessors; both routes touch the same value.
     */
    public String getFirstClassify() {
        return firstClassify;
    }

    /**
     * Like the reply list, the image URL list is returned as stored and may be null.
     */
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

    /**
     * status, appType and devType are raw int codes with no constants defined here, and they read
     * as 0 until set.
     */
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

    public void setAnswerList(List<MspReportProblemAnswerBean> answerList) {
        this.answerList = answerList;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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
