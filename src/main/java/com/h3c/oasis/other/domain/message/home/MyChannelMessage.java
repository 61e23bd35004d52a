/*
 * Has no fields, so an instance is distinguishable only by its type.
 */
package com.h3c.oasis.other.domain.message.home;

/**
 * 主页我的渠道
 */
public class MyChannelMessage {

	public MyChannelMessage() {
	}
}
