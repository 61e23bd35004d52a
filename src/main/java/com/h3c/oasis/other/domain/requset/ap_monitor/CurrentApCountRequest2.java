/*
 * List-based request built from one numeric shop id. The constructor puts that id as text into the
 * shop list, leaves devSN as an empty string, and preloads two AP types and three custom types.
 * Setters can replace any of these afterwards.
 */
package com.h3c.oasis.other.domain.requset.ap_monitor;

import java.util.ArrayList;
import java.util.List;

public class CurrentApCountRequest2 {
    private List<String> shops;
    private List<String> apType;//这是个集合，里面存放字符串
    private String devSN;
    private List<String> customType;//这也是个集合，里面存放字符串

    public CurrentApCountRequest2(long shop ) {
        shops = new ArrayList<>();
        // Example: shop 7 gives shops ["7"].
        shops.add(shop +"");
        devSN="";
        apType = new ArrayList<>();
        // Both entries are added in this order. The lists are mutable ArrayLists returned by
        // reference, so callers can still add or remove entries.
        apType.add("fitap");
        apType.add("cloudap");


        customType=new ArrayList<>();
        customType.add("ac");
        customType.add("router");
        customType.add("switch");
    }

    public List<String> getApType() {
        return this.apType;
    }

    public List<String> getCustomType() {
        return this.customType;
    }

    public String getDevSN() {
        return this.devSN;
    }

    public List<String> getShops() {
        return this.shops;
    }

    public void setApType(List<String> apType) {
        this.apType = apType;
    }

    public void setCustomType(List<String> customType) {
        this.customType = customType;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setShops(List<String> shops) {
        this.shops = shops;
    }
}
