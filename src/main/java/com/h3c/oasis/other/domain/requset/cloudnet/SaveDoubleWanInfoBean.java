/*
 * Adds an integer dual-WAN mode, 0 until set, to the WAN save request of SaveWanInfoBean.
 */
package com.h3c.oasis.other.domain.requset.cloudnet;

public class SaveDoubleWanInfoBean extends SaveWanInfoBean {
    private int dualWanMode;

    public int getDualWanMode() {
        return dualWanMode;
    }

    public void setDualWanMode(int dualWanMode) {
        this.dualWanMode = dualWanMode;
    }
}
