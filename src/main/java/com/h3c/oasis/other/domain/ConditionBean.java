/*
 * A stored search condition of a user (LitePal): the condition text, its type, its position in
 * the history (index) and the domain and user it belongs to. getId is the stored row id.
 */
package com.h3c.oasis.other.domain;

import org.litepal.crud.LitePalSupport;

public class ConditionBean extends LitePalSupport {

    private String condition;
    private int type;
    private int index;
    private String domain;
    private String userName;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getId() {
        return getBaseObjId();
    }

}
