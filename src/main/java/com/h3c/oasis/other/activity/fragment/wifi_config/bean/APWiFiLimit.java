/*
 * A single process-wide static value that reads 0 until some caller assigns it; nothing here
 * checks its range.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

public class APWiFiLimit {
    public static int LIMIT = 0;//WiFi个数限制
}
