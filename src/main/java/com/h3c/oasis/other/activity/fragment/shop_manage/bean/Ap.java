/*
 * Names one AP by apName and apSN, together with an acSN string. All three fields are plain
 * strings with no checks, and each starts as null.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class Ap{
    private String acSN;
    private String apName;
    private String apSN;

    public String getAcSN() {
        return acSN;
    }

    public String getApName() {
        return apName;
    }

    public String getApSN() {
        return apSN;
    }

    public void setAcSN(String acSN) {
        this.acSN = acSN;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }
}
