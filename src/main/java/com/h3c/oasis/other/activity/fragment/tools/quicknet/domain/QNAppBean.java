/*
 * Holds app-side state that QNProjectBean and QNDeviceBean inherit, so each project or device row
 * has its own id, import type, RF status code and failure message, entered password, two display
 * flags and import failure reason. It only stores values, and the getters and setters do no
 * checks. A field that was never set holds null, 0 or false.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.domain;

/**
 * 属性bean数据（仅APP使用）
 */

public class QNAppBean{
    private int appId;
    /**
     * Every field except appId is public. Callers can write these fields directly or through the
     * setters, and both routes change the same field.
     */
    public String appRFFailMsg;// 一键认证失败信息
    public String appInputPsw;
    public int appRFStatus;
    public int appImportType;
    public boolean appDisplayAll;
    public boolean appDisplayPsw;
    public String importFailReason;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAppImportType() {
        return appImportType;
    }

    public void setAppImportType(int appImportType) {
        this.appImportType = appImportType;
    }

    public String getAppInputPsw() {
        return appInputPsw;
    }

    public void setAppInputPsw(String appInputPsw) {
        this.appInputPsw = appInputPsw;
    }

    public int getAppRFStatus() {
        return appRFStatus;
    }

    public void setAppRFStatus(int appRFStatus) {
        this.appRFStatus = appRFStatus;
    }

    public String getAppRFFailMsg() {
        return appRFFailMsg;
    }

    public void setAppRFFailMsg(String appRFFailMsg) {
        this.appRFFailMsg = appRFFailMsg;
    }

    public boolean isAppDisplayAll() {
        return appDisplayAll;
    }

    public void setAppDisplayAll(boolean appDisplayAll) {
        this.appDisplayAll = appDisplayAll;
    }

    public boolean isAppDisplayPsw() {
        return appDisplayPsw;
    }

    public void setAppDisplayPsw(boolean appDisplayPsw) {
        this.appDisplayPsw = appDisplayPsw;
    }

    public String getImportFailReason() {
        return importFailReason;
    }

    public void setImportFailReason(String importFailReason) {
        this.importFailReason = importFailReason;
    }
}
