/*
 * Pairs two PhyIfStatusBean values, upBean and downBean, in one object. They are set
 * independently, and each stays null until its setter runs.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;

/**
 * panel数据bean
 */
public class PanelPortBean {

    private PhyIfStatusBean upBean;
    private PhyIfStatusBean downBean;

    public PhyIfStatusBean getDownBean() {
        return downBean;
    }

    public PhyIfStatusBean getUpBean() {
        return upBean;
    }

    public void setDownBean(PhyIfStatusBean downBean) {
        this.downBean = downBean;
    }

    public void setUpBean(PhyIfStatusBean upBean) {
        this.upBean = upBean;
    }
}
