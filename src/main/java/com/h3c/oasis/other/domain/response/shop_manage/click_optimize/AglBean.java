/*
 * Holds a device name, a device serial and gn for one entry of RegionBean's AGL list. The values
 * are plain strings, stored and returned without checks.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

public class AglBean {

    private String devName;

    private String devSN;

    private String gn;


    public String getDevName() {
        return devName;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getGn() {
        return gn;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }


}
