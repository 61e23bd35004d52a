/*
 * Plain holder of one plan's description, group, id and name, with one getter and one setter per
 * field. Nothing is checked or defaulted, so any field not yet set reads as null.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean;

public class EngineeringPlan {

    private String planDes;
    private String planGroup;
    private String planId;
    private String planName;

    public String getPlanDes() {
        return planDes;
    }

    public String getPlanGroup() {
        return planGroup;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanDes(String planDes) {
        this.planDes = planDes;
    }

    public void setPlanGroup(String planGroup) {
        this.planGroup = planGroup;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }
}
