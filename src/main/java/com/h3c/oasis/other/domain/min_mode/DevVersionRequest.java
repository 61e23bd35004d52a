/*
 * Carries paging, filter and sort options for a device version query. Fields are set through
 * setters and read back unchanged, with no defaults beyond Java's own. The list fields are stored
 * by reference, so a caller that edits a list after passing it in changes what this request holds.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.ArrayList;

/**
 * 获取设备版本请求类
 *
 */
public class DevVersionRequest{

    private boolean modelMode;
    /**
     * start and size default to 0 and are not range-checked here, so any limit on offset or page
     * size must be enforced by whoever reads them.
     */
    private int start;
    private int size;
    private String devSNLike;
    private boolean ascending;
    /**
     * All four lists start null, not empty, until a setter runs, so readers must handle null.
     */
    private ArrayList<String> devModelList;
    private ArrayList<String> orderBy;
    private ArrayList<String> customTypeList;
    private ArrayList<String> shopIdList;

    public ArrayList<String> getCustomTypeList() {
        return customTypeList;
    }

    public ArrayList<String> getDevModelList() {
        return devModelList;
    }

    public String getDevSNLike() {
        return devSNLike;
    }

    public ArrayList<String> getOrderBy() {
        return orderBy;
    }

    public ArrayList<String> getShopIdList() {
        return shopIdList;
    }

    public int getSize() {
        return size;
    }

    public int getStart() {
        return start;
    }

    public boolean isAscending() {
        return ascending;
    }

    public boolean isModelMode() {
        return modelMode;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public void setCustomTypeList(ArrayList<String> customTypeList) {
        this.customTypeList = customTypeList;
    }

    public void setDevModelList(ArrayList<String> devModelList) {
        this.devModelList = devModelList;
    }

    public void setDevSNLike(String devSNLike) {
        this.devSNLike = devSNLike;
    }

    public void setModelMode(boolean modelMode) {
        this.modelMode = modelMode;
    }

    public void setOrderBy(ArrayList<String> orderBy) {
        this.orderBy = orderBy;
    }

    public void setShopIdList(ArrayList<String> shopIdList) {
        this.shopIdList = shopIdList;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStart(int start) {
        this.start = start;
    }

}
