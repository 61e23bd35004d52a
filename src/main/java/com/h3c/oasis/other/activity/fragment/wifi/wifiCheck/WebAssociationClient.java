/*
 * Watches one WebView page load and reports its result once to the activity's handler as message
 * 1005. onPageStarted records the first start time and schedules a -1 timeout message 10 seconds
 * later. Whichever of onPageFinished or a main-frame onReceivedError runs first sets the
 * activity's report flag and sends either the elapsed milliseconds or -1.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wifiCheck;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.h3c.oasis.base.utils.LogUtil;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.shophealth.LogHelper;

class WebAssociationClient extends WebViewClient {
    public final WifiCheckRunActivity activity;
    /**
     * Set by the first onPageStarted only. While it is non-empty, later starts such as redirects
     * are ignored, so timing counts from the first start.
     */
    public String pageUrl;
    public long startTime = 0;

    public WebAssociationClient(WifiCheckRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        LogHelper.logMessage("onPageFinished: ", url, " WifiCheckRunActivity");
        // The shared flag stops repeated finish callbacks, or a finish after an error, from
        // sending a second result.
        if (!WifiCheckRunActivity.isPageLoadReported(activity)) {
            //webview加载完成，加载前和加载后耗时
            WifiCheckRunActivity.markPageLoadReported(activity);
            Message msg = new Message();
            // Elapsed time boxed as a Long; for example, a finish 2400 ms after the first start
            // sends 2400.
            msg.obj = System.currentTimeMillis() - startTime;
            msg.what = 1005;
            activity.handler.sendMessage(msg);
        }
    }

    /**
     * 只记录第一次开始加载，并发送10秒超时消息
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (TextUtils.isEmpty(pageUrl)) {
            LogHelper.logMessage("onPageStarted: ", url, " WifiCheckRunActivity");
            pageUrl = url;
            startTime = System.currentTimeMillis();
            Message msg = new Message();
            msg.obj = -1L;
            msg.what = 1005;
            // This class never cancels the delayed -1 message, so it still arrives after a
            // finished load.
            activity.handler.sendMessageDelayed(msg, 10000L);
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogUtil.d(" WifiCheckRunActivity", StringBuilderUtil.startBuilder("onReceivedError: ").append(error.getDescription().toString()).toString());
        // Subresource errors are only logged. Only a main-frame error reports -1 as a failed load.
        if (request.isForMainFrame()) {
            if (!WifiCheckRunActivity.isPageLoadReported(activity)) {
                WifiCheckRunActivity.markPageLoadReported(activity);
                Message message = new Message();
                message.obj = -1L;
                message.what = 1005;
                activity.handler.sendMessage(message);
            }
        }
    }
}
