/*
 * Holds one time zone entry as three strings, zone, value and text. It also carries a selection
 * flag and a pinyin string that the app sets for display, the same pair RegionCodeBean has.
 * Accessors are unchecked; appSelected starts false and the strings start null.
 */
package com.h3c.oasis.other.activity.fragment.region_code.bean;

/**
 * 类说明：时区实体类
 */
public class TimeZoneBean {
    private String zone;
    private String value;
    private String text;

    private boolean appSelected;//用于界面展示，app中使用
    private String appPinYin;//用于界面展示，app中使用

    public String getAppPinYin() {
        return appPinYin;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public String getZone() {
        return zone;
    }

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public void setAppPinYin(String appPinYin) {
        this.appPinYin = appPinYin;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
