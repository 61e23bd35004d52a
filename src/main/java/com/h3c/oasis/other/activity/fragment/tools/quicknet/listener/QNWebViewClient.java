package com.h3c.oasis.other.activity.fragment.tools.quicknet.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.h3c.oasis.base.utils.LogUtil;

import java.io.FileInputStream;
import java.util.HashMap;

import fenbevel.quicknet4.QuickNetBase;

/**
 * 快速联网页面的WebViewClient
 */

public class QNWebViewClient extends WebViewClient {
    /**
     * 网页加载情况的监听器
     */
    public QuickNetBase pageListener;


    /**
     * 当前页面加载完毕
     *
     * @param view WebView
     * @param url  地址
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }


    /**
     * 页面开始加载
     * @param view     WebView
     * @param url      URL
     * @param favicon  图标
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }


    /**
     * onLoadResource回调，每加载一个新的网络资源都会调用，<img src>
     * @param view WebView
     * @param url  URL
     */
    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }


    /**
     * 接收到网络请求错误
     * @param view WebView
     * @param request Request
     * @param error error
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request,
                                      WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    /**
     * 拦截本地文件请求，按文件类型返回资源
     * @param view WebView
     * @param request request
     * @return WebResourceResponse
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String url = uri.toString();
        LogUtil.e("QuickNet",url);
        if (url.startsWith("file:///")) {
            try {
                // main.js is checked before the general .js case so that it is served as
                // application/javascript. If the two checks were swapped, the .js branch would
                // match first and send it as text/javascript.
                if (url.endsWith("main.js")) {
                    return buildResponse("application/javascript",
                            "application/javascript",
                            new FileInputStream(url.replace("file://", "")));
                } else if (url.endsWith(".js")) {
                    return buildResponse("text/javascript",
                            "text/javascript",
                            new FileInputStream(url.replace("file://", "")));
                } else if (url.endsWith(".css")) {
                    // Only the .css response names a charset in its content-type header. The other
                    // types carry just the MIME type there.
                    return buildResponse("text/css",
                            "text/css; charset=UTF-8",
                            new FileInputStream(url.replace("file://", "")));
                } else if (url.endsWith(".ttf")) {
                    return buildResponse("application/x-font-ttf",
                            "application/x-font-ttf",
                            new FileInputStream(url.replace("file://", "")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.shouldInterceptRequest(view, request);
    }


    /**
     * 接收SSL错误 -- 如果https证书认证失败
     *
     * @param view     WebView
     * @param handler  handler
     * @param error    error
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler,
                                         SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * 加载WebView更新的地址，捕获url值
     * @param view   WebView
     * @param url    URL
     * @return  return是否认为我们处理了它 - 点击不跳转到新页面
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL is loaded into this same WebView, with no filtering. Returning true tells the
        // WebView the load was handled here.
        view.loadUrl(url);
        return true;
    }


    /**
     * Wraps the stream in a utf-8 response and adds a content-type header plus CORS headers that
     * allow any origin, the listed request headers and methods, and credentials. The stream is
     * handed to the WebView to read, and nothing in this method closes it.
     */
    public static WebResourceResponse buildResponse(String mimeType, String contentType,
                                                    FileInputStream data) {
        WebResourceResponse response = new WebResourceResponse(mimeType, "utf-8", data);
        HashMap<String, String> header = new HashMap<>();
        header.put("content-type", contentType);
        header.put("Access-Control-Allow-Origin", "*");
        header.put("Access-Control-Allow-Headers", "Origin, X-Requested-With, Content-Type, Accept, username, AuthToken");
        header.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE, OPTIONS");
        header.put("Access-Control-Allow-Credentials", "true");
        response.setResponseHeaders(header);
        return response;
    }

    /**
     * 清除pageListener对象
     */
    public final void clearPageListener(){
        // Later reads of pageListener return null until it is assigned again.
        this.pageListener = null;
    }
}
