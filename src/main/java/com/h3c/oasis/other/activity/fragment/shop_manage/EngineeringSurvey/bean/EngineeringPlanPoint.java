/*
 * Carries one plan point's data: the planId it belongs to, a list of PointItem entries, and string
 * paths for check, config, simulation and weak field images. The simulation and weak field paths
 * each come in a plain and a 5G variant. Every field is set and read directly with no validation
 * or defaults, so unset paths and the item list stay null.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean;

import java.util.List;

public class EngineeringPlanPoint {

    private String planId;
    private String pointCheckImgPath;
    private String pointConfigImgPath;
    /**
     * The getter and setter pass this list by reference, so changes a caller makes to it show up
     * in the bean.
     */
    private List<PointItem> pointItem;
    private String simulationImgPath;
    /**
     * The 5G paths are separate fields from the plain ones, and setting one never fills the other.
     */
    private String simulationImgPath5G;
    private String weakFieldImgPath;
    private String weakFieldImgPath5G;

    public String getPlanId() {
        return planId;
    }

    public String getPointCheckImgPath() {
        return pointCheckImgPath;
    }

    public String getPointConfigImgPath() {
        return pointConfigImgPath;
    }

    public List<PointItem> getPointItem() {
        return pointItem;
    }

    public String getSimulationImgPath() {
        return simulationImgPath;
    }

    public String getSimulationImgPath5G() {
        return simulationImgPath5G;
    }

    public String getWeakFieldImgPath() {
        return weakFieldImgPath;
    }

    public String getWeakFieldImgPath5G() {
        return weakFieldImgPath5G;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPointCheckImgPath(String pointCheckImgPath) {
        this.pointCheckImgPath = pointCheckImgPath;
    }

    public void setPointConfigImgPath(String pointConfigImgPath) {
        this.pointConfigImgPath = pointConfigImgPath;
    }

    public void setPointItem(List<PointItem> pointItem) {
        this.pointItem = pointItem;
    }

    public void setSimulationImgPath(String simulationImgPath) {
        this.simulationImgPath = simulationImgPath;
    }

    public void setSimulationImgPath5G(String simulationImgPath5G) {
        this.simulationImgPath5G = simulationImgPath5G;
    }

    public void setWeakFieldImgPath(String weakFieldImgPath) {
        this.weakFieldImgPath = weakFieldImgPath;
    }

    public void setWeakFieldImgPath5G(String weakFieldImgPath5G) {
        this.weakFieldImgPath5G = weakFieldImgPath5G;
    }
}
