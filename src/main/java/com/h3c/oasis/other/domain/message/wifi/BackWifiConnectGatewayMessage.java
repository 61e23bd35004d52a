package com.h3c.oasis.other.domain.message.wifi;

/**
 * @描述: 返回Wifi连接界面消息，用于跳转至WifiConnectGatewayFragment
 */
public class BackWifiConnectGatewayMessage {
}
