/*
 * Holds one feedback record as mutable state, mostly public fields that the getters and setters
 * read and assign with no checks, so direct field writes and setter calls behave the same. The one
 * computed value is getCreateTime, which reparses the stored date string and returns only its day
 * part as yyyy-MM-dd, or an empty string when that fails.
 */
package com.h3c.oasis.other.domain.response.feedback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SuggestBean {

    public String _id;
    public int appType;
    public String appVersion;

    public String contact;

    public String date;
    public int devType;
    public String osVersion;
    public String suggestion;
    public List<String> imgUrls;
    public String secondClassify;
    public int status;
    /**
     * Unlike the other fields this one is private, so it changes only through setDisplay; it
     * starts false.
     */
    private boolean display;

    public String getSubmitUser() {
        return submitUser;
    }

    public void setSubmitUser(String submitUser) {
        this.submitUser = submitUser;
    }

    public String submitUser;
    public String firstClassify;
    public String imgUrl;

    public String getSecondClassify() {
        return secondClassify;
    }

    public void setSecondClassify(String secondClassify) {
        this.secondClassify = secondClassify;
    }

    public String proccessDate;
    public String proccessResult;
    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }



    public String getDate(){
        return date;
    }

    public void setDate(String date){
        this.date = date;
    }

    /**
     * Rewrites every Z in date as " UTC" so the zone matches the Z pattern letter, which also
     * accepts a general zone name when parsing; the input must carry a T separator and
     * milliseconds. The parsed instant is printed in the JVM's default time zone, so near midnight
     * the day can differ from the one in the string. A null date or any text the pattern rejects
     * lands in the catch, prints a stack trace and returns the empty string; both formats are
     * built per call, so none is shared between threads.
     */
    public String getCreateTime(){
        String retStr = "";
        try{
            String dateStr = date.replace("Z"," UTC");
            DateFormat originFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
            Date tmpDate = originFormat.parse(dateStr);
            SimpleDateFormat destFormat = new SimpleDateFormat("yyyy-MM-dd");
            retStr = destFormat.format(tmpDate);
        }catch (Exception e){
            e.printStackTrace();
        }
        return retStr;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getFirstClassify() {
        return firstClassify;
    }

    public void setFirstClassify(String firstClassify) {
        this.firstClassify = firstClassify;
    }

    public String getProccessDate() {
        return proccessDate;
    }

    public void setProccessDate(String proccessDate) {
        this.proccessDate = proccessDate;
    }

    public String getProccessResult() {
        return proccessResult;
    }

    public void setProccessResult(String proccessResult) {
        this.proccessResult = proccessResult;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    /**
     * Like the other int fields it starts at 0 until set; no range is checked.
     */
    public int rate;

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
