package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.h3c.oasis.base.listener.OasisWebChromeClient;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.minmode4.MinModeJsBridge;

public class QuickNetWebFragment extends BaseMinModeFragment implements View.OnClickListener {
    public FrameLayout container;
    public WebView webView;
    public MinModeJsBridge jsBridge;

    public static final int defaultType = 0;

    @Override
    public int getContentView() {
        return R.layout.fragment_quick_net_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The container must be found before webViewLoadUrl, since initWebView places the WebView
        // in it.
        container = (FrameLayout) findViewById(R.id.web_view_container);
        String url = "http://portal.example/web/frame/login.html?isios=false";
        webViewLoadUrl(url);
    }

    public void initWebView() {
        webView = ViewUtil.initWebView(mActivity, container, new MyWebViewClient());
        jsBridge = new MinModeJsBridge(mActivity);
        webView.setWebChromeClient(new OasisWebChromeClient("min_mode.log", "Min_Mode"));
        // The injected blob script calls this bridge as window.oasisAppObj.
        webView.addJavascriptInterface(jsBridge, "oasisAppObj");
        webView.setDownloadListener(new WebDownloadListener());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onBackPressedEvent() {
        // Back goes through WebView history first; only when there is none does the fragment
        // handle it.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onBackPressedEvent();
        }
    }

    @Override
    public void onDestroyView() {
        // Nulled after destroying so a later webViewLoadUrl builds a new WebView instead of
        // reusing the destroyed one.
        ViewUtil.destroyWebView(webView);
        webView = null;
        super.onDestroyView();
    }

    public void clearWebView() {
        webView.loadUrl("about:blank");
        webView.clearHistory();
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.e("Min_Mode", "加载Web完成");

            // History is cleared after every finished load, so canGoBack only sees pages reached
            // since then. clearStorage() runs in the loaded page, and its result is ignored.
            webView.clearHistory();
            //清除缓存
            String jsStr = "javascript:clearStorage()";
            webView.evaluateJavascript(jsStr, value -> {
            });

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // As after a successful load, history is cleared on any reported resource error.
            webView.clearHistory();
            LogUtil.e("Min_Mode", "加载Web失败");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this WebView; returning true tells WebView the navigation was
            // handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // WebView calls this off the main thread for every resource request.
            String requestUrl = request.getUrl().toString();
            LogUtil.e("Min_Mode", "requestUrl : " + requestUrl);
            if (requestUrl.startsWith("file:///")) {
                try {
                    // main.js is checked before the general .js case so it gets
                    // application/javascript rather than text/javascript.
                    if (requestUrl.endsWith("main.js")) {
                        return buildInterceptedResponse("application/javascript", "application/javascript", new FileInputStream
                                (requestUrl.substring(7)));
                    } else if (requestUrl.endsWith(".js")) {
                        return buildInterceptedResponse("text/javascript", "text/javascript", new FileInputStream
                                (requestUrl.substring(7)));
                    } else if (requestUrl.endsWith(".css")) {
                        return buildInterceptedResponse("text/css", "text/css; charset=UTF-8", new FileInputStream
                                (requestUrl.substring(7)));
                    } else if (requestUrl.endsWith(".ttf")) {
                        return buildInterceptedResponse("application/x-font-ttf", "application/x-font-ttf", new FileInputStream
                                (requestUrl.substring(7)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Non-file URLs, other extensions and files that fail to open all fall back to default
            // loading.
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * 注意application/javascript和text/javascript区别
         */
        private WebResourceResponse buildInterceptedResponse(String content, String header,
                                                             FileInputStream stream) {
            // The body is the opened file stream read as UTF-8. The content-type header repeats
            // the type, adding a charset for CSS, and the CORS headers allow any origin to read
            // these files.
            WebResourceResponse response = new WebResourceResponse(content, "utf-8", stream);
            Map<String, String> headers = new HashMap<>();
            headers.put("content-type", header);
            headers.put("Access-Control-Allow-Origin", "*");
            headers.put("Access-Control-Allow-Headers", "Origin, X-Requested-With, Content-Type, Accept, username, AuthToken");
            headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE, OPTIONS");
            headers.put("Access-Control-Allow-Credentials", "true");
            response.setResponseHeaders(headers);
            return response;
        }
    }

    public final class WebDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long
                contentLength) {
            // Posted to the UI thread, where the permission request and WebView calls are made.
            mActivity.runOnUiThread(() -> handleDownload(url));
        }

        private void handleDownload(final String url) {
            // A destroyed activity can't show a permission prompt, so the download is dropped.
            if (mActivity.isDestroyed()) {
                return;
            }

            // A false result means the storage permission isn't granted yet; the download then
            // resumes in DownloadPermissionCallback once the user grants it.
            boolean hasPermission = XXPermissions.getPermission(mActivity, new DownloadPermissionCallback(url),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!hasPermission) {
                return;
            }

            // Only blob URLs are fetched, through the page's own JavaScript.
            if (url.startsWith("blob")) {
                getUrKitBase64Data(url);
            } else if (url.startsWith("http")) {
                // http downloads are not handled here
            }
        }

        public final class DownloadPermissionCallback implements OnPermissionCallback {
            /**
             * Kept so the grant callback can resume the same download.
             */
            private final String url;

            public DownloadPermissionCallback(String url) {
                this.url = url;
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Same routing as handleDownload, run once permission is granted.
                if (url.startsWith("blob")) {
                    getUrKitBase64Data(url);
                } else if (url.startsWith("http")) {
                    // http downloads are not handled here
                }
            }
        }
    }

    public void webViewLoadUrl(String url) {
        if (webView == null) {
            initWebView();
        }
        // Each load installs a new MyWebViewClient in place of the one initWebView set. The
        // override only defers to super, so behaviour is unchanged.
        webView.setWebViewClient(new MyWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        LogUtil.e("Min_Mode", "url : " + url);
        ViewUtil.webViewLoadUrl(webView, url);
    }

    private void getUrKitBase64Data(String blobUrl) {
        // The script runs in the current page, so it can read a blob URL that page created. An
        // XMLHttpRequest fetches it as a Blob, and on status 200 a FileReader turns it into a
        // base64 data URL passed to blobDownFile on the bridge; other statuses do nothing. The URL
        // is placed inside single quotes in the script.
        String jsStr = StringConcatenator.concat("javascript:",
                "  var request = new XMLHttpRequest();        request.open('GET', '" + blobUrl + "', true);        " +
                "request.setRequestHeader('Content-type', 'text/plain');" +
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
                "        request.send();");
        // loadUrl with a javascript: URL runs the script in the page instead of navigating away.
        webView.loadUrl(jsStr);
    }
}
