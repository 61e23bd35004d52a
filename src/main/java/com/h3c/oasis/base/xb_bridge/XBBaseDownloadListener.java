/*
 * Base for WebView download listeners. Subclasses implement onDownloadStart using the Activity,
 * which setActivity can replace, and the WebView, which is fixed at construction.
 */
package com.h3c.oasis.base.xb_bridge;

import android.app.Activity;
import android.webkit.DownloadListener;
import android.webkit.WebView;

//文件下载监听者
public abstract class XBBaseDownloadListener implements DownloadListener {
    public Activity activity;
    public final WebView webView;

    public XBBaseDownloadListener(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
