/*
 * Holds a feedback text and two lists: plain CheckItemBean entries, and OperateCheckItemBean
 * entries that add an enclosure and need flags.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

import java.util.List;

public class SubGetCheckListBean {
    private List<CheckItemBean> checkItemBeanList;
    private String feedback;
    /**
     * Kept separate from checkItemBeanList even though OperateCheckItemBean extends CheckItemBean;
     * nothing here keeps the two lists in step.
     */
    private List<OperateCheckItemBean> operateCheckItemBeanList;

    public List<CheckItemBean> getCheckItemBeanList() {
        return checkItemBeanList;
    }

    public String getFeedback() {
        return feedback;
    }

    public List<OperateCheckItemBean> getOperateCheckItemBeanList() {
        return operateCheckItemBeanList;
    }

    public void setCheckItemBeanList(List<CheckItemBean> checkItemBeanList) {
        this.checkItemBeanList = checkItemBeanList;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setOperateCheckItemBeanList(List<OperateCheckItemBean> operateCheckItemBeanList) {
        this.operateCheckItemBeanList = operateCheckItemBeanList;
    }
}
