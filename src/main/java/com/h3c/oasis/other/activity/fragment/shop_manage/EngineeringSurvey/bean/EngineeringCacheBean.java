/*
 * Holds one project with its plans and plan points in memory. The project and the plan list are
 * assigned whole through setters. Plan points can only be gathered one at a time through
 * addPlanPoint, because no setter for that list exists.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean;

import java.util.ArrayList;
import java.util.List;

public class EngineeringCacheBean {
    private EngineeringProject project;
    private List<EngineeringPlan> planList;
    private List<EngineeringPlanPoint> planPointList;

    /**
     * Creates the list on first use, so getPlanPointList returns null until the first point is
     * added here.
     */
    public void addPlanPoint(EngineeringPlanPoint planPoint) {
        if (planPointList == null) {
            planPointList = new ArrayList<>();
        }
        planPointList.add(planPoint);
    }

    public List<EngineeringPlan> getPlanList() {
        return planList;
    }

    public List<EngineeringPlanPoint> getPlanPointList() {
        return planPointList;
    }

    public EngineeringProject getProject() {
        return project;
    }

    public void setPlanList(List<EngineeringPlan> planList) {
        this.planList = planList;
    }

    public void setProject(EngineeringProject project) {
        this.project = project;
    }
}
