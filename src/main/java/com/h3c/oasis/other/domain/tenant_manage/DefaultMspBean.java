/*
 * Holds one MSP entry offered for selection: four descriptive strings plus a selected flag. Each
 * field is read and written through plain getters and setters with no checks, so null or empty
 * strings are kept as given.
 */
package com.h3c.oasis.other.domain.tenant_manage;

public class DefaultMspBean {
    private String mspCompany;
    private String mspContact;
    private String mspName;
    private String mspProvince;
    /**
     * Defaults to false until setSelected is called, and no other member of the class changes it.
     */
    private boolean selected;//是否选中
    public String getMspCompany() {
        return mspCompany;
    }

    public String getMspContact() {
        return mspContact;
    }

    public String getMspName() {
        return mspName;
    }

    public String getMspProvince() {
        return mspProvince;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setMspCompany(String mspCompany) {
        this.mspCompany = mspCompany;
    }

    public void setMspContact(String mspContact) {
        this.mspContact = mspContact;
    }

    public void setMspName(String mspName) {
        this.mspName = mspName;
    }

    public void setMspProvince(String mspProvince) {
        this.mspProvince = mspProvince;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
