/*
 * One labelled value for a key/value list row: the key is the label text and the value the
 * text shown beside it.
 */
package com.h3c.oasis.other.domain;

public class KeyValueBean {

    private String key;
    private String value;

    public KeyValueBean() {
    }

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
