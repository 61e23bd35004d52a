/*
 * Holds one phone number; its only method sets it, and there is no getter.
 */
package com.h3c.oasis.other.domain.account_manage;

/**
 * 按手机号查询所属公司的请求体
 */
public class RequestCompanyByPhone {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
