/*
 * Pairs one location with its test beans plus list-row state: an upload flag, whether the submit
 * button shows, and a selection flag that starts at 1. It has no LitePalSupport base, so it is not
 * a database row itself.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import java.io.Serializable;
import java.util.List;

public class OasisMultiPointTestProjectUpload implements Serializable {

    private int isUpload;
    private OasisMultiPointTestProjectLocation location;
    /**
     * Held apart from location.getLocationTestBeans(); setting one never changes the other.
     */
    private List<OasisMultiPointTestLocationTestBean> locationTestBeans;
    private int isExpand; //用来记录本地列表中提交按钮是否显示
    private int check=1;//选中状态 0未选中 1选中


    public int getCheck() {
        return check;
    }

    public int getIsExpand() {
        return isExpand;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public OasisMultiPointTestProjectLocation getLocation() {
        return location;
    }

    public List<OasisMultiPointTestLocationTestBean> getLocationTestBeans() {
        return locationTestBeans;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public void setIsExpand(int isExpand) {
        this.isExpand = isExpand;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setLocation(OasisMultiPointTestProjectLocation location) {
        this.location = location;
    }

    public void setLocationTestBeans(List<OasisMultiPointTestLocationTestBean> locationTestBeans) {
        this.locationTestBeans = locationTestBeans;
    }
}
