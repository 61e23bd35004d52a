/*
 * Holds one project's reset outcome as read from the reply: the project name plus an error code
 * and message.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.domain;

/**
 * 项目重置结果（smartmc_reset_project 的 result_list 项）
 */

public class RespRFProjectBean {
    private String project_name;
    /**
     * An int field, so it reads 0 until set and its getter never returns null.
     */
    private int error_code;
    private String error_msg;

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
