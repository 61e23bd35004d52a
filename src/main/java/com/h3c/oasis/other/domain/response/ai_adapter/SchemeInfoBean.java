/*
 * A scheme with the name and phone of the user it is made for.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

public class SchemeInfoBean {

    private String name;
    private String phone;
    private OtherSchemeBean schemeBean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public OtherSchemeBean getSchemeBean() {
        return schemeBean;
    }

    public void setSchemeBean(OtherSchemeBean schemeBean) {
        this.schemeBean = schemeBean;
    }

}
