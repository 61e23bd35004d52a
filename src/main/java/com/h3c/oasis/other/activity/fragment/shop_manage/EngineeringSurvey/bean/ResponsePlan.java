/*
 * Wraps a plan query result: a success flag, an info string and a list of EngineeringPlan items.
 * ifSuccess stays false and result stays null until their setters run, and nothing links the flag
 * to whether a list is present.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean;

import java.util.List;

public class ResponsePlan {
    private boolean ifSuccess;
    private String info;
    private List<EngineeringPlan> result;

    public String getInfo() {
        return info;
    }

    public List<EngineeringPlan> getResult() {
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

    public void setResult(List<EngineeringPlan> result) {
        this.result = result;
    }
}
