/*
 * Carries an int from value fixed by the constructor; with no setter, it cannot change after
 * construction.
 */
package com.h3c.oasis.other.domain.message.user;

/**
 * @Description: 打开忘记密码页面，from表示来源页面
 */
public class ToForgetPasswordFragmentMessage {
    private int from;

    public ToForgetPasswordFragmentMessage(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }
}
