/*
 * Holds a project detail reply: an int code, a message, an int projectStatus, and a list of
 * CAEProjectDetail groups as data.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

import java.util.List;

public class ResponseCAEProjectDetail {
    /**
     * code and projectStatus are primitives and read 0 when never set, while data and message read
     * null.
     */
    private int code;
    private List<CAEProjectDetail> data;
    private String message;
    private int projectStatus;

    public int getCode() {
        return code;
    }

    public List<CAEProjectDetail> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getProjectStatus() {
        return projectStatus;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<CAEProjectDetail> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProjectStatus(int projectStatus) {
        this.projectStatus = projectStatus;
    }
}
