/*
 * Times the first page load in a WebView and reports it to the owning activity's handler as
 * message 1005. The first onPageStarted records the URL and start time, and it also posts a
 * delayed -1 result as a timeout. Whichever of onPageFinished or a main-frame error comes first
 * sets the activity's page-loaded flag. That flag makes sure only one of them sends either the
 * elapsed milliseconds or -1.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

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

class SinglePointWebViewClient extends WebViewClient {
    /**
     * Set by the first onPageStarted. While it is non-empty, later starts are ignored and
     * startTime stays fixed.
     */
    public String pageUrl;
    public final OasisSinglePointActivity activity;
    public long startTime = 0;

    public SinglePointWebViewClient(OasisSinglePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogHelper.logMessage("onPageFinished: ", url, "SinglePointActivity");
        if (!OasisSinglePointActivity.isWebLoadStarted(activity)) {
            OasisSinglePointActivity.markWebLoadStarted(activity);
            Message message = new Message();
            // Elapsed milliseconds since the first start, boxed as a Long. A start at 1000 and a
            // finish at 3500 gives 2500.
            message.obj = System.currentTimeMillis() - startTime;
            message.what = 1005;
            activity.handler.sendMessage(message);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (TextUtils.isEmpty(pageUrl)) {
            LogHelper.logMessage("onPageStarted: ", url, "SinglePointActivity");
            pageUrl = url;
            startTime = System.currentTimeMillis();
            // Timeout message in case the page never finishes loading
            Message message = new Message();
            message.obj = -1L;
            message.what = 1005;
            // After ten seconds this sends -1 as the result. It is posted regardless of the loaded
            // flag and is not removed anywhere in this class.
            activity.handler.sendMessageDelayed(message, 10000);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogUtil.d("SinglePointActivity", StringBuilderUtil.startBuilder("onReceivedError: ")
                .append(error.getDescription().toString()).toString());
        // Only main-frame errors end the measurement; a failed subresource is just logged.
        if (request.isForMainFrame() && !OasisSinglePointActivity.isWebLoadStarted(activity)) {
            OasisSinglePointActivity.markWebLoadStarted(activity);
            Message message = new Message();
            message.obj = -1L;
            message.what = 1005;
            activity.handler.sendMessage(message);
        }
    }

}
