/*
 * Holds a list of ToolsBean items with one getter and one setter; the list is null until set.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.other.domain.ToolsBean;

import java.util.List;

/**
 * 首页网络数据bean
 */
public class OperateBean {
    private List<ToolsBean> beanList;

    public List<ToolsBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<ToolsBean> beanList) {
        this.beanList = beanList;
    }


}
