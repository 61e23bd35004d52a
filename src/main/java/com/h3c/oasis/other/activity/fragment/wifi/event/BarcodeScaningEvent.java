package com.h3c.oasis.other.activity.fragment.wifi.event;

/**
 * Description:条码扫描EventBus
 */

public class BarcodeScaningEvent {
}
