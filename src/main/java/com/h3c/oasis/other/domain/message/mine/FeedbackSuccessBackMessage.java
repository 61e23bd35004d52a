/*
 * Holds one success flag fixed by the constructor; there is no no-argument constructor and no
 * setter.
 */
package com.h3c.oasis.other.domain.message.mine;

/**
 * @Description: 意见反馈提交后返回
 */
public class FeedbackSuccessBackMessage {
    private boolean success;

    public FeedbackSuccessBackMessage(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
