/*
 * Holds one alarm record as a mutable bean, adding alarm, device, shop and user fields to what
 * PageSearchBean provides. Every getter returns its field as stored, and every setter overwrites
 * it with no check, conversion or update to other fields. Related fields such as alarmType,
 * alarmTypeName and alarmTypeNumber, or shopId and shopName, therefore stay consistent only if the
 * caller sets them together. No constructor is declared, so a new instance has numeric fields at 0
 * and string fields at null until they are set, and a caller cannot tell an unset number from a
 * real 0.
 */
package com.h3c.oasis.other.domain.response.msg;

import com.h3c.oasis.other.domain.PageSearchBean;

public class AlarmMessage extends PageSearchBean {
    /**
     * Held as a long with no unit or conversion here; dayLabel and hourLabel are separate longs
     * not derived from it, so changing alarmTime leaves them as they were.
     */
    private long alarmTime;
    private String alarmType;
    private String alarmTypeName;
    private int alarmTypeNumber;
    private long dayLabel;
    private String detail;
    private String devName;
    private String devSn;
    private String devType;
    private long hourLabel;
    /**
     * The id is a String, unlike the long userId and shopId, so comparing two ids needs equals
     * rather than ==.
     */
    private String id;
    /**
     * level, readStatus and status are plain ints; the setters enforce no range or allowed set, so
     * any int, including a negative one, is stored.
     */
    private int level;
    private String message;
    private int readStatus;
    private long shopId;
    private String shopName;
    private int status;
    private long userId;
    private String userName;

    public long getAlarmTime() {
        return this.alarmTime;
    }

    public String getAlarmType() {
        return this.alarmType;
    }

    public String getAlarmTypeName() {
        return this.alarmTypeName;
    }

    public int getAlarmTypeNumber() {
        return this.alarmTypeNumber;
    }

    public long getDayLabel() {
        return this.dayLabel;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getDevName() {
        return this.devName;
    }

    public String getDevSn() {
        return this.devSn;
    }

    public String getDevType() {
        return this.devType;
    }

    public long getHourLabel() {
        return this.hourLabel;
    }

    public String getId() {
        return this.id;
    }

    public int getLevel() {
        return this.level;
    }

    public String getMessage() {
        return this.message;
    }

    public int getReadStatus() {
        return this.readStatus;
    }

    public long getShopId() {
        return this.shopId;
    }

    public String getShopName() {
        return this.shopName;
    }

    public int getStatus() {
        return this.status;
    }

    public long getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public void setAlarmTypeNumber(int alarmTypeNumber) {
        this.alarmTypeNumber = alarmTypeNumber;
    }

    public void setDayLabel(long dayLabel) {
        this.dayLabel = dayLabel;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setHourLabel(long hourLabel) {
        this.hourLabel = hourLabel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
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

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
