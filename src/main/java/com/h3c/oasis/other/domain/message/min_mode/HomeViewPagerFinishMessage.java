/*
 * Has no fields or logic; an instance carries nothing but its type.
 */
package com.h3c.oasis.other.domain.message.min_mode;

/**
 * 初始化完成
 */
public class HomeViewPagerFinishMessage {

	public HomeViewPagerFinishMessage() {
	}
}
