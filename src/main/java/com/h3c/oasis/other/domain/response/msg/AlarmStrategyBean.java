/*
 * Declares strategy fields, several with an _en twin, but no constructor or methods, so these
 * values can only be read or set through reflection.
 */
package com.h3c.oasis.other.domain.response.msg;

public class AlarmStrategyBean {
    private String confData;
    private String defaultValue;
    private String detail;
    private String detail_en;
    private int groupId;
    private String groupName;
    private String groupName_en;
    private String id;
    private int level;
    private String name;
    private String name_en;
    private int percent;
    private int processMark;
    private int regionSupport;
    private boolean selected;
    private int sms;
    private String type;
    private int typeNumber;
}
