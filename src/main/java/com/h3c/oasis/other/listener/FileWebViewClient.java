package com.h3c.oasis.other.listener;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.h3c.oasis.base.utils.LogUtil;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class FileWebViewClient extends OasisWebViewClient {
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith("file:///")) {
            LogUtil.i(TAG, "shouldInterceptRequest : " + url);

            try {
                url = url.replace("file://", "");
                // main.js has to be tested before the generic .js branch, since it also ends in
                // .js and would otherwise be served as text/javascript.
                if (url.endsWith("main.js")) {
                    return buildResponse("application/javascript", "application/javascript", new FileInputStream(url));
                } else if (url.endsWith(".js")) {
                    return buildResponse("text/javascript", "text/javascript", new FileInputStream(url));
                } else if (url.endsWith(".css")) {
                    return buildResponse("text/css", "text/css; charset=UTF-8", new FileInputStream(url));
                } else if (url.endsWith(".ttf")) {
                    return buildResponse("application/x-font-ttf", "application/x-font-ttf", new FileInputStream(url));
                }
            } catch (Exception ignored) {
            }
        }

        return super.shouldInterceptRequest(view, request);
    }

    /**
     * The stream goes to the response for the WebView to read. The encoding argument is always
     * utf-8, while the content-type header carries the charset only for CSS.
     */
    public static WebResourceResponse buildResponse(String mimeType, String contentType, FileInputStream inputStream) {
        WebResourceResponse webResourceResponse = new WebResourceResponse(mimeType, "utf-8", inputStream);
        Map<String, String> headers = new HashMap<>();
        headers.put("content-type", contentType);
        headers.put("Access-Control-Allow-Origin", "*");
        headers.put("Access-Control-Allow-Headers", "Origin, X-Requested-With, Content-Type, Accept, username, AuthToken");
        headers.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE, OPTIONS");
        headers.put("Access-Control-Allow-Credentials", "true");
        webResourceResponse.setResponseHeaders(headers);
        return webResourceResponse;
    }
}
