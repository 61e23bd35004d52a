/*
 * Gathers a shop's id and name with a list of XiaobeiOpeningDevice entries, an uploader name, a
 * status and reason, two timestamps, two counts and an edit flag. The fields are independent:
 * nothing here recomputes count or nameCount from devList, or keeps hasReason in line with reason.
 * The code that fills the bean must set related fields together.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class XiaobeiOpeningBean {

    /**
     * The explicit false equals the default. With isEdit and setEdit, the bean property is named
     * "edit".
     */
    private boolean isEdit = false;
    /**
     * Not derived from devList, so it can differ from devList.size() unless the caller keeps them
     * equal.
     */
    private int count;
    private List<XiaobeiOpeningDevice> devList;
    private String uploadName;
    private int upStatus;
    private String reason;
    /**
     * Not tied to reason, so a non-empty reason can sit beside hasReason false.
     */
    private boolean hasReason;
    private long preUpTime;
    private long time;
    private long shopId;
    private String shopName;
    private int nameCount;

    public int getCount() {
        return count;
    }

    public List<XiaobeiOpeningDevice> getDevList() {
        return devList;
    }

    public int getNameCount() {
        return nameCount;
    }

    public long getPreUpTime() {
        return preUpTime;
    }

    public String getReason() {
        return reason;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public long getTime() {
        return time;
    }

    public int getUpStatus() {
        return upStatus;
    }

    public String getUploadName() {
        return uploadName;
    }

    /**
     * Named hasReason rather than isHasReason. JavaBeans introspection, which looks for is or get
     * prefixes, does not treat it as a property getter.
     */
    public boolean hasReason() {
        return hasReason;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDevList(List<XiaobeiOpeningDevice> devList) {
        this.devList = devList;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setHasReason(boolean hasReason) {
        this.hasReason = hasReason;
    }

    public void setNameCount(int nameCount) {
        this.nameCount = nameCount;
    }

    public void setPreUpTime(long preUpTime) {
        this.preUpTime = preUpTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUpStatus(int upStatus) {
        this.upStatus = upStatus;
    }

    public void setUploadName(String uploadName) {
        this.uploadName = uploadName;
    }
}
