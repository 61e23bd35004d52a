/*
 * Data holder for one row of the device list. It carries the model, type name, BOM string,
 * description, count and id, plus two display fields, descViewHeight and displayDesc. Numbers
 * default to 0, strings to null and isAdd to false.
 */
package com.h3c.oasis.other.activity.fragment.report.bean;

public class ReportDevListBean {
    private int descViewHeight;
    private String devBom;
    private boolean isAdd;
    private int devCount;
    private String devDesc;
    private String devModel;
    private long id;
    private String typeName;
    /**
     * The only field with a non-default initial value: descriptions are shown unless
     * setDisplayDesc(false) is called.
     */
    private boolean displayDesc = true;

    public int getDescViewHeight() {
        return descViewHeight;
    }

    public String getDevBom() {
        return devBom;
    }

    public int getDevCount() {
        return devCount;
    }

    public String getDevDesc() {
        return devDesc;
    }

    public String getDevModel() {
        return devModel;
    }

    public long getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isDisplayDesc() {
        return displayDesc;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setDescViewHeight(int descViewHeight) {
        this.descViewHeight = descViewHeight;
    }

    public void setDevBom(String devBom) {
        this.devBom = devBom;
    }

    public void setDevCount(int devCount) {
        this.devCount = devCount;
    }

    public void setDevDesc(String devDesc) {
        this.devDesc = devDesc;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public void setDisplayDesc(boolean displayDesc) {
        this.displayDesc = displayDesc;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
