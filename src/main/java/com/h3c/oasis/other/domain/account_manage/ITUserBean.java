package com.h3c.oasis.other.domain.account_manage;

/**
 * IT平台登录返回的用户信息
 */
public class ITUserBean {
}
