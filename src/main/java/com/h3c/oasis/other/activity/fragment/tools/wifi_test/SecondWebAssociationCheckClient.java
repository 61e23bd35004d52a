/*
 * Times the second web-association stage of the Wi-Fi test and reports it to the activity's
 * wifiHandler as message 10052. The first page start records the start time and queues a -1
 * timeout report 10 s later; the first page finish or main-frame load error then reports once,
 * guarded by the activity's second-stage flag, a finish sending the average with baseTime and an
 * error sending -1.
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

class SecondWebAssociationCheckClient extends WebViewClient {
   /**
    * Milliseconds carried in from the caller and averaged with this load's time.
    */
   public final long baseTime;
   public String firstUrl;
   public long startTime;
   public final NewWifiTestActivity activity;

   public SecondWebAssociationCheckClient(final NewWifiTestActivity activity, final long baseTime) {
      this.startTime = 0L;
      this.activity = activity;
      this.baseTime = baseTime;
   }

   @Override
   public final void onPageFinished(final WebView webView, final String url) {
      LogHelper.logMessage("checkStageWebAssociation2 onPageFinished: ", url, "NewWifiTestActivity");
      if (!NewWifiTestActivity.isWebAssociation2Started(this.activity)) {
         NewWifiTestActivity.setWebAssociation2Started(this.activity);
         final Message msg = new Message();
         // average of this load time and the previous stage's time
         msg.obj = (System.currentTimeMillis() - this.startTime + this.baseTime) / 2;
         // Example: a 900 ms load with baseTime 1500 sends (900 + 1500) / 2 = 1200, computed in
         // long arithmetic.
         msg.what = 10052;
         this.activity.wifiHandler.sendMessage(msg);
      }
   }

   @Override
   public final void onPageStarted(final WebView webView, final String firstUrl, final Bitmap bitmap) {
      // Only the first onPageStarted counts; redirects and later loads find firstUrl set and
      // neither reset the clock nor queue another timeout.
      if (TextUtils.isEmpty(this.firstUrl)) {
         LogHelper.logMessage("checkStageWebAssociation2 onPageStarted: ", firstUrl, "NewWifiTestActivity");
         this.firstUrl = firstUrl;
         this.startTime = System.currentTimeMillis();
         final Message msg = new Message();
         msg.obj = -1L;
         msg.what = 10052;
         // The delayed -1 is queued whatever the flag says, so wifiHandler gets it even after a
         // result was sent here.
         this.activity.wifiHandler.sendMessageDelayed(msg, 10000L);
      }
   }

   @Override
   public final void onReceivedError(final WebView webView, final WebResourceRequest request, final WebResourceError webResourceError) {
      super.onReceivedError(webView, request, webResourceError);
      LogUtil.d("NewWifiTestActivity", StringBuilderUtil.startBuilder("checkStageWebAssociation2 onReceivedError: ").append(webResourceError.getDescription().toString()).toString());
      // Sub-resource errors are logged only; just a main-frame error ends the stage.
      if (request.isForMainFrame()) {
         LogUtil.d("NewWifiTestActivity", StringBuilderUtil.startBuilder("checkStageWebAssociation2 onReceivedError: ").append(NewWifiTestActivity.isWebAssociationStarted(this.activity)).toString());
         if (!NewWifiTestActivity.isWebAssociation2Started(this.activity)) {
            NewWifiTestActivity.setWebAssociation2Started(this.activity);
            final Message msg = new Message();
            msg.obj = -1L;
            msg.what = 10052;
            this.activity.wifiHandler.sendMessage(msg);
         }
      }
   }
}
