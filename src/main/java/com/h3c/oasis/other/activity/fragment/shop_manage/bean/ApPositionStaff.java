/*
 * Bundles an ApPositionBean from the ap_position tools package with a StaffInfo so both travel as
 * one object. Either reference may be null, and each is held as given, not copied.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;

public class ApPositionStaff {
    private ApPositionBean apPositionBean;
    private StaffInfo staffInfo;

    public ApPositionBean getApPositionBean() {
        return apPositionBean;
    }

    public StaffInfo getStaffInfo() {
        return staffInfo;
    }

    public void setApPositionBean(ApPositionBean apPositionBean) {
        this.apPositionBean = apPositionBean;
    }

    public void setStaffInfo(StaffInfo staffInfo) {
        this.staffInfo = staffInfo;
    }
}
