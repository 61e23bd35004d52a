/*
 * Carries the paging and search parameters for an app list request: the page to start from, the
 * number of items per page, a search type id and the condition text. The class is Serializable but
 * declares no serialVersionUID, so Java computes one from the class shape.
 */
package com.h3c.oasis.other.domain;

import java.io.Serializable;

public class PageSearchBean implements Serializable{
    public int appRequestPage;//应用开始页
    public int appRequestLimit;//每页显示条目个数
    public long appSearchId;//搜索类型
    public String appSearchCondition;//查找的条件

    public int getAppRequestLimit() {
        return appRequestLimit;
    }

    public int getAppRequestPage() {
        return appRequestPage;
    }

    public String getAppSearchCondition() {
        return appSearchCondition;
    }

    public long getAppSearchId() {
        return appSearchId;
    }

    public void setAppRequestLimit(int appRequestLimit) {
        this.appRequestLimit = appRequestLimit;
    }

    public void setAppRequestPage(int appRequestPage) {
        this.appRequestPage = appRequestPage;
    }

    public void setAppSearchCondition(String appSearchCondition) {
        this.appSearchCondition = appSearchCondition;
    }

    public void setAppSearchId(long appSearchId) {
        this.appSearchId = appSearchId;
    }
}
