/*
 * Click listener that passes its fixed StaffInfo to the onClick field of the
 * AdapterRole it holds; both are set in the constructor and never change.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.shop_manage.bean.StaffInfo;

public final class AdapterStaffClickListener implements View.OnClickListener {
    public final AdapterRole role;
    public final StaffInfo staff;

    public AdapterStaffClickListener(AdapterRole role, StaffInfo staff) {
        this.role = role;
        this.staff = staff;
    }

    @Override
    public final void onClick(View view) {
        this.role.onClick.OnClick(this.staff);
    }
}
