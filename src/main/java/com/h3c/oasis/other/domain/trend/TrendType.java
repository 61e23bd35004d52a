/*
 * Lists the four trend chart types, each pairing a numeric id from 1 to 4 with a lowercase string
 * tag, both read back through getters.
 */
package com.h3c.oasis.other.domain.trend;

/**
 * 趋势图中的类型
 */
public enum TrendType {
    CPU(1, "cpu"), MEM(2, "mem"), SPEED(3, "speed"), CLIENT(4, "client");
    private String typeTag;
    private int typeId;

    /**
     * The arguments arrive as (id, tag), the reverse of the fields' declaration order.
     */
    TrendType(int typeId, String typeTag) {
        this.typeTag = typeTag;
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeTag() {
        return typeTag;
    }
}
