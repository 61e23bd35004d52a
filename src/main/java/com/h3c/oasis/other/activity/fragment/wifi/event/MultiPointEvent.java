package com.h3c.oasis.other.activity.fragment.wifi.event;

/**
 * descritption:多点测试EventBus数据
 *
 */
public class MultiPointEvent {
}
