/*
 * Wraps an Operate value set at construction; the class has no getter for it.
 */
package com.h3c.oasis.other.domain.message.msp_namage;

/**
 * @Description: 租户托管状态变化（MSP、申请、取消）
 */
public class TenantManageMessage {
    private Operate operate;

    public TenantManageMessage(Operate operate) {
        this.operate = operate;
    }
}
