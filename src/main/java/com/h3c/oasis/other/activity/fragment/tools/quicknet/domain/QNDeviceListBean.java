/*
 * Top-level shape of the device information the gateway returns. It holds a list of projects, each
 * carrying its own devices, a list of devices not in any project, and a count of other devices. A
 * list that was never set stays null.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.domain;

import java.util.List;

/**
 * 网关获取的设备信息列表的json Bean
 */

public class QNDeviceListBean {
    /** Key 项目列表. **/
    private List<QNProjectBean> projectList;
    /** Key 其他设备总数. **/
    private int totalOtherDevs;
    /** Key 未加入项目设备列表. **/
    private List<QNDeviceBean> unAddList;

    public List<QNProjectBean> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<QNProjectBean> projectList) {
        this.projectList = projectList;
    }

    /**
     * This count is stored as given. Nothing here derives it from the size of unAddList.
     */
    public int getTotalOtherDevs() {
        return totalOtherDevs;
    }

    public void setTotalOtherDevs(int totalOtherDevs) {
        this.totalOtherDevs = totalOtherDevs;
    }

    public List<QNDeviceBean> getUnAddList() {
        return unAddList;
    }

    public void setUnAddList(List<QNDeviceBean> unAddList) {
        this.unAddList = unAddList;
    }
}
