/*
 * Pairs a name with a list of CAEProjectBean entries and orders instances by name.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean;

import java.util.List;

public class CAEProject implements Comparable<CAEProject>{
    private String name;
    private List<CAEProjectBean> projectList;

    public String getName() {
        return name;
    }

    public List<CAEProjectBean> getProjectList() {
        return projectList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectList(List<CAEProjectBean> projectList) {
        this.projectList = projectList;
    }

    /**
     * Compares the names with String.compareTo, which orders by UTF-16 code unit, so "B" sorts
     * before "a". Both names must be non-null, or a NullPointerException is thrown.
     */
    @Override
    public int compareTo(CAEProject o) {
        return this.name.compareTo(o.getName());
    }
}
