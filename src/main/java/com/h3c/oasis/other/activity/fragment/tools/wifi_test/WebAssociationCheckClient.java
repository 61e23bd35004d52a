/*
 * Times the first web-association stage of the Wi-Fi test and reports it to wifiHandler as message
 * 1005: the first page start records the time and queues a -1 timeout report after 10 s, then the
 * first page finish or main-frame error, guarded by the activity's first-stage flag, sends the
 * elapsed ms or -1 once.
 */
package com.h3c.oasis.other.activity.fragment.tools.wifi_test;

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

class WebAssociationCheckClient extends WebViewClient {
   public String firstUrl;
   public long startTime;
   public final NewWifiTestActivity activity;

   public WebAssociationCheckClient(final NewWifiTestActivity activity) {
      this.startTime = 0L;
      this.activity = activity;
   }

   @Override
   public final void onPageFinished(final WebView webView, final String url) {
      LogHelper.logMessage("onPageFinished: ", url, "NewWifiTestActivity");
      if (!NewWifiTestActivity.isWebAssociationStarted(this.activity)) {
         NewWifiTestActivity.setWebAssociationStarted(this.activity);
         final Message msg = new Message();
         // Elapsed ms since the first onPageStarted: started at 1000 and finished at 1650 gives
         // 650.
         msg.obj = System.currentTimeMillis() - this.startTime;
         msg.what = 1005;
         this.activity.wifiHandler.sendMessage(msg);
      }
   }

   @Override
   public final void onPageStarted(final WebView webView, final String firstUrl, final Bitmap bitmap) {
      // firstUrl is set only here, so redirects and later loads neither restart the clock nor
      // queue a second timeout.
      if (TextUtils.isEmpty(this.firstUrl)) {
         LogHelper.logMessage("onPageStarted: ", firstUrl, "NewWifiTestActivity");
         this.firstUrl = firstUrl;
         this.startTime = System.currentTimeMillis();
         // timeout report in case the page never finishes loading
         final Message msg = new Message();
         msg.obj = -1L;
         msg.what = 1005;
         this.activity.wifiHandler.sendMessageDelayed(msg, 10000L);
      }
   }

   @Override
   public final void onReceivedError(final WebView webView, final WebResourceRequest request, final WebResourceError webResourceError) {
      super.onReceivedError(webView, request, webResourceError);
      LogUtil.d("NewWifiTestActivity", StringBuilderUtil.startBuilder("onReceivedError: ").append(webResourceError.getDescription().toString()).toString());
      // Errors on sub-resources such as images are logged but leave the stage running.
      if (request.isForMainFrame() && !NewWifiTestActivity.isWebAssociationStarted(this.activity)) {
         NewWifiTestActivity.setWebAssociationStarted(this.activity);
         final Message msg = new Message();
         msg.obj = -1L;
         msg.what = 1005;
         this.activity.wifiHandler.sendMessage(msg);
      }
   }
}
