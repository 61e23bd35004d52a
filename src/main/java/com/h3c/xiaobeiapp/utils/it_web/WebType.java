package com.h3c.xiaobeiapp.utils.it_web;

/**
 * The second app's twin of OasisWebType: the kinds of reusable IT WebView kept by ITWebViewUtil,
 * one per main tab (product, scheme, encyclopedia, mine). The id is stored in WebViewBean.type and
 * XbLoadViewBean.type to find the cached view again, is what XBBridge callers pass, and marks the
 * tab that sent a UserPhoneChangedMessage (0 and -1 there mean another sender).
 */
public enum WebType {
    PRODUCT(1),
    SCHEME(2),
    BAIKE(3),
    MINE(4);

    private final int id;

    WebType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
