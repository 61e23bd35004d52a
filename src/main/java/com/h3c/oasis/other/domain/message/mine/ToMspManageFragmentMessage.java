/*
 * Carries one int from value, set only by the constructor and read through getFrom; no range is
 * checked.
 */
package com.h3c.oasis.other.domain.message.mine;

/**
 * @Description: 打开MSP管理页面，from表示来源页面
 */
public class ToMspManageFragmentMessage {
    private int from;

    public ToMspManageFragmentMessage(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }
}
