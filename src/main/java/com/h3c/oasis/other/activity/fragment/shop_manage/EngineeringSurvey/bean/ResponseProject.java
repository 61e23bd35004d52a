/*
 * Wraps a project query result with a success flag, info text and a list of EngineeringProject. It
 * is Serializable, and its item type is Serializable too, so the whole response can be serialized
 * when the list implementation supports it.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.bean;

import java.io.Serializable;
import java.util.List;

public class ResponseProject implements Serializable {
    private boolean ifSuccess;
    private String info;
    private List<EngineeringProject> result;

    public String getInfo() {
        return info;
    }

    public List<EngineeringProject> getResult() {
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

    public void setResult(List<EngineeringProject> result) {
        this.result = result;
    }
}
