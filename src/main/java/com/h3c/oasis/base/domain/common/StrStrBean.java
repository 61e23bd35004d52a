/*
 * Mutable key and value string pair; both fields start null unless a constructor sets them.
 */
package com.h3c.oasis.base.domain.common;

public class StrStrBean {

    private String keyStr;

    private String valueStr;

    public StrStrBean() {
    }

    /**
     * Leaves valueStr null; only setValueStr or the two-argument constructor fills it.
     */
    public StrStrBean(String keyStr) {

        this.keyStr = keyStr;
    }

    public StrStrBean(String keyStr, String valueStr) {
        this.keyStr = keyStr;
        this.valueStr = valueStr;
    }

    public String getKeyStr() {
        return keyStr;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }
}
