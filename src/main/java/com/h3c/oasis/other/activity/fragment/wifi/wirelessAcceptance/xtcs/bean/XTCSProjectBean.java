/*
 * Holds one project row and gives projects a sort order by pinyin name. Names that differ only in
 * a trailing number are ordered by that number's value, so the order reads naturally. compareTo
 * reads the upper-case copy, which only setPinYinName fills in.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 项目列表实体类
 */
public class XTCSProjectBean implements Serializable, Comparable<XTCSProjectBean> {
    /**
     * 项目创建时间
     */
    public String createTime;
    /**
     * 项目创建者ID
     */
    public long   creatorId;
    /**
     * 项目创建者姓名
     */
    public String creatorName;
    /**
     * 项目名称拼音
     */
    public String pinYinName;
    /**
     * 项目名称拼音大写
     */
    public String pinYinNameUpper;
    /**
     * 项目描述
     */
    public String projectDesc;

    /**
     * 项目ID
     */
    public String projectId;
    /**
     * 项目名称
     */
    public String projectName;
    /**
     * 门店ID
     */
    public long   shopId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getPinYinName() {
        return pinYinName;
    }

    public String getPinYinNameUpper() {
        return pinYinNameUpper;
    }

    /**
     * The upper-case copy is refreshed only for non-null input, so a null leaves the previous
     * upper-case value in place; compareTo depends on names being set here.
     */
    public void setPinYinName(String pinYinName) {
        this.pinYinName = pinYinName;
        if (pinYinName != null) {
            this.pinYinNameUpper = pinYinName.toUpperCase();
        }
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public void setProjectDesc(String projectDesc) {
        this.projectDesc = projectDesc;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    @Override
    public int compareTo(XTCSProjectBean bean) {
        // An empty or null pinyin name sorts after a non-empty one; two empty names are equal.
        if (TextUtils.isEmpty(getPinYinName())) {
            return TextUtils.isEmpty(bean.getPinYinName()) ? 0 : 1;
        }
        if (TextUtils.isEmpty(bean.getPinYinName())) {
            return -1;
        }
        // For names equal apart from case, the case-sensitive result is negated, so "abc" sorts
        // before "ABC".
        if (getPinYinNameUpper().equals(bean.getPinYinNameUpper())) {
            return -getPinYinName().compareTo(bean.getPinYinName());
        }
        // This applies only when both names end in a digit. For example, "ROOM2" against "ROOM10"
        // compares 2 with 10 and gives -8, where a plain string comparison would put ROOM10 first.
        if (getPinYinNameUpper().matches("^.*?\\d$") && bean.getPinYinNameUpper().matches(
                "^.*?\\d$")) {
            //获取最后的连续数字
            String number = getPinYinNameUpper().replaceAll(".*[^\\d](?=(\\d+))",
                    "");
            // The pattern deletes everything up to the last non-digit that is followed by digits,
            // which leaves the trailing digit run. A name made only of digits has no match, so the
            // whole name is the number and its prefix is empty.
            String number2 = bean.getPinYinNameUpper().replaceAll(".*[^\\d](?=(\\d+))",
                    "");
            //最后的连续数字前边的内容
            String remove = getPinYinNameUpper().substring(0,
                    getPinYinNameUpper().lastIndexOf(number));
            String remove2 = bean.getPinYinNameUpper().substring(0,
                    bean.getPinYinNameUpper().lastIndexOf(number2));
            // Numeric order is used only when both prefixes are equal and non-empty, or both are
            // empty.
            if ((!TextUtils.isEmpty(remove) && !TextUtils.isEmpty(remove2) &&
                    remove.equals(remove2)) || (TextUtils.isEmpty(remove) && TextUtils.isEmpty(remove2))) {
                // A digit run too long for an int throws, and the comparison then falls through to
                // the plain upper-case string comparison below.
                try {
                    int pre = Integer.parseInt(number);
                    int next = Integer.parseInt(number2);
                    return pre - next;
                } catch (Exception ex) {
                }
            }
        }
        return getPinYinNameUpper().compareTo(bean.getPinYinNameUpper());
    }
}
