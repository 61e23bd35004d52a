/*
 * Serializable record of one device in a project: custom type, model, serial number, a timestamp
 * and a checked flag. Accessors do no validation, so the strings stay null and time stays 0 until
 * set.
 */
package fenbevel.projectlist;

import java.io.Serializable;

public final class ProjectDevice implements Serializable{
    /**
     * Selection flag read by isCheck() and written by setCheck(); it is not transient, so it is
     * serialized with the other fields.
     */
    private boolean isCheck;
    private String customType;
    private String devModel;
    private String devSn;
    private long time;

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String value) {
        this.customType = value;
    }

    public String getDevModel() {
        return devModel;
    }

    public void setDevModel(String value) {
        this.devModel = value;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String value) {
        this.devSn = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long value) {
        this.time = value;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
