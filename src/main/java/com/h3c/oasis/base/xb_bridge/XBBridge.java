/*
 * Contract for initializing with a channel code and token, getting or destroying WebViewBean
 * objects by type, and a home-alarm click listener.
 */
package com.h3c.oasis.base.xb_bridge;

import android.view.View;

public interface XBBridge {
    // 获取WebView
    WebViewBean getITWebView(int type);

    void destroyITWebView(int... type);

    void initITWebView(String channelCode, String token);

    View.OnClickListener onHomeAlarmEvent();

}
