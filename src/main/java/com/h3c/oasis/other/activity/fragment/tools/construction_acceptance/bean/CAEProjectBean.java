/*
 * Describes one project entry with people, time, feedback, status and shop fields. Entries are
 * ordered by a sort key that getPingYinName derives from name through PinYinUtil and then caches.
 * compareTo reads the key through that getter, so sorting fills the cache of each entry it
 * touches.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

import android.text.TextUtils;

import com.h3c.oasis.base.utils.PinYinUtil;

public class CAEProjectBean implements Comparable<CAEProjectBean>{
    private String auditor;
    private String checker;
    private String createTime;
    private String desc;
    private String feedback;
    private String name;
    /**
     * Cache for the key that getPingYinName returns; null means the key has not been computed yet.
     */
    private String pingYinName;
    private String projectId;
    /**
     * 门店名称
     */
    private String shopName;

    /**
     * 门店Id
     */
    private String shopId;

    /**
     * Copies every field through the getters. Because it calls getPingYinName, the copy receives
     * the cached key, which is computed first when the cache is null and name is set. Only
     * immutable String references are copied, so the two objects share no mutable state.
     */
    public CAEProjectBean copy() {
        CAEProjectBean caeProjectBean = new CAEProjectBean();
        caeProjectBean.setName(getName());
        caeProjectBean.setDesc(getDesc());
        caeProjectBean.setCreateTime(getCreateTime());
        caeProjectBean.setStatus(getStatus());
        caeProjectBean.setProjectId(getProjectId());
        caeProjectBean.setFeedback(getFeedback());
        caeProjectBean.setPingYinName(getPingYinName());
        caeProjectBean.setChecker(getChecker());
        caeProjectBean.setAuditor(getAuditor());
        caeProjectBean.setShopName(getShopName());
        caeProjectBean.setShopId(getShopId());
        return caeProjectBean;
    }

    public String getAuditor() {
        return auditor;
    }

    public String getChecker() {
        return checker;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getName() {
        return name;
    }

    /**
     * Computes the key lazily. When the cache is null and name is set, it stores
     * PinYinUtil.getPinYin(name). With a null name the key stays null and is tried again on the
     * next call. setName does not clear the cache, so an earlier key remains until setPingYinName
     * replaces it.
     */
    public String getPingYinName() {
        if (pingYinName == null) {
            setPingYinName(this.name == null ? null:PinYinUtil.getPinYin(this.name));
        }
        return pingYinName;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStatus() {
        return status;
    }

    private String status;

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPingYinName(String pingYinName) {
        this.pingYinName = pingYinName;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Entries with a null or empty key sort after the others. This side is checked first and gives
     * 1, or 0 when both keys are empty; then the other side gives -1. Otherwise the keys compare
     * as Strings, so "li" against "wang" gives a negative result.
     */
    @Override
    public int compareTo(CAEProjectBean o) {
        if (TextUtils.isEmpty(getPingYinName())) {
            return TextUtils.isEmpty(o.getPingYinName()) ? 0 : 1;
        }
        if (TextUtils.isEmpty(o.getPingYinName())) {
            return -1;
        }
        return  this.getPingYinName().compareTo(o.getPingYinName());
    }
}
