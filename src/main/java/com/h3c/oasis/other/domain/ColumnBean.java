/*
 * One custom column value of a shop: the column id and the value text (an option number for
 * columns of type array).
 */
package com.h3c.oasis.other.domain;

public class ColumnBean {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
