package com.h3c.oasis.other.activity.fragment.wifi_open;

/**
 * WiFi 网络连接改变事件监听器
 */
public interface WifiChangedListener {

	/**
	 * 已连接
	 */
	void onWifiConnected();

	/**
	 * 已断开连接
	 */
	void onWifiDisconnected();

}
