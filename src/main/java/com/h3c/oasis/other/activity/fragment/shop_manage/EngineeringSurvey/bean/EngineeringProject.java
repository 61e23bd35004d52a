/*
 * Describes one project by id, name and description, plus two flags, currBind and selected, which
 * stay false until set. It is Serializable with no declared serialVersionUID, so Java derives one
 * from the class shape, and adding or changing fields alters it.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean;

import java.io.Serializable;

public class EngineeringProject implements Serializable {

    private boolean currBind;
    private String projectDes;
    private String projectId;
    private String projectName;
    /**
     * Nothing here ties selected to currBind; each changes only through its own setter.
     */
    private boolean selected;

    public String getProjectDes() {
        return projectDes;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public boolean isCurrBind() {
        return currBind;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCurrBind(boolean currBind) {
        this.currBind = currBind;
    }

    public void setProjectDes(String projectDes) {
        this.projectDes = projectDes;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
