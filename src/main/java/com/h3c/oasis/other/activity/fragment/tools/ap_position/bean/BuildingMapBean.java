/*
 * Groups one building with the map data of its chosen floors, plus flags for whether the
 * building's full map is shown and whether it is selected. floorMapBeanList is public, so it can
 * be read or replaced without the accessors. No list is created here, so it stays null until set.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.bean;

import java.util.List;

/**
 * 每栋楼宇的地图相关信息
 */
public class BuildingMapBean {

    //楼宇信息
    private ApPositionBuildingBean buildingBean;

    //楼宇下所有选中的楼层相关的地图信息
    public List<FloorMapBean> floorMapBeanList;

    //该楼宇是否展示完整地图
    private boolean displayMap;

    private boolean selected;

    public ApPositionBuildingBean getBuildingBean() {
        return buildingBean;
    }

    public List<FloorMapBean> getFloorMapBeanList() {
        return floorMapBeanList;
    }

    public boolean isDisplayMap() {
        return displayMap;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBuildingBean(ApPositionBuildingBean buildingBean) {
        this.buildingBean = buildingBean;
    }

    public void setDisplayMap(boolean displayMap) {
        this.displayMap = displayMap;
    }

    public void setFloorMapBeanList(List<FloorMapBean> floorMapBeanList) {
        this.floorMapBeanList = floorMapBeanList;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
