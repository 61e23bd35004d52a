package com.h3c.oasis.other.domain.message.user;

/**
 * @描述: 返回添加全局再次选择绑定Oasis引导模式
 */
public class BackSelectBindOasisFragmentMessage {
}
