/*
 * Wraps one AreaApBean as an event object. The field is public, so it can be read or replaced
 * directly as well as through the accessors.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.event;

import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;

public class ShopHealthLocationMessage {
    public AreaApBean areaApBean;

    public ShopHealthLocationMessage(AreaApBean areaApBean) {
        this.areaApBean = areaApBean;
    }

    public AreaApBean getAreaApBean() {
        return areaApBean;
    }

    public void setAreaApBean(AreaApBean areaApBean) {
        this.areaApBean = areaApBean;
    }
}
