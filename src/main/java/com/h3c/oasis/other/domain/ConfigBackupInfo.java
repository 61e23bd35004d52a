/*
 * One configuration backup of a device as the rollback service lists it: record id, device
 * serial, creation time (ms), file name, path and size, operation type and the reason given.
 * status is local: it marks the row chosen in the restore list. Natural order puts the newest
 * backup first.
 */
package com.h3c.oasis.other.domain;

import com.h3c.oasis.base.utils.TimeUtil;

public class ConfigBackupInfo implements Comparable<ConfigBackupInfo> {

    private String _id;
    private String devSN;
    private long createTime;
    private String fileName;
    private String filePath;
    private long fileSize;
    private int opType;
    private String reason;
    private transient boolean status;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDevSN() {
        return devSN;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /** The creation time as yyyy-MM-dd HH:mm:ss in the device's default zone. */
    public String getCreateTimeStr() {
        return TimeUtil.getTimeFormat(createTime);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public int compareTo(ConfigBackupInfo other) {
        return Long.compare(other.createTime, createTime);
    }
}
