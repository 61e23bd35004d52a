/*
 * Collects a suggestion with optional images and contact, filed under two classification levels,
 * and adds app and account details for sending. The constructor takes the user-supplied values,
 * reads the current account id and name from LoginState, and fixes devType and satisfaction.
 * appType comes from its field initializer. All fields are public and have setters, so any default
 * can be overwritten after construction.
 */
package com.h3c.oasis.other.domain.requset.feedback;

import com.h3c.oasis.base.common.LoginState;

import java.util.List;

/**
 * 建议反馈 请求类
 */
public class SuggestFeedbackRequest {
    public String appVersion;
    /**
     * Starts at 1 through the initializer, which runs before the constructor body; the constructor
     * leaves it unchanged.
     */
    public int appType = 1;
    public int devType;
    public String osVersion;
    public String suggestion;
    /**
     * Stored by reference, so changes made to the list after construction show up in the request.
     */
    public List<String> imgUrls;
    public String contact;
    public int satisfaction;
    public String submitUserId;
    public String submitUserName;

    public String firstClassify;
    public String secondClassify;

    public SuggestFeedbackRequest(String appVersion, String osVersion, String suggestion, List<String> imgUrls,
                                  String contact, String firstClassify, String secondClassify) {
        this.appVersion = appVersion;
        // Always 1 after construction, since no constructor argument sets it; setDevType can
        // change it afterwards.
        this.devType = 1;
        this.osVersion = osVersion;
        this.suggestion = suggestion;
        this.imgUrls = imgUrls;
        this.contact = contact;
        // Set to 5 here rather than taken from the caller; setSatisfaction overrides it.
        this.satisfaction = 5;
        // Both account fields are read at construction, so the request must be built once
        // LoginState holds the current account. The id is turned into text by concatenation.
        this.submitUserId = LoginState.getInstance().getMspId() + "";
        this.submitUserName = LoginState.getInstance().getMspName();
        this.firstClassify = firstClassify;
        this.secondClassify = secondClassify;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppType() {
        return appType;
    }

    public int getDevType() {
        return devType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getContact() {
        return contact;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public String getFirstClassify() {
        return firstClassify;
    }

    public String getSecondClassify() {
        return secondClassify;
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

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setSecondClassify(String secondClassify) {
        this.secondClassify = secondClassify;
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
