/*
 * Describes one project in the gateway's device list: its name and name type, whether it passed
 * authentication, its member devices, and the devices waiting to be confirmed for adding. Because
 * it extends QNAppBean, a project row carries the same import, password and display state as a
 * device row. On top of that it has its own app project id and import count. Both lists start null
 * and are held by reference.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.domain;

import java.util.List;

/**
 * 项目信息描述类
 * 项目信息列表的json Bean
 */
public class QNProjectBean extends QNAppBean {
    private String project_name; // 项目名字
    private boolean pass_auth; // 该项目是否经过认证
    private List<QNDeviceBean> dev_list; // 该项目接入设备列表
    private int appProjectId; // 项目id
    private int appImportCount;// 该项目导入设备数量
    // 待确认接入项目设备列表
    private List<QNDeviceBean> wait_confirm_add_devs;
    private int project_name_type;// 项目名字类型

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * bean.
     */
    public List<QNDeviceBean> getDev_list() {
        return dev_list;
    }

    public void setDev_list(List<QNDeviceBean> dev_list) {
        this.dev_list = dev_list;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public boolean isPass_auth() {
        return pass_auth;
    }

    public void setPass_auth(boolean pass_auth) {
        this.pass_auth = pass_auth;
    }

    public int getAppProjectId() {
        return appProjectId;
    }

    public void setAppProjectId(int appProjectId) {
        this.appProjectId = appProjectId;
    }

    /**
     * Stored on its own. It is not computed from the size of dev_list.
     */
    public int getAppImportCount() {
        return appImportCount;
    }

    public void setAppImportCount(int appImportCount) {
        this.appImportCount = appImportCount;
    }

    public int getProject_name_type() {
        return project_name_type;
    }

    public void setProject_name_type(int project_name_type) {
        this.project_name_type = project_name_type;
    }

    /**
     * Also returns the stored list itself, and it is null until set.
     */
    public List<QNDeviceBean> getWait_confirm_add_devs() {
        return wait_confirm_add_devs;
    }

    public void setWait_confirm_add_devs(List<QNDeviceBean> wait_confirm_add_devs) {
        this.wait_confirm_add_devs = wait_confirm_add_devs;
    }
}
