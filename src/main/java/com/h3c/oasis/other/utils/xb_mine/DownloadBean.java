/*
 * Progress of the app upgrade download that the web page of the XiaoBei "mine" tab asks for; it
 * is sent to the page as JSON. status: 1 finished (path holds the file), 2 failed (reason), 3
 * running (progress in percent), 4 not started (reason).
 */
package com.h3c.oasis.other.utils.xb_mine;

public class DownloadBean {

    private int status;
    private int progress;
    private String path;
    private String reason;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
