/*
 * Holds the find-AP result for one area: the area map, simulation and weak-field data as opaque
 * strings, plus the list of PointInfo entries placed on that map. The list is returned as held, so
 * callers get null when none was set.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import java.util.List;

/**
 * 找AP返回数据
 *
 */

public class RegionInfo {

    private String AreaMap;
    private String simulation;
    private String weakField;
    private List<PointInfo> pointInfo;

    public String getAreaMap() {
        return AreaMap;
    }

    public void setAreaMap(String AreaMap) {
        this.AreaMap = AreaMap;
    }

    public String getSimulation() {
        return simulation;
    }

    public void setSimulation(String simulation) {
        this.simulation = simulation;
    }

    public String getWeakField() {
        return weakField;
    }

    public void setWeakField(String weakField) {
        this.weakField = weakField;
    }

    public List<PointInfo> getPointInfo() {
        return pointInfo;
    }

    public void setPointInfo(List<PointInfo> pointInfo) {
        this.pointInfo = pointInfo;
    }

}
