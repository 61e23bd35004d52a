/*
 * Carries a project name together with a list of StrStrBean entries. The list field is public, so
 * it can be read or replaced directly as well as through its getter and setter.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.message;

import com.h3c.oasis.base.domain.common.StrStrBean;

import java.util.List;

public class QNOpenSuccessMessage {

    private String                  projectName;
    public  List<StrStrBean>        wifiList;

    public String getProjectName() {
        return projectName;
    }

    public List<StrStrBean> getWifiList() {
        return wifiList;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setWifiList(List<StrStrBean> wifiList) {
        this.wifiList = wifiList;
    }
}
