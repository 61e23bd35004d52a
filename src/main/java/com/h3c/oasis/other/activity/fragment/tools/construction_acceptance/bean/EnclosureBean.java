/*
 * Tracks one attachment: its file name, whether it is an image, its server and local paths, an
 * upload flag, and two int codes for type and status.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

public class EnclosureBean {
    private String cloudFilePath; //服务器地址
    /**
     * enclosureType and status are plain ints that read 0 until set. Nothing in this class gives
     * names to their values.
     */
    private int enclosureType;
    private String fileName;
    private boolean image;
    private String localFilePath; //本地缓存地址
    /**
     * Defaults to false, so a new instance counts as not needing upload until setNeedUpload(true)
     * is called.
     */
    private boolean needUpload; //是否需要上传
    private int status;

    public String getCloudFilePath() {
        return cloudFilePath;
    }

    public int getEnclosureType() {
        return enclosureType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public int getStatus() {
        return status;
    }

    public boolean isImage() {
        return image;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setCloudFilePath(String cloudFilePath) {
        this.cloudFilePath = cloudFilePath;
    }

    public void setEnclosureType(int enclosureType) {
        this.enclosureType = enclosureType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
