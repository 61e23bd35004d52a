/*
 * A stored record (LitePal) of a file of a construction-acceptance item downloaded through the
 * system download manager: which server, user, project and item it belongs to, the cloud file's
 * name and address, where it is saved (a folder under the public storage and a file name), the
 * download manager's id for it and its status (3 when finished). getId is the stored row id.
 */
package com.h3c.oasis.other.utils.download;

import org.litepal.crud.LitePalSupport;

public class DownloadBean extends LitePalSupport {

    private String serverAddress;
    private String userName;
    private String projectId;
    private String itemName;
    private String cloudFileUrl;
    private String cloudFileName;
    private String localFilePath;
    private String localFileName;
    private long downloadId;
    private int downloadStatus;

    public long getId() {
        return getBaseObjId();
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCloudFileUrl() {
        return cloudFileUrl;
    }

    public void setCloudFileUrl(String cloudFileUrl) {
        this.cloudFileUrl = cloudFileUrl;
    }

    public void setCloudFileName(String cloudFileName) {
        this.cloudFileName = cloudFileName;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
