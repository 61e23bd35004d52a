/*
 * One team member of a delivery report: the server id, the name, the duty (work) and the contact
 * phone. Filled from the report's teamMemberList and shown in the member list.
 */
package com.h3c.oasis.other.activity.fragment.report.bean;

public class ReportMemberBean {
    private long id;
    private String name;
    private String work;
    private String phone;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getWork() {
        return work;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWork(String work) {
        this.work = work;
    }
}
