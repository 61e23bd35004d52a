package com.h3c.oasis.other.activity.fragment.wifi.event;

/**
 * descritption:多点测试历史
 *
 */
public class MultiPointHistoryEvent {
}
