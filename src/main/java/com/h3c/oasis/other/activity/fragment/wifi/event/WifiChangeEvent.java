package com.h3c.oasis.other.activity.fragment.wifi.event;

/**
 * Description:wifi状态改变eventbus
 */

public class WifiChangeEvent {
}
