/*
 * Describes one acceptance test point: the project and region it belongs to, each by id and by
 * name, plus the point's own name and id. Extending LitePalSupport lets LitePal map the fields to
 * a table row, and Serializable lets the object be passed whole between components. Ids and names
 * are stored side by side with nothing checking that they agree.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/*
* 验收测试点
* */
public class WireAcceptancePoint extends LitePalSupport implements Serializable{
    //验收区域所属项目ID
    private String projectId;
    //验收项目名称
    private String projectName;
    //区域名称
    private String regionName;
    private String regionId;
    private String pointName;
    /**
     * LitePal uses a field named id as the row key, so renaming it changes how rows are matched.
     */
    private long id;

    public long getId() {
        return id;
    }

    public String getPointName() {
        return pointName;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
