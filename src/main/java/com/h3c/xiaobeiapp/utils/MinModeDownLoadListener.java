/*
 * Handles WebView download requests by logging them and then, on the UI thread, routing the URL by
 * its prefix. For blob URLs, JavaScript is injected into the page to fetch the blob, read it as a
 * base64 data URL and pass it to window.oasisAppObj.blobDownFile. URLs starting with "http" go to
 * downFileByHttpUrl. The activity and webView fields are inherited from the base listener.
 */
package com.h3c.xiaobeiapp.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.xb_bridge.XBBaseDownloadListener;

public class MinModeDownLoadListener extends XBBaseDownloadListener {

    public MinModeDownLoadListener(Activity context, WebView webView) {
        super(context, webView);
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Nothing happens when there is no activity or the URL is empty.
        if (null != activity && !TextUtils.isEmpty(url)) {
            LogUtil.e("WebLoad", "url : " + url + "\nuserAgent : " + userAgent + "\n"
                    + "contentDisposition : " + contentDisposition + "\n" + "mimetype : "
                    + mimetype + "\n" + "contentLength : " + contentLength + "\n");
            // WebView calls such as loadUrl must run on the UI thread. The check inside skips the
            // work once the activity has been destroyed.
            activity.runOnUiThread(() -> {
                if (activity.isDestroyed())
                    return;
                if (url.startsWith("blob")) {
                    //从blob形式加载文件下载url
                    downFileByBlobUrl(url);
                } else if (url.startsWith("http")) {
                    //从http形式加载文件下载
                    downFileByHttpUrl(url);
                }
            });
        }
    }

    private void downFileByBlobUrl(final String url) {
        String javaScript = "  var request = new XMLHttpRequest();" +
                "        request.open('GET', '" + url + "', true);" +
                "        request.setRequestHeader('Content-type', 'text/plain');" +
                "        request.responseType = 'blob';" +
                "        request.onload = function (e) {" +
                "            console.log('执行测试:'+this.status);" +
                "            if (this.status === 200) {" +
                "                var blobFile = this.response;" +
                "                var reader = new FileReader();" +
                "                reader.readAsDataURL(blobFile);" +
                "                reader.onloadend = function() {" +
                "                var base64data = reader.result;" +
                "                window.oasisAppObj.blobDownFile(base64data);" +
                "                }" +
                "             }" +
                "        };" +
                "        request.send();";
        // The javascript: prefix makes loadUrl run the script inside the current page, where the
        // blob URL can be resolved.
        String js = "javascript:" + javaScript;
        webView.loadUrl(js);
    }

    private void downFileByHttpUrl(String url) {
    }
}
