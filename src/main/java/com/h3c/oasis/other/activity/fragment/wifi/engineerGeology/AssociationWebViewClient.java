/*
 * Measures a second page load the same way as the single-page client, but reports under message
 * 10052 and is guarded by the activity's separate association-loaded flag. The first start stores
 * the URL and time and posts a -1 timeout after ten seconds. The first finish or main-frame error
 * sets the flag and sends a single result: a time averaged with baseTime, or -1.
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

class AssociationWebViewClient extends WebViewClient {
    public String pageUrl;
    public final OasisSinglePointActivity activity;
    public long startTime = 0;
    /**
     * Earlier measured time in milliseconds, averaged with this load's duration when the page
     * finishes.
     */
    public final long baseTime;

    public AssociationWebViewClient(OasisSinglePointActivity activity, long baseTime) {
        this.activity = activity;
        this.baseTime = baseTime;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogHelper.logMessage("checkStageWebAssociation2 onPageFinished: ", url, "SinglePointActivity");
        if (!OasisSinglePointActivity.isWebLoadStarted(activity)) {
            OasisSinglePointActivity.markWebLoadStarted(activity);
            Message message = new Message();
            // Average of this load time and the given base time
            message.obj = (System.currentTimeMillis() - startTime+baseTime)/2;
            message.what = 10052;
            activity.handler.sendMessage(message);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only the first start is timed; later starts leave pageUrl and startTime unchanged.
        if (TextUtils.isEmpty(pageUrl)) {
            LogHelper.logMessage("checkStageWebAssociation2 onPageStarted: ", url, "SinglePointActivity");
            pageUrl = url;
            startTime = System.currentTimeMillis();
            // Timeout message in case the page never finishes loading
            Message message = new Message();
            message.obj = -1L;
            message.what = 10052;
            activity.handler.sendMessageDelayed(message, 10000);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
        super.onReceivedError(view, req, rerr);
        LogUtil.d("SinglePointActivity", StringBuilderUtil.startBuilder("checkStageWebAssociation2 onReceivedError: ")
                .append(rerr.getDescription().toString()).toString());
        // Errors on subresources are only logged. A main-frame error ends the measurement with -1
        // unless a finish or an earlier error already did.
        if (req.isForMainFrame()){
            LogUtil.d("SinglePointActivity", StringBuilderUtil.startBuilder("checkStageWebAssociation2 onReceivedError: ")
                    .append(OasisSinglePointActivity.isWebLoadStarted(activity)).toString());
            if (!OasisSinglePointActivity.isWebLoadStarted(activity)){
                OasisSinglePointActivity.markWebLoadStarted(activity);
                Message message = new Message();
                message.obj = -1L;
                message.what = 10052;
                activity.handler.sendMessage(message);
            }
        }
    }
}
