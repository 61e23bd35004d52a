/*
 * Holds workspace data as a project type number and an untyped project info object.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

/**
 * workspace信息的bean
 */
public class WorkSpaceInfo {


    /**
     * projectInfo : {}
     * projectType : 1
     */

    private Object projectInfo;
    /**
     * projectType is a plain int with no range check, and this class attaches no meaning to its
     * values.
     */
    private int projectType;

    /**
     * projectInfo is typed as Object, so callers must check its runtime type before casting it.
     */
    public Object getProjectInfo() {
        return projectInfo;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setProjectInfo(Object projectInfo) {
        this.projectInfo = projectInfo;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }
}
