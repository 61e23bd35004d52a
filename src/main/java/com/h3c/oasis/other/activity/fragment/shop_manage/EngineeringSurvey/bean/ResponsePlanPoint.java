/*
 * Has the same shape as ResponsePlan, but the result list holds EngineeringPlanPoint entries.
 * ifSuccess is false and result is null until set, and nothing here ties the flag to whether a
 * list is present.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean;

import java.util.List;

public class ResponsePlanPoint {
    private boolean ifSuccess;
    private String info;
    private List<EngineeringPlanPoint> result;

    public String getInfo() {
        return info;
    }

    public List<EngineeringPlanPoint> getResult() {
        return result;
    }

    public boolean isIfSuccess() {
        return ifSuccess;
    }

    public void setIfSuccess(boolean ifSuccess) {
        this.ifSuccess = ifSuccess;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setResult(List<EngineeringPlanPoint> result) {
        this.result = result;
    }
}
