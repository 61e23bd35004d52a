package com.h3c.oasis.other.utils.it_web;

/**
 * Kinds of reusable IT WebView kept by OasisITWebViewUtil; the id is stored in WebViewBean.type
 * and used to find the cached view again.
 */
public enum OasisWebType {
    SCHEME(1);

    private final int id;

    OasisWebType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
