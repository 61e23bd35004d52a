/*
 * Plain data holder for one version entry: each field has a matching getter and setter, and no
 * method checks or converts anything, so values come back exactly as they were set. The flag-like
 * values isPush, isNew and isRecommend are longs rather than booleans, and releaseTime stays a
 * String, so callers compare or parse them themselves.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 * civc升级信息
 */
public class DevVersionInfo {

    private long id;
    private String versionNumber;
    /**
     * isPush, isNew and isRecommend read 0 when never set, and no method here gives any particular
     * value a meaning.
     */
    private long isPush;
    private String describe;
    private long isNew;
    private String versionFile;
    private String releaseTime;
    /**
     * fileSize is a long with no unit fixed by this class, and a fresh object reports 0.
     */
    private long fileSize;
    private String versionType;
    private long isRecommend;

    public String getDescribe() {
        return describe;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getId() {
        return id;
    }

    public long getIsNew() {
        return isNew;
    }

    public long getIsPush() {
        return isPush;
    }

    public long getIsRecommend() {
        return isRecommend;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getVersionFile() {
        return versionFile;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsNew(long isNew) {
        this.isNew = isNew;
    }

    public void setIsPush(long isPush) {
        this.isPush = isPush;
    }

    public void setIsRecommend(long isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setVersionFile(String versionFile) {
        this.versionFile = versionFile;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

}
