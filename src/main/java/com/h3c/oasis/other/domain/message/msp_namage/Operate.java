/*
 * Defines three fixed values, MSP, APPLY and CANCEL, whose ordinals follow this declaration order.
 */
package com.h3c.oasis.other.domain.message.msp_namage;

public enum Operate {
    MSP,APPLY,CANCEL
}
