/*
 * Holds the state of one upgrade record: a busy flag, a percent, int status and reboot codes,
 * version and URL text, and several times kept as text. Fields are public and also have plain
 * accessors, so state can change by either route with no check. Int fields default to 0 and
 * strings to null when never set.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

public class VersionUpgradeStatus {

    /**
     * The leading b shapes the accessor names isbIsUpdating and setbIsUpdating, so a bean tool
     * that derives property names from accessors sees "bIsUpdating", not "isUpdating".
     */
    public boolean bIsUpdating;
    public String devSN;
    public String devVersionUrl;
    public String deviceType;
    public String eventMessage;
    public String lastUpdateTime;
    public String operator;
    /**
     * No range is enforced; any int is stored as given.
     */
    public int percent;
    public int rebootDev;
    public String softwareVersion;
    public int status;
    public String timestamp;
    /**
     * Its accessors are get_id and set_id, so tools that match on accessor names see this property
     * as "_id".
     */
    public String _id;

    public String getDevSN() {
        return devSN;
    }

    public String getDevVersionUrl() {
        return devVersionUrl;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEventMessage() {
        return eventMessage;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getOperator() {
        return operator;
    }

    public int getPercent() {
        return percent;
    }

    public int getRebootDev() {
        return rebootDev;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public int getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String get_id() {
        return _id;
    }

    public boolean isbIsUpdating() {
        return bIsUpdating;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setDevVersionUrl(String devVersionUrl) {
        this.devVersionUrl = devVersionUrl;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setRebootDev(int rebootDev) {
        this.rebootDev = rebootDev;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setbIsUpdating(boolean bIsUpdating) {
        this.bIsUpdating = bIsUpdating;
    }
}
