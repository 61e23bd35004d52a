/*
 * Times a WebView page load like the message-1005 client, but reports message 10052 and blends the
 * result with a latency measured earlier. onPageStarted keeps the first start time and schedules a
 * -1 timeout 10 seconds later. The first onPageFinished sets the association flag and sends the
 * average of this load time and baseLatency. A main-frame error sends -1 at once.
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

class SecondWebLoadClient extends WebViewClient {
    public final WifiCheckRunActivity activity;
    public String pageUrl;
    public long startTime = 0;
    /**
     * Milliseconds supplied by the creator, averaged with this load's own time.
     */
    public final long baseLatency;

    public SecondWebLoadClient(WifiCheckRunActivity activity, long baseLatency) {
        this.activity = activity;
        this.baseLatency = baseLatency;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        LogHelper.logMessage("checkStageWebAssociation2 onPageFinished: ", url, " WifiCheckRunActivity");
        if (!WifiCheckRunActivity.isAssociationReported(activity)) {
            //webview加载完成，加载前和加载后耗时
            WifiCheckRunActivity.markAssociationReported(activity);
            Message msg = new Message();
            // Integer average: a 400 ms load with baseLatency 600 gives (400 + 600) / 2 = 500, and
            // an odd sum such as 1001 truncates to 500.
            msg.obj = (System.currentTimeMillis() - startTime + baseLatency) / 2;  //本次加载耗时与传入耗时的平均值
            msg.what = 10052;
            activity.handler.sendMessage(msg);
        }
    }

    /**
     * 只记录第一次开始加载，并发送10秒超时消息
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only the first start counts, so redirects leave startTime and the single timeout message
        // untouched.
        if (TextUtils.isEmpty(pageUrl)) {
            LogHelper.logMessage("checkStageWebAssociation2 onPageStarted: ", url, " WifiCheckRunActivity");
            pageUrl = url;
            startTime = System.currentTimeMillis();
            Message msg = new Message();
            msg.obj = -1L;
            msg.what = 10052;
            activity.handler.sendMessageDelayed(msg, 10000L);
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogUtil.d(" WifiCheckRunActivity", StringBuilderUtil.startBuilder("checkStageWebAssociation2 onReceivedError: ").append(error.getDescription().toString()).toString());
        // Errors for subresources are only logged. A main-frame error reports -1 immediately
        // instead of waiting for the timeout.
        if (request.isForMainFrame()) {
            LogUtil.d(" WifiCheckRunActivity", StringBuilderUtil.startBuilder("checkStageWebAssociation2 onReceivedError: ").append(WifiCheckRunActivity.isPageLoadReported(activity)).toString());
            if (!WifiCheckRunActivity.isAssociationReported(activity)) {
                WifiCheckRunActivity.markAssociationReported(activity);
                Message message = new Message();
                message.obj = -1L;
                message.what = 10052;
                activity.handler.sendMessage(message);
            }
        }
    }
}
