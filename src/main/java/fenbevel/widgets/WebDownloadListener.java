/*
 * Download listener for the app's web view. It logs every download request and then, on the UI
 * thread, turns a blob URL into a JavaScript snippet that hands the blob's contents to the page's
 * oasisAppObj bridge. activity and webView are inherited from XBBaseDownloadListener; this class
 * only passes the web view to the super constructor.
 */
package fenbevel.widgets;

import android.text.TextUtils;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.xb_bridge.XBBaseDownloadListener;
import com.h3c.oasis.other.ui.OasisWebView;

import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.home2.StringConcatUtil;
import fenbevel.js.StringConcat;

public final class WebDownloadListener
    extends XBBaseDownloadListener {
    
    public WebDownloadListener(OasisWebView webView) {
        super(null, webView);
    }
    
    @Override
    public final void onDownloadStart(String url, String userAgent,
        String contentDisposition, String mimetype,
        long contentLength) {
        // Requests with no activity or an empty URL are dropped before logging.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        String debug = StringConcatUtil
            .concat("url : ", url, "\nuserAgent : ", userAgent,
                "\ncontentDisposition : ")
            .append(contentDisposition).append("\nmimetype : ")
            .append(mimetype).append("\ncontentLength : ")
            .append(contentLength).append("\n")
            .toString();
        LogUtil.e("WebLoad", debug);
        // WebView calls must run on the UI thread, so the load is posted there.
        activity.runOnUiThread(() -> loadDownloadUrl(url));
    }
    
    private void loadDownloadUrl(String url) {
        // The activity can be destroyed between posting and running, so this is checked again.
        if (activity.isDestroyed()) {
            return;
        }
        // For blob URLs, the script fetches the blob with XMLHttpRequest. Only on status 200 does
        // it read the blob with FileReader as a base64 data URL and pass it to
        // window.oasisAppObj.blobDownFile.
        if (url.startsWith("blob")) {
            // 通过 XMLHttpRequest 读取 blob 并以 base64 交给 JS 接口下载
            String jsUrl = StringConcatenator.concat("javascript:",
                StringConcat.concat(
                    "  var request = new XMLHttpRequest();        request.open('GET', '",
                    url,
                    "', true);        request.setRequestHeader('Content-type', 'text/plain');        request.responseType = 'blob';        request.onload = function (e) {            console.log('\u6267\u884c\u6d4b\u8bd5:'+this.status);            if (this.status === 200) {                var blobFile = this.response;                var reader = new FileReader();                reader.readAsDataURL(blobFile);                reader.onloadend = function() {                var base64data = reader.result;                window.oasisAppObj.blobDownFile(base64data);                }             }        };        request.send();"));
            webView.loadUrl(jsUrl);
        } else if (url.startsWith("http")) {
        
        }
    }
}
