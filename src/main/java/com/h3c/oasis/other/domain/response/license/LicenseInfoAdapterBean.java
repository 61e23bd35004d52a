/*
 * Pairs a key with either a string value or an int status, chosen by which constructor is used.
 * The setters can later change any of the three fields.
 */
package com.h3c.oasis.other.domain.response.license;

/**
 * Title: LicenseInfoAdapterBean
 * <p>
 * Description: license详情适配器类
 */

public class LicenseInfoAdapterBean {


    /** Key值 */
    private String key;

    /** 状态值 国际化*/
    private int status;

    /** 数据 */
    private String value;



    public LicenseInfoAdapterBean(String key,String value){
        this.key = key;
        this.value = value;
        // Integer.MIN_VALUE is used instead of the default 0, so an entry built from a value is
        // distinguishable from one built with status 0.
        this.status = Integer.MIN_VALUE;
    }

    /**
     * Here value stays null, since only key and status are assigned.
     */
    public LicenseInfoAdapterBean(String key,int status){
        this.key = key;
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
